package com.dordevel.yizhe.util.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.util.http.StandInLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The avatar upload (HostInfoActivity's uploadFileForPid "header") goes to /case/face even after
 * another upload request was pointed at another endpoint (PhotoUploader's setUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class CaseUploadRequestTest {

	@Test
	public void anAvatarUploadGoesToItsOwnEndpoint() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject reply = StandInLogin.login(activity, "13800000044");
		UserProfile.saveLogin(reply.getString("uid"), reply.getString("token"), reply.getString("rftoken"),
				reply.getString("tp"), reply.getString("pid"), reply.getString("hxpasswd"), "");
		File photo = new File(activity.getCacheDir(), "head.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();

		// This instance is discarded at once, so only a URL kept beyond the instance could
		// redirect the next request.
		new CaseUploadRequest().setUrl("/upload/uploadimage");
		StandInLogin.Reply uploaded = new StandInLogin.Reply();
		new CaseUploadRequest().uploadFileForPid(activity, photo.getPath(), "header", uploaded);
		StandInLogin.await(uploaded);

		assertEquals("/case/face answers the avatar with ret 0", 0, uploaded.json.getInt("ret"));
		assertFalse(uploaded.json.getJSONObject("data").getString("url").isEmpty());
	}
}
