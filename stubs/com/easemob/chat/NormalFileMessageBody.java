// Stand-in for the chat SDK (EaseMob): a plain file message's content; Parcelable, as the app
// hands it to the file screen in an Intent.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody implements Parcelable {
	public NormalFileMessageBody(File file) {
		super(file);
	}

	NormalFileMessageBody(Parcel in) {
		fileName = in.readString();
		localUrl = in.readString();
		remoteUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(localUrl);
		dest.writeString(remoteUrl);
	}

	public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
		@Override
		public NormalFileMessageBody createFromParcel(Parcel in) {
			return new NormalFileMessageBody(in);
		}

		@Override
		public NormalFileMessageBody[] newArray(int size) {
			return new NormalFileMessageBody[size];
		}
	};
}
