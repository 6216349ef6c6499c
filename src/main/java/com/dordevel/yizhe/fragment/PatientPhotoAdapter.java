/*
 * Grid adapter for a patient's photos and videos with sticky day headers. Grid position 0 is an
 * add tile and each later position p shows items entry p - 1, so getCount, getView and the click
 * paths all apply that shift. bindView picks the image source by item type and shows upload-status
 * overlays. Each tile gets click and long-click listeners from this package, which call back into
 * copyItems, showMobileNetworkDialog, confirmDelete and deletePhoto. items, selectedItems,
 * patientId and emptyView are package-visible so those listeners can read and change them.
 */
package com.dordevel.yizhe.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.easemob.chatui.activity.PatientDataActivity;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.gallery.PhotoSparseList;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.util.http.api.CasePhotoDelete;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.stickylistview.StickyHeaderAdapter;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientPhotoAdapter extends BaseListAdapter implements  PatientDataActivity.PhotoChangeListener, StickyHeaderAdapter{
	protected static final String TAG = PatientPhotoAdapter.class.getSimpleName();
	/**
	 * Photo store behind the grid; listeners in this package remove entries from it directly, and
	 * getCount adds one to its size for the add tile.
	 */
	PhotoSparseList<PhotoItem> items = new PhotoSparseList<PhotoItem>();
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Snapshot handed to PatientDataPhotoActivity; copyItems clears and refills this same list
	 * object instead of creating a new one.
	 */
	ArrayList<PhotoItem> selectedItems = new ArrayList<PhotoItem>();
	private Map<String, Integer> indexMap = null;
	protected Handler handler;
	/**
	 * confirmDelete creates the builder only while dialog is still null and reuses it afterwards;
	 * dialog holds the last dialog it created.
	 */
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;
	/**
	 * Patient whose photos are shown; it is sent with delete requests and passed to the uploader
	 * on retries and removals.
	 */
	String patientId;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared loader options: memory and disk caching, EXIF orientation, the default image while
	 * loading or for an empty URI, integer subsampling, and RGB_565, which uses 2 bytes per pixel
	 * instead of 4.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc().considerExifParams(true)
			.showImageOnLoading(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private CaseUploadRequest dataRequest;
	/**
	 * Empty-state label; DeleteResponseListener makes it visible once a delete leaves items empty.
	 */
	TextView emptyView;

	/**
	 * No photos are loaded here; the grid shows only the add tile until setPhotos, addItem or
	 * prependItem fills items.
	 */
	public PatientPhotoAdapter(Context context,String pid,TextView tv) {
		patientId = pid;
		init(context);
		emptyView=tv;
	}

	/**
	 * Clears selectedItems, copies every entry of the given list into it in order and returns that
	 * same list. Callers assign the result back to selectedItems, which leaves the field pointing
	 * at the same object.
	 */
	ArrayList<PhotoItem> copyItems(
			PhotoSparseList<PhotoItem> mItems2) {
		selectedItems.clear();
		for (int s = 0; s < mItems2.size(); s++)
			selectedItems.add(mItems2.getItem(s));

		return selectedItems;
	}

	/**
	 * Handler, inflater and request objects are all built from the constructor's context.
	 */
	private void init(Context context) {
		this.context = context;
		handler = new Handler();
		this.inflater = LayoutInflater.from(context);
		dataRequest = new CaseUploadRequest();
		indexMap = new HashMap<String, Integer>();
	}

	/**
	 * Sends the delete for one photo id under this patient. The caller removes the photo from
	 * items itself; the reply only shows a toast and, when items is empty, the empty view.
	 */
	void deletePhoto(String id) {
		CasePhotoDelete deleteAction = new CasePhotoDelete();
		deleteAction.deletePhoto(id, patientId);
		// The listener is attached before reload, so the reply of this request reaches
		// DeleteResponseListener.
		deleteAction.setLoadListener(new DeleteResponseListener(this));
		deleteAction.reload();
	}

	/**
	 * Asks whether to keep opening the viewer on mobile data. position is already an items index,
	 * with the add-tile shift applied by the caller.
	 */
	void showMobileNetworkDialog(final int position) {
		final Dialog dialog = new Dialog(context, R.style.showPatientMessageAppDialogStyle);
		View view = View.inflate(context,	R.layout.dialog_exitlogin, null);
		// The dialog is four fifths of the screen width and one third of its height; on a 1080 by
		// 1920 screen that is 864 by 640 pixels.
		dialog.setContentView(view, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels*4/5, context.getResources().getDisplayMetrics().heightPixels*1/3));
		TextView cancel	= (TextView) view.findViewById( R.id.dialog_cancel );
		TextView ok = (TextView) view.findViewById( R.id.dialog_ok );
		TextView view1 = (TextView) view.findViewById(R.id.dialog_show_title_textview);
		TextView view2 = (TextView) view.findViewById(R.id.dialog_show_context_textview);
		view2.setText("检测到当前为移动网络，是否继续打开？");
		cancel.setText("否");ok.setText("是");
		ok.setOnClickListener(new MobileNetworkOkListener(this, dialog, position));
		cancel.setOnClickListener(new MobileNetworkCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public long getHeaderId(int position) {
		// Grid positions count the add tile first, which goes with the first photo's day.
		PhotoItem item = (PhotoItem) getPhotoItem(Math.max(position - 1, 0));
		return item == null ? 0 : item.getSectionHash();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			TextView tView =  new TextView(parent.getContext());
			tView.setTextColor(Color.BLACK);
			tView.setTextSize(17);
			tView.setPadding(20*2, 20*2, 0, 10);
			convertView = tView;
			holder = new HeaderHolder();
			holder.label = (TextView) tView;
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}

		PhotoItem item = (PhotoItem) getPhotoItem(Math.max(position - 1, 0));
		holder.label.setText(item == null ? "" : item.getSection());
		return convertView;
	}

	protected class HeaderHolder {
		public TextView label;
	}

	/**
	 * Inflates the tile without a parent, and also replaces the stored context with the parent's
	 * context.
	 */
	protected View createItemView(ViewGroup parent) {
		context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(
				R.layout.patient_data_grid_item, null);
		return view;
	}

	/**
	 * Caches the tile's child views so a recycled tile needs no findViewById calls when it is
	 * rebound.
	 */
	protected class ItemHolder {
		public TextView descriptionText;
		public ImageView photoView;
		public ImageView uploadIcon;
		public ImageView videoIcon;
		public TextView statusText;
		public LinearLayout deleteButton;
		private View itemView;
		public ImageView overlayView;

		public ItemHolder(View convertView) {
			this.itemView = convertView;
			this.photoView = (ImageView) convertView.findViewById(R.id.pic_view);
			this.uploadIcon = (ImageView) convertView.findViewById(R.id.pic_view_image);
			this.videoIcon = (ImageView) convertView.findViewById(R.id.is_void_im);
			this.overlayView = (ImageView) convertView.findViewById(R.id.black_imageview);
			this.statusText = (TextView) convertView.findViewById(R.id.pic_status);
			this.descriptionText =  (TextView) convertView.findViewById(R.id.description);
			this.deleteButton = (LinearLayout)convertView.findViewById(R.id.delete_img);
		}
	}

	protected ItemHolder createHolder(View itemView) {
		ItemHolder holder = new ItemHolder(itemView);

		return holder;
	}

	public void clearItems() {
		items.clear();
	}

	/**
	 * Index -1 is the add tile, and item is not read there. Any other index needs a non-null item,
	 * because its photo, type and status are read directly.
	 */
	protected void bindView(int position, final PhotoItem item, final ItemHolder holder) {
		// The add tile shows the add image with every overlay hidden and its own click handlers
		// removed, so taps reach onGridItemClick, which ignores grid position 0.
		if (position == -1) {
			holder.photoView.setImageResource(R.drawable.photo_z_g);
			holder.uploadIcon.setVisibility(View.VISIBLE);
			holder.videoIcon.setVisibility(View.GONE);
			holder.overlayView.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.deleteButton.setVisibility(View.GONE);
			holder.photoView.setOnClickListener(null);
			holder.photoView.setOnLongClickListener(null);
			holder.photoView.setClickable(false);
			holder.photoView.setLongClickable(false);
			holder.descriptionText.setText("");
		} else {
			final int index=position;
			holder.uploadIcon.setVisibility(View.GONE);
			// A non-empty video_url on the item's photo marks the tile as a video.
			if (!TextUtils.isEmpty(item.photo.video_url)) {
				holder.videoIcon.setVisibility(View.VISIBLE);
			} else {
				holder.videoIcon.setVisibility(View.GONE);
			}
			
			// Status -1 shows "upload failed", 0 "uploading" and 10 "processing", each over the
			// dark overlay. Any other status, such as the 1 set by markUploaded, hides both the
			// overlay and the label.
			holder.overlayView.setVisibility(View.VISIBLE);
            if (item.status == -1) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("上传失败");
			} else if (item.status == 0) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("正在上传");
			} else if (item.status == 10) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("正在处理");
			} else {
				holder.overlayView.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.GONE);
			}

			// type 0 loads the URL as a local file through the image loader, and falls back to the
			// URL as it is when no such file exists.
			if (item.type == 0) {
				File imageFile = new File(item.getUrl());
				String imageFilePath = imageFile.getAbsolutePath();
				if (!imageFile.isFile()) {
					imageLoader.displayImage(item.getUrl(), holder.photoView, displayOptions);
				} else {
					imageLoader.displayImage("file://" + imageFilePath, holder.photoView, displayOptions);
				}
			} else if (item.type == 1) {
				// Type 1 decodes the percent-encoded URL and loads it as a local file path.
				String path = "file://" + Uri.decode(item.getUrl());
				imageLoader.displayImage(path, holder.photoView, displayOptions);
			} else if (item.type == 3) {
				// Type 3 always shows the video icon. Its thumbnail is imageUrl, decoded as a
				// local file when state is 3 and used as given otherwise; an empty imageUrl loads
				// nothing.
				holder.videoIcon.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.imageUrl)) {
					String path;
					if (item.state == 3) {
						path = "file://" + Uri.decode(item.imageUrl);
						System.out.println("...path..适配器添加..:::"+path);
						
					} else {
						path = item.imageUrl;
						System.out.println(".适配器添加..path....:::"+path);
					}

					imageLoader.displayImage(path, holder.photoView, displayOptions);
				}
			} else {
				// Every other type loads getUrl() unchanged.
				imageLoader.displayImage(item.getUrl(), holder.photoView, displayOptions);
			}

			// The delete button is hidden on each bind and shown only by a long press through
			// PhotoLongClickListener.
			holder.deleteButton.setVisibility(View.GONE);
			// The click listener receives the items index, not the grid position, and
			// PatientDataPhotoActivity uses it as the start position.
			holder.photoView.setOnClickListener(new PhotoClickListener(this, item, holder, index));
			holder.photoView.setOnLongClickListener(new PhotoLongClickListener(this, holder, item));
			holder.descriptionText.setText(item.getDisplayName());
		}
	}

	/**
	 * Grid position 0, the add tile, is ignored here. Other positions are shifted down by one
	 * before the viewer opens, directly or after the mobile-data prompt. For example, grid
	 * position 3 opens selectedItems entry 2.
	 */
	@Override
	public void onGridItemClick(View view, int position) {
		if(position==0){
			return;
		}
		selectedItems = copyItems(items);
				
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a connected mobile network triggers the prompt; a null NetworkInfo, as on a device
		// without mobile data, opens the viewer directly.
		NetworkInfo mobnetinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobnetinfo != null && mobnetinfo.isConnected()) {
			showMobileNetworkDialog(position - 1);
		} else {
			PatientDataPhotoActivity.start(context, position - 1, selectedItems);
		}
	}

	/**
	 * Builds a new confirmation dialog on every call, with fresh button listeners bound to this
	 * item. It cannot be cancelled by back or outside taps, and any exception from show is printed
	 * and swallowed.
	 */
	public void confirmDelete(final PhotoItem item) {
		if (dialog == null) {
			dialogBuilder = new AlertDialog.Builder(context);
		}
		dialogBuilder.setMessage("是否删除");
		dialogBuilder.setPositiveButton(R.string.ok,
				new DeleteConfirmListener(this, item));
		dialogBuilder.setNegativeButton(R.string.cancel,
				new DialogCancelListener(this));
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		if (!dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * toFirst puts the item at the front. This method does not call notifyDataSetChanged, so the
	 * caller must redraw.
	 */
	public void addItem(PhotoItem item, boolean toFirst) {
		items.addItem(item, toFirst);
	}

	/**
	 * Adds the given server photos to items through addPhotos and redraws the grid.
	 */
	public void setPhotos(List<PatientPhotoModel.JPhoto> data) {
		PhotoSparseList.fromPhotos(data);
		items.addPhotos(data);
		notifyDataSetChanged();
	}

	/**
	 * Takes an items index, which is one less than the grid position.
	 */
	public PhotoItem getPhotoItem(int position) {
 		return items.getItem(position);
	}

	/**
	 * Recreates items when it is null, then inserts at the front; like addItem, it does not
	 * redraw.
	 */
	public void prependItem(PhotoItem item) {
		if (items == null) {
			items = new PhotoSparseList<PhotoItem>();
		}
		items.addItem(item, true);
	}

	/**
	 * Sets status 1 on each item whose getUrl() equals the model's localFilePath, which hides its
	 * overlay in bindView, then redraws. A null items skips both steps.
	 */
	public void markUploaded(PhotoItem model) {
		if (items != null) {
			String file = model.localFilePath;
            for(int m=0;m<items.size();m++){
            	// Items that share the model's non-empty videoUrl or imageUrl are skipped, so
            	// their status stays as it is.
            	if(!TextUtils.isEmpty(model.videoUrl)&&TextUtils.equals(model.videoUrl, getPhotoItem(m).videoUrl)){
            		continue;
            	}
            	if(!TextUtils.isEmpty(model.imageUrl)&&TextUtils.equals(model.imageUrl, getPhotoItem(m).imageUrl)){
            		continue;
            	} 
            	if(TextUtils.equals(file, getPhotoItem(m).getUrl())){
            		getPhotoItem(m).status = 1;
				}
			}
            System.out.println("...刷新。。。。。。。。。。。。。。。");
            notifyDataSetChanged();
		}
	}
	/**
	 * One more than the photo count for the add tile, so an empty list still yields 1.
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size()+1;
	}

	@Override
	public Object getItem(int i) {
		return getPhotoItem(i);
	}

	/**
	 * Ids are grid positions, so they move whenever an item is put at the front.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled tile reuses its holder, and only the holder's view reference is refreshed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = createItemView(parent);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
			holder.itemView = convertView;
		}

		
		// Grid position 0 maps to index -1, which bindView treats as the add tile without reading
		// the item fetched here.
		PhotoItem item = getPhotoItem(position-1);
		bindView(position-1, item, holder);
		return convertView;
	}
}
