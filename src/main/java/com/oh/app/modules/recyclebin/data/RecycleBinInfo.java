/*
 * Wraps a list of recycle-bin item records so the list can be passed through an Android Parcel.
 * writeToParcel writes the list with writeTypedList, and the nested creator rebuilds it with
 * createTypedArrayList using the item class's CREATOR, so both sides depend on the item class's
 * own parcel format. Equality, hashing and the string form all come from the list.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.StringDecoder;

public final class RecycleBinInfo implements Parcelable {
  public static final RecycleBinInfoCreator CREATOR = new RecycleBinInfoCreator(null);
  /**
   * The constructor keeps this reference as given rather than copying it, so a caller that later
   * changes the list also changes this object's equals and hashCode results.
   */
  public final ArrayList<RecycleBinItemInfo> items;

  public static final class RecycleBinInfoCreator implements Parcelable.Creator<RecycleBinInfo> {
    public RecycleBinInfoCreator(ConstructorMarker marker) {}

    @Override
    public RecycleBinInfo createFromParcel(Parcel parcel) {
      Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
      Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
      // Reads back the list that writeToParcel wrote, rebuilding each element through the item
      // creator in the order it was written.
      ArrayList arrayList = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
      Checks.checkNotNull(arrayList);
      Checks.checkNotNullExpressionValue(arrayList, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
      return new RecycleBinInfo(arrayList);
    }

    @Override
    public RecycleBinInfo[] newArray(int size) {
      RecycleBinInfo[] recycleBinInfoArray = new RecycleBinInfo[size];
      return recycleBinInfoArray;
    }
  }

  public RecycleBinInfo(ArrayList<RecycleBinItemInfo> items) {
    Checks.checkNotNullParameter(items, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
    this.items = items;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RecycleBinInfo)) return false;
    RecycleBinInfo recycleBinInfo = (RecycleBinInfo)other;
    if (!(Checks.areEqual(this.items, recycleBinInfo.items))) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Agrees with equals, which compares nothing but the list.
    return this.items.hashCode();
  }

  @Override
  public String toString() {
    return StringDecoder.decrypt(new byte[] {}, new byte[] {}) + this.items + ')';
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
    // Only the list is written, with its element order kept.
    parcel.writeTypedList(this.items);
  }
}
