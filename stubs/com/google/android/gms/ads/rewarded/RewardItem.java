// Stand-in for the Google Mobile Ads SDK: no ad service is reached here. The reward that a viewer
// earned; the game reads nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
