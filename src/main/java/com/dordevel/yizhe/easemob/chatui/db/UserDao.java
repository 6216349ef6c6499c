/*
 * Stores and loads User rows, each holding a user name and nick, through the shared
 * DatabaseHelper. saveContactList rewrites the whole table inside one transaction, and saveContact
 * writes one user with replace. getContactList reads all rows back into a map keyed by user name.
 */
package com.dordevel.yizhe.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The current chat user's contacts, in table uers of DatabaseHelper's database.
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";

	private DatabaseHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Replaces the stored contacts with the given list.
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// The delete and the writes share one transaction. If any step throws, endTransaction
			// runs without setTransactionSuccessful, the work is rolled back, and the old contacts
			// stay.
			db.beginTransaction();
			try {
				db.delete(TABLE_NAME, null, null);
				for (User user : contactList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_ID, user.getUsername());
					// A null nick is left out of the row rather than written as a value.
					if (user.getNick() != null)
						values.put(COLUMN_NAME_NICK, user.getNick());
					db.replace(TABLE_NAME, null, values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * The stored contacts by user name.
	 */
	public Map<String, User> getContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_NAME_ID, COLUMN_NAME_NICK }, null, null, null, null, null);
			while (cursor.moveToNext()) {
				User user = new User();
				// Indexes 0 and 1 follow the column order of the projection above.
				user.setUsername(cursor.getString(0));
				user.setNick(cursor.getString(1));
				// A user name that is read twice keeps the last of its rows in the map.
				users.put(user.getUsername(), user);
			}
			cursor.close();
		}
		return users;
	}

	/**
	 * Unlike saveContactList, this writes a single row with no transaction and leaves all other
	 * rows in place.
	 */
	public void saveContact(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		if (user.getNick() != null)
			values.put(COLUMN_NAME_NICK, user.getNick());
		if (db.isOpen())
			db.replace(TABLE_NAME, null, values);
	}

	public void deleteUser(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
			db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
	}
}
