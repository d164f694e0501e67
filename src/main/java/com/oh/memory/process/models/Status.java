package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * A process status file (/proc/[pid]/status), read as its lines of "Name:\tvalue".
 */
public final class Status extends ProcFile {

    public Status(String procFile) throws IOException {
        super(procFile);
    }

    private Status(Parcel in) {
        super(in);
    }

    // The first value of the line starting with the given field name, or null.
    private String getValue(String fieldName) {
        for (String line : content.split("\n")) {
            if (line.startsWith(fieldName + ":")) {
                String[] values = line.substring(fieldName.length() + 1).trim().split("\\s+");
                return values[0];
            }
        }
        return null;
    }

    // The process's real uid, which AndroidAppProcess keeps as its priority; -1 when missing.
    public int getPriority() {
        try {
            return Integer.parseInt(getValue("Uid"));
        } catch (Exception e) {
            return -1;
        }
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {

        @Override
        public Status createFromParcel(Parcel source) {
            return new Status(source);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
