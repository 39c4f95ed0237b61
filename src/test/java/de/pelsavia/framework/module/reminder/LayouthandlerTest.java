/*
 * Tests the rating reminder dialog that the main browser shows after enough app starts. setUp
 * clears the config and sets thresholds of 3 starts, then 5 in remind-me mode, with 0 days for
 * both, so only start counts decide. startApp raises AppStartCounter to the wanted count, opens
 * the activity and returns the latest dialog. click presses a button and checks that the dialog
 * and the reminder flag are gone.
 */
package de.pelsavia.framework.module.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.mainbrowser.MainBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayouthandlerTest {
    private MainBrowserActivity activity;

    @Before
    public void setUp() {
        FcmsProperties config = FcmsProperties.getInstance();
        config.clear();
        config.setProperty("reminder.appStarts", "3");
        config.setProperty("reminder.days", "0");
        config.setProperty("reminder.remindMe.appStarts", "5");
        config.setProperty("reminder.remindMe.days", "0");
    }

    /** The app was started this many times, then the main browser opens. */
    private AlertDialog startApp(int starts) {
        // Counts upward only from the current value, so startApp(2) followed by startApp(3) adds
        // just one more start.
        for (int i = AppStartCounter.get(); i < starts; i++) {
            AppStartCounter.count();
        }
        activity = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the button's handler and the dismissal finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(Layouthandler.isReminderShown());
    }

    @Test
    public void theDialogShowsOnceTheAppWasStartedOftenEnoughAndNoEndsTheReminder() {
        // Two starts are below the threshold of three, so no dialog has been shown.
        assertEquals(null, startApp(2));
        AlertDialog dialog = startApp(3);
        assertTrue(dialog.isShowing());
        assertEquals("Jetzt bewerten", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Später", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Rating sits on the negative button, later on the neutral and declining on the positive,
        // and the tests press them by these constants.
        assertEquals("Nein, danke", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // One more start after declining must not make the reminder due again.
        AppStartCounter.count();
        assertFalse(ReminderController.isDue());
    }

    @Test
    public void rateOpensTheStoreAndEndsTheReminder() {
        click(startApp(3), DialogInterface.BUTTON_NEGATIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=de.azmuenchen.app", store.getDataString());
        AppStartCounter.count();
        assertFalse(ReminderController.isDue());
    }

    @Test
    public void laterStartsTheCountAgainInRemindMeMode() {
        click(startApp(3), DialogInterface.BUTTON_NEUTRAL);
        // Later resets the start count to zero and stores the current time.
        assertEquals(0, AppStartCounter.get());
        assertTrue(System.currentTimeMillis() - Timer.getTime() < 60_000);
        // Four starts stay below the remind-me threshold of five; the fifth makes it due.
        for (int i = 0; i < 4; i++) {
            AppStartCounter.count();
        }
        assertFalse(ReminderController.isDue());
        AppStartCounter.count();
        assertTrue(ReminderController.isDue());
    }
}
