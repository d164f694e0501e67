/*
 * Holds one recycle-bin entry: a path, a name, a size and a timestamp. Equality and hashing cover
 * all four fields, and the class can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, path, name, size, timestamp, and the nested creator reads them back in
 * that same order. Any field that is added or reordered must therefore change both methods
 * together. path and name are final, while size and timestamp can be changed after construction,
 * and such a change alters the equals and hashCode results.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.Hashing;
import nc.renaelcrepus.app.util.StringDecoder;

public final class RecycleBinItemInfo implements Parcelable {
  public static final RecycleBinItemInfoCreator CREATOR = new RecycleBinItemInfoCreator(null);
  public final String path;
  public final String name;
  /**
   * Mutable and part of equals and hashCode, so changing it while the object sits in a hash-based
   * collection leaves it filed under its old hash.
   */
  public long size;
  public long timestamp;

  public RecycleBinItemInfo(String path, String name, long size, long timestamp) {
    Checks.checkNotNullParameter(path, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
    Checks.checkNotNullParameter(name, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
    this.path = path;
    this.name = name;
    this.size = size;
    this.timestamp = timestamp;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RecycleBinItemInfo)) return false;
    RecycleBinItemInfo recycleBinItemInfo = (RecycleBinItemInfo)other;
    if (!(Checks.areEqual(this.path, recycleBinItemInfo.path))) return false;
    if (!(Checks.areEqual(this.name, recycleBinItemInfo.name))) return false;
    if (this.size != recycleBinItemInfo.size) return false;
    return this.timestamp == recycleBinItemInfo.timestamp;
  }

  @Override
  public int hashCode() {
    // Folds the fields in a fixed order. The path hash is multiplied by 31, Hashing.combine then
    // mixes in name, and Long.hashCode of size is added and multiplied by 31 again before the
    // timestamp hash is added.
    int i = this.path.hashCode() * 31;
    i = Hashing.combine(this.name, i, 31);
    i = (Long.hashCode(this.size) + i) * 31;
    return Long.hashCode(this.timestamp) + i;
  }

  @Override
  public String toString() {
    return StringDecoder.decrypt(new byte[] {}, new byte[] {}) + this.path + StringDecoder.decrypt(new byte[] {}, new byte[] {}) + this.name + StringDecoder.decrypt(new byte[] {}, new byte[] {}) + this.size + StringDecoder.decrypt(new byte[] {}, new byte[] {}) + this.timestamp + ')';
  }

  public static final class RecycleBinItemInfoCreator implements Parcelable.Creator<RecycleBinItemInfo> {
    public RecycleBinItemInfoCreator(ConstructorMarker marker) {}

    @Override
    public RecycleBinItemInfo createFromParcel(Parcel parcel) {
      Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
      Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
      String string = parcel.readString();
      // readString can return null, so an empty string is used in its place to satisfy the
      // constructor's non-null checks on path and name.
      if (string == null) string = "";
      String string2 = parcel.readString();
      if (string2 == null) string2 = "";
      // Java evaluates arguments left to right, so the first readLong becomes size and the second
      // becomes timestamp, matching the write order.
      return new RecycleBinItemInfo(string, string2, parcel.readLong(), parcel.readLong());
    }

    @Override
    public RecycleBinItemInfo[] newArray(int size) {
      RecycleBinItemInfo[] recycleBinItemInfoArray = new RecycleBinItemInfo[size];
      return recycleBinItemInfoArray;
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flag) {
    Checks.checkNotNullParameter(parcel, StringDecoder.decrypt(new byte[] {}, new byte[] {}));
    // This write order is the format that createFromParcel reads, so the two methods must be kept
    // in step.
    parcel.writeString(this.path);
    parcel.writeString(this.name);
    parcel.writeLong(this.size);
    parcel.writeLong(this.timestamp);
  }
}
