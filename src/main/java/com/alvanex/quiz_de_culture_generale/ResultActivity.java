/*
 * Displays the end-of-quiz summary passed in through the launching intent and offers replay,
 * sharing and rating. onCreate starts loading an interstitial ad at once, and the load callback
 * stores it in mInterstitialAd, which the replay handler reads. If an ad is ready, it is shown and
 * the activity finishes once the ad is dismissed or fails to show; otherwise the activity finishes
 * immediately. The toolbar menu leads to a share chooser, the RatingModal dialog, or finishing the
 * activity.
 */
package com.alvanex.quiz_de_culture_generale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ResultActivity extends AppCompatActivity {
    TextView questions, nbCorrectAnswers;
    Button rePlay;

    /**
     * Null until a load succeeds, after a failed load, and after the ad has been dismissed; the
     * replay handler treats null as no ad to show.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Started before the views are wired so the ad has as long as possible to arrive; a replay
        // tap before onAdLoaded fires finds null and just finishes.
        loadInterstitialAd();

        rePlay = findViewById(R.id.rePlay);
        rePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    // The callback is attached just before show, so finishing waits until the ad
                    // closes instead of happening while it is on screen.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;

                            //Load a new ad again
                            loadInterstitialAd();
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                        }
                    });
                    mInterstitialAd.show(ResultActivity.this);
                } else {
                    finish();
                }
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar comes from the toolbar set just above; the check guards the calls in case
        // none is attached.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        questions = findViewById(R.id.questions);
        nbCorrectAnswers = findViewById(R.id.nbCorrectAnswers);

        // Both extras are read as Strings: the question list as HTML markup and the score as text
        // shown over a fixed total of 10, for example "7" becomes "Résultats : 7/10".
        Bundle extras = getIntent().getExtras();

        // Without extras, the two text views keep whatever text the layout gives them.
        if (extras != null) {
            String questionsHtml = extras.getString("questions");
            String correctAnswersCount = extras.getString("nbCorrectAnswers");
            questions.setText(Html.fromHtml(questionsHtml));
            nbCorrectAnswers.setText("Résultats : " + correctAnswersCount + "/10");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share and leaveFeedback ids have their own actions. Any other item, including the up
        // arrow enabled in onCreate, finishes the activity.
        if (item.getItemId() == R.id.share) {
            // Open share intent
            shareApp();
        } else if (item.getItemId() == R.id.leaveFeedback) {
            // Open rating modal
            new RatingModal(ResultActivity.this).openRatingDialog();
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = getResources().getString(R.string.checkOutApp);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        // The body is the title string, a blank line, the description string, a blank line and the
        // store link. createChooser makes the user pick a target each time.
        intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n" + getResources().getString(R.string.checkOutAppDesc) + "\n\nhttps://play.google.com/store/apps/details?id=com.alvanex.quiz_de_culture_generale");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.shareVia)));
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the inter string resource. The load is asynchronous, and the
        // ad field is changed only by these callbacks and by the dismiss handler.
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No ad available after a failed load
                mInterstitialAd = null;
            }
        });
    }
}
