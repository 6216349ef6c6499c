/*
 * Checks that DialogNoBackgroundActivity finishes on the local broadcast
 * ACTION.STOP.BROADCAST.RECEIVER. The main looper is idled after setup so posted startup work runs
 * before the first check. It is idled again after sending, because LocalBroadcastManager delivers
 * broadcasts on the main looper.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogNoBackgroundActivityTest {

	/** The overlay stays until the page's stop broadcast arrives, then closes. */
	@Test
	public void stopBroadcastClosesTheOverlay() {
		DialogNoBackgroundActivity overlay = Robolectric.buildActivity(DialogNoBackgroundActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertFalse(overlay.isFinishing());
		LocalBroadcastManager.getInstance(overlay).sendBroadcast(new Intent("ACTION.STOP.BROADCAST.RECEIVER"));
		ShadowLooper.idleMainLooper();
		assertTrue(overlay.isFinishing());
	}
}
