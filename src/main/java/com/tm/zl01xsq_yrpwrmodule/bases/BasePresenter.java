/*
 * Presenters' start hook; the report Presenter implements it as empty.
 */
package com.tm.zl01xsq_yrpwrmodule.bases;

public interface BasePresenter {

    void start();
}
