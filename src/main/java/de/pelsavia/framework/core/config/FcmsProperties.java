package de.pelsavia.framework.core.config;

import java.util.Properties;

/**
 * The app config as flat keys ("ereader.defaultShowLayers"); lists are comma-separated.
 */
public class FcmsProperties extends Properties {
    private static final FcmsProperties INSTANCE = new FcmsProperties();

    public static FcmsProperties getInstance() {
        return INSTANCE;
    }

    public boolean getBool(String key) {
        return Boolean.parseBoolean(getProperty(key));
    }
}
