// Stand-in for the Google Mobile Ads SDK: no ad service is reached here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
