package com.jalnetro.dolphin.view.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.TestSupport;
import com.jalnetro.dolphin.base.util.CookieUtils;
import com.jalnetro.dolphin.core.constant.PhoneConfiguration;
import com.jalnetro.dolphin.core.util.RouterUtils;
import com.jalnetro.dolphin.view.browser.client.APPWebChromeClient;
import com.jalnetro.dolphin.view.browser.client.WebViewJavaScriptInterface;
import com.jalnetro.dolphin.view.browser.presenter.BrowserPresenter;
import com.jalnetro.dolphin.view.introduce.IntroduceActivity;
import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.RecogService;
import com.kernal.smartvision.ocr.CameraActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import gov.lanrario.pay.LanrarioPay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        PhoneConfiguration.getInstance().cookie = null;
        LanrarioPay.instance = null;
        RecogService.recogModel = false;
    }

    // As the router starts it: RouterUtils.open, then the intent the app asked the system for.
    private BrowserActivity open(String url) {
        RouterUtils.open(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static WebView web(BrowserActivity activity) {
        return (WebView) activity.mWebview.getView();
    }

    private static ShadowWebView page(BrowserActivity activity) {
        return shadowOf(web(activity));
    }

    private WebViewJavaScriptInterface bridge(BrowserActivity activity) {
        return (WebViewJavaScriptInterface) page(activity).getJavascriptInterface(app.getString(R.string.param_android));
    }

    @Test
    public void routedUrlRoundTripsThroughBase64AndLoads() {
        String url = "https://m.webshop.example/goods/detail?title=%E8%BD%A6~~~&from=app"
                + "&redirect=https://m.webshop.example/cart?x=??>>&sid=1234567890abcdef";
        RouterUtils.open(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        String encoded = intent.getStringExtra("_INTENT_KEY_URL");
        for (String c : new String[] {"+", "/", "="}) {
            assertTrue(c, encoded.contains(c));
        }
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(url, page(activity).getLastLoadedUrl());

        BrowserActivity plain = Robolectric.buildActivity(BrowserActivity.class, new Intent(app, BrowserActivity.class)).setup().get();
        assertEquals("http://m.webshop.example/", page(plain).getLastLoadedUrl());
    }

    @Test
    public void loadsAndFollowedLinksCarryTicketOnlyWithCookie() {
        BrowserActivity anonymous = open("http://m.webshop.example/a");
        assertFalse(headers(page(anonymous)).containsKey("ticket"));
        assertTrue(page(anonymous).getWebViewClient().shouldOverrideUrlLoading(web(anonymous), "http://m.webshop.example/b"));
        assertEquals("http://m.webshop.example/b", page(anonymous).getLastLoadedUrl());
        assertFalse(headers(page(anonymous)).containsKey("ticket"));

        PhoneConfiguration.getInstance().cookie = "T-1";
        BrowserActivity signedIn = open("http://m.webshop.example/a");
        assertEquals("T-1", headers(page(signedIn)).get("ticket"));
        assertTrue(page(signedIn).getWebViewClient().shouldOverrideUrlLoading(web(signedIn), "http://m.webshop.example/c"));
        assertEquals("http://m.webshop.example/c", page(signedIn).getLastLoadedUrl());
        assertEquals("T-1", headers(page(signedIn)).get("ticket"));

        // Other hosts never get the ticket, followed or routed.
        assertTrue(page(signedIn).getWebViewClient().shouldOverrideUrlLoading(web(signedIn), "http://other.example/"));
        assertEquals("http://other.example/", page(signedIn).getLastLoadedUrl());
        assertFalse(headers(page(signedIn)).containsKey("ticket"));
        assertFalse(headers(page(open("https://other.example/"))).containsKey("ticket"));
    }

    private static Map<String, String> headers(ShadowWebView page) {
        return page.getLastAdditionalHttpHeaders() == null ? Collections.emptyMap() : page.getLastAdditionalHttpHeaders();
    }

    @Test
    public void telLinksOpenTheDialerWithOrWithoutCallPermission() {
        BrowserActivity activity = open("http://m.webshop.example/");
        String loaded = page(activity).getLastLoadedUrl();
        for (String permission : new String[] {null, Manifest.permission.CALL_PHONE}) {
            if (permission != null) {
                shadowOf(app).grantPermissions(permission);
            }
            for (String link : new String[] {"tel://123", "tel:123"}) {
                assertTrue(page(activity).getWebViewClient().shouldOverrideUrlLoading(web(activity), link));
                Intent dial = shadowOf(app).getNextStartedActivity();
                assertEquals(link, Intent.ACTION_DIAL, dial.getAction());
                assertEquals(link, Uri.parse("tel:123"), dial.getData());
            }
        }
        assertEquals(loaded, page(activity).getLastLoadedUrl());
    }

    @Test
    public void pageTitleBecomesToolbarTitle() {
        BrowserActivity activity = open("http://m.webshop.example/");
        page(activity).getWebChromeClient().onReceivedTitle(web(activity), "Cart");
        assertEquals("Cart", activity.getActionBarToolbar().getTitle().toString());
    }

    @Test
    public void loadErrorShowsErrorViewAndRefreshReloads() {
        BrowserActivity activity = open("http://m.webshop.example/");
        page(activity).getWebViewClient().onReceivedError(web(activity), -2, "host lookup", "http://m.webshop.example/");
        View errorView = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(app.getString(R.string.webview_page_load_error), activity.getActionBarToolbar().getTitle().toString());

        activity.findViewById(R.id.refresh_btn).performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(1, page(activity).getReloadInvocations());
    }

    @Test
    public void backGoesBackInPageHistoryBeforeLeaving() {
        BrowserActivity activity = open("http://m.webshop.example/");
        page(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        page(activity).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, page(activity).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routerOpensBrowserAndIntroduceOnly() {
        String[][] cases = {
                {"https://m.webshop.example/", BrowserActivity.class.getName()},
                {"dolphin://browser?_INTENT_KEY_URL=aHR0cDovL3gv", BrowserActivity.class.getName()},
                {"dolphin://introduce", IntroduceActivity.class.getName()},
                {"ftp://x", null},
                {"dolphin://nowhere", null},
        };
        for (String[] c : cases) {
            RouterUtils.open(app, c[0]);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(c[0], c[1], started == null ? null : started.getComponent().getClassName());
        }
    }

    private static final String[] SCAN_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.INTERNET};

    @Test
    public void plateScanHandsEscapedPlateToPage() {
        shadowOf(app).grantPermissions(SCAN_PERMISSIONS);
        BrowserActivity activity = open("http://m.webshop.example/");
        bridge(activity).scanCarNumber("onPlate");
        IntentForResult reader = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MemoryCameraActivity.class.getName(), reader.intent.getComponent().getClassName());
        assertTrue(reader.intent.getBooleanExtra("camera", false));

        shadowOf(activity).receiveResult(reader.intent, Activity.RESULT_OK, new Intent().putExtra("carPlate", "粤B'12"));
        assertEquals("javascript:onPlate('\\u7ca4B\\u002712')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void vinScanHandsResultToPageAndCancelCallsNothing() {
        shadowOf(app).grantPermissions(SCAN_PERMISSIONS);
        BrowserActivity activity = open("http://m.webshop.example/");
        bridge(activity).scanCarVin("onVin");
        IntentForResult reader = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), reader.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(reader.intent, Activity.RESULT_OK, new Intent().putExtra("recogResult", "LSV123"));
        assertEquals("javascript:onVin('LSV123')", page(activity).getLastLoadedUrl());

        bridge(activity).scanCarVin("onVin2");
        reader = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(reader.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onVin('LSV123')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void closeLoadingHidesLoadingCover() {
        BrowserActivity activity = open("http://m.webshop.example/");
        View cover = activity.findViewById(R.id.loading_view);
        cover.setVisibility(View.VISIBLE);
        long start = System.nanoTime();
        bridge(activity).closeLoading("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the UI thread waited", System.nanoTime() - start < 500_000_000L);
        assertEquals(View.VISIBLE, cover.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void threeSumBuildsEachTripleOnce() {
        BrowserPresenter presenter = (BrowserPresenter) open("http://m.webshop.example/").getPresenter();
        assertEquals(Collections.singletonList(Arrays.asList(-2, 3, -1)), presenter.threeSum(new int[] {3, -1, -2}));
        assertEquals(Arrays.asList(Arrays.asList(-2, 2, 0), Arrays.asList(-1, 1, 0)), presenter.threeSum(new int[] {-2, -1, 0, 1, 2}));
        assertEquals(Collections.singletonList(Arrays.asList(-1, 2, -1)), presenter.threeSum(new int[] {-1, -1, -1, 2, 2}));
    }

    @Test
    public void alipayOrderRunsPayTaskThenCallsPageAndRefusedOrderDoesNothing() throws Exception {
        BrowserActivity activity = open("http://m.webshop.example/");
        bridge(activity).startAlipay("{\"code\":500,\"data\":{\"parameterMap\":{\"source\":\"x\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://m.webshop.example/", page(activity).getLastLoadedUrl());

        bridge(activity).startAlipay("{\"code\":200,\"data\":{\"parameterMap\":{\"source\":\"app_id=1&biz_content=x\"}}}");
        TestSupport.idleUntil(() -> "javascript:alipayFinished()".equals(page(activity).getLastLoadedUrl()));
    }

    @Test
    public void wechatPayWithoutWeChatShowsInstallToast() {
        BrowserActivity activity = open("http://m.webshop.example/");
        bridge(activity).startWechatPay("{\"code\":200,\"data\":{\"parameterMap\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}}");
        assertEquals(app.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatResultActivityClosesAfterAnswer() throws Exception {
        String target = app.getPackageManager().getActivityInfo(
                new ComponentName(app, "com.jalnetro.dolphin.wxapi.WXPayEntryActivity"), 0).targetActivity;
        String content = "pay-result";
        int sdkVersion = 0x27000D00;
        Bundle extras = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "p1";
        resp.toBundle(extras);
        Intent answer = new Intent().setClassName(app, target).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        Activity entry = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), answer).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void fileInputGetsPickedImageAndCancelAnswersNullOnce() throws Exception {
        BrowserActivity activity = open("http://m.webshop.example/");
        List<Uri[]> answers = new ArrayList<>();
        page(activity).getWebChromeClient().onShowFileChooser(web(activity), answers::add, null);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        Uri file = answers.get(0)[0];
        assertEquals("file", file.getScheme());
        assertTrue(file.getPath().endsWith("_compressed.jpg"));
        assertTrue(new File(file.getPath()).isFile());

        List<Uri> oldForm = new ArrayList<>();
        new APPWebChromeClient(activity).openFileChooser(oldForm::add, "image/*", "");
        picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(null), oldForm);
    }

    @Test
    public void removeSessionCookieKeepsOnlyAccount() {
        String url = "http://m.shop.example/";
        for (String[] c : new String[][] {{"a=1", "_ctaccount=xyz", "b=2"}, {"a=1", "_ctaccount=xyz"}}) {
            CookieManager.getInstance().removeAllCookies(null);
            for (String cookie : c) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
            CookieUtils.removeSessionCookie(app);
            assertEquals("_ctaccount=xyz", CookieManager.getInstance().getCookie(url));
        }
    }
}
