/*
 * Rebuilds the case photo list when message 0 arrives. It reads the activity's sorted pics,
 * converts each entry into a JPhoto and replaces the adapter's contents, or shows the no-data view
 * when pics is null. Other message codes do nothing.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class PatientCaseInfoHandler extends Handler {

    final PatientCaseInfo activity;

    PatientCaseInfoHandler(PatientCaseInfo info)
    {
        this.activity = info;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.activity.pics != null) {
                    DebugLog.debugThrowable("mirel", "handler + size:" + this.activity.pics.size(), null);
                }

                // Only null counts as no data here. An empty list hides the no-data view and
                // leaves the adapter empty.
                if (this.activity.pics == null) {
                    this.activity.findViewById(R.id.nodata_item).setVisibility(View.VISIBLE);
                } else {
                    this.activity.findViewById(R.id.nodata_item).setVisibility(View.GONE);
                    this.activity.caseAdapter.clearItems();

                    List<PatientPhotoModel.JPhoto> photoList = new ArrayList<>();
                    for (int i = 0; i < this.activity.pics.size(); i++) {
                        // Each element is cast to PatientCaseData. Null entries are skipped, so
                        // photoList can be shorter than pics.
                        PatientCaseShowModel.PatientCaseData photoModel = (PatientCaseShowModel.PatientCaseData) this.activity.pics.get(i);
                        if (photoModel != null) {
                            PatientPhotoModel.JPhoto photo = new PatientPhotoModel.JPhoto();
                            PhotoItem ins = new PhotoItem();
                            ins.type = 3;
                            photo.url = photoModel.url;
                            photo.text = photoModel.text;
                            photo.video_url = photoModel.video_url;
                            try {
                                // add_time is read as year-month-day at local midnight and
                                // converted from milliseconds to seconds by integer division, so
                                // 1500 ms becomes 1. A parse failure is printed and leaves
                                // photo.time at its initial value.
                                photo.time = new SimpleDateFormat("yyyy-MM-dd").parse(photoModel.add_time).getTime() / 1000;
                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                            ins.setUrl(photo.url);
                            ins.setTime(photo.time);
                            ins.setText(photo.text);
                            ins.status = 0;
                            // inserttime records, also in whole seconds, when this rebuild ran.
                            photo.inserttime = System.currentTimeMillis() / 1000;
                            ins.localFilePath = photo.url;

                            ins.photo = photo;
                            ins.setSection(photoModel.add_time);
                            photoList.add(photo);
                        }
                    }

                    // The adapter receives the new JPhoto list in place of the cleared items and
                    // is told to redraw.
                    this.activity.caseAdapter.setData(photoList);
                    this.activity.caseAdapter.notifyDataSetChanged();
                }
                break;
            default:
        }
    }
}
