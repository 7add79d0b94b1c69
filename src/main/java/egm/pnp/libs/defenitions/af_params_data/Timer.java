package egm.pnp.libs.defenitions.af_params_data;

/**
 * Parsed from the AppsFlyer "timer" params.
 */
public class Timer {
    /**
     * Named as the params' key: {"timer":42} is logged as timer=42.
     */
    public int timer = 0;
}
