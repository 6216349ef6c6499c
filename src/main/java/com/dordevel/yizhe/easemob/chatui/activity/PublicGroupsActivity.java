/*
 * Lists public groups by name, with a progress bar shown while loading. onCreate binds only
 * progressBar and listView. It then starts FetchPublicGroupsRunnable on a new thread, so the fetch
 * stays off the UI thread. The runnable is given this activity, which holds those views and the
 * groupAdapter field.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMGroupInfo;
import com.dordevel.yizhe.base.R;

import java.util.List;

public class PublicGroupsActivity extends BaseActivity {
	ProgressBar progressBar;
	EditText searchInput;
	ImageButton searchButton;
	ListView listView;

	GroupListAdapter groupAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_groups);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.list);


		new Thread(new FetchPublicGroupsRunnable(this)).start();
	}

	class GroupListAdapter extends ArrayAdapter<EMGroupInfo> {

		private LayoutInflater inflater;

		public GroupListAdapter(Context context, int res, List<EMGroupInfo> groups) {
			super(context, res, groups);
			inflater = LayoutInflater.from(context);
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a missing one is inflated from row_group. Each
            // bound row shows just the group's name.
            if (convertView == null) {
            	convertView = inflater.inflate(R.layout.row_group, null);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
            return convertView;
        }

	}

	@Override
	public void back(View view) {
		finish();
	}

}
