package de.pelsavia.framework.module.reminder;

import android.content.Context;

import de.azmuenchen.app.R;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.utility.SharedPrefsController;

import java.util.concurrent.TimeUnit;

/**
 * The rating reminder: it is due once the app has been started often enough and long enough after
 * the waiting began, by the config's reminder.appStarts and reminder.days, or in remind-me mode
 * (after "later") by reminder.remindMe.appStarts and reminder.remindMe.days.
 */
public class ReminderController {
    private static final String KEY_ENABLED = "reminderEnabled";
    private static final String KEY_REMIND_ME = "reminderRemindMeMode";

    public static void toogleReminder(boolean enabled) {
        SharedPrefsController.getInstance().writeValue(KEY_ENABLED, String.valueOf(enabled));
    }

    public static void setRemindMeMode(boolean remindMe) {
        SharedPrefsController.getInstance().writeValue(KEY_REMIND_ME, String.valueOf(remindMe));
    }

    public static boolean isDue() {
        SharedPrefsController prefs = SharedPrefsController.getInstance();
        if ("false".equals(prefs.readValue(KEY_ENABLED)) || Layouthandler.isReminderShown()) {
            return false;
        }
        if (Timer.getTime() == 0) {
            Timer.setTime();
        }
        String prefix = "true".equals(prefs.readValue(KEY_REMIND_ME)) ? "reminder.remindMe." : "reminder.";
        FcmsProperties config = FcmsProperties.getInstance();
        int appStarts = Integer.parseInt(config.getProperty(prefix + "appStarts", "-1"));
        int days = Integer.parseInt(config.getProperty(prefix + "days", "-1"));
        long waited = System.currentTimeMillis() - Timer.getTime();
        return appStarts >= 0 && days >= 0 && AppStartCounter.get() >= appStarts && waited >= TimeUnit.DAYS.toMillis(days);
    }

    /** Shows the reminder dialog when it is due. */
    public static void showReminderIfDue(Context context) {
        if (isDue()) {
            Layouthandler handler = new Layouthandler(context);
            handler.setTitleAndMessage(context.getString(R.string.reminder_title), context.getString(R.string.reminder_message));
            handler.createButtons(context.getString(R.string.reminder_rate), context.getString(R.string.reminder_later), context.getString(R.string.reminder_no));
            handler.showReminderDialog();
        }
    }
}
