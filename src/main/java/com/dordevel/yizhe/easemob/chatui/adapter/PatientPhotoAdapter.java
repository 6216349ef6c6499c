/*
 * Shows patient photos in a grid grouped under sticky section headers, backed by a PhotoSparseList
 * that setData fills from server photo records. Each header takes its id from an item's section
 * hash and shows that item's section text. Each grid cell shows the picture, a recording marker
 * and a display name. Tapping a picture, or a grid item through handleItemClick, copies the items
 * into the flat photos list and opens the photo viewer activity at that position. Images come
 * either from decoding a local file or from the universal image loader, depending on the item
 * type.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.fragment.BaseListAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.gallery.PhotoSparseList;
import com.dordevel.yizhe.home.PatientDataActivityold;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.stickylistview.StickyHeaderAdapter;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊资料图片适配器
 */
public class PatientPhotoAdapter extends BaseListAdapter implements
        PatientDataActivityold.GridItemListener, StickyHeaderAdapter {

    protected static final String TAG = PatientPhotoAdapter.class
            .getSimpleName();
    /**
     * Set at construction and replaced by the parent's context in createItemView. The click
     * handlers pass it on to start the viewer activity.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected Handler handler;
    /**
     * Positions are always resolved against this list. photos is only a flat copy, rebuilt before
     * each viewer launch.
     */
    PhotoSparseList<PhotoItem> items = new PhotoSparseList<PhotoItem>();
    ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    private int screenWidth = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Cached in memory and on disk, rotated by EXIF orientation, scaled down by a whole-number
     * sample factor and decoded as RGB_565.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc().considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 图片缩放方式
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private String pid; // 病人id

    public PatientPhotoAdapter(Context context, String pid) {
        super();
        this.pid = pid;
        init(context);
    }

    // 复制数据
    ArrayList<PhotoItem> copyItems(
            PhotoSparseList<PhotoItem> mItems2) {
        photos.clear();
        for (int s = 0; s < mItems2.size(); s++) {
            PhotoItem photoItem = mItems2.getItem(s);
            photos.add(photoItem);
        }
        return photos;
    }

    private void init(Context context) {
        this.context = context;
        this.handler = new Handler();

        this.inflater = LayoutInflater.from(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the item's section hash, so items with equal hashes get equal ids.
        PhotoItem item = getItemAt(position);
        Log.i("wyj", "TYPE-----:" + item.getSectionHash());
        return item.getSectionHash();
    }

    @Override
    public View getHeaderView(int position, View convertView,
                              ViewGroup parent) {
        // Header views are reused through a tag holder in the same way as grid cells.
        TitleHolder holder;
        if (convertView == null) {
            holder = new TitleHolder();
            convertView = View.inflate(context, R.layout.patientcaseinfo_item,
                    null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_show_time_title);
            convertView.setTag(holder);
        } else {
            holder = (TitleHolder) convertView.getTag();
        }
        PhotoItem item = getItemAt(position);
        holder.title.setText(item.getSection());
        // Looked up by id on every call rather than kept in the holder, and made visible each
        // time.
        convertView.findViewById(R.id.includes).setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Inflating with a null root means the layout's own root layout parameters are not applied.
     * This call also replaces the stored context with the parent's.
     */
    protected View createItemView(ViewGroup parent) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.patient_data_grid_item, null);
        return view;
    }

    protected PhotoHolder createHolder(View convertView) {
        PhotoHolder holder = new PhotoHolder(convertView);

        return holder;
    }

    public void clearItems() {
        items.clear();
    }

    protected class TitleHolder {
        public TextView title;
    }

    protected class PhotoHolder {

        private View itemView;
        public ImageView pic;
        public TextView status;
        public TextView description;
        public LinearLayout deleteLayout;
        public ImageView isVoid;// 是不是录音

        public PhotoHolder(View convertView) {
            itemView = convertView;
            pic = (ImageView) convertView.findViewById(R.id.pic_view);
            isVoid = (ImageView) convertView.findViewById(R.id.is_void_im);
            status = (TextView) convertView.findViewById(R.id.pic_status);
            description = (TextView) convertView
                    .findViewById(R.id.description);
            deleteLayout = (LinearLayout) convertView
                    .findViewById(R.id.delete_img);
        }
    }

    protected void bindHolder(final int position, final PhotoItem item,
                              final PhotoHolder holder) {
        // A non-empty video_url marks the item as a recording, shown by the isVoid icon.
        if (!TextUtils.isEmpty(item.photo.video_url)) {// 录音
            holder.isVoid.setVisibility(View.VISIBLE);
        } else {
            holder.isVoid.setVisibility(View.GONE);
        }

        // Status -1, 0 and 10 each select their own upload label; any other value hides the label.
        if (item.status == -1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("上传失败");
        } else if (item.status == 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("正在上传");
        } else if (item.status == 10) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("正在处理");
        } else {
            holder.status.setVisibility(View.GONE);
        }
        holder.status.setVisibility(View.GONE);
        // Type 0 decodes the whole file synchronously. If the decode returns null, for example for
        // a missing file, the loader is tried with the same url.
        if (item.type == 0) {// 先按本地文件解码，解码失败再用ImageLoader加载
            File file = new File(item.getUrl());
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null){
                imageLoader.displayImage(item.getUrl(), holder.pic, options);
            }else{
                holder.pic.setImageBitmap(bitmap);
            }
        } else if (item.type == 1) { // item.type=1表示文件存在本地的绝对路径
            String uri = "file://" + Uri.decode(item.getUrl());
            imageLoader.displayImage(uri, holder.pic, options);
        } else {
            // Any other type passes the url to the loader unchanged.
            imageLoader.displayImage(item.getUrl(), holder.pic, options);
        }
        // The delete control is always hidden in this adapter.
        holder.deleteLayout.setVisibility(View.GONE);
        // A new listener on each bind captures this cell's item, holder and position.
        holder.pic.setOnClickListener(new PhotoClickListener(this, item,
                holder, position));
        holder.description.setText(item.getDisplayName());
    }

    @Override
    public void handleItemClick(View view, int position) {
        // Rebuilds the flat copy so the viewer gets items in the same order as the grid positions.
        photos = copyItems(items);
        PatientDataPhotoActivity.start(context, position, photos);
    }

    /**
     * Replaces all contents with the given records and then notifies the list.
     */
    public void setData(List<PatientPhotoModel.JPhoto> data) {
        items.clear();
        PhotoSparseList.fromPhotos(data);
        items.addPhotos(data);
        notifyDataSetChanged();
    }

    public PhotoItem getItemAt(int position) {
        return items.getItem(position);
    }

    @Override
    public int getCount() {
        // A null items list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugLog.infoThrowable("WYJ", "列表拿到的东西："+ convertView,null);
        PhotoHolder holder;
        // Rows are reused through the tag holder. On reuse, the holder's itemView is pointed at
        // the recycled view.
        if (convertView == null) {
            convertView = createItemView(parent);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
            holder.itemView = convertView;
        }
        PhotoItem item = getItemAt(position);
        bindHolder(position, item, holder);

        return convertView;
    }

}
