/*
 * Fills a grid of expression cells. Each item is the field name of a drawable, and it is turned
 * into its image by reading that static int field of R.drawable through reflection.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

import java.util.List;

/**
 * 表情格子：每项是表情图的文件名，最后一项 "delete_expression" 是删除键
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		try {
			// getInt(null) reads the static resource id. A name with no such field throws, and the
			// cell is cleared, so a recycled cell never keeps another expression's image.
			imageView.setImageResource(R.drawable.class.getField(filename).getInt(null));
		} catch (Exception e) {
			imageView.setImageDrawable(null);
		}
		return convertView;
	}
}
