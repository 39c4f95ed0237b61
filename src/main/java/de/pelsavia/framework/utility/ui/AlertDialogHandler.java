package de.pelsavia.framework.utility.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogHandler {
    /** A dialog with a title, a message and one button. */
    public static AlertDialog getSimpleAlertDialog(Activity activity, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNeutralButton(buttonText, listener).create();
    }
}
