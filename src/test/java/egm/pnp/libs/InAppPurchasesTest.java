/*
 * Tests the IAP module through the bridge, comparing each JSON reply with what the stub billing
 * store answers. The store's history and owned tokens are static and live for the whole run, but
 * each test builds a fresh activity and so a fresh, uninitialized purchase manager.
 */
package egm.pnp.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.a_2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

public class InAppPurchasesTest extends BridgeCalls {
    private static final String TRUE = "{\"isSuccess\":true}";

    @After
    public void unpaid() {
        // paid is static in the stub store, so without this reset every later test's purchase flow
        // would succeed instead of ending cancelled.
        a_2.paid = false;
    }

    private static JsonObject data(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /** Initializes, fetches coins_100 and buys it paid, answering the token of the newest purchase. */
    private static String buyCoins() {
        reply("IAP.Initialize", "");
        reply("IAP.GetItemsInfo", "coins_100");
        // Set only after the product is fetched, because MakePurchase needs GetItemsInfo to have
        // loaded the item first.
        a_2.paid = true;
        reply("IAP.MakePurchase", "{\"item\":\"coins_100\"}");
        return data(reply("IAP.GetHistory", "")).getAsJsonObject("coins_100").get("purchaseToken").getAsString();
    }

    @Test
    public void initializeAnswersTrue() {
        assertEquals(TRUE, reply("IAP.Initialize", ""));
    }

    @Test
    public void getItemsInfoAnswersKnownProducts() {
        reply("IAP.Initialize", "");
        // Ids are comma separated, and only catalogue products come back, so "unknown" is dropped
        // and one entry remains.
        JsonObject items = data(reply("IAP.GetItemsInfo", "coins_100,unknown"));
        assertEquals(1, items.size());
        // Compared as text, so this also pins the order in which the bridge writes the fields.
        assertEquals("{\"description\":\"A pouch of 100 coins\",\"name\":\"100 Coins\",\"price\":\"$0.99\","
                + "\"currencyCode\":\"USD\",\"id\":\"coins_100\",\"priceAmountMicros\":990000}",
                items.get("coins_100").toString());
    }

    @Test
    public void makePurchaseAnswersErrorsCancelOrThePurchase() {
        // The order of these checks matters: before Initialize the manager refuses, and after it
        // the item is still unknown until GetItemsInfo has fetched it.
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Purchase manager is not initialized\"}",
                reply("IAP.MakePurchase", "{\"item\":\"coins_100\"}"));
        reply("IAP.Initialize", "");
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Item not founded coins_100\"}",
                reply("IAP.MakePurchase", "{\"item\":\"coins_100\"}"));
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"JSON is invalid\"}", reply("IAP.MakePurchase", ""));

        reply("IAP.GetItemsInfo", "coins_100");
        // Unpaid, the stub reports response code 1, which comes back as data 1 beside the error
        // message.
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"User canceled\",\"data\":1}",
                reply("IAP.MakePurchase", "{\"item\":\"coins_100\"}"));

        a_2.paid = true;
        JsonObject purchase = JsonParser.parseString(reply("IAP.MakePurchase", "{\"item\":\"coins_100\"}"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("coins_100", purchase.get("itemID").getAsString());
        assertEquals(1, purchase.get("quantity").getAsInt());
        // Revenue is the price in micros, 990000 for $0.99, not the decimal price.
        assertEquals(990000, purchase.get("revenue").getAsLong());
        assertEquals("USD", purchase.get("currency").getAsString());
        // The stub makes the order id from a random UUID, so only its presence can be checked.
        assertFalse(purchase.get("orderID").getAsString().isEmpty());
    }

    @Test
    public void getHistoryAnswersPurchasesWithTheirTokens() {
        assertFalse(buyCoins().isEmpty());
    }

    @Test
    public void consumePurchaseAnswersTrueOnceForAnOwnedToken() {
        String token = buyCoins();
        // Consuming removes the token from the stub's owned set, so the second attempt gets
        // response code 8 and fails.
        assertEquals(TRUE, reply("IAP.ConsumePurchase", token));
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Item not owned\"}", reply("IAP.ConsumePurchase", token));
    }

    @Test
    public void unknownMethodIsAnsweredAsAnError() {
        // The module is known but the method is not, which gives the method-name error rather than
        // the module-name one.
        assertEquals("{\"isSuccess\":false,\"errorMessage\":\"Invalid method name\"}", reply("IAP.Refund", ""));
    }
}
