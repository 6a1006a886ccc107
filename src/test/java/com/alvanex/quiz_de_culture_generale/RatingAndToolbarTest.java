/*
 * Tests the rating dialog and the toolbar. Starring then submitting routes by score: three stars
 * open a feedback mail, while four stars or no star at all open the store page. The share and rate
 * toolbar items are checked on the home, quiz and result screens, and the up arrow is checked to
 * finish the quiz and result screens. Screens come from HomeScreenTest and QuizRoundTest helpers.
 */
package com.alvanex.quiz_de_culture_generale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingAndToolbarTest {

    /**
     * Index i holds the id of star i + 1, so tapStar(dialog, n) clicks STARS[n - 1].
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private static Dialog openRatingFromHomeButton(MainActivity home) {
        home.findViewById(R.id.leaveFeedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps star n, then checks that stars 1 to n are filled and the rest outlined. */
    private static void tapStar(Dialog dialog, int n) {
        dialog.findViewById(STARS[n - 1]).performClick();
        for (int i = 0; i < STARS.length; i++) {
            ImageButton star = dialog.findViewById(STARS[i]);
            // getCreatedFromResId gives the resource the star's drawable came from. For n = 3,
            // stars 1 to 3 must show the filled star and stars 4 and 5 the outline.
            assertEquals(i < n ? R.drawable.baseline_star_24 : R.drawable.baseline_star_outline_24,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    private static void assertStorePage(Activity activity) {
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.alvanex.quiz_de_culture_generale",
                store.getDataString());
    }

    @Test
    public void homeButtonOpensRatingAndThreeStarsOpenFeedbackMail() {
        MainActivity home = HomeScreenTest.startHome();
        Dialog dialog = openRatingFromHomeButton(home);
        tapStar(dialog, 3);
        dialog.findViewById(R.id.submitRatingButton).performClick();

        // The mail intent targets one package directly instead of going through a chooser.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("Avis sur Quiz de culture générale", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Submitting also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fourStarsOrNoRatingOpenStorePage() {
        MainActivity home = HomeScreenTest.startHome();
        Dialog dialog = openRatingFromHomeButton(home);
        tapStar(dialog, 4);
        dialog.findViewById(R.id.submitRatingButton).performClick();
        assertStorePage(home);
        assertFalse(dialog.isShowing());

        // A fresh dialog submitted with no star tapped must also lead to the store page.
        openRatingFromHomeButton(home).findViewById(R.id.submitRatingButton).performClick();
        assertStorePage(home);
    }

    @Test
    public void toolbarItemsShareAndRateOnEveryScreen() throws Exception {
        // ResultActivity is built with no intent extras, so the toolbar is checked even without
        // any round data.
        Activity[] screens = {HomeScreenTest.startHome(), QuizRoundTest.startQuiz(),
                Robolectric.buildActivity(ResultActivity.class).setup().get()};
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // performIdentifierAction runs the item's action as if the user had selected it from
            // the menu.
            toolbar.getMenu().performIdentifierAction(R.id.share, 0);
            HomeScreenTest.assertShareChooser(screen);

            toolbar.getMenu().performIdentifierAction(R.id.leaveFeedback, 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(dialog.findViewById(R.id.star1).isShown());
            // Dismissing here means the next screen's latest dialog is a new one and not this one.
            dialog.dismiss();
        }
    }

    @Test
    public void upArrowClosesQuizAndResultScreens() throws Exception {
        Activity[] screens = {QuizRoundTest.startQuiz(),
                Robolectric.buildActivity(ResultActivity.class).setup().get()};
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            assertFalse(screen.isFinishing());
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // The up arrow is an ImageButton child of the toolbar, so every such child is
                // clicked rather than looking one up by id.
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            assertTrue(screen.isFinishing());
        }
    }
}
