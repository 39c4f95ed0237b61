/*
 * Builds and shows a non-cancelable reminder dialog with three buttons. Callers set the title and
 * message and the buttons on the shared builder, then call showReminderDialog, which creates the
 * dialog from the builder. The static isReminderShown flag is shared by all instances: it is set
 * on show and cleared when any button dismisses the dialog. Each button also updates
 * ReminderController, and the neutral one restarts AppStartCounter and Timer.
 */
package de.pelsavia.framework.module.reminder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.azmuenchen.app.R;
import de.pelsavia.framework.module.rating.Rating;
import de.pelsavia.framework.utility.BasicClass;
import de.pelsavia.framework.utility.ui.AlertDialogHandler;
import de.pelsavia.framework.utility.ui.UiHelperClass;

public class Layouthandler extends BasicClass {

    /**
     * Static, so it tracks the dialog across instances; it is read through the package-private
     * isReminderShown method.
     */
    private static boolean isReminderShown = false;

    private Context context = null;
    private AlertDialog.Builder builder = null;


    public Layouthandler(Context context) {
        // With a null context, the error is logged and context and builder are left null.
        if (null == context) {
            getLogger().panic("Konnte Reminder nicht erstellen. context == null");
            return;
        }

        this.context = context;
        builder = new UiHelperClass().getAlertDialogBuilder(context, R.style.Theme_MaterialDialog);
        init();
    }

    private void init() {
        // Back presses and outside taps cannot close the dialog, so it is closed only through the
        // three buttons, each of which clears the shown flag.
        builder.setCancelable(false);
    }

    protected void setTitleAndMessage(String title, String message) {
        // A null title or message aborts without touching the builder; empty strings are only
        // logged and are still applied.
        if (null == title || null == message) {
            getLogger().panic("Konnte Reminder nicht erstellen. title -> " + title + "; message -> " + message);
            return;
        }

        if (title.isEmpty() || message.isEmpty()) {
            getLogger().error("Ein Dialogstring war leer: title -> " + title + "; message -> " + message);
        }

        builder.setTitle(title);
        builder.setMessage(message);
    }

    protected void createButtons(String negativeMessage, String neutralMessage, String positiveMessage) {
        // The negative button opens the store rating page, closes the dialog and turns the
        // reminder off.
        builder.setNegativeButton(negativeMessage, ((dialog, which) -> {
            //Update Rating
            Rating.openGooglePlayToRate(context);

            hideReminderDialog(dialog);
            //Update Dialog
            ReminderController.toogleReminder(false);
        }));

        // The neutral button restarts the app-start counter and the timer and switches
        // ReminderController into remind-me mode.
        builder.setNeutralButton(neutralMessage, ((dialog, which) -> {
            hideReminderDialog(dialog);
            //Update Reminder
            AppStartCounter.reset();
            Timer.setTime();
            ReminderController.setRemindMeMode(true);
        }));

        // The positive button closes the dialog and turns the reminder off without opening the
        // rating page.
        builder.setPositiveButton(positiveMessage, ((dialog, which) -> {
            hideReminderDialog(dialog);
            //Update Rating und Remind
            ReminderController.toogleReminder(false);
        }));
    }

    protected void showReminderDialog() {
        // The dialog takes whatever title, message and buttons were set on the builder before this
        // call.
        AlertDialog dialog = builder.create();
        AlertDialogHandler.setTextColorOnDialogButtons(dialog);
        dialog.show();
        setReminderShown(true);
    }

    private void hideReminderDialog(DialogInterface dialog) {
        dialog.dismiss();
        setReminderShown(false);
    }

    private static void setReminderShown(boolean state) {
        isReminderShown = state;
    }

    static boolean isReminderShown() {
        return isReminderShown;
    }
}
