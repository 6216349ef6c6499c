/*
 * Turns a StickyHeaderAdapter into a flat list of grid cells. rebuild walks the items once,
 * starting a new section whenever an item's header id differs from the previous item's, and pads
 * rows with empty cells so that every header and every section's items begin at a row start. Two
 * parallel lists record each cell's kind and section; the click, id and view methods all read
 * them, and they are rebuilt on every data or column change.
 */
package com.dordevel.yizhe.widget.stickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * The cells SHeadersGridView shows for a StickyHeaderAdapter: per section a header cell spanning
 * the row, empty cells to the row's end, the section's items, and empty cells again.
 */
class SectionGridAdapter extends BaseAdapter {
	private static final int HEADER = -2, FILLER = -1;

	private final SHeadersGridView grid;
	private final ListAdapter adapter;
	int columns;
	/** Per grid cell: the adapter position, or HEADER / FILLER. */
	private final ArrayList<Integer> cellKinds = new ArrayList<Integer>();
	/** Per grid cell: the adapter position of its section's first item. */
	private final ArrayList<Integer> cellSections = new ArrayList<Integer>();
	/**
	 * The view last returned for a row's first cell; empty cells later in that row copy its
	 * measured height.
	 */
	private View rowStartView;

	SectionGridAdapter(SHeadersGridView grid, ListAdapter adapter, int columns) {
		this.grid = grid;
		this.adapter = adapter;
		this.columns = columns;
		// Registered once here; every change in the wrapped data rebuilds the cells before the
		// grid is told.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				rebuild();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				rebuild();
				notifyDataSetInvalidated();
			}
		});
		rebuild();
	}

	void setColumns(int columns) {
		this.columns = columns;
		rebuild();
		notifyDataSetChanged();
	}

	private void add(int kind, int section) {
		cellKinds.add(kind);
		cellSections.add(section);
	}

	/**
	 * Example with 3 columns and header ids A, A, A, A, B: header, 2 empty, items 0-2, item 3, 2
	 * empty, header, 2 empty, item 4, 2 empty, for 15 cells in all. No items give no cells, and
	 * columns must be at least 1.
	 */
	private void rebuild() {
		cellKinds.clear();
		cellSections.clear();
		StickyHeaderAdapter headers = (StickyHeaderAdapter) adapter;
		int section = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i == 0 || headers.getHeaderId(i) != headers.getHeaderId(i - 1)) {
				while (cellKinds.size() % columns != 0) {
					add(FILLER, section);
				}
				section = i;
				add(HEADER, section);
				while (cellKinds.size() % columns != 0) {
					add(FILLER, section);
				}
			}
			add(i, section);
		}
		while (cellKinds.size() % columns != 0) {
			add(FILLER, section);
		}
	}

	int itemPosition(int cell) {
		// Math.max maps HEADER (-2) to -1, so any non-item cell or out-of-range cell gives -1.
		return cell >= 0 && cell < cellKinds.size() ? Math.max(cellKinds.get(cell), -1) : -1;
	}

	boolean isHeader(int cell) {
		return cell >= 0 && cell < cellKinds.size() && cellKinds.get(cell) == HEADER;
	}

	long headerId(int cell) {
		return ((StickyHeaderAdapter) adapter).getHeaderId(cellSections.get(cell));
	}

	@Override
	public int getCount() {
		return cellKinds.size();
	}

	@Override
	public Object getItem(int cell) {
		int position = itemPosition(cell);
		return position >= 0 ? adapter.getItem(position) : null;
	}

	@Override
	public long getItemId(int cell) {
		int position = itemPosition(cell);
		return position >= 0 ? adapter.getItemId(position) : -1;
	}

	@Override
	public int getViewTypeCount() {
		// There are two extra types, 0 for headers and 1 for empty cells, and item types are
		// shifted up by 2 to make room.
		return adapter.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int cell) {
		int kind = cellKinds.get(cell);
		if (kind >= 0) {
			int type = adapter.getItemViewType(kind);
			return type < 0 ? type : type + 2;
		}
		return kind == HEADER ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int cell) {
		// Empty cells are disabled; areAllItemsEnabled must answer false for the grid to ask this
		// cell by cell.
		return cellKinds.get(cell) != FILLER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int cell, View convertView, ViewGroup parent) {
		int kind = cellKinds.get(cell);
		View view;
		if (kind >= 0) {
			view = adapter.getView(kind, convertView, parent);
		} else if (kind == HEADER) {
			HeaderCell header = convertView instanceof HeaderCell ? (HeaderCell) convertView
					: new HeaderCell(parent.getContext());
			View old = header.getChildCount() > 0 ? header.getChildAt(0) : null;
			// The current content is offered for reuse and is swapped only if the header adapter
			// returns a different view.
			View content = ((StickyHeaderAdapter) adapter).getHeaderView(cellSections.get(cell), old, header);
			if (content != old) {
				header.removeAllViews();
				header.addView(content);
			}
			// With padding ignored, the header is shifted left by the left padding, matching the
			// wider width that HeaderCell measures.
			header.setTranslationX(grid.headersIgnorePadding ? -grid.getPaddingLeft() : 0);
			view = header;
		} else {
			FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView
					: new FillerCell(parent.getContext());
			// Takes whatever height the row's first cell has measured so far, or 0 if no such view
			// was seen yet.
			filler.rowHeight = rowStartView != null ? rowStartView.getMeasuredHeight() : 0;
			view = filler;
		}
		if (cell % columns == 0) {
			rowStartView = view;
		}
		return view;
	}

	/** The header cell is as wide as the grid, over the empty cells of its row. */
	class HeaderCell extends FrameLayout {
		HeaderCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid's column width spec is set aside: the header takes the grid's full width,
			// less the padding unless padding is ignored, and any height it needs.
			int width = grid.getWidth() - (grid.headersIgnorePadding ? 0 : grid.getPaddingLeft() + grid.getPaddingRight());
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	/** An empty cell, as high as the first cell of its row (the grid takes its row height). */
	static class FillerCell extends View {
		int rowHeight;

		FillerCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight);
		}
	}
}
