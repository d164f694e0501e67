/*
 * Reads a statm file from a given path through ProcFile and keeps its content split into a fields
 * array, which callers index directly. It can be sent through a Parcel with its path, content and
 * fields, with the fields read back after the superclass part.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import nc.renaelcrepus.app.util.StringDecoder;

/**
 * A process statm file, split into its fields.
 */
@SuppressWarnings("unused")
public final class Statm extends ProcFile {

    public final String[] fields;

    public Statm(String procFile) throws IOException {
        super(procFile);
        fields = content.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
        out.writeStringArray(fields);
    }

    public static final Parcelable.Creator<Statm> CREATOR = new Creator<Statm>() {

        @Override
        public Statm createFromParcel(Parcel source) {
            return new Statm(source);
        }

        @Override
        public Statm[] newArray(int size) {
            return new Statm[size];
        }
    };

    private Statm(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }
}
