/*
 * Exposes two payment entry points to page JavaScript. Each one passes the page's JSON string
 * unchanged to the pay callback, and does nothing when the object was built with a null callback.
 */
package com.jalnetro.dolphin.view.browser.client;

import android.util.Log;
import android.webkit.JavascriptInterface;

import gov.lanrario.pay.base.LanrarioPayCallback;
import gov.lanrario.pay.base.LanrarioPayJavaScriptInterface;

public class PayJavaScriptInterface implements LanrarioPayJavaScriptInterface {
    private LanrarioPayCallback mLanrarioPayCallback;

    public PayJavaScriptInterface(LanrarioPayCallback callback) {
        this.mLanrarioPayCallback = callback;
    }

    @Override
    @JavascriptInterface
    public void startAlipay(String json) {
        if (mLanrarioPayCallback == null) {
            return;
        }
        Log.e("TAG", "closeLoading");
        // Nothing here reads or checks json; the callback alone decides what it means.
        mLanrarioPayCallback.startAlipayTask(json);
    }

    @Override
    @JavascriptInterface
    public void startWechatPay(String json) {
        if (mLanrarioPayCallback == null) {
            return;
        }
        Log.e("TAG", "closeLoading");
        mLanrarioPayCallback.startWechatPayTask(json);
    }
}
