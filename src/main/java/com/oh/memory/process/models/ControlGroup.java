/*
 * Holds one parsed cgroup line as a hierarchy number, a controller list and a path, built either
 * by splitting the line or by reading back from a Parcel.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import nc.renaelcrepus.app.util.StringDecoder;

public class ControlGroup implements Parcelable {

    /** hierarchy number */
    public final int hierarchyId;

    /** controllers bound to this group */
    public final String controllers;

    /** control group */
    public final String cgroupPath;

    public ControlGroup(String line) {
        // The first piece must parse as an int and at least three pieces must exist, or this
        // throws; Cgroup catches that and skips the line. Pieces after the third are ignored.
        final String[] s = line.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        hierarchyId = Integer.parseInt(s[0]);
        controllers = s[1];
        cgroupPath = s[2];
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), hierarchyId, controllers, cgroupPath);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: hierarchy id, controllers, then
        // path.
        dest.writeInt(this.hierarchyId);
        dest.writeString(this.controllers);
        dest.writeString(this.cgroupPath);
    }

    public ControlGroup(Parcel in) {
        this.hierarchyId = in.readInt();
        this.controllers = in.readString();
        this.cgroupPath = in.readString();
    }

    public static final Parcelable.Creator<ControlGroup> CREATOR = new Parcelable.Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel source) {
            return new ControlGroup(source);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };
}
