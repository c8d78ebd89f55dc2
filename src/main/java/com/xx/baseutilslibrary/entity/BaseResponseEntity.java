/*
 * Holds one API reply: status, code, message and a payload of type T. RxHttpObserver treats status
 * 1 as success and hands msg and data on; any other status sends msg to onError.
 */
package com.xx.baseutilslibrary.entity;

/**
 * 接口返回的统一结构: status 1 成功, 0 失败; code "4040" 需重新登录
 */
public class BaseResponseEntity<T> {

    private int status;
    private String code;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
