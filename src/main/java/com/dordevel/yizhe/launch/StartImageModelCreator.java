/*
 * Parcelable creator that rebuilds a StartImageModel by reading picType as an int, then picId,
 * pkey, tweetId, tag, url and uid as strings. The writing side must use this exact order, or
 * values land in the wrong fields.
 */
package com.dordevel.yizhe.launch;

import android.os.Parcel;
import android.os.Parcelable;

class StartImageModelCreator implements Parcelable.Creator {
    /**
     * 通过Parcel来反序列化StartImageModel对象
     */
    public StartImageModel parseParcel(Parcel source) {

        StartImageModel s = new StartImageModel();
        s.picType = source.readInt();
        s.picId = source.readString();
        s.pkey = source.readString();
        s.tweetId = source.readString();
        s.tag = source.readString();
        s.url = source.readString();
        s.uid = source.readString();

        return s;
    }

    /**
     * 不创建数组，直接返回null
     */
    public StartImageModel[] emptyArray(int size) {
        return null;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The raw Creator type returns Object, so callers must cast the result to StartImageModel.
        return parseParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return emptyArray(size);
    }

}
