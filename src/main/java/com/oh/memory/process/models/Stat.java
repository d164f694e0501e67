/*
 * Reads a stat file through ProcFile and keeps its content split into a fields array; forPid
 * formats a pid into a path pattern to locate the file. getName cleans field 1, and the object can
 * be sent through a Parcel with its path, content and fields.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

import nc.renaelcrepus.app.util.StringDecoder;

/**
 * A process stat file, split into its fields.
 */
public final class Stat extends ProcFile {

    public final String[] fields;

    public Stat(String procFile) throws IOException {
        super(procFile);
        fields = content.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @SuppressWarnings("WeakerAccess")
    public static Stat forPid(int pid) throws IOException {
        return new Stat(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid));
    }

    public String getName() {
        // Strips two marker strings from the second field; this throws when the content split into
        // fewer than two fields.
        return fields[1].replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
        // Fields are written last, after path and content, and the Parcel constructor reads them
        // after the superclass part.
        out.writeStringArray(fields);
    }

    public static final Parcelable.Creator<Stat> CREATOR = new Creator<Stat>() {

        @Override
        public Stat createFromParcel(Parcel source) {
            return new Stat(source);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };

    private Stat(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }
}
