/*
 * Tests the component as the app builds it. Two tests send the version request through its API
 * service to a MockWebServer set up as the HTTP proxy. They check the URL, the ticket header taken
 * from the stored cookie, and the parsed code. The third test writes a skipped version and a shown
 * intro with greenDAO, runs the database helper's upgrade from 1 to 2, and checks that the rows
 * survive.
 */
package com.jalnetro.dolphin.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnetro.dolphin.TestSupport;
import com.jalnetro.dolphin.core.constant.PhoneConfiguration;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.db.greendao.helper.MySQLiteOpenHelper;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.splash.bean.DbAppVersionBean;
import com.jalnetro.dolphin.view.splash.bean.DbViewVersionBean;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationComponentTest {
    /**
     * Canned version answer. Code 2 is what the tests expect back; viewVersion 3 and one image
     * fill the intro fields.
     */
    private static final String ANSWER = "{\"version\":\"1.1.0\",\"code\":2,\"android\":{\"isForced\":false,"
            + "\"url\":\"http://x/a.apk\"},\"viewVersion\":3,\"images\":[\"http://misc.vendor.example/1.png\"]}";

    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // The cookie lives in a process-wide singleton, so it must be reset or it would put a
        // ticket on the next test's requests.
        PhoneConfiguration.getInstance().cookie = null;
        // The database test starts no server, so the field can be null here.
        if (server != null) {
            TestSupport.stopProxy(server);
        }
    }

    // Asks for the version through the component's API service; returns what the server saw.
    private RecordedRequest checkNewVersion(String cookie, String timestamp, int expectedCode) throws Exception {
        // Queued before the call, because the server answers requests in queue order.
        server.enqueue(new MockResponse().setBody(ANSWER));
        PhoneConfiguration.getInstance().cookie = cookie;
        // The call adapter adds no scheduler, so blockingFirst runs the request on the test thread
        // and no looper idling is needed.
        VersionUpdateBean bean = ApplicationComponent.Instance.get().getBaseNativeApiService().checkNewVersion(timestamp).blockingFirst();
        assertEquals(expectedCode, bean.getCode());
        // Returns the next request the server recorded; each call queues one response and sends
        // one request.
        return server.takeRequest();
    }

    @Test
    public void versionRequestCarriesTheTicketAndParsesTheAnswer() throws Exception {
        server = TestSupport.startProxy();
        RecordedRequest request = checkNewVersion("c=1", "1", 2);
        // Through a proxy the request line carries the absolute URL, so both the host and the t
        // query from the timestamp appear in it.
        assertTrue(request.getRequestLine(), request.getRequestLine().contains("misc.vendor.example/config/version.js?t=1"));
        assertEquals("c=1", request.getHeader("ticket"));
    }

    @Test
    public void noTicketWithoutACookie() throws Exception {
        server = TestSupport.startProxy();
        // The interceptor treats null and empty cookies alike, so neither sends the header.
        assertNull(checkNewVersion(null, "1", 2).getHeader("ticket"));
        assertNull(checkNewVersion("", "2", 2).getHeader("ticket"));
    }

    @Test
    public void skippedVersionAndShownIntroSurviveTheUpgrade() {
        DaoSession session = ApplicationComponent.Instance.get().getGreenDaoSession();
        session.getDbAppVersionBeanDao().insert(new DbAppVersionBean(2L, true));
        session.getDbViewVersionBeanDao().insert(new DbViewVersionBean(3L, true, "http://a/1.png,http://a/2.png"));

        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "lanrario-db", null);
        helper.onUpgrade(helper.getWritableDb(), 1, 2);
        // clear empties the session's identity cache, so the loads below read the database rather
        // than returning the objects inserted above.
        session.clear();

        assertEquals(Boolean.TRUE, session.getDbAppVersionBeanDao().load(2L).getHasJump());
        DbViewVersionBean view = session.getDbViewVersionBeanDao().load(3L);
        assertEquals(Boolean.TRUE, view.getHasIntroduceShow());
        // The comma-joined string stored above is expected back as a list of its two URLs.
        assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), view.getImageListArray());
    }
}
