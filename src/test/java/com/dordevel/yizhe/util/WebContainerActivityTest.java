/*
 * Starts WebContainerActivity from another screen's intent and from a deep link, and checks what
 * the page shows. The first test captures the intent startWebActivityWithShare asks the caller to
 * start and builds the page from it; the second builds the page straight from a view intent.
 */
package com.dordevel.yizhe.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.activity.DialogNoBackgroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebContainerActivityTest {

	/** A page a caller opens with sharing shows the share button and the loading overlay. */
	@Test
	public void pageWithShareShowsShareButtonAndOverlay() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		WebContainerActivity.startWebActivityWithShare(caller, "http://127.0.0.1:8077/page/3", true, true);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.share).getVisibility());
		// The overlay is a separate DialogNoBackgroundActivity the page starts on setup, so it is
		// found among the page's started activities, not its views.
		assertEquals(DialogNoBackgroundActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** A deep link of the app's scheme opens the page it carries, made absolute. */
	@Test
	public void deepLinkOpensItsPage() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dordevel.yizhe.down://dordevel_yizhe_client/?dordevel=www.example.com/a"));
		WebContainerActivity page = Robolectric.buildActivity(WebContainerActivity.class, link).setup().get();
		// The dordevel query value has no scheme; the page adds https before loading it.
		assertEquals("https://www.example.com/a", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());
	}
}
