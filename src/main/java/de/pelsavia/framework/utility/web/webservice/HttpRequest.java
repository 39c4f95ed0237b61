/*
 * Opens HTTP connections that carry the web view's cookies for the URL and, when params are given,
 * send them as a UTF-8 url-encoded form body. Only a connection that answered 200 is handed on.
 * getString reads that body into a UTF-8 string, getJson parses such a string as a JSON object,
 * and getFile streams the body into a file while reporting progress and checking for a stop
 * between reads. Every public method disconnects when it is done.
 */
package de.pelsavia.framework.utility.web.webservice;

import android.webkit.CookieManager;

import de.pelsavia.framework.utility.ICallbackFromDownload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP requests with the web view's cookies for the URL, so they run in the user's session. With
 * params they are form POSTs, else GETs.
 */
public class HttpRequest {
    /**
     * Both timeouts are ten seconds. A null map writes no body, so the request stays a GET. An
     * empty map still turns on output and sends an empty form body. Any status other than 200
     * disconnects and throws IOException, so callers only ever get a readable body.
     */
    private HttpURLConnection open(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        if (params != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys and values are encoded separately and joined in the map's iteration order,
                // with no '&' before the first pair; {a=1, b=x y} gives a=1&b=x+y.
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body sends the request, so the response code below belongs to this POST;
            // for a GET, getResponseCode itself sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection;
    }

    public String getString(String url, Map<String, String> params) throws IOException {
        HttpURLConnection connection = open(url, params);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream. The whole body is buffered before decoding, so a
            // multibyte character split across two reads still decodes intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public JSONObject getJson(String url) throws IOException, JSONException {
        return new JSONObject(getString(url, null));
    }

    /**
     * Writes the file to path/fileName, telling the callback the progress. A download that the
     * callback stops leaves no file behind.
     */
    public void getFile(String url, String path, String fileName, Map<String, String> params, ICallbackFromDownload callback) throws IOException {
        HttpURLConnection connection = open(url, params);
        File file = new File(path, fileName);
        file.getParentFile().mkdirs();
        // This is -1 when the server sends no length. Progress then uses current as its own
        // maximum, e.g. 8192 of 8192 after the first read.
        long max = connection.getContentLengthLong();
        long current = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // isRunning is checked before each read, so a stop takes effect within one further
            // buffer of 8192 bytes.
            for (int n; callback.isRunning() && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                current += n;
                callback.doProgess(current, max > 0 ? max : current);
            }
        } finally {
            connection.disconnect();
            // The try has already closed both streams here, so the file is no longer open when it
            // is deleted. A failed read while the callback is still running keeps the partial
            // file.
            if (!callback.isRunning()) {
                file.delete();
            }
        }
    }
}
