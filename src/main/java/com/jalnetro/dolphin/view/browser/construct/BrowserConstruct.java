/*
 * Defines the two-sided contract for the in-app browser screen. The view runs JavaScript, reports
 * page-load events and launches activities. The presenter handles activity results, image picking
 * for web uploads and plate or VIN scans, and builds the JavaScript bridge.
 */
package com.jalnetro.dolphin.view.browser.construct;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.jalnetro.dolphin.base.classes.IBasePresenter;
import com.jalnetro.dolphin.base.classes.IBaseView;
import com.jalnetro.dolphin.view.browser.client.WebViewJavaScriptInterface;

import gov.lanrario.pay.base.LanrarioPayInterface;

public class BrowserConstruct {

    public interface IBrowserView extends IBaseView<IBrowserPresenter> {

        /**
         * Receives a complete javascript: URL, such as the scan-result calls BrowserPresenter
         * builds.
         */
        void writeJsToWebView(String script);

        LanrarioPayInterface getLanrarioPayInterface();

        void onPageLoadFinished();

        void onLoadUrl(String url);

        void onPageStartingLoading();

        void onReceivedError();

        void onReceivedTitle(String title);

        void startActivityForResult(Intent intent, int requestCode);

        void closeLoading();
    }

    public interface IBrowserPresenter extends IBasePresenter {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The two chooser methods differ only in callback shape: a single Uri, or an array of
         * Uris.
         */
        void openImageChooserActivity(ValueCallback<Uri> uploadFile);

        void openImageChooserActivityV5(ValueCallback<Uri[]> uploadFile);


        WebViewJavaScriptInterface getWebViewJavaScriptInterface();

        /**
         * callback is the name of the JavaScript function that later receives the scanned text.
         */
        void scanCarVin(String callback);

        void scanCarNumber(String callback);

        void closeLoading();
    }
}
