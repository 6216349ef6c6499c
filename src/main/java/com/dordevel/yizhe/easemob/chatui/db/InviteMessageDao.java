/*
 * Reads and writes InviteMessage rows through the shared DatabaseHelper. saveMessage maps each
 * field to its column and writes the new row id back into the message. getMessagesList rebuilds
 * the objects column by column, updateMessage changes chosen columns of one row by id, and
 * deleteMessage removes rows by sender. Every method checks isOpen and does nothing when the
 * database is not open.
 */
package com.dordevel.yizhe.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage.InviteMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend invitations and group applications, in table new_friends_msgs of DatabaseHelper's
 * database. The status column holds InviteMessageStatus.ordinal().
 */
public class InviteMessageDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";

	private DatabaseHelper dbHelper;

	public InviteMessageDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Stores the message and returns its row id (also set on the message).
	 */
	public Integer saveMessage(InviteMessage message) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The id stays -1 when the database is not open. SQLiteDatabase.insert also returns -1 on
		// failure, and that value is written into the message as well.
		int id = -1;
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_FROM, message.getFrom());
			values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
			values.put(COLUMN_NAME_GROUP_Name, message.getGroupName());
			values.put(COLUMN_NAME_REASON, message.getReason());
			values.put(COLUMN_NAME_TIME, message.getTime());
			values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
			// insert returns a long row id, which is narrowed to int to fit InviteMessage's id.
			id = (int) db.insert(TABLE_NAME, null, values);
			message.setId(id);
		}
		return id;
	}

	/**
	 * values must use the column names above. Only the row whose id equals msgId changes, and an
	 * id that matches no row changes nothing.
	 */
	public void updateMessage(int msgId, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
			db.update(TABLE_NAME, values, COLUMN_NAME_ID + " = ?", new String[] { String.valueOf(msgId) });
	}

	/**
	 * All stored messages, oldest first.
	 */
	public List<InviteMessage> getMessagesList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_NAME_ID + " ASC");
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
				msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
				msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
				msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_Name)));
				msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
				msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
				// The stored int is used as an index into InviteMessageStatus.values(), so it must
				// be a valid ordinal or this line throws.
				msg.setStatus(InviteMessageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
				msgs.add(msg);
			}
			cursor.close();
		}
		return msgs;
	}

	/**
	 * Removes every row whose username equals from, so all invitations and applications from that
	 * user go at once.
	 */
	public void deleteMessage(String from) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
			db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
	}
}
