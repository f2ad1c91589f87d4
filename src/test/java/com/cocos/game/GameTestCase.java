package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import com.cocos.lib.CocosJavascriptJavaBridge;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts AppActivity as the device does and reads what it told the script. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    protected final Context app = RuntimeEnvironment.getApplication();

    protected ActivityController<AppActivity> start() {
        // setup runs create, start and resume. The idle then runs whatever they posted, such as
        // billing answers.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        // Runs only tasks due now. Delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void goOffline() {
        // A null active network is what the activity reads as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The banner that the ads model added over the game's view. */
    protected static View banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the banner was the last view added to the content.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Every script that the activity handed to the engine, in order. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Relies on the bridge logging each script under its TAG.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
