/*
 * The view is its own focus listener and text watcher, and both call setClearIconVisible(); a tap
 * clears the text only while that icon is shown.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dordevel.yizhe.base.R;

/**
 * 带清除按钮的输入框: the clear icon shows at the right while the box has focus and text, and a
 * tap on it empties the box.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	private Drawable clearDrawable;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A right drawable set in XML becomes the icon; otherwise the default one is loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.clear_edit_icon);
		}
		// setCompoundDrawables() uses the drawable's current bounds, so they are set here once to
		// its natural size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// Other code that sets a focus listener replaces this one, and the icon then stops
		// following focus.
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * 最多可输入的字数; -1 为不限.
	 */
	public void setTextChangeCount(int count) {
		// Replaces all input filters: a negative count leaves none, while 0 gives a LengthFilter
		// that accepts no text.
		setFilters(count < 0 ? new InputFilter[0] : new InputFilter[] { new InputFilter.LengthFilter(count) });
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit zone runs from the icon's left edge to the right padding: width 600,
			// paddingRight 20 and a 40 px icon with no drawable padding give x between 540 and
			// 580.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
