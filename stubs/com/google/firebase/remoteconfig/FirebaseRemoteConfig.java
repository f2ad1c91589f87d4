// Stand-in for Firebase Remote Config: there is no config server here. The app's one instance
// loads its defaults from an XML resource of the app; a fetch completes, with nothing fetched beyond
// the defaults, when the device has an active network, and fails when it has none. Each task
// completes later on the main looper, never inside the call.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Application application;
    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    public static FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    private <T> Task<T> later(T result, Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) source.setResult(result);
            else source.setException(failure);
        });
        return source.getTask();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are kept, but nothing here reads them, so a minimum fetch interval has no
        // effect; the library serves cached values within it.
        this.settings = settings;
        return later(null, null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = application.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    activeValues.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            return later(null, null);
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            return later(null, e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        NetworkInfo network = application.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return later(null, new IOException("No active network to fetch the config"));
        }
        return later(false, null);
    }

    /**
     * Only the text true, in any case, reads as true here; the library's getBoolean also takes
     * values such as 1, yes and on.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(activeValues.get(key));
    }
}
