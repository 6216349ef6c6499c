/*
 * Shows roll_len editable fields for one record model, each prefilled from its child's values,
 * with a hint and a unit label. Typing writes the trimmed text back into the matching child, so
 * the model holds the entries when the caller reads it.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.PatientRecordAddDataListModel;
import com.dordevel.yizhe.base.R;

/**
 * 记录方式  填写类型
 *
 */
public class PatientRecordAdapter2 extends BaseAdapter{
	private Context context;
	PatientRecordAddDataListModel data;
	public PatientRecordAdapter2(Context context) {
		this.context = context;
	}
	/**
	 * Nothing is notified here, so the list redraws only after a later notifyDataSetChanged.
	 */
	public void setData(PatientRecordAddDataListModel data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// The row count comes from roll_len, while getView reads children at each position, so
		// children needs at least roll_len entries.
		return data!=null ? data.roll_len:0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call and convertView is not used, so each TextWatcher
		// belongs to exactly one EditText.
		View view = View.inflate(context, R.layout.add_moreedittext, null);
		EditText editText = (EditText) view.findViewById(R.id.set_measure_values);
	TextView edittext_value = (TextView) view.findViewById(R.id.edittext_value);
		// The text is set before the watcher is added, so the prefill does not trigger a
		// write-back.
		editText.setText(data.children.get(position).values);
		
		editText.setHint(data.roll_desc_top);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(data!=null &&  data.roll_len >= 1){
					data.children.get(position).values = s.toString().trim();
				}
			}
		});
		// Holds for every position below roll_len, so each shown row gets the unit label.
		if(data!=null && data.roll_len>=(position+1) ){
			edittext_value.setText(data.unit);
		}
		return view;
	}

}
