/*
 * Keeps the reward history in the SQLite file rewards.db, schema version 1: onCreate builds
 * tbl_spin the first time the database is opened, and logReward adds one row per call.
 */
package com.garterix.cash.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reward history: one row in tbl_spin for every reward paid.
 */
public class RewardLogger extends SQLiteOpenHelper {

    public RewardLogger(Context context) {
        super(context, "rewards.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but id is TEXT, so amounts are stored as strings such as "20"; the
        // autoincrement id gives rows in logging order.
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, amount TEXT, date TEXT, time TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void logReward(String name, String amount, String date, String time, String status) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("amount", amount);
        values.put("date", date);
        values.put("time", time);
        values.put("status", status);
        // getWritableDatabase opens the file, creating the table on first use; nothing checks for
        // duplicates, so logging the same reward twice makes two rows.
        getWritableDatabase().insert("tbl_spin", null, values);
    }
}
