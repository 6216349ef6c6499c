/*
 * Draws a strip of tabs for index categories and highlights the tab whose type matches the
 * selected type. updateItems swaps in new data and the selected type together, then redraws.
 * getView sizes each tab to the screen width divided by the tab count, with at most four tabs per
 * screen width.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel.IndexNormListData;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class IndexNormTabAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<IndexNormListData> items = null;
	/**
	 * Stays at type 1 until updateItems sets another value.
	 */
	private int selectedType = 1;

	public IndexNormTabAdapter(BaseActivity mContext) {
		this.context = mContext;
		items = new ArrayList<IndexNormListData>();
	}

	/**
	 * Clears and refills the same list instead of replacing it. So datas must not be null, or
	 * addAll throws, and later additions or removals on datas do not reach the adapter.
	 */
	public void updateItems(ArrayList<IndexNormListData> datas, int selected) {
		if (items != null)
			items.clear();
		selectedType = selected;
		items.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		TabViewHolder mHolder;
		if (arg1 == null) {
			mHolder = new TabViewHolder();
			arg1 = View.inflate(context, R.layout.button_all, null);
			mHolder.textView = (TextView) arg1.findViewById(R.id.button_all);
			mHolder.lineView = (ImageView) arg1.findViewById(R.id.item_view_lines);
			arg1.setTag(mHolder);
		} else {
			mHolder = (TabViewHolder) arg1.getTag();
		}

		IndexNormListData normData = items.get(position);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int itemWidth;
		int windowWidth = dm.widthPixels;
		// On a 1080-pixel screen, six tabs get 270 pixels each and three tabs get 360. The divisor
		// is nonzero because rows are only bound while the list has items.
		if (items.size() > 4) {
			itemWidth = windowWidth / 4;
		} else {
			itemWidth = windowWidth / items.size();
		}
		// Sets the divider line width on its existing layout params so that it matches the text
		// width.
		mHolder.lineView.getLayoutParams().width = itemWidth;
		mHolder.textView.setWidth(itemWidth);
		// Selection compares the data's type field, not the row position.
		if (selectedType == normData.type) {
			mHolder.lineView.setBackgroundResource(R.color.text_color_hint_1);
			mHolder.textView.setTextColor(context.getResources().getColor(R.color.drop_down_list_header_font_color));
		} else {
			mHolder.textView.setTextColor(context.getResources().getColor(R.color.text_color_3));
			mHolder.lineView.setBackgroundResource(R.color.bg_color_5);
		}
		mHolder.textView.setText(normData.name);

		return arg1;
	}

	private class TabViewHolder {
		private TextView textView;
		private ImageView lineView;
	}
}
