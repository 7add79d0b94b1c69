package egm.pnp.libs.defenitions.af_params_data;

/**
 * Parsed from the AppsFlyer "af_purchase" params.
 */
public class Purchase {
    /**
     * Names match the params' keys exactly, including the upper-case SKU and TRANSACTION_ID.
     */
    public String af_currency = "";
    public int af_quantity = 0;
    public double af_revenue = 0;
    public String SKU = "";
    public String TRANSACTION_ID = "";
}
