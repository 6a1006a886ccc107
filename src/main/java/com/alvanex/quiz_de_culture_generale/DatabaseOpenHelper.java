/*
 * Opens the quiz SQLite database shipped as an app asset through SQLiteAssetHelper, at version 1.
 */
package com.alvanex.quiz_de_culture_generale;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final String Database_Name = "quiz_cutlure.db";
    private static final int Database_Version = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, Database_Name, null, Database_Version);
    }

}
