/*
 * Sets up Firebase Analytics and Remote Config for the activity and logs analytics events.
 * Construction applies a one-hour minimum fetch interval and in-app defaults, then starts
 * fetchAndActivate. When the fetch succeeds, the activated config goes to the FirebaseListener and
 * a toast is shown. logEvent and trackLayar both send events through the same analytics instance.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.cocos.game.R;
import com.cocos.game.mvp.handler.FirebaseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AnalyticsModel {

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private final Context context;
    /**
     * Receives the activated Remote Config after a successful fetch.
     */
    private FirebaseListener listener = null;

    public AnalyticsModel(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // The settings and defaults calls are asynchronous and are not awaited before the fetch
        // below starts.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // fetch data from firebase remote config
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(((Activity) context), task -> {
                    if (task.isSuccessful()) {
                        // The result is true when newly fetched values were activated and false
                        // when the active config was already current. The listener is called in
                        // both cases.
                        boolean updated = task.getResult();
                        listener.onRemoteConfigUpdated(mFirebaseRemoteConfig);
                        Log.d("cocos", "Config params updated: " + updated);
                        Toast.makeText(context, "Fetch and activate succeeded",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Fetch failed",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @SafeVarargs
    public final void logEvent(String event, Pair<String, String>... params) {
        Bundle bundle = null;
        // With no pairs the event is logged with a null bundle, that is, with no parameters. When
        // a key repeats, the later pair overwrites the earlier value.
        if (params.length > 0) {
            bundle = new Bundle();
            for (Pair<String, String> param : params) {
                bundle.putString(param.first, param.second);
            }
        }
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    public void setListener(FirebaseListener listener) {
        this.listener = listener;
    }

    public void trackLayar(String layar) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, layar);
        // The screen class is the name with all whitespace removed, so "Main Menu" becomes
        // "MainMenu".
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, layar.replaceAll("\\s+", ""));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
