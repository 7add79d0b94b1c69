package egm.pnp.libs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app and calls it as the game's JS does, reading what reaches JS from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeCalls {
    /**
     * Every reply for callback id 1 starts with this and ends with ")".
     */
    static final String REPLY = "window.egmNative.PromiseCallback(1, ";

    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    static void call(String method, String params) {
        Utils.PromisifyCallMethod(1, method, params);
        // Idles the main looper so that work posted there runs before this returns, and so do the
        // replies it sends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached JS since the last reply() call, in turn. */
    static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EVAL JAVASCRIPT > ")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The reply that a call's promise resolves with, as JSON. */
    static String reply(String method, String params) {
        // Clears the log so that only this call's scripts are read. The last of them is taken as
        // the reply.
        ShadowLog.clear();
        call(method, params);
        List<String> scripts = js();
        String last = scripts.get(scripts.size() - 1);
        assertTrue(last, last.startsWith(REPLY));
        // Cuts off the head and the closing ")" and keeps the JSON between them.
        return last.substring(REPLY.length(), last.length() - 1);
    }
}
