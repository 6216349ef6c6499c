/*
 * Builds the screen that edits one existing measurement record. start launches it for result 10005
 * and passes the record id, its comma-separated values, the time text and the record template.
 * initViews reads these from the Intent, and bindData spreads the values across the template's
 * children and fills the detail list. bindData also runs on each pause and resume. The save button
 * calls submitRecord, which sends the edited values, parent_id and check_time through
 * NormIndexEdit.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.adapter.PatientRecordAdapter2;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.api.NormIndexEdit;
import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 编辑记录
 */

public class PatientRecordAddMeasureDataBianji extends BaseActivity implements
		View.OnClickListener {
	private TextView measureTitleView;
	private TextView timeTitleView;
	private TextView timeValueView;
	private TextView messageTitleView;
	private TextView setValueButton; // 关联listview,选择提交
	private ListView dataListView; // 详细记录
	private PatientRecordAdapter2 listAdapter;// 详细记录的适配器
	private static String activityFlagKey = "ACTIVITY.FLAG.STATE";
	private int activityFlag;// 传递的类型
	private PatientRecordAddDataListModel dataModel;// 详细的设置列表
	private static String serializableModelKey = "SERIALIZABLE.MODEL";
	private int requestCode = 10003;
	private String timeStamp = null;
	/**
	 * Starts as the "value" extra; a non-empty pick from the 10000 reply replaces it.
	 */
	private String selectedValue = null;
	private String timeText = null;
	private String secondSelected = null;
	private String valuesText = null;
	private String formatC = "%C";
	private String formatD = "%D";
	private String firstSelected = null;
	private String secondSelectedValue = null;
	/**
	 * Set on the first successful bind so the Intent values never overwrite entries the user has
	 * changed since.
	 */
	private boolean valuesBound = false;
	
	/** 记录id **/
	private int recordId = 0;

	private void initViews() {
		measureTitleView = (TextView) findViewById(R.id.sset_measure_title);
		timeTitleView = (TextView) findViewById(R.id.sset_measure_time_title);
		timeValueView = (TextView) findViewById(R.id.sset_measure_time_value);
		messageTitleView = (TextView) findViewById(R.id.spatient_recort_adddata_message_title);
		setValueButton = (TextView) findViewById(R.id.ssetvalue_button);
		setValueButton.setOnClickListener(this);
		dataListView = (ListView) findViewById(R.id.listviews);
		timeValueView.setOnClickListener(this);
		listAdapter = new PatientRecordAdapter2(this);
		dataListView.setAdapter(listAdapter);
		activityFlag = getIntent().getIntExtra(activityFlagKey, 0);
		// Unlike the add screen, the template comes straight from the Intent extras and stays null
		// when none was passed.
		if (getIntent().getExtras() != null) { // 所有的模板
			dataModel = (PatientRecordAddDataListModel) getIntent().getExtras()
					.get(serializableModelKey);
		}
		// The id of the record being edited; it is 0 when the caller gave none.
		recordId = getIntent().getIntExtra("id", 0);
		selectedValue = getIntent().getStringExtra("value");
		valuesText = getIntent().getStringExtra("values");
		timeText = getIntent().getStringExtra("time");
		
		timeValueView.setText(timeText);
		timeStamp = getIntent().getStringExtra("tp");
		bindData();
	}

	public static void start(BaseActivity context, int activityFlag,
			Object model, String timeStamp, String selectedValue, String time,
			int id, String values) {
		Intent intent = new Intent(context, PatientRecordAddMeasureDataBianji.class);
		intent.putExtra(activityFlagKey, activityFlag);
		intent.putExtra("tp", timeStamp);
		intent.putExtra("id", id);
		intent.putExtra("value", selectedValue);
		intent.putExtra("values", values);
		intent.putExtra("time", time);
		if (model != null
				&& model instanceof PatientRecordAddDataListModel) {
			Bundle b = new Bundle();
			b.putSerializable(serializableModelKey,
					(PatientRecordAddDataListModel) model);
			intent.putExtras(b);
		}
		// Request code 10005 lets the calling screen tell this edit apart from its other launches.
		context.startActivityForResult(intent, 10005);
	}

	private void bindData() {
		if (dataModel != null) {
			messageTitleView.setText("编辑" + dataModel.parent_name + "记录"); // 标题
			timeTitleView.setText(dataModel.desc_top); // 描述测量类型
			String[] str = null;
			// The text is split only when it holds a comma; a single value leaves str null.
			if(!TextUtils.isEmpty(valuesText)){
				if(valuesText.contains(",")){
					str = valuesText.split(",");
				}
			}
			if (!valuesBound && dataModel.children != null
					&& dataModel.children.size() == dataModel.roll_len
					&& dataModel.roll_len != 0) {
				valuesBound = true;
				// If the pieces do not match roll_len, the whole text goes into the first child.
				// So "120,80" with roll_len 2 fills two children, but "120" with roll_len 2 fills
				// only the first.
				if(str== null||str.length<1||dataModel.roll_len!=str.length){
					dataModel.children.get(0).values = valuesText;
					dataModel.children.get(0).vnames = valuesText;
				}else{
					for(int i=0;i<str.length;i++){
						dataModel.children.get(i).values = str[i];
						dataModel.children.get(i).vnames = str[i];
					}
				}
			}
			// bindData() also runs on every pause and resume; the Intent text is applied to the
			// children only once.
			listAdapter.setData(dataModel);
			CommonUtils2.adjustListViewHeight(dataListView, listAdapter);
			listAdapter.notifyDataSetChanged();
		} else {
			messageTitleView.setText("编辑记录"); // 标题
			timeTitleView.setText("设置本次测量记录"); // 描述测量类型
		}
	}

	final void exitActivity() {
		this.finish();
	}

	/**
	 * 保存测量记录
	 */
	private void submitRecord() {
		NormIndexEdit input = new NormIndexEdit();
		RequestParams params = input.getParams();
		// Always sent, so a missing "id" extra sends "0".
		params.put("id",recordId+"");
		// 用于提交的测量级别和值
		if (dataModel != null && dataModel.children != null
						&& dataModel.children.size() == dataModel.roll_len
						&& dataModel.roll_len != 0) {
			// Stops at the first empty child after showing its name in a toast; nothing is sent,
			// and the children before it keep their values.
			for (int i = 0; i < dataModel.roll_len; i++) {
				if (TextUtils.isEmpty(dataModel.children.get(i).values)) {
					dataModel.children.get(i).vnames = "";
					dataModel.children.get(i).values = "";
					showToast(0, dataModel.children.get(i).name + "值不能为空");
					return;
				}
				params.put("index_value" + (i + 1),
						dataModel.children.get(i).values);
			}
			// Clears the entries only once every value has been added to the request.
			for (int i = 0; i < dataModel.roll_len; i++) {
				dataModel.children.get(i).vnames = "";
				dataModel.children.get(i).values = "";
			}
		}
		listAdapter.notifyDataSetChanged();
		params.put("parent_id",String.valueOf(dataModel.parent_id)+"");
		String time = timeValueView.getText().toString();
		// Neither parse error stops the save. A bad timeStamp just leaves check_time out of the
		// request.
		try {
			// With no picked time, the day of timeStamp gets the current clock time; otherwise it
			// gets the picked "HH:mm" text. The result is sent in seconds.
			if(TextUtils.isEmpty(time)){
				params.put("check_time",String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(timeStamp)))
										+ " "
										+ new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()))).getTime() / 1000l)+"");
			}else{
				params.put("check_time",String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(timeStamp)))
										+ " "
										+ time).getTime() / 1000l)+"");
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		input.setLoadListener(new MeasureDataEditCallback(this));
		input.reload();
	}

	@Override
	public void onDataReceived(Object result) {
		super.onDataReceived(result);
		// Only an Integer result, meaning a finished delete, shows a toast here; other results
		// reach only the base class.
		if (result != null && result instanceof Integer) {
			// 删除成功
			showToast(0, "删除成功");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int qCode, Intent data) {
		super.onActivityResult(requestCode, qCode, data);
		// Here the picks are only stored in fields. They are not copied into the children, so
		// submitRecord still sends the children's current values.
		if (qCode == 10000 && requestCode == 10000) {
			// 记录
			// PatientAddRecordDataDialogActivity
			firstSelected = null;
			secondSelectedValue = null;
			firstSelected = data.getStringExtra("ONE-value");
			secondSelectedValue = data.getStringExtra("TWO-value");
			if (!TextUtils.isEmpty(firstSelected)) {
				selectedValue = firstSelected;
			}
			if (!TextUtils.isEmpty(secondSelectedValue)) {
				secondSelected = secondSelectedValue;
			}
			return;
		} else if(requestCode == 10001 && qCode == 10001){
			// 记录
			timeValueView.setText(data.getStringExtra("times"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitActivity();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.sset_measure_time_value:// 设置时间
			// Opens the time picker with 0 and the shown time; its "times" reply arrives in
			// onActivityResult under codes 10001.
			PatientChangeTime.start(PatientRecordAddMeasureDataBianji.this,Integer.valueOf(0),timeValueView.getText().toString());
			break;
		case R.id.ssetvalue_button:// 设置测量值
			submitRecord();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_record_data_bianji);
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Repeats the binding on pause and resume; valuesBound keeps the Intent values from being
		// applied again.
		bindData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindData();
	}
}
