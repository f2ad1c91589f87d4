// Stand-in for the Google Mobile Ads SDK: no ad service is reached here. A request fills when
// the device has an active network and fails with a network error when it has none; either way the
// outcome comes later on the main looper, never inside the call that asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** The stand-in's fill: runs onLoaded or onFailed later on the main looper. */
    public void load(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No active network"));
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
