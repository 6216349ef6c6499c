/*
 * Screen that shows each incoming title as a TextView in a DraggableGridView. The reorder and
 * click listeners get this activity, so they can work on titles. Every call to finish returns
 * titles under EXTRA_TITLES with RESULT_OK_CODE, whichever way the screen closes.
 */
package com.dordevel.yizhe.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.widget.draggrid.DraggableGridView;

import java.util.ArrayList;

/**
 * 标题排序: the titles handed in under EXTRA_TITLES, dragged into a new order or tapped away; the
 * titles as they stand go back to the caller under the same key.
 */
public class SortTitleActivity extends BaseActivity {
	public static final String EXTRA_TITLES = "EXTRA_TITLES";

	DraggableGridView titleContainer;
	ArrayList<String> titles;

	/**
	 * Started for a result, so the caller gets the titles back in onActivityResult with
	 * requestCode.
	 */
	public static void start(Activity activity, ArrayList<String> titles, int requestCode) {
		Intent intent = new Intent(activity, SortTitleActivity.class);
		intent.putStringArrayListExtra(EXTRA_TITLES, titles);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_title_activity);
		titles = getIntent().getStringArrayListExtra(EXTRA_TITLES);
		// A missing extra gives an empty grid and returns an empty list.
		if (titles == null) {
			titles = new ArrayList<String>();
		}
		titleContainer = (DraggableGridView) findViewById(R.id.vgv);
		// One view per title, added in list order, so grid positions match list indices at the
		// start.
		for (String title : titles) {
			TextView view = new TextView(this);
			view.setText(title);
			view.setGravity(Gravity.CENTER);
			view.setBackgroundResource(R.drawable.button_bg);
			titleContainer.addView(view);
		}
		titleContainer.setOnRearrangeListener(new SortTitleReorderListener(this));
		titleContainer.setOnItemClickListener(new SortTitleItemClickListener(this));
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void finish() {
		// The result is set inside finish, so the back button and any other finish both return the
		// list as it stands.
		setResult(RESULT_OK_CODE, new Intent().putStringArrayListExtra(EXTRA_TITLES, titles));
		super.finish();
	}
}
