// Stand-in for the Cocos engine's activity: the engine is not part of this project. It is a plain
// Activity whose content is an empty view in the place of the game's render view.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
