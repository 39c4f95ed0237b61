/*
 * Tests the push preference screens against the backend from the TestSupport rule, or a local
 * HttpServer in one case. The root group fills in only after a fetch, so open() waits for its two
 * sections: the customer-topic section and the backend's further services. The tests check titles,
 * checkbox states and subtree Intents. They also check that a toggle is recorded by the backend
 * and subscribed through FirebaseMessaging, that the customer switch refuses changes offline, and
 * how a login changes that section.
 */
package de.pelsavia.framework.module.push.view;

import static de.pelsavia.framework.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import de.pelsavia.framework.TestSupport;
import de.pelsavia.framework.core.app.ApplicationWrapper;
import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.utility.web.webservice.HttpRequest;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushServiceActivityTest {
    @Rule
    public final TestSupport support = new TestSupport();

    /**
     * root_wrapper is the group that both push screens fill with their entries.
     */
    private static PreferenceGroup root(PreferenceActivity activity) {
        return (PreferenceGroup) activity.findPreference("root_wrapper");
    }

    /**
     * A count of two means both sections have loaded; waiting on the count follows the
     * asynchronous fetch instead of a fixed delay.
     */
    private PushServiceActivity open() throws InterruptedException {
        PushServiceActivity activity = Robolectric.buildActivity(PushServiceActivity.class).setup().get();
        waitFor(() -> root(activity).getPreferenceCount() == 2);
        return activity;
    }

    @Test
    public void theRootScreenShowsTheCustomerTopicSectionThenTheBackendsServices() throws Exception {
        PushServiceActivity activity = open();
        // The dialog last shown must be closed by the time both sections exist.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PreferenceGroup customer = (PreferenceGroup) root(activity).getPreference(0);
        assertEquals("Meine Themen", customer.getTitle());
        // Index 2 is the customer-topic switch; logged out, it stays checked but disabled.
        CheckBoxPreference toggle = (CheckBoxPreference) customer.getPreference(2);
        assertTrue(toggle.isChecked());
        assertFalse(toggle.isEnabled());

        PreferenceGroup more = (PreferenceGroup) root(activity).getPreference(1);
        assertEquals("Weitere Benachrichtigungen", more.getTitle());
        // Index 0 is not checked here; 1 and 2 are service checkboxes with the backend's states,
        // and 3 opens a subtree.
        assertEquals(4, more.getPreferenceCount());
        assertEquals("Eilmeldungen", more.getPreference(1).getTitle());
        assertTrue(((CheckBoxPreference) more.getPreference(1)).isChecked());
        assertFalse(((CheckBoxPreference) more.getPreference(2)).isChecked());
        // The subtree entry carries an explicit Intent to PushServiceSubActivity, with the tree id
        // and label as extras, the same extras the subtree test passes in.
        Intent sport = more.getPreference(3).getIntent();
        assertEquals(PushServiceSubActivity.class.getName(), sport.getComponent().getClassName());
        assertEquals("sport", sport.getStringExtra("treeId"));
        assertEquals("Sport", sport.getStringExtra("label"));
    }

    @Test
    public void aToggledServiceIsRecordedByTheBackendAndShownOnTheNextFetch() throws Exception {
        CheckBoxPreference lokales = (CheckBoxPreference) ((PreferenceGroup) root(open()).getPreference(1)).getPreference(2);
        // Calling the listener directly stands in for a tap; true means the change is accepted.
        assertTrue(lokales.getOnPreferenceChangeListener().onPreferenceChange(lokales, true));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("lokales"));
        // Polls the backend's tree JSON until lokales is stored as enabled, because the update
        // reaches the backend asynchronously; a failed request ends the test instead of being
        // retried.
        waitFor(() -> {
            try {
                return new HttpRequest().getString(support.backend().url() + "_fWS/json/pushservice/0/tree/", null)
                        .contains("\"lokales\":{\"label\":\"Lokales\",\"enabled\":true}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A fresh screen fetches again, so the checked box shows that the backend kept the change.
        PreferenceGroup more = (PreferenceGroup) root(open()).getPreference(1);
        assertTrue(((CheckBoxPreference) more.getPreference(2)).isChecked());
    }

    @Test
    public void theCustomerTopicSwitchRefusesAChangeOffline() throws Exception {
        PushServiceActivity activity = open();
        CheckBoxPreference toggle = (CheckBoxPreference) ((PreferenceGroup) root(activity).getPreference(0)).getPreference(2);
        // Clearing the active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // false rejects the change, so the box stays checked while a toast gives the reason.
        assertFalse(toggle.getOnPreferenceChangeListener().onPreferenceChange(toggle, false));
        assertEquals("Die App ist offline, bitte prüfen Sie die Netzwerkeinstellungen.", ShadowToast.getTextOfLatestToast());
        assertTrue(toggle.isChecked());
    }

    @Test
    public void theSubtreeScreenShowsItsTitleAndEntries() throws Exception {
        Intent intent = new Intent().putExtra("treeId", "sport").putExtra("label", "Sport");
        PushServiceSubActivity activity = Robolectric.buildActivity(PushServiceSubActivity.class, intent).setup().get();
        // The subtree screen lists its two entries directly under the root, in the backend's
        // order.
        waitFor(() -> root(activity).getPreferenceCount() == 2);
        assertEquals("Sport", activity.getTitle().toString());
        assertEquals("Fußball", root(activity).getPreference(0).getTitle());
        assertEquals("Eishockey", root(activity).getPreference(1).getTitle());
    }

    @Test
    public void aLoginFoundByTheSessionRefresherEnablesTheSwitch() throws Exception {
        PushServiceActivity activity = open();
        PreferenceGroup customer = (PreferenceGroup) root(activity).getPreference(0);
        Preference loginState = customer.getPreference(1);
        // This is the summary while logged out; the login below sets the cookie that the session
        // refresher then finds.
        assertEquals("Bitte melden Sie sich an, um Ihre Themen zu erhalten.", loginState.getSummary());
        TestSupport.login(support.backend());
        ((ApplicationWrapper) activity.getApplication()).startSessionRefresher();
        waitFor(() -> customer.getPreference(2).isEnabled());
        assertEquals("Sie sind angemeldet.", loginState.getSummary());
    }

    @Test
    public void aLoginChangeWithoutACustomerTopicSectionKeepsTheServices() throws Exception {
        // Answers every path with the same JSON holding a single service, so the screen has no
        // customer-topic section and only one top-level group.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":1,\"data\":{\"eilmeldungen\":{\"label\":\"Eilmeldungen\",\"enabled\":true}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("fcms.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            PushServiceActivity activity = Robolectric.buildActivity(PushServiceActivity.class).setup().get();
            waitFor(() -> root(activity).getPreferenceCount() == 1);
            // Setting the flag directly and idling the looper runs whatever reacts to the login
            // change; the single group must still hold its service at index 1.
            GlobalState.getInstance().setLogged(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Eilmeldungen", ((PreferenceGroup) root(activity).getPreference(0)).getPreference(1).getTitle());
        } finally {
            server.stop(0);
        }
    }
}
