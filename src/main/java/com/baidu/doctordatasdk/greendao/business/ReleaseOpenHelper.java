/*
 * Opens the SDK's SQLite database, named doctor.db unless another name is passed, and lets the
 * greenDAO base helper create the schema on first open.
 */
package com.baidu.doctordatasdk.greendao.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.doctordatasdk.dao.DaoMaster;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {
	public static final String DB_NAME = "doctor.db";
	public ReleaseOpenHelper(Context context) {
		this(context, DB_NAME, null);
	}
    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        System.out.println("ReleaseOpenHelper.onCreate");
    }
	/**
	 * Left empty, so a version bump keeps existing tables and data untouched; a table missing
	 * after an upgrade is created by the business classes' createTable calls when they are first
	 * used.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
    
}
