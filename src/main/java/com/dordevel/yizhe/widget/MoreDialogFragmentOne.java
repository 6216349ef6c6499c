/*
 * Shows a list of strings in a frameless dialog docked to the bottom of the screen, with an
 * optional title and a cancel view. Each entry may hold two parts joined by " -- ", shown in one
 * row as a name and a subtitle. The items, title and listener come from the constructor, and
 * onCreateView styles the window and builds the views. Cancel and item clicks go to separate
 * listener classes, each of which receives this fragment.
 */
package com.dordevel.yizhe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MoreDialogFragmentOne extends DialogFragment {
	private Context context;
	private ListView listView;
	private TextView titleView;
	private String title;

	/**
	 * Receiver for selection and cancel, package-private so other classes in this package can read
	 * it.
	 */
	ItemActionListener listener;
	private TextView cancelView;

	/**
	 * Entries in display order; a row's list position is its index in this array.
	 */
	String[] items = null;

	public MoreDialogFragmentOne(Context currentContext, String[] itemStrArr,
			ItemActionListener itemActionListener) {
		this(currentContext, null, itemStrArr, itemActionListener);
	}

	public MoreDialogFragmentOne(Context currentContext, String title,
			String[] itemStrArr, ItemActionListener itemActionListener) {
		this.context = currentContext;
		this.title = title;
		items = itemStrArr;
		listener = itemActionListener;
	}

	@Override
	public void dismiss() {
		// Any exception is caught here, so dismiss() never throws, even after the host's state is
		// saved.
		try {
			super.dismiss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run here, before the dialog is created, for the no-frame style and theme
		// to take effect.
		setStyle(STYLE_NO_FRAME, R.style.ChannelMoreDlgStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window attributes are changed in place: the dialog sits at the bottom, content behind it
		// is dimmed by half, and it uses the resource animation style.
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.dimAmount = 0.5f;
		wmlp.windowAnimations = R.style.dialog_animation_trans;
		getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A transparent background removes the window's default frame, so only the inflated layout
		// draws.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		View view = inflater.inflate(R.layout.g_more_dialog_fragment, container);

		titleView = (TextView) view.findViewById(R.id.title);
		// A null or empty title hides the title view completely instead of leaving a blank line.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		
		cancelView = (TextView) view.findViewById(R.id.cancel);
		cancelView.setOnClickListener(new MoreDialogFragmentOneClickListener(this));
		
		listView = (ListView) view.findViewById(R.id.list);
		listView.setCacheColorHint(0);

		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < items.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", items[i]);
			listItem.add(map);
		}

		ItemAdapter listAdapter = new ItemAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new MoreDialogFragmentOneItemClickListener(this));

		return view;
	}
	
	@Override
	public void onResume() {
		// Each resume sets the window to the full screen width and a height that wraps its
		// content.
		getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		super.onResume();
	}

	/**
	 * Host callbacks: the chosen index with its raw entry string, or cancellation.
	 */
	public interface ItemActionListener {
		void onItemSelected(int index, String item);

		void onCancelled();
	}

	private class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null array gives an empty list instead of an exception.
			return items != null ? items.length : 0;
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the entry string.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are recycled. A row is inflated only when convertView is null, and its two text
			// views are cached in the tag so later binds skip findViewById.
			ViewHolder item = null;
			if (convertView == null) {
				item = new ViewHolder();
				convertView = View.inflate(getActivity(), R.layout.g_more_dialog_items, null);
				item.setNameView((TextView) convertView.findViewById(R.id.itemTexts));
				item.setTitleView((TextView) convertView.findViewById(R.id.itemTextss));
				convertView.setTag(item);
			} else {
				item = (ViewHolder) convertView.getTag();
			}

			if (items != null && items.length > position) {
				String s = items[position];
				if (!TextUtils.isEmpty(s)) {
					// "Share -- to friends" puts "Share" in the name view and "to friends" in the
					// subtitle. An entry without the separator sets only the name.
					String[] st = s.split(" -- ");

					item.getNameView().setText(st[0]);

					if (st.length > 1) {
						item.getTitleView().setText(st[1]);
					}

				}
			}

			return convertView;
		}

		private class ViewHolder {
			private TextView titleView,nameView;

			public TextView getTitleView() {
				return titleView;
			}

			public void setTitleView(TextView title) {
				this.titleView = title;
			}

			public TextView getNameView() {
				return nameView;
			}

			public void setNameView(TextView name) {
				this.nameView = name;
			}
		}
	}


}
