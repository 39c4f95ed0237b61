/*
 * Decides what happens when a WebView is asked to open a URL: it is reloaded in the same view,
 * handed to another app or screen, copied, or refused with false. handleUrl runs a fixed chain of
 * checks in which the first match wins, so a URL never reaches the rules below the one that took
 * it. Schemes with their own behaviour (whatsapp, extern, payment, copytoclipboard, mailto, tel)
 * each go to a private helper whose result handleUrl returns. Any URL left over at the end goes to
 * UrlRouter.
 */
package de.pelsavia.framework.utility.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.annimon.stream.Stream;

import de.azmuenchen.app.R;
import de.pelsavia.framework.core.acitivity.BaseActivity;
import de.pelsavia.framework.core.app.ApplicationWrapper;
import de.pelsavia.framework.core.app.GlobalState;
import de.pelsavia.framework.core.config.FcmsProperties;
import de.pelsavia.framework.module.billing.FcmsServiceConnection;
import de.pelsavia.framework.module.billing.InAppCallbackData;
import de.pelsavia.framework.module.billing.PurchaseInitialisationListener;
import de.pelsavia.framework.module.externalbrowser.ExternalBrowserActivity;
import de.pelsavia.framework.module.mainbrowser.UrlRouter;
import de.pelsavia.framework.module.mainbrowser.layout.MainWebViewClient;
import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.BasicClass;
import de.pelsavia.framework.utility.SystemInterface;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;

public class UrlLoader extends BasicClass {

    /**
     * Substrings matched anywhere in the URL, query included. They are checked only after every
     * scheme rule, so a matching URL still gets its scheme handling first.
     */
    private final String[] ignoredUrls = {
        "tickaroo.com/embed"
    };

    /**
     * Returns false for null input, data:image URLs, ignored URLs, and when the extern or file
     * helpers report false. Every other path returns true.
     */
    public boolean handleUrl(WebView webView, String url) {
        getLogger().debug("handleUrl: " + url);

        if (webView == null || url == null) {
            getLogger().panic("Fehler in handleUrl - webView -> " + webView + ", url -> " + url);
            return false;
        }


        if (url.startsWith("file://")) {
            getLogger().debug("loading file ->" + url);
            URI uri = URI.create(url);
            webView.loadUrl(BaseClass.getInstance().buildBaseUrl(uri.getPath()));
            return true;
        }

        // These user REST URLs come before the offline check, so they are loaded in the WebView
        // even when the device is offline.
        if (url.contains("mein-int.publisher.example/REST/user") || url.contains("mein.publisher.example/REST/user")) {
            webView.loadUrl(url);
            return true;
        }

        // This check also comes before the offline rule, so inline images are never replaced by
        // the offline page.
        if (url.startsWith("data:image")) {
            return false;
        }

        // The offline page is used only when the device is offline, the offline cache is in use
        // and the "offlineCache" property is false. Script URLs need no network and skip it.
        if (!GlobalState.getInstance().isOnline() && GlobalState.getInstance().useOfflineCache() && !FcmsProperties.getInstance().getBool("offlineCache") && !url.startsWith("javascript:")) {
            // The same message goes to the toast and to the offline page.
            SystemInterface.showToast(webView.getContext(), "Die App ist offline, bitte prüfen Sie die Netzwerkeinstellungen.", Toast.LENGTH_LONG);
            new MainWebViewClient().loadOfflinePage(webView, url, "Die App ist offline, bitte prüfen Sie die Netzwerkeinstellungen.");
            return true;
        }

        Uri parsedUri = Uri.parse(url);


        if (url.startsWith("javascript:")) {
            webView.loadUrl(url);
            return true;
        }

        if (url.endsWith(".pdf") || url.contains("/storage/mediadl")) {
            return handleFileUrl(webView.getContext(), url);
        }

        // The rule is chosen by scheme alone. The URL is rewritten by convert before it is opened
        // outside the app.
        if (new ExceptionalUrl().isExceptional(parsedUri.getScheme())) {
            String targetUrl = new ExceptionalUrl().convert(url);
            BaseActivity.loadUrlInExternalBrowser(webView.getContext(), targetUrl);
            return true;
        }

        if (((ApplicationWrapper) (webView.getContext().getApplicationContext())).getExternalDomains().contains(FcmsUri.removeTrailingSlash(parsedUri.getHost() + parsedUri.getPath()))) {
            getLogger().error("Lade die Domain in externem Browser");
            BaseActivity.loadUrlInExternalBrowser(webView.getContext(), parsedUri.toString());
            return true;
        }
        if (((ApplicationWrapper) (webView.getContext().getApplicationContext())).getInAppDomains().contains(FcmsUri.removeTrailingSlash(parsedUri.getHost() + parsedUri.getPath()))) {
            getLogger().error("Lade die Domain in WebView");
            webView.loadUrl(parsedUri.toString());
            return true;
        }

        // Putting the constant first keeps a null scheme from throwing here and below. The
        // whatsapp and payment branches cast the WebView's context to Activity, so that context
        // must be an Activity.
        if ("whatsapp".equalsIgnoreCase(parsedUri.getScheme())) {
            return handleWhatsAppScheme((Activity) webView.getContext(), parsedUri);
        }

        if ("extern".equalsIgnoreCase(parsedUri.getScheme())) {
            return handleExternScheme(webView.getContext(), parsedUri);
        }

        if ("payment".equalsIgnoreCase(parsedUri.getScheme())) {
            return handlePaymentScheme((Activity) webView.getContext(), parsedUri);
        }

        if ("copytoclipboard".equalsIgnoreCase(parsedUri.getScheme())) {
            return handleClipBoardScheme(webView.getContext(), parsedUri, webView.getUrl());
        }

        if ("mailto".equalsIgnoreCase(parsedUri.getScheme())) {
            return handleMailToScheme(webView.getContext(), parsedUri);
        }

        if ("tel".equalsIgnoreCase(parsedUri.getScheme())) {
            return handleTelScheme(webView.getContext(), parsedUri);
        }

        // Returns false without routing when any ignored substring is found.
        if (Stream.of(ignoredUrls).anyMatch(url::contains)) {
            return false;
        }

        //all other urls
        new UrlRouter().inspect(url, webView);

        return true;
    }

