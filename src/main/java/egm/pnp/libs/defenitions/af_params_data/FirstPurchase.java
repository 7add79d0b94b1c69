package egm.pnp.libs.defenitions.af_params_data;

/**
 * Parsed from the AppsFlyer "unique_pu" params.
 */
public class FirstPurchase {
    /**
     * Named as the params' key: {"timer":7} is logged as timer=7.
     */
    public int timer = 0;
}
