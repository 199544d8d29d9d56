package com.tm.zl01xsq_yrpwrmodule.bases;

/**
 * Where a Model reports a request's outcome; errcode 0 is a failure without a server code.
 */
public interface RequestCallBack {

    void requestSuccess(int requestCode, Object data);

    void requestError(int requestCode, int errcode, String errMsg);
}
