/*
 * Shows adapter items in a row that scrolls horizontally, keeping only the visible items as
 * children. Gestures and flings set the wanted offset nextX and request layout; onLayout clamps
 * it, drops children that left the view, adds newly visible ones at both ends, and places them.
 * Removed children go to a queue and are handed back to the adapter as convert views.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表: an AdapterView whose items lie side by side and scroll sideways by drag and fling.
 * Views that leave the screen are recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * leftViewIndex is the adapter position just left of the first child (-1 when the first child
	 * is position 0); rightViewIndex is the next position to add on the right.
	 */
	private int leftViewIndex = -1;
	private int rightViewIndex = 0;
	/**
	 * currentX is the offset laid out now, nextX is the one wanted at the next layout, and maxX is
	 * the largest offset, unknown (MAX_VALUE) until the last item has been added.
	 */
	private int currentX;
	private int nextX;
	private int maxX = Integer.MAX_VALUE;
	/**
	 * The left edge of the first child, relative to this view.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private final Queue<View> removedViews = new LinkedList<View>();
	boolean dataChanged = false;
	boolean dataNotified = true;
	GestureDetector gestureDetector;
	private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener());
		setOnTouchListener(new HorizontalListViewTouchListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			// The old adapter's observer is removed so that its changes no longer reach this list.
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		resetList();
		requestLayout();
	}

	/** The adapter's data changed: the right edge is found again. */
	void onDataUpdated() {
		maxX = Integer.MAX_VALUE;
	}

	synchronized void resetList() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without an exact height, the first item measured at its natural size sets the height; it
		// borrows a recycled view and then returns it to the queue.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View child = adapter.getView(0, removedViews.poll(), this);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			removedViews.offer(child);
			int height = Math.max(getSuggestedMinimumHeight(),
					child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// After a data change, all children are dropped but the scroll offset is kept, so the list
		// refills from where it was.
		if (dataChanged) {
			int oldCurrentX = currentX;
			resetList();
			nextX = oldCurrentX;
			dataChanged = false;
			dataNotified = true;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far the children move: going from currentX 100 to nextX 130 gives -30, moving
		// the content 30 px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// The fling advances only in onLayout, so while it runs another pass is posted.
		if (!scroller.isFinished()) {
			post(new HorizontalListViewLayoutRunnable(this));
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// addViewInLayout adds the child without requesting another layout, because this runs
		// during layout.
		addViewInLayout(child, viewPos, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// When the last item is added, maxX becomes the offset that puts its right edge at
				// the view's right edge. With a width of 1000 and four 300 px items at offset 0,
				// that is 0 + 1200 - 1000 = 200; if all items fit, it is 0.
				maxX = Math.max(0, currentX + edge - getWidth());
			}
			rightViewIndex++;
		}
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		while (edge + dx > 0 && leftViewIndex >= 0) {
			child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			leftViewIndex--;
			// displayOffset moves left by the added width, so positionItems places this child
			// before the old first one.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The removed child's width is added to displayOffset, so the remaining children keep
			// their place.
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a finger flinging left moves the offset right; the
			// fling is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which raises the offset.
			nextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					// Child i stands for adapter position leftViewIndex + 1 + i: with
					// leftViewIndex 4, child 2 is position 7.
					int position = leftViewIndex + 1 + i;
					if (getOnItemClickListener() != null) {
						getOnItemClickListener().onItemClick(HorizontalListView.this, child, position,
								adapter.getItemId(position));
					}
					return true;
				}
			}
			return false;
		}
	}
}
