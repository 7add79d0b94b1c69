/*
 * Copies name, reward name, reward amount and id from an IronSource Placement into plain public
 * fields.
 */
package egm.pnp.libs.defenitions;

import com.ironsource.mediationsdk.model.Placement;

public class IPlacement {
    public String placementName = "";
    public String rewardName = "";
    public int amount = 0;
    public int placementID = 0;

    public IPlacement(Placement placement){
        placementName = placement.getPlacementName();
        rewardName = placement.getRewardName();
        amount = placement.getRewardAmount();
        placementID = placement.getPlacementId();
    }
}
