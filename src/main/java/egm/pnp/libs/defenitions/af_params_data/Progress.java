package egm.pnp.libs.defenitions.af_params_data;

/**
 * Parsed from the AppsFlyer "progress" params.
 */
public class Progress {
    /**
     * Field names match the params' keys, as {"level":3,"status":"won"}.
     */
    public int level = 0;
    public String status = "";
}
