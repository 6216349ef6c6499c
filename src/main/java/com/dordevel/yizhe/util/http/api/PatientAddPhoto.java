/*
 * Adds a photo to a case record by filling the inherited parameter map and calling reload. The
 * three entry points all send "time", "text", "mrid" and "url". The video variant adds
 * "video_url", and the model variant reads time, text and URL from a PhotoItem. The reply is
 * mapped to PatientAddPhotoModel.
 */
package com.dordevel.yizhe.util.http.api;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.util.http.model.PatientAddPhotoModel;

public class PatientAddPhoto extends BaseRequest<PatientAddPhotoModel>
{
    private static String tag = PatientAddPhoto.class.getSimpleName();

    private static String url = "/case/addPhoto";

    /**
     * The long date is sent as decimal text, so 1500 becomes "1500". The thumbnail URL goes under
     * "text" and pId under "mrid", the same key CasePhotoDelete uses for its pid.
     */
    public void addPhoto(long date, String pId, String thum_url, String full_url)
    {
        this.mParams.put("time", new StringBuilder().append(date).toString());
        this.mParams.put("text", thum_url);
        this.mParams.put("mrid", pId);
        this.mParams.put("url", full_url);
        reload();
    }

    public void addPhotoWithVideo(long date, String pId, String thum_url, String full_url, String videoUrl)
    {
        this.mParams.put("time", new StringBuilder().append(date).toString());
        this.mParams.put("text", thum_url);
        this.mParams.put("mrid", pId);
        this.mParams.put("url", full_url);
        this.mParams.put("video_url", videoUrl);
        reload();
    }

    /**
     * Only pId is taken from the caller directly; the other three values come from the PhotoItem,
     * with its time converted to a string.
     */
    public void addPhotoFromModel(String pId, PhotoItem model)
    {
        this.mParams.put("time", new StringBuilder().append(model.getTime()).toString());
        this.mParams.put("text", model.getText());
        this.mParams.put("mrid", pId);
        this.mParams.put("url", model.getUrl());
        reload();
    }

    public String getApiUrl() {
        return url;
    }

    public Class<?> getModelClass()
    {
        return PatientAddPhotoModel.class;
    }

    protected boolean isPost()
    {
        return true;
    }
}
