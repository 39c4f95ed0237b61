package de.pelsavia.framework.core.config.models;

/**
 * A page shown on start when the config names one.
 */
public class WelcomeScreen {
    public String url;

    public static boolean shouldShow() {
        FcmsConfig config = FcmsConfig.get();
        return config != null && config.welcomeScreen != null && config.welcomeScreen.url != null;
    }
}
