package de.pelsavia.framework.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class Json {
    /** The JSON object as nested maps, in the order of its keys. */
    public Map<String, Object> decode(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }
}
