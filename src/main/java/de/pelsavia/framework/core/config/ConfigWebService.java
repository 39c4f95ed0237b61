/*
 * Fetches the Android config as one string over HTTPS from the backend, with no extra parameters.
 */
package de.pelsavia.framework.core.config;

import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.web.webservice.HttpRequest;

import java.io.IOException;

/**
 * The backend's Android config.
 */
public class ConfigWebService {
    public String fetch() throws IOException {
        return new HttpRequest().getString(BaseClass.getInstance().buildBaseUrlHttps("_fWS/json/config/0/android/"), null);
    }
}
