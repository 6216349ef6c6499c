/*
 * UI-thread step for one polling tick of a message's send progress. It first shows the spinner and
 * the percent text, so a progress of 65 reads "65%". A SUCCESS status then hides both and cancels
 * the timer. A FAIL status hides both, shows the fail icon, shows a toast built from two strings,
 * and cancels the timer. Any other status leaves the progress showing for the next tick.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.dordevel.yizhe.base.R;

import java.util.Timer;

class ProgressUpdateTask implements Runnable {
    final ProgressPollTask pollTask;

    private final ChatMessageAdapter.MessageViewHolder viewHolder;

    private final EMMessage message;

    private final Timer timer;

    ProgressUpdateTask(ProgressPollTask pollTask, ChatMessageAdapter.MessageViewHolder viewHolder, EMMessage message, Timer timer) {
    	this.pollTask = pollTask;
        this.viewHolder = viewHolder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        viewHolder.progressView.setVisibility(View.VISIBLE);
        viewHolder.progressText.setVisibility(View.VISIBLE);
        viewHolder.progressText.setText(message.progress + "%");
        if (message.status == EMMessage.Status.SUCCESS) {
            viewHolder.progressView.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setVisibility(View.INVISIBLE);
            // Cancelling stops any further ticks, so the hidden state set just above stays as it
            // is.
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {
            viewHolder.progressView.setVisibility(View.INVISIBLE);
            viewHolder.progressText.setVisibility(View.INVISIBLE);
            viewHolder.failView.setVisibility(View.VISIBLE);
            Toast.makeText(pollTask.parent.activity, pollTask.parent.activity.getString(R.string.send_fail) + pollTask.parent.activity.getString(R.string.connect_failuer_toast),
                Toast.LENGTH_SHORT).show();
            timer.cancel();
        }
    }
}
