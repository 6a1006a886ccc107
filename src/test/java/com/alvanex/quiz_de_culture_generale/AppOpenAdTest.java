package com.alvanex.quiz_de_culture_generale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The only test in its class: ProcessLifecycleOwner's state lasts as long as the process. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /** Sends the app to the background, past ProcessLifecycleOwner's delay, and back. */
    private static void backgroundAndForeground(ActivityController<?> screen) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundAtMostEvery30Minutes() {
        HomeScreenTest.startProcessLifecycle();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first start only loads an ad.
        assertNull(ShadowDialog.getLatestDialog());

        backgroundAndForeground(home);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(home.get(), ((ContextWrapper) ad.getContext()).getBaseContext());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = home.get().getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
        long shownAt = prefs.getLong("last_ad_time", 0);
        assertTrue(System.currentTimeMillis() - shownAt < 60_000);

        // Within 30 minutes of the last one, no ad shows.
        backgroundAndForeground(home);
        assertSame(ad, ShadowDialog.getLatestDialog());

        // Past them, the skip flag skips one showing and is reset.
        prefs.edit().putLong("last_ad_time", shownAt - 31 * 60 * 1000).commit();
        AdControl.skipNextAppOpenAd = true;
        backgroundAndForeground(home);
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertFalse(AdControl.skipNextAppOpenAd);

        // The ad loaded after the dismissal shows on the next start.
        backgroundAndForeground(home);
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
