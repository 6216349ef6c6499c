/*
 * Lists dated records, each with a name, value and units, as swipeable rows with edit and delete
 * actions. Rows come from the list of the current PatientgetSingleIndexAddModel. The delete action
 * calls deleteItem, whose request reports back to the activity through RecordDeleteLoadListener.
 * The edit action opens the edit screen through RecordEditClickListener with the row's displayed
 * text. An activityFlag of 1 switches rows to a two-part format.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.NormAddedIndexDelete;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.util.http.model.PatientgetSingleIndexAddModel;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.view.SlideView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PatientRecordAdapter extends BaseAdapter {
    BaseActivity activity;
    PatientRecordAddDataListModel recordModel;
    /**
     * A value of 1 selects the two-part layout in getView, and the flag is also passed on to the
     * edit screen.
     */
    int activityFlag = 0;

    /**
     * Sent as index_id with each delete request.
     */
    private int patientId = 0;
    private PatientgetSingleIndexAddModel indexModel;
    /**
     * The same list object as indexModel.list, not a copy.
     */
    private ArrayList<PatientgetSingleIndexAddModel.GetSingleIndexData> dataList;
    String type;

    public PatientRecordAdapter(BaseActivity context, PatientgetSingleIndexAddModel smodel, int activityflag, int pId, String tp) {
        activity = context;
        patientId = pId;
        indexModel = smodel;
        type = tp;
        activityFlag = activityflag;
        // With a null model, dataList stays null and getCount reports 0.
        if (indexModel != null)
            dataList = indexModel.list;
    }

    /**
     * Builds the delete request from the row's id and time plus patientId, then starts it. The
     * adapter does not remove the row itself; the activity gets the outcome through
     * RecordDeleteLoadListener.
     */
    void deleteItem(PatientgetSingleIndexAddModel.GetSingleIndexData item) {
        final NormAddedIndexDelete p = new NormAddedIndexDelete();
        final RequestParams params = p.getParams();
        params.put("id", item.id + "");
        params.put("time", item.time + "");
        params.put("index_id", patientId + "");
        p.setLoadListener(new RecordDeleteLoadListener(this));
        p.reload();
    }

    public void setRecordModel(PatientRecordAddDataListModel model1) {
        recordModel = model1;
    }

    /**
     * Passing null clears the current list in place, which also empties the list still referenced
     * by the previous model.
     */
    public void setIndexModel(PatientgetSingleIndexAddModel model) {
        this.indexModel = model;
        if (model != null)
            dataList = indexModel.list;
        else if (dataList != null) {
            dataList.clear();
        }
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled rows arrive as the SlideView created below, so the cast matches views this
        // adapter made.
        SlideView slideView = (SlideView) view;

        // 初始化itemviewholder
        SlideItemViewHolder slideViewHolder;
        if (slideView == null) {
            // The inflated row is wrapped in a SlideView before the holder is built, so the
            // holder's lookups find the row's children inside it.
            View itemView = View.inflate(activity, R.layout.scrollview_delete_item, null);
            slideView = new SlideView(activity);
            slideView.setContentView(itemView);

            slideViewHolder = new SlideItemViewHolder(slideView);
            slideView.setTag(slideViewHolder);
        } else {
            slideViewHolder = (SlideItemViewHolder) slideView.getTag();
        }
        final PatientgetSingleIndexAddModel.GetSingleIndexData item = dataList.get(position);
        // The item keeps a reference to the view now showing it, and reset is called on every
        // bind, including on recycled views.
        item.slideView = slideView;
        item.slideView.reset();

        // Rows with an empty name or value skip binding; their text and listeners are cleared.
        if (item != null && !TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.value)) {// 刷新itemholder上的显示
            String units = item.units;
            // time holds seconds; multiplying by 1000 gives milliseconds, shown as hours and
            // minutes.
            slideViewHolder.timeView.setText(new SimpleDateFormat("HH:mm").format(new Date(item.time * 1000L)));
            if (activityFlag != 1) {
                slideViewHolder.nameView.setText(item.name + "  " + item.value + " " + units);
            } else {
                // With activityFlag 1, both name and value hold two parts split at the first
                // comma. Name "a,b", value "120,80" and units "u" give "a  120 u" and "b  80 u" on
                // two lines.
                String bloodmax = item.name.substring(0, item.name.indexOf(","));
                String bloodmin = item.name.substring(item.name.indexOf(",") + 1, item.name.length());
                String bloodvaluemax = item.value.substring(0, item.value.indexOf(","));
                String bloodvaluemin = item.value.substring(item.value.indexOf(",") + 1, item.value.length());
                slideViewHolder.nameView.setText(bloodmax + "  " + bloodvaluemax + " " + units + "\r\n" + bloodmin + "  " + bloodvaluemin + " " + units);
            }

            // 设置删除按钮监听器
            slideViewHolder.deleteView.setOnClickListener(new RecordDeleteClickListener(this, item));

            // 设置修改按钮监听器
            slideViewHolder.editView.setOnClickListener(new RecordEditClickListener(this, slideViewHolder, item));
        } else {
            slideViewHolder.timeView.setText("");
            slideViewHolder.nameView.setText("");
            slideViewHolder.deleteView.setOnClickListener(null);
            slideViewHolder.editView.setOnClickListener(null);
        }
        return slideView;
    }

    /**
     * Finds the row's text views once and is stored as the SlideView's tag.
     */
    class SlideItemViewHolder {
        TextView nameView, timeView;
        private TextView editView;
        public TextView deleteView;

        SlideItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name);
            timeView = (TextView) view.findViewById(R.id.time);
            editView = (TextView) view.findViewById(R.id.bianji);
            deleteView = (TextView) view.findViewById(R.id.delete);
        }
    }
}
