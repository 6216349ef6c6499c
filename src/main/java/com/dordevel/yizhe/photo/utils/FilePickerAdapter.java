/*
 * Turns a list of media folders into rows for a ListView. buildRows reads only the first folder's
 * items, groups them into day sections, and splits each day into rows of up to four items. getView
 * then binds either a day header or a row of four thumbnail cells. Each cell and check box is
 * tagged with its MediaItem, so the shared preview and select listeners can read the clicked item
 * from the view. The static currentItems list is the same list PreviewClickListener searches for a
 * position. Call setSelectionManager before rows are bound; until then every photo draws
 * unchecked, and SelectClickListener ignores checks.
 */
package com.dordevel.yizhe.photo.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.photo.DirPickerActivity;
import com.dordevel.yizhe.photo.FilePhotoPickerActivity;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FilePickerAdapter extends BaseAdapter {

	private static final String logTag = FilePickerAdapter.class
            .getSimpleName();
	/**
	 * Static, so every adapter instance shares it. Each buildRows call points it at the first
	 * folder's item list itself, not at a copy, and PreviewClickListener looks up clicked items in
	 * it.
	 */
	public static List<MediaItem> currentItems;
	private LayoutInflater inflater;
	private ListView listView;
	private TextView totalNumView;
	/**
	 * Package-visible so SelectClickListener can query and change the selection. It stays null
	 * until setSelectionManager is called.
	 */
	SelectGridAdapter selectionManager;
	/**
	 * Set by the constructor; SelectClickListener calls it after each photo check toggle.
	 */
	SelectionCallback callback;
	FilePhotoPickerActivity activity;
	private String session = "";
	private Bitmap placeholderBitmap;

	/**
	 * The three listeners are created once and shared by every row; each one reaches back to this
	 * adapter for its state.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);
	private View.OnClickListener thumbClickListener = new PreviewClickListener(
			this);
	private View.OnClickListener checkClickListener = new SelectClickListener(
			this);
	
	/**
	 * A mixed list in display order. Each entry is either a SectionItem (a day header) or a
	 * List<MediaItem> of one to four items, and getItemViewType and getView branch on which it is.
	 */
	private List<Object> rows = new ArrayList<Object>();

	/**
	 * Hooks the item click listener onto listView at once. totalNum later receives the count text
	 * written by buildRows.
	 */
	public FilePickerAdapter(
			FilePhotoPickerActivity context, ListView listView,TextView totalNum,SelectionCallback callback) {
		super();
		this.activity = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.listView.setOnItemClickListener(itemClickListener);
		this.totalNumView = totalNum;
		this.callback = callback;
	}

	private View bindSectionView(int position, View view) {

		// 避免重复加载
		SectionHolder holder;

		// Reuse a recycled view only when it was built as a header; otherwise inflate a fresh
		// header layout and cache its text views in a holder.
		if (view != null && view.getTag() instanceof SectionHolder) {
			holder = (SectionHolder) view.getTag();
		} else {
			holder = new SectionHolder();
			view = inflater.inflate(R.layout.list_item_file_picker_section, null);
			holder.timeText = (TextView) view.findViewById(R.id.time_str);
			holder.countText = (TextView) view.findViewById(R.id.video_num);
			// 将holder绑定到convertView
			view.setTag(holder);
		}

		SectionItem mode = (SectionItem) getItem(position);
		holder.timeText.setText(mode.dateText);
		// count is the number of items filed under that day; for example, 7 is shown as 7个.
		holder.countText.setText(mode.count + "个");
		return view;
	}
	
	/**
	 * Converts whole seconds to mm:ss. For example, 125 gives 2 min 5 sec and shows as 02:05.
	 * Minutes are not capped at 59, so 3725 shows as 62:05.
	 */
	private String formatDuration(int duration) {
		int min = duration / 60;
	    int sec = duration % 60;

		String duration_str = String
				.format("%02d:%02d", min, sec);

		return duration_str;
	}
	private View bindItemRow(int position, View view) {

		// 避免重复加载
		RowHolder holder;

		// Reuse a recycled view only when it holds a RowHolder, so the twelve findViewById lookups
		// run once per inflated row.
		if (view != null && view.getTag() instanceof RowHolder) {
			holder = (RowHolder) view.getTag();
		} else {
			holder = new RowHolder();
			view = inflater.inflate(R.layout.list_item_file_photopicker_node,
					null);
			holder.node1Layout = view.findViewById(R.id.node_1_layout);
			holder.thumb1 = (ImageView) view
					.findViewById(R.id.video_1_thumbnail);
			holder.duration1 = (TextView) view
					.findViewById(R.id.video_1_duration);
			holder.icon1= (ImageView) view
					.findViewById(R.id.video_1_icon);

			holder.node2Layout = view.findViewById(R.id.node_2_layout);
			holder.thumb2 = (ImageView) view
					.findViewById(R.id.video_2_thumbnail);
			holder.duration2 = (TextView) view
					.findViewById(R.id.video_2_duration);
			holder.icon2 = (ImageView) view
					.findViewById(R.id.video_2_icon);

			holder.node3Layout = view.findViewById(R.id.node_3_layout);
			holder.thumb3 = (ImageView) view
					.findViewById(R.id.video_3_thumbnail);
			holder.duration3 = (TextView) view
					.findViewById(R.id.video_3_duration);
			holder.icon3 = (ImageView) view
					.findViewById(R.id.video_3_icon);

			holder.node4Layout = view.findViewById(R.id.node_4_layout);
			holder.thumb4 = (ImageView) view
					.findViewById(R.id.video_4_thumbnail);
			holder.duration4 = (TextView) view
					.findViewById(R.id.video_4_duration);
			holder.icon4 = (ImageView) view
					.findViewById(R.id.video_4_icon);
			// 将holder绑定到convertView
			view.setTag(holder);
		}

		// Hide all four cells first, so a recycled row shows only as many cells as the new row
		// has. For example, a last row of two items leaves cells 3 and 4 hidden.
		holder.node1Layout.setVisibility(View.INVISIBLE);
		holder.node2Layout.setVisibility(View.INVISIBLE);
		holder.node3Layout.setVisibility(View.INVISIBLE);
		holder.node4Layout.setVisibility(View.INVISIBLE);

		// 根据position获取数据源
		List<MediaItem> mlist = (List<MediaItem>) getItem(position);
		MediaItem media;
		// Cell 1. The blocks for cells 2 to 4 below repeat the same steps for list indexes 1 to 3.
		if (mlist.size() >= 1) {
			holder.node1Layout.setVisibility(View.VISIBLE);
			media = mlist.get(0);
			// Puts placeholderBitmap in the thumbnail and passes the id, orientation, video flag
			// and path on for loading.
			ThumbnailWorkerTask.loadThumbnail(activity,
					holder.thumb1, placeholderBitmap,
					media.id, media.orientation,
					media.isVideo(), media.path);

			// Videos show a duration and a video icon and get no check state. The cast to
			// VideoItem relies on isVideo being true.
			if (media.isVideo()) {
				holder.duration1.setText(formatDuration(((VideoItem) media).durationInSec));
				holder.duration1.setVisibility(View.VISIBLE);
				holder.icon1.setVisibility(View.VISIBLE);
			}
			else {
				// A photo shows the selected icon and mask only when a selection manager exists
				// and reports it as selected. Its check view is then passed to registerView for
				// this item.
				if(selectionManager!=null&&selectionManager.isSelected(media)){
					 ((ImageView) holder.node1Layout.findViewById(R.id.check_box1))
						.setImageResource(R.drawable.cameraroll_icon_selected);
					 holder.node1Layout.findViewById(R.id.item_mask1).setVisibility(View.VISIBLE);
					 selectionManager.registerView(media, holder.node1Layout.findViewById(R.id.check_box1));
				}else{
					// 图标
					((ImageView) holder.node1Layout.findViewById(R.id.check_box1))
							.setImageResource(R.drawable.cameraroll_icon_normal);
					holder.node1Layout.findViewById(R.id.item_mask1).setVisibility(View.GONE);
				}

				
			}

			// Tag the cell and its check box with the item, because the shared listeners read it
			// back from the clicked view.
			holder.node1Layout.setTag(mlist.get(0));
			holder.node1Layout.setOnClickListener(thumbClickListener);
			holder.node1Layout.findViewById(R.id.check_box1).setTag(mlist.get(0));
			holder.node1Layout.findViewById(R.id.check_box1).setOnClickListener(
					checkClickListener);
		}
		if (mlist.size() >= 2) {
			holder.node2Layout.setVisibility(View.VISIBLE);
			media = mlist.get(1);
			ThumbnailWorkerTask.loadThumbnail(activity,
					holder.thumb2, placeholderBitmap,
					media.id, media.orientation,
					media.isVideo(), media.path);

			if (media.isVideo()) {
				holder.duration2.setText(formatDuration(((VideoItem) media).durationInSec));
				holder.duration2.setVisibility(View.VISIBLE);
				holder.icon2.setVisibility(View.VISIBLE);
			}else {
				if(selectionManager != null&&selectionManager.isSelected(media)){
					((ImageView) holder.node2Layout.findViewById(R.id.check_box2))
					.setImageResource(R.drawable.cameraroll_icon_selected);
					holder.node2Layout.findViewById(R.id.item_mask2).setVisibility(View.VISIBLE);
					selectionManager.registerView(media, holder.node2Layout.findViewById(R.id.check_box2));
				}else{
					// 图标
					((ImageView) holder.node2Layout.findViewById(R.id.check_box2))
							.setImageResource(R.drawable.cameraroll_icon_normal);
					holder.node2Layout.findViewById(R.id.item_mask2).setVisibility(View.GONE);
				}

			}

			holder.node2Layout.setTag(mlist.get(1));
			holder.node2Layout.setOnClickListener(thumbClickListener);
			holder.node2Layout.findViewById(R.id.check_box2).setTag(mlist.get(1));
			holder.node2Layout.findViewById(R.id.check_box2).setOnClickListener(
					checkClickListener);
		}
		if (mlist.size() >= 3) {
			holder.node3Layout.setVisibility(View.VISIBLE);
			media = mlist.get(2);
			ThumbnailWorkerTask.loadThumbnail(activity,
					holder.thumb3, placeholderBitmap,
					media.id, media.orientation,
					media.isVideo(), media.path);

			if (media.isVideo()) {
				holder.duration3.setText(formatDuration(((VideoItem) media).durationInSec));
				holder.duration3.setVisibility(View.VISIBLE);
				holder.icon3.setVisibility(View.VISIBLE);
			}else {
				// 图标
				if(selectionManager != null&&selectionManager.isSelected(media)){
					((ImageView) holder.node3Layout.findViewById(R.id.check_box3))
					.setImageResource(R.drawable.cameraroll_icon_selected);
					holder.node3Layout.findViewById(R.id.item_mask3).setVisibility(View.VISIBLE);
					selectionManager.registerView(media, holder.node3Layout.findViewById(R.id.check_box3));
				}else{
					// 图标
					((ImageView) holder.node3Layout.findViewById(R.id.check_box3))
							.setImageResource(R.drawable.cameraroll_icon_normal);
					holder.node3Layout.findViewById(R.id.item_mask3).setVisibility(View.GONE);
				}

			}

			holder.node3Layout.setTag(mlist.get(2));
			holder.node3Layout.setOnClickListener(thumbClickListener);

			holder.node3Layout.findViewById(R.id.check_box3).setTag(mlist.get(2));
			holder.node3Layout.findViewById(R.id.check_box3).setOnClickListener(
					checkClickListener);
		}

		if (mlist.size() >= 4) {
			holder.node4Layout.setVisibility(View.VISIBLE);
			media = mlist.get(3);
			ThumbnailWorkerTask.loadThumbnail(activity,
					holder.thumb4, placeholderBitmap,
					media.id, media.orientation,
					media.isVideo(), media.path);

			if (media.isVideo()) {
				holder.duration4.setText(formatDuration(((VideoItem) media).durationInSec));
				holder.duration4.setVisibility(View.VISIBLE);
				holder.icon4.setVisibility(View.VISIBLE);
			} else {
				// 图标
				if(selectionManager != null&&selectionManager.isSelected(media)){
					((ImageView) holder.node4Layout.findViewById(R.id.check_box4))
					.setImageResource(R.drawable.cameraroll_icon_selected);
					holder.node4Layout.findViewById(R.id.item_mask4).setVisibility(View.VISIBLE);
					selectionManager.registerView(media, holder.node4Layout.findViewById(R.id.check_box4));
				}else{
					// 图标
					((ImageView) holder.node4Layout.findViewById(R.id.check_box4))
							.setImageResource(R.drawable.cameraroll_icon_normal);
					holder.node4Layout.findViewById(R.id.item_mask4).setVisibility(View.GONE);
				}

			}

			holder.node4Layout.setTag(mlist.get(3));
			holder.node4Layout.setOnClickListener(thumbClickListener);
			holder.node4Layout.findViewById(R.id.check_box4).setTag(mlist.get(3));
			holder.node4Layout.findViewById(R.id.check_box4).setOnClickListener(
					checkClickListener);
		}

		return view;
	}

	

	/**
	 * Walks the first folder's items in list order. A new header and a new row start whenever the
	 * formatted day changes; otherwise the item goes into the current row, and a new row opens
	 * once that row holds four. For example, six items on one day and then one on the next give:
	 * header(6), row of 4, row of 2, header(1), row of 1. Items of the same day that are not next
	 * to each other get separate headers. folders must hold at least one folder.
	 */
	private List<Object> buildRows(List<MediaFolder> folders) {
		List<Object> rows = new ArrayList<Object>();

		// Begins with an empty dateText, so the first item always opens a header.
		SectionItem dataModeSection = new SectionItem();
		List<MediaItem> curVideoRow = (List<MediaItem>) new ArrayList<MediaItem>();
		currentItems = new ArrayList<MediaItem>();
		currentItems = folders.get(0).items;
		
		// The label depends on the activity's media type. When isVideoType is false, it shows the
		// count with a 视频 suffix, plus a size note for the long-video type. Otherwise it shows the
		// count with 张照片 only above 20 items and is blank for 20 or fewer.
		if(!DirPickerActivity.isVideoType(activity.mediaType)){
			if(DirPickerActivity.isLongVideoType(activity.mediaType))
				totalNumView.setText(currentItems.size()+"个视频（支持150MB以内的MP4视频）");
			else totalNumView.setText(currentItems.size()+"个视频");
		}else{
			if(currentItems.size()>20) totalNumView.setText(currentItems.size()+"张照片");
			else totalNumView.setText("");
		}

		for (MediaItem m : currentItems) {
			// dateModifiedSec is in seconds but Date takes milliseconds; for example, 1000000000 s
			// becomes 1000000000000 ms. The day is then formatted in the default time zone.
			Date date = new Date(m.dateModifiedSec * 1000);
			SimpleDateFormat format = new SimpleDateFormat("MM月dd日, yyyy");
			String datestr = format.format(date);
			if (!dataModeSection.dateText.equals(datestr)) {
				dataModeSection = new SectionItem();
				dataModeSection.dateText = datestr;
				rows.add(dataModeSection);

				// 每日新建一列
				curVideoRow = new ArrayList<MediaItem>();
				rows.add(curVideoRow);
			}
			dataModeSection.count++;
			// A row is split only once it already holds four items, so the fifth item of a day
			// starts a second row under the same header.
			if (curVideoRow.size() == 4) {
				curVideoRow = new ArrayList<MediaItem>();
				rows.add(curVideoRow);
			}

			curVideoRow.add(m);

		}

		return rows;
	}
	
	/**
	 * Returns true only when the path exists and is readable, and logs the path otherwise.
	 * SelectClickListener checks it before selecting a photo.
	 */
	boolean fileExists(String path){
		File f = new File(path);
    	if (!f.exists() ||!f.canRead()) {
    		Log.e(logTag,"file　"+path+" does not exist or can not read.");
    		return false;
    	}else {
    		return true;
    	}
	}

	/**
	 * Affects only rows bound after this call; rows already on screen keep their old check state
	 * until they are rebound.
	 */
	public void setSelectionManager(SelectGridAdapter selectionManager){
		this.selectionManager = selectionManager;
	}
	
	public void setSession(String session) {
		this.session = session;

	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise all rows are rebuilt and the
	 * list is told to redraw.
	 */
	public void setFolders(List<MediaFolder> folders) {
		if (folders != null) {
			rows = buildRows(folders);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids change whenever rows are rebuilt.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a header and 1 is an item row; both must stay below getViewTypeCount's 2.
		return rows.get(position) instanceof SectionItem ? 0 : 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		int type = getItemViewType(position);

		if (type == 0) {
			return bindSectionView(position, view);
		} else {
			return bindItemRow(position, view);
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * One day header: its formatted date text and how many items fall under it.
	 */
	public final class SectionItem {
		String dateText = "";
		int count = 0;

	}

	// 头部日期分区数据结构模型
	public final class SectionHolder {
		public TextView timeText;
		public TextView countText;
	}

	// 子项数据结构模型
	public final class RowHolder {
		public View node1Layout;
		public ImageView thumb1;
		public ImageView icon1;
		public TextView duration1;

		public View node2Layout;
		public ImageView thumb2;
		public ImageView icon2;
		public TextView duration2;

		public View node3Layout;
		public ImageView thumb3;
		public ImageView icon3;
		public TextView duration3;

		public View node4Layout;
		public ImageView thumb4;
		public ImageView icon4;
		public TextView duration4;

	}
	
	/**
	 * Receives the list from SelectGridAdapter.getSelectedItems after each photo is selected or
	 * deselected.
	 */
	public interface SelectionCallback {

		   void onSelectionChanged(ArrayList<MediaItem> selectedItems);
	}

}
