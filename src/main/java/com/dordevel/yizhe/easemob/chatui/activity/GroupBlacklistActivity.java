/*
 * Shows one group's blacklist and unblocks a member chosen from a row's context menu. onCreate
 * reads the group id from the "groupId" extra, which GroupDetailsActivity.showBlacklist supplies.
 * It then registers the list for context menus and runs LoadBlacklistTask on a new thread with
 * this activity. Removal calls EMGroupManager.unblockUser on a worker thread, then drops the row
 * on the UI thread, or shows a toast there if the call throws.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.base.R;

import java.util.List;

/**
 * 群组黑名单：在工作线程里加载和移出；长按一项可移出黑名单。
 */
public class GroupBlacklistActivity extends BaseActivity {
	ListView listView;
	BlacklistAdapter adapter;
	View loadingView;
	String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_blacklist);
		listView = (ListView) findViewById(R.id.list);
		loadingView = findViewById(R.id.progressBar);
		groupId = getIntent().getStringExtra("groupId");
		registerForContextMenu(listView);
		new Thread(new LoadBlacklistTask(this)).start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.remove_from_blacklist, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.remove) {
			// The name is final so the worker can capture it, and it is resolved from the adapter
			// before the thread starts.
			final String username = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			new Thread(new Runnable() {
				public void run() {
					try {
						EMGroupManager.getInstance().unblockUser(groupId, username);
						runOnUiThread(new Runnable() {
							public void run() {
								adapter.remove(username);
							}
						});
					} catch (EaseMobException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(GroupBlacklistActivity.this, "移出失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * The res argument is not passed on: rows always use row_group with each name in R.id.name,
	 * the same layout the contact blacklist uses.
	 */
	class BlacklistAdapter extends ArrayAdapter<String> {
		public BlacklistAdapter(Context context, int res, List<String> objects) {
			super(context, R.layout.row_group, R.id.name, objects);
		}
	}
}
