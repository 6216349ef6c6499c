/*
 * Rebuilds a PushMessageModel from a Parcel. It reads pushType, bussiId, pushId, subType and
 * pushReason in a fixed order, which must match the order they were written.
 */
package com.dordevel.yizhe.push;

import android.os.Parcel;
import android.os.Parcelable;

class PushMessageModelCreator implements Parcelable.Creator {

    @Override
    public PushMessageModel createFromParcel(Parcel source) {
        PushMessageModel model = new PushMessageModel();
        model.pushType = source.readInt();
        model.bussiId = source.readString();
        model.pushId = source.readString();
        model.subType = source.readString();
        model.pushReason = source.readString();
        return model;
    }

    @Override
    public PushMessageModel[] newArray(int size) {
        return null;
    }
}
