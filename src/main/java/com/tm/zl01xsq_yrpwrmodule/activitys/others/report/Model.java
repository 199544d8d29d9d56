/*
 * Sends a report to the server and tells the RequestCallBack the outcome, with request code 1. The
 * request runs on the io scheduler and results arrive on the Android main thread. A ResultException
 * passes on the server's code and message; any other error becomes code 0 with a message picked by
 * exception type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

class Model {
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    void report(String noteid, int type, String content) {
        Map<String, String> map = new HashMap<>(3);
        map.put("note_id", noteid);
        map.put("type", type + "");
        map.put("content", content);
        RetrofitUtil.getInstence().setReport(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callBack.requestSuccess(1, data.getData()), e -> {
                    if (e instanceof ResultException) {
                        callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        return;
                    }
                    String errMsg = "网络请求超时,请检查您的网络";
                    if (e instanceof HttpException) {
                        errMsg = "网络错误";
                    } else if (e instanceof JsonParseException) {
                        errMsg = "暂无数据";
                    } else if (e instanceof ConnectException) {
                        errMsg = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(1, 0, errMsg);
                });
    }
}
