/*
 * Drives a photo grid for one patient: cell 0 is a fixed placeholder image and every later cell
 * shows one photo from a PhotoSparseList, with upload status overlays, a video marker and a
 * caption. getView creates or reuses a PhotoViewHolder and calls bindView, which picks a load path
 * by photo type and attaches PhotoItemClickListener and PhotoLongClickListener. Those listeners
 * read patientId, context and items from this adapter, and the click path can open
 * showMobileNetworkDialog. The context field is only assigned in createItemView, so anything using
 * it relies on getView having inflated at least one cell first.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.gallery.PhotoSparseList;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.stickylistview.StickyHeaderAdapter;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientPhotoAdapter2 extends BaseAdapter implements
        StickyHeaderAdapter {
    /**
     * Package-visible so the click listener can pass it to PhotoUploader when retrying an upload.
     */
    String patientId;
    private Context appContext;
    /**
     * Backing store for the grid; index i here is shown at adapter position i + 1.
     */
    private PhotoSparseList<PhotoItem> photos = new PhotoSparseList<PhotoItem>();

    /**
     * Passed to PatientDataPhotoActivity by the click and dialog listeners.
     */
    ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
    Context context;
    /**
     * Holder of the cell most recently bound; overwritten by every getView call.
     */
    private PhotoViewHolder currentHolder;

    public PatientPhotoAdapter2(Context context, String pid) {
        this.appContext = context;
        this.patientId = pid;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * considerExifParams makes the loader honor the photo's orientation metadata; the default
     * image covers both loading and an empty url.
     */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .considerExifParams(true)
            .showImageOnLoading(R.drawable.default_image)
            .showImageForEmptyUri(R.drawable.default_image)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Caches one grid cell's views; fields are public so the listener classes in this package can
     * toggle them.
     */
    protected class PhotoViewHolder {
        private View itemView;
        public ImageView picView, voidIconView;
        public ImageView blackView;
        public TextView statusView;
        public TextView descriptionView;
        public LinearLayout deleteView;

        public PhotoViewHolder(View arg0) {

            itemView = arg0;

            picView = (ImageView) arg0.findViewById(R.id.pic_view);
            voidIconView = (ImageView) arg0.findViewById(R.id.is_void_im);
            blackView = (ImageView) arg0
                    .findViewById(R.id.black_imageview);
            statusView = (TextView) arg0.findViewById(R.id.pic_status);
            descriptionView = (TextView) arg0
                    .findViewById(R.id.description);
            deleteView = (LinearLayout) arg0.findViewById(R.id.delete_img);
        }
    }

    /**
     * 显示确定取消框
     *
     * @param position 点击的位置
     */
    final void showMobileNetworkDialog(final int position) {
        // Uses the context field set in createItemView, not appContext.
        final Dialog dialog = new Dialog(context,
                R.style.showPatientMessageAppDialogStyle);
        View view = View.inflate(context, R.layout.dialog_exitlogin, null);

        // Dialog size is a fraction of the screen: on a 1080 x 1920 display it is 864 wide (4/5)
        // and 640 high (1/3). Integer math multiplies before dividing, so no precision is lost to
        // early truncation.
        dialog.setContentView(view, new ViewGroup.LayoutParams(context
                .getResources().getDisplayMetrics().widthPixels * 4 / 5,
                context.getResources().getDisplayMetrics().heightPixels * 1 / 3));
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView dialog_show_title_textview = (TextView) view
                .findViewById(R.id.dialog_show_title_textview);
        TextView dialog_show_context_textview = (TextView) view
                .findViewById(R.id.dialog_show_context_textview);
        dialog_show_context_textview.setText("检测到当前为移动网络，是否继续打开？");
        cancel.setText("否");
        ok.setText("是");
        ok.setOnClickListener(new DialogOkListener(this, dialog, position));
        cancel.setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.show();

    }

    @Override
    public long getHeaderId(int position) {
        // Every cell reports header id 0, and no header view is built.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected View createItemView(ViewGroup parent) {
        // Captures the parent's context here; this is the only place the context field is set.
        context = parent.getContext();
        // Inflated with a null root, so layout params on the cell's root element are not applied
        // from a parent.
        View v = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
        return v;
    }

    protected PhotoViewHolder createHolder(View v) {
        PhotoViewHolder holder = new PhotoViewHolder(v);
        return holder;
    }

    protected void bindView(final int position, final PhotoItem photo,
                            PhotoViewHolder holder) {

        // Every visible part is reset and listeners cleared because the view may be recycled from
        // a photo cell.
        if (position == 0) {// 第一项显示为固定图片
            holder.picView.setImageResource(R.drawable.photo_z_g);
            holder.voidIconView.setVisibility(View.GONE);
            holder.blackView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
            holder.descriptionView.setText("");
            holder.picView.setOnClickListener(null);
            holder.picView.setOnLongClickListener(null);
            holder.picView.setClickable(false);
            holder.picView.setLongClickable(false);
        } else {
            // Toggled both ways so a recycled cell does not keep another photo's marker; type 3
            // later forces it visible regardless.
            if (TextUtils.isEmpty(photo.photo.video_url)) { // 判断图片有无动态视频
                holder.voidIconView.setVisibility(View.GONE);
            } else {
                holder.voidIconView.setVisibility(View.VISIBLE);
            }

            // The dark overlay is shown by default and hidden only for statuses other than -1, 0
            // and 10, which each get their own label.
            holder.blackView.setVisibility(View.VISIBLE);
            if (photo.status == -1) {// 上传失败
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("上传失败");
            } else if (photo.status == 0) {// 显示为上传中
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("正在上传");
            } else if (photo.status == 10) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("正在处理");
            } else {
                holder.blackView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
            }
            // Type 0 loads the local file through ImageLoader. If no such file exists, the same
            // url goes to ImageLoader as-is.
            if (photo.type == 0) {
                File file = new File(new File(photo.getUrl()).getAbsolutePath());
                if (!file.isFile()) {
                    imageLoader.displayImage(photo.getUrl(), holder.picView,
                            displayOptions);
                } else {
                    imageLoader.displayImage("file://" + file.getAbsolutePath(),
                            holder.picView, displayOptions);
                }
            } else if (photo.type == 1) {
                String url = "file://" + Uri.decode(photo.getUrl());
                imageLoader.displayImage(url, holder.picView, displayOptions);
            } else if (photo.type == 3) {

                // Type 3 is treated as video and shows its still from imageUrl; state 3 marks that
                // still as a local path, any other state as a url used unchanged. An empty
                // imageUrl loads nothing, leaving the recycled image in place.
                holder.voidIconView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(photo.imageUrl)) {

                    String url;
                    if (photo.state == 3) {
                        url = "file://" + Uri.decode(photo.imageUrl);
                        System.out.println("...path..适配器添加..:::" + url);
                    } else {
                        url = photo.imageUrl;
                        System.out.println(".适配器添加..path....:::" + url);
                    }

                    imageLoader
                            .displayImage(url, holder.picView, displayOptions);
                }

            } else {

                // Every other type goes to the loader with getUrl unchanged.
                imageLoader.displayImage(photo.getUrl(), holder.picView,
                        displayOptions);

            }
            // Hidden on each bind so a delete control revealed by a long press does not carry over
            // to a recycled cell.
            holder.deleteView.setVisibility(View.GONE);
            // New listeners are built per bind so each captures this cell's photo, holder and
            // position.
            holder.picView.setOnClickListener(
                    new PhotoItemClickListener(this, photo, holder, position));

            holder.picView
                    .setOnLongClickListener(new PhotoLongClickListener(this, holder));
            holder.descriptionView.setText(photo.getDisplayName());
        }
    }

    public void addPhoto(PhotoItem photo) {
        // Recreates the list if it is null; unlike setPhotos this does not notify the view, so
        // callers must call notifyDataSetChanged.
        if (photos == null) {
            photos = new PhotoSparseList<PhotoItem>();
        }
        photos.addItem(photo, true);
    }

    public void setPhotos(List<PatientPhotoModel.JPhoto> data) {
        photos = PhotoSparseList.fromPhotos(data);
        notifyDataSetChanged();
    }

    public PhotoItem getPhoto(int position) {
        return photos.getItem(position);

    }

    @Override
    public int getCount() {
        // One extra for the fixed cell at position 0: three photos give a count of four. A null
        // list gives zero, so even the fixed cell disappears.
        return photos != null ? photos.size() + 1 : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return getPhoto(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself serves as the id.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
            currentHolder = createHolder(convertView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (PhotoViewHolder) convertView.getTag();
            // Re-stored on every reuse so the holder points at the view being rebound.
            currentHolder.itemView = convertView;
        }
        // Shifts by one for the fixed first cell: position 2 binds photo 1. Position 0 asks for
        // index -1, whose result bindView ignores.
        PhotoItem photo = getPhoto(position - 1);

        bindView(position, photo, currentHolder);

        return convertView;
    }
}