    /**
     * Open File in external app
     */
    private boolean handleFileUrl(Context context, String url) {
        getLogger().debug("handleFileUrl ( " + url + " )");
        return BaseActivity.loadUrlInExternalBrowser(context, url);
    }

    /**
     * handle Extern Tag
     */
    private boolean handleExternScheme(Context context, Uri parsedUri) {
        getLogger().debug("handleExternScheme: " + parsedUri.toString());

        if (!parsedUri.isHierarchical()) {
            return false;
        }
        return new ExternalBrowserActivity().openInExternWebView(context, parsedUri.toString());
    }

    /**
     * handle PaymentScheme
     */
    private boolean handlePaymentScheme(Activity activity, Uri parsedUri) {
        getLogger().debug("handlePaymentScheme: " + parsedUri.toString());

        InAppCallbackData callbackData = new InAppCallbackData().setCallbackUrl(parsedUri.getQueryParameter("callbackUrl")).setItemType("inapp");
        FcmsServiceConnection.runListener(activity.getApplicationContext(), new PurchaseInitialisationListener(activity, parsedUri, callbackData, "inapp"));

        return true;
    }

    /**
     * handle Whats App deep link
     */
    private boolean handleWhatsAppScheme(Activity activity, Uri parsedUri) {
        String title, link;
        String fatalErrorMessage = activity.getResources().getString(R.string.whatsapp_fatal_error);
        String notInstalledMessage = activity.getResources().getString(R.string.whatsapp_not_installed);
        String url;
        try {
            // Decoding the whole URI also turns '+' into a space, so plus signs in the title or
            // link become spaces.
            url = URLDecoder.decode(parsedUri.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            getLogger().panic("Fehler handleWhatsAppScheme: Exception -> " + e + "; uri.toString() -> " + parsedUri.toString());
            SystemInterface.showToast(activity, fatalErrorMessage, Toast.LENGTH_LONG);
            return true;
        }
        try {
            // The title runs from fixed index 21 up to the first occurrence of the app URL scheme.
            // If that scheme starts at 40, the title is characters 21 to 39. If the scheme is
            // missing (indexOf gives -1) or starts before 21, substring throws and the error toast
            // is shown.
            title = url.substring(21, url.indexOf(BaseClass.getInstance().getUrlScheme()));
            getLogger().debug("title: " + title);
        } catch (IndexOutOfBoundsException e) {
            getLogger().panic("Fehler handleWhatsAppScheme: Der Titel konnte nicht aus String ausgeschnitten werden: uri.toString() -> " + parsedUri.toString());
            SystemInterface.showToast(activity, fatalErrorMessage, Toast.LENGTH_LONG);
            return true;
        }

        try {
            // The link is everything from the first occurrence of the app URL scheme to the end of
            // the decoded string.
            link = url.substring(url.indexOf(BaseClass.getInstance().getUrlScheme()), url.length());
            getLogger().debug("link: " + link);
        } catch (IndexOutOfBoundsException e) {
            getLogger().panic("Fehler handleWhatsAppScheme: Die Url konnte nicht aus String ausgeschnitten werden: uri.toString() -> " + parsedUri.toString());
            SystemInterface.showToast(activity, fatalErrorMessage, Toast.LENGTH_LONG);
            return true;
        }

        try {
            // The share intent is limited to the WhatsApp package, so startActivity fails when
            // that app is absent, and any exception is reported as "not installed".
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, title + " -- " + link);
            whatsAppIntent.setType("text/plain");
            whatsAppIntent.setPackage("com.whatsapp");
            activity.startActivity(whatsAppIntent);
        } catch (Exception e) {
            getLogger().debug("Die Teilen-Funktion steht nicht zur Verfügung, da WhatsApp nicht installiert ist.");
            SystemInterface.showToast(activity, notInstalledMessage, Toast.LENGTH_LONG);
        }
        return true;
    }

