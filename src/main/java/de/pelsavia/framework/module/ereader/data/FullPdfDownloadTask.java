/*
 * Downloads an ePaper's full PDF on a background thread and shows its progress both in a list
 * entry and in a notification. run calls preExecute, download and onPostExecute in that order on
 * the calling thread, while every view change is posted to a Handler on the main looper.
 * preExecute sets the target path and file name, which download and doesPdfExist then read.
 * download asks a JSON web service for a download URL and passes this object to
 * HttpRequest.getFile as the callback. The isRunning flag, which the cancel button clears, decides
 * whether onPostExecute opens the file or only resets the UI.
 */
package de.pelsavia.framework.module.ereader.data;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import de.azmuenchen.app.R;
import de.pelsavia.framework.module.ereader.activity.EreaderActivity;
import de.pelsavia.framework.module.ereader.ui.DownloadNotification;
import de.pelsavia.framework.module.navigation.view.listentry.ProgressListEntry;
import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.BasicClass;
import de.pelsavia.framework.utility.FileSystemHelper;
import de.pelsavia.framework.utility.ICallbackFromDownload;
import de.pelsavia.framework.utility.Json;
import de.pelsavia.framework.utility.SharedPrefsController;
import de.pelsavia.framework.utility.SystemInterface;
import de.pelsavia.framework.utility.UtilsMap;
import de.pelsavia.framework.utility.ui.UiHelperClass;
import de.pelsavia.framework.utility.web.webservice.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

import org.json.JSONObject;

/**
 * Die Klasse erlaubt den Download von PDF-Dokumenten.
 */
public class FullPdfDownloadTask extends BasicClass implements Runnable, ICallbackFromDownload {
  /** Pfad, in dem das PDF abgespeichert wird. */
  private String path = null;
  /** der Name des PDF Dokumentes. */
  private String fileName = null;
  /** Referenz auf den Epaper Creator. */
  private EpaperCreator creator = null;
  /** Das Exceptionobjekt. */
  private Exception exception = null;
  /** Der Counter zum festlegen der Intervalle der Updates. */
  private int counter = 20;
  /** Läuft der Thread noch. */
  private volatile boolean isRunning = false;

  /**
   * Copied from the creator's ePaper in preExecute and used in the web-service URL and the stored
   * file name lookup.
   */
  private int epaperId;
  /**
   * Set once in the constructor, so creating the notification and cancelling it use the same id.
   */
  private int idOfNotification = 0;
  private ProgressListEntry entry;
  /**
   * Held weakly, so each use reads get(), and most uses skip their work when it returns null.
   */
  private final WeakReference<Context> context;
  /**
   * Bound to the main looper, so the posted runnables can touch views even though run executes on
   * a worker thread.
   */
  private Handler handler = null;
  private DownloadNotification downloadNotification = null;
  /**
   * Visibility of the icon before preExecute hid it, so resetUi can restore it.
   */
  private int iconVisibleState;
  /**
   * Recorded in run, so the cancel button can interrupt the worker thread.
   */
  private Thread thread = null;

