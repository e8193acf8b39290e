/*
 * Shows a single web page: it picks the URL to open, sets up the web view, and turns page events
 * from the web view clients into the toolbar title, the loading image and the error panel.
 * afterCreate creates the presenter before initView, because initWebView reads mIBrowserPresenter
 * to get the JavaScript bridge. Three fields are shared across callbacks: nowLoadingUrl, isError
 * and isGoBack. isGoBack makes the title come from onPageLoadFinished instead of onReceivedTitle
 * after a back step, and isError keeps the error title in place. The URL and the web history are
 * kept across recreation through the saved state bundle.
 */
package com.jalnetro.dolphin.view.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.smtt.sdk.WebSettings;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.base.BaseActivity;
import com.jalnetro.dolphin.core.constant.ConfigConstant;
import com.jalnetro.dolphin.core.constant.IntentKeyConstant;
import com.jalnetro.dolphin.core.constant.PhoneConfiguration;
import com.jalnetro.dolphin.core.constant.StringConstant;
import com.jalnetro.dolphin.view.browser.client.APPWebChromeClient;
import com.jalnetro.dolphin.view.browser.client.APPWebViewClient;
import com.jalnetro.dolphin.view.browser.construct.BrowserConstruct;
import com.jalnetro.dolphin.view.browser.presenter.BrowserPresenter;

import gov.lanrario.lunzi.helper.AndroidBug5497Workaround;
import gov.lanrario.lunzi.util.LanrarioLogUtils;
import gov.lanrario.lunzi.util.LanrarioStringUtils;
import gov.lanrario.lunzi.view.DisLongPressWebView;
import gov.lanrario.pay.base.LanrarioPayInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered with the router under the name browser; a launching intent may carry a Base64-encoded
 * URL under the URL intent key.
 */
@Router("browser")
public class BrowserActivity extends BaseActivity implements BrowserConstruct.IBrowserView, LanrarioPayInterface {

    @BindView(R.id.webview)
    DisLongPressWebView mWebview;
    @BindView(R.id.refresh_btn)
    Button mRefreshBtn;
    @BindView(R.id.error_view)
    FrameLayout mErrorView;
    @BindView(R.id.loading_view)
    ImageView loadingView;

    /**
     * Same object as the base class's mBasePresenter, but typed as the browser presenter so its
     * extra methods can be called without casts.
     */
    BrowserConstruct.IBrowserPresenter mIBrowserPresenter;
    /**
     * The page last shown or being loaded. onLoadUrl and back navigation update it, and
     * onSaveInstanceState saves it.
     */
    private String nowLoadingUrl;
    /**
     * True while the error panel is shown. Refresh and back navigation clear it.
     */
    private boolean isError;

    /**
     * Set just before goBack and reset at the end of every onPageLoadFinished, so the title is
     * read once after the back step finishes loading.
     */
    private boolean isGoBack;

    @Override
    public void setPresenter(BrowserConstruct.IBrowserPresenter mBasePresenter) {
        this.mBasePresenter = mBasePresenter;
        mIBrowserPresenter = mBasePresenter;
    }

