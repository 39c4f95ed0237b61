package de.pelsavia.framework.utility.web.webservice;

import de.pelsavia.framework.core.analytics.Logger;
import de.pelsavia.framework.utility.BaseClass;
import de.pelsavia.framework.utility.ThreadFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * Calls the backend's web service _fWS/json/module/id/action/ off the UI thread. The callback gets
 * the answer, or null when there is none; it runs on that thread.
 */
public class FcmsWebservice {
    public interface Callback {
        void onResponse(Result response);
    }

    public static class Result {
        private final JSONObject data;

        Result(JSONObject data) {
            this.data = data;
        }

        /** The whole answer: status, issues and data. */
        public JSONObject getData() {
            return data;
        }

        /** Status 1: the backend did what was asked. */
        public boolean isSuccess() {
            return data.optInt("status") == 1;
        }
    }

    public void call(Callback callback, String module, String action, String id, Map<String, String> params) {
        new ThreadFactory().trigger(() -> {
            Result result = null;
            try {
                String url = BaseClass.getInstance().buildBaseUrlHttps("_fWS/json/" + module + "/" + id + "/" + action + "/");
                result = new Result(new JSONObject(new HttpRequest().getString(url, params)));
            } catch (Exception e) {
                Logger.getLogger(FcmsWebservice.class).error(e);
            }
            callback.onResponse(result);
        });
    }
}
