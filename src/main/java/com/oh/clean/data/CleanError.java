package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.app.util.StringDecoder;

public final class CleanError implements Parcelable {
    public static final Parcelable.Creator<CleanError> CREATOR = new Parcelable.Creator<CleanError>() {
        @Override
        public CleanError createFromParcel(Parcel p1) {
            return new CleanError(p1);
        }

        @Override
        public CleanError[] newArray(int p1) {
            return new CleanError[p1];
        }
    };

    private CleanError(Parcel parcel) {
        this.code = parcel.readInt();
        String str = parcel.readString();
        this.message = str == null ? "" : str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + "}";
    }

    public int code;
    public String message;

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }
}
