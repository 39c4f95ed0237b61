/*
 * Builds plain alert dialogs and gives their buttons the brand colour.
 */
package de.pelsavia.framework.utility.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import de.azmuenchen.app.R;

public class AlertDialogHandler {
    /** A dialog with a title, a message and one button. */
    public static AlertDialog getSimpleAlertDialog(Activity activity, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNeutralButton(buttonText, listener).create();
    }

    /** Gives the dialog's buttons the app's colour once it shows. */
    public static void setTextColorOnDialogButtons(AlertDialog dialog) {
        // Buttons exist only once the dialog shows, so the colour is set in the show listener.
        // Calling this replaces any show listener set earlier.
        dialog.setOnShowListener(d -> {
            int color = ContextCompat.getColor(dialog.getContext(), R.color.brand);
            // The negative, neutral and positive buttons are coloured alike.
            for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
                dialog.getButton(which).setTextColor(color);
            }
        });
    }
}
