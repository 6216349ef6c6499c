/*
 * Checks two things on the chat settings screen: a toggled switch keeps its state in a new
 * instance, and recreating the activity does not stack a second settings fragment. Each test
 * drives the activity with an ActivityController and ends its lifecycle before the next instance
 * or assertion.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dordevel.yizhe.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chat settings screen: a switch turned off shows off again when the screen is reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class PussSetActivityTest {

	@Test
	public void aSwitchTurnedOffStaysOffAfterReopeningTheSettings() {
		// At first the sound switch shows its open image; the click on rl_switch_sound swaps it to
		// the close image.
		ActivityController<PussSetActivity> first = Robolectric.buildActivity(PussSetActivity.class).setup();
		assertEquals(View.VISIBLE, first.get().findViewById(R.id.iv_switch_open_sound).getVisibility());
		first.get().findViewById(R.id.rl_switch_sound).performClick();
		assertEquals(View.VISIBLE, first.get().findViewById(R.id.iv_switch_close_sound).getVisibility());
		// The first screen is fully torn down before the second is built, so the second can only
		// show what was stored.
		first.pause().stop().destroy();

		PussSetActivity again = Robolectric.buildActivity(PussSetActivity.class).setup().get();
		assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_switch_open_sound).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_close_sound).getVisibility());
	}

	@Test
	public void aRecreatedSettingsScreenHoldsOneSettingsFragment() {
		ActivityController<PussSetActivity> settings = Robolectric.buildActivity(PussSetActivity.class).setup();
		// e.g. a rotation: the screen is built again over its saved fragment
		PussSetActivity again = settings.recreate().get();
		again.getSupportFragmentManager().executePendingTransactions();
		// A single child in the container means the restored fragment was not added a second time.
		int shown = ((ViewGroup) again.findViewById(R.id.fragment_container)).getChildCount();
		// Teardown comes before the assertion, so a wrong count does not leave the activity
		// running.
		settings.pause().stop().destroy();
		assertEquals(1, shown);
	}
}
