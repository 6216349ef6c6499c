/*
 * Asks the chat manager to fetch the player's message on a background thread, then refreshes the
 * player's adapter on the main thread so the list redraws.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void, Void, Void> {
	final VoiceMessagePlayer owner;

	FetchMessageTask(final VoiceMessagePlayer player) {
		this.owner = player;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		EMChatManager.getInstance()
				.asyncFetchMessage(owner.message);
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		owner.adapter.notifyDataSetChanged();
	}
}
