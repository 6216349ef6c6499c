/*
 * Registers a recorded video with the media scanner; when the scan completes, it takes a frame as
 * a thumbnail and opens PatientDataPhotoModifyActivity for a result, passing the video, the
 * thumbnail and the request data.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dordevel.yizhe.home.PatientDataPhotoModifyActivity;

import java.io.File;

class VideoScanClient
    implements MediaScannerConnection.MediaScannerConnectionClient
{

    VideoScanClient(RecorderVideoActivityShow recorderVideoActivityShow) {
        owner = recorderVideoActivityShow;
    }

    @Override
    public void onMediaScannerConnected() {
        // A scan can only be requested once the scanner connection is up, so it starts here rather
        // than when the connection is first requested.
        owner.mediaScanner.scanFile(owner.videoPath, "video/*");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        System.out.println("scanner completed");
        // The connection is released as soon as its one scan has finished.
        owner.mediaScanner.disconnect();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(owner.videoPath);
        Bitmap bitmap = retriever.getFrameAtTime();
        new File(owner.videoPath);
        // When no frame is returned, saveBitmap is skipped, yet the next activity is still started
        // with owner.imagePath.
        if(bitmap != null){
            owner.saveBitmap(bitmap);
        }
        // Request code 10001 identifies this launch when its result returns; newtime and pid are
        // copied from the owner's own intent, whose extras must exist.
        owner.startActivityForResult((new Intent(owner, PatientDataPhotoModifyActivity.class)).putExtra("uri", uri).putExtra("videourl", owner.videoPath).putExtra("imageurl", owner.imagePath).putExtra("code", 100).putExtra("newtime", owner.getIntent().getExtras().getString("newtime")).putExtra("EXTRA_REQUEST_ID", owner.getIntent().getStringExtra("pid")).putExtra("EXTRA_REQUEST_PATH", owner.imagePath), 10001);
    }

    final RecorderVideoActivityShow owner;
}
