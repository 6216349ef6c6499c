/*
 * Shows the messages of one conversation, fetched once by username from EMChatManager. Count and
 * items are read from it on every call, so refresh only needs to notify. getView binds a recycled
 * row by message type; for sent messages it shows the status or starts the send, and for received
 * ones it sends a read receipt. Send callbacks report back through onSendFinished and
 * refreshMessageView, which moves to the UI thread before showMessageStatus updates the row and
 * redraws the list.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.dordevel.yizhe.easemob.chatui.activity.ShowBigImage;
import com.dordevel.yizhe.easemob.chatui.activity.ShowVideoActivity;
import com.dordevel.yizhe.easemob.chatui.utils.ImageCache;
import com.dordevel.yizhe.easemob.chatui.utils.SmileUtils;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.util.Date;
import java.util.Timer;

/**
 * 聊天消息列表：文字、图片、语音、视频、文件，发送进度、重发、长按菜单
 */
public class ChatMessageAdapter extends BaseAdapter {

	private static final String TAG = "ChatMessageAdapter";
	/** 两条消息间隔超过这个毫秒数才显示时间 */
	private static final long TIME_INTERVAL = 30 * 1000;

	/**
	 * These match getViewTypeCount and the two row layouts, so a recycled row is reused only for a
	 * message in the same direction.
	 */
	private static final int VIEW_TYPE_SEND = 0;
	private static final int VIEW_TYPE_RECEIVE = 1;

	/**
	 * The context passed in must be an Activity; it is cast here and used for runOnUiThread and
	 * the click listeners.
	 */
	Activity activity;
	Context context;
	private String username;
	private LayoutInflater inflater;
	private EMConversation conversation;

	public ChatMessageAdapter(Context context, String username) {
		this.context = context;
		this.activity = (Activity) context;
		this.username = username;
		this.inflater = LayoutInflater.from(context);
		this.conversation = EMChatManager.getInstance().getConversation(username);
	}

	/**
	 * 会话的消息有变化（发送、收到、删除、清空）后重新显示
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return conversation.getMsgCount();
	}

	@Override
	public EMMessage getItem(int position) {
		// getAllMessages is read on each call, so positions follow the conversation's current
		// list.
		return conversation.getAllMessages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).direct == EMMessage.Direct.SEND ? VIEW_TYPE_SEND : VIEW_TYPE_RECEIVE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		MessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(message.direct == EMMessage.Direct.SEND ? R.layout.row_chat_sent
					: R.layout.row_chat_received, parent, false);
			holder = new MessageViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_chat_image);
			holder.voiceView = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.lengthView = (TextView) convertView.findViewById(R.id.tv_length);
			holder.progressView = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.progressText = (TextView) convertView.findViewById(R.id.percentage);
			holder.failView = (ImageView) convertView.findViewById(R.id.msg_status);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 与上一条相隔较久才显示时间
		if (position == 0 || message.getMsgTime() - getItem(position - 1).getMsgTime() > TIME_INTERVAL) {
			holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		// Every optional view is hidden and click listeners cleared first, because a recycled row
		// may still show the views of another message type.
		holder.textView.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.voiceView.setVisibility(View.GONE);
		holder.lengthView.setVisibility(View.GONE);
		holder.progressText.setVisibility(View.GONE);
		holder.imageView.setOnClickListener(null);
		holder.textView.setOnClickListener(null);

		switch (message.getType()) {
		case IMAGE:
			showImage(message, holder);
			break;
		case VOICE:
			holder.voiceView.setVisibility(View.VISIBLE);
			holder.lengthView.setVisibility(View.VISIBLE);
			// The voice length is shown with a trailing double quote, so 5 becomes 5".
			holder.lengthView.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
			holder.voiceView.setOnClickListener(new VoiceMessagePlayer(message, holder.voiceView, this, activity));
			holder.voiceView.setOnLongClickListener(new ContextMenuLongClickListener(this, position));
			break;
		case VIDEO:
			showVideo(message, holder);
			break;
		case FILE:
			NormalFileMessageBody fileBody = (NormalFileMessageBody) message.getBody();
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(fileBody.getFileName());
			holder.textView.setOnClickListener(new OpenFileClickListener(this, fileBody.getLocalUrl(), fileBody, message));
			holder.textView.setOnLongClickListener(new ContextMenuLongClickListener(this, position));
			break;
		// Any type not matched above is treated as text, so its body is cast to TextMessageBody.
		default:
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(SmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage()),
					TextView.BufferType.SPANNABLE);
			holder.textView.setOnLongClickListener(new ContextMenuLongClickListener(this, position));
			break;
		}

		if (message.direct == EMMessage.Direct.SEND) {
			// The fail icon also serves as the resend button for this position.
			holder.failView.setOnClickListener(new ResendClickListener(this, position, message));
			showSendStatus(message, holder);
		} else {
			holder.failView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.GONE);
			// 显示出来的收到的消息回执为已读
			if (!message.isAcked) {
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true;
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
		return convertView;
	}

	private void showImage(EMMessage message, MessageViewHolder holder) {
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		holder.imageView.setVisibility(View.VISIBLE);
		String localPath = body.getLocalUrl();
		showThumbnail(localPath, holder.imageView);
		Intent intent = new Intent(context, ShowBigImage.class);
		// A local file still on disk is passed as a uri, otherwise only the remote url, matching
		// the two extras ShowBigImage checks.
		if (localPath != null && new File(localPath).exists()) {
			intent.putExtra("uri", Uri.fromFile(new File(localPath)));
		} else {
			intent.putExtra("remotepath", body.getRemoteUrl());
		}
		holder.imageView.setOnClickListener(new StartActivityClickListener(activity, intent));
	}

	private void showVideo(EMMessage message, MessageViewHolder holder) {
		VideoMessageBody body = (VideoMessageBody) message.getBody();
		holder.imageView.setVisibility(View.VISIBLE);
		holder.lengthView.setVisibility(View.VISIBLE);
		holder.lengthView.setText(body.getLength() + "\"");
		showThumbnail(body.getLocalThumb(), holder.imageView);
		// Both paths are passed; ShowVideoActivity uses the local file when it exists.
		Intent intent = new Intent(context, ShowVideoActivity.class).putExtra("localpath", body.getLocalUrl())
				.putExtra("remotepath", body.getRemoteUrl());
		holder.imageView.setOnClickListener(new StartActivityClickListener(activity, intent));
	}

	/**
	 * 缩略图先看缓存，没有再解码本地文件
	 */
	private void showThumbnail(String path, ImageView imageView) {
		// The cache key is the file path. A decoded 160 x 160 thumbnail is stored so later rows
		// skip decoding, and a null or missing path falls back to default_image.
		Bitmap bitmap = path == null ? null : ImageCache.getInstance().get(path);
		if (bitmap == null && path != null && new File(path).exists()) {
			bitmap = ImageUtils.decodeScaleImage(path, 160, 160);
			if (bitmap != null)
				ImageCache.getInstance().put(path, bitmap);
		}
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			imageView.setImageResource(R.drawable.default_image);
	}

