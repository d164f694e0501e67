package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class FileTypeInfo implements Parcelable {
    public String typeName;
    public long fileCount;
    public int type;
    public long sizeBytes;
    public long totalSize;

    public static final Parcelable.Creator<FileTypeInfo> CREATOR = new Parcelable.Creator<FileTypeInfo>() {
        @Override
        public FileTypeInfo createFromParcel(Parcel p1) {
            return new FileTypeInfo(p1);
        }

        @Override
        public FileTypeInfo[] newArray(int p1) {
            return new FileTypeInfo[p1];
        }
    };

    public FileTypeInfo() {
        this.typeName = "";
        this.fileCount = 0;
        this.type = 0;
        this.sizeBytes = 0;
        this.totalSize = 0;
    }

    public FileTypeInfo(Parcel parcel) {
        String str = parcel.readString();
        this.typeName = str == null ? "" : str;
        this.fileCount = parcel.readLong();
        this.type = parcel.readInt();
        this.sizeBytes = parcel.readLong();
        this.totalSize = parcel.readLong();
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.typeName);
        parcel.writeLong(this.fileCount);
        parcel.writeInt(this.type);
        parcel.writeLong(this.sizeBytes);
        parcel.writeLong(this.totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setTypeName(String p1) {
        this.typeName = p1;
    }


    public final int getType() {
        return this.type;
    }
}
