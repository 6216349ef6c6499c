/*
 * Stores a reply model in the ORMLite CacheEntry table under the handler's cacheKey, serialized to
 * a string by SerializeUtils in the same form CacheLoadTask reads back. createOrUpdate works on
 * that key, so saving the same key again replaces the earlier value.
 */
package com.dordevel.yizhe.util.http.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.dordevel.yizhe.cache.DatabaseHelper;
import com.dordevel.yizhe.cache.model.CacheEntry;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.SerializeUtils;
import com.dordevel.yizhe.util.http.model.BaseModel;

class CacheSaveTask implements Runnable {
	final BaseRequest.ResponseHandler	responseHandler;

	private final BaseModel				model;

	CacheSaveTask(BaseRequest.ResponseHandler responseHandler, BaseModel model) {
		this.responseHandler = responseHandler;
		this.model = model;
	}

	@Override
	public void run() {

		try {
			Context context = DemoApplication.getInstance().getApplicationContext();
			// An empty cacheKey or missing context skips the save entirely.
			if (context != null && !TextUtils.isEmpty(responseHandler.cacheKey)) {
				String ser = SerializeUtils.serialize(model);

				CacheEntry cache = new CacheEntry();
				cache.setKey(responseHandler.cacheKey);
				cache.setValue(ser);
				Log.d(BaseRequest.TAG, "saveCache  ser=" + ser);
				Dao<CacheEntry, String> dao = DatabaseHelper.getInstance(context).getDao(CacheEntry.class);
				dao.createOrUpdate(cache);
			}
		}
		catch (Exception e) {
			// Failures are only printed; the caller gets no signal that the write did not happen.
			e.printStackTrace();
		}
	}
}
