/*
 * Checks for a downloaded file, and hands a PDF to another app through the app's FileProvider
 * authority.
 */
package de.pelsavia.framework.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileSystemHelper {
    public boolean doesFileExist(String path, String fileName) {
        // A null part gives false instead of throwing, and isFile is false for a directory or a
        // missing path.
        return path != null && fileName != null && new File(path, fileName).isFile();
    }

    /** Opens the PDF in an app that shows PDFs. */
    public void openPdfFile(Context context, String path, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path, fileName)), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a PDF viewer the user gets a toast instead of a crash.
            SystemInterface.showToast(context, "Kein PDF-Programm installiert.", Toast.LENGTH_LONG);
        }
    }
}
