// Stand-in for the Google Mobile Ads SDK: no ad service is reached here. This is its own base of the
// full-screen ads: once shown, an ad reports shown and its impression, grants its reward if it has
// one, and is then closed by the viewer; on an activity that is finishing it fails to show. Each
// step comes later on the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, Runnable reward) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (activity.isFinishing()) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The activity is finishing"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (reward != null) reward.run();
            handler.post(callback::onAdDismissedFullScreenContent);
        });
    }
}
