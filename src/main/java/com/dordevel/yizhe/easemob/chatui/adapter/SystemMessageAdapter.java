/*
 * Lists system messages with a month/day date, a clock time and the message text, each row built
 * from an entry whose time field holds epoch seconds. Row views are cached in a holder stored as
 * the view tag.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.DynamicModel;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    private List<DynamicModel.DynamicInfo> dynamics;
    private Context context;
    private int displayMode;
    /**
     * Shared between calls and overwritten by each getView.
     */
    private SystemViewHolder holder;

    public SystemMessageAdapter(Context ctx, List<DynamicModel.DynamicInfo> mAlist, int flag) {
        context = ctx;
        dynamics = mAlist;
        displayMode = flag;
    }

    @Override
    public int getCount() {
        // No null check: the list passed to the constructor must not be null.
        return dynamics.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.syslist_item, null);
            holder = new SystemViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.messageView = (TextView) convertView.findViewById(R.id.mainmessage);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (SystemViewHolder) convertView.getTag();
        }
        // Date and time parse the same string in separate try blocks; a non-numeric time leaves
        // both views with their previous text on a recycled row, while the message is still set.
        // E.g. "3600" is 3,600,000 ms and shows as "01:00" in a UTC zone.
        try {
            holder.dateView.setText(new SimpleDateFormat("MM/dd")
                    .format(new Date(Long
                            .parseLong(dynamics.get(position).time) * 1000)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            holder.timeView.setText(new SimpleDateFormat("HH:mm")
                    .format(new Date(Long
                            .parseLong(dynamics.get(position).time) * 1000)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.messageView.setText(dynamics.get(position).info);
        return convertView;
    }

    private class SystemViewHolder {
        TextView dateView;
        TextView timeView;
        TextView messageView;
    }
}
