// Stand-in for the Cocos engine's script-to-native bridge: it keeps the one callback that the
// activity sets and hands it each (command, argument) pair that the script's side sends.
package com.cocos.lib;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;

    public static void setCallback(ICallback newCallback) {
        callback = newCallback;
    }

    /** The script's side: sends a command with its argument to the native callback. */
    public static void sendToNative(String arg0, String arg1) {
        callback.onScript(arg0, arg1);
    }
}
