/*
 * Lists reminders in medicine mode (-1, the default) or check-up mode (set through setMode). Even
 * positions are drawn as untouchable title rows and odd positions as swipeable SlideView rows with
 * edit and delete buttons, so the list must interleave title entries and item entries.
 * setReminders replaces the list and refreshes it. Click listeners read this adapter's mode and
 * activity, and deleteRemind sends a DelRemindRequest whose outcome DeleteRemindCallback reports
 * to the activity.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevel.yizhe.util.ReminderConfig;
import com.dordevel.yizhe.util.http.model.NormHaveMedicineRemindModel;
import com.dordevel.yizhe.util.http.api.DelRemindRequest;
import com.dordevel.yizhe.view.SlideView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MedicineRemindAdapter extends BaseAdapter {

    private ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> reminders;
    private TitleViewHolder titleHolder;
    BaseActivity activity;
    /**
     * -1 selects medicine reminders and 0 check-ups. getView treats any value other than -1 as
     * check-up, while the edit listener ignores values other than -1 and 0.
     */
    int mode = -1;

    public MedicineRemindAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setMode(int flag) {
        this.mode = flag;
    }

    public void setReminders(ArrayList<NormHaveMedicineRemindModel.HaveMedicineRemind> list) {
        reminders = list;
        notifyDataSetChanged();
    }

    /**
     * The reminder id, not the row position, is handed to DeleteRemindCallback, which passes it to
     * the activity's onDataReceived after a successful delete.
     */
    protected void deleteRemind(int id) {
        DelRemindRequest req = new DelRemindRequest();
        req.getParams().put("id", String.valueOf(id));
        req.setLoadListener(new DeleteRemindCallback(this, id));
        req.reload();
    }

    @Override
    public int getCount() {
        // A null list before setReminders shows no rows.
        return reminders != null ? reminders.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return reminders.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // even rows are titles, odd rows are swipeable reminder items
        if (position % 2 == 0) {
            // Title rows keep their holder under R.id.id1. When the tag holds none, for example on
            // a recycled swipe row, the block below inflates and tags its own title layout, so a
            // swipe row is never reused as a title.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.eat_medicine_item_title, null);
            }
            titleHolder = (TitleViewHolder) convertView.getTag(R.id.id1);
            if (titleHolder == null) {
                titleHolder = new TitleViewHolder();
                convertView = View.inflate(activity, R.layout.eat_medicine_item_title, null);
                titleHolder.titleText = (TextView) convertView.findViewById(R.id.title_item_tv);
                titleHolder.titleText.setOnTouchListener(new SwallowTouchListener(this));
                convertView.setTag(R.id.id1, titleHolder);
            }
            // In check-up mode the title is check_time in Unix seconds, multiplied by 1000 and
            // formatted as yyyy年MM月dd日.
            if (mode == -1) {
                titleHolder.titleText.setText(reminders.get(position).name);
            } else {
                titleHolder.titleText.setText(
                        new SimpleDateFormat("yyyy年MM月dd日").format(new Date(reminders.get(position).check_time * 1000L)));
            }

        } else {

            MedicineViewHolder medicineHolder = null;
            SlideView slideView = null;
            // Item rows keep their holder under R.id.id2. A title view has no such tag, so it is
            // replaced by a new SlideView that wraps a freshly inflated item layout.
            if (convertView != null) {
                medicineHolder = (MedicineViewHolder) convertView.getTag(R.id.id2);
            }
            if (medicineHolder == null) {
                View view = View.inflate(activity, R.layout.eat_medicine_item, null);
                slideView = new SlideView(activity);
                slideView.setContentView(view);

                // creat the ViewHoder
                medicineHolder = new MedicineViewHolder(slideView);
                slideView.setTag(R.id.id2, medicineHolder);
            } else {
                slideView = (SlideView) convertView;
            }

            NormHaveMedicineRemindModel.HaveMedicineRemind item = reminders.get(position);
            // Each reminder keeps the SlideView currently showing it. The view is reset on every
            // bind because a recycled row may still be in its previous state.
            item.slideView = slideView;
            item.slideView.reset();

            if (mode == -1) {
                medicineHolder.timeText.setText("提醒：" + item.time);
                medicineHolder.noteText.setText("备注："+item.note);
            } else {
                // In check-up mode type is used as an index into ReminderConfig.reminderOptions,
                // so it must be a valid index into that array.
                medicineHolder.timeText.setText("提醒：" + ReminderConfig.reminderOptions[item.type]);
                medicineHolder.noteText.setText("备注："+item.note);
            }
            // New listeners are created on each bind so the buttons act on the reminder now shown
            // in the reused view.
            medicineHolder.deleteButton.setOnClickListener(new DeleteRemindClickListener(this, position, item));
            medicineHolder.editButton.setOnClickListener(new EditRemindClickListener(this, position, item));

           // The SlideView, not the inflated content layout, is returned as the row, so the holder
           // tag found on recycling sits on the returned view.
           convertView = slideView;
        }
        return convertView;
    }

    class MedicineViewHolder {
        TextView noteText;
        TextView timeText;
        private TextView editButton;
        public TextView deleteButton;

        MedicineViewHolder(View view) {
            noteText = (TextView) view.findViewById(R.id.eat_message_tv);
            timeText = (TextView) view.findViewById(R.id.eat_tiem_tv);
            editButton = (TextView) view.findViewById(R.id.bianji);
            deleteButton = (TextView) view.findViewById(R.id.delete);
        }
    }

    class TitleViewHolder {
        TextView titleText;
    }
}
