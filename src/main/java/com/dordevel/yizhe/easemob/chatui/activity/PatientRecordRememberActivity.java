/*
 * Shows a grid of index-norm icons under a header image. The data comes first from a cached
 * PatientIdexNormListModel and then from a NormListQuery request started in initViews.
 * showNormData switches between the no-data view and the scroll view, loads the header image and
 * hands the model to IndexNormAdapter, which shows one logo per list entry. Grid taps go to
 * RememberIndexItemClick. openRecordAdd starts PatientRecordAddMeasureData with normModel's list
 * and the "tp" extra, and tapping the header image opens normModel.url in WebContainerActivity.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.api.NormListQuery;
import com.dordevel.yizhe.util.http.model.PatientIdexNormListModel;
import com.dordevel.yizhe.widget.ExpandableHeightGridView;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class PatientRecordRememberActivity extends BaseActivity implements View.OnClickListener {

	private ImageView heartImageView;//心跳的
	private ImageView bloodImageView;//血压
	private ImageView cruorImageView;//凝血酶
	private ImageView urineImageView;//尿液
	private TextView backView;
	private ImageView titleImageView;//标题图片
	private ExpandableHeightGridView gridView;
	IndexNormAdapter adapter;
	PatientIdexNormListModel normModel = null;
	/**
	 * Cache key prefix with recordType appended; with recordType 0 the key read is
	 * "STATE_RECORDCHARTSHOW.ONE.KEY0".
	 */
	String stateKey = "STATE_RECORDCHARTSHOW.ONE.KEY";
	int recordType = 0;
	private int itemWidth = 315;
	private int itemHeight = 219;

	private void initViews() {
		heartImageView = (ImageView) findViewById(R.id.patient_record_heart_imageview);
		bloodImageView = (ImageView) findViewById(R.id.patient_record_blood_imageview);
		cruorImageView = (ImageView) findViewById(R.id.patient_record_cruor_imageview);
		urineImageView = (ImageView) findViewById(R.id.patient_record_urine_imageview);
		titleImageView = (ImageView) findViewById(R.id.record_remember_show_title_image);
		backView = (TextView) findViewById(R.id.patient_record_remember_back);
		gridView = (ExpandableHeightGridView) findViewById(R.id.gridviews);
		// The adapter is attached before the cache is read, so showNormData always finds it
		// non-null after this point.
		adapter = new IndexNormAdapter();
		gridView.setAdapter(adapter);


 		int windowWidth = getResources().getDisplayMetrics().widthPixels;//获取屏幕宽度


		heartImageView.setOnClickListener(this);
		bloodImageView.setOnClickListener(this);
		cruorImageView.setOnClickListener(this);
		urineImageView.setOnClickListener(this);
		backView.setOnClickListener(this);
		titleImageView.setOnClickListener(this);
		gridView.setOnItemClickListener(new RememberIndexItemClick(PatientRecordRememberActivity.this));
		//获取缓存
		normModel = (PatientIdexNormListModel) CacheStore.get(stateKey + recordType);
		// Cached data is shown at once, and loadNormData then requests fresh data.
		if (normModel != null) {
			showNormData(normModel);
		}
		loadNormData();

	}

	/**
	 * Reads normModel.list, so normModel must be non-null when this is called; the "tp" extra from
	 * launch is passed on unchanged.
	 */
	void openRecordAdd(int activityflag,String name) {
		PatientRecordAddMeasureData.start(PatientRecordRememberActivity.this, activityflag, normModel.list,getIntent().getStringExtra("tp"),name);
	}

	/**
	 * Stores tp under "tp", where openRecordAdd later reads it.
	 */
	public static void launch(Context context,String tp) {
		Intent intent = new Intent(context, PatientRecordRememberActivity.class);
		intent.putExtra("tp", tp);
		context.startActivity(intent);
	}

	private void exit() {
		finish();
	}

	private void loadNormData() {
		NormListQuery normList = new NormListQuery();
		// The listener is attached before reload() starts the request.
		normList.setLoadListener(new RememberNormListCallback(PatientRecordRememberActivity.this));
		normList.reload();
	}

	/**显示数据*/
	public void showNormData(PatientIdexNormListModel model) {
		// The no-data view appears for a null model, a null list or an empty list. A non-null
		// model with an empty list still updates the header image and the adapter.
		if (model == null||model.list == null||model.list.size() == 0) {//无数据
			findViewById(R.id.patientindex_record_nodata).setVisibility(View.VISIBLE);
			findViewById(R.id.patientindex_record_scrollview).setVisibility(View.GONE);
		}else {
			findViewById(R.id.patientindex_record_nodata).setVisibility(View.GONE);
			findViewById(R.id.patientindex_record_scrollview).setVisibility(View.VISIBLE);
			
		}

			if (model != null) {
					if (!TextUtils.isEmpty(model.img_url)) {
						ImageLoader.getInstance().displayImage(model.img_url, titleImageView, imageOptions);
					}
					if (adapter != null) {
						System.out.println("刷新适配器哦...");
						adapter.setModel(model);
					}
			}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.patient_record_remember_back:
			exit();
			break;
			case R.id.record_remember_show_title_image:
				// The header tap does nothing without a model or a url; otherwise the url opens
				// with the flags false and true.
				if(normModel == null|| TextUtils.isEmpty(normModel.url)){
					return;
				}
				WebContainerActivity.startWebActivityWithShare(this, normModel.url, false, true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_remrmber);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	//适配器开始
	class IndexNormAdapter extends BaseAdapter {

		/**
		 * model is null when the constructor runs, so items starts null and getCount returns 0
		 * until setModel is called.
		 */
		PatientIdexNormListModel model;
		public ArrayList<PatientIdexNormListModel.IndexNormListData> items;

		public IndexNormAdapter() {
			if (model != null) {
				items = model.list;
			}
		}

		/**
		 * items becomes the model's own list, and notifyDataSetChanged makes the grid re-read
		 * getCount and getView.
		 */
		public void setModel(PatientIdexNormListModel model) {
			this.model = model;
			if (model != null) {
				items = model.list;
				System.out.println("集合长度:" + (items != null ? items.size() : 0));
			}else {
				items.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Valid only for positions 0 to getCount() - 1.
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView and its ItemViewHolder tag are reused, so item_v is inflated only for
			// new rows.
			ItemViewHolder holder = null;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = View.inflate(PatientRecordRememberActivity.this, R.layout.item_v, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.item_v);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			PatientIdexNormListModel.IndexNormListData data = items.get(position);
			// The logo is loaded only when it is non-empty, using the activity's imageOptions.
			if (!TextUtils.isEmpty(data.logo)) {
				ImageLoader.getInstance().displayImage(data.logo, holder.icon, imageOptions);
			}
			return convertView;
		}

		private class ItemViewHolder {
			ImageView icon;
		}
	}

}
