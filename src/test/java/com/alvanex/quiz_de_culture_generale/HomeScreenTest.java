/*
 * Tests the launch path: the launcher intent resolves to MainActivity, the application builds its
 * app-open ad manager, and the home screen shows its views and toolbar items. It also checks that
 * the share button opens a chooser and that the exit button finishes the screen. QuizRoundTest,
 * RatingAndToolbarTest and AppOpenAdTest reuse startProcessLifecycle, assertShareChooser and
 * startHome, so a change to these helpers reaches those tests too.
 */
package com.alvanex.quiz_de_culture_generale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Does the host's part that Robolectric leaves out: creates the lifecycle-process provider. */
    static void startProcessLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // The client is wanted only for the provider being created, so it is closed at once.
        // Callers run this before starting any activity.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process").close();
    }

    /** Checks the share chooser that the activity started last. */
    static void assertShareChooser(Activity activity) {
        // Taking the intent removes it from the shadow's record, so a second check needs a second
        // start. If nothing was started, the intent is null and the next line throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Partager via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the subject and body are
        // checked on that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Découvrez Quiz de culture générale", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected body is matched exactly, including the two blank lines between its three
        // parts.
        assertEquals("Découvrez Quiz de culture générale\n\n"
                        + "Testez vos connaissances avec dix questions de culture générale.\n\n"
                        + "https://play.google.com/store/apps/details?id=com.alvanex.quiz_de_culture_generale",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    static MainActivity startHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Asserting the manifest's launcher entry first means every test built on this helper
        // starts the screen a user gets from the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and visible.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void launchStartsApplicationAndHomeScreen() throws Exception {
        startProcessLifecycle();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MainActivity activity = startHome();

        // appOpenAdManager is private, so it is read by reflection. A non-null value shows that
        // the application's start-up built it.
        Field manager = MyApplication.class.getDeclaredField("appOpenAdManager");
        manager.setAccessible(true);
        assertNotNull(manager.get(app));
        for (int id : new int[]{R.id.toolbar, R.id.adView, R.id.startQuiz, R.id.leaveFeedback, R.id.shareApp, R.id.exit}) {
            // isShown is true only when the view and all of its ancestors are visible and
            // attached.
            assertTrue(activity.findViewById(id).isShown());
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.share));
        assertNotNull(toolbar.getMenu().findItem(R.id.leaveFeedback));
    }

    @Test
    public void shareButtonOpensShareChooser() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.shareApp).performClick();
        assertShareChooser(activity);
    }

    @Test
    public void exitClosesHomeScreen() {
        MainActivity activity = startHome();
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
