/*
 * Connects the report screen to Model: a submit sends the note id, type and text; success closes
 * the screen, an error shows its message in a toast and the screen stays.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import android.content.Context;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;

class Presenter implements BasePresenter, RequestCallBack, Contract.PresenterI {
    private Contract.ViewI viewI;
    private Model model;

    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestSuccess(int requestCode, Object data) {
        viewI.toFinish();
    }

    @Override
    public void requestError(int requestCode, int errcode, String errMsg) {
        Toast.makeText((Context) viewI, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setClick(int type, String text) {
        model.report(viewI.getNoteid(), type, text);
    }
}