    /**
     * Copy url to clipboard
     */
    private boolean handleClipBoardScheme(Context context, Uri parsedUri, String webViewUrl) {
        if (context == null || parsedUri == null || webViewUrl == null) {
            getLogger().panic("Kann die Url nicht in Clipboard kopieren: context -> " + context + ", parsedUri -> " + parsedUri);
            return true;
        }

        try {
            String textToCopy;
            if (!parsedUri.getHost().isEmpty()) {
                textToCopy = parsedUri.toString().replace("copytoclipboard://", BaseClass.getInstance().getUrlScheme());
                textToCopy = FcmsUri.removeLeadingSlash(textToCopy);
            } else { //kein host -> Pfad der aktuellen WebView-Url
                textToCopy = BaseClass.getInstance().getMainUrlWithScheme() + FcmsUri.removeLeadingSlash(Uri.parse(webViewUrl).getPath());
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Einfügen", textToCopy);
            clipboard.setPrimaryClip(clip);
            SystemInterface.showToast(context, "Die URL wurde in Zwischenablage kopiert", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            getLogger().panic(e + " parsedUri -> " + parsedUri + ", webViewUrl -> " + webViewUrl);
            SystemInterface.showToast(context, "Es ist ein Fehler beim Kopieren der Url aufgetreten", Toast.LENGTH_SHORT);
        }
        return true;
    }

    /**
     * Open mailing App
     */
    private boolean handleMailToScheme(Context context, Uri parsedUri) {
        if (context == null || parsedUri == null) {
            getLogger().panic("Kann die Url nicht in Mailing-Programm öffnen: context -> " + context + ", parsedUri -> " + parsedUri);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(parsedUri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SystemInterface.showToast(context, "Kein Email-Programm installiert.", Toast.LENGTH_LONG);
            getLogger().error(e);
        }
        return true;
    }

    /**
     * Open Telephone App
     */
    private boolean handleTelScheme(Context context, Uri parsedUri) {
        if (context == null || parsedUri == null) {
            getLogger().panic("Kann die Url nicht in Tel-Programm öffnen: context -> " + context + ", parsedUri -> " + parsedUri);
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_DIAL, parsedUri));
        } catch (ActivityNotFoundException e) {
            SystemInterface.showToast(context, "Keine Telefon-App installiert.", Toast.LENGTH_LONG);
            getLogger().error(e);
        }
        return true;
    }
}
