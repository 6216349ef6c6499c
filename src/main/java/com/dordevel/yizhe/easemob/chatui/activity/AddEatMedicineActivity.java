/*
 * Adds or edits a medicine reminder made of a drug name, a note and a list of daily reminder times
 * held by ItemTimeAdapter. For editing, start passes an id and the existing values; onCreate then
 * fills the views and marks each time on or off by looking it up in the time-to-ids map loaded
 * from CacheStore. New times come back from PatientChangeTime through onActivityResult.
 * saveEatMedicine and saveEditedMedicine check the input and send the times joined by a full-width
 * comma, and updateTimeMap writes the on/off state back into the stored map and starts
 * ClockNoticeService.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.ItemTimeAdapter;
import com.dordevel.yizhe.util.http.api.AddDrugRemindRequest;
import com.dordevel.yizhe.util.http.api.EditDrugRemindRequest;
import com.dordevel.yizhe.util.http.model.ItemTiem;
import com.dordevel.yizhe.util.http.service.ClockNoticeService;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.view.ListViewCompat;
import com.dordevel.yizhe.widget.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AddEatMedicineActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText titleEdit;
	private EditText messageEdit;
	private ImageView addTimeButton;
	
	private TextView titleView;
	
	/**
	 * Request code that start passes to startActivityForResult.
	 */
	private static int requestCode = 11;
	
	ListViewCompat timeListView;
	
	private ItemTimeAdapter timeAdapter;
	

	/**
	 * Maps a time string to the ids of the medicines whose reminder at that time is on; stored in
	 * CacheStore under CHANGETIEMTICK_KEY_FORONLY.
	 */
	private HashMap<String, ArrayList<String>> timeMap;
	
	/**
	 * Empty means add mode; a non-empty id switches onCreate and saveEatMedicine to editing.
	 */
	String medicineId = "";
	
	Dialog dialog;
	
	private String medicineTitle = "";
	private String medicineMessage = "";
	/**
	 * Existing times joined by the full-width comma; onCreate splits them back into rows.
	 */
	private String mtimes;
	
	public static void start(Activity context,String id,String title,String message,String mtimes) {
		Intent intent = new Intent(context,AddEatMedicineActivity.class);
		// Extras are added only when editing; with none, getExtras() in onCreate is null, and the
		// caught exception leaves medicineId empty.
		if (id!=null) {
			intent.putExtra("id", id);
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			intent.putExtra("mtimes", mtimes);
		}
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sizes the list so that every row shows at once: it measures each row with unspecified specs,
	 * sums the heights and adds one divider between each pair of rows, e.g. three 100px rows with
	 * a 2px divider give 304px. It has to run again after each change to the items.
	 */
	public static void setListViewHeight(ListView listView) {

		if (listView == null) return;
		ItemTimeAdapter listAdapter = (ItemTimeAdapter) listView.getAdapter();
		int totalHeight = 0;
		if (listAdapter == null) {
			return;
		}
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Edit-mode save: the same checks and time joining as the add path in saveEatMedicine, plus
	 * the id parameter.
	 */
	private void saveEditedMedicine(String id) {
		EditDrugRemindRequest request = new EditDrugRemindRequest();
		
		RequestParams params = request.getParams();
		
		String title_etstr = titleEdit.getText().toString();
		String message_etstr = messageEdit.getText().toString();
		if (TextUtils.isEmpty(title_etstr)) {
			ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "请输入药品名称");
		}else if (TextUtils.isEmpty(message_etstr)) {
			ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "请输入备注信息");
		}else{
			params.put("id", id);
			params.put("name", title_etstr);
			params.put("note", message_etstr);
			ArrayList<ItemTiem> timelist = timeAdapter.getItems();
			if (timelist==null || timelist.isEmpty()) {
				ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "您还没有添加提醒时间！");
				return;
			}
			// Each time is prefixed with a full-width comma and the first one is then stripped,
			// e.g. 08:00 and 12:30 build "，08:00，12:30", which becomes "08:00，12:30".
			String time = "";
			for (ItemTiem i : timelist) {
				time += "，"+i.time;
			}
			params.put("time", time.replaceFirst("，", ""));
			request.setLoadListener(new AddEatMedicineCallback(this));
			request.reload();
	    }
	}	
	/**
	 * Asks whether to keep adding medicines after a save; the dialog takes 4/5 of the screen width
	 * and 1/3 of its height, and the yes and no buttons get their listeners here.
	 */
	protected void showSaveDialog() {
		dialog = new Dialog(this, R.style.showPatientMessageAppDialogStyle);
		View v = View.inflate(this, R.layout.dialog_exitlogin, null);
		dialog.setContentView(v, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5, getResources().getDisplayMetrics().heightPixels * 1 / 3));
		TextView cancelbtn = (TextView) v.findViewById(R.id.dialog_cancel);
		TextView okbtn = (TextView) v.findViewById(R.id.dialog_ok);
		TextView dialog_show_title_textview = (TextView) v.findViewById(R.id.dialog_show_title_textview);
		TextView dialog_show_context_textview = (TextView)v.findViewById(R.id.dialog_show_context_textview);
		dialog_show_title_textview.setText("提示");
		okbtn.setText("是");
		cancelbtn.setText("否");
		dialog_show_context_textview.setText("保存成功，是否继续添加药品清单？");
		okbtn.setOnClickListener(new ClosePopupClickListener(this));
		cancelbtn.setOnClickListener(new AddEatMedicineCancelListener(this));
		dialog.show();		
	}
	
	
	/**
	 * Merges the on/off flags of the current rows for one medicine id into timeMap. An enabled
	 * time adds the id, creating the entry if needed; a disabled time removes it and drops the
	 * time once no id is left; a disabled time not yet in the map is skipped. Times no longer in
	 * the list are left as they are. The map is stored before ClockNoticeService is started.
	 */
	protected void updateTimeMap(String id) {
		
		
		if (timeMap==null) {
			timeMap = new HashMap<String, ArrayList<String>>();
		}
		ArrayList<ItemTiem> list = timeAdapter.getItems();
		for (ItemTiem tiem : list) {
			if (!timeMap.keySet().contains(tiem.time)) {
				if (tiem.flg) {
					ArrayList<String> keyIds = new ArrayList<String>();
					keyIds.add(id);
					timeMap.put(tiem.time, keyIds);
				}
			}else{
				ArrayList<String> keyIds = timeMap.get(tiem.time);
				if (tiem.flg) {
					if (!keyIds.contains(id)) {
						keyIds.add(id);
					}
				}else{
					if (keyIds.contains(id)) {
						// id is a String, so this removes the element equal to it rather than an
						// index.
						keyIds.remove(id);
					}
					if (keyIds.isEmpty()) {
						timeMap.remove(tiem.time);
					}
				}
			}
		}
		CacheStore.put("CHANGETIEMTICK_KEY_FORONLY", timeMap);
		Intent intent = new Intent(AddEatMedicineActivity.this,ClockNoticeService.class);
		startService(intent);
	}
	
	/**
	 * Empties every input so that another medicine can be entered.
	 */
	protected void clearInput() {
		
		titleEdit.setText("");
		messageEdit.setText("");
		timeAdapter.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 is the result that carries a chosen time; the time is added switched on and the
		// list is resized to fit.
		if (resultCode==10001) {
			String tiems = data.getExtras().getString("times");
			ItemTiem item = new ItemTiem();
			item.time = tiems;
			item.flg = true;
			timeAdapter.addItem(item);
			timeAdapter.notifyDataSetChanged();
			setListViewHeight(timeListView);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_tick_iv://添加提醒时间
			 PatientChangeTime.start(AddEatMedicineActivity.this,null,null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addeatmedicine);
        // Null when nothing has been stored yet; each use below checks for that.
        timeMap = (HashMap<String, ArrayList<String>>) CacheStore.get("CHANGETIEMTICK_KEY_FORONLY");
		if (getIntent()!=null) {
			try {
				Intent intent = getIntent();
				medicineId = intent.getExtras().getString("id");
				medicineTitle = intent.getExtras().getString("title");
				medicineMessage = intent.getExtras().getString("message");
				mtimes = intent.getExtras().getString("mtimes");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		titleView = (TextView) findViewById(R.id.message_title);
		titleEdit = (ClearEditText) findViewById(R.id.title_et);
		messageEdit = (EditText) findViewById(R.id.message_et);
		addTimeButton = (ImageView) this.findViewById(R.id.add_tick_iv);
		addTimeButton.setOnClickListener(this);
		timeListView = (ListViewCompat) findViewById(R.id.list); 
		
		ArrayList<ItemTiem> items = new ArrayList<ItemTiem>();
		timeAdapter = new ItemTimeAdapter(AddEatMedicineActivity.this, items);		
		
		timeListView.setAdapter(timeAdapter);
		timeAdapter.setListener(new MedicineItemClickListener(this));
		// Edit mode: the drug name becomes read-only, while the note and times can still change.
		if (! TextUtils.isEmpty(medicineId)) {
			if (timeMap!=null) {
				Set<String> sets = timeMap.keySet();
				for (String string : sets) {
					ArrayList<String> ss = timeMap.get(string);
					for (String string2 : ss) {
					}
				}
			}
			titleView.setText("编辑药品提醒");
			titleEdit.setText(medicineTitle);
			titleEdit.setFocusable(false);
			titleEdit.setOnClickListener(new DrugNameReadOnlyClickListener(this));
			messageEdit.setText(medicineMessage);
			// A saved time starts on only if the cached map lists this medicine under it;
			// otherwise, or when there is no map, it starts off.
			if (!TextUtils.isEmpty(mtimes)) {
				String[] times = mtimes.split("，");
				for (String string : times) {
					ItemTiem item = new ItemTiem();
					item.time = string;
					if (timeMap!=null) {
						if (timeMap.containsKey(string)) {
							if (timeMap.get(string).contains(medicineId)) {
								item.flg = true;
							}else{
								item.flg = false;
							}
						}else{
							item.flg = false;
						}
					}else{
						item.flg = false;
					}
					timeAdapter.addItem(item);
				}
			}
	        timeAdapter.notifyDataSetChanged();
			setListViewHeight(timeListView);
		}
	}

	/**
	 * Save button handler: the add path needs a name, a note and at least one time, checked in
	 * that order, before sending.
	 */
	public void saveEatMedicine(View view) {
		if (! TextUtils.isEmpty(medicineId)) {
			saveEditedMedicine(medicineId);
		}else{
			String title_etstr = titleEdit.getText().toString();
			String message_etstr = messageEdit.getText().toString();
			if (TextUtils.isEmpty(title_etstr)) {
				ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "请输入药品名称");
			}else if (TextUtils.isEmpty(message_etstr)) {
				ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "请输入备注信息");
			}else{
				AddDrugRemindRequest request = new AddDrugRemindRequest();
				RequestParams params = request.getParams();
				params.put("name", title_etstr);
				params.put("note", message_etstr);
				ArrayList<ItemTiem> timelist = timeAdapter.getItems();
				if (timelist==null || timelist.isEmpty()) {
					ToastUtil.showDefaultToast(AddEatMedicineActivity.this, "您还没有添加提醒时间！");
					return;
				}
				String time = "";
				for (ItemTiem i : timelist) {
					time += "，"+i.time;
				}
				params.put("time", time.replaceFirst("，", ""));
				request.setLoadListener(new SaveMedicineListener(this));
				request.reload();
		    }
		}

	}


}
