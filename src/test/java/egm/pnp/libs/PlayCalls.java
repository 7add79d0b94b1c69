package egm.pnp.libs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game's JS. Reads the file named by -Dcalls, one call a line ("Module.Method",
 * then optionally a space and the params), and makes each call with a rising callback id; every
 * reply is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {
    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        int callbackId = 0;
        // The path comes from -Dcalls. Without it, Paths.get gets null and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines are skipped and take no callback id.
            if (line.isBlank()) {
                continue;
            }
            // Splits at the first space only, so the params may hold spaces.
            String[] call = line.split(" ", 2);
            // Callback ids start at 1 and rise by one per call.
            Utils.PromisifyCallMethod(++callbackId, call[0], call.length > 1 ? call[1] : "");
            // Idles after each call so that its replies are printed before the next call is made.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
