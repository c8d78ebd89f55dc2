/*
 * Unchecked exception that carries a numeric state next to its message; callers read the state
 * back with getState.
 */
package com.melnenix.romesomall.utils;

/**
 * 返回数据无法解析时抛出
 */
public class MyAPIException extends RuntimeException {

    private final int state;

    public MyAPIException(int state, String msg) {
        super(msg);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
