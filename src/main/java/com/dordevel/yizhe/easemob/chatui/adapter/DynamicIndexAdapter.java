/*
 * Shows the dynamic-index feed. updateData takes the model's data2 list as the backing list.
 * getView binds picture, time, info, name and a flag dot for each item and attaches a
 * DynamicItemClickListener that opens the item's target. Child views are looked up again on every
 * bind and held in fields rather than in a holder tag.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.util.http.model.DynamicIndexModel;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DynamicIndexAdapter extends BaseAdapter {

    private List<DynamicIndexModel.DynamicIndexitem2> items;
    Context context;
    private TextView infoText;
    private ImageView iconView;
    private ImageView pointView;
    private TextView titleText;
    private TextView timeText;


    public DynamicIndexAdapter(Context context) {
        this.context = context;
    }

    /**
     * The old list is cleared before any replacement, so a null model or null data2 leaves the
     * cleared list in place and the count drops to 0. The caller must call notifyDataSetChanged
     * afterwards.
     */
    public void updateData(DynamicIndexModel model) {
        if (items != null) {
            items.clear();
        }
        if (model != null && model.data2 != null) {
            items = model.data2;
        }
    }

    @Override
    public int getCount() {
        // Before the first update items is null, so the list shows no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only a null convertView inflates the layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.test_fange, null);
        }

        infoText = (TextView) convertView.findViewById(R.id.yldt_main_message_tv);
        iconView = (ImageView) convertView.findViewById(R.id.yldt_icon_iv);
        pointView = (ImageView) convertView.findViewById(R.id.yldt_icon_iv_point);
        titleText = (TextView) convertView.findViewById(R.id.yldt_title_tv);
        timeText = (TextView) convertView.findViewById(R.id.yldt_time_tv);

        DynamicIndexModel.DynamicIndexitem2 item = items.get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.pic)) {
                ImageLoader.getInstance().displayImage(item.pic, iconView, ImageOptions.defaultOptions);
            } else {
                iconView.setImageResource(R.drawable.default_image);
            }

            // time holds Unix seconds as a string and is multiplied by 1000 for Date, so "60"
            // becomes 60000 ms. Zero or negative values show no time, and non-numeric text makes
            // parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(item.time) && Long.parseLong(item.time) > 0) {
                timeText.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(Long.parseLong(item.time) * 1000)));
            } else {
                timeText.setText("");
            }

            if (!TextUtils.isEmpty(item.info)) {
                infoText.setText(item.info);
            } else {
                infoText.setText("");
            }

            if (!TextUtils.isEmpty(item.name)) {
                titleText.setText(item.name);
            } else {
                titleText.setText("");
            }

            // Only flg 1 shows the dot; every other value hides it, so a recycled row does not
            // keep an old dot.
            if (item.flg == 1) {
                pointView.setVisibility(View.VISIBLE);
            } else {
                pointView.setVisibility(View.GONE);
            }

            // A null item gets no listener, so a recycled view keeps its previous listener and
            // texts.
            convertView.setOnClickListener(new DynamicItemClickListener(this, item));
        }

        return convertView;
    }

}