  /**
   * Konstruktor.
   * 
   * @param context
   *          der aufrufende Context.
   * @param entry
   *          die entsprechende Listview.
   * @param creator
   *          der EpaperCreator.
   */
  public FullPdfDownloadTask(Context context, ProgressListEntry entry, EpaperCreator creator) {
    this.entry = entry;
    this.creator = creator;

    this.context = new WeakReference<>(context);
    // The notification id is the ePaper id plus one, for example ePaper 41 gives notification 42.
    this.idOfNotification = (creator.getEpaper().getId() + 1);
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void run() {
    isRunning = true;
    // Must be set before preExecute posts the button listener that reads getThread().
    thread = Thread.currentThread();

    // The three steps run in sequence on this thread; only their UI work is deferred to the main
    // thread.
    preExecute();
    download();
    onPostExecute();

    isRunning = false;
  }

  /**
   * Wird ausgeführt, bevor der eigentliche Download startet.
   */
  private void preExecute() {
    try {
      epaperId = creator.getEpaper().getId();

      getLogger().debug("Download f\u00fcr die ePaperId " + epaperId + " angefordert");

      Context context = this.context.get();

      // Pfad setzen
      if (context != null) {
        // The path is the public Downloads directory plus a folder named after the app label; if
        // the context is already gone, path stays null.
        path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + context.getResources().getString(R.string.label_name) + File.separator;
      }

      // Dateinamen setzen
      String newFileName = SharedPrefsController.getInstance().getFullPdfFileName(epaperId);
      // A file name stored in shared preferences wins; otherwise the id is used, for example
      // ePaper 7 gives "7.pdf".
      if (newFileName != null) {
        fileName = newFileName;
      } else {
        fileName = epaperId + ".pdf";
      }

      // UI auf dem MainThread vorbereiten
      handler.post(new Runnable() {
        @Override
        public void run() {
          // Runs later on the main thread, possibly after download has already started.
          View root = entry.getRoot();

          UiHelperClass helper = new UiHelperClass();
          TextView mText = root.findViewById(R.id.list_entry_text);

          // Visibility des icons des Button
          View icon = root.findViewById(R.id.list_entry_icon);
          // Saved before hiding so that resetUi can choose between showing and removing the icon.
          iconVisibleState = icon.getVisibility();
          helper.hide(icon);

          ProgressBar mProgressbar = root.findViewById(R.id.mProgressbar);
          View mButton = root.findViewById(R.id.mButton);

          // Texte setzen
          mText.setText("");
          mText.setText("Fortschritt: ");

          // Fortschritt zurück setzen
          mProgressbar.setProgress(0);
          helper.showView(mProgressbar);

          // Button click liste setzen
          mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Interrupts the worker and clears isRunning, so a pending download is skipped and
              // onPostExecute only resets the UI; onCancelled resets it right away as well.
              getThread().interrupt();

              isRunning = false;

              onCancelled();
            }
          });

          helper.showView(mButton);
        }
      });
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Erlaubt den Download der PDF-Datei.
   */
  private void download() {
    // Zero means no toast; each failure branch below replaces it with a string resource id.
    int message = 0;

    Context context = this.context.get();

    // Nothing is fetched if the file already exists or the task was cancelled; onPostExecute can
    // still open an existing file.
    if (!doesPdfExist() && isRunning) {
      try {
        // get link to data
        JSONObject jsonData = new HttpRequest().getJson(BaseClass.getInstance().buildBaseUrlHttps("_fWS/json/epaper/" + epaperId + "/generateDownload/"));

        if (jsonData != null) {
          // get download link
          String absoluteDownloadUrl = UtilsMap.getString("data", "absolutDownloadUrl", new Json().decode(jsonData.toString()));

          if (absoluteDownloadUrl != null) {
            // Checked again because the JSON request may take long enough for the user to cancel.
            if (isRunning) {
              URL targetUrl = new URL(absoluteDownloadUrl);

              // Download durchführen
              new HttpRequest().getFile(targetUrl.toString(), path, fileName, null, this);
            }
          } else {
            // A response without a download URL is reported as not logged in; exception is set so no
            // file gets opened.
            message = R.string.download_pdf_error_user_is_not_logged_in;
            this.exception = new Exception();
          }
        } else {
          // A null JSON response gets its own message, but exception stays null.
          message = R.string.download_pdf_data_error;
        }
      } catch (IOException e) {
        // This also catches a malformed download URL, because MalformedURLException is an
        // IOException.
        this.exception = e;

        message = R.string.download_pdf_error_io;
      } catch (Exception e) {
        this.exception = e;

        getLogger().error(e);

        message = R.string.download_pdf_error;
      } finally {
        // Each failure path sets one message; on success, or with the context gone, no toast appears.
        if (message != 0 && context != null) {
          SystemInterface.showToast(context, context.getResources().getString(message), Toast.LENGTH_LONG);
        }
      }
    }
  }

  /**
   * Erlaubt den Check, ob eine Datei eines bestimmten fileNames auf dem Gerät bereits existiert.
   * 
   * @return true = FileName gibt es, ansonsten false.
   */
  private boolean doesPdfExist() {
    // Re-reads the stored name so that a name saved after preExecute replaces the default
    // "<id>.pdf".
    String newFileName = SharedPrefsController.getInstance().getFullPdfFileName(epaperId);

    if (newFileName != null) {
      fileName = newFileName;
    }

    return new FileSystemHelper().doesFileExist(path, fileName);
  }

