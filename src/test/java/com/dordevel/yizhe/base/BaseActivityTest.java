/*
 * Checks BaseActivity's loading dialog. Calling tryDismissLoading right after showLoading leaves
 * the dialog shown. It is gone only after the main looper has advanced 500 ms of clock, so the
 * dismissal runs as delayed work on that looper.
 */
package com.dordevel.yizhe.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void loadingStaysUpHalfASecondBeforeItCloses() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.showLoading();
		assertTrue(activity.loadingDialog.isShowing());
		activity.tryDismissLoading();
		assertTrue(activity.loadingDialog.isShowing());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(activity.loadingDialog.isShowing());
	}
}
