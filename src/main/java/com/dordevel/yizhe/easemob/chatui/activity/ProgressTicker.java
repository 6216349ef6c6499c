package com.dordevel.yizhe.easemob.chatui.activity;

class ProgressTicker
    implements Runnable
{

    ProgressTicker(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public void run() {
        // Sends message 1 on each tick, then repeats every tickDelay until owner.progressTicker is
        // removed from progressHandler.
        owner.progressHandler.sendEmptyMessage(1);
        // Reschedule the owner's ticker after the configured delay
        owner.progressHandler.postDelayed(owner.progressTicker, owner.tickDelay);
    }

    final RecorderVideoActivityShow owner;
}
