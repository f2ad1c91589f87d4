/*
 * Callback that is handed the remote config after it updates.
 */
package com.cocos.game.mvp.handler;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface FirebaseListener {
    void onRemoteConfigUpdated(FirebaseRemoteConfig remoteConfig);
}
