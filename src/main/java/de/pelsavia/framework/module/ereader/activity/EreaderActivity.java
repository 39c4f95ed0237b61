/*
 * Builds the e-paper from the intent extras, shows one ProgressListEntry labelled with its
 * edition, and on each tap hands a FullPdfDownloadTask to ThreadFactory.
 */
package de.pelsavia.framework.module.ereader.activity;

import android.app.Activity;
import android.os.Bundle;

import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.module.ereader.data.EpaperCreator;
import de.pelsavia.framework.module.ereader.data.FullPdfDownloadTask;
import de.pelsavia.framework.module.navigation.view.listentry.ProgressListEntry;
import de.pelsavia.framework.utility.ThreadFactory;

/**
 * The e-reader for the e-paper in the "epaperId" and "edition" extras; tapping its entry
 * downloads the full PDF.
 */
public class EreaderActivity extends Activity {
    private ProgressListEntry entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.onCreate(this);
        // A missing epaperId gives 0, and a missing edition gives null.
        EpaperCreator creator = new EpaperCreator(getIntent().getIntExtra("epaperId", 0), getIntent().getStringExtra("edition"));
        entry = new ProgressListEntry(this, creator.getEpaper().getEpaperData().getEdition());
        // Each tap starts a new task, so tapping during a download starts another one.
        entry.getRoot().setOnClickListener(v -> new ThreadFactory().trigger(new FullPdfDownloadTask(this, entry, creator)));
        setContentView(entry.getRoot());
    }

    public ProgressListEntry getEntry() {
        return entry;
    }
}
