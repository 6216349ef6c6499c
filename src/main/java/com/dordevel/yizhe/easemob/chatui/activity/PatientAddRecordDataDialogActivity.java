/*
 * Shows a dialog-styled screen for picking a measurement value on up to three PickerView wheels,
 * checks it against each child record's lv to hv range, and returns it to the caller with result
 * code 10000. start packs the record model and texts into extras; onCreate runs initViews, which
 * reads them, then applyInitialState, which sets titles and visibility, then setupPickers, which
 * fills the wheels from CommonUtils2.buildRangeLists. When the child count equals roll_len, each
 * wheel is a separate reading checked against its own child; otherwise the wheels are digits of
 * one number. OK runs submitResult, which uses buildValue and checkRange, and shouldReturn decides
 * whether the dialog closes.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.view.PickerView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

/**
 * 以对话框样式显示的数值选择界面，点击确定后将选中的数据返回
 */
public class PatientAddRecordDataDialogActivity extends BaseActivity implements
        View.OnClickListener,View.OnTouchListener {

    private TextView titleView4;
    private TextView hintText;
    private TextView heightBloodView,lowBloodView;
    private TextView okButton,cancelButton;

    private LinearLayout pickerLayout;
    private PickerView pickerOne,pickerTwo,pickerThree;
    private ArrayList<PatientRecordAddDataListModel.ChildenDataRecord> childrenData;
    private PatientRecordAddDataListModel recordData;
    /**
     * Read from the ACTIVITY.STATE.FLAG extra, defaulting to 0.
     */
    private int activityState =0;
    private boolean shouldReturn = true; //设置为true表示可以返回数据
    /**
     * Current wheel selections read by buildValue, one per wheel position; a value still null is
     * concatenated as the text "null".
     */
    String valueOne=null;
    String valueTwo=null;
    String valueThree=null;
    private String defValue=null,maxValue=null,topName=null,measureTitle=null;
    private LinearLayout bloodTitleLayout;

    // 按滚轮位置取出或拼接选中的数值
    private String buildValue(int index, boolean valued) {
        String value = null;
        switch (index) {
            case 1:
                value = valueOne;
                break;
            case 2:
                if (valued) {
                    value = valueTwo;
                } else {
                    value = valueOne+""+valueTwo;
                }
                break;
            case 3:
                if (valued) {
                    value = valueThree;
                } else {
                    value = valueOne+""+valueTwo+""+valueThree;
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**取出默认值中对应滚轮位置的数字**/
    private  String extractDigit(String value,int prompt,String maxValue){
        // prompt is the wheel position counted from 0. If the whole-number part has as many digits
        // as the integer part of maxValue, the digit at prompt is returned. Otherwise the value is
        // padded with leading "0"s up to that width, with at least one "0" in front. Example
        // with maxValue "250": "120.0" gives "1", "2", "0", and "98" gives "0", "9", "8".
        System.out.println("解析的整体数据:"+value +"  i:"+prompt);
        String values =null;
        // Returns null for a null or empty default, so that wheel gets no preset value.
        if(TextUtils.isEmpty(value)){
            return null;
        }
        if(value.indexOf(".")>0 && value.indexOf(".0")==-1){ //小数点保留，不处理直接返回
            return value;
        }
        // Any ".0" cuts the value there, so "36.05" also becomes "36".
        if(value.indexOf(".0")!=-1){
            value = value.substring(0,value.indexOf(".0"));
        }
        if(value.length()==((int)(Float.parseFloat(maxValue))+"")
                .length()){   //如测试数值为 20.0 它的长度为 4，转化成int为20
            values = value.substring(prompt, prompt+1);
            return values;
        }else{

            // offset is at least 1, so a value longer than the width is shifted too: "1000"
            // against "250" gives "0" at prompt 0 and "1" at prompt 1.
            int offset = Math.max(1, ((int)(Float.parseFloat(maxValue))+"").length() - value.length());
            if(prompt<offset){
                values ="0";
                return values;
            }else{
                values =value.substring(prompt-offset, prompt-offset+1);
                return values;
            }

        }

    }


    private void initViews() {
        titleView4 = (TextView) findViewById(R.id.addrecord_title);
        hintText = (TextView) findViewById(R.id.addrecord_hint_textvalue);
        heightBloodView = (TextView) findViewById(R.id.addrecord_height_blood);
        lowBloodView= (TextView) findViewById(R.id.addrecord_low_blood);
        okButton = (TextView) findViewById(R.id.addrecord_ok);
        cancelButton = (TextView) findViewById(R.id.addrecord_cancel);
        bloodTitleLayout = (LinearLayout) findViewById(R.id.show_blood_title_layout);

        pickerOne = (PickerView) findViewById(R.id.pickerviewfirst);
        pickerTwo = (PickerView) findViewById(R.id.pickerviewtwo);
        pickerThree = (PickerView) findViewById(R.id.pickerviewthree);
        pickerLayout = (LinearLayout) findViewById(R.id.pickerview_layout); //picker容器
        // Reads the serialized model under the key that start uses; without it recordData stays
        // null and childrenData is not set.
        if(getIntent().getExtras()!=null){
            recordData = (PatientRecordAddDataListModel) getIntent().getExtras().get("ADD.DATA.data");
        }
        activityState = getIntent().getIntExtra("ACTIVITY.STATE.FLAG", 0);
        measureTitle = getIntent().getStringExtra("ADD.DATA.OBJECT.setmeasuretitle");
        topName =  getIntent().getStringExtra("ADD.DATA.OBJECT.topname");
        if(recordData!=null){
            childrenData = recordData.children;
        }
        defValue= getIntent().getStringExtra("ADD.DATA.OBJECT.defValue");
        maxValue = getIntent().getStringExtra("ADD.DATA.OBJECT.defmaxvalue");

        okButton.setBackgroundResource(R.drawable.white_bg_single);
        cancelButton.setBackgroundResource(R.drawable.white_bg_single);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnTouchListener(this);
        cancelButton.setOnTouchListener(this);
        // Runs after every view and extra above is loaded, since it reads recordData,
        // measureTitle, topName and defValue.
        applyInitialState();
    }

    private void setupPickers(int activity_flag, String defvalue){
        ArrayList<ArrayList<String>> arrays = null;

        // Pickers are hidden when the first child's hv exceeds 1000, when hv divided by space
        // exceeds both hv and 1000, or when show_type is 2. Example: hv "300" with space "0.1"
        // gives 3000, so the pickers are hidden. An empty space skips the division.
        if(recordData!=null && recordData!=null && recordData.children !=null && recordData.children.size()>0){
            float hvs = Float.parseFloat(recordData.children.get(0).hv);
            if(hvs-1000>0
                    || (!TextUtils.isEmpty(recordData.children.get(0).space) && hvs/Float.parseFloat(recordData.children.get(0).space)>hvs && (hvs/Float.parseFloat(recordData.children.get(0).space) -1000>0 ))
                    || (recordData!=null && recordData.show_type==2)
                    ){
                pickerLayout.setVisibility(View.GONE);

            }else{
                pickerLayout.setVisibility(View.VISIBLE);
            }

            // Both branches build the same range lists; they differ only in the per-reading title
            // row, which is hidden in digit mode and shown when each wheel is its own reading.
            if(recordData.children.size() != recordData.roll_len){
                arrays = CommonUtils2.buildRangeLists(recordData.children);
                bloodTitleLayout.setVisibility(View.GONE);

            }else if(recordData.children.size() == recordData.roll_len){
                arrays = CommonUtils2.buildRangeLists(recordData.children);
                bloodTitleLayout.setVisibility(View.VISIBLE);

            }else{
                System.out.println("血压出现问题...");
            }
        }

        System.out.println("携带过来的value:"+defvalue);
        // This fallback needs recordData with at least one child, since it is reached even when
        // the block above was skipped.
        if(TextUtils.isEmpty(defvalue)){
            defvalue=recordData.children.get(0).default_value;
        }

        if(arrays!=null && arrays.size()>0){
            // In reading mode every wheel gets the whole default; in digit mode each wheel gets
            // its own digit from extractDigit, using the first child's hv as the width.
            if(recordData.children.size() == recordData.roll_len){
                // The loop runs to roll_len, but only positions 0 to 2 have wheels; any higher
                // position is ignored by the switch.
                for(int i = 0 ; i<recordData.roll_len ;i++){ //设置框的默认值
                    switch(i){
                        case 0:
                            pickerOne.setDataAndNumericValue(arrays.get(i),defvalue,null);
                            pickerOne.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            pickerTwo.setDataAndNumericValue(arrays.get(i),defvalue,null);
                            pickerTwo.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            pickerThree.setDataAndNumericValue(arrays.get(i),defvalue,null);
                            pickerThree.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }else{
                for(int i = 0 ; i<recordData.roll_len ;i++){ //设置框的默认值
                    switch(i){
                        case 0:
                            pickerOne.setDataAndNumericValue(arrays.get(i),extractDigit(defvalue, i, recordData.children.get(0).hv),null);
                            pickerOne.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            pickerTwo.setDataAndNumericValue(arrays.get(i),extractDigit(defvalue, i, recordData.children.get(0).hv),null);
                            pickerTwo.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            pickerThree.setDataAndNumericValue(arrays.get(i),extractDigit(defvalue, i, recordData.children.get(0).hv),null);
                            pickerThree.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }else{
            System.out.println("战士。。。4");
        }


        // The listeners receive this activity and are attached whether or not any wheel was
        // filled.
        pickerOne.setOnSelectListener(new PatientAddRecordFirstPickListener(this));
        pickerTwo.setOnSelectListener(new PatientAddRecordSecondPickListener(this));
        pickerThree.setOnSelectListener(new PatientAddRecordThirdPickListener(this));

    }


    /**
     * The caller gets the result in onActivityResult under request code 10000. The model is put in
     * only when non-null, and the slide-in animation pairs with the slide-out in closeDialog.
     */
    public static void start(Activity context,
                             int activity_flag,
                             PatientRecordAddDataListModel data,
                             String defValue,
                             String mamxValue,
                             String showtitle,
                             String measureTopName){
        Intent intent = new Intent(context, PatientAddRecordDataDialogActivity.class);
        intent.putExtra("ACTIVITY.STATE.FLAG", activity_flag);
        intent.putExtra("ADD.DATA.OBJECT.defValue", defValue);
        intent.putExtra("ADD.DATA.OBJECT.defmaxvalue", mamxValue);
        intent.putExtra("ADD.DATA.OBJECT.setmeasuretitle", showtitle);
        intent.putExtra("ADD.DATA.OBJECT.topname", measureTopName);
        if(data!=null){
            Bundle bundle=new Bundle();
            bundle.putSerializable("ADD.DATA.data", data);
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, 10000);
        context.overridePendingTransition(R.anim.bottom_top, R.anim.stop);
    }

    /**
     * A view is shown only when it is non-null and isTrue holds; otherwise the else branch hides
     * it.
     */
    private void setViewVisible(View view ,boolean isTrue){
        if(view!=null && isTrue){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**返回结果，数值校验通过后关闭对话框**/
    private void submitResult(ArrayList<PatientRecordAddDataListModel.ChildenDataRecord> children) {
        // The intent is created before any check, so an empty or null children list returns an
        // intent with no extras.
        Intent intent = new Intent();
        if(children!=null && children.size()>0){
            String flag=null;
            // Digit mode: every pass builds the same joined value and checks it against child i,
            // so each child's range must hold. Each pass overwrites the extras, and the first
            // failing child stops the loop.
            if(children.size()!=recordData.roll_len){
                for(int i =0 ; i<children.size();i++){
                    String value = buildValue(recordData.roll_len, false);
                    if(!checkRange(value, children.get(i))){
                        break;
                    }
                    // Drops one leading zero unless the value starts with "0.": "098" becomes
                    // "98", "008" becomes "08", and "0.5" is kept.
                    if(value.indexOf("0")==0 && value.indexOf("0.")!=0){
                        value = value.substring(1, value.length());
                    }
                    intent.putExtra("ACTIVITY_FLAG", recordData.parent_name+" "+value+" "+recordData.unit);
                    intent.putExtra("ONE-value", value+"");
                }
            }else{
                // Reading mode: wheel i+1 is checked against child i, and the labels build up,
                // e.g. "A 120 u" and then "A 120 u B 80 u" for children A and B with unit u.
                // ACTIVITY_FLAG is put only after the last child passes.
                for(int i =0 ; i<children.size();i++){
                    String value = buildValue(i+1, true);
                    if(!checkRange(value, children.get(i))){
                        break;
                    }
                    if(value.indexOf("0")==0 && value.indexOf("0.")!=0){
                        value = value.substring(1, value.length());
                    }
                    flag = TextUtils.isEmpty(flag) ? children.get(i).name+" "+value+" "+recordData.unit :flag+" "+children.get(i).name+" "+value+" "+recordData.unit;

                    if(i==0){
                        intent.putExtra("ONE-value", value+"");
                    }else if(i==1){
                        intent.putExtra("TWO-value", value+"");
                    }else{
                        intent.putExtra("THREE-value", value+"");
                    }
                    if(i==children.size()-1){
                        intent.putExtra("ACTIVITY_FLAG", flag);
                    }
                }
            }

        }
        // shouldReturn holds the outcome of the last checkRange call, so a failed range leaves the
        // dialog open with its toast. With no children checked, it keeps its earlier value, which
        // starts as true.
        if (shouldReturn) {
            setResult(10000, intent);
            closeDialog();
        }
    }

    /**检查用户输入的数值是否在合理范围之内**/
    private boolean checkRange(String value,PatientRecordAddDataListModel.ChildenDataRecord children){
        // Set to false first, so a null child, an empty value or an out-of-range value all leave
        // it false.
        shouldReturn = false;
        if(children!=null && !TextUtils.isEmpty(value)){
            System.out.println("得到的值:"+value+"  ..:::"+Float.parseFloat(children.hv)+"  ..dd:"+Float.parseFloat(children.lv));
            // The bounds are inclusive: with lv "0" and hv "250", 250 passes and 260 fails with
            // the range toast. Any non-numeric value, lv or hv makes parseFloat throw.
            if(Float.parseFloat(value)>Float.parseFloat(children.hv) ||
                    Float.parseFloat(value)<Float.parseFloat(children.lv)){
                showToast(0, children.name+" 取值范围：（"+children.lv+" ~ "+children.hv+"）");
                return false;
            }else{
                shouldReturn = true;
                return true;
            }
        }

        return false;
    }

    private void applyInitialState(){
        // All three wheels start hidden, and roll_len 1, 2 or 3 shows only the first, second or
        // third wheel. setupPickers then shows every wheel below roll_len when range lists exist.
        setViewVisible(pickerOne, false);
        setViewVisible(pickerTwo, false);
        setViewVisible(pickerThree, false);

        if(recordData!=null && recordData.roll_len>0){
            bloodTitleLayout.setVisibility(View.GONE);
            switch (recordData.roll_len) {
                case 1:
                    setViewVisible(pickerOne, true);
                    break;

                case 2:
                    setViewVisible(pickerTwo, true);
                    break;

                case 3:
                    setViewVisible(pickerThree, true);
                    break;

                default:
                    // ignore
                    break;
            }
        }

        // The literal text "null" counts as missing, like empty; the hint then falls back to the
        // model's roll_desc_top.
        if(!TextUtils.isEmpty(measureTitle) && !"null".equals(measureTitle)){
            hintText.setText(measureTitle);
        }else{
            if(recordData!=null){
                hintText.setText(recordData.roll_desc_top);
            }
        }

        // The same rule applies to the title, with a fallback built from parent_name.
        if(!TextUtils.isEmpty(topName) && !"null".equals(topName)){
            titleView4.setText(topName);
        }else{
            if(recordData!=null){
                titleView4.setText("添加" + recordData.parent_name + "记录");
            }
        }

        setupPickers(activityState,defValue);
    }

    /**
     * Finishes with the slide-out animation that pairs with the slide-in used in start.
     */
    private void closeDialog() {
        finish();
        overridePendingTransition(R.anim.stop, R.anim.top_bottom);
    }

    @Override
    public void back(View v) {
        super.back(v);
        closeDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submits only when the model and its children are present; otherwise the click does
            // nothing visible.
            case R.id.addrecord_ok:
                if(recordData!=null && recordData!=null && recordData.children !=null){
                    submitResult(recordData.children);
                }else{
                    System.out.println("。。。。。。。。。。。");
                }
                break;
            // Cancel closes without setResult, so the caller gets the default cancelled result.
            case R.id.addrecord_cancel:
                closeDialog();
                break;

            default:
                // ignore
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_record_show_value);
        try{
            // An exception anywhere in initViews, such as a non-numeric hv or a missing model, is
            // printed, and the dialog stays with whatever setup finished before it.
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives the OK and Cancel buttons a pressed look: down and move turn them green with white
     * text, and up restores them. Returning false lets the click listener still receive the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v!=null && v instanceof TextView){
            long downTime= System.currentTimeMillis();
            TextView view = (TextView) v;
            if(event.getAction()==MotionEvent.ACTION_UP){
                view.setTextColor(getResources().getColor(R.color.text_color_hint_1));
                v.setBackgroundResource(R.drawable.white_bg_single);
            }else if(event.getAction()== MotionEvent.ACTION_DOWN){
                long downTime1= System.currentTimeMillis();
                view.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.green_bg_single);
            }else if(event.getAction()==MotionEvent.ACTION_MOVE){
                view.setTextColor(getResources().getColor(R.color.white));
                view.setBackgroundResource(R.drawable.green_bg_single);
            }
        }
        return false;
    }
}
