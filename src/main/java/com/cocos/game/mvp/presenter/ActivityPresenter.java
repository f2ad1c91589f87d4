/*
 * Gives AppActivity one object for purchases, ads and analytics. The constructor builds an ads
 * model, an analytics model and a purchase model from the same activity, and each method forwards
 * its call unchanged to one of them. Results come back only through the listeners passed to the
 * three setters, so those listeners must be in place before the results they report. The lifecycle
 * methods reach only the ads model.
 */
package com.cocos.game.mvp.presenter;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.AdsListener;
import com.cocos.game.mvp.handler.FirebaseListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.model.AdsModel;
import com.cocos.game.mvp.model.AnalyticsModel;
import com.cocos.game.mvp.model.PurchaseModel;

public class ActivityPresenter {

    private final AdsModel adsModel;
    private final AnalyticsModel analyticsModel;
    private final PurchaseModel purchaseModel;

    /**
     * All three models are built here from the same activity and are never replaced, because the
     * fields are final.
     */
    public ActivityPresenter(AppActivity activity) {
        adsModel = new AdsModel(activity);
        analyticsModel = new AnalyticsModel(activity);
        purchaseModel = new PurchaseModel(activity);
    }

    // ==============================================================================================================
    // PURCHASE
    // ==============================================================================================================
    public void addInAppProduct(String sku) {
        // Registers a product that is kept after purchase. addConsumeProduct registers one that is
        // consumed after purchase, as the gem-pack test shows with onConsumeSucceed.
        purchaseModel.addInAppProduct(sku);
    }

    public void addConsumeProduct(String sku) {
        purchaseModel.addConsumeProduct(sku);
    }

    public void purchase(String sku) {
        // Returns nothing; success, failure, cancel and consume results arrive later through the
        // PurchaseListener given to setPurchaseListener.
        purchaseModel.purchase(sku);
    }

    public boolean isPurchased(String sku) {
        return purchaseModel.isPurchased(sku);
    }

    public String getPrice(String sku) {
        return purchaseModel.getPrice(sku);
    }

    public void getPurchasedHistory() {
        // Returns nothing; the restored or failed outcome can only reach the caller through the
        // purchase listener.
        purchaseModel.getPurchasedHistory();
    }

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseModel.setListener(listener);
    }

    // ==============================================================================================================
    // ADS
    // ==============================================================================================================
    public void showRewardedAds(String id) {
        // The id passes through unchanged, and the tests see it echoed back, as in
        // onAfterRewardedAdsShow('coin',true).
        adsModel.showRewardedVideoAds(id);
    }

    public void showAdInterstitial(String id) {
        adsModel.showInterstitialAds(id);
    }

    public void showBannerAd() {
        adsModel.showBannerAds();
    }

    public void hideBannerAd() {
        adsModel.hideBannerAds();
    }

    public void setBannerEnabled(boolean enabled) {
        // Only sets the flag in the ads model; whether a later show call is refused depends on
        // AdsModel.
        adsModel.setBannerEnabled(enabled);
    }

    public void setInterstitialEnabled(boolean enabled) {
        adsModel.setInterstitialEnabled(enabled);
    }

    public void setAdsListener(AdsListener listener) {
        adsModel.setAdsListener(listener);
    }

    public void onResume() {
        // Lifecycle forwarding reaches only the ads model; the lifecycle test shows the banner
        // pausing and resuming with the activity.
        adsModel.resume();
    }

    public void onPause() {
        adsModel.pause();
    }

    public void onDestroy() {
        // Only the ads model is released here; the analytics and purchase models get no teardown
        // call from the presenter.
        adsModel.destroy();
    }

    // ==============================================================================================================
    // ANALYTICS
    // ==============================================================================================================
    public void logEvent(String name) {
        analyticsModel.logEvent(name);
    }

    public void trackLayar(String layar) {
        // Records a screen view; the analytics test expects "Main Menu" logged as screen_name with
        // MainMenu as screen_class.
        analyticsModel.trackLayar(layar);
    }

    public void setRemoteConfigListener(FirebaseListener listener) {
        analyticsModel.setListener(listener);
    }

    public boolean isConnected() {
        // Uses AppActivity's static network check instead of a model, so it reads the live
        // connection each time it is called.
        return AppActivity.isOnline();
    }
}
