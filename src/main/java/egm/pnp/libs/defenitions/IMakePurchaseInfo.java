/*
 * Gson target for MakePurchase params; keys absent from the JSON keep these defaults.
 */
package egm.pnp.libs.defenitions;

public class IMakePurchaseInfo {
    public String item = null;
    public String developerPayload = "";
}
