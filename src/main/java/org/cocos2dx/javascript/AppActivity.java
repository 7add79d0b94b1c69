/*
 * Keeps the running activity in a static field when Android creates it, so the static getters can
 * hand native code the activity, its application context and the AppsFlyer singleton. A new
 * InAppPurchases is made on each creation. getAppActivity answers null and getAppContext throws
 * NullPointerException until onCreate has run, while the AppsFlyer getter needs no activity.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import egm.pnp.libs.InAppPurchases;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity that Android starts; the native modules reach the game through it.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity appActivity;

    public InAppPurchases inAppPurchases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        inAppPurchases = new InAppPurchases();
    }

    public static AppActivity getAppActivity() {
        return appActivity;
    }

    public static Context getAppContext() {
        return appActivity.getApplicationContext();
    }

    public static AppsFlyerLib getAppsFlayerInstance() {
        return AppsFlyerLib.getInstance();
    }
}
