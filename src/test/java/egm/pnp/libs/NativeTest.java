/*
 * Tests the Native and AppsFlyer modules: the name dialog, the Firebase token, event logging and
 * unknown names. The AppsFlyer stub writes each event to the log under the tag "AppsFlyer" as its
 * name followed by the map's text, which is what the test reads back.
 */
package egm.pnp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class NativeTest extends BridgeCalls {

    /**
     * Uses call rather than reply because the reply is sent only after a button is clicked. Idling
     * the main looper after the click lets the posted reply run before the first script is read.
     */
    private static String answerDialog(String name, int button) {
        ShadowLog.clear();
        call("Native.ChangeName", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return js().get(0);
    }

    @Test
    public void changeNameAnswersTheTypedNameOrCancel() {
        // Positive answers the typed name as data, while negative answers only isSuccess false,
        // even with a name typed.
        assertEquals(REPLY + "{\"isSuccess\":true,\"data\":\"Hero\"})",
                answerDialog("Hero", DialogInterface.BUTTON_POSITIVE));
        assertEquals(REPLY + "{\"isSuccess\":false})",
                answerDialog("Hero", DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void getFirebaseTokenAnswersTheToken() {
        String token = reply("Native.GetFirebaseToken", "");
        // The stub token is a random UUID, 36 characters of hex and hyphens, made once per run, so
        // a second call gives the same token.
        assertTrue(token, token.matches("\\{\"isSuccess\":true,\"data\":\"[-0-9a-f]{36}\"}"));
        assertEquals(token, reply("Native.GetFirebaseToken", ""));
    }

    @Test
    public void appsFlyerLogsEachEventWithItsParsedValues() {
        call("AppsFlyer.progress", "{\"level\":3,\"status\":\"won\"}");
        call("AppsFlyer.timer", "{\"timer\":42}");
        call("AppsFlyer.af_purchase", "{\"af_currency\":\"USD\",\"af_quantity\":1,\"af_revenue\":0.99,"
                + "\"SKU\":\"coins_100\",\"TRANSACTION_ID\":\"T1\"}");
        call("AppsFlyer.unique_pu", "{\"timer\":7}");

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            events.add(item.msg);
        }
        assertEquals(4, events.size());
        // The order in which the event's map prints its entries is not fixed, so both orders are
        // accepted here, and contains checks are used below.
        assertTrue(events.get(0), events.get(0).matches("progress \\{(level=3, status=won|status=won, level=3)}"));
        assertEquals("timer {timer=42}", events.get(1));
        assertTrue(events.get(2), events.get(2).startsWith("af_purchase {"));
        for (String value : new String[] {"af_currency=USD", "af_quantity=1", "af_revenue=0.99", "SKU=coins_100",
                "TRANSACTION_ID=T1"}) {
            assertTrue(events.get(2), events.get(2).contains(value));
        }
        // unique_pu is logged under its own name, with the same timer field as the timer event.
        assertEquals("unique_pu {timer=7}", events.get(3));
    }

    @Test
    public void unknownNamesAreAnsweredAsErrors() {
        // An unknown event or method gives the method-name error, and an unknown module gives the
        // module-name error.
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid method name\"}", reply("AppsFlyer.nope", "{}"));
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid method name\"}", reply("Native.nope", ""));
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid module name\"}", reply("Game.nope", ""));
    }
}
