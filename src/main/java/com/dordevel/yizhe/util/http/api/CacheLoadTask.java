/*
 * Serves a cached reply for a request whose network call has not succeeded. It looks up the
 * handler's cacheKey in the ORMLite CacheEntry table, deserializes the stored string into a
 * BaseModel and passes it to the request's requestEnd. It reads succeeded, cacheKey and request
 * from the shared ResponseHandler and writes done, so its outcome depends on those flags being
 * current at the moment it runs.
 */
package com.dordevel.yizhe.util.http.api;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dordevel.yizhe.cache.DatabaseHelper;
import com.dordevel.yizhe.cache.model.CacheEntry;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.util.SerializeUtils;
import com.dordevel.yizhe.util.http.model.BaseModel;

import java.util.List;

class CacheLoadTask implements Runnable {
	final BaseRequest.ResponseHandler	responseHandler;

	CacheLoadTask(BaseRequest.ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		try {
			// Once the network reply has succeeded this task does nothing, so a cached value
			// cannot replace it.
			if (!responseHandler.succeeded) {
				Context context = DemoApplication.getInstance().getApplicationContext();

				if (context != null) {
					Dao<CacheEntry, String> dao = DatabaseHelper.getInstance(context).getDao(CacheEntry.class);
					List<CacheEntry> list = dao.queryBuilder().where().eq("key", responseHandler.cacheKey).query();

					// Only the first matching row is used; an empty result leaves the handler
					// untouched.
					if (list != null && list.size() != 0) {
						String ser = list.get(0).value;
						BaseModel model = (BaseModel) SerializeUtils.deserialize(ser);
						// With no listener, or a value that deserializes to null, done stays false
						// and nothing is delivered.
						if (responseHandler.request.mLoaderListenner != null && model != null) {
							responseHandler.done = true;
							// 3 marks a result served from the cache
							responseHandler.request.requestEnd(3, model);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Database and deserialization errors are printed and swallowed, so the caller never
			// sees a failed cache read.
			e.printStackTrace();
		}
	}

}
