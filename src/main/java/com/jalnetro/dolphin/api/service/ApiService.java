/*
 * Declares a Retrofit endpoint that fetches version-update data as an RxJava Observable, sending
 * the timestamp argument as query parameter t.
 */
package com.jalnetro.dolphin.api.service;

import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("http://misc.vendor.example/config/version.js")
    Observable<VersionUpdateBean> checkNewVersion(@Query("t") String timestamp);
}
