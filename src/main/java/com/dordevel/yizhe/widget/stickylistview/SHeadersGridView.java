/*
 * Shows a StickyHeaderAdapter through a SectionGridAdapter that inserts header and empty cells,
 * and translates grid positions back for the listeners; any other adapter is shown as given. The
 * column count feeds the section adapter, which is rebuilt whenever that count changes. The grid
 * keeps its own click routers on the base class and stores the caller's listeners separately.
 */
package com.dordevel.yizhe.widget.stickylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 分组表格: a GridView whose StickyHeaderAdapter items are shown in sections, each under a
 * full-width header row. Item clicks report the adapter's own positions; header clicks go to the
 * header listeners with the header id.
 */
public class SHeadersGridView extends GridView {

	public interface OnHeaderClickListener {
		void onHeaderClick(AdapterView<?> parent, View view, long id);
	}

	public interface OnHeaderLongClickListener {
		boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
	}

	private SectionGridAdapter sectionAdapter;
	private int requestedColumns = AUTO_FIT;
	boolean headersIgnorePadding;
	private boolean headersSticky = true;
	OnHeaderClickListener headerClickListener;
	OnHeaderLongClickListener headerLongClickListener;
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;

	public SHeadersGridView(Context context) {
		this(context, null);
	}

	public SHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The base class always holds these routers; the overrides below store the caller's
		// listeners instead of replacing them.
		super.setOnItemClickListener(new SectionClickListener());
		super.setOnItemLongClickListener(new SectionClickListener());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyHeaderAdapter) {
			// Only a StickyHeaderAdapter is wrapped; any other adapter gets no section handling,
			// and its positions pass through unchanged.
			sectionAdapter = new SectionGridAdapter(this, adapter, columns());
			super.setAdapter(sectionAdapter);
		} else {
			sectionAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
		if (sectionAdapter != null) {
			sectionAdapter.setColumns(columns());
		}
	}

	private int columns() {
		// An explicit count wins. With AUTO_FIT, the count the grid has worked out is used, and
		// anything not positive falls back to 1, because the section adapter pads rows by this
		// count.
		int n = requestedColumns > 0 ? requestedColumns : getNumColumns();
		return n > 0 ? n : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With AUTO_FIT, the real count is known only after measuring; if it differs, the cells
		// are rebuilt for it and measured again.
		if (sectionAdapter != null && sectionAdapter.columns != columns()) {
			sectionAdapter.setColumns(columns());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setHeadersIgnorePadding(boolean ignorePadding) {
		headersIgnorePadding = ignorePadding;
	}

	/** Headers scroll with the grid when false. */
	public void setAreHeadersSticky(boolean sticky) {
		headersSticky = sticky;
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		headerClickListener = listener;
	}

	public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
		headerLongClickListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	/** Hands clicks on to the listeners, with the adapter's positions. */
	private class SectionClickListener implements OnItemClickListener, OnItemLongClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (sectionAdapter == null) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}
				return;
			}
			// itemPosition is -1 for header and empty cells; a header cell goes to the header
			// listener with its section's header id.
			int itemPosition = sectionAdapter.itemPosition(position);
			if (itemPosition >= 0 && itemClickListener != null) {
				itemClickListener.onItemClick(parent, view, itemPosition, id);
			} else if (sectionAdapter.isHeader(position) && headerClickListener != null) {
				headerClickListener.onHeaderClick(parent, view, sectionAdapter.headerId(position));
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (sectionAdapter == null) {
				// Without a listener, the long click is reported as not handled.
				return itemLongClickListener != null && itemLongClickListener.onItemLongClick(parent, view, position, id);
			}
			int itemPosition = sectionAdapter.itemPosition(position);
			if (itemPosition >= 0) {
				return itemLongClickListener != null
						&& itemLongClickListener.onItemLongClick(parent, view, itemPosition, id);
			}
			// Empty cells are disabled, so a cell that is not an item here is either a header or
			// ignored.
			return sectionAdapter.isHeader(position) && headerLongClickListener != null
					&& headerLongClickListener.onHeaderLongClick(parent, view, sectionAdapter.headerId(position));
		}
	}
}
