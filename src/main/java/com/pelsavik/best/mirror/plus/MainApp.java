/*
 * Application subclass that stores itself in a static field when created, then configures an SDK
 * with the app name, the main activity class and an API key and initializes it. getInstance
 * returns null until onCreate has run.
 */
package com.pelsavik.best.mirror.plus;

import android.app.Application;
import android.content.Context;

import unnamed.SdkConfig;
import unnamed.SdkInitializer;

public class MainApp extends Application {
    private static MainApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SdkConfig config = new SdkConfig();
        config.setName(getString(R.string.app_name));
        config.setMainActivity(MainActivity.class);
        config.setApiKey("YOUR_API_KEY");
        SdkInitializer.init(this,config);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static MainApp getInstance() {
        return instance;
    }
}
