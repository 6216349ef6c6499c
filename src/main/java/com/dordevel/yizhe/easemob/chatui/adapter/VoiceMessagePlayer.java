/*
 * Click handler for one voice message row. A tap first stops whatever is playing. Unless that was
 * this same message, it then does one of three things: plays the local file with MediaPlayer,
 * tells the user a received file is still downloading, or starts FetchMessageTask to get the file.
 * The static currentPlayer links all instances, so stopPlay on the old player resets its icon
 * before a new one starts.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.base.R;

import java.io.File;

/**
 * 点击语音消息播放；同一时间只播放一条，再点一次停止
 */
public class VoiceMessagePlayer implements View.OnClickListener {

	/**
	 * The instance now playing, or null. It is set only after playback has started and is cleared
	 * by that same instance's stopPlay.
	 */
	static VoiceMessagePlayer currentPlayer;

	EMMessage message;
	BaseAdapter adapter;
	MediaPlayer mediaPlayer;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private Activity activity;

	public VoiceMessagePlayer(EMMessage message, ImageView voiceIconView, BaseAdapter adapter, Activity activity) {
		this.message = message;
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.voiceIconView = voiceIconView;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (currentPlayer != null) {
			// The messages are compared by reference, so the same EMMessage object must be passed
			// for a second tap to count as a stop.
			boolean same = currentPlayer.message == message;
			currentPlayer.stopPlay();
			if (same)
				return;
		}
		String path = voiceBody.getLocalUrl();
		// A sent message whose file is missing matches none of these branches, so the tap does
		// nothing.
		if (path != null && new File(path).exists()) {
			playVoice(path);
		} else if (message.direct == EMMessage.Direct.RECEIVE && message.status == EMMessage.Status.INPROGRESS) {
			Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
		} else if (message.direct == EMMessage.Direct.RECEIVE) {
			// 本地没有文件：重新下载，下载完刷新列表
			new FetchMessageTask(this).execute();
		}
	}

	private void playVoice(String path) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
			mediaPlayer.start();
		} catch (Exception e) {
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		currentPlayer = this;
		voiceIconView.setImageResource(R.drawable.voice_playing);
		// 收到的语音播放即为已读
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopPlay() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		voiceIconView.setImageResource(R.drawable.voice_idle);
		if (currentPlayer == this)
			currentPlayer = null;
	}
}
