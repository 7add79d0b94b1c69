/*
 * Built from a record, taking element 0 of e() as itemID; revenue and currency stay 0 and empty
 * until ApplySKUDetails copies them from a second record.
 */
package egm.pnp.libs.defenitions;

import com.android.billingclient.api.i;
import com.android.billingclient.api.m;

public class IAPPurchase {
    public String orderID = "";
    public String itemID = "";
    public int quantity = 0;
    public long revenue = 0;
    public String currency = "";

    public IAPPurchase(i purchase) {
        orderID =  purchase.b();
        quantity = purchase.a();
        itemID = purchase.e().get(0);
    }

    public void ApplySKUDetails(m details){
        revenue = details.a();
        currency = details.e();
    }
}
