/*
 * Shows the user's case list and switches the active case. A list cached under "CASEBOOKACTIVITY"
 * is shown first, then a CaseListQuery with the cached tp refreshes it through
 * CaseBookLoadCallback. Tapping a row goes through CaseBookItemClickListener; switchCase sends the
 * chosen row's pid in a ChangeCaseRequest. A non-empty pid extra puts the screen in choose mode,
 * with a different title, back icon and adapter pid.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.CaseListAdapter;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.auth.Token;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.CaseListQuery;
import com.dordevel.yizhe.util.http.api.ChangeCaseRequest;
import com.dordevel.yizhe.util.http.model.CaseListModel;
import com.dordevel.yizhe.util.http.model.CaseListModel.CaseInfo;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CaseBookActivity extends com.dordevel.yizhe.base.BaseActivity {
		private ListView listView;
		private String caseBookTag = "";
		CaseListModel caseList;
		private ArrayList<CaseInfo> caseInfos;
	    private CaseListAdapter adapter;
	    private View emptyView;
		private TextView titleView2;
		private ImageView backButton;
		/**
		 * Starts at 0 and takes the cached list's tp; it is sent as the "tp" query parameter.
		 */
		private int pageType = 0;
		String pid = "";
		/**
		 * count indexes caseList.list, so caseList must be loaded and count in range. Without an
		 * auth token it only shows a failure toast. Otherwise the session is marked dirty before
		 * the request, and the callback gets the token and index.
		 */
		void switchCase(int count) {
			Token token = ProfileHolder.getInstance().getAuthToken();
			if (token == null) {
				showToast(0, "病例切换失败，请重试");
			} else {
	    		DemoApplication.getInstance().getSession((String) null).setDirty(true);
				showLoading();
				ChangeCaseRequest ccbp = new ChangeCaseRequest();
				RequestParams pm = ccbp.getParams();
				ccbp.setLoadListener(new CaseBookSwitchCallback(this ,token,count));
				pm.put("pid", caseList.list.get(count).pid+"");
				ccbp.reload();
                DebugLog.errorThrowable("devlog","切换病例："+caseList.list.size()+"  position:"+count,null);
			}
		}
		/**
		 * context is cast to Activity, so any other Context type throws ClassCastException.
		 */
		public static void start(Context context,String pid,int code){
			Intent intent = new Intent(context, CaseBookActivity.class);
			intent.putExtra("CASEBOOKACTIVITYPID", pid);
			((Activity)context).startActivityForResult(intent,code);
		}
		/**
		 * A new adapter is built on each call; the pid is passed to it only when non-empty.
		 */
		protected void showCases(CaseListModel caseList) {
			caseInfos = caseList.list;
			adapter = new CaseListAdapter(this, caseInfos);
			if(!TextUtils.isEmpty(pid)){
			adapter.setPid(pid);
			adapter.notifyDataSetChanged();
			}
			   listView.setAdapter(adapter);
		}

		@Override
		protected void onCreate(Bundle arg0) {
			super.onCreate(arg0);
			setContentView(R.layout.layout_casebook);
			if(getIntent()!=null){
			// getExtras() is dereferenced directly, so the activity expects to be started with
			// extras such as those start adds.
			caseBookTag = getIntent().getExtras().getString("CASEBOOKACTIVITY");
			pid = getIntent().getExtras().getString("CASEBOOKACTIVITYPID");
	        }
			backButton =  (ImageView)findViewById(R.id.backs);
			titleView2 = (TextView) findViewById(R.id.message_title);
			Drawable drawable ;
			// An empty pid gives the plain case book title and back selector. A set pid gives the
			// choose title and up-button background.
			if(TextUtils.isEmpty(pid)){
				titleView2.setText(R.string.casebook_title);
			    drawable = getResources().getDrawable(R.drawable.btn_back_bg_selector);
				backButton.setBackgroundResource(R.drawable.btn_back_bg_selector);
			}else{
				drawable = getResources().getDrawable(R.drawable.up_button_bg);
				backButton.setBackgroundResource(R.drawable.up_button_bg);
				titleView2.setText(R.string.casebook_chose);
			}
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(), drawable.getMinimumHeight());
			listView = (ListView) findViewById(R.id.list);
			emptyView = View.inflate(this, R.layout.text_layout, null);
			emptyView.setClickable(false);
			emptyView.setVisibility(View.GONE);
			caseInfos = new ArrayList<CaseInfo>();
			listView.setOnItemClickListener(new CaseBookItemClickListener(this));
			// The cached list, if any, appears at once. The network query below is issued whether
			// or not a cache existed.
			caseList = (CaseListModel) CacheStore.get("CASEBOOKACTIVITY");
			if (caseList!=null) {
				pageType = caseList.tp;
				showCases(caseList);
			}
			CaseListQuery case_list = new CaseListQuery();
			RequestParams mParam = case_list.getParams();
			mParam.put("tp", pageType+"");
			case_list.setLoadListener(new CaseBookLoadCallback(this));
			case_list.reload();
			findViewById(R.id.back_lay).setOnClickListener(new CaseBookBackClickListener(this));
		   }
}
