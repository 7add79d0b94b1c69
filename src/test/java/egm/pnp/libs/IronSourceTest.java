/*
 * Drives the IronSource module through the bridge. Each ad event the stub raises reaches JS as a
 * Pulse script whose JSON holds the event name, a state flag and, for some events, params. The
 * stub also keeps its show counts in static fields, so DailyBonus, capped at one show, is used up
 * by the first show of the run.
 */
package egm.pnp.libs;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowLog;

/**
 * The listeners stay subscribed for the run, as in the game, so the tests run in name order:
 * before subscribing, subscribing, then the calls that need the listeners.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IronSourceTest extends BridgeCalls {
    private static final String TRUE = "{\"isSuccess\":true}";
    private static final String PLACEMENT =
            "{\"placementName\":\"DailyBonus\",\"rewardName\":\"Gems\",\"amount\":5,\"placementID\":1}";

    /**
     * Compares parsed JSON trees, so key order and spacing in the bridge's output don't matter.
     */
    private static void assertJson(String expected, String actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual));
    }

    /** Asserts that the script is the event's pulse, with its state and, unless null, its params. */
    private static void assertPulse(String event, boolean state, String params, String script) {
        String head = "window.egmNative.IronSource.Pulse(\"" + event + "\", ";
        // Math.min keeps a script shorter than the head from throwing, so the mismatch fails as an
        // assertion instead.
        assertEquals(head, script.substring(0, Math.min(head.length(), script.length())));
        // The last character, the call's closing parenthesis, is cut off. For example,
        // ("onRewardedVideoAvailabilityChanged", true, null) expects
        // {"isSuccess":true,"data":{"method":"onRewardedVideoAvailabilityChanged","state":true}}.
        assertJson("{\"isSuccess\":true,\"data\":{\"method\":\"" + event + "\",\"state\":" + state
                + (params == null ? "" : ",\"params\":" + params) + "}}",
                script.substring(head.length(), script.length() - 1));
    }

    /**
     * All three listener flags are compared with one value, as test b subscribes all three before
     * checking.
     */
    private static void assertStates(boolean subscribed) {
        assertJson("{\"isSuccess\":true,\"data\":{\"isRewardedVideoListenerSubscribed\":" + subscribed
                + ",\"isOfferwallListenerSubscribed\":" + subscribed + ",\"isInterstitialListenerSubscribed\":"
                + subscribed + ",\"isIronSourceInitialized\":true}}", reply("IronSource.Initialize", ""));
    }

    @Test
    public void a_beforeListenersNothingIsSubscribedOrLoaded() {
        assertStates(false);
        // In the stub, availability only means the rewarded listener has been set.
        assertEquals("{\"isSuccess\":true,\"data\":false}", reply("IronSource.IsRewardedVideoAvailable", ""));
    }

    @Test
    public void b_listenersAnswerTrueAndPassEventsOn() {
        assertEquals(TRUE, reply("IronSource.SetRewardedVideoListener", ""));
        // Setting the listener fires availability true at once, so that pulse comes before the
        // call's reply.
        assertPulse("onRewardedVideoAvailabilityChanged", true, null, js().get(0));
        assertEquals(TRUE, reply("IronSource.SetInterstitialListener", ""));
        assertEquals(TRUE, reply("IronSource.SetOfferwallListener", ""));
        assertStates(true);

        ShadowLog.clear();
        // No bridge call raises offerwall or interstitial events, so the test calls the listeners
        // the stub kept in its public fields.
        com.ironsource.mediationsdk.IronSource.offerwallListener.onOfferwallAdCredited(5, 20, true);
        com.ironsource.mediationsdk.IronSource.interstitialListener.onInterstitialAdLoadFailed(
                new IronSourceError(3, "No fill"));
        // The credited call's first two arguments, 5 and 20, arrive as params i and i1.
        assertPulse("onOfferwallAdCredited", true, "{\"i\":5,\"i1\":20}", js().get(0));
        // A load failure pulses with state false and the error's code and message.
        assertPulse("onInterstitialAdLoadFailed", false, "{\"errorCode\":3,\"errorMessage\":\"No fill\"}", js().get(1));
    }

    @Test
    public void c_rewardedVideoShowsItsPlacementUntilCapped() {
        assertEquals("{\"isSuccess\":true,\"data\":true}", reply("IronSource.IsRewardedVideoAvailable", ""));
        assertJson("{\"isSuccess\":true,\"data\":" + PLACEMENT + "}",
                reply("IronSource.GetRewardedVideoPlacementInfo", "DailyBonus"));
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid placementName\"}",
                reply("IronSource.GetRewardedVideoPlacementInfo", "Nowhere"));
        assertEquals("{\"isSuccess\":true,\"data\":false}", reply("IronSource.IsRewardedVideoPlacementCapped", "DailyBonus"));

        assertEquals(TRUE, reply("IronSource.ShowRewardedVideo", "DailyBonus"));
        List<String> events = js();
        // Five ad events plus the call's reply, which reply() requires to be last.
        assertEquals(6, events.size());
        assertPulse("onRewardedVideoAdOpened", false, null, events.get(0));
        assertPulse("onRewardedVideoAdStarted", false, null, events.get(1));
        assertPulse("onRewardedVideoAdEnded", false, null, events.get(2));
        // The rewarded event carries the placement as its params: id 1, reward Gems, amount 5.
        assertPulse("onRewardedVideoAdRewarded", false, PLACEMENT, events.get(3));
        assertPulse("onRewardedVideoAdClosed", false, null, events.get(4));

        // The single show has brought DailyBonus's count to its cap of 1.
        assertEquals("{\"isSuccess\":true,\"data\":true}", reply("IronSource.IsRewardedVideoPlacementCapped", "DailyBonus"));
        reply("IronSource.ShowRewardedVideo", "DailyBonus");
        // A capped show fails with error code 1 through the rewarded listener, after the reply.
        assertPulse("onRewardedVideoAdShowFailed", false,
                "{\"errorCode\":1,\"errorMessage\":\"Placement DailyBonus is capped\"}", js().get(0));
    }

    @Test
    public void d_settersAnswerTrueAndUnknownMethodsAnError() {
        // These setters only store their values in the stub, so just the reply is checked.
        assertEquals(TRUE, reply("IronSource.SetDynamicUserId", "player-1"));
        assertEquals(TRUE, reply("IronSource.ShouldTrackNetworkState", "true"));
        assertEquals(TRUE, reply("IronSource.ValidateIntegration", ""));
        // No ShowBanner case exists in the module, so it is answered as an unknown method.
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid method name\"}", reply("IronSource.ShowBanner", ""));
    }
}
