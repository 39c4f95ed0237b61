package de.pelsavia.framework.module.navigation.view.listentry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.azmuenchen.app.R;

/**
 * A list entry with a title, an icon, and a progress bar with a cancel button for a download.
 */
public class ProgressListEntry {
    private final View root;
    private final String title;

    public ProgressListEntry(Context context, String title) {
        this.title = title;
        root = LayoutInflater.from(context).inflate(R.layout.progress_list_entry, null);
        ((TextView) root.findViewById(R.id.list_entry_text)).setText(title);
    }

    public View getRoot() {
        return root;
    }

    public String getTitle() {
        return title;
    }
}
