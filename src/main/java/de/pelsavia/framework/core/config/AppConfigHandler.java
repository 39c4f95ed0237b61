/*
 * Fetches the config JSON through ConfigWebService and loads the stored properties file back into
 * the FcmsProperties singleton.
 */
package de.pelsavia.framework.core.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppConfigHandler {
    public String getAndroidConfig(ConfigWebService webService) throws IOException {
        return webService.fetch();
    }

    /** Loads the stored config into FcmsProperties; null when none is stored. */
    public FcmsProperties load() throws IOException {
        File file = new File(new AndroidConfigDirFactory().getPathToProperties());
        // No file yet gives null, so callers must check.
        if (!file.exists()) {
            return null;
        }
        FcmsProperties properties = FcmsProperties.getInstance();
        try (InputStream in = new FileInputStream(file)) {
            // load adds to the singleton without clearing it, so keys already in memory stay
            // unless the file sets them.
            properties.load(in);
        }
        return properties;
    }
}
