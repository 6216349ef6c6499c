/*
 * Opens DoctorDynamicsActivity for a user signed in with ChatLogin who has no news, then taps the
 * clear-all control twice and checks the screen stays open and empty. clearAll detects the
 * server's answer by watching for the list's adapter object to change. It therefore relies on the
 * screen installing a new adapter for each answer.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.util.http.StandInLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The doctors' news screen (opened from the news tab's first entry) against the server stand-in:
 * clearing its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDynamicsActivityTest {

	/** Taps 清空 and waits until the server's answer has emptied the list again. */
	private static void clearAll(DoctorDynamicsActivity dynamics) throws Exception {
		final ListView list = (ListView) dynamics.findViewById(R.id.list);
		final ListAdapter before = list.getAdapter();
		dynamics.findViewById(R.id.delectAlldongtaiInfo).performClick();
		// Compared by identity: a new adapter instance, not a changed count, shows that the answer
		// has arrived.
		StandInLogin.await(() -> list.getAdapter() != before);
	}

	@Test
	public void clearAllTwice() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ChatLogin.login(host, "13800000181");
		DoctorDynamicsActivity.start(host, "");
		final DoctorDynamicsActivity dynamics = Robolectric.buildActivity(DoctorDynamicsActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// The no-data view appearing shows that the first load has finished before any clear is
		// tapped.
		StandInLogin.await(() -> dynamics.findViewById(R.id.layout_no_data_show).getVisibility() == View.VISIBLE);

		clearAll(dynamics);
		// The second clear runs on a list that is already empty.
		clearAll(dynamics);
		assertFalse(dynamics.isFinishing());
		assertEquals(0, ((ListView) dynamics.findViewById(R.id.list)).getAdapter().getCount());
		// The ic view stays hidden while there are no entries.
		assertEquals(View.GONE, dynamics.findViewById(R.id.ic).getVisibility());
	}
}
