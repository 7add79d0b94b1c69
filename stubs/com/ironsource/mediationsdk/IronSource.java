package com.ironsource.mediationsdk;

import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IronSource ad service. It knows a fixed set of rewarded placements, has a
 * rewarded ad loaded once its listener is set, and plays a show through that listener. The
 * interstitial and offerwall listeners are only kept, in public fields, as no call here raises
 * their events.
 */
public class IronSource {
    /** The rewarded placements, the caps of those that allow only so many shows a run, and the shows made. */
    private static final Map<String, Placement> placements = new HashMap<>();
    private static final Map<String, Integer> caps = new HashMap<>();
    private static final Map<String, Integer> shows = new HashMap<>();

    static {
        placements.put("DefaultRewardedVideo", new Placement(0, "DefaultRewardedVideo", "Coins", 10));
        placements.put("DailyBonus", new Placement(1, "DailyBonus", "Gems", 5));
        caps.put("DailyBonus", 1);
    }

    /** A rewarded ad has loaded once this is set. */
    private static RewardedVideoListener rewardedVideoListener;
    public static InterstitialListener interstitialListener;
    public static OfferwallListener offerwallListener;
    private static String dynamicUserId;
    private static boolean trackNetworkState;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        // Availability is reported here, inside the setter. The IronSource SDK reports it later,
        // once an ad has loaded.
        listener.onRewardedVideoAvailabilityChanged(true);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoListener != null;
    }

    public static Placement getRewardedVideoPlacementInfo(String placementName) {
        return placements.get(placementName);
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        Integer cap = caps.get(placementName);
        return cap != null && shows.getOrDefault(placementName, 0) >= cap;
    }

    public static void showRewardedVideo(String placementName) {
        if (rewardedVideoListener == null) {
            return;
        }
        Placement placement = placements.get(placementName);
        String failure = placement == null ? "Unknown placement " + placementName
                : isRewardedVideoPlacementCapped(placementName) ? "Placement " + placementName + " is capped"
                : null;
        if (failure != null) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(1, failure));
            return;
        }
        shows.merge(placementName, 1, Integer::sum);
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(placement);
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static void setDynamicUserId(String userId) {
        dynamicUserId = userId;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }
}