    @Override
    public BrowserConstruct.IBrowserPresenter getPresenter() {
        return mIBrowserPresenter;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.e("TAG", "afterCreate");
        new BrowserPresenter(this, savedInstanceState);
        // Saved state is checked first, so a recreated activity reopens the page it last showed
        // rather than the launch URL.
        if (savedInstanceState != null) {
            nowLoadingUrl = savedInstanceState.getString(IntentKeyConstant._INTENT_KEY_URL);
        }
        if (LanrarioStringUtils.isBlank(nowLoadingUrl)
                && !LanrarioStringUtils.isBlank(getIntent().getStringExtra(IntentKeyConstant._INTENT_KEY_URL))){
            // The extra is Base64 text. It is decoded with DEFAULT flags, and the bytes are turned
            // into a string with the platform charset.
            nowLoadingUrl = new String(Base64.decode(getIntent().getStringExtra(IntentKeyConstant._INTENT_KEY_URL).getBytes(), Base64.DEFAULT));
            Log.e("TAG", nowLoadingUrl);
        }
        if (LanrarioStringUtils.isBlank(nowLoadingUrl)){
            //默认
            nowLoadingUrl = "http://m.webshop.example/";
        }
        initView();
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Full screen stays on until the delayed task in closeLoading calls cancelFullScreen.
        setFullScreen();
        // Colouring the status bar needs API 21 and the flag that lets the window draw system bar
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Sets up the web view, then loads nowLoadingUrl. Refresh taps are throttled with
     * throttleFirst, so taps within DEFAULT_CLICK_THROTTLE seconds of the first one cause only one
     * reload.
     */
    private void initView() {
        //初始化WebView
        initWebView();

        //重新加载
        RxView.clicks(mRefreshBtn).throttleFirst(ConfigConstant.DEFAULT_CLICK_THROTTLE, TimeUnit.SECONDS).subscribe(o -> refreshData());
        // loadUrl ignores a blank URL or one not starting with http, so the fallback above is what
        // keeps the screen from staying empty.
        loadUrl(nowLoadingUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The tag marks a web view that is already set up. Repeated calls, such as loadUrl calling
        // this when mWebview is null, then skip adding the clients and the JavaScript bridge
        // again.
        if (mWebview == null || mWebview.getTag() == null) {
            mWebview = (DisLongPressWebView) findViewById(R.id.webview);
            WebSettings settings = mWebview.getSettings();
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //设置Web视图
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(false);
            mWebview.setLongClickable(false); //静止长按
            // Returning true consumes every long press, so no selection or context menu appears.
            mWebview.setOnLongClickListener(v -> true);
            mWebview.setHorizontalScrollBarEnabled(false);//水平不显示
            mWebview.setVerticalScrollBarEnabled(false); //垂直不显示
            mWebview.setWebViewClient(new APPWebViewClient(BrowserActivity.this));
            mWebview.setWebChromeClient(new APPWebChromeClient(BrowserActivity.this));
            // The presenter's bridge is exposed to page scripts under the name in
            // R.string.param_android.
            mWebview.addJavascriptInterface(
                    mIBrowserPresenter.getWebViewJavaScriptInterface(),
                    getResources().getString(R.string.param_android)
            );
            mWebview.requestFocus(View.FOCUS_DOWN);
            mWebview.setTag(true);
        }
        // Runs on every call, whether or not setup was skipped, so each call schedules another
        // hide of the loading image.
        mIBrowserPresenter.closeLoading();
    }

    /**
     * The error flag and panel are cleared before the reload, so a successful reload ends without
     * the error view. A second failure sets them again in onReceivedError.
     */
    @Override
    public void refreshData() {
        isError = false;
        //重新加载，隐藏加载失败界面
        mErrorView.setVisibility(View.GONE);
        //重新加载
        mWebview.reload();
    }

    @Override
    protected String getToolbarTitleString() {
        return getResources().getString(R.string.browser_toolbar_title);
    }

    /**
     * Any URL starting with http in any case, https included, is loaded. If the web view already
     * shows the same URL, compared ignoring case, the page is reloaded instead. The ticket header
     * is added only when a cookie exists and isShopUrl accepts the host. For example, a shop-host
     * page with a cookie gets one extra header, while any other host gets a plain load.
     */
    public void loadUrl(String url) {
        if (LanrarioStringUtils.isEmpty(url)) {
            return;
        }
        if (!url.toLowerCase().startsWith("http")) {
            return;
        }

        if (mWebview == null) {
            initWebView();
        }
        //防止重复加载URL
        if (!LanrarioStringUtils.isEmpty(mWebview.getUrl()) && url.toLowerCase().equals(mWebview.getUrl().toLowerCase())) {
            refreshData();
            return;
        }

        String cookie = PhoneConfiguration.getInstance().cookie;

        if (!LanrarioStringUtils.isEmpty(cookie) && APPWebViewClient.isShopUrl(url)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put(StringConstant.REQUEST_HEADER_TOKEN_TICKET, cookie);
            mWebview.loadUrl(url, extraHeaders);
        } else {
            mWebview.loadUrl(url);
        }
    }

    /**
     * Called from APPWebViewClient.onPageFinished. After a back step, nowLoadingUrl becomes the
     * page's URL, and the page title goes to the toolbar unless the page failed.
     */
    @Override
    public void onPageLoadFinished() {
        Log.e("TAG", "onPageLoadFinished");
        dismissLoadingDialog();
        if (isGoBack) { //返回才取一次title
            nowLoadingUrl = mWebview.getUrl();
            LanrarioLogUtils.e("title1:" + mWebview.getTitle());
            if (!isError) {
                setToolbarTitle(mWebview.getTitle());
            }
        }
        isGoBack = false;
    }

    /**
     * Expects a javascript: URL, which runs in the current page, as onAliPayFinished does. A
     * normal URL would navigate away instead.
     */
    @Override
    public void writeJsToWebView(String script) {
        mWebview.loadUrl(script);
    }

    /**
     * Each call posts its own task. The image hides and full screen ends one second after the
     * first call, and later tasks repeat that with no further effect.
     */
    @Override
    public void closeLoading() {
        // Posted to the UI thread one second on, so that no thread waits for it.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                cancelFullScreen();
            }
        }, 1000);
    }

    /**
     * Called by APPWebViewClient before each navigation it takes over. It resets the title to the
     * default until onReceivedTitle or onPageLoadFinished replaces it.
     */
    @Override
    public void onPageStartingLoading() {
        Log.e("TAG", "onPageStartingLoading");
        showLoadingToast();
        setToolbarTitle(getResources().getString(R.string.browser_toolbar_title));
    }

    /**
     * Skipped during a back step, because the title then comes from onPageLoadFinished. A null
     * title is shown as empty.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (!isGoBack) {
            setToolbarTitle(LanrarioStringUtils.nullStrToEmpty(title));
        }
    }

    @Override
    public void onLoadUrl(String url) {
        nowLoadingUrl = url;
    }

    /**
     * Steps back in the web history when possible, clearing the error state first. The activity
     * closes only when there is no history left.
     */
    @Override
    public void onBackPressed() {
        if (mWebview.canGoBack()) {
            isGoBack = true;
            isError = false;
            mErrorView.setVisibility(View.GONE);
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves the URL under the same key that afterCreate reads, and adds the web view's own history
     * to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IntentKeyConstant._INTENT_KEY_URL, nowLoadingUrl);
        mWebview.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved history is applied only when the web view is already bound.
        if (mWebview == null || savedInstanceState == null) {
            return;
        }
        mWebview.restoreState(savedInstanceState);
    }

    /**
     * isError keeps onPageLoadFinished from replacing this error title if a back-step page fails.
     */
    @Override
    public void onReceivedError() {
        Log.e("TAG", "onReceivedError");
        dismissLoadingDialog();
        isError = true;
        mErrorView.setVisibility(View.VISIBLE);
        setToolbarTitle(getResources().getString(R.string.webview_page_load_error));
    }

    @Override
    protected int getLayoutId() {
        //添加布局文件
        return R.layout.activity_browser;
    }

    /**
     * Also stops the base class's refresh spinner, so both page finish and error end it.
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        stopSwipeRefreshing();
    }

    /**
     * Every result goes to the presenter, and super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mIBrowserPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * setFlags uses FORCE_NOT_FULLSCREEN as the value and FULLSCREEN as the mask. This clears the
     * full-screen bit, while the force flag itself lies outside the mask and is not set.
     */
    private void cancelFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Tells the page that a payment has finished by calling its alipayFinished function.
     */
    @Override
    public void onAliPayFinished() {
        writeJsToWebView("javascript:alipayFinished()");
    }

    /**
     * The activity itself serves as the pay interface.
     */
    @Override
    public LanrarioPayInterface getLanrarioPayInterface() {
        return this;
    }
}
