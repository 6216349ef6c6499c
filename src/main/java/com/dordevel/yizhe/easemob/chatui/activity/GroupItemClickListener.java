/*
 * Starts either the new-group screen or a group chat from a tap in the groups list, in both cases
 * for a result with request code 0.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;

//群组列表点击：最后一项新建群组，其余进入群聊
class GroupItemClickListener implements AdapterView.OnItemClickListener{
	final GroupsActivity activity;
	
	GroupItemClickListener(GroupsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == activity.adapter.getCount() - 1) {
            //新建群组
            activity.startActivityForResult(new Intent(activity, NewGroupActivity.class), 0);
        }else{
            //进入群聊
            Intent intent = new Intent(activity, ChatActivity.class);
            // it is group chat
            intent.putExtra("chatType", 2);
            // List positions run one ahead of adapter items, so tapping position 3 opens the group
            // at adapter index 2.
            intent.putExtra("groupId", ((EMGroup) activity.adapter.getItem(position - 1)).getGroupId());
            activity.startActivityForResult(intent, 0);
        }
	}
}
