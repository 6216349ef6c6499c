/*
 * Parcelable holding one url. writeToParcel writes it and the Parcel constructor reads it back in
 * the same order; CREATOR is what Android uses to rebuild the object.
 */
package com.dordevel.yizhe.jump;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个跳转：目标链接
 */
public class JumpAction implements Parcelable {

	public static final Parcelable.Creator<JumpAction> CREATOR = new JumpActionCreator();

	public String url;

	JumpAction(Parcel in) {
		url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}
}
