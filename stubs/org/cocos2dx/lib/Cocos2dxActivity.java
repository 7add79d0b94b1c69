package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity. There is no GL thread here, so work meant for it
 * runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Called from the UI thread, this runs at once, while Cocos2d-x always queues it for its
        // GL thread.
        runOnUiThread(runnable);
    }
}
