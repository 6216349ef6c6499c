/*
 * Lists friend requests and group join applications in reverse list order, with a 同意 button on
 * pending ones. getView fills each row from an InviteMessage and the user info cache. Pressing the
 * button goes through InviteAcceptClickListener to acceptInvitation, which runs
 * AcceptInvitationRunnable on a three-thread pool; that runnable posts AcceptSuccessRunnable or
 * AcceptFailureRunnable back to the UI thread. The context must be an Activity, because getView
 * and the runnables both cast it. The success path writes the new status through the shared
 * inviteDao.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.utils.IsFriendOrNot;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 申请与通知adapter
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {

	/**
	 * Caches a row's child views and is stored as the row view's tag, so recycled rows skip
	 * findViewById.
	 */
	static class InviteViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView describe;
		Button stateButton;
		LinearLayout groupLayout;
		TextView groupName;
	}

	/**
	 * Used for inflating and for dialogs, and cast to Activity for runOnUiThread in the accept
	 * runnables.
	 */
	Context context;
	InviteMessageDao inviteDao;
	/**
	 * Holds the usernames from the contact list as read in the constructor. A sender found here is
	 * never offered the 同意 button, and the list is not refreshed afterwards.
	 */
	private List<String> contactNames;
	private List<User> contacts;
	/**
	 * A fixed pool of three threads, so at most three accepts run at once and later ones wait in
	 * its queue.
	 */
	private ExecutorService executor;

	public InviteMessageAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inviteDao = new InviteMessageDao(context);
		contactNames = new ArrayList<String>();
		contactNames.clear();
		executor = Executors.newFixedThreadPool(3);

		contacts = new IsFriendOrNot().getContactList(getContext());
		for (User contact : contacts) {
			contactNames.add(contact.getUsername());
		}
	}

	/**
	 * Must be called on the UI thread. It shows the progress dialog there, which an outside touch
	 * cannot cancel, then submits the SDK work so the network call does not block the UI. The
	 * posted runnables dismiss the dialog.
	 */
	final void acceptInvitation(final Button button, final InviteMessage msg) {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("正在同意...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		Thread t1 = new Thread(new AcceptInvitationRunnable(this, msg, pd, button));
		executor.execute(t1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are shown in reverse list order. With 5 items, position 0 reads index 4 and
		// position 4 reads index 0.
		final int pos = getCount() - position - 1;
		final InviteViewHolder holder;
		if (convertView == null) {
			holder = new InviteViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.describe = (TextView) convertView.findViewById(R.id.describe);
			holder.stateButton = (Button) convertView.findViewById(R.id.user_state);
			holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
			convertView.setTag(holder);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
		}
		// 获得item实体
		InviteMessage msg = null;
		// If the lookup throws, msg stays null and the recycled view is returned as it was,
		// without rebinding.
		try {
			msg = getItem(pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final InviteMessage msgs = msg;
		if (msg != null) {

			// Group messages show the group name line. The layout is hidden otherwise so that a
			// recycled row does not keep it.
			if (msg.getGroupId() != null) { // 显示群聊提示
				holder.groupLayout.setVisibility(View.VISIBLE);
				holder.groupName.setText(msg.getGroupName());
			} else {
				holder.groupLayout.setVisibility(View.GONE);
			}
			holder.message.setText(msg.getReason());
			// 设置用户头像
			String mFrom = msg.getFrom();
			// The loader calls back into InviteUserInfoCallback, which fills the describe line of
			// this holder. The name and avatar come from UserInfoCache.
			new UserInfoLoader().fetchUserInfo((Activity) context, mFrom, new InviteUserInfoCallback(this, holder));
			holder.name.setText(UserInfoCache.getInstance().getDisplayName(msg.getFrom()));
			UserInfoCache.getInstance().showUser(msg.getFrom(), holder.name, holder.avatar);
			// flog stays true only when the sender is not a contact, and the pending branch below
			// needs it true to offer the 同意 button.
			boolean flog = true;
			if (contactNames.contains(msg.getFrom())) {
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.stateButton.setTextColor(Color.BLACK);
				holder.stateButton.setText("已接受");
				holder.stateButton.setBackgroundDrawable(null);
				holder.stateButton.setEnabled(false);
				flog = false;
			}
			// 设置按钮的状态
			if (msg.getStatus() == InviteMessage.InviteMessageStatus.BEAGREED) {
				// BEAGREED rows show that the other side agreed, so the button is hidden and the
				// reason text is replaced.
				holder.stateButton.setVisibility(View.INVISIBLE);
				holder.message.setText("已同意你的好友请求");
			} else if (msg.getStatus() == InviteMessage.InviteMessageStatus.AGREED) {
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.stateButton.setTextColor(Color.BLACK);
				holder.stateButton.setText("已接受");
				holder.stateButton.setBackgroundDrawable(null);
				holder.stateButton.setEnabled(false);
			} else if (msg.getStatus() == InviteMessage.InviteMessageStatus.REFUSED) {
				holder.stateButton.setVisibility(View.VISIBLE);
				holder.stateButton.setTextColor(Color.BLACK);
				holder.stateButton.setText("已拒绝");
				holder.stateButton.setBackgroundDrawable(null);
				holder.stateButton.setEnabled(false);
			} else {
				if (flog && (msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED
						|| msg.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED)) {
					// Only pending invitations or applications from non-contacts reach here. The
					// button is re-enabled and restyled because the view may come from a row whose
					// button was disabled.
					holder.stateButton.setVisibility(View.VISIBLE);
					holder.stateButton.setEnabled(true);
					holder.stateButton.setTextColor(Color.WHITE);
					holder.stateButton.setBackgroundResource(R.drawable.selector_button_bg);
					holder.stateButton.setText("同意");
					if (msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED) {
						// The reason text falls back to a default line. For friend requests this
						// happens only when the reason is null; for group applications it also
						// happens when the reason is empty.
						if (msg.getReason() == null) {
							// 如果没写理由
							holder.message.setText("请求加你为好友");
						}
					} else { // InviteMesageStatus.BEAPPLYED
						if (TextUtils.isEmpty(msg.getReason())) {
							holder.message.setText("申请加入群：" + msg.getGroupName());
						}
					}
					// The listener captures this row's message, so a click accepts the message
					// bound here, not one from an earlier use of the view.
					holder.stateButton.setOnClickListener(new InviteAcceptClickListener(this, holder, msgs));
				}

			}
		}
		return convertView;
	}

}
