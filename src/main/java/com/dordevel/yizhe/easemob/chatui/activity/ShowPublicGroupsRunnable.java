/*
 * Runs on the UI thread with the fetched public groups. It hides the progress bar, builds the
 * group adapter, and wires up list taps, search text changes and the clear button. The listeners
 * reach the activity through this runnable and its FetchPublicGroupsRunnable owner.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.widget.EditText;
import android.widget.ImageButton;

import com.dordevel.yizhe.base.R;

import java.util.List;

class ShowPublicGroupsRunnable implements Runnable {
  private final List groups;
  
  @Override
  public void run()
  {
	  this.owner.activity.progressBar.setVisibility(4);
	  // The adapter is stored on the activity before the click listener is set, since item clicks
	  // read groupAdapter from there.
	  this.owner.activity.groupAdapter = this.owner.activity.new GroupListAdapter(this.owner.activity, 1, this.groups);
	  this.owner.activity.listView.setAdapter(this.owner.activity.groupAdapter);
	  this.owner.activity.listView.setOnItemClickListener(new PublicGroupItemClickListener(this));
	  // searchInput and searchButton are assigned before the text watcher and the clear listener
	  // are attached to them.
	  this.owner.activity.searchInput = ((EditText)this.owner.activity.findViewById(R.id.query));
	  this.owner.activity.searchButton = ((ImageButton)this.owner.activity.findViewById(R.id.search_clear));
	  this.owner.activity.searchInput.addTextChangedListener(new SearchTextWatcher(this));
	  this.owner.activity.searchButton.setOnClickListener(new ClearSearchClickListener2(this));
  }
  
  ShowPublicGroupsRunnable(FetchPublicGroupsRunnable paramFetchPublicGroupsRunnable, List paramList)
  {
    this.groups = paramList;
    this.owner = paramFetchPublicGroupsRunnable;
    }
  final FetchPublicGroupsRunnable owner;
}
