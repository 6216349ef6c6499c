/*
 * Contact list adapter with a title row in front of the users, which shifts every position by one.
 * getView shows a letter header on the first row of each run of equal headers. getSections builds
 * the two maps that the SectionIndexer lookups read.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.widget.Sidebar;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：第0行是标题行，第 i 行（i ≥ 1）是第 i-1 个联系人；同一字母的第一行显示字母。
 * The sidebar (set up by the screen) jumps through the sections of getSections().
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
	protected LayoutInflater inflater;
	protected int layoutResId;
	/**
	 * These map position to section index and section index to first position. They are null until
	 * getSections runs, so the two lookups need it called first.
	 */
	private SparseIntArray positionSections;
	private SparseIntArray sectionPositions;

	public ContactAdapter(Context context, int resource, List<User> objects, Sidebar sidebar) {
		super(context, resource, objects);
		this.layoutResId = resource;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	/** Row 0, the title row, has no contact. */
	@Override
	public User getItem(int position) {
		return position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.row_contact_title, parent, false);
			return convertView;
		}
		if (convertView == null)
			convertView = inflater.inflate(layoutResId, parent, false);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		TextView headerText = (TextView) convertView.findViewById(R.id.header);
		User user = getItem(position);
		String header = user.getHeader();
		// For position 1 the previous item is the title row, which is null, so the first contact
		// shows its header whenever it has one.
		User previous = getItem(position - 1);
		if (header != null && header.length() > 0 && (previous == null || !header.equals(previous.getHeader()))) {
			headerText.setVisibility(View.VISIBLE);
			headerText.setText(header);
		} else {
			headerText.setVisibility(View.GONE);
		}
		avatar.setImageResource(R.drawable.default_avatar);
		UserInfoCache.getInstance().showUser(user.getUsername(), nameText, avatar);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		sectionPositions = new SparseIntArray();
		positionSections = new SparseIntArray();
		List<String> sections = new ArrayList<String>();
		sections.add(getContext().getString(R.string.search_header));
		// Example: headers A, A, B at rows 1 to 3 give sections [search, A, B], with section 1
		// starting at row 1, section 2 at row 3, and rows 1 and 2 in section 1. A null header
		// starts no section and keeps the previous one.
		for (int i = 1; i < getCount(); i++) {
			String header = getItem(i).getHeader();
			if (header != null && !header.equals(sections.get(sections.size() - 1))) {
				sections.add(header);
				sectionPositions.put(sections.size() - 1, i);
			}
			positionSections.put(i, sections.size() - 1);
		}
		return sections.toArray(new String[sections.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		// A section that was never recorded, such as 0, gives the SparseIntArray default 0, the
		// title row; position 0 likewise maps to section 0.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return positionSections.get(position);
	}
}
