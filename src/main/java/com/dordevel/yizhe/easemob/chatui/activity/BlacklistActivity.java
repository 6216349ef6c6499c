/*
 * Lists the contact blacklist sorted by name and removes a name when its row's context menu entry
 * is chosen. onCreate fills an ArrayAdapter from EMContactManager and registers the list for
 * context menus. onContextItemSelected turns the pressed row into a name and passes it to
 * removeOutBlacklist, which calls the server on a new thread and changes the adapter only back on
 * the UI thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.base.R;

import java.util.Collections;
import java.util.List;

/**
 * 黑名单：长按一项可移出黑名单。
 */
public class BlacklistActivity extends BaseActivity {
	private ListView listView;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		listView = (ListView) findViewById(R.id.list);
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
		// Sorting before the adapter is built makes the rows appear in name order, and removals
		// keep that order.
		Collections.sort(blacklist);
		adapter = new ArrayAdapter<String>(this, R.layout.row_group, R.id.name, blacklist);
		listView.setAdapter(adapter);
		registerForContextMenu(listView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.remove_from_blacklist, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.remove) {
			// The pressed row's position indexes the adapter, so the name is read on the UI thread
			// before any worker starts.
			String username = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			removeOutBlacklist(username);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 移出黑名单（在工作线程里调用服务器）
	 */
	void removeOutBlacklist(final String username) {
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteUserFromBlackList(username);
					// The row is removed only after the server call returns without an exception,
					// and the change is posted to the UI thread because this code runs on the
					// worker.
					runOnUiThread(new Runnable() {
						public void run() {
							adapter.remove(username);
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new BlacklistRemoveFailRunnable(BlacklistActivity.this));
				}
			}
		}).start();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
