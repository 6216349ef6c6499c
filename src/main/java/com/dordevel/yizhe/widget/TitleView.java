/*
 * A RelativeLayout title bar that finds its title text, left view and right button among its
 * inflated children. Callers use it to set the title and the left click handler. Both setters need
 * onFinishInflate to have run and the layout to contain those ids; otherwise the fields are null.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

public class TitleView extends RelativeLayout implements View.OnClickListener {

	private static final String TAG = TitleView.class.getSimpleName();
	private TextView titleTextView;
	private View leftImageView;
	private Button rightButton;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up after inflation because they do not exist yet when the
		// constructors run.
		titleTextView = (TextView) findViewById(R.id.textView_title);
		leftImageView = findViewById(R.id.image_left);
		rightButton = (Button) findViewById(R.id.image_right);
		super.onFinishInflate();
	}
	
	public void setOnLeftClickListener(OnClickListener onClickListener) {
		leftImageView.setOnClickListener(onClickListener);
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}
}
