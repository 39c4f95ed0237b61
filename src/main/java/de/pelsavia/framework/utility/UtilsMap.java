/*
 * Reads one value two levels deep in decoded JSON maps; a missing level or a non-map inner value
 * gives null.
 */
package de.pelsavia.framework.utility;

import java.util.Map;

public class UtilsMap {
    /** map[key][subKey] as a string, or null. */
    public static String getString(String key, String subKey, Map<String, Object> map) {
        Object inner = map == null ? null : map.get(key);
        Object value = inner instanceof Map ? ((Map<?, ?>) inner).get(subKey) : null;
        return value == null ? null : String.valueOf(value);
    }
}
