/*
 * Lists every group that EMGroupManager reports for the current user. The list is rebuilt on each
 * onResume, so it stays current after returning from other screens. Item taps go to
 * GroupItemClickListener, and touches on the list go to HideKeyboardTouchListener3. A static
 * instance points to the live activity from onCreate until onDestroy.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.adapter.ChatInputPanel;

import java.util.List;

/**
 * 群聊列表
 */
public class GroupsActivity extends com.dordevel.yizhe.base.BaseActivity {
  /**
   * Non-null only between onCreate and onDestroy; it is a static reference, so it keeps the
   * activity reachable during that span.
   */
  public static GroupsActivity instance;
  protected List<EMGroup> groups;
  ChatInputPanel adapter;
  private ListView listView;
  private TextView backText;
  private ImageView newContactIcon;
  InputMethodManager inputMethodManager;
  
  @Override
  public void back(View view) {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_groups);
    instance = this;
    // Kept as a field for use outside this class's own methods, such as by the keyboard-hiding
    // touch listener built below.
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    listView = ((ListView) findViewById(R.id.list));
    // groups is still null at this point, and this adapter is never attached to the list; onResume
    // builds the adapter the list actually shows.
    adapter = new ChatInputPanel(this, 1, groups);
    newContactIcon = (ImageView)findViewById(R.id.iv_new_contact);
    // The new-contact icon from the shared layout does not apply to this screen.
    newContactIcon.setVisibility(View.GONE);
    
    backText = (TextView)findViewById(R.id.back_tv);
    backText.setText("通讯录");
    listView.setOnItemClickListener(new GroupItemClickListener(this));
    listView.setOnTouchListener(new HideKeyboardTouchListener3(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }

  /**
   * Bound from the layout as a click handler and opens the public group list.
   */
  public void onPublicGroups(View view) {
    startActivity(new Intent(this, PublicGroupsActivity.class));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Refetched on every resume, so groups joined or left elsewhere appear on return.
    groups = EMGroupManager.getInstance().getAllGroups();
    // A fresh adapter replaces the previous one each time rather than updating it in place.
    adapter = new ChatInputPanel(this, 1, groups);
    listView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }


}
