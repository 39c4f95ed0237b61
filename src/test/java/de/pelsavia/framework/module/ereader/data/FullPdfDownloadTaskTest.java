/*
 * Drives the e-reader's PDF download for epaper 41 from a click on its list entry. It runs against
 * the backend from the TestSupport rule or, for cancellation, against a local HttpServer. Each
 * test starts with no PDF in the shadowed Download directory and checks the written file, the
 * Intent that opens it, the entry's progress bar and text, toasts and notifications. waitFor runs
 * the main looper, so results posted back to it are seen.
 */
package de.pelsavia.framework.module.ereader.data;

import static de.pelsavia.framework.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import de.azmuenchen.app.R;
import de.pelsavia.framework.TestSupport;
import de.pelsavia.framework.module.ereader.activity.EreaderActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullPdfDownloadTaskTest {
    @Rule
    public final TestSupport support = new TestSupport();
    private BackendServer backend;
    private EreaderActivity activity;
    private View entry;
    /**
     * Download/Nachrichten/41.pdf; setUp deletes it so no test starts with it, and the failure and
     * cancel tests check that it is absent.
     */
    private File pdf;

    @Before
    public void setUp() throws Exception {
        backend = support.backend();
        // as on a device, Download lies in the external storage; one for all tests, as FileProvider keeps its root
        Path storage = Paths.get("target/external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Nachrichten/41.pdf");
        pdf.delete();
        // The edition extra is the text the idle entry shows, which the tests compare against
        // after each run.
        Intent intent = new Intent().putExtra("epaperId", 41).putExtra("edition", "Stadtausgabe");
        activity = Robolectric.buildActivity(EreaderActivity.class, intent).setup().get();
        entry = activity.getEntry().getRoot();
    }

    /**
     * Waits until some activity start is queued, then takes that first Intent.
     */
    private Intent openedPdf() throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String entryText() {
        return ((TextView) entry.findViewById(R.id.list_entry_text)).getText().toString();
    }

    @Test
    public void aLoggedInDownloadWritesThePdfAndOpensIt() throws Exception {
        // Logging in stores the session cookie that HttpRequest sends, so the backend answers with
        // a download URL.
        TestSupport.login(backend);
        entry.performClick();
        Intent view = openedPdf();
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/41.pdf"));
        // The written file must match the stub backend's PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/epaper/41.pdf")), Files.readAllBytes(pdf.toPath()));
        assertEquals(100, ((ProgressBar) entry.findViewById(R.id.mProgressbar)).getProgress());
        assertEquals("Stadtausgabe", entryText());
        assertEquals("Das PDF 41.pdf liegt unter Download/Nachrichten.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInTheBackendGivesNoUrlAndTheUserIsAskedToLogIn() throws Exception {
        // Without a login no file is written and no viewer starts; the toast asks the user to log
        // in, and the entry text returns to the edition.
        entry.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Bitte melden Sie sich an, um das PDF herunterzuladen.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Stadtausgabe".equals(entryText()));
        assertFalse(pdf.exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anExistingFileIsOpenedWithoutARequest() throws Exception {
        // With the backend stopped, any HTTP call would fail, so the viewer opening proves the
        // existing file was used without a request.
        backend.stop();
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        entry.performClick();
        assertEquals("application/pdf", openedPdf().getType());
        assertEquals("Das PDF 41.pdf liegt unter Download/Nachrichten.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelDuringTheDownloadResetsTheEntryAndTheNotification() throws Exception {
        // Released after the cancel click, so the server sends the second half only once the stop
        // is requested.
        CountDownLatch cancelled = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // One handler serves both paths. A path ending in /generateDownload/ gets JSON whose
            // absolutDownloadUrl points back at this server, and every other path gets the PDF
            // bytes.
            boolean json = exchange.getRequestURI().getPath().endsWith("/generateDownload/");
            byte[] body = ("{\"status\":1,\"data\":{\"absolutDownloadUrl\":\"" + url + "41.pdf\"}}").getBytes(StandardCharsets.UTF_8);
            // The PDF is announced as 16384 bytes, but only 8192 are sent before the handler
            // blocks. The client thus sees progress above 0 with the download still open.
            exchange.sendResponseHeaders(200, json ? body.length : 16384);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json ? body : new byte[8192]);
                out.flush();
                if (!json) {
                    cancelled.await();
                    out.write(new byte[8192]);
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        server.start();
        // Points the app's base URL at this server instead of the rule's backend.
        System.setProperty("fcms.baseUrl", url);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            entry.performClick();
            // Progress above 0 means the first block arrived, so the cancel below lands
            // mid-download.
            waitFor(() -> ((ProgressBar) entry.findViewById(R.id.mProgressbar)).getProgress() > 0);
            assertEquals(1, shadowOf(notifications).size());
            entry.findViewById(R.id.mButton).performClick();
            // Lets the server send the rest, so the client's pending read returns and the loop can
            // see the stop.
            cancelled.countDown();
            waitFor(() -> shadowOf(notifications).size() == 0 && "Stadtausgabe".equals(entryText()));
            assertEquals(View.INVISIBLE, entry.findViewById(R.id.mProgressbar).getVisibility());
            // The file is removed only after the download loop notices the stop, hence a wait
            // rather than an immediate check.
            waitFor(() -> !pdf.exists());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadWhoseScreenIsGoneFailsAndReportsProgressWithoutACrash() throws Exception {
        // Built directly, so its private WeakReference to the activity can be cleared by
        // reflection, as if the screen were gone.
        FullPdfDownloadTask task = new FullPdfDownloadTask(activity, activity.getEntry(), new EpaperCreator(41, "Stadtausgabe"));
        Field context = FullPdfDownloadTask.class.getDeclaredField("context");
        context.setAccessible(true);
        ((WeakReference<?>) context.get(task)).clear();
        backend.stop();
        // Runs on the test thread with the backend stopped, so the request fails; the test needs
        // it to return without throwing.
        task.run();
        // Progress reported after the failure still reaches the entry's bar through the main
        // looper, while no notification is posted.
        task.doProgess(20, 100);
        waitFor(() -> ((ProgressBar) entry.findViewById(R.id.mProgressbar)).getProgress() == 20);
        assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
