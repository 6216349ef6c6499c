/*
 * Drives paged JSON API calls. A subclass supplies the path, the HTTP method, the model class and
 * extra fields. reload, getUp and getNext fill the shared mParams, send them with a Cookie header
 * through ApiClient, and give the reply to an inner ResponseHandler. ResponseHandler parses the
 * body into the subclass's model, checks ret, starts a cache save, moves the first and last
 * ShowItemIfo anchors and reports to the LoadListener. Every listener call is skipped while
 * mLoaderListenner is null, and the field is read when the reply arrives, not when the request was
 * sent.
 */
package com.dordevel.yizhe.util.http.api;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.utils.L;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.device.AndroidDeviceManager;
import com.dordevel.yizhe.util.http.ApiClient;
import com.dordevel.yizhe.util.http.model.BaseModel;
import com.dordevel.yizhe.util.http.model.ShowItemIfo;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/***
 * 
 * http请求基类
 * 
 */
public abstract class BaseRequest<T extends BaseModel> {

	/**
	 * onSuccess compares model.ret against this value; any other ret goes to onLoadError instead
	 * of the anchor update.
	 */
	public static final int RESPONSE_RESULT_SUCCESS = 1;
	public static final int RESPONSE_RESULT_ERROR = 0;

	public static final int PAGE_FLAG_FIRST = 0; // 第一页数据，也是全数据重载
	public static final int PAGE_FLAG_UP = 1; // 上翻加载，加载前面数据的数据
	public static final int PAGE_FLAG_DOWN = 2; // 下翻加载，加载后页数据
	public static final int PAGE_CACHE_LOAD = 3; // 从缓存加载数据

	static final String TAG = BaseRequest.class.getSimpleName();

	private String ursl;
	protected ShowItemIfo mFirstShowItemIfo; // 上翻用的锚点
	protected ShowItemIfo mLastShowItemIfo; // 下翻加载的锚点
	/**
	 * Appended to the cache key text, so one url can keep separate cached replies; it is set
	 * through addCacheKey.
	 */
	public String mCacheKey = "";

	/**
	 * onLoadStart fires before each send. onLoaded comes through requestEnd on success or on a
	 * null model. onLoadError covers HTTP failure, a ret other than 1, and no network at
	 * setLoadListener.
	 */
	public interface LoadListener<T2> {
		public void onLoadStart();

		/** Listeners name the success callback four ways; each default hands on to the next. */
		public default void onLoaded(int mPageFlag, T2 mode) { onSuccess(mPageFlag, mode); }

		public default void onSuccess(int mPageFlag, T2 mode) { onRequestSuccess(mPageFlag, mode); }

		public default void onRequestSuccess(int mPageFlag, T2 mode) { onLoadSuccess(mPageFlag, mode); }

		public default void onLoadSuccess(int mPageFlag, T2 mode) { }

		/**
		 * mPageFlag is 0 for a bad ret and for the no-network check, whatever flag the load used;
		 * only HTTP failures pass the load's own flag. errorCode is model.ret, the HTTP status, or
		 * 0.
		 */
		public void onLoadError(int mPageFlag, int errorCode, String debugMsg);

	}

	protected LoadListener<T> mLoaderListenner = null; // 加载监听

	/**
	 * One object is reused by reload, getUp and getNext. Only the paging anchor that getUp or
	 * getNext put is removed from it, by the next reload.
	 */
	protected RequestParams mParams = new RequestParams();

	private boolean mAnchorPut; // getUp or getNext put time and id

	/**
	 * 重新全部加载所发的请求
	 */
	public void reload() {
		if (mLoaderListenner != null)
			mLoaderListenner.onLoadStart();
		// The anchor is removed before setRequestParams, so a subclass that puts its own time or
		// id there still has them sent on a full reload.
		if (mAnchorPut) {
			mParams.remove("time");
			mParams.remove("id");
			mAnchorPut = false;
		}
		setRequestParams(mParams, PAGE_FLAG_FIRST);
		DebugLog.errorThrowable("sssssss","请求的数据：："+mParams.toString(),null);
		sendReqData(mParams, PAGE_FLAG_FIRST);

	}

