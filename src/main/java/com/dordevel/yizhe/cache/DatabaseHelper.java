/*
 * Opens the SQLite cache database through ORMLite and creates the cache table when the file is
 * first made; getInstance hands out one helper per application context.
 */
package com.dordevel.yizhe.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dordevel.yizhe.cache.model.CacheEntry;

import java.sql.SQLException;

/**
 * 缓存数据库（ORMLite），一个进程一个实例
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "yizhe_cache.db";
	private static final int DATABASE_VERSION = 1;
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * One helper for the application; a new application (a test's) gets its own.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		// The helper stores the application context, so an activity context passed in still
		// matches and reuses it; only a different application replaces it.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// A failure here is rethrown unchecked, so opening the database fails instead of going
			// on without the table.
			TableUtils.createTable(connectionSource, CacheEntry.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}
}
