/*
 * Wraps Google Mobile Ads for the game activity: one banner view pinned to the bottom of the
 * screen, plus one cached interstitial and one cached rewarded ad. The constructor configures the
 * SDK and starts all three loads. The show methods display a cached full-screen ad, or start a new
 * load when none is cached. Each full-screen ad has a FullScreenCallback that pauses the game's
 * JavaScript when the ad shows. On dismissal or show failure that callback clears the cached ad,
 * reports to the AdsListener with the id from the last show call, and resumes the game. Per-type
 * enabled flags gate both loading and showing.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.AdsListener;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsModel {

    /**
     * Tells the shared FullScreenCallback which cached ad to clear and which listener callbacks to
     * use.
     */
    enum AdType {
        BANNER, INTERSTITIAL, REWARDED
    }

    private static final String BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_VIDEO_ID = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Cast to Activity to add the banner and show ads, and to AppActivity in the banner show and
     * hide methods, so it must be an AppActivity instance.
     */
    private final Context context;

    private AdView adView;

    /**
     * Cached rewarded ad. It is null before the first load completes and after a failed load, a
     * dismissal or a failed show.
     */
    private RewardedAd mVideoAds;
    private InterstitialAd mInterstitialAd;

    /**
     * Set true when a banner loads. A later failed load clears it only while the banner is
     * disabled.
     */
    private boolean isBannerAdsExist = false;
    private boolean isInterstitialAdsExist = false;

    private boolean isBannerEnabled = true;
    private boolean isInterstitialEnabled = true;
    private boolean isRewardedVideoEnabled = true;

    /**
     * Id from the most recent show call. It is echoed back in the listener's close and failure
     * callbacks so the caller can match them to its request.
     */
    private String rewardedVideoAdsParam = "";
    private String interstitialAdsParam = "";

    private AdsListener listener = null;
    /**
     * Reset to false by each showRewardedVideoAds call and set true by the reward callback. Its
     * value is reported when the ad is dismissed.
     */
    boolean hasRewarded = false;

    public AdsModel(Context context) {
        this.context = context;

        // init reads the context, so the field must be assigned first.
        init();
    }

    private void init() {
        // Marks every later ad request as child-directed. It must run before initialize and before
        // any load for the setting to apply to them.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment( RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Initialization is asynchronous and only logs adapter status; the loads below start at
        // once without waiting for it.
        MobileAds.initialize(context, initializationStatus -> Log.d("cocos", initializationStatus.getAdapterStatusMap().toString() ));
        initRewardedVideoAds();
        initBannerAds();
        initInterstitialAds();
    }

    private void initBannerAds() {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT_ID);
        adView.setAdListener(new BannerAdListener());
        // The load starts before the view is attached. addContentView then overlays the banner
        // over the activity content, full width, at the bottom centre.
        loadBannerAds();

        ((Activity) context).addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void initInterstitialAds() {
        loadInterstitialAds();
    }

    private void initRewardedVideoAds() {
        loadRewardedVideoAds();
    }

    private void loadBannerAds() {
        // Each loadAd call on the same AdView requests a new banner into that one view.
        if (!isBannerEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAds() {
        if (!isInterstitialEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        // On success the ad is cached and given its own callback, so that showing it pauses and
        // resumes the game.
        InterstitialAd.load(context, INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenCallback(AdType.INTERSTITIAL));
                        Log.d("cocos", "Intertitial Ads loaded");
                        isInterstitialAdsExist = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("cocos", loadAdError.toString());
                        mInterstitialAd = null;
                        isInterstitialAdsExist = false;
                        Log.d("cocos", "Intertitial Ads failed to load: " + interstitialAdsParam);
                        // A failed load does not retry here; the next showInterstitialAds call
                        // starts another load.
                        listener.onFailedToLoadInterstitialAds(interstitialAdsParam);
                    }
                });
    }

    private void loadRewardedVideoAds() {
        if (!isRewardedVideoEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, REWARDED_VIDEO_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mVideoAds = rewardedAd;
                        mVideoAds.setFullScreenContentCallback(new FullScreenCallback(AdType.REWARDED));
                        Log.d("cocos", "Ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("cocos", loadAdError.toString());
                        mVideoAds = null;
                        // Like the interstitial path, a failed load only reports. The next
                        // showRewardedVideoAds call starts a new load.
                        listener.onFailedToLoadRewardedAds(rewardedVideoAdsParam);
                    }
                });
    }

    /**
     * Only the banner view is released; cached full-screen ads are left untouched.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * INVISIBLE keeps the banner's layout space, and pause stops its activity. Both run on the UI
     * thread because they change a view.
     */
    public void hideBannerAds() {
        if (!isBannerEnabled) return;
        ((AppActivity) context).runOnUiThread(() -> {
            adView.setVisibility(View.INVISIBLE);
            adView.pause();
        });
    }

    public boolean isBannerAdsExist() {
        return isBannerAdsExist;
    }

    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    public boolean isInterstitialAdsExist() {
        return isInterstitialAdsExist;
    }

    public boolean isInterstitialEnabled() {
        return isInterstitialEnabled;
    }

    public boolean isRewardedVideoEnabled() {
        return isRewardedVideoEnabled;
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void setAdsListener(AdsListener adsListener) {
        listener = adsListener;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        // On enable, the flag is set before showBannerAds, because that method returns early while
        // the flag is false. On disable, hideBannerAds runs while the flag is still true, for the
        // same reason, and only then is the flag cleared.
        if (isBannerEnabled == bannerEnabled) return;
        if (bannerEnabled) {
            isBannerEnabled = true;
            showBannerAds();
        } else {
            hideBannerAds();
        }
        isBannerEnabled = bannerEnabled;
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        if (isInterstitialEnabled == interstitialEnabled) return;
        // Only gates future loads and show calls; an interstitial already cached stays in memory.
        isInterstitialEnabled = interstitialEnabled;
    }

    public void setRewardedVideoEnabled(boolean rewardedVideoEnabled) {
        if (isRewardedVideoEnabled == rewardedVideoEnabled) return;
        isRewardedVideoEnabled = rewardedVideoEnabled;
    }

    public void showBannerAds() {
        if (!isBannerEnabled) return;
        ((AppActivity) context).runOnUiThread(() -> {
            adView.setVisibility(View.VISIBLE);
            adView.resume();
        });
    }

    public void showInterstitialAds(String id) {
        if (!isInterstitialEnabled) return;
        // Stored before showing so the dismissal or failure callback can report it.
        interstitialAdsParam = id;
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) context);
        } else {
            // With nothing cached, this call shows nothing; it only starts a load so that a later
            // call can show the ad.
            loadInterstitialAds();
        }
    }

    public void showRewardedVideoAds(String id) {
        if (!isRewardedVideoEnabled) return;
        rewardedVideoAdsParam = id;
        // Reset before showing, so a dismissal without a reward reports false.
        hasRewarded = false;
        if (mVideoAds != null) {
            mVideoAds.show((Activity) context, rewardItem -> {
                Log.d("cocos", "The user earned the reward.");
                hasRewarded = true;
            });
        }
        else {
            // No ad is shown on this call; the listener hears nothing until the ad is closed or a
            // load fails.
            loadRewardedVideoAds();
        }
    }

    class BannerAdListener extends AdListener {

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("cocos", "Banner Ads failed to load");
            // While the banner is enabled, a failure keeps a true flag from an earlier successful
            // load.
            if (!isBannerEnabled) isBannerAdsExist = false;
        }

        @Override
        public void onAdLoaded() {
            Log.d("cocos", "Banner Ads loaded");
            isBannerAdsExist = true;
            // A disabled banner is made GONE, which frees its layout space, unlike the INVISIBLE
            // used by hideBannerAds.
            adView.setVisibility(isBannerEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One instance is attached to each loaded full-screen ad. adType picks which cached field and
     * listener method each event uses.
     */
    class FullScreenCallback extends FullScreenContentCallback {

        private final AdType adType;

        FullScreenCallback(AdType adType) {
            this.adType = adType;
        }

        @Override
        public void onAdClicked() {
            Log.d("cocos", "Ad was clicked.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("cocos", "Ad dismissed fullscreen content.");

            if (adType == AdType.REWARDED) {
                // Cleared before reloading, so show calls made before the new ad arrives start a
                // load instead of reusing the ad that was shown.
                mVideoAds = null;
                if(listener != null)
                    listener.onRewardedAdsClosed(rewardedVideoAdsParam, hasRewarded);
                // Preloads the next rewarded ad right after the listener is told about this one.
                loadRewardedVideoAds();
            } else if (adType == AdType.INTERSTITIAL) {
                Log.d("cocos", "Intertitial Ads closed: " + interstitialAdsParam);
                if(listener != null)
                    listener.onInterstitialAdsClosed(interstitialAdsParam);
                mInterstitialAd = null;
                isInterstitialAdsExist = false;
                loadInterstitialAds();
            }

            // Pairs with pauseGame in onAdShowedFullScreenContent. The script is evaluated on the
            // game thread, which is where the JavaScript bridge runs.
            CocosHelper.runOnGameThread(() -> {
                CocosJavascriptJavaBridge.evalString("window.resumeGame();");
            });

        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.e("cocos", "Ad failed to show fullscreen content.");

            if (adType == AdType.REWARDED) {
                // Unlike dismissal, no reload happens here, and the failure is reported through
                // the failed-to-load callbacks.
                mVideoAds = null;
                listener.onFailedToLoadRewardedAds(rewardedVideoAdsParam);
            } else if (adType == AdType.INTERSTITIAL) {
                mInterstitialAd = null;
                listener.onFailedToLoadInterstitialAds(interstitialAdsParam);
            }

            CocosHelper.runOnGameThread(() -> {
                CocosJavascriptJavaBridge.evalString("window.resumeGame();");
            });
        }

        @Override
        public void onAdImpression() {
            Log.d("cocos", "Ad recorded an impression.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("cocos", "Ad showed fullscreen content.");

            // Pauses the game while the full-screen ad covers it. Dismissal or a failed show later
            // resumes it.
            CocosHelper.runOnGameThread(() -> {
                CocosJavascriptJavaBridge.evalString("window.pauseGame();");
            });

        }
    }
}
