/*
 * Adapter for the group list that puts its groups between two fixed rows, so every position is
 * shifted by one against the backing list. getCount, getItemViewType and getView share that layout
 * and must change together.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.dordevel.yizhe.base.R;

import java.util.List;

/**
 * 群聊列表：第0行是搜索框，第1到n行是群，最后一行是“新建群聊”。getItem(i) is group i, so row p
 * shows getItem(p - 1).
 */
public class ChatInputPanel extends ArrayAdapter<EMGroup> {
	private final LayoutInflater inflater;

	public ChatInputPanel(Context context, int res, List<EMGroup> groups) {
		super(context, res, groups);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Example: 3 groups give 5 rows, with rows 1 to 3 showing groups 0 to 2 and row 4 the add
		// row. With no groups, row 0 is search and row 1 the add row.
		return super.getCount() + 2;
	}

	/** The search row takes no clicks. */
	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		return position == getCount() - 1 ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_bar_with_padding, parent, false);
				EditText query = (EditText) convertView.findViewById(R.id.query);
				// The clear listener is attached only when the search row is first inflated; a
				// recycled view keeps the listener it already has.
				convertView.findViewById(R.id.search_clear).setOnClickListener(new ClearTextListener(this, query));
			}
			return convertView;
		case 1:
			if (convertView == null)
				convertView = inflater.inflate(R.layout.row_add_group, parent, false);
			return convertView;
		default:
			if (convertView == null)
				convertView = inflater.inflate(R.layout.row_group, parent, false);
			((TextView) convertView.findViewById(R.id.name)).setText(getItem(position - 1).getGroupName());
			return convertView;
		}
	}
}
