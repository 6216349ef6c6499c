/*
 * Lets the user enter one value for a chart indicator and send it to the server with a chosen
 * time. The chart id, time type and value bounds come from the launching Intent in initViews. The
 * date picker writes its text into changeTimeValueText. The save click validates the value, parses
 * that text back into epoch seconds and passes both to saveIndexData, which fires a DatumRecordAdd
 * request. onResume nudges refreshHandler on every resume.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.DatumRecordAdd;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.view.DateTimePicker;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 手动添加指标数据
 */
public class AddIndexDataActivity extends BaseActivity implements View.OnClickListener {

	private TextView topLeftText;
	private ImageView topLeftImageView;
	private TextView topCenterTitle;
	private ImageView topCenterImageView;
	private TextView topRightText;

	/**
	 * Epoch seconds, the same unit saveIndexData sends as the d parameter.
	 */
	protected long createTime = System.currentTimeMillis() / 1000;
	private ClearEditText indexValueEdit;
	private Button saveButton;

	private Intent intent;

	private DateTimePicker timePicker = null;

	private int chartId = 0;
	/**
	 * Selects both the picker format and the parse pattern used on save: 2 adds the hour, 3 adds
	 * hour and minute, anything else is date only. It is also sent as the type parameter.
	 */
	int changeTimeType = 0;// 时间类型
	private RelativeLayout changeDataLayout;// 时间修改视图布局

	TextView changeTimeValueText;// 时间的值
    private Handler refreshHandler = new AddIndexDataHandler(this);

    /**
     * Upper bound supplied by the caller; a value of 0 or less turns the range check off on save.
     */
    private int maxValue = 0;
	private int minValue = 0;
	
	private void initViews() {
		intent = getIntent();
		if (intent != null) {
			// Missing extras default to 0, and a chartId of 0 makes saveIndexData refuse to send.
			chartId = intent.getIntExtra("intent.chart.id.intent",
					0);
			changeTimeType = intent.getIntExtra(
					"intent.record.change.time.type.key", 0);
			
			maxValue = intent.getIntExtra("INTENT.RECORD.Y.MAX.VALUE", 0);
			minValue = intent.getIntExtra("INTENT.RECORD.Y.MIN.VALUE", 0);
		}

		topLeftText = (TextView) findViewById(R.id.top_left_text);
		topLeftImageView = (ImageView) findViewById(R.id.top_left_imageview);
		topCenterTitle = (TextView) findViewById(R.id.top_center_title);
		topRightText = (TextView) findViewById(R.id.top_right_text);
		topCenterImageView = (ImageView) findViewById(R.id.top_center_imageview);
		topLeftImageView.setOnClickListener(this);

		topLeftImageView.setImageResource(R.drawable.back);
		topLeftText.setVisibility(View.GONE);
		topLeftImageView.setVisibility(View.VISIBLE);
		topCenterTitle.setVisibility(View.VISIBLE);
		topCenterTitle.setText(R.string.add_index_data_title);
		changeTimeValueText = (TextView) findViewById(R.id.change_time_value_text);// 时间的值

		changeDataLayout = (RelativeLayout) findViewById(R.id.change_data_layout);// 时间布局
		indexValueEdit = (ClearEditText) findViewById(R.id.input_index_value_edittext);
		saveButton = (Button) findViewById(R.id.save_index_data);
		saveButton.setOnClickListener(this);
		changeDataLayout.setOnClickListener(this);
		timePicker = new DateTimePicker(this, null);

		// The picker uses the same type as the save-time pattern, so the text it writes can be
		// parsed back.
		timePicker.setFormatType(changeTimeType);

        indexValueEdit.setTextChangeCount(-1);

	}

    @Override
    protected void onResume() {

        super.onResume();
        if (resumeTime == 0) {
            resumeTime = System.currentTimeMillis();
        }
        // The handler is messaged on every resume, while resumeTime records only the first one.
        refreshHandler.sendEmptyMessage(0);

    }

    long resumeTime = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
        setContentView(R.layout.add_index_data);
		initViews();
	}

	private void saveIndexData(String indexValue,long time){
		
		// Both a real chart id and a non-negative type are required before any request is built.
		if(chartId > 0 && changeTimeType>=0){
			DatumRecordAdd addIndexData = new DatumRecordAdd();
            RequestParams mParams =  addIndexData.getParams();
            // Every parameter is sent as a string: id is the chart, d the time in seconds, v the
            // raw typed value, type the time type.
            mParams.put("id",chartId+"");
            mParams.put("d",time+"");
            mParams.put("v",indexValue+"");
            mParams.put("type",changeTimeType+"");
            showLoading();
            addIndexData.setLoadListener(new AddIndexDataCallback(this));
            addIndexData.reload();
		}else{
			// Without a valid id, the toast reports the bad values and any loading indicator is
			// dismissed.
			showToast(0, "指标id未找到! id:"+chartId+"  type:"+changeTimeType);
            tryDismissLoading();
		}	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_data_layout:
			// 更改指标录入的数据时间
			timePicker.show3((TextView) findViewById(R.id.change_time_value_text));
			break;
		case R.id.save_index_data:
			// 点击保存指标录入的数据
			String time = changeTimeValueText.getText().toString();
			String indexValue = indexValueEdit.getText().toString();
			// An empty value only clears the field and shows a hint; nothing is sent.
			if(TextUtils.isEmpty(indexValue)){
				indexValueEdit.setText("");
				indexValueEdit.setHint("请输入指标值");
				break;
			}
			
			// With maxValue 200, "250" is rejected. Text such as "abc" becomes infinity and is
			// also rejected. Only the upper bound is compared; minValue appears only in the hint.
			if(maxValue >0){
				double inputValue;
				try {
					inputValue = Double.parseDouble(indexValue);
				} catch (NumberFormatException e) {
					inputValue = Double.POSITIVE_INFINITY;
				}
				if(inputValue > maxValue){
					indexValueEdit.setHint("输入范围：("+minValue+"～"+maxValue+")");
					indexValueEdit.setText("");
					break;
				}
			}
			 // The picker's text is parsed in the pattern of the time type, so the hour and minute
			 // shown are kept. If parsing fails, only the stack trace is printed and nothing is saved.
			 SimpleDateFormat sdf = new SimpleDateFormat(changeTimeType == 2 ? "yyyy年MM月dd日 HH时" : changeTimeType == 3 ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日");
			 try {
				 // Milliseconds divided by 1000 give the epoch seconds the server receives.
				 long times  = sdf.parse(time).getTime()/1000;
				 saveIndexData(indexValue, times);
				 DebugLog.errorThrowable("fange", "  time value System.currentTimeMillis():"+System.currentTimeMillis() +"  times:"+times,null);
			 } catch (ParseException e) {
				e.printStackTrace();
			 } 

			break;
		case R.id.top_left_text:
			finish();
			break;
		// The back arrow is the only title-bar view given this listener in initViews.
		case R.id.top_left_imageview:
			finish();
			break;
		}
	}

   
}
