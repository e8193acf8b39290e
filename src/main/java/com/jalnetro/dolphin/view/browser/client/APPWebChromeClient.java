/*
 * Passes web page chrome events to the browser view. Page titles go to onReceivedTitle, and
 * file-input requests go to the presenter's image chooser. The older openFileChooser form uses a
 * single-URI callback, and onShowFileChooser uses a URI-array callback.
 */
package com.jalnetro.dolphin.view.browser.client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalnetro.dolphin.view.browser.construct.BrowserConstruct;

public class APPWebChromeClient extends WebChromeClient {
    private BrowserConstruct.IBrowserView mIBrowserView;
    private static String TAG = "APPWebChromeClient";

    public APPWebChromeClient(BrowserConstruct.IBrowserView iBrowserView) {
        this.mIBrowserView = iBrowserView;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        mIBrowserView.onReceivedTitle(title);
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mIBrowserView.getPresenter().openImageChooserActivity(valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mIBrowserView.getPresenter().openImageChooserActivityV5(filePathCallback);
        return true;
    }
}
