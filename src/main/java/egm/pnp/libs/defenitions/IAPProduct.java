/*
 * Snapshot of six values read once from the given record into public fields; each initial value is
 * replaced by the constructor, with priceAmountMicros kept as a long.
 */
package egm.pnp.libs.defenitions;

import com.android.billingclient.api.m;

public class IAPProduct {
    public String description = "";
    public String name = "";
    public String price = "";
    public String currencyCode = "";
    public String id = "";
    public long priceAmountMicros = 0;

    public IAPProduct(m product) {
        description = product.b();
        name = product.g();
        price = product.d();
        currencyCode = product.e();
        id = product.f();
        priceAmountMicros = product.a();
    }
}
