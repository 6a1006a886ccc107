/*
 * Singleton access to the bundled quiz database. It fetches one random question not yet seen, and
 * the answers for a question id. Callers receive cursors and must close them. The question cursor
 * is empty only when the question table has no rows.
 */
package com.alvanex.quiz_de_culture_generale;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Database {

    private static Database instance;
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    Cursor c = null;

    private Database(Context context){
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * The first context passed is kept in the static instance for the life of the process;
     * contexts passed later are ignored.
     */
    public static Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context);
        }
        return instance;
    }

    public void open(){
        this.db = openHelper.getWritableDatabase();
    }

    public void close(){
        if (db !=null){
            this.db.close();
        }
    }

    public Cursor question(ArrayList<String> passed_questions) {
        // First, get a random question that hasn't been passed yet
        StringBuilder passed_questions_formatted = new StringBuilder();
        // Builds a SQL list of quoted texts, doubling each single quote: [Who's, Paris] becomes
        // 'Who''s', 'Paris'.
        for (int i = 0; i < passed_questions.size(); i++) {
            passed_questions_formatted.append("'");
            passed_questions_formatted.append(passed_questions.get(i).replace("'", "''"));
            passed_questions_formatted.append("'");
            if(i < passed_questions.size()-1){
                passed_questions_formatted.append(", ");
            }
        }

        SQLiteDatabase db = this.openHelper.getReadableDatabase();
        String query = "SELECT * FROM question " +
                "WHERE question_text NOT IN (" + passed_questions_formatted.toString() + ") " +
                "ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);

        // When every question has been seen, this falls back to any random question, so repeats
        // begin only once the table is used up.
        if (!cursor.moveToFirst()) {
            cursor.close();
            query = "SELECT * FROM question " +
                    "ORDER BY RANDOM() LIMIT 1";
            cursor = db.rawQuery(query, null);
        }
        return cursor;
    }

    /**
     * Returns every answer row for the id, shuffled by the query.
     */
    public Cursor reponses(Integer current_question_id) {
        SQLiteDatabase db = this.openHelper.getReadableDatabase();
        return db.rawQuery("select * from reponse where question_id="+current_question_id+" order by random()", null);
    }
}
