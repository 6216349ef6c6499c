/*
 * Checks that JsonUtil's fromJson fills LoginModel from a login reply while passing over a key the
 * model lacks, and that it returns null for malformed input instead of throwing.
 */
package com.dordevel.yizhe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.dordevel.yizhe.util.http.model.LoginModel;

public class JsonUtilTest {

	@Test
	public void readsLoginReplyIgnoringUnknownFields() {
		LoginModel m = JsonUtil.getInstance().fromJson(
				"{\"uid\":\"12\",\"pid\":\"7\",\"token\":\"t\",\"rftoken\":\"r\",\"hxpassword\":\"pw\",\"extra\":1}",
				LoginModel.class);
		assertEquals("12", m.uid);
		assertEquals("7", m.pid);
		assertEquals("r", m.rftoken);
		assertEquals("pw", m.hxpassword);
	}

	@Test
	public void brokenReplyGivesNull() {
		assertNull(JsonUtil.getInstance().fromJson("{not json", LoginModel.class));
	}
}
