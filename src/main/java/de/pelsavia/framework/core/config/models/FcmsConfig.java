/*
 * Gson parses the config JSON into a static instance that WelcomeScreen reads; get returns null
 * until initialize runs.
 */
package de.pelsavia.framework.core.config.models;

import com.google.gson.Gson;

/**
 * The config as read from its JSON.
 */
public class FcmsConfig {
    private static FcmsConfig config;

    public WelcomeScreen welcomeScreen;

    public static void initialize(String json) {
        config = new Gson().fromJson(json, FcmsConfig.class);
    }

    public static FcmsConfig get() {
        return config;
    }
}
