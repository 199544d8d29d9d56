package com.tm.zl01xsq_yrpwrmodule.bases;

/**
 * The server's answer: {"code": .., "msg": .., "data": ..}. Any code but SUCCESS is an error.
 */
public class BaseEntity {

    public static final int SUCCESS = 1;

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
