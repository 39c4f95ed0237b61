/*
 * Small view helpers: a colour lookup, a coloured preference summary, a themed dialog builder and
 * visibility switches.
 */
package de.pelsavia.framework.utility.ui;

import android.content.Context;
import android.preference.Preference;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class UiHelperClass {
    public int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public void setColorOnPreferenceSummary(Preference preference, int color) {
        CharSequence summary = preference.getSummary();
        if (summary != null) {
            SpannableString colored = new SpannableString(summary);
            // The span covers the whole summary, from 0 to its length; a null summary is left as
            // it is.
            colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            preference.setSummary(colored);
        }
    }

    public AlertDialog.Builder getAlertDialogBuilder(Context context, int style) {
        return new AlertDialog.Builder(context, style);
    }

    public void hide(View view) {
        // INVISIBLE keeps the view's space in the layout, while GONE in goneView frees that space.
        view.setVisibility(View.INVISIBLE);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void goneView(View view) {
        view.setVisibility(View.GONE);
    }
}
