/*
 * Draws a column of 28 index marks and maps touches on it to list positions. onDraw splits the
 * height into equal cells, one per mark, and onTouchEvent turns the touch's y into a cell index.
 * scrollToLetter then finds the matching section in the list's SectionIndexer adapter and selects
 * its first row. setListView must be called first, otherwise touches do nothing.
 */
package com.dordevel.yizhe.easemob.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 通讯录右侧的字母条: touching a letter scrolls the list to the section of that name, which its
 * SectionIndexer adapter reports.
 */
public class Sidebar extends View {
	private static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context) {
		this(context, null);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		// Text size is 80% of the smaller of cell height and view width, so each mark fits its
		// cell both ways.
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 80% of the way down cell i.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// With a height of 560 each cell is 20 px, so a touch at y = 45 gives index 2, which
			// is "B". A y below the bottom gives 28 or more and is ignored.
			int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
			if (index >= 0 && index < LETTERS.length) {
				scrollToLetter(LETTERS[index]);
			}
		}
		// Consuming every event keeps the MOVE events coming after DOWN, so a drag keeps scrolling
		// the list.
		return true;
	}

	private void scrollToLetter(String letter) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// Unwraps the adapter of a ListView that has headers, so the SectionIndexer check sees
			// the real adapter.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		// "↑" always goes to the very top, headers included, without consulting the sections.
		if (LETTERS[0].equals(letter)) {
			listView.setSelection(0);
			return;
		}
		for (int i = 0; sections != null && i < sections.length; i++) {
			if (letter.equals(String.valueOf(sections[i]))) {
				// Section positions count adapter rows only, so the header count is added to get a
				// ListView position. A letter with no section leaves the list where it is.
				listView.setSelection(indexer.getPositionForSection(i) + listView.getHeaderViewsCount());
				return;
			}
		}
	}
}
