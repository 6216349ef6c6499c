package com.dordevel.yizhe.util.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.model.RecommendReportModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's GET request stores its reply in the cache table; CacheStore reads it back, and the
 * next screen's request shows it (page flag 3) before the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCacheTest {

	static class Listener implements BaseRequest.LoadListener<RecommendReportModel>, StandInLogin.Done {
		final List<Integer> flags = new ArrayList<Integer>();
		final List<RecommendReportModel> models = new ArrayList<RecommendReportModel>();
		String error;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, RecommendReportModel model) {
			flags.add(pageFlag);
			models.add(model);
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = errorCode + " " + msg;
		}

		public boolean done() {
			// Done on the network answer or on an error, but not on a cache hit, so await keeps
			// running the looper past PAGE_CACHE_LOAD until the fresh reply comes.
			return flags.contains(BaseRequest.PAGE_FLAG_FIRST) || error != null;
		}
	}

	@Test
	public void aReplyIsCachedAndShownBeforeTheNextAnswer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000042");
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");

		RecommendReportApi first = new RecommendReportApi();
		Listener shown = new Listener();
		first.setLoadListener(shown);
		first.reload();
		StandInLogin.await(shown);
		assertEquals(null, shown.error);
		assertEquals("nothing cached yet", 1, shown.flags.size());
		RecommendReportModel answer = shown.models.get(0);
		assertFalse(answer.data.isEmpty());

		// The model is read from the store directly and compared by size and first title, so a
		// missing or lossy write fails here, before the second request is made.
		RecommendReportModel cached = (RecommendReportModel) CacheStore.get(first.getCacheKey(0));
		assertNotNull(cached);
		assertEquals(answer.data.size(), cached.data.size());
		assertEquals(answer.data.get(0).title, cached.data.get(0).title);

		RecommendReportApi next = new RecommendReportApi();
		Listener again = new Listener();
		next.setLoadListener(again);
		next.reload();
		StandInLogin.await(again);
		// Index 0 is the cached model and index 1 the network reply; their order is what shows the
		// cache was shown first.
		assertEquals(BaseRequest.PAGE_CACHE_LOAD, (int) again.flags.get(0));
		assertEquals(answer.data.get(0).title, again.models.get(0).data.get(0).title);
		assertEquals(BaseRequest.PAGE_FLAG_FIRST, (int) again.flags.get(1));
	}
}
