/*
 * Where the server is needed, each test logs in through StandInLogin. It then registers one
 * Outcome as both the uploader's listener and the caller's callback, and waits with
 * StandInLogin.await until Outcome reports two events. Both roles record into one list, so the
 * asserted string also fixes the order in which listener and caller hear. PhotoUploader is a
 * singleton shared across tests, so each test uses its own patient id and the listener is removed
 * after each.
 */
package com.dordevel.yizhe.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.PatientCasePics;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PhotoUploader against the server stand-in: the file goes up and the listeners hear, the photo
 * is registered on the case and the caller hears; a refused upload, a photo without a file and a
 * refused video reach them as one failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploaderTest {

	/**
	 * Records every callback in arrival order, tagged by role; done once two have come.
	 */
	static class Outcome implements PhotoUploader.UploadCallback, PhotoUploader.UploadListener, StandInLogin.Done {
		final List<String> heard = new ArrayList<String>();

		public void onSuccess() {
			heard.add("caller: success");
		}

		public void onFailure() {
			heard.add("caller: failure");
		}

		public void onUploadResult(boolean success, String patientId, PhotoItem item) {
			heard.add("listener: " + (success ? "success" : "failure") + " " + patientId);
		}

		public boolean done() {
			return heard.size() >= 2;
		}
	}

	/**
	 * Collects one case picture list load; done on either a model or an error.
	 */
	static class Pics implements BaseRequest.LoadListener<PatientCaseShowModel>, StandInLogin.Done {
		PatientCaseShowModel model;
		String error;

		public void onLoadStart() {
		}

		public void onLoaded(int pageFlag, PatientCaseShowModel m) {
			model = m;
		}

		public void onLoadError(int pageFlag, int errorCode, String msg) {
			error = errorCode + " " + msg;
		}

		public boolean done() {
			return model != null || error != null;
		}
	}

	final Outcome outcome = new Outcome();

	@After
	public void tearDown() {
		PhotoUploader.getInstance().removeListener(outcome);
	}

	static void login(String phone) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, phone);
		// The reply's fields go in the order saveLogin takes them: uid, token, refresh token, tp,
		// pid and chat password.
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
	}

	static PhotoItem photo(File file) {
		PhotoItem item = new PhotoItem(1700000000000L);
		item.localFilePath = file.getPath();
		return item;
	}

	@Test
	public void aPhotoIsUploadedRegisteredAndListed() throws Exception {
		// A new phone number per test gives each its own account.
		login("13800000771");
		File file = File.createTempFile("case", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		PhotoItem item = photo(file);

		PhotoUploader.getInstance().addListener(outcome);
		PhotoUploader.getInstance().addPhoto("71", item, outcome);
		StandInLogin.await(outcome);

		assertEquals("[listener: success 71, caller: success]", outcome.heard.toString());
		// A finished upload leaves the uploader's list for its patient, and status 1 marks the
		// item itself as done.
		assertTrue(PhotoUploader.getInstance().getPhotos("71").isEmpty());
		assertEquals(1, item.status);

		PatientCasePics list = new PatientCasePics();
		Pics pics = new Pics();
		list.setLoadListener(pics);
		list.setQuery("71", 0);
		// Reads the case's pictures back from the server; the one entry must carry the URL the
		// upload gave the item.
		list.refresh();
		StandInLogin.await(pics);
		assertEquals(null, pics.error);
		assertEquals(1, pics.model.pics.size());
		assertEquals(item.getUrl(), pics.model.pics.get(0).url);
		assertTrue(item.getUrl().startsWith("http://127.0.0.1:8077/"));
	}

	@Test
	public void aRefusedUploadReachesTheCallerAndTheListeners() throws Exception {
		login("13800000772");
		// An empty file, which the server refuses.
		File empty = File.createTempFile("empty", ".jpg");
		PhotoItem item = photo(empty);

		PhotoUploader.getInstance().addListener(outcome);
		PhotoUploader.getInstance().addPhoto("72", item, outcome);
		StandInLogin.await(outcome);

		// On failure the caller hears before the listener, the reverse of success.
		assertEquals("[caller: failure, listener: failure 72]", outcome.heard.toString());
		assertEquals(-1, item.status);
		// A failed photo stays in the uploader's list for its patient.
		assertEquals(1, PhotoUploader.getInstance().getPhotos("72").size());
	}

	@Test
	public void aPhotoWithoutAFileReachesTheCallerOnceAndTheListeners() throws Exception {
		PhotoItem item = new PhotoItem(1700000000000L);

		PhotoUploader.getInstance().addListener(outcome);
		// No await: with no file path both failures are reported inside addPhoto before it
		// returns, as the next line checks at once.
		PhotoUploader.getInstance().addPhoto("73", item, outcome);

		assertEquals("[caller: failure, listener: failure 73]", outcome.heard.toString());
		assertEquals(-1, item.status);
	}

	@Test
	public void aRefusedVideoReachesTheCallerOnceAndTheListeners() throws Exception {
		// not logged in: the stand-in refuses the upload
		StandInLogin.server();
		PhotoItem item = new PhotoItem(1700000000000L);
		// A video item carries both a thumbnail path and a clip path; addPhotoWithContext is given
		// no context.
		item.imageUrl = File.createTempFile("thumb", ".jpg").getPath();
		item.videoUrl = File.createTempFile("clip", ".mp4").getPath();

		PhotoUploader.getInstance().addListener(outcome);
		PhotoUploader.getInstance().addPhotoWithContext("74", item, outcome, null);
		StandInLogin.await(outcome);

		assertEquals("[caller: failure, listener: failure 74]", outcome.heard.toString());
		assertEquals(-1, item.status);
	}
}
