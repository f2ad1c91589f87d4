// Stand-in for the Google Mobile Ads SDK: no ad service is reached here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private static boolean nextClosedEarly = false;

    /** The viewer's side: the next rewarded ad shown is closed before its reward is earned. */
    public static void closeNextEarly() {
        nextClosedEarly = true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        request.load(context, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, nextClosedEarly ? null : () -> listener.onUserEarnedReward(new RewardItem()));
        nextClosedEarly = false;
    }
}
