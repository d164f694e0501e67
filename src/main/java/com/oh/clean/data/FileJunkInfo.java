package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FileJunkInfo implements Parcelable {
    public FileJunkInfo() {
        this.path = "";
        this.size = 0;
        this.name = "";
        this.selected = false;
        this.checked = false;
        this.modifiedTime = 0;
        this.lastAccessTime = 0;
    }

    public FileJunkInfo(FileJunkInfo o) {

        this.path = o.path;
        this.size = o.size;
        this.name = o.name;
        this.selected = o.selected;
        this.checked = o.checked;
        this.modifiedTime = o.modifiedTime;
        this.lastAccessTime = o.lastAccessTime;
    }

    public FileJunkInfo(Parcel parcel) {

        String str = parcel.readString();
        this.path = str == null ? "" : str;
        this.size = parcel.readLong();
        str = parcel.readString();
        this.name = str == null ? "" : str;
        this.selected = parcel.readByte() == 1;
        this.checked = parcel.readByte() == 1;
        this.modifiedTime = parcel.readLong();
        this.lastAccessTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final JunkInfoCreator CREATOR = new JunkInfoCreator();

    public static final class JunkInfoCreator implements Parcelable.Creator<FileJunkInfo> {

        @Override
        public FileJunkInfo createFromParcel(Parcel parcel) {
            return new FileJunkInfo(parcel);
        }


        @Override
        public FileJunkInfo[] newArray(int size) {
            return new FileJunkInfo[size];
        }


        private JunkInfoCreator() {
        }

    }

    public String path;
    public long size;
    public String name;
    public boolean selected;
    public boolean checked;
    public long modifiedTime;
    public long lastAccessTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.name);
        dest.writeByte(this.selected ? (byte) 1 : 0);
        dest.writeByte(this.checked ? (byte) 1 : 0);
        dest.writeLong(this.modifiedTime);
        dest.writeLong(this.lastAccessTime);
    }

    public final void setPath(String p) {
        this.path = p;
    }

    public final void setName(String p) {
        this.name = p;
    }
}
