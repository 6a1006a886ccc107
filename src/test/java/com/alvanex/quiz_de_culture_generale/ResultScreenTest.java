/*
 * Tests the replay button on the results screen, with an interstitial loaded and without one.
 */
package com.alvanex.quiz_de_culture_generale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Test
    public void rePlayShowsLoadedInterstitialThenClosesOnDismissal() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        // Running the looper delivers the interstitial's load callback, which is posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();

        result.findViewById(R.id.rePlay).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(result.isFinishing());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishes only after the ad's dialog is dismissed and the looper has run.
        assertTrue(result.isFinishing());
    }

    @Test
    public void rePlayWithNoInterstitialLoadedClosesAtOnce() {
        // With create() only and no looper run, no interstitial has loaded yet.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().get();

        result.findViewById(R.id.rePlay).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(result.isFinishing());
    }
}
