/*
 * Flattens the backend's config JSON into FcmsProperties and writes them to config.properties in
 * the app's files directory, where AppConfigHandler.load reads them back. Nested objects become
 * dotted keys, and arrays become comma-joined strings.
 */
package de.pelsavia.framework.core.config;

import de.pelsavia.framework.core.app.ApplicationWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the config JSON into properties and keeps them on disk.
 */
public class AndroidConfigDirFactory {
    public void storeConfigToProperties(FcmsProperties properties, String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        // The JSON is parsed before this clear, so malformed JSON throws and leaves the old
        // properties intact. The clear keeps keys from an earlier config from surviving.
        properties.clear();
        store(properties, "", config);
    }

    private void store(FcmsProperties properties, String prefix, JSONObject object) throws JSONException {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                // Recursion builds the dotted key: {"ereader":{"defaultShowLayers":true}} gives
                // ereader.defaultShowLayers = "true".
                store(properties, prefix + key + ".", (JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    // The comma goes before every element except the first: ["a.com","b.com"]
                    // becomes "a.com,b.com", and an empty array becomes "".
                    list.append(i > 0 ? "," : "").append(array.getString(i));
                }
                properties.setProperty(prefix + key, list.toString());
            } else {
                // Numbers, booleans and JSON null are stored in string form, so a JSON null
                // becomes "null".
                properties.setProperty(prefix + key, String.valueOf(value));
            }
        }
    }

    public String getPathToProperties() {
        return new File(ApplicationWrapper.getInstance().getFilesDir(), "config.properties").getPath();
    }

    public void syncPropertiesToDisk(FcmsProperties properties, String path) throws IOException {
        // The whole file is overwritten. try-with-resources closes the stream even when store
        // throws.
        try (OutputStream out = new FileOutputStream(path)) {
            properties.store(out, null);
        }
    }
}
