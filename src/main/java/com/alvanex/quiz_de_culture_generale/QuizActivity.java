/*
 * Runs rounds of ten questions drawn from the shared Database singleton. fetch_question shows the
 * counter, puts one random unseen question and up to three shuffled answers on screen, and notes
 * which button holds the correct one. check_answer colors the tapped and correct buttons, scores
 * and logs the answer, then posts a delayed reset that loads the next question. After the tenth
 * answer, finalStep sends the log and score to ResultActivity and restarts the counters. This
 * activity keeps running, so the pending reset shows a fresh first question.
 */
package com.alvanex.quiz_de_culture_generale;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Ten-question quiz. The first click on a question colors the answers and records a line. After
 * half a second, the buttons reset and the next question loads.
 */
public class QuizActivity extends AppCompatActivity {

    Database database;
    TextView question;
    /**
     * Id from column 0 of the question row, used to look up its answers.
     */
    Integer current_question_id;
    /**
     * Texts of every question shown since this activity was created. finalStep doesn't clear it,
     * so later rounds keep avoiding those questions until the database falls back to any question.
     */
    ArrayList<String> passed_questions;
    Button reponse_1, reponse_2, reponse_3;
    TextView questionNb;
    /**
     * Button number, 1 to 3, of the answer row whose column 3 equals 1.
     */
    Integer current_reponse;
    /**
     * fetch_question displays this and then increments it, so it runs one ahead of the question on
     * screen; after the tenth question is shown it is 11.
     */
    Integer currentQuestionNb = 1;
    Integer nbCorrectAnswers = 0;
    /**
     * HTML fragment with one line per answered question, passed to ResultActivity.
     */
    String questions = "";
    /**
     * True from an answer until the next question loads, so further taps on that question are
     * ignored.
     */
    boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Banner failures are swallowed so the quiz still starts.
        try {
            //Load the Ad Banner
            AdView bannerAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (Exception ex) {}

        passed_questions = new ArrayList<>();
        question = findViewById(R.id.question);
        questionNb = findViewById(R.id.questionNb);

        //Load the Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The singleton keeps the first context it gets, so the application context is passed
        // rather than this activity.
        database = Database.getInstance(getApplicationContext());
        database.open();

        // Must run before the listeners below, because it is what assigns reponse_1 to reponse_3.
        fetch_question();

        reponse_1.setOnClickListener(v -> {
            check_answer(1, reponse_1);
        });

        reponse_2.setOnClickListener(v -> {
            check_answer(2, reponse_2);
        });

        reponse_3.setOnClickListener(v -> {
            check_answer(3, reponse_3);
        });
    }

