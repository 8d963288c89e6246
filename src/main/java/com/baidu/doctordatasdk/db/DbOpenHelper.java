/*
 * Opens the SQLite database through the generated DAO master helper. The short constructor uses
 * the name "doctor_db" with no cursor factory. Creation runs the parent's table setup and then
 * prints a line to standard output.
 */
package com.baidu.doctordatasdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.doctordatasdk.dao.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context) {
        this(context, "doctor_db", null);
    }

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        System.out.println("ReleaseOpenHelper.onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // no schema migration is performed
    }
}
