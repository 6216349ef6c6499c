/*
 * Keeps one shared SQLiteOpenHelper, at schema version 1, whose database name is the
 * SettingsHolder prefix plus "_demo.db", and on first open creates a user table and a table of
 * friend and group request messages.
 */
package com.dordevel.yizhe.easemob.chatui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordevel.yizhe.easemob.core.settings.SettingsHolder;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Shared helper; releaseDatabase clears it so that the next getInstance builds a new one.
	 */
	private static DatabaseHelper instance;

	private static String getDbName(){
        return SettingsHolder.getInstance().getDbNamePrefix()+"_demo.db";
	}


	private DatabaseHelper(Context context) {
		super(context, getDbName(), null, 1);
	}

	/**
	 * Uses the application context so that the helper does not hold on to the calling component.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context.getApplicationContext());
		return instance;
	}

	/**
	 * Closes the open database and drops the helper; a later getInstance opens it again under
	 * whatever name the prefix then gives.
	 */
	public void releaseDatabase() {
		if (instance != null){
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so the table holds one row per user.
		String uinfocommand = "CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY);";
		db.execSQL(uinfocommand);
		String msgcommand = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
		db.execSQL(msgcommand);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
