/*
 * Robolectric tests for the splash activity's version check and update path. `setUp` routes
 * traffic through `TestSupport.startProxy` to a MockWebServer. Its dispatcher records each request
 * line and answers the version request with `versionStatus`/`versionBody`, the APK URL with
 * `apkStatus`/`apkBody`, and anything else with 404. A test sets those fields, launches the
 * splash, and then waits either for a dialog or for the activity to finish, reading the intents it
 * started. Skipped codes and shown intros are seeded or checked as rows in the greenDAO session.
 */
package com.jalnetro.dolphin.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.TestSupport;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.browser.BrowserActivity;
import com.jalnetro.dolphin.view.introduce.IntroduceActivity;
import com.jalnetro.dolphin.view.splash.bean.DbAppVersionBean;
import com.jalnetro.dolphin.view.splash.bean.DbViewVersionBean;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zlc.season.rxdownload2.RxDownload;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String APK = "http://misc.vendor.example/dolphin.apk";
    private static final String INTRO = ",\"viewVersion\":3,\"images\":[\"http://misc.vendor.example/1.png\",\"http://misc.vendor.example/2.png\"]";

    private static final List<String> BROWSER = Collections.singletonList(BrowserActivity.class.getName());

    /**
     * The dispatcher appends from the server thread while the test thread reads, so a
     * copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * These fields are written on the test thread before launch and read by the dispatcher thread,
     * so they are volatile.
     */
    private volatile int versionStatus;
    private volatile String versionBody;
    /**
     * The APK answer defaults to 404, so any download fails unless a test sets it to 200.
     */
    private volatile int apkStatus = 404;
    private volatile String apkBody = "";
    private MockWebServer server;
    private Application app;
    private SplashActivity splash;
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = ApplicationComponent.Instance.get().getGreenDaoSession();
        server = TestSupport.startProxy();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line holds the whole URL (getPath() is only "/").
                String line = request.getRequestLine();
                requests.add(line);
                // The value after `t=` is not fixed, so only the prefix is matched.
                if (line.startsWith("GET http://misc.vendor.example/config/version.js?t=")) {
                    return new MockResponse().setResponseCode(versionStatus).setBody(versionBody);
                }
                // The trailing space means the URL must end exactly at `APK`, before the protocol
                // part of the request line.
                if (line.startsWith("GET " + APK + " ")) {
                    return new MockResponse().setResponseCode(apkStatus).setBody(apkBody);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopProxy(server);
        // Clearing RxDownload's static instance by reflection means the next test's `getInstance`
        // builds a fresh one.
        Field instance = RxDownload.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * For example, `json(2, false, "")` gives code 2, notes `["a","b"]` (shown as "a\nb") and a
     * non-forced update. `intro` is appended raw, so it must begin with a comma, as `INTRO` does.
     */
    private static String json(int code, boolean forced, String intro) {
        return "{\"version\":\"1.1.0\",\"code\":" + code + ",\"releaseNotes\":[\"a\",\"b\"],\"android\":{\"isForced\":"
                + forced + ",\"url\":\"" + APK + "\"}" + intro + "}";
    }

    private SplashActivity launch(int status, String body) {
        versionStatus = status;
        versionBody = body;
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return splash;
    }

    private Dialog launchUntilDialog(String body) throws InterruptedException {
        launch(200, body);
        // The dialog appears only after the asynchronous version fetch, so the test idles until
        // one is showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // Waits for the splash to finish with no dialog left; the intents it started, in start order.
    private List<Intent> wentOn(SplashActivity activity) throws InterruptedException {
        TestSupport.idleUntil(activity::isFinishing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        List<Intent> started = new ArrayList<>();
        // The loop drains until null, which leaves no started intents for a later call to pick up.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent); // getNextStartedActivity() hands out the latest first
        }
        return started;
    }

    private static List<String> classes(List<Intent> intents) {
        return intents.stream().map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerCodeShowsVersionAndNotes() throws Exception {
        // With code 2 the dialog appears, while codes 1 and 0 in the next test go straight to the
        // browser.
        Dialog dialog = launchUntilDialog(json(2, false, ""));
        assertEquals("V1.1.0", text(dialog, R.id.tv_version));
        assertEquals("a\nb", text(dialog, R.id.tv_version_desc));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_no_update).getVisibility());
    }

    @Test
    public void sameOrOlderCodeFailedCheckAndSkippedCodeGoToBrowser() throws Exception {
        assertEquals(BROWSER, classes(wentOn(launch(200, json(1, false, "")))));
        assertEquals(BROWSER, classes(wentOn(launch(200, json(0, false, "")))));
        // The four cases are: code 1, code 0, a 500 answer, and a truncated JSON body. All of them
        // fall through to the browser.
        assertEquals(BROWSER, classes(wentOn(launch(500, json(2, false, "")))));
        assertEquals(BROWSER, classes(wentOn(launch(200, "{\"code\":"))));
        // A row keyed 2 with `hasJump` true marks code 2 as skipped, so the same answer then skips
        // the dialog.
        db.getDbAppVersionBeanDao().insertOrReplace(new DbAppVersionBean(2L, true));
        assertEquals(BROWSER, classes(wentOn(launch(200, json(2, false, "")))));
    }

    @Test
    public void forcedUpdateHidesSkipEvenWhenSkipped() throws Exception {
        // Code 2 is marked skipped, yet the forced answer still shows the dialog, only without the
        // skip control.
        db.getDbAppVersionBeanDao().insertOrReplace(new DbAppVersionBean(2L, true));
        Dialog dialog = launchUntilDialog(json(2, true, ""));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no_update).getVisibility());
    }

    @Test
    public void skipStoresCodeAndGoesToBrowser() throws Exception {
        Dialog dialog = launchUntilDialog(json(2, false, ""));
        dialog.findViewById(R.id.tv_no_update).performClick();
        // Clicking skip writes the row keyed by the answer's code, here 2, with `hasJump` set.
        assertTrue(db.getDbAppVersionBeanDao().load(2L).getHasJump());
        assertEquals(BROWSER, classes(wentOn(splash)));
    }

    @Test
    public void newViewVersionOpensIntroOverBrowserUnlessShown() throws Exception {
        // `wentOn` returns intents in start order, so the browser was started before the intro.
        List<Intent> started = wentOn(launch(200, json(1, false, INTRO)));
        assertEquals(Arrays.asList(BrowserActivity.class.getName(), IntroduceActivity.class.getName()), classes(started));
        VersionUpdateBean bean = (VersionUpdateBean) started.get(1).getSerializableExtra(VersionUpdateBean.class.getSimpleName());
        assertEquals(Long.valueOf(3), bean.getViewVersion());
        assertEquals(2, bean.getImages().size());

        // The row for view version 3 with `hasIntroduceShow` true suppresses the intro on the next
        // launch.
        db.getDbViewVersionBeanDao().insertOrReplace(new DbViewVersionBean(3L, true, ""));
        assertEquals(BROWSER, classes(wentOn(launch(200, json(1, false, INTRO)))));
    }

    /**
     * Shared by both download tests: show the dialog, tap update, and wait for the error HUD.
     */
    private void updateUntilErrorToast() throws InterruptedException {
        Dialog dialog = launchUntilDialog(json(2, false, ""));
        dialog.findViewById(R.id.btn_update).performClick();
        TestSupport.idleUntil(() -> splash.mKProgressHUD != null && splash.mKProgressHUD.isShowing());
        // The recorded request line shows the download really reached the APK URL.
        assertTrue(requests.contains("GET " + APK + " HTTP/1.1"));
        assertEquals(app.getString(R.string.download_error), text(ShadowDialog.getLatestDialog(), R.id.textView));
        // Only the HUD is left: the new-version and the download dialogs are closed.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // A null result means RxDownload keeps no file record for the APK URL.
        assertNull(RxDownload.getInstance(app).getRealFiles(APK));
    }

    @Test
    public void failedDownloadShowsErrorAndToastClosesWithoutCrash() throws Exception {
        updateUntilErrorToast();
        // Advancing the clock 1600 ms lets the HUD's timed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(splash.mKProgressHUD.isShowing());
    }

    @Test
    public void finishedDownloadThatIsNoApkIsNotInstalledButDeleted() throws Exception {
        // A 200 answer with a text body lets the download complete, but the file is not an APK.
        apkStatus = 200;
        apkBody = "not an apk";
        updateUntilErrorToast();
        // The same directory choice is used here: the external cache when there is one, otherwise
        // the internal cache.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        assertFalse(new File(dir, "dolphin.apk").exists());
        // A null next intent shows that no installer activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
