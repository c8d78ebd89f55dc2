/*
 * A runtime exception that carries the server's message together with an integer code.
 */
package com.xx.baseutilslibrary.network.exception;

/**
 * 接口返回失败状态时抛出, message 为服务端的 msg
 */
public class APIException extends RuntimeException {

    private final int code;

    public APIException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
