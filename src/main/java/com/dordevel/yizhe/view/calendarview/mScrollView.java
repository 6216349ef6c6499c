/*
 * A ScrollView that passes every scroll change on to one optional listener, after the view's own
 * handling. setOnScrollChanged replaces any earlier listener, and passing null stops the reports.
 */
package com.dordevel.yizhe.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll changes, and remembers whether it has been snapped down.
 */
public class mScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrollChanged(int x, int y, int oldX, int oldY);
	}

	private ScrollListener scrollListener;
	private boolean scrolledDown;

	public mScrollView(Context context) {
		super(context);
	}

	public mScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChanged(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setScrolledDown(boolean scrolledDown) {
		this.scrolledDown = scrolledDown;
	}

	/**
	 * The listener hears the same new and old offsets the view received; with no listener set, the
	 * change is handled as usual.
	 */
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(x, y, oldX, oldY);
		}
	}
}