    /**
     * answer is the 1-based button number; button is the tapped view that gets colored.
     */
    public void check_answer(Integer answer, Button button) {
        if (this.answered) {
            return;
        }
        this.answered = true;

        // Objects.equals compares the boxed Integer values, not references.
        if(Objects.equals(answer, this.current_reponse)) {
            button.setBackgroundColor(getResources().getColor(R.color.greenColor));
            button.setTextColor(getResources().getColor(R.color.white));
            this.nbCorrectAnswers = this.nbCorrectAnswers + 1;
            this.questions += "- "+this.question.getText().toString()+" <b>"+button.getText().toString()+"</b><br>";
        } else {
            button.setBackgroundColor(getResources().getColor(R.color.redColor));
            button.setTextColor(getResources().getColor(R.color.white));

            // Both branches log the correct answer, never the wrong pick. Example: a wrong tap on
            // button 2 with current_reponse 3 logs reponse_3's text.
            if (this.current_reponse == 1) {
                reponse_1.setBackgroundColor(getResources().getColor(R.color.greenColor));
                reponse_1.setTextColor(getResources().getColor(R.color.white));
                this.questions += "- "+this.question.getText().toString()+" <b>"+reponse_1.getText().toString()+"</b><br>";
            } else if (this.current_reponse == 2) {
                reponse_2.setBackgroundColor(getResources().getColor(R.color.greenColor));
                reponse_2.setTextColor(getResources().getColor(R.color.white));
                this.questions += "- "+this.question.getText().toString()+" <b>"+reponse_2.getText().toString()+"</b><br>";
            } else if (this.current_reponse == 3) {
                reponse_3.setBackgroundColor(getResources().getColor(R.color.greenColor));
                reponse_3.setTextColor(getResources().getColor(R.color.white));
                this.questions += "- "+this.question.getText().toString()+" <b>"+reponse_3.getText().toString()+"</b><br>";
            }
        }

        // Runs after this answer is scored, so the extras hold all ten answers. The counters are
        // then reset.
        if(this.currentQuestionNb == 11) {
            finalStep();
        }

        // Set a timeout
        Handler handler = new Handler(Looper.getMainLooper());
        // After 500 ms on the main thread: play the sound, set all buttons back to white with
        // black text, and load the next question. answered is cleared last, so taps during the
        // delay are ignored.
        handler.postDelayed(new Runnable() {
            public void run() {
                MediaPlayer player = MediaPlayer.create(QuizActivity.this, R.raw.play);
                // The player releases itself when playback ends.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
                button.setBackgroundColor(getResources().getColor(R.color.white));
                button.setTextColor(getResources().getColor(R.color.black));

                reponse_1.setBackgroundColor(getResources().getColor(R.color.white));
                reponse_1.setTextColor(getResources().getColor(R.color.black));

                reponse_2.setBackgroundColor(getResources().getColor(R.color.white));
                reponse_2.setTextColor(getResources().getColor(R.color.black));

                reponse_3.setBackgroundColor(getResources().getColor(R.color.white));
                reponse_3.setTextColor(getResources().getColor(R.color.black));

                fetch_question();
                answered = false;
            }
        }, 500);
    }

    /**
     * The score goes in as a String extra. The counters reset here, so the question loaded by the
     * pending reset is numbered 1 again.
     */
    private void finalStep() {
        Intent newActivity = new Intent(QuizActivity.this, ResultActivity.class);
        newActivity.putExtra("questions", questions);
        newActivity.putExtra("nbCorrectAnswers", String.valueOf(nbCorrectAnswers));
        this.currentQuestionNb = 1;
        this.questions = "";
        this.nbCorrectAnswers = 0;
        startActivity(newActivity);
    }

    public void fetch_question() {
        // Post-increment: shows the current number, e.g. "Question 3/10", and leaves 4 for the
        // next call.
        this.questionNb.setText("Question "+(this.currentQuestionNb++)+"/10");
        reponse_1 = findViewById(R.id.reponse_1);
        reponse_2 = findViewById(R.id.reponse_2);
        reponse_3 = findViewById(R.id.reponse_3);

        // First, get a question
        Cursor questionCursor = database.question(this.passed_questions);

        // Column 1 is the question text and column 0 its id. The text is what Database.question
        // excludes on later calls.
        if (questionCursor.moveToFirst()) {
            question.setText(questionCursor.getString(1));
            current_question_id = questionCursor.getInt(0);
            this.passed_questions.add(questionCursor.getString(1));
        }
        questionCursor.close();


        // Answers come back in random order, so the correct one lands on a random button.
        Cursor reponses = database.reponses(current_question_id);
        if (reponses.moveToFirst()) {
            // nb counts rows from 1; rows past the third fill no button.
            int nb = 1;
            do {
                if (reponses.getInt(3) == 1) {
                    this.current_reponse = nb;
                }

                if (nb == 1) {
                    reponse_1.setText(reponses.getString(1));
                }
                if (nb == 2) {
                    reponse_2.setText(reponses.getString(1));
                }
                if (nb == 3) {
                    reponse_3.setText(reponses.getString(1));
                }nb++;
            } while (reponses.moveToNext());
        }
        reponses.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareApp();
        } else if (item.getItemId() == R.id.leaveFeedback) {
            RatingModal ratingModal = new RatingModal(QuizActivity.this);
            ratingModal.openRatingDialog();
        } else {
            // Any other item, including the Up arrow enabled in onCreate, finishes the activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the same share intent as the main screen: subject, description and store listing link
     * as plain text, shown through a chooser.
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
