/*
 * Reorders grid cells by drag and drop. A long press records the cell and starts a platform drag,
 * and onDrag then reports each cell the drag enters. dragPosition links the two, and it is
 * INVALID_POSITION whenever no drag from this grid is running.
 */
package com.dordevel.yizhe.widget;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的表格: a long press picks an item up; as it is dragged over another cell the
 * listener hears onOrderChanged(from, to), and the dragged item goes on from the new place.
 * Drag events reach onDrag from a listener on the screen's root (coordinates of that root).
 */
public class DragSortGridView extends GridView implements View.OnDragListener {

	public interface OnOrderChangeListener {
		void onOrderChanged(int from, int to);
	}

	private OnOrderChangeListener orderChangeListener;
	private int dragPosition = INVALID_POSITION;

	public DragSortGridView(Context context) {
		this(context, null);
	}

	public DragSortGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new StartDragListener());
	}

	public void setOnReorderingListener(OnOrderChangeListener listener) {
		orderChangeListener = listener;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {
		case DragEvent.ACTION_DRAG_STARTED:
			// Only drags this grid started are accepted; answering false here means this listener
			// gets no further events of that drag.
			return dragPosition != INVALID_POSITION;
		case DragEvent.ACTION_DRAG_LOCATION:
			int[] grid = new int[2], root = new int[2];
			getLocationInWindow(grid);
			View content = getRootView().findViewById(android.R.id.content);
			if (content != null) {
				content.getLocationInWindow(root);
			}
			// Event coordinates are relative to the content view; adding its window position and
			// subtracting the grid's converts them. For example, y 500 with the content at 75 and
			// the grid at 300 gives 275. Without a content view, that offset is taken as 0.
			int position = pointToPosition((int) event.getX() + root[0] - grid[0],
					(int) event.getY() + root[1] - grid[1]);
			if (position != INVALID_POSITION && dragPosition != INVALID_POSITION && position != dragPosition) {
				if (orderChangeListener != null) {
					orderChangeListener.onOrderChanged(dragPosition, position);
				}
				// Reports chain from cell to cell: passing over cells 2, 3 and 4 gives (2, 3) and
				// then (3, 4).
				dragPosition = position;
			}
			return true;
		case DragEvent.ACTION_DRAG_ENDED:
			dragPosition = INVALID_POSITION;
			return true;
		default:
			return true;
		}
	}

	private class StartDragListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Set before startDrag so that the DRAG_STARTED check in onDrag accepts this drag.
			dragPosition = position;
			view.startDrag(ClipData.newPlainText("position", String.valueOf(position)),
					new View.DragShadowBuilder(view), null, 0);
			return true;
		}
	}
}
