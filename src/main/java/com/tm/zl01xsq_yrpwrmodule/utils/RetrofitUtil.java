/*
 * Lazily builds a single Retrofit client with Gson and RxJava2 adapters; setReport wraps the
 * generated call and checks each answer's code before passing it on.
 */
package com.tm.zl01xsq_yrpwrmodule.utils;

import com.pelnelix.ventures.config.TMServerConfig;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The module's requests to the server at TMServerConfig.BASE_URL. An answer whose code is not
 * BaseEntity.SUCCESS arrives as a ResultException.
 */
public class RetrofitUtil {

    /**
     * Created on the first getInstence call; BASE_URL is read only then, so later changes to it
     * don't reach requests.
     */
    private static RetrofitUtil instence;

    private final Api api;

    interface Api {
        @FormUrlEncoded
        @POST("report")
        Observable<BaseEntity> setReport(@FieldMap Map<String, String> map);
    }

    private RetrofitUtil() {
        // Retrofit's builder rejects a base URL whose path doesn't end in a slash, as the
        // default's does.
        api = new Retrofit.Builder()
                .baseUrl(TMServerConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitUtil getInstence() {
        if (instence == null) {
            instence = new RetrofitUtil();
        }
        return instence;
    }

    /** Reports a note: note_id, type (1~5) and content. */
    public Observable<BaseEntity> setReport(Map<String, String> map) {
        // An exception thrown inside map reaches the subscriber's error handler, which is how
        // Model receives a ResultException.
        return api.setReport(map).map(entity -> {
            if (entity.getCode() != BaseEntity.SUCCESS) {
                throw new ResultException(entity.getCode(), entity.getMsg());
            }
            return entity;
        });
    }
}
