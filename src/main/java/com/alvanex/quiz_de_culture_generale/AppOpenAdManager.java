/*
 * Loads and shows one full-screen app-open ad when the app process comes back to the foreground.
 * The constructor registers the manager for per-activity callbacks, which keep the latest started
 * or resumed activity in currentActivity. It also registers for process lifecycle events, whose
 * onStart passes that activity to showAdIfAvailable. Before showing, the code checks an in-memory
 * showing flag, a 30-minute gap stored in SharedPreferences, a one-shot skip flag in AdControl and
 * a 4-hour freshness limit on the cached ad. When an ad is dismissed or fails to show, the cached
 * ad is cleared and the next one starts loading.
 */
package com.alvanex.quiz_de_culture_generale;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager
        implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenAdManager";
    private static final String PREF_NAME = "ad_prefs";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";

    /**
     * 1,800,000 ms, compared against the time of the last dismissal stored under KEY_LAST_AD_TIME.
     */
    private static final long THIRTY_MINUTES_MILLIS = 30 * 60 * 1000; // 30 minutes in milliseconds

    /**
     * The single cached ad. It is null before the first load and after every dismissal or show
     * failure.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Set while a load request is in flight, so repeated calls to loadAd don't start a second
     * request.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private Activity currentActivity;

    /**
     * Wall-clock millis of the last successful load. It only matters while appOpenAd is non-null.
     */
    private long loadTime = 0;
    private final Application myApplication;

    /**
     * Callbacks arrive only after registration, so an activity started earlier isn't tracked until
     * its next start or resume.
     */
    public AppOpenAdManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd(Context context) {
        // Returns without a request when a load is pending or a fresh ad is already cached, so at
        // most one ad is held.
        if (isLoadingAd || isAdAvailable()) return;

        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();

        // The ad unit id comes from the appOpenAds string resource. Both callbacks clear
        // isLoadingAd, so a later call can try again after a failure.
        AppOpenAd.load(
                context,
                context.getResources().getString(R.string.appOpenAds),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = new Date().getTime();
                        Log.d(LOG_TAG, "App open ad loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "App open ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Example: an ad loaded 3 hours ago is available; one loaded 4 or more hours ago is not, so
     * loadAd will replace it.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Compares the elapsed ms since loadTime with numHours × 3,600,000. For 4 hours the limit is
     * 14,400,000 ms, and an exact match counts as too old.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = new Date().getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    /**
     * With no stored time the default 0 makes the gap the full epoch time, so the first ad always
     * passes. Twenty minutes after a dismissal the gap is 1,200,000 ms and the ad is refused.
     */
    private boolean shouldShowAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long lastAdTime = prefs.getLong(KEY_LAST_AD_TIME, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastAdTime >= THIRTY_MINUTES_MILLIS;
    }

    /**
     * Called only from the dismissal callback, so an ad that failed to show doesn't start the
     * 30-minute wait.
     */
    private void updateLastAdTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY_LAST_AD_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * The checks run in a fixed order and each returns early: already showing, then the 30-minute
     * gap, then the skip flag, then availability.
     */
    public void showAdIfAvailable(final Activity activity) {
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        if (!shouldShowAd(activity)) {
            Log.d(LOG_TAG, "Ad was already shown recently");
            return;
        }

        // Reached only after the 30-minute check, so inside that window the flag stays set. It is
        // consumed by the next foreground that would otherwise show an ad.
        if (AdControl.skipNextAppOpenAd) {
            Log.d(LOG_TAG, "Skipping app open ad due to permission request");
            AdControl.skipNextAppOpenAd = false;
            return;
        }

        // With nothing fresh cached, a load starts and nothing shows now. The loaded ad waits for
        // the next foreground event.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet. Loading a new one.");
            loadAd(activity);
            return;
        }

        // The callbacks capture this activity and use it as the context for the stored time and
        // the follow-up load.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad first makes isAdAvailable return false, so loadAd doesn't skip
                // the reload.
                appOpenAd = null;
                isShowingAd = false;
                updateLastAdTime(activity);
                Log.d(LOG_TAG, "Ad dismissed fullscreen content.");
                loadAd(activity); // Load next ad
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                Log.e(LOG_TAG, "Ad failed to show fullscreen content: " + adError.getMessage());
                loadAd(activity); // Retry loading in case of failure
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // isShowingAd becomes true only once the SDK reports the ad on screen, not when
                // show is called.
                isShowingAd = true;
                Log.d(LOG_TAG, "Ad showed fullscreen content.");
            }
        });

        appOpenAd.show(activity);
    }

    // Lifecycle methods
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // App is foreground, show ad if available
        if (currentActivity != null) {
            // Runs when the whole process enters the foreground, not on each activity switch
            // within the app.
            showAdIfAvailable(currentActivity);
        }
        Log.d(LOG_TAG, "Application moved to foreground (onStart of ProcessLifecycleOwner)");
    }

    // ActivityLifecycleCallbacks methods
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Update current activity when activity starts
        currentActivity = activity;
        Log.d(LOG_TAG, "Activity Started: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Updating here as well keeps the reference on the activity currently in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}
}
