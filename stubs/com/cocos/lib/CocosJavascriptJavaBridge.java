// Stand-in for the Cocos script engine: there is no script here, so each script handed to it is
// written to the log under the tag "CocosScript", in order, for a run or a test to read.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosScript";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
