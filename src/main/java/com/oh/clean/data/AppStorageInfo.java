package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppStorageInfo implements Parcelable {

    public String name = "";
    public String path = "";
    public long totalSize = 0L;
    public long cacheSize = 0;
    public long dataSize = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppStorageInfo> CREATOR = new Parcelable.Creator<AppStorageInfo>() {


        @Override
        public AppStorageInfo createFromParcel(Parcel p1) {
            return new AppStorageInfo(p1);
        }

        @Override
        public AppStorageInfo[] newArray(int p1) {
            return new AppStorageInfo[p1];
        }
    };

    public AppStorageInfo() {
        this.name = "";
        this.path = "";
        this.totalSize = 0;
        this.cacheSize = 0;
        this.dataSize = 0;
    }

    public AppStorageInfo(Parcel parcel) {
        String str = parcel.readString();
        this.name = str == null ? "" : str;
        str = parcel.readString();
        this.path = str == null ? "" : str;
        this.totalSize = parcel.readLong();
        this.cacheSize = parcel.readLong();
        this.dataSize = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel p1, int p2) {
        p1.writeString(name);
        p1.writeString(path);
        p1.writeLong(totalSize);
        p1.writeLong(cacheSize);
        p1.writeLong(dataSize);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

}
