// Stand-in for the Google Mobile Ads SDK: no ad service is reached here. The banner is a plain
// view of its ad size, a solid placeholder once an ad has loaded; its listener hears the load's
// outcome later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };
    private boolean paused = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Ignored here; the library's loadAd throws when no ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.load(getContext(), () -> {
            if (destroyed) return;
            setBackgroundColor(Color.rgb(255, 193, 7));
            adListener.onAdLoaded();
        }, loadAdError -> {
            if (!destroyed) adListener.onAdFailedToLoad(loadAdError);
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** For a test: whether the banner was paused last. */
    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.getHeight() * density), heightMeasureSpec));
    }
}
