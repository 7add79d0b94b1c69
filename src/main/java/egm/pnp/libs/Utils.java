/*
 * Bridges calls from the game's JavaScript to native services and back. JS names a target as
 * "Module.Method" and passes a callback id and a params string. PromisifyCallMethod routes the
 * call to in-app purchases, AppsFlyer events, IronSource, or native Firebase and dialog code. Each
 * reply goes through a per-call callback that builds a PromiseCallback script for that id, and
 * CallJS runs that script. Replies are IJsResponse JSON, and every unknown module or method name
 * resolves with an error message.
 */
package egm.pnp.libs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import egm.pnp.libs.defenitions.ICallbackHandler;
import egm.pnp.libs.defenitions.IJsResponse;
import egm.pnp.libs.defenitions.IMakePurchaseInfo;
import egm.pnp.libs.defenitions.af_params_data.FirstPurchase;
import egm.pnp.libs.defenitions.af_params_data.Progress;
import egm.pnp.libs.defenitions.af_params_data.Purchase;
import egm.pnp.libs.defenitions.af_params_data.Timer;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utils {

    /**
     * Hands the script to the Cocos GL thread instead of evaluating it on the caller's thread,
     * since replies also come from Firebase and dialog listeners; the script is logged after
     * evaluation.
     */
    public static void CallJS(String script) {
        AppActivity.getAppActivity().runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(script);
                        Log.i("EVAL JAVASCRIPT > ", script);

                    }
                });
    }

    /**
     * Expects methodNameWithModule as "Module.Method": "IAP.MakePurchase" splits into module "IAP"
     * and method "MakePurchase". Any further dotted parts are ignored, and a name without a dot
     * makes index 1 throw. params is passed on raw or parsed with Gson, depending on the method.
     */
    public static void PromisifyCallMethod(final int callbackId, final String methodNameWithModule, final String params) {

        Log.d("Utils", "Called method: " + callbackId + " - " + methodNameWithModule + " With param: " + params);

        String moduleName = methodNameWithModule.split("\\.")[0];
        String methodName = methodNameWithModule.split("\\.")[1];
        AppActivity instance = AppActivity.getAppActivity();
        final Context context = AppActivity.getAppContext();
        final Gson json = new Gson();

        // One callback per call, bound to callbackId; result is spliced in as a JS expression, so
        // it must be valid JSON. For id 7 and result {"isSuccess":true} the script becomes
        // window.egmNative.PromiseCallback(7, {"isSuccess":true}).
        final ICallbackHandler callback = new ICallbackHandler() {
            @Override
            public void Invoke(String result) {
                CallJS("window.egmNative.PromiseCallback(" + callbackId + ", " + result + ")");
            }
        };

        switch (moduleName) {
            case "IAP": {
                // Apart from the parse-error and unknown-name cases, no IAP branch resolves here;
                // any reply comes through the callback handed to InAppPurchases.
                InAppPurchases iap = instance.inAppPurchases;

                switch (methodName) {
                    case "Initialize":
                        iap.Init(callback);
                        break;
                    case "GetHistory":
                        iap.GetPurchaseHistory(callback);
                        break;
                    case "GetItemsInfo":
                        iap.GetItemsInfo(params, callback);
                        break;
                    case "MakePurchase":
                        // Gson returns null for null or empty params, which the check below turns
                        // into an error reply; malformed JSON throws instead, and a key missing
                        // from the JSON keeps its field default.
                        IMakePurchaseInfo item = json.fromJson(params, IMakePurchaseInfo.class);
                        if(item == null){
                            callback.Invoke(new IJsResponse<>("JSON is invalid").ToJSON());
                            return;
                        }else
                            iap.MakePurchase(item.item, item.developerPayload, callback);
                        break;
                    case "ConsumePurchase":
                        iap.ConsumePurchase(params, callback);
                        break;
                    default:
                        callback.Invoke(new IJsResponse<>("Invalid method name").ToJSON());
                }

                break;
            }
            case "AppsFlyer": {
                AppsFlyerLib appsFlyerInstance = AppActivity.getAppsFlayerInstance();
                // Each accepted case assigns eventValue and the default returns early, so logEvent
                // always receives a filled map.
                Map<String, Object> eventValue;

                switch (methodName) {
                    // Each case copies selected fields of its Gson-parsed class into the event map
                    // under fixed keys.
                    case "progress": {
                        eventValue = new HashMap<>();

                        Progress data = json.fromJson(params, Progress.class);

                        eventValue.put("level", data.level);
                        eventValue.put("status", data.status);
                        break;
                    }
                    case "timer": {
                        eventValue = new HashMap<>();

                        Timer timer = json.fromJson(params, Timer.class);
                        eventValue.put("timer", timer.timer);
                        break;
                    }
                    case "af_purchase": {
                        eventValue = new HashMap<>();

                        Purchase purchase = json.fromJson(params, Purchase.class);
                        eventValue.put("af_currency", purchase.af_currency);
                        eventValue.put("af_quantity", purchase.af_quantity);
                        eventValue.put("af_revenue", purchase.af_revenue);
                        eventValue.put("SKU", purchase.SKU);
                        eventValue.put("TRANSACTION_ID", purchase.TRANSACTION_ID);
                        break;
                    }
                    case "unique_pu": {
                        eventValue = new HashMap<>();

                        FirstPurchase purchase = json.fromJson(params, FirstPurchase.class);
                        eventValue.put("timer", purchase.timer);
                        break;
                    }
                    default:
                        callback.Invoke(new IJsResponse<>("Invalid method name").ToJSON());
                        return;
                }

                // The JS method name is used directly as the AppsFlyer event name.
                appsFlyerInstance.logEvent(context, methodName, eventValue);
                // Resolves with {"isSuccess":true} as soon as the event is handed to AppsFlyer.
                // IJsResponse(boolean) wins over IJsResponse(K) for a primitive argument, so data
                // stays null and Gson omits it.
                callback.Invoke(new IJsResponse<Boolean>(true).ToJSON());

                break;
            }
            case "IronSource": {
                // These branches only forward the shared callback, and for some the raw params
                // string, to the IronSource class; any reply for them comes from there.
                switch (methodName) {
                    // Setters
                    case "SetRewardedVideoListener":
                        IronSource.setRewardedVideoListener(callback);
                        break;
                    case "SetInterstitialListener":
                        IronSource.setInterstitialListener(callback);
                        break;
                    case "SetOfferwallListener":
                        IronSource.setOfferwallListener(callback);
                        break;

                    case "Initialize":
                        IronSource.initialize(callback);
                        break;
                    case "ValidateIntegration":
                        IronSource.validateIntegration(callback);
                        break;
                    case "ShouldTrackNetworkState":
                        IronSource.shouldTrackNetworkState(callback, params);
                        break;

                    case "SetDynamicUserId":
                        IronSource.setDynamicUserId(callback, params);
                        break;

                    // Rewarded
                    case "IsRewardedVideoAvailable":
                        IronSource.isRewardedVideoAvailable(callback);
                        break;
                    case "ShowRewardedVideo":
                        IronSource.showRewardedVideo(callback, params);
                        break;
                    case "GetRewardedVideoPlacementInfo":
                        IronSource.getRewardedVideoPlacementInfo(callback, params);
                        break;
                    case "IsRewardedVideoPlacementCapped":
                        IronSource.isRewardedVideoPlacementCapped(callback, params);
                        break;


                    default:
                        callback.Invoke(new IJsResponse<>("Invalid method name").ToJSON());
                }

                break;
            }
            case "Native": {
                switch (methodName){
                    case "ChangeName":{
                        alertDialog(callback);
                        break;
                    }
                    case "GetFirebaseToken": {
                        // The token is fetched asynchronously: this case breaks out at once, and
                        // the listener resolves the promise later. On failure it sends an error
                        // message; on success it sends the token as data.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Log.w("[Firebase]", "Fetching FCM registration token failed", task.getException());
                                    callback.Invoke(new IJsResponse<>("Fetching FCM registration token failed").ToJSON());
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                IJsResponse<String> resp = new IJsResponse<String>();
                                resp.isSuccess = true;
                                resp.data = token;

                                callback.Invoke(resp.ToJSON());
                            }
                        });
                        break;
                    }
                    default:
                        callback.Invoke(new IJsResponse<>("Invalid method name").ToJSON());
                }

                break;
            }
            default:
                // Unknown module names resolve with isSuccess false and errorMessage set, because
                // the diamond picks the String constructor over the generic K one.
                callback.Invoke(new IJsResponse<>("Invalid module name").ToJSON());
        }

    }

    /**
     * Shows a text prompt on the activity and resolves the promise from whichever button is
     * pressed. Change yields isSuccess true with the typed text as data; Cancel yields
     * {"isSuccess":false}.
     */
    private static void alertDialog(ICallbackHandler handler){
        final AppActivity instance = AppActivity.getAppActivity();
        final EditText input = new EditText(instance);

        AlertDialog dialog = new AlertDialog.Builder(instance)
                .setTitle("Change player name")
                .setMessage("Please, enter new name in field, max 20 symbols")
                .setView(input)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The default constructor is used because the String constructor
                        // would set the name as an error message.
                        IJsResponse<String> resp = new IJsResponse<String>();
                        resp.isSuccess = true;
                        resp.data = input.getText().toString();
                        handler.Invoke(resp.ToJSON());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The primitive false selects IJsResponse(boolean), so this failure reply
                        // carries neither data nor errorMessage.
                        handler.Invoke(new IJsResponse<Boolean>(false).ToJSON());
                    }
                }).create();

        // show() returns at once; the promise resolves only when one of the button listeners runs.
        dialog.show();
    }

}