	/**
	 * 上拉所发的请求
	 */
	public void getUp() {
		L.i(TAG, "getUp");
		if (mLoaderListenner != null)
			mLoaderListenner.onLoadStart();
		// When no anchor exists yet, time and id are not added, and any values already in mParams
		// stay as they were.
		if (mFirstShowItemIfo != null) {
			mParams.put("time", String.valueOf(mFirstShowItemIfo.time));
			mParams.put("id", mFirstShowItemIfo.id);
			mAnchorPut = true;
		}
		setRequestParams(mParams, PAGE_FLAG_UP);
		sendReqData(mParams, PAGE_FLAG_UP);
	}

	/***
	 * 下拉加载所发的请求
	 */
	public void getNext() {
		if (mLoaderListenner != null)
			mLoaderListenner.onLoadStart();
		if (mLastShowItemIfo != null) {
			mParams.put("time", String.valueOf(mLastShowItemIfo.time));
			mParams.put("id", mLastShowItemIfo.id);
			mAnchorPut = true;
		}
		setRequestParams(mParams, PAGE_FLAG_DOWN);
		sendReqData(mParams, PAGE_FLAG_DOWN);
	}

	protected void sendReqData(RequestParams mParams, int mPageFlag) {
		String url = getApiUrl();
		ursl=url;
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException("request url Must not be empty!");
		}