  /**
   * Wird nach Beenden des Threads ausgeführt.
   */
  private void onPostExecute() {
    // A cancelled task skips opening the file and only resets the UI and the notification.
    if (!isRunning) {
      onCancelled();

      return;
    }

    try {
      handler.post(new Runnable() {
        @Override
        public void run() {
          resetUi();

          resetNotifications();

          // Datei öffnen
          Context context = FullPdfDownloadTask.this.context.get();
          // Opening needs no recorded exception and the file present on disk; the existence check
          // runs again here on the main thread.
          if (exception == null && doesPdfExist() && context != null) {
            SystemInterface.showToast(context, "Das PDF " + fileName + " liegt unter Download" + File.separator + context.getResources().getString(R.string.label_name) + ".", Toast.LENGTH_LONG);

            new FileSystemHelper().openPdfFile(context, path, fileName);
          }
        }
      });
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  @Override
  public void doProgess(long current, long max) {
    try {
      // Percentage in whole numbers, for example 512 of 2048 bytes gives 25; a max of 0 throws an
      // ArithmeticException, which is caught and logged.
      final int mProgress = (int) ((current * 100) / max);

      handler.post(new Runnable() {
        @Override
        public void run() {
          Context context = FullPdfDownloadTask.this.context.get();

          // The notification is built on the first progress call that has a context, and the
          // context must be an Activity for the cast to its resume intent.
          if (downloadNotification == null && context != null) {
            downloadNotification = new DownloadNotification(context);

            downloadNotification.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("Lade PDF f\u00fcr " + creator.getEpaper().getEpaperData().getEdition()).setContentText("Download-Prozess l\u00e4uft").setTicker("").setPendingIntent(SystemInterface.getPendingIntentToResumeToActivity((Activity) context, EreaderActivity.class)).setMaxProgress(100).setProgress(mProgress).setId(idOfNotification).adjust(context);
          }

          View root = entry.getRoot();

          ProgressBar mProgressbar = root.findViewById(R.id.mProgressbar);

          mProgressbar.setIndeterminate(false);
          mProgressbar.setMax(100);
          mProgressbar.setProgress(mProgress);

          // Notification nur in 20er-Schritten aktualisieren
          if (mProgress >= counter && counter <= 100 && context != null) {
            downloadNotification.setProgress(mProgress).adjust(context);

            // Rounds down to the last multiple of 20 and adds 20, for example progress 47 sets
            // counter to 60; after 100 it becomes 120 and no further updates happen.
            counter = mProgress / 20 * 20 + 20;
          }
        }
      });
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Wird bei der Unterbrechung ausgeführt.
   */
  private void onCancelled() {
    // Posted to the main thread because the button click and onPostExecute may call it from
    // different threads.
    try {
      handler.post(new Runnable() {
        @Override
        public void run() {
          resetUi();

          resetNotifications();
        }
      });
    } catch (Exception e) {
      getLogger().error(e);
    }
  }

  /**
   * Macht das Layout wieder richtig.
   */
  private void resetUi() {
    View root = entry.getRoot();

    UiHelperClass helper = new UiHelperClass();

    View icon = root.findViewById(R.id.list_entry_icon);
    // Any saved state other than GONE leads to showView, so an icon that was INVISIBLE comes back
    // through showView.
    if (iconVisibleState != View.GONE) {
      helper.showView(icon);
    } else {
      helper.goneView(icon);
    }

    ProgressBar mProgressbar = root.findViewById(R.id.mProgressbar);
    helper.hide(mProgressbar);

    View mButton = root.findViewById(R.id.mButton);
    helper.hide(mButton);

    // Titel wiederherstellen
    TextView mText = root.findViewById(R.id.list_entry_text);

    mText.setText("");
    // Clears the "Fortschritt: " label set in preExecute and puts the entry title back.
    mText.setText(entry.getTitle());
  }

  /**
   * Entfernt die Download-Notification.
   */
  private void resetNotifications() {
    // Cleared so that a later progress call builds a fresh notification.
    downloadNotification = null;
    SystemInterface.cancelNotification(context.get(), idOfNotification);
  }

  /**
   * @return the thread
   */
  @Override
  public Thread getThread() {
    // The thread that runs the download.
    return thread;
  }

  /**
   * @return the isRunning
   */
  @Override
  public boolean isRunning() {
    // True only between the start of run and its end, or until the cancel button clears it.
    return isRunning;
  }

}
