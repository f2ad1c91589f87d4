// Stand-in for the Cocos script's local storage: the values that the script's side stored, kept in
// the current app's private preferences, so they outlive the activity as the engine's store does.
package com.cocos.lib;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CocosLocalStorage {
    private static SharedPreferences items() {
        return ActivityThread.currentApplication().getSharedPreferences("CocosLocalStorage", Context.MODE_PRIVATE);
    }

    public static String getItem(String key) {
        return items().getString(key, null);
    }

    /** The script's side: stores a value under the key. */
    public static void setItem(String key, String value) {
        items().edit().putString(key, value).commit();
    }
}
