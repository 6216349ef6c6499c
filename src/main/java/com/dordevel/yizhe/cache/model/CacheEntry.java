/*
 * Row type that ORMLite reads and writes for the cache table.
 */
package com.dordevel.yizhe.cache.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 缓存表的一行：key 与序列化后（Base64）的对象
 */
@DatabaseTable(tableName = "cache")
public class CacheEntry {

	/**
	 * id = true makes key the primary key, so each key has at most one row and createOrUpdate
	 * overwrites it.
	 */
	@DatabaseField(id = true, columnName = "key")
	String key;

	@DatabaseField(columnName = "value")
	public String value;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
