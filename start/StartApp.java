// The README's start: launches the app under Robolectric against the backend replacement
// (stubs/backend) and prints each step, from StartUpActivity to the main browser. Robolectric's
// WebView loads nothing, so where start-up waits for a page it plays the WebView's part.
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import backend.BackendServer;

import de.azmuenchen.app.R;
import de.pelsavia.framework.TestSupport;
import de.pelsavia.framework.core.config.AndroidConfigDirFactory;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.mainbrowser.MainBrowserActivity;
import de.pelsavia.framework.module.startup.StartUpActivity;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend is started before StartUpActivity is built, so the config request made
        // during start-up gets an answer.
        BackendServer backend = TestSupport.startBackend();
        System.out.println("[start] backend replacement on " + backend.url());
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        System.out.println("[start] StartUpActivity launched");
        WebView cache = startUp.findViewById(R.id.cacheWebView);
        // This waits for either of the two ways start-up can move on: it finished by itself, or it
        // asked the cache WebView to load a page.
        TestSupport.waitFor(() -> startUp.isFinishing() || shadowOf(cache).getLastLoadedUrl() != null);
        System.out.println("[start] config fetched from the backend: " + new TreeMap<>(FcmsProperties.getInstance()));
        System.out.println("[start] config stored in " + new AndroidConfigDirFactory().getPathToProperties());
        // This branch runs only when start-up is still waiting for that page. Passing the last
        // loaded URL to the client's onPageFinished lets start-up continue.
        if (!startUp.isFinishing()) {
            String url = shadowOf(cache).getLastLoadedUrl();
            System.out.println("[start] offline cache loads " + url + "; the WebView reports the page finished");
            shadowOf(cache).getWebViewClient().onPageFinished(cache, url);
        }
        // If start-up launched nothing, Robolectric returns null here, and the getComponent call
        // below throws and fails the test.
        Intent next = shadowOf(startUp).getNextStartedActivity();
        System.out.println("[start] StartUpActivity finished: " + startUp.isFinishing() + "; it started "
                + next.getComponent().getClassName() + " with startCode " + next.getIntExtra("startCode", 0));
        // The browser is built from the very intent start-up sent, so extras such as startCode
        // reach it as they would in the app.
        MainBrowserActivity browser = Robolectric.buildActivity(MainBrowserActivity.class, next).setup().get();
        System.out.println("[start] main browser opened on " + shadowOf(browser.getBrowser()).getLastLoadedUrl());
        backend.stop();
    }
}
