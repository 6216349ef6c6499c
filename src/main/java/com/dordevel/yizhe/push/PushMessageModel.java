/*
 * Parcelable carrier that PushWakeService puts into notification intents. The PushMessage
 * constructor copies only the push type, so the other fields keep their null defaults there.
 * writeToParcel writes the type followed by four strings, and CREATOR must read them back in that
 * same order.
 */
package com.dordevel.yizhe.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessageModel implements Parcelable {

	int pushType = 0;

	String bussiId = null;

	String pushId = null;

	String subType = null;
	
	/**
	 * 推送原因
	 */
	String pushReason = null;

	public PushMessageModel() {
	}

	public static final Parcelable.Creator<PushMessageModel> CREATOR = new PushMessageModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public PushMessageModel(PushMessage cpush) {
		pushType = cpush.type;
	}

	@Override
	public String toString() {
		return "pushType:" + pushType + ",bussiId:" + bussiId + ",pushId:"
				+ pushId + ",subType:" + subType + ",pushReason:" + pushReason;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(pushType);
		dest.writeString(bussiId);
		dest.writeString(pushId);
		dest.writeString(subType);
		dest.writeString(pushReason);
	}
}
