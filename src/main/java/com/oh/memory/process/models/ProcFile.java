/*
 * Reads a /proc file once, at construction, and keeps its text in content, so the object can be
 * parcelled and rebuilt later without reading the file again; subclasses such as Status parse that
 * text.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A file under /proc, read whole into {@link #content} when made.
 */
public class ProcFile extends File implements Parcelable {

    public final String content;

    // Reads the whole file at the given path, lines joined by '\n'.
    public static String read(String path) throws IOException {
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // The separator starts empty, so no '\n' comes before the first line and none is added
            // after the last: a file "a\nb\n" yields "a\nb", and an empty file yields "".
            String newLine = "";
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append(newLine).append(line);
                newLine = "\n";
            }
        }
        return output.toString();
    }

    protected ProcFile(String path) throws IOException {
        super(path);
        content = read(path);
    }

    /**
     * Reads the two strings in the order writeToParcel writes them, path first and then content;
     * changing one order without the other swaps the fields.
     */
    protected ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
    }
}
