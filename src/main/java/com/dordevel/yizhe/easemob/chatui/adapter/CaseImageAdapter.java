/*
 * Backs a list of patient case images: each row shows a thumbnail loaded through the shared
 * ImageLoader singleton, a marker when the item has a video, and a date. getView inflates the row
 * layout once, caches its views in a CaseViewHolder stored as the view tag, and rebinds from the
 * items list on every call. setItems swaps the list reference but does not call
 * notifyDataSetChanged, so callers must do that themselves.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaseImageAdapter extends BaseAdapter {
    private List<PatientCaseShowModel.PatientCaseData> items;
    private Context context;
    /**
     * Formats numeric timestamps as year-month-day in the default locale and time zone; it is
     * created once per adapter and shared by all rows.
     */
    private SimpleDateFormat dateFormat;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.default_face).build();

    public CaseImageAdapter(Context context,
                            ArrayList<PatientCaseShowModel.PatientCaseData> listicoe) {
        items = listicoe;
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setItems(ArrayList<PatientCaseShowModel.PatientCaseData> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CaseViewHolder holder;
        // Only a freshly inflated row gets a new holder; recycled rows reuse the one stored in
        // their tag.
        if (view == null) {
            holder = new CaseViewHolder();
            view = View.inflate(context, R.layout.show_result_image, null);

            holder.setVideoIcon((ImageView) view.findViewById(R.id.is_vedio));
            holder.setThumbnail((ImageView) view.findViewById(R.id.imageview_show_result));
            holder.setTimeView((TextView) view.findViewById(R.id.show_result_time));
            holder.setLayout((LinearLayout) view.findViewById(R.id.item_layout_images));

            view.setTag(holder);
        } else {
            holder = (CaseViewHolder) view.getTag();
        }

        // These early returns hand back the view without rebinding, so a recycled row keeps
        // whatever it showed last.
        if (items == null || items.size() == position) {
            return view;
        }

        if (items.get(position) == null || items.get(position).url == null) {
            return view;
        }

        // The video marker is set both ways because the row may be recycled from an item with the
        // opposite state.
        if (TextUtils.isEmpty(items.get(position).video_url)) { // 判断图片有无动态视频
            holder.getVideoIcon().setVisibility(View.GONE);
        } else {
            holder.getVideoIcon().setVisibility(View.VISIBLE);
        }
        holder.getThumbnail().setScaleType(ImageView.ScaleType.FIT_XY);

        DebugLog.errorThrowable("doctor", "fange::::::  url:"
                + items.get(position).url + "   this::::"+ items.get(position).add_time, null);
        ImageLoader.getInstance().displayImage(
                items.get(position).url,
                holder.getThumbnail(),
                ImageOptions.displayOptions);

        // time takes precedence over add_time. A value containing '-' is taken as an already
        // formatted date and shown as is; anything else is read as whole seconds since the epoch
        // and multiplied by 1000 for Date, e.g. "86400" becomes 86,400,000 ms, one day after the
        // epoch. A value that is neither throws NumberFormatException out of getView, and a null
        // add_time when time is null throws NullPointerException.
        if (items.get(position).time == null) {
            if (items.get(position).add_time.contains("-")) {
                holder.getTimeView().setText(items.get(position).add_time);
            } else {
                holder.getTimeView().setText(
                        dateFormat.format(new Date(Long
                                .parseLong(items.get(position).add_time) * 1000)));
            }
        } else {
            if (items.get(position).time.contains("-")) {
                holder.getTimeView().setText(items.get(position).time);
            } else {
                holder.getTimeView().setText(
                        dateFormat.format(new Date(Long
                                .parseLong(items.get(position).time) * 1000)));
            }
        }
        holder.getTimeView().setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private class CaseViewHolder {
        private ImageView videoIcon;
        private TextView timeView;
        private ImageView thumbnail;
        private LinearLayout layout;

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(ImageView iconView) {
            this.thumbnail = iconView;
        }

        public void setLayout(LinearLayout layout) {
            this.layout = layout;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public ImageView getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(ImageView videoIcon) {
            this.videoIcon = videoIcon;
        }

        public TextView getTimeView() {
            return timeView;
        }

    }
}
