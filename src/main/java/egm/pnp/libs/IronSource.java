/*
 * Exposes ad-mediation SDK calls to the script layer through static methods. Request-style methods
 * answer once through an ICallbackHandler with IJsResponse JSON, carrying true or a result on
 * success and the exception message on failure. The three set...Listener methods each register one
 * SDK listener and record that in a static flag. From then on, every SDK event is pushed to script
 * by sendPulse as a call to window.egmNative.IronSource.Pulse with the event name and an
 * IIronSourceResponse payload. initialize reads those flags, so it shows which listeners have been
 * registered so far in the process.
 */
package egm.pnp.libs;

import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import egm.pnp.libs.defenitions.ICallbackHandler;
import egm.pnp.libs.defenitions.IIronSourceResponse;
import egm.pnp.libs.defenitions.IJsResponse;
import egm.pnp.libs.defenitions.IPlacement;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class IronSource {
    /**
     * These flags are static, so registration state lasts for the process and is shared by all
     * callers. Each is set only after its listener call has returned.
     */
    private static boolean isRewardedVideoListenerSubscribed;
    private static boolean isOfferwallListenerSubscribed;
    private static boolean isInterstitialListenerSubscribed;

    /*==========================================
              PRIVATE HELPER METHODS
     ==========================================*/

    private static  <T> void sendPulse(String methodName, IJsResponse<T> response){
        // methodName is placed between double quotes without escaping, so callers pass only the
        // fixed event names used below. For onOfferwallOpened, the script receives
        // Pulse("onOfferwallOpened", ...) with the ToJSON output as the second argument.
        Utils.CallJS("window.egmNative.IronSource.Pulse(\"" + methodName + "\", " + response.ToJSON() + ")");
    }

    /*==========================================
                PUBLIC HELPER METHODS
     ==========================================*/

    /**
     * Sends the info of a Rewarded Video placement to the callback.
     *
     * @param placementName the placement name
     */
    public static void getRewardedVideoPlacementInfo(ICallbackHandler callbackHandler, String placementName){
        try {

            // The SDK class is reached by its full name because this class is also named
            // IronSource and would otherwise shadow it.
            Placement placement =
                    com.ironsource.mediationsdk.IronSource.getRewardedVideoPlacementInfo(placementName);

            // A null placement is answered with the fixed text "Invalid placementName". A thrown
            // exception is answered with its message instead.
            String response = placement == null
                    ? new IJsResponse<>("Invalid placementName").ToJSON()
                    : new IJsResponse<IPlacement>(new IPlacement(placement)).ToJSON();

            callbackHandler.Invoke(response);
        } catch (Exception e){
            callbackHandler.Invoke(new IJsResponse<>(e.getMessage()).ToJSON());
        }
    }

    /**
     * Sends the listener subscription states to the callback.
     */
    public static void initialize(ICallbackHandler callbackHandler){
        Map<String,Object> response = new HashMap<String, Object>();

        // Each flag stays false until the matching set...Listener call succeeds. For example,
        // after only setOfferwallListener the three entries read false, true, false.
        response.put("isRewardedVideoListenerSubscribed", isRewardedVideoListenerSubscribed);
        response.put("isOfferwallListenerSubscribed", isOfferwallListenerSubscribed);
        response.put("isInterstitialListenerSubscribed", isInterstitialListenerSubscribed);
        // Always reported as true; nothing here queries the SDK's state.
        response.put("isIronSourceInitialized", true);
        callbackHandler.Invoke(new IJsResponse<Map<String,Object>>(response).ToJSON());
    }

    /**
     * Sends whether a Rewarded Video ad is available to the callback.
     */
    public static void isRewardedVideoAvailable(ICallbackHandler callbackHandler){
        // There is no try block here, so an exception from the SDK call reaches the caller and the
        // handler is never invoked.
        Boolean isRewardedVideoAvailable = com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable();
        callbackHandler.Invoke(new IJsResponse<Boolean>(isRewardedVideoAvailable).ToJSON());
    }

    /**
     * Sends whether a Rewarded Video ad placement is capped to the callback.
     *
     * @param placementName the placement name
     */
    public static void isRewardedVideoPlacementCapped(ICallbackHandler callbackHandler, String placementName){
        // Like isRewardedVideoAvailable, this call is unguarded, so an exception skips the
        // handler.
        Boolean isRewardedVideoPlacementCapped = com.ironsource.mediationsdk.IronSource.isRewardedVideoPlacementCapped(placementName);
        callbackHandler.Invoke(new IJsResponse<Boolean>(isRewardedVideoPlacementCapped).ToJSON());
    }

    /**
     * Shows a Rewarded Video ad for the given placement.
     *
     * @param placementName the placement name
     */
    public static void showRewardedVideo(ICallbackHandler callbackHandler, String placementName){
        try {
            // The true reply only means the call returned without throwing. How the ad then plays
            // is reported through rewarded-video listener pulses, if setRewardedVideoListener has
            // run.
            com.ironsource.mediationsdk.IronSource.showRewardedVideo(placementName);
        } catch (Exception e){
            callbackHandler.Invoke(new IJsResponse<>(e.getMessage()).ToJSON());
            return;
        }
        callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
    }

    /**
     * Changes the dynamic user ID.
     *
     * @param userId the new user ID
     */
    public static void setDynamicUserId(ICallbackHandler callbackHandler, String userId){
        try {
            com.ironsource.mediationsdk.IronSource.setDynamicUserId(userId);
            callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
        } catch (Exception e){
            callbackHandler.Invoke(new IJsResponse<>(e.getMessage()).ToJSON());
        }
    }

    /**
     * Validates SDK and Msdk (Mediation sdk) Integration and added activities.
     */
    public static void validateIntegration(ICallbackHandler callbackHandler){
        try {
            // Passes the current AppActivity. On an exception, the return stops the true reply
            // from also being sent.
            IntegrationHelper.validateIntegration(AppActivity.getAppActivity());
        } catch (Exception e){
            callbackHandler.Invoke(new IJsResponse<>(e.getMessage()).ToJSON());
            return;
        }
        callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
    }

    /**
     * Sets to track network state
     * @param str "true" to enable tracking
     */
    public static void shouldTrackNetworkState(ICallbackHandler callbackHandler, String str){
        try {
            // The match is exact and case-sensitive: "true" enables tracking, while "True", "1" or
            // null give false. Calling equals on the literal keeps a null str from throwing.
            Boolean enabled = "true".equals(str);

            com.ironsource.mediationsdk.IronSource.shouldTrackNetworkState(AppActivity.getAppActivity(), enabled);
            callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
        } catch (Exception e){
            callbackHandler.Invoke(new IJsResponse<>(e.getMessage()).ToJSON());
        }
    }

    /**
     * Register listener for RewardedVideo event
     * @param callbackHandler to register on response
     */

    public static void setRewardedVideoListener(ICallbackHandler callbackHandler){
        // Registration happens once per process. A repeat call answers true without registering a
        // second listener.
        if (isRewardedVideoListenerSubscribed) {
            callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
            return;
        }

        com.ironsource.mediationsdk.IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            public void onRewardedVideoAdStarted() {
                // Each event builds a fresh IIronSourceResponse, sets method to the event name,
                // fills state or params where the event carries one, and pushes it via sendPulse.
                // The handler from the registering call is never used for events.
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdStarted";
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdEnded() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdEnded";
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAvailabilityChanged(boolean available) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAvailabilityChanged";
                // state carries the new availability flag.
                response.data.state = available;
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdOpened() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdOpened";
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdClosed() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdClosed";
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdRewarded(Placement placement) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdRewarded";
                // Placements are wrapped in IPlacement, whereas error events put the
                // IronSourceError object into params as it is.
                response.data.params = new IPlacement(placement);
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdShowFailed(IronSourceError errorDescription) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdShowFailed";
                response.data.params = errorDescription;
                sendPulse(response.data.method, response);
            }

            public void onRewardedVideoAdClicked(Placement placement) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onRewardedVideoAdClicked";
                response.data.params = new IPlacement(placement);
                sendPulse(response.data.method, response);
            }
        });

        // Set only after setRewardedVideoListener returns, so if that call throws, the flag stays
        // false and a later call tries again.
        isRewardedVideoListenerSubscribed = true;
        callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
    }

    /**
     * Register listener for Offerwall event
     * @param callbackHandler to register on response
     */

    public static void setOfferwallListener(ICallbackHandler callbackHandler){
        // Same once-only guard as the rewarded-video listener, using its own flag.
        if (isOfferwallListenerSubscribed) {
            callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
            return;
        }

        com.ironsource.mediationsdk.IronSource.setOfferwallListener(new OfferwallListener() {

            // state holds totalCreditsFlag, and params holds a map with credits under "i" and
            // totalCredits under "i1"; for example, 5 and 20 give i → 5, i1 → 20.
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onOfferwallAdCredited";
                response.data.state = totalCreditsFlag;
                // The casts below hold because params was just set to this HashMap.
                response.data.params = new HashMap<String, Object>();
                ((HashMap<String, Object>) response.data.params).put("i", credits);
                ((HashMap<String, Object>) response.data.params).put("i1", totalCredits);
                sendPulse(response.data.method, response);
                // Returns false for every credit event, whatever the amounts.
                return false;
            }

            public void onGetOfferwallCreditsFailed(IronSourceError error) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onGetOfferwallCreditsFailed";
                response.data.params = error;
                sendPulse(response.data.method, response);
            }

            // state carries the availability flag passed in.
            public void onOfferwallAvailable(boolean state) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onOfferwallAvailable";
                response.data.state = state;
                sendPulse(response.data.method, response);
            }

            public void onOfferwallOpened() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onOfferwallOpened";
                sendPulse(response.data.method, response);
            }
            public void onOfferwallShowFailed(IronSourceError error) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onOfferwallShowFailed";
                response.data.params = error;
                sendPulse(response.data.method, response);
            }
            public void onOfferwallClosed() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onOfferwallClosed";
                sendPulse(response.data.method, response);
            }
        });

        // Like the rewarded-video flag, this is set only after setOfferwallListener has returned.
        isOfferwallListenerSubscribed  = true;
        callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
    }

    /**
     * Register listener for Interstitial event
     * @param callbackHandler to register on response
     */

    public static void setInterstitialListener(ICallbackHandler callbackHandler){
        // Once-only guard with its own flag, mirroring the other two listener setters.
        if (isInterstitialListenerSubscribed) {
            callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
            return;
        }

        com.ironsource.mediationsdk.IronSource.setInterstitialListener(new InterstitialListener() {

            // Interstitial events follow the same pattern: the two failure events put the
            // IronSourceError in params, and all others send only the event name.
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdLoadFailed";
                response.data.params = error;
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdReady() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdReady";
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdClicked() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdClicked";
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdShowSucceeded() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdShowSucceeded";
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdOpened() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdOpened";
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdShowFailed(IronSourceError error) {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdShowFailed";
                response.data.params = error;
                sendPulse(response.data.method, response);
            }

            public void onInterstitialAdClosed() {
                IJsResponse<IIronSourceResponse> response = new IJsResponse<IIronSourceResponse>(new IIronSourceResponse());
                response.data.method = "onInterstitialAdClosed";
                sendPulse(response.data.method, response);
            }

        });

        // From here on, initialize reports isInterstitialListenerSubscribed as true.
        isInterstitialListenerSubscribed = true;
        callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
    }
}