	/**
	 * 发送中的消息显示进度，新建的消息在这里发出去
	 */
	private void showSendStatus(EMMessage message, MessageViewHolder holder) {
		switch (message.status) {
		case SUCCESS:
			holder.progressView.setVisibility(View.GONE);
			holder.failView.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressView.setVisibility(View.GONE);
			holder.failView.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.failView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO) {
				// Image and video sends get a timer that runs ProgressPollTask at once and then
				// every 500 ms; the task is given its own timer.
				Timer timer = new Timer();
				timer.schedule(new ProgressPollTask(this, holder, message, timer), 0, 500);
			}
			break;
		// Any other status, such as a message not yet handed to the SDK, is sent from here, so
		// drawing the row is what starts the send.
		default:
			holder.failView.setVisibility(View.GONE);
			holder.progressView.setVisibility(View.VISIBLE);
			sendMessage(message, holder);
			break;
		}
	}

	private void sendMessage(EMMessage message, MessageViewHolder holder) {
		// The start time goes to the callbacks so that onSendFinished can log how long the send
		// took.
		long start = System.currentTimeMillis();
		switch (message.getType()) {
		case TXT:
			EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, message, start, holder));
			break;
		case IMAGE:
			holder.progressText.setVisibility(View.VISIBLE);
			// Only images show a percentage, set to 0% before sending; the holder is passed to
			// ImageSendCallback.
			holder.progressText.setText("0%");
			EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, message, start, holder));
			break;
		default:
			EMChatManager.getInstance().sendMessage(message, new SendCompleteCallback(this, holder));
			break;
		}
	}

	/**
	 * 发送结束（成功或失败）时调用，可能在 SDK 的线程上
	 */
	void onSendFinished(EMMessage message, long time) {
		// Elapsed time is now minus the start passed in; a send started at 1000 and finished at
		// 1350 logs 350ms.
		Log.d(TAG, "message " + message.getMsgId() + " " + message.status + " in "
				+ (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * 按消息的新状态刷新这一行；可以在任何线程调用
	 */
	void refreshMessageView(EMMessage message, MessageViewHolder holder) {
		activity.runOnUiThread(new RefreshMessageTask(this, message, holder));
	}

	/**
	 * Runs on the UI thread through refreshMessageView. Only a failure shows a toast, and
	 * notifyDataSetChanged redraws every row so the list picks up the new status.
	 */
	void showMessageStatus(EMMessage message, MessageViewHolder holder) {
		if (message.status == EMMessage.Status.SUCCESS) {
			holder.progressView.setVisibility(View.GONE);
			holder.failView.setVisibility(View.GONE);
		} else if (message.status == EMMessage.Status.FAIL) {
			holder.progressView.setVisibility(View.GONE);
			holder.failView.setVisibility(View.VISIBLE);
			Toast.makeText(activity, activity.getString(R.string.send_fail) + activity.getString(R.string.connect_failuer_toast),
					Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}

	/**
	 * Built once per inflated row and kept as its tag, so findViewById runs only on inflation.
	 */
	static class MessageViewHolder {
		TextView timeView;
		TextView textView;
		ImageView imageView;
		ImageView voiceView;
		TextView lengthView;
		ProgressBar progressView;
		TextView progressText;
		ImageView failView;
	}
}
