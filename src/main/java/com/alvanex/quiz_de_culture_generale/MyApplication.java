/*
 * Initializes the Mobile Ads SDK and, once initialization reports completion, creates the app-open
 * ad manager. The manager then registers itself for lifecycle events, and this field keeps it
 * referenced.
 */
package com.alvanex.quiz_de_culture_generale;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Built inside the completion callback, so no app-open ad logic runs
                        // before the SDK is ready.
                        appOpenAdManager = new AppOpenAdManager(MyApplication.this);
                    }
                });
    }
}
