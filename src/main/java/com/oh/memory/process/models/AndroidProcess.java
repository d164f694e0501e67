package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import nc.renaelcrepus.app.util.StringDecoder;

/**
 * A basic Android process abstraction.
 *
 */
@SuppressWarnings("unused")
public class AndroidProcess implements Parcelable {

    /** The process name, as defined by Android. This can be the app's package name. */
    public final String processName;

    /** The process id (PID). Can be used to obtain more information about a process. */
    public final int pid;

    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        String processName = null;
        try {
            processName = ProcFile.read(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid))
                    .trim();
        } catch (IOException e) {
        }

        if (TextUtils.isEmpty(processName)) {
            // Fall back to the name in the process stat
            try {
                processName = Stat.forPid(pid).getName();
            } catch (Exception e) {
                throw new IOException(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid));
            }
        }
        this.processName = processName;
    }


    public Status getStatus() throws IOException {
        return new Status(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(processName);
        out.writeInt(pid);
    }

    public static final Parcelable.Creator<AndroidProcess> CREATOR = new Parcelable.Creator<AndroidProcess>() {
        public AndroidProcess createFromParcel(Parcel in) {
            return new AndroidProcess(in);
        }

        public AndroidProcess[] newArray(int size) {
            return new AndroidProcess[size];
        }
    };

    public AndroidProcess(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
    }
}
