/*
 * Implemented alongside ListAdapter for SHeadersGridView, which asks for a header id per item and
 * for a header view at each section's first position.
 */
package com.dordevel.yizhe.widget.stickylistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter of SHeadersGridView: consecutive items with the same header id form a section,
 * titled by the header view of its first item.
 */
public interface StickyHeaderAdapter {
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
