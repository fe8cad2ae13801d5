/*
 * Application that has the XYPlatform SDK load its plugin from the base context before the normal
 * attach runs.
 */
package com.zenredor.client;

import android.app.Application;
import android.content.Context;

import com.xinyou.mobile.android.XYPlatform;

/**
 * main 替换原来的application的地方
 */
public class MainApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) { 
        XYPlatform.defaultPlatform().loadPlugin(base);
        super.attachBaseContext(base);
    }
}
