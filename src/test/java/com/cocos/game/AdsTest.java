/*
 * Checks ads through the script calls that AppActivity hands to the engine. Each shown ad is
 * wrapped in pauseGame and resumeGame, and each result names the id or parameter it was shown for.
 * Failures come out as failure calls, and the banner's visibility follows show, hide and a stored
 * remove-ads purchase.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;

import java.util.List;

public class AdsTest extends GameTestCase {

    @Test
    public void aRewardedAdPausesRewardsAndResumesTheGame() {
        start();
        AppActivity.showRewardVideoAds("coin");
        idle();
        assertEquals(List.of("window.pauseGame();", "window.onAfterRewardedAdsShow('coin',true);",
                "window.resumeGame();"), scripts());

        // The next rewarded ad closes before its reward, so the second show reports false. Its
        // result is script index 4: the first show produced three scripts, then pauseGame comes at
        // index 3.
        RewardedAd.closeNextEarly();
        AppActivity.showRewardVideoAds("coin");
        idle();
        assertEquals("window.onAfterRewardedAdsShow('coin',false);", scripts().get(4));
    }

    @Test
    public void withoutNetworkTheRewardedAdFailsForItsId() {
        // The network is cut before the activity starts, so the failure is the last script rather
        // than part of a pause-resume sequence.
        goOffline();
        start();
        AppActivity.showRewardVideoAds("coin");
        idle();
        assertEquals("window.onFailedToShowRewardedAds('coin');", scripts().get(scripts().size() - 1));
    }

    @Test
    public void anInterstitialIsToldWithItsParameter() {
        start();
        AppActivity.showAdInterstitialWithParam("level2");
        idle();
        assertEquals(List.of("window.pauseGame();", "window.onAfterInterstitialAdsShow('level2');",
                "window.resumeGame();"), scripts());
    }

    @Test
    public void anInterstitialOnAFinishingActivityFailsToShow() {
        // finish() runs before the show, so the failure and resumeGame arrive with no pauseGame
        // before them.
        start().get().finish();
        AppActivity.showAdInterstitialWithParam("level2");
        idle();
        assertEquals(List.of("window.onFailedToShowInterstitialAds('level2');", "window.resumeGame();"), scripts());
    }

    @Test
    public void theBannerIsShownAndHidden() {
        AppActivity activity = start().get();
        // Right after start, the banner is visible; it is read as the last child added to the
        // content view.
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        AppActivity.hideBannerAd();
        // hideBannerAd uses INVISIBLE, not GONE, so the banner keeps its space in the layout.
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        AppActivity.showBannerAd();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void theBannerStaysHiddenForAnOwnerOfRemoveAds() {
        // A stored DonePurchase_removeads value of "true" in the AppActivity preferences marks
        // remove-ads as bought before the activity starts.
        app.getSharedPreferences("AppActivity", Context.MODE_PRIVATE).edit()
                .putString("DonePurchase_removeads", "true").commit();
        AppActivity activity = start().get();
        AppActivity.showBannerAd();
        // The banner is GONE here, unlike INVISIBLE after hideBannerAd, and showBannerAd does not
        // bring it back.
        assertEquals(View.GONE, banner(activity).getVisibility());
    }
}
