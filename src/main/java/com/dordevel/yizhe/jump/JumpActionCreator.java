/*
 * Rebuilds JumpAction objects from a Parcel and allocates JumpAction arrays; the
 * Parcelable.Creator overrides only delegate to fromParcel and createArray.
 */
package com.dordevel.yizhe.jump;

import android.os.Parcel;
import android.os.Parcelable;

class JumpActionCreator
  implements Parcelable.Creator<JumpAction>
{
  public JumpAction fromParcel(Parcel paramParcel)
  {
    return new JumpAction(paramParcel);
  }

  public JumpAction[] createArray(int paramInt)
  {
    // Every slot of the new array is null until the caller fills it.
    return new JumpAction[paramInt];
  }

  @Override
  public JumpAction createFromParcel(Parcel paramParcel)
  {
    return fromParcel(paramParcel);
  }

  @Override
  public JumpAction[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
}
