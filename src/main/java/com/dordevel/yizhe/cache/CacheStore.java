/*
 * Keeps page data per key in a process-wide map and mirrors serializable values into the ORMLite
 * cache table, so a later get can rebuild them after the process restarts. get reads memory first
 * and falls back to the table, putting a hit back into memory; put writes the table on the
 * caller's thread, while putAsync queues the write.
 */
package com.dordevel.yizhe.cache;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.dordevel.yizhe.cache.model.CacheEntry;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.SerializeUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 页面数据缓存：key 对应一个对象，先放内存，可序列化的对象再写入缓存表（与请求的首页缓存同一张表），
 * 页面在网络返回前先显示它。
 */
public class CacheStore {

	/**
	 * A concurrent map, so callers on different threads can read and write it at the same time.
	 */
	private static final Map<String, Object> memory = new ConcurrentHashMap<String, Object>();
	/**
	 * A single thread, so queued writes reach the table in the order putAsync was called, and a
	 * later value for a key wins.
	 */
	private static final ExecutorService writer = Executors.newSingleThreadExecutor();

	/**
	 * The object last put under this key, or null.
	 */
	public static Object get(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		Object value = memory.get(key);
		if (value != null) {
			return value;
		}
		try {
			// Any database or deserialization failure is only logged, and get then returns null.
			List<CacheEntry> list = getDao().queryBuilder().where().eq("key", key).query();
			if (list != null && list.size() != 0) {
				value = SerializeUtils.deserialize(list.get(0).value);
				if (value != null) {
					memory.put(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void put(String key, Object value) {
		// An empty key or a null value is ignored, so null can never be stored to clear a key.
		if (TextUtils.isEmpty(key) || value == null) {
			return;
		}
		memory.put(key, value);
		save(key, value);
	}

	/**
	 * Like put, with the table written on a background thread.
	 */
	public static void putAsync(final String key, final Object value) {
		if (TextUtils.isEmpty(key) || value == null) {
			return;
		}
		// Memory is updated before the write is queued, so a get right after this call already
		// sees the value.
		memory.put(key, value);
		writer.execute(new Runnable() {
			@Override
			public void run() {
				save(key, value);
			}
		});
	}

	private static void save(String key, Object value) {
		// Non-serializable values stay in memory only and are gone when the process ends.
		if (!(value instanceof Serializable)) {
			return;
		}
		try {
			String ser = SerializeUtils.serialize((Serializable) value);
			if (ser != null) {
				CacheEntry entry = new CacheEntry();
				entry.setKey(key);
				entry.setValue(ser);
				// key is the table's id column, so createOrUpdate replaces an earlier row with the
				// same key.
				getDao().createOrUpdate(entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Dao<CacheEntry, String> getDao() throws java.sql.SQLException {
		Context context = DemoApplication.getInstance().getApplicationContext();
		return DatabaseHelper.getInstance(context).getDao(CacheEntry.class);
	}
}
