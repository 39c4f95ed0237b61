package de.pelsavia.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;

import backend.BackendServer;

import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.core.config.FcmsProperties;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Runs the backend replacement around each test, and waits for the app's background work. */
public final class TestSupport extends ExternalResource {
    private BackendServer backend;

    @Override
    protected void before() throws Exception {
        backend = startBackend();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public BackendServer backend() {
        return backend;
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("fcms.baseUrl", backend.url());
        FcmsProperties.getInstance().clear();
        GlobalState.getInstance().setLogged(false);
        return backend;
    }

    /** Logs in as the web login page would, and hands the session cookie to the web view. */
    public static void login(BackendServer backend) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("user=leser&password=geheim".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200);
        CookieManager.getInstance().setCookie(backend.url(), c.getHeaderField("Set-Cookie"));
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
