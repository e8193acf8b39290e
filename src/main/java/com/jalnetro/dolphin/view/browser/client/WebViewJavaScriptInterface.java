/*
 * Page-callable bridge that splits calls between two targets. Scan and closeLoading calls go to
 * the presenter, and pay calls go to the pay callback. Any call is dropped when its target is
 * null.
 */
package com.jalnetro.dolphin.view.browser.client;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalnetro.dolphin.view.browser.construct.BrowserConstruct;

import gov.lanrario.pay.base.LanrarioPayCallback;
import gov.lanrario.pay.base.LanrarioPayJavaScriptInterface;

public class WebViewJavaScriptInterface implements LanrarioPayJavaScriptInterface {
    private BrowserConstruct.IBrowserPresenter listener;
    private LanrarioPayCallback mLanrarioPayCallback;

    public WebViewJavaScriptInterface(BrowserConstruct.IBrowserPresenter listener, LanrarioPayCallback callback) {
        this.listener = listener;
        this.mLanrarioPayCallback = callback;
    }

    /**
     * Leaves the pay callback null, so startAlipay and startWechatPay do nothing on an object
     * built this way.
     */
    public WebViewJavaScriptInterface(BrowserConstruct.IBrowserPresenter listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void scanCarVin(String callback) {
        if (listener == null) {
            return;
        }
        listener.scanCarVin(callback);
    }

    @JavascriptInterface
    public void scanCarNumber(String callback) {
        if (listener == null) {
            return;
        }
        listener.scanCarNumber(callback);
    }

    /**
     * The json argument is ignored; any call asks the presenter to close loading.
     */
    @JavascriptInterface
    public void closeLoading(String json) {
        if (listener == null) {
            return;
        }
        Log.e("TAG", "closeLoading");
        listener.closeLoading();
    }

    @Override
    @JavascriptInterface
    public void startAlipay(String json) {
        if (mLanrarioPayCallback == null) {
            return;
        }
        Log.e("TAG", "closeLoading");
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
