/*
 * Hosts the video picker by placing one ImageGridFragment in the container; the fragment does the
 * picking and sets this activity's result before finishing it.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;

import com.dordevel.yizhe.base.R;

/**
 * 选视频：放 ImageGridFragment 的页面
 */
public class ImageGridActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// Skipped after recreation, when the fragment manager has already restored the picker into
		// the container.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new ImageGridFragment()).commit();
		}
	}
}
