/*
 * Wraps one server photo record (JPhoto) together with the upload state that PhotoUploader changes
 * and the day section that PhotoSparseList groups by. The constructor turns a millisecond
 * timestamp into a year-month-day string and stores its hashCode as sectionHash. Setters create
 * the JPhoto on first use, and getters fall back to null, a placeholder name or the current time
 * while no photo is attached.
 */
package com.dordevel.yizhe.gallery;

import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel.JPhoto;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class PhotoItem implements Serializable{
	
	private static final long serialVersionUID = -8900563203320960197L;
	public PatientPhotoModel.JPhoto photo;
	public String videoUrl;
	public String imageUrl;

	/**
	 * 标识上传状态，	-1:失败    1:成功
	 */
	public int status = 1;
	/**
	 * 2:网络图片
	 */
	public int type = 2;
	/**
	 * 2：正在上传  
	 */
	public int state = 2;
	public String localFilePath = null;
	public int flag = 0;

	/** The section name. */
	public CharSequence section;
	/** The sectionHash. */
	public int sectionHash;

	public PhotoItem() {
		// Without a timestamp the item falls into today's section.
		this(System.currentTimeMillis());
	}

	public PhotoItem(long timestamp) {
		// Formatting to whole days in the default time zone puts two timestamps from the same
		// calendar day under the same section string and hash.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		String sp_time = sf.format(timestamp);
		sectionHash = sp_time.hashCode();
		section = sp_time;
	}

	public int getSectionHash() {
		return sectionHash;
	}

	/**
	 * Only photo.time changes here; section and sectionHash keep the day from construction, so
	 * regrouping needs setSection.
	 */
	public void setTime(long time) {
		if (photo == null) {
			photo = new JPhoto();
		}
		photo.time = time;
	}

	public void setSection(CharSequence section) {
		this.section = section;
		// The section must be non-null, because its hashCode becomes the group key.
		this.sectionHash = section.hashCode();
	}

	public void setUrl(String press) {
		if (photo == null) {
			photo = new JPhoto();
		}
		photo.url = press;
	}

	public CharSequence getSection() {
		return section;
	}

	public void setText(String text) {
		if (photo == null) {
			photo = new JPhoto();
		}
		photo.text = text;
	}

	public String getText() {
		return photo != null ? photo.text : null;
	}

	public String getUrl() {
		return photo != null ? photo.url : null;
	}

	public CharSequence getDisplayName() {
		// The placeholder appears only when photo is null; a photo whose text is null still
		// returns null, and getFileName behaves the same way.
		return photo != null ? photo.text : "文件名为空";
	}

	public String getId() {
		return photo != null ? photo.id : null;
	}

	public String getFileName() {
		return photo != null ? photo.text : "文件名为空";
	}

	public long getTime() {
		// With no photo, each call returns a fresh clock reading.
		return photo != null ? photo.time : System.currentTimeMillis();
	}
}
