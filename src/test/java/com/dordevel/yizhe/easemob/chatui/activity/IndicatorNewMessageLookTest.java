/*
 * Checks the screen shown for a new message when the user must log in: building it shows a dialog
 * at once, and the dialog's OK button starts LoginActivity and finishes the screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dordevel.yizhe.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndicatorNewMessageLookTest {

	/** The new-message notice asks the user to log in; its OK opens the login screen. */
	@Test
	public void okOnTheNoticeLeadsToLogin() {
		IndicatorNewMessageLook look = Robolectric.buildActivity(IndicatorNewMessageLook.class).setup().get();
		// The dialog is taken as the latest one shown, so it must be the one that setup() opened.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.dialog_ok).performClick();
		Intent next = shadowOf(look).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(look.isFinishing());
	}
}
