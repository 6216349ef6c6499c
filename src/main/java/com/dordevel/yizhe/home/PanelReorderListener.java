/*
 * Applies a drag reorder to the panel's adapter data first. It then passes the same from and to
 * indices to the panel's outside reorder listener, if one was set.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.widget.DragSortGridView;

class PanelReorderListener implements DragSortGridView.OnOrderChangeListener {

	final FoldableGridPanel panel;

	PanelReorderListener(FoldableGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onOrderChanged(int from, int to) {
		// The cast requires that the grid still holds the panel's StatusAdapter.
		FoldableGridPanel.StatusAdapter adapter = (FoldableGridPanel.StatusAdapter) panel.gridView.getAdapter();
		adapter.moveItem(from, to);
		if (panel.reorderListener != null) {
			panel.reorderListener.onOrderChanged(from, to);
		}
	}

}
