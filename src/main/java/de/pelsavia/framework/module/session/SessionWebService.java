/*
 * Asks the backend's customer getUser service for the session's user, and maps the answer's data
 * object onto User with Gson.
 */
package de.pelsavia.framework.module.session;

import com.google.gson.Gson;

import de.pelsavia.framework.utility.web.webservice.FcmsWebservice;

import java.util.HashMap;

/**
 * The user of the current session.
 */
public class SessionWebService {
    public interface UserCallback {
        void onUser(User user);
    }

    public static class User {
        public String email;
        public boolean isEmailConfirmed;
        public int municipalityId;
    }

    /** Gives the session's user, or null when there is none. */
    public static void fetchUser(UserCallback callback) {
        new FcmsWebservice().call(response -> {
            User user = null;
            // A failed call, a status other than 1 or an answer without a data object each give
            // null. The callback runs on the web service thread.
            if (response != null && response.isSuccess() && response.getData().optJSONObject("data") != null) {
                user = new Gson().fromJson(response.getData().optJSONObject("data").toString(), User.class);
            }
            callback.onUser(user);
        }, "customer", "getUser", "0", new HashMap<>());
    }
}
