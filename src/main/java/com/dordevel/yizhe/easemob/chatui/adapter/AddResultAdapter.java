/*
 * Shows a list of picked photos followed by one trailing add tile. getCount reports one more row
 * than there are items, and getView treats the position equal to the item count as the add tile.
 * With three photos, positions 0 to 2 show images and position 3 shows the grey plus icon. Rows
 * are recycled through a holder kept in the view tag, so each branch resets the size, scale type,
 * click state and delete icon it relies on.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class AddResultAdapter extends BaseAdapter {
	Context context;
	ArrayList<PhotoItem> items;
	private int selectedIndex = 0;
	private ImageAdapterListener clickListener;

	public AddResultAdapter(ArrayList<PhotoItem> items, Context mContext) {
		this.context = mContext;
		this.items = items;
	}

	/**
	 * Creates the list on first use when it is null. It does not call notifyDataSetChanged, so the
	 * caller must do that for the new photo to appear.
	 */
	public void addItem(PhotoItem item) {
		if (items == null)
			items = new ArrayList<PhotoItem>();
		items.add(item);
	}

	public void setOnClickButtonListener(ImageAdapterListener listener) {
		this.clickListener = listener;
	}

	public interface ImageAdapterListener {
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows. An empty list gives 1 row, which getView draws as the add tile
		// through its empty-list branch.
		return items != null ? items.size() + 1 : 0;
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
		AddResultHolder mHolder;
		if (arg1 == null) {
			mHolder = new AddResultHolder();
			arg1 = View.inflate(context, R.layout.add_result_listview_item, null);
			mHolder.setBottomImageView((ImageView) arg1.findViewById(R.id.item_bottom_imageview));
			mHolder.setDeleteImageView((ImageView) arg1.findViewById(R.id.item_delete_imageview));
			mHolder.setTitleView((TextView) arg1.findViewById(R.id.addresult_title_name));
			arg1.setTag(mHolder);
		} else {
			mHolder = (AddResultHolder) arg1.getTag();
		}

		if (items != null && items.size() != 0) {
			if (items.size() == arg0) {
				mHolder.getBottomImageView().setImageResource(R.drawable.add_grey);
				mHolder.getBottomImageView().setScaleType(ImageView.ScaleType.CENTER);
				// Resets the size to MATCH_PARENT so that a recycled photo row does not keep the
				// fixed photo size.
				mHolder.getBottomImageView().setLayoutParams(
						new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				mHolder.getBottomImageView().setBackgroundResource(R.color.white);
				// setOnClickListener turns clickability back on even when it is given null, so
				// setClickable(false) must come after it for the tile to ignore taps.
				mHolder.getBottomImageView().setOnClickListener(null);
				mHolder.getBottomImageView().setClickable(false);
				mHolder.getDeleteImageView().setVisibility(View.GONE);
			} else {
				PhotoItem item = null;
				try {
					item = items.get(arg0);
					if (item != null) {
						// Both sizes are raw pixels, because RelativeLayout.LayoutParams takes
						// pixel values. FIT_XY stretches the loaded image to fill that box.
						mHolder.getBottomImageView()
								.setLayoutParams(
										new RelativeLayout.LayoutParams(218, 147));
						mHolder.getBottomImageView().setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader.getInstance().displayImage(item.getUrl(), mHolder.getBottomImageView(),
								ImageOptions.displayOptions);
						mHolder.getDeleteImageView().setVisibility(View.VISIBLE);
						mHolder.getTitleView().setText(item.getFileName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The listeners are attached after the try block, so a photo row gets them even
				// when reading the item throws or the item is null. Each is a new instance
				// carrying the current position, which replaces any listener left on a recycled
				// view.
				mHolder.bottomImageView.setOnClickListener(new OnButtonClickListener(this, arg0));
				// 监听删除图片
				mHolder.deleteImageView.setOnClickListener(new ImageClickListener(this, arg0));
			}
		} else {// 状态以后获取默认数据显示已经添加了+号
			mHolder.getBottomImageView().setImageResource(R.drawable.add_grey);
			mHolder.getBottomImageView().setScaleType(ImageView.ScaleType.CENTER);
			mHolder.getBottomImageView().setLayoutParams(
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mHolder.getBottomImageView().setBackgroundResource(R.color.white);
			mHolder.getBottomImageView().setOnClickListener(null);
			mHolder.getBottomImageView().setClickable(false);
			mHolder.getDeleteImageView().setVisibility(View.GONE);
		}
		return arg1;
	}

	private class AddResultHolder {
		private ImageView bottomImageView;
		private ImageView deleteImageView;
		private TextView titleView;

		public TextView getTitleView() {
			return titleView;
		}

		public void setBottomImageView(ImageView imageview) {
			this.bottomImageView = imageview;
		}

		public void setTitleView(TextView imageview) {
			this.titleView = imageview;
		}

		public ImageView getBottomImageView() {
			return bottomImageView;
		}

		public void setDeleteImageView(ImageView imageview) {
			this.deleteImageView = imageview;
		}

		public ImageView getDeleteImageView() {
			return deleteImageView;
		}
	}

}
