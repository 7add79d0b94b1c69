/*
 * Snapshot of five values read once from the given record into public fields; the constructor
 * replaces every initial value with a result from the record.
 */
package egm.pnp.libs.defenitions;

import com.android.billingclient.api.j;

public class IAPHistoryProduct {
    public int quantity = 1;
    public long purchaseTime = 0;
    public String developerPayload = "";
    public String purchaseToken = "";
    public String signature = "";

    public IAPHistoryProduct(j record) {
        quantity = record.a();
        purchaseTime = record.b();
        developerPayload = record.c();
        purchaseToken = record.e();
        signature = record.f();
    }
}
