/*
 * Renders a feed of dynamic entries as rows with a date label, an optional time, message text with
 * links made clickable, and a link indicator. Each entry's time field holds epoch seconds; getView
 * compares an entry's calendar day with the one before it, so only the first entry of a day shows
 * the month-day label and later entries on the same day show just the clock time. Row views are
 * cached in a holder stored as the view tag, and a displayMode of 2 given at construction switches
 * to an alternate styling.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.link.UrlLinkHelper;
import com.dordevel.yizhe.util.http.model.DynamicModel;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter {
    private List<DynamicModel.DynamicInfo> dynamics;
    private Context context;
    private int displayMode;
    /**
     * Shared across calls: each getView overwrites it with the current row's holder, so it is only
     * meaningful during a single getView.
     */
    private DynamicViewHolder holder;
    private SimpleDateFormat dateFormat;

    public DynamicListAdapter(Context ctx, List<DynamicModel.DynamicInfo> mAlist, int flag) {
        context = ctx;
        dynamics = mAlist;
        displayMode = flag;
        // Day-level format used only to decide whether two consecutive entries fall on the same
        // date.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return dynamics == null ? 0 : dynamics.size();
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
            convertView = View.inflate(context, R.layout.ddlist_item, null);
            holder = new DynamicViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.messageView = (TextView) convertView.findViewById(R.id.mainmessage);
            holder.linkView = (TextView) convertView.findViewById(R.id.url);
            holder.timeView = (TextView) convertView.findViewById(R.id.timesss);

            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.relay);
            holder.dividerView = convertView.findViewById(R.id.line);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.right);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        // Mode 2 applies a white background, divider and arrow and hides the time. It runs before
        // the date logic below, which can make the time view visible again for the first entry of
        // a day. Other modes change nothing here, so recycled rows keep the layout's styling.
        if (displayMode == 2) {
            holder.container.setBackgroundColor(0xffffffff);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.GONE);
        }

        // Positions past the end of the list skip text binding entirely.
        if (dynamics != null && dynamics.size() > position) {
            int i = position - 1;
            try {
                if (i >= 0) {
                    // Same-day check, e.g. times "1000" and "4600" are an hour apart; if both
                    // format to the same yyyy-MM-dd, the second row shows only its hour and minute
                    // in the date view and hides the time view.
                    if (dateFormat
                            .format(new Date(Long
                                    .parseLong(dynamics.get(position - 1).time) * 1000))
                            .equals(dateFormat.format(new Date(Long
                                    .parseLong(dynamics.get(position).time) * 1000)))) {
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.timeView.setVisibility(View.GONE);
                        holder.dateView.setText(new SimpleDateFormat("HH:mm")
                                .format(new Date(Long
                                        .parseLong(dynamics.get(position).time) * 1000)));
                    } else {
                        holder.dateView.setText(new SimpleDateFormat("MM月dd日")
                                .format(new Date(Long
                                        .parseLong(dynamics.get(position).time) * 1000)));
                        holder.dateView.setVisibility(View.VISIBLE);
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.timeView.setText(new SimpleDateFormat("HH:mm")
                                .format(new Date(Long
                                        .parseLong(dynamics.get(position).time) * 1000)));
                    }
                } else {
                    // The first entry has no predecessor, so it always shows both the month-day
                    // label and the time.
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.dateView.setText(new SimpleDateFormat("MM月dd日")
                            .format(new Date(Long
                                    .parseLong(dynamics.get(position).time) * 1000)));
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(new SimpleDateFormat("HH:mm")
                            .format(new Date(Long
                                    .parseLong(dynamics.get(position).time) * 1000)));
                }
                // Set inside the try, so if any time value fails to parse, the message is not
                // updated and a recycled row keeps its previous text.
                holder.messageView.setText(dynamics.get(position).info);


                // Called after setText so it acts on this entry's message.
                UrlLinkHelper.linkify(holder.messageView);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Toggled both ways so a recycled row does not keep the previous entry's indicator.
        if (!TextUtils.isEmpty(dynamics.get(position).url)) {
            holder.linkView.setVisibility(View.VISIBLE);
        } else {
            holder.linkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class DynamicViewHolder {
        TextView dateView;
        TextView messageView;
        TextView linkView;
        TextView timeView;
        public RelativeLayout container;
        public View dividerView;
        public ImageView arrowView;
    }
}
