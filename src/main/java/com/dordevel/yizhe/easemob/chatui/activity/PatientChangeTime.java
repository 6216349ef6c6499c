/*
 * Picker screen that returns a time of day, a year and month, or an entry from a fixed option list
 * to the activity that started it for a result. start packs a mode integer and an optional initial
 * time string into the intent. onCreate reads the mode and shows either the two-column picker
 * layout (modes 0, 3 and 4) or the option list (modes 1 and 2). In picker modes, firstPart and
 * secondPart hold the selection and are joined into the "times" extra when OK is pressed. The OK
 * button is hidden in list modes, where results are passed on from onActivityResult. Every exit
 * goes through finishWithAnimation, so its slide-down animation pairs with the slide-up used on
 * entry.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.util.ReminderConfig;
import com.dordevel.yizhe.view.PickerView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PatientChangeTime extends BaseActivity implements View.OnClickListener,View.OnTouchListener {

    // UI Block
    private ListView listView;

    /**
     * In mode 0 these columns pick hour and minute. In modes 3 and 4 the same pickers, and the
     * hours and minutes lists, hold years and months.
     */
    private PickerView hourPicker, minutePicker;
    private TextView okButton,cancelButton;
    private ItemAdapter itemAdapter;
    private ArrayList<String> hours, minutes;

    private LinearLayout layoutOne, layoutTwo;
    private int hourCount = 24, minuteCount = 60;
    /**
     * Intent extra keys shared by start, onCreate and initViews; writer and readers must use these
     * same constants.
     */
    private static String typeKey = "OBJ.TYPE.INTEGER";
    private static String timeKey = "OBJ.TYPE.INTEGER.time" ;
    /**
     * Index into items that onActivityResult returns as a list result.
     */
    int selectedIndex = 0;
    /**
     * Default option list. onCreate swaps in reviewRangeOptions for mode 2, and the adapter reads
     * this field each time it draws, so it must be set before the list first appears.
     */
    String[] items = ReminderConfig.reminderOptions;
    int mode = 0;
    /**
     * Current picker selection: zero-padded hour and minute strings in mode 0, or values of the
     * form "N年" and "M月" in modes 3 and 4.
     */
    String firstPart = null, secondPart = null;
    // 年份选择范围
    private int yearRange = 100;
    private  String timeText = null ;

    private void initViews() {
        layoutOne = (LinearLayout) findViewById(R.id.changetime_kongjian_one);
        layoutTwo = (LinearLayout) findViewById(R.id.changetime_kongjian_two);
        cancelButton = (TextView) findViewById(R.id.changetime_cancel);
        cancelButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.changetime_ok);
        okButton.setOnClickListener(this);
        okButton.setOnTouchListener(this);
        cancelButton.setOnTouchListener(this);
        okButton.setBackgroundResource(R.drawable.white_bg_single);
        cancelButton.setBackgroundResource(R.drawable.white_bg_single);
        // initPickers parses timeText, so it must be read here first. It is "HH:mm" in mode 0 and
        // a millisecond timestamp in the other picker modes.
        timeText = getIntent().getStringExtra(timeKey) ;
        System.out.println("选择时间:"+firstPart+"  timestr:"+secondPart);
    }


    public static void start(Activity context,Object type,String time) {

        int requestCode = 10001;
        Intent starter = new Intent(context, PatientChangeTime.class);
        // A null or non-Integer type falls back to mode 0, the hour-and-minute picker.
        if (type != null && type instanceof Integer) {
            starter.putExtra(typeKey, (Integer) type);
        } else {
            starter.putExtra(typeKey, 0);
        }
        starter.putExtra(timeKey, time) ;
        // The request code is always 10001. The result codes set on the way out (10001, 10002 or
        // 10004) tell which kind of value came back.
        context.startActivityForResult(starter, requestCode);
        context.overridePendingTransition(R.anim.bottom_top,R.anim.stop);
    }

    private void initListView() {

        // List modes return their choice without OK, so the button is hidden here; initPickers
        // shows it again.
        okButton.setVisibility(View.GONE) ;
        listView = (ListView) findViewById(R.id.listview);
        itemAdapter = new ItemAdapter();
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new PatientChangeTimeItemClickListener(this));
    }

    private void setDotsVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.textview_diandiantime).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textview_diandiantime).setVisibility(View.GONE);
        }
    }

    private void initPickers() {
        hourPicker = (PickerView) findViewById(R.id.pickerviewhour);
        minutePicker = (PickerView) findViewById(R.id.pickerviewmin);

        okButton.setVisibility(View.VISIBLE) ;
        hours = new ArrayList<String>();
        minutes = new ArrayList<String>();
        hourPicker.setOnSelectListener(new PatientChangeTimePickListener(this));
        minutePicker.setOnSelectListener(new PatientChangeTimeSecondPickListener(this));

        switch (mode) {
            case 0: {

                //初始化选中哪个时间
                if (TextUtils.isEmpty(timeText) || ((timeText).indexOf(":") == -1)) {//传入空
                    // Reached when timeText is missing or has no colon, so the current clock time
                    // is preselected.
                    firstPart = new SimpleDateFormat("HH").format(new Date(System.currentTimeMillis()));
                    secondPart = new SimpleDateFormat("mm").format(new Date(System.currentTimeMillis()));
                } else {//传入非空
                    // The text is split at the first colon. For example, "08:30" gives "08" and
                    // "30", which match the zero-padded entries built below.
                    firstPart = (timeText).substring(0, (timeText).indexOf(":"));
                    secondPart = (timeText).substring(((timeText).indexOf(":") + 1), timeText.length());
                }

                for (int i = 0; i < hourCount; i++) {
                    // Values under ten get a leading zero: 7 becomes "07" and 15 stays "15". This
                    // gives hours "00" to "23" and minutes "00" to "59".
                    if ((i - 10) < 0)
                        hours.add("0" + i);
                    else
                        hours.add("" + i);
                }

                for (int i = 0; i < minuteCount; i++) {
                    if ((i - 10) < 0)
                        minutes.add("0" + i);
                    else
                        minutes.add("" + i);
                }




                hourPicker.setDataAndNumericValue(hours,firstPart, null);
                minutePicker.setDataAndNumericValue(minutes, secondPart, null);
            }
            break;
            // Handles modes 3 and 4 and any other non-zero mode. Here timeText is a millisecond
            // timestamp, and Long.parseLong throws on any other text; that exception is caught in
            // onCreate.
            default:{
                String THISTIME ;
                if(TextUtils.isEmpty(timeText)){
                    THISTIME = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())) ;
                }else{
                    THISTIME = new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(timeText))) ;
                }
                int y = Integer.parseInt(THISTIME.substring(0,THISTIME.indexOf("-"))) ;
                // Integer.parseInt drops the leading zero, so month "03" becomes 3 and secondPart
                // becomes "3月". This matches the unpadded month entries built below.
                int m = Integer.parseInt(THISTIME.substring(THISTIME.indexOf("-")+1,THISTIME.length())) ;
                firstPart = y+"年" ;
                secondPart = m+"月" ;

                // yearRange is half the span of the year column. With y as the selected year, this
                // adds 200 entries, from y-100 through y+99.
                for(int i = y-yearRange ;i<(y+yearRange); i++){
                    hours.add(i+"年");
                }

                for (int i = 1; i < 13; i++) {
                    minutes.add(i + "月");
                }

                hourPicker.setDataAndValue(hours,firstPart);
                minutePicker.setDataAndValue(minutes, secondPart);

            }
            break;


        }

    }

    final void finishWithAnimation() {
        finish() ;
        overridePendingTransition(R.anim.stop, R.anim.top_bottom) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result 10001 for request 10002 is passed straight up to this screen's caller. A result
        // 10006 returns the selected list entry, its text as TIME and its index as timevalue,
        // under result code 10002.
        if (requestCode == 10002 && resultCode == 10001) {
            setResult(10001, data);
            this.finishWithAnimation();
        }else if(resultCode == 10006){
            data.putExtra("TIME", items[selectedIndex]);
            data.putExtra("timevalue", selectedIndex);
            setResult(10002, data);
            this.finishWithAnimation();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-down exit animation after the default back handling.
        finishWithAnimation() ;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.changetime_ok:{
                    Intent intent = new Intent();
                    // If either part is empty, the click does nothing and the screen stays open.
                    if (TextUtils.isEmpty(firstPart) || TextUtils.isEmpty(secondPart)) {

                    } else {
                        if (mode == 0) {
                            // Mode 0 returns "HH:mm" with code 10001. Modes 3 and 4 return year
                            // and month joined by a space, with code 10004.
                            intent.putExtra("times", firstPart + ":" + secondPart);
                            setResult(10001, intent);
                        }else if(mode == 3){
                            intent.putExtra("times", firstPart + " " + secondPart);
                            setResult(10004, intent);
                        }else if(mode == 4){
                            String time = firstPart + " " + secondPart ;
                            try {
                                // Mode 4 refuses a month whose start lies after now: it shows a
                                // toast and returns without finishing. If parsing fails, the stack
                                // trace is printed and the value is still returned.
                                if(TextUtils.isEmpty(time) || (new SimpleDateFormat("yyyy年MM月").parse(time).getTime() > System.currentTimeMillis())){
                                    showToast(0,"本月没有指标数据");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("times", time);
                            setResult(10004, intent);
                        }
                        finishWithAnimation();
                    }

            }
            break;
            case R.id.changetime_cancel:
                finishWithAnimation() ;
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changetime_dialog_activity);
        try {
            // The dots between the columns are shown by default, and modes 3 and 4 hide them
            // again.
            setDotsVisible(true);
            initViews();

            // initViews must run first because initPickers needs okButton and timeText from it. A
            // mode above 4 leaves both layouts as inflated.
            mode = getIntent().getIntExtra(typeKey, 0);
            switch (mode) {
                case 0: {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    initPickers();
                }
                break;
                case 1: {
                    items = ReminderConfig.reminderOptions;
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    initListView();
                }
                break;
                case 2: {
                    layoutOne.setVisibility(View.GONE);
                    layoutTwo.setVisibility(View.VISIBLE);
                    items = ReminderConfig.reviewRangeOptions;
                    initListView();
                }
                break;
                case 3: {
                    setDotsVisible(false);
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    initPickers();
                }
                break;
                case 4: {
                    setDotsVisible(false);
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutTwo.setVisibility(View.GONE);
                    initPickers();
                }
                break;
            }
        } catch (Exception e) {
            // A failure anywhere during setup is logged, and the screen stays open with whatever
            // had been set up before it.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView view ;
        long currentTime = System.currentTimeMillis() ;
        if(v == null){
            return false ;
        }
        if( v instanceof TextView){
            view = (TextView) v ;
        }else{
            return false ;
        }

        // Down and move paint the button green with white text; up restores hint-coloured text on
        // white. Returning false lets the click listener still receive the tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setTextColor(getResources().getColor(R.color.text_color_hint_1));
            view.setBackgroundResource(R.drawable.white_bg_single);
        }else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            currentTime = System.currentTimeMillis();
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.green_bg_single);
        }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.green_bg_single);
        }


        return false;
    }

    /**
     * Shows each string in items as one row, reusing row views through a ViewHolder stored in the
     * view tag.
     */
    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PatientChangeTime.this.items.length;
        }

        @Override
        public Object getItem(int position) {
            return PatientChangeTime.this.items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(PatientChangeTime.this, R.layout.changetime_item,
                        null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.show_change_time_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // setText is skipped for empty entries.
            if(!TextUtils.isEmpty(items[position]))holder.label.setText(items[position]);

            return convertView;
        }

        private class ViewHolder {

            TextView label;
        }

    }
}
