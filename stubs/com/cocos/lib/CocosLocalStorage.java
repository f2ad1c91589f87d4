// Stand-in for the Cocos script's local storage: the values that the script's side stored, kept in
// memory for the life of the process.
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class CocosLocalStorage {
    private static final Map<String, String> items = new HashMap<>();

    public static String getItem(String key) {
        return items.get(key);
    }

    /** The script's side: stores a value under the key. */
    public static void setItem(String key, String value) {
        items.put(key, value);
    }
}
