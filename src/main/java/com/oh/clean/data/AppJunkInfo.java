package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppJunkInfo extends FileJunkInfo {
    public String appName;
    public String packageName;

    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        @Override
        public AppJunkInfo createFromParcel(Parcel p1) {
            return new AppJunkInfo(p1);
        }

        @Override
        public AppJunkInfo[] newArray(int p1) {
            return new AppJunkInfo[p1];
        }
    };

    public AppJunkInfo() {
        this.appName = "";
        this.packageName = "";
    }

    public AppJunkInfo(AppJunkInfo o) {
        super(o);
        appName = o.appName;
        packageName = o.packageName;
    }

    public AppJunkInfo(Parcel parcel) {
        super(parcel);
        String str = parcel.readString();
        appName = str == null ? "" : str;
        str = parcel.readString();
        packageName = str == null ? "" : str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(appName);
        parcel.writeString(packageName);
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