		Header[] headers = new Header[1];
		headers[0] = new BasicHeader("Cookie", getCookie());
		ResponseHandler asyncResponseHandler = new ResponseHandler(mPageFlag);
		if (needCache()) {
			// Only the first-page branch below reads the cache. For that branch time stays 0, so
			// the key is built from the url and mCacheKey alone.
			long time = 0;
			if (mPageFlag == PAGE_FLAG_DOWN) {
				if (mLastShowItemIfo != null)
					time = mLastShowItemIfo.time;
			} else if (mPageFlag == PAGE_FLAG_UP) {
				if (mFirstShowItemIfo != null)
					time = mFirstShowItemIfo.time;
			}

			if (mPageFlag == PAGE_FLAG_FIRST) {
				asyncResponseHandler.loadCache(time);
			}
		}
		if (isPost()) {
			ApiClient.post(url, headers, mParams, asyncResponseHandler);
		} else {
			ApiClient.get(url, headers, mParams, asyncResponseHandler);
		}
	}

	public RequestParams getParams() {
		return mParams;
	}

	/**
	 * If ProfileHolder reports no network, an error with page flag 0 and code 0 is reported at
	 * once. The listener is still stored, so later loads proceed normally.
	 */
	public void setLoadListener(LoadListener<T> stLoadListenner) {
		this.mLoaderListenner = stLoadListenner;

		if (!ProfileHolder.getInstance().isNetworkAvailable()) {
			mLoaderListenner.onLoadError(PAGE_FLAG_FIRST, 0,
					"网络连接不可用，请检查网络");
		}
		getCookie();
	}

	public void addCacheKey(String key) {
		this.mCacheKey = key;
	}

	/**
	 * Builds the text url + time + mCacheKey and returns its String.hashCode as decimal text. For
	 * example, url "/a", time 0 and mCacheKey "x" give "/a0x", which hashes to 1495002. Different
	 * texts can share a hash, and the result can be negative.
	 */
	protected String getCacheKey(long time) {
		String key = new StringBuilder().append(getApiUrl()).append(time)
				.append(mCacheKey).toString();
		int hash = key.hashCode();
		String hashStr = new StringBuilder().append(hash).toString();
		Log.d(TAG, "getCacheKey hash = " + hashStr);
		return hashStr;
	}

	/**
	 * parseModel hands this class to JsonUtil, and its cast is unchecked, so a subclass must
	 * return the class of its own T.
	 */
	public Class<?> getModelClass() {
		return BaseModel.class;
	}

	public abstract String getApiUrl();

	protected boolean isPost() {
		return false;
	}

	/**
	 * The subclass hook runs first and then onLoaded. Any exception from the listener is printed
	 * and swallowed, so it cannot escape the HTTP callback.
	 */
	final void requestEnd(int mPageFlag, T mode) {
		onRequestEnd(mPageFlag, mode);
		if (mLoaderListenner != null)
			try {
				mLoaderListenner.onLoaded(mPageFlag, mode);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	protected void onRequestEnd(int mPageFlag, final T mode) {

	}

	private String getCookie() {
		return CookieHolder.getCookie();
	}

	protected void setRequestParams(RequestParams mParams, int mPageFlag) {

	}

	/**
	 * POST requests never use the cache. GET requests use it unless AndroidDeviceManager reports
	 * that caching is disabled.
	 */
	protected boolean needCache() {
		return isPost() ? false : !AndroidDeviceManager.getInstance().isCacheDisabled();
	}

	/**
	 * One instance is created per send and keeps that send's page flag, so the reply moves the
	 * right anchor.
	 */
	public class ResponseHandler extends BaseJsonHttpResponseHandler<T> {
		final BaseRequest<T> request = BaseRequest.this;
		private int pageFlag;
		boolean succeeded = false;
		String cacheKey;
		boolean done = false;

		public ResponseHandler(int pageflag) {
			pageFlag = pageflag;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, T model) {
			Log.d("ssssssssssssss"," 请求的url ursl:::"+ursl+" －－     onSuccess JsonResponse = "
					+ rawJsonResponse);

			// A body that parsed to no model ends the load with null, but only when a listener is
			// set. The anchors do not change.
			if (model == null) {
				if (mLoaderListenner != null)
					requestEnd(pageFlag, null);
				return;
			}
			// ret 12 asks the current Token, if there is one, to refresh, and then continues to
			// the ret check below.
			if (model.ret == 12) {
				Token authToken = ProfileHolder.getInstance().getToken();
				Log.d("test4124"," http result ==== 12");
				if (authToken != null) {
					authToken.refresh(null, true);
				}
			}
			// This branch runs only when a listener is set. It reports page flag 0 with ret and
			// msg, and it returns before the cache save and the anchor update.
			if (model.ret != RESPONSE_RESULT_SUCCESS
					&& mLoaderListenner != null) {
				mLoaderListenner.onLoadError(0, model.ret, model.msg);
				return;
			}
			succeeded = true;
			dispatchModel(model);

			// FIRST and any unknown flag replace both anchors, even with null. UP and DOWN move
			// only their own end and keep the old anchor when the reply lacks that item. For
			// example, if a getNext reply has no last item, the next getNext sends the same anchor
			// again.
			switch (pageFlag) {
			case PAGE_FLAG_FIRST: {
				mFirstShowItemIfo = model.getFirstItem();
				mLastShowItemIfo = model.getLastItem();
				requestEnd(pageFlag, model);

			}
				break;
			case PAGE_FLAG_UP: {
				ShowItemIfo temp = model.getFirstItem();
				if (temp != null)
					mFirstShowItemIfo = temp;

				requestEnd(pageFlag, model);
			}
				break;
			case PAGE_FLAG_DOWN: {
				ShowItemIfo temp = model.getLastItem();
				if (temp != null)
					mLastShowItemIfo = temp;

				requestEnd(pageFlag, model);
			}
				break;

			default: {
				mFirstShowItemIfo = model.getFirstItem();
				mLastShowItemIfo = model.getLastItem();
				requestEnd(pageFlag, model);
			}
				break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData, T response) {
			Log.d("ssssssssssssss","onFailure rawJsonData = "
							+ rawJsonData+"   statusCode   "+statusCode);
			// Reports the HTTP status and the raw text under this load's own page flag; the
			// anchors stay as they were.
			if (mLoaderListenner != null)
				mLoaderListenner.onLoadError(pageFlag, statusCode, rawJsonData);
		}

		public void loadCache(long time) {
			cacheKey = getCacheKey(time);
			postRunnable(new CacheLoadTask(this));
		}

		/**
		 * isFailure is ignored, so failure bodies are parsed with the same model class as
		 * successful ones.
		 */
		protected T parseModel(String rawJsonData, boolean isFailure) {
			return (T) JsonUtil.getInstance().fromJson(rawJsonData,
					getModelClass());
		}

		private void dispatchModel(final T mode) {
			postRunnable(new CacheSaveTask(this, mode));

		}

		@Override
		protected T parseResponse(String rawResponse, boolean isFailure) {
			return parseModel(rawResponse, isFailure);
		}

	}

}
