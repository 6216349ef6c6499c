/*
 * Draws a row of text buttons from a list of maps. Each button gets an equal share of the screen
 * width, with at most three buttons per screen width, and is styled from a Boolean "STATE_KEY"
 * entry.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Map;

public class ButtonTextAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, Object>> buttons;
	private int selectedIndex = 0;

	public ButtonTextAdapter(Context mContext, ArrayList<Map<String, Object>> buttontext) {
		this.context = mContext;
		this.buttons = buttontext;
	}

	@Override
	public int getCount() {
		return buttons == null ? 0 : buttons.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ButtonViewHolder mHolder;
		if (arg1 == null) {
			mHolder = new ButtonViewHolder();
			arg1 = View.inflate(context, R.layout.button_all, null);
			mHolder.setTextView((TextView) arg1.findViewById(R.id.button_all));
			mHolder.setLineView((ImageView) arg1.findViewById(R.id.item_view_lines));
			arg1.setTag(mHolder);
		} else {
			mHolder = (ButtonViewHolder) arg1.getTag();
		}
		if (buttons != null && buttons.size() > 0) {
			Map<String, Object> map = buttons.get(arg0);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int windowWidth = dm.widthPixels;
			// The title is read from "title.key" only when "INTEGER_KEY" is present.
			// String.valueOf turns a missing title into the text "null", and when the update is
			// skipped a recycled view keeps its old text.
			if (map != null && map.get("INTEGER_KEY") != null) {
				mHolder.getTextView().setText(new StringBuilder(String.valueOf((String) (map.get("title.key")))).toString());
			}

			int itemWidth;
			// On a 1080-pixel screen, five buttons get 360 pixels each and two buttons get 540.
			// The surrounding size check keeps the divisor nonzero.
			if (buttons.size() > 3) {
				itemWidth = windowWidth / 3;
			} else {
				itemWidth = windowWidth / buttons.size();
			}
			// The width is 0 only when the screen is narrower in pixels than the divisor, and then
			// the full width is used instead.
			if (itemWidth == 0) {
				mHolder.getTextView().setWidth(windowWidth);
			} else {
				mHolder.getTextView().setWidth(itemWidth);
			}

			if (map != null) {
				// Unboxing requires every non-null map to hold a Boolean under "STATE_KEY", and a
				// missing entry throws NullPointerException. True draws the white background and
				// hides the divider line; false shows the line on a plain white color.
				if ((Boolean) map.get("STATE_KEY")) {
					mHolder.getTextView().setTextColor(context.getResources().getColor(R.color.text_color_20));
					mHolder.getTextView().setBackgroundResource(R.drawable.white_bg);
					mHolder.getLineView().setVisibility(View.GONE);
				} else {
					mHolder.getTextView().setTextColor(context.getResources().getColor(R.color.text_color_2));
					mHolder.getLineView().setVisibility(View.VISIBLE);
					mHolder.getLineView().setBackgroundResource(R.drawable.line_2x);
					mHolder.getTextView().setBackgroundColor(context.getResources().getColor(R.color.white));
				}
			}

		}

		return arg1;
	}

	private class ButtonViewHolder {
		private TextView textView;
		private ImageView lineView;

		public ImageView getLineView() {
			return lineView;
		}

		public void setLineView(ImageView lineView) {
			this.lineView = lineView;
		}

		public void setTextView(TextView textview) {
			this.textView = textview;
		}

		public TextView getTextView() {
			return textView;
		}
	}
}
