package com.jalnetro.dolphin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/**
 * What the tests share: a local server that the app's HTTP traffic reaches as its proxy (the app's
 * hosts can't be reached here), and waiting on the main looper for work that other threads post.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static MockWebServer startProxy() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        // OkHttp falls back to the JVM's default ProxySelector when no proxy is set on the client,
        // so HTTP requests to the real host reach this server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void stopProxy(MockWebServer server) throws IOException {
        // The properties are cleared before shutdown, so later tests connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, running the main looper's work before each check.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("the app did not get there in 10 s");
    }
}
