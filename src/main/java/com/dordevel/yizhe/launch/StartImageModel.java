/*
 * Holds start-up image fields, prints them through toString and can be written to a Parcel.
 * writeToParcel writes picType, picId, pkey, tweetId, tag, url and uid in that order, so reading
 * code must follow the same order. The remaining fields are not written, and describeContents
 * reports no special contents.
 */
package com.dordevel.yizhe.launch;

import android.os.Parcel;
import android.os.Parcelable;

public class StartImageModel implements Parcelable {
	
	public static final Parcelable.Creator<StartImageModel> CREATOR = new StartImageModelCreator();
	
	int picType;
	String bootPic;										// 启动页图片路径
	String picId;
	String startTime;
	String endTime;
	int duration = 0;							// 启动页显示时间
	int isShowPass;
	String bootWording;
	String tag;
	String url;
	String pkey;
	String tweetId;
	
	String imagePath;
	
	String uid;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString(){
		String print = "boot_pic:"+bootPic+";imagePath:"+imagePath+";startTime"+startTime+";endTime"+endTime+";duration"+duration
				+";boot_isshowpass"+isShowPass+";boot_wording"+bootWording+";url"+url+";tag"+tag+
				";tweetid:"+tweetId+";pkey"+pkey+";uid"+uid;
		return print;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(picType);
		dest.writeString(picId);
		dest.writeString(pkey);
		dest.writeString(tweetId);
		dest.writeString(tag);
		dest.writeString(url);
		dest.writeString(uid);
	}
}
