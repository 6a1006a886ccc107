/*
 * Tests one quiz round, from the home screen's start button through QuizActivity to
 * ResultActivity, plus Database's question selection. Expected questions and answers are read
 * straight from the shipped SQLite asset rather than hard-coded. forgetDatabase clears Database's
 * static instance before each use, so every test opens the database against its own application.
 * startQuiz is also used by RatingAndToolbarTest.
 */
package com.alvanex.quiz_de_culture_generale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizRoundTest {

    /**
     * Database keeps the first context it is given for the life of the process, as on a device;
     * each test has a new application.
     */
    private static void forgetDatabase() throws Exception {
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static QuizActivity startQuiz() throws Exception {
        forgetDatabase();
        // Gives every data source default media info, so the answer sounds can be prepared by
        // Robolectric's shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        MainActivity home = HomeScreenTest.startHome();
        home.findViewById(R.id.startQuiz).performClick();
        // The intent the start button fired is handed to buildActivity, so QuizActivity receives
        // the same extras as on a device.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    /** Reads the shipped database itself: rows of the query's first column. */
    private static List<String> shipped(String sql, String... args) {
        // The relative path resolves against the test process's working directory. The database is
        // opened read-only and closed on each call.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/databases/quiz_cutlure.db",
                null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor before the database itself is closed below.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        db.close();
        return rows;
    }

    /** The answers to a question, the right one first. */
    private static List<String> answersOf(String questionText) {
        // ORDER BY correct DESC puts the row with the higher correct value first: for correct
        // values 1, 0, 0 the right answer is at index 0, which the tests rely on.
        return shipped("SELECT reponse_text FROM reponse JOIN question ON question.id = question_id"
                + " WHERE question_text = ? ORDER BY correct DESC", questionText);
    }

    private static Button[] buttons(QuizActivity quiz) {
        // current_reponse is the 1-based position of the right button, so its index is
        // current_reponse - 1. current_reponse % 3 always names a different button: 1 gives 1, 2
        // gives 2, 3 gives 0, against right indices 0, 1 and 2.
        return new Button[]{quiz.reponse_1, quiz.reponse_2, quiz.reponse_3};
    }

    private static int colorOf(TextView view) {
        // This assumes the background is a plain ColorDrawable; any other drawable makes the cast
        // throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static void idle500ms() {
        // Half a second is long enough for QuizActivity's delayed switch to the next question, as
        // the checks after each call show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startQuizShowsFirstQuestionWithItsAnswers() throws Exception {
        QuizActivity quiz = startQuiz();

        assertEquals("Question 1/10", quiz.questionNb.getText().toString());
        List<String> answers = answersOf(quiz.question.getText().toString());
        assertEquals(3, answers.size());
        List<String> shown = new ArrayList<>();
        for (Button b : buttons(quiz)) shown.add(b.getText().toString());
        // Comparing sets ignores the order in which the buttons were shuffled; the next line then
        // pins the right answer to its button.
        assertEquals(new HashSet<>(answers), new HashSet<>(shown));
        assertEquals(answers.get(0), shown.get(quiz.current_reponse - 1));
    }

    @Test
    public void answersAreColouredScoredThenNextQuestionShows() throws Exception {
        QuizActivity quiz = startQuiz();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is recorded, so the count below is the number of
        // sounds the taps started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        int green = quiz.getColor(R.color.greenColor);
        int white = quiz.getColor(R.color.white);

        String first = quiz.question.getText().toString();
        Button right = buttons(quiz)[quiz.current_reponse - 1];
        right.performClick();
        assertEquals(green, colorOf(right));
        assertEquals(1, (int) quiz.nbCorrectAnswers);
        // The summary line always shows the correct answer in bold, whatever was tapped.
        assertEquals("- " + first + " <b>" + answersOf(first).get(0) + "</b><br>", quiz.questions);
        // A second tap before the next question loads counts for nothing.
        buttons(quiz)[quiz.current_reponse % 3].performClick();
        right.performClick();
        assertEquals(green, colorOf(right));
        assertEquals(1, (int) quiz.nbCorrectAnswers);
        assertEquals("- " + first + " <b>" + answersOf(first).get(0) + "</b><br>", quiz.questions);

        idle500ms();
        for (Button b : buttons(quiz)) assertEquals(white, colorOf(b));
        assertEquals("Question 2/10", quiz.questionNb.getText().toString());
        String second = quiz.question.getText().toString();
        assertNotEquals(first, second);

        right = buttons(quiz)[quiz.current_reponse - 1];
        Button wrong = buttons(quiz)[quiz.current_reponse % 3];
        wrong.performClick();
        assertEquals(quiz.getColor(R.color.redColor), colorOf(wrong));
        assertEquals(green, colorOf(right));
        assertEquals(1, (int) quiz.nbCorrectAnswers);
        assertTrue(quiz.questions.endsWith("- " + second + " <b>" + answersOf(second).get(0) + "</b><br>"));

        // Each answer's sound is released once it has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two players for three taps confirms that the ignored second tap played no sound.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void tenthAnswerOpensResultsWithTheWholeRound() throws Exception {
        QuizActivity quiz = startQuiz();
        StringBuilder lines = new StringBuilder();
        HashSet<String> asked = new HashSet<>();
        // After each of the first nine answers the looper is advanced so the next question loads.
        // The tenth answer opens the results directly, so there is no wait after it.
        for (int n = 1; n <= 10; n++) {
            String text = quiz.question.getText().toString();
            asked.add(text);
            lines.append("- ").append(text).append(" <b>").append(answersOf(text).get(0)).append("</b><br>");
            // Seven right answers, then three wrong ones.
            int index = n <= 7 ? quiz.current_reponse - 1 : quiz.current_reponse % 3;
            buttons(quiz)[index].performClick();
            if (n < 10) {
                assertFalse(quiz.isFinishing());
                idle500ms();
            }
        }
        // Ten distinct texts show that no question repeats within one round.
        assertEquals(10, asked.size());

        Intent intent = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // The score is passed as a String extra, not an int.
        assertEquals("7", intent.getStringExtra("nbCorrectAnswers"));
        assertEquals(lines.toString(), intent.getStringExtra("questions"));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("Résultats : 7/10", result.nbCorrectAnswers.getText().toString());
        // Html.fromHtml strips the bold and line-break markup, so the comparison is against the
        // displayed text.
        assertEquals(Html.fromHtml(lines.toString()).toString(), result.questions.getText().toString());
    }

    @Test
    public void databaseLeavesOutPassedQuestionsThenFallsBackToAny() throws Exception {
        forgetDatabase();
        Database database = Database.getInstance(RuntimeEnvironment.getApplication());
        List<String> all = shipped("SELECT question_text FROM question");
        String left = "Qui a peint la Joconde ?";
        ArrayList<String> passed = new ArrayList<>(all);
        passed.remove(left);
        // A question containing an apostrophe stays among the excluded ones, so the exclusion is
        // also exercised with a quote in the text.
        assertTrue(passed.contains("Quelle est la capitale de l'Australie ?"));

        Cursor question = database.question(passed);
        assertTrue(question.moveToFirst());
        // Column 0 of the question cursor is the id and column 1 the text; here only the single
        // question left out of passed can come back.
        assertEquals(left, question.getString(1));
        List<String> answers = new ArrayList<>();
        // reponses takes the question's id, and its column 1 holds the answer text.
        Cursor reponses = database.reponses(question.getInt(0));
        while (reponses.moveToNext()) answers.add(reponses.getString(1));
        assertEquals(new HashSet<>(answersOf(left)), new HashSet<>(answers));

        passed.add(left);
        // With every question excluded, the query still returns a row, drawn from all of them.
        question = database.question(passed);
        assertTrue(question.moveToFirst());
        assertTrue(all.contains(question.getString(1)));
    }
}
