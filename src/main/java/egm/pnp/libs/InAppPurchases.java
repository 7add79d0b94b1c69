/*
 * Connects in-app billing to script callbacks: each public method turns a request into a call on
 * billingClient and reports the outcome as JSON through an ICallbackHandler. Init must run first,
 * since it builds billingClient and sets _isInitialized. GetItemsInfo then fills
 * productDetailsList, which MakePurchase needs before it can start a flow and which
 * onPurchasesUpdated reads to enrich each purchase. MakePurchase parks its handler in
 * purchaseCallbackHandler, and onPurchasesUpdated answers that handler once and then clears it.
 */
package egm.pnp.libs;

import android.util.Log;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import egm.pnp.libs.defenitions.IAPHistoryProduct;
import egm.pnp.libs.defenitions.IAPProduct;
import egm.pnp.libs.defenitions.IAPPurchase;
import egm.pnp.libs.defenitions.ICallbackHandler;
import egm.pnp.libs.defenitions.IJsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class InAppPurchases implements l
{
    private a_2 billingClient;
    /**
     * Cache of fetched product details keyed by the id from f(). Only GetItemsInfo fills it, and a
     * later fetch of the same id replaces the entry.
     */
    private Map<String, m> productDetailsList;
    /**
     * Set only when the setup callback in Init sees code 0. MakePurchase checks it; the other
     * request methods do not.
     */
    private boolean _isInitialized = false;
    /**
     * Holds one pending purchase handler. A second MakePurchase before a result arrives replaces
     * the first, so only the latest caller is answered.
     */
    private ICallbackHandler purchaseCallbackHandler = null;

    private static String  _licenseKey =
            "YOUR_LICENSE_KEY";

    public InAppPurchases()
    {
        productDetailsList = new HashMap<String, m>();
    }

    // Consumes an in-app purchase. Interested parties can monitor when the result is know
    public void ConsumePurchase(final String purchaseToken, final ICallbackHandler callbackHandler) {
        // Generate a consumeParams object using the purchaseToken
        f consumeParams =
                f.a()
                        .a(purchaseToken)
                        .a();

        // Needs Init to have run, because billingClient is null until then. A code of 0 answers
        // true; any other code answers with billingResult.c() instead.
        billingClient.a(consumeParams, new g()
        {
            @Override
            public void a(e billingResult, String s)
            {
                if(billingResult.a() == 0)
                {
                    callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
                }
                else
                {
                    callbackHandler.Invoke(new IJsResponse<>(billingResult.c()).ToJSON());
                }
            }
        });
    }

    // Get JSON object for list of item information
    // SKUs - Comma separated product ids
    public void GetItemsInfo(String SKUs, final ICallbackHandler callbackHandler)
    {
        Log.d("IAP", "Billing try to receive items info - " + SKUs);
        ArrayList<String> skuList = new ArrayList<>();

        // split keeps empty ids between commas but drops trailing ones: "x,,y," gives ["x", "",
        // "y"], and an empty SKUs string gives a single empty id.
        java.util.Collections.addAll(skuList, SKUs.split(","));

        n.a_2 params = n.a();
        params.a(skuList).a("inapp");

        billingClient.a(params.a(), new o()
        {
            @Override
            public void a(e billingResult, List<m> skuDetailsList)
            {
                Map<String, IAPProduct> productList = new HashMap<String, IAPProduct>();

                // billingResult is not inspected here. Every returned detail is cached for
                // MakePurchase and also wrapped for the reply, both keyed by f().
                for (m skuDetails : skuDetailsList)
                {
                    productDetailsList.put(skuDetails.f(), skuDetails);

                    productList.put(skuDetails.f(), new IAPProduct(skuDetails));
                }

                callbackHandler.Invoke(new IJsResponse<Map<String, IAPProduct>>(productList).ToJSON());
                Log.d("IAP", "Billing received items: " + skuDetailsList.toString());

            }
        });
    }

    // Get user's purchase history (1 item for each SKU)
    public void GetPurchaseHistory(final ICallbackHandler callbackHandler)
    {
        billingClient.a("inapp", new k()
        {
            @Override
            public void a(e billingResult, List<j> list)
            {
                Log.d("IAP", "Purchases history: " + list);
                if (list != null) {
                    Map<String, IAPHistoryProduct> records = new HashMap<String, IAPHistoryProduct>();
                    // Keyed by the first id in g(), so two records sharing that id leave only the
                    // later one; get(0) throws if g() is empty.
                    for (j historyRecord : list)
                    {
                        records.put(historyRecord.g().get(0), new IAPHistoryProduct(historyRecord));
                    }

                    callbackHandler.Invoke(new IJsResponse<Map<String, IAPHistoryProduct>>(records).ToJSON());
                }
                else
                {
                    // With no list the reply is plain true rather than a map, so callers must
                    // handle both shapes.
                    callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
                }
            }
        });
    }

    // Initialize in-app purchase manager
    public void Init(final ICallbackHandler callbackHandler)
    {
        AppActivity mAppActivtyInstance = AppActivity.getAppActivity();
        Log.d("IAP", "Class instantiated");
        // Every call builds a new client from the current AppActivity, passing this instance into
        // the builder chain, so a second Init replaces the earlier client.
        billingClient = a_2.a(mAppActivtyInstance).a(this).a().b();
        billingClient.a(new c()
        {
            @Override
            public void a(e billingResult)
            {
                // Only code 0 marks the manager ready. Otherwise the handler gets
                // billingResult.c() and _isInitialized keeps its previous value.
                if (billingResult.a() == 0)
                {
                    Log.d("IAP", "Billing setup finished");
                    _isInitialized = true;
                    callbackHandler.Invoke(new IJsResponse<Boolean>(true).ToJSON());
                }
                else
                {
                    callbackHandler.Invoke(new IJsResponse<>(billingResult.c()).ToJSON());
                }
            }

            @Override
            public void a()
            {
            }
        });

        Log.d("IAP", "Billing client started");
    }

    // Launch a purchase flow for the given productId. Interested parties can monitor when the result is know
    // developerPayload - Unused
    public void MakePurchase(final String productId, final String developerPayload, final ICallbackHandler callbackHandler)
    {
        if(!_isInitialized)
        {
            Log.d("IAP", "Purchase manager is not initialized ");
            callbackHandler.Invoke(new IJsResponse<>("Purchase manager is not initialized").ToJSON());
            return;
        }

        // Only ids already fetched by GetItemsInfo can be bought. An unknown id is answered with
        // an error string, and no flow starts.
        m skuDetail = productDetailsList.get(productId);

        if (skuDetail == null)
        {
            Log.d("IAP", "Item not founded " + productId);
            callbackHandler.Invoke(new IJsResponse<>("Item not founded " + productId).ToJSON());
            return;
        }

        // Stored before the flow launches so that onPurchasesUpdated can find the caller.
        purchaseCallbackHandler = callbackHandler;

        AppActivity mAppActivtyInstance = AppActivity.getAppActivity();
        d flowParams = d.a()
                        .a(skuDetail)
                        .a();

        billingClient.a(mAppActivtyInstance, flowParams).a();
    }

    public void onPurchasesUpdated(e billingResult, List<i> list)
    {
        // Code 0 with a list takes the success branch. Code 0 with a null list, code 1 and any
        // other code each answer with billingResult.c() and data set to the code; for example, the
        // null-list case gives data = 0.
        int responseCode = billingResult.a();
        IJsResponse<Object> response;

        if (responseCode == 0 && list != null) {
            Log.d("IAP", "Purchases: " + list.toString());
            List<IAPPurchase> purchases = new ArrayList<IAPPurchase>();
            for (i item : list) {
                Log.d("IAP", "Purchases success: " + item.toString());

                IAPPurchase iapItem = new IAPPurchase(item);
                // Looks up the purchase's first product id. If that id was never fetched, get
                // returns null, and ApplySKUDetails receives null.
                iapItem.ApplySKUDetails(productDetailsList.get(item.e().get(0)));

                purchases.add(iapItem);
            }

            response = new IJsResponse<Object>(purchases);

            if (purchaseCallbackHandler != null) {
                purchaseCallbackHandler.Invoke(response.ToJSON());
            }
        } else {
            // 1 - user canceled the purchase flow
            if (responseCode == 1) {
                Log.d("IAP", "Purchase is canceled ");
                response = new IJsResponse<Object>(billingResult.c());
                response.data = responseCode;

                if (purchaseCallbackHandler != null) {
                    purchaseCallbackHandler.Invoke(response.ToJSON());
                }
            } else {
                Log.d("IAP", "Purchase is errored" + " errorCode: " + responseCode);
                response = new IJsResponse<Object>(billingResult.c());
                response.data = responseCode;

                if (purchaseCallbackHandler != null) {
                    purchaseCallbackHandler.Invoke(response.ToJSON());
                }
            }
        }

        // Cleared after every update, so a later update with no new MakePurchase is logged but
        // reaches no handler.
        purchaseCallbackHandler = null;
    }
}
