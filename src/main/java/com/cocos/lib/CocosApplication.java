/*
 * Application subclass that runs JsSecurityInitializer with itself once the base class has
 * finished starting up.
 */
package com.cocos.lib;

import android.app.Application;

public class CocosApplication extends Application {
    private static final String TAG = "KK-CocosApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        JsSecurityInitializer.initialize(this);
    }
}
