/*
 * Handles navigation and load callbacks for the browser screen. Phone links open the dialer. Every
 * other link is loaded by this client itself, after the view is told that a load is starting and
 * which URL it is, and the ticket header is added for shop hosts. Page finish and a chosen set of
 * network errors are passed back to the view.
 */
package com.jalnetro.dolphin.view.browser.client;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalnetro.dolphin.core.constant.PhoneConfiguration;
import com.jalnetro.dolphin.core.constant.StringConstant;
import com.jalnetro.dolphin.view.browser.construct.BrowserConstruct;

import gov.lanrario.lunzi.util.LanrarioLogUtils;
import gov.lanrario.lunzi.util.LanrarioStringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

public class APPWebViewClient extends WebViewClient {
    private BrowserConstruct.IBrowserView mIBrowserView;
    private static String TAG = "APPWebViewClient";

    public APPWebViewClient(BrowserConstruct.IBrowserView mIBrowserView) {
        this.mIBrowserView = mIBrowserView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only connection, host lookup, unknown, timeout, I/O and redirect-loop errors show the
        // error panel. Other codes are only logged.
        if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_UNKNOWN
                || errorCode == ERROR_TIMEOUT || errorCode == ERROR_IO || errorCode == ERROR_REDIRECT_LOOP) {
            mIBrowserView.onReceivedError();
        }
        LanrarioLogUtils.e("loadResourceTimeInfo", "onReceivedError");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // default handling cancels the load on certificate errors
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String urlLowerCase = url.toLowerCase(Locale.US);
        if (urlLowerCase.startsWith("tel://")) {
            if (mIBrowserView == null) {
                return true;
            }
            Uri uri = Uri.parse("tel:" + LanrarioStringUtils.getPhoneNumberFromUrl(urlLowerCase));
            if (ActivityCompat.checkSelfPermission(mIBrowserView.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                mIBrowserView.getRxAppCompatActivity().startActivity(it);
            } else {
                // The dialer shows the page's number and the user places the call.
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                mIBrowserView.getRxAppCompatActivity().startActivity(it);
            }
            return true;
        }
        if (urlLowerCase.startsWith("tel:")) {
            if (mIBrowserView == null || mIBrowserView.getContext() == null) {
                return true;
            }
            // A plain tel: link goes to the dialer as it is, lowercased.
            Uri uri = Uri.parse(urlLowerCase);
            if (ActivityCompat.checkSelfPermission(mIBrowserView.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                mIBrowserView.getContext().startActivity(it);
            } else {
                // The dialer shows the page's number and the user places the call.
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                mIBrowserView.getContext().startActivity(it);
            }
            return true;
        }
        // The view is told first, so it shows the loading state and records the URL that
        // onSaveInstanceState will keep.
        mIBrowserView.onPageStartingLoading();
        mIBrowserView.onLoadUrl(url);
        loadurl(webView, url);
        return true;
    }

    /**
     * Uses the same header rule as BrowserActivity.loadUrl. With a non-empty cookie and a shop
     * host, the cookie goes in the ticket header; otherwise the URL loads with no extra headers.
     */
    void loadurl(WebView webView, String url) {
        String cookie = PhoneConfiguration.getInstance().cookie;
        if (!LanrarioStringUtils.isEmpty(cookie) && isShopUrl(url)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put(StringConstant.REQUEST_HEADER_TOKEN_TICKET, cookie);
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * The ticket is a login credential: only the shop's own hosts get it. The host is read as a
     * browser reads it.
     */
    public static boolean isShopUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The parsed host must match exactly, so a subdomain or a look-alike host gets false. A
        // URL that HttpUrl cannot parse, such as a non-http scheme, also gives false.
        return httpUrl != null && (httpUrl.host().equals("m.webshop.example") || httpUrl.host().equals("m.shop.example"));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The view is told before the base handling runs.
        mIBrowserView.onPageLoadFinished();
        super.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        Log.e("TAG", "onLoadResource===>" + url);
    }
}
