/*
 * Callbacks that report how a rewarded or interstitial ad closed or failed, each with its data
 * string.
 */
package com.cocos.game.mvp.handler;

public interface AdsListener {
    void onRewardedAdsClosed(String data, Boolean isEarned);

    void onFailedToLoadRewardedAds(String data);

    void onInterstitialAdsClosed(String data);

    void onFailedToLoadInterstitialAds(String data);
}
