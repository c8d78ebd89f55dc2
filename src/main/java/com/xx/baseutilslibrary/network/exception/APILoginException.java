/*
 * Adds no state to APIException; it exists to be caught separately.
 */
package com.xx.baseutilslibrary.network.exception;

/**
 * 登录失效, 需要重新登录
 */
public class APILoginException extends APIException {

    public APILoginException(int code, String msg) {
        super(code, msg);
    }
}
