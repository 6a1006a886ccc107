/*
 * Home screen with a banner ad, a toolbar menu and four buttons: start a quiz in QuizActivity,
 * open the rating dialog, share the app, or close this screen. The toolbar's share and feedback
 * items call the same shareApp and RatingModal code as the buttons, so both entry points behave
 * alike.
 */
package com.alvanex.quiz_de_culture_generale;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    Button startQuiz, leaveFeedback, shareApp, exit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Any exception while loading the banner is swallowed, so the toolbar and buttons are
        // still set up.
        try {
            //Load the Ad Banner
            AdView bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception ex) {}

        //Load the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu place the
        // toolbar menu on it.
        setSupportActionBar(toolbar);

        // Button start new game
        startQuiz = findViewById(R.id.startQuiz);
        startQuiz.setOnClickListener(v -> {
            startActivity(new Intent(MainActivity.this, QuizActivity.class));
        });

        // Button rate our app
        leaveFeedback = findViewById(R.id.leaveFeedback);
        leaveFeedback.setOnClickListener(v -> {
            // A new RatingModal bound to this activity is built on every tap.
            RatingModal ratingModal = new RatingModal(MainActivity.this);
            ratingModal.openRatingDialog();
        });

        // Button share app
        shareApp = findViewById(R.id.shareApp);
        shareApp.setOnClickListener(v -> {
            shareApp();
        });

        // Button exit
        exit = findViewById(R.id.exit);
        exit.setOnClickListener(v -> {
            // Closes only this screen.
            MainActivity.this.finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareApp();
        } else if (item.getItemId() == R.id.leaveFeedback) {
            RatingModal ratingModal = new RatingModal(MainActivity.this);
            ratingModal.openRatingDialog();
        }
        // Items handled above still fall through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a plain-text ACTION_SEND. The subject is the checkOutApp string. The body is the
     * subject, the description and the store listing link, separated by blank lines. It is offered
     * through a chooser titled with shareVia.
     */
    private void shareApp(){
        // Share the application
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareSubject = getResources().getString(R.string.checkOutApp);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

        String shareBody = shareSubject+"\n\n"+getResources().getString(R.string.checkOutAppDesc)+
                "\n\n"+"https://play.google.com/store/apps/details?id=com.alvanex.quiz_de_culture_generale";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shareVia)));
    }
}
