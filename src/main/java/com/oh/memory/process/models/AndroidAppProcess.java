/*
 * Builds a process record from a pid. The pid is accepted only when the process name matches
 * PID_PATTERN and a file named after the package exists in a directory given by
 * StringDecoder.decode; otherwise the constructor throws ProcessNotFoundException. Foreground
 * state and priority come from the cgroup file when the cgroup path checked at class load exists,
 * and from the stat and status files otherwise. Instances travel through a Parcel with both values
 * appended after the base fields.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import nc.renaelcrepus.app.util.ProcessScanner;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * Represents an Android app process.
 * <p/>
 * Provides some extra info that is available for Android app processes,
 * including package info, foreground state, etc.
 *
 */
public class AndroidAppProcess extends AndroidProcess {

    /**
     * Checked once at class load; it picks the cgroup branch or the stat branch for every
     * instance.
     */
    public static final boolean CGROUP_EXISTS = new File(StringDecoder.decode(new byte[]{}, new byte[]{})).exists();
    public static final Pattern PID_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /** true, if the process is running in foreground, false otherwise */
    public final boolean isForeground;
    public final int priority;

    public AndroidAppProcess(int pid) throws ProcessNotFoundException, IOException {
        super(pid);
        if (processName != null && PID_PATTERN.matcher(processName).matches()
                && new File(StringDecoder.decode(new byte[]{}, new byte[]{}), getPackageName()).exists()) {

            boolean isForeground;
            int priority;
            if (CGROUP_EXISTS) {
                final Cgroup cgroup = new Cgroup(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid));
                final ControlGroup cpuGroup = cgroup.findBySubsystem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final ControlGroup cpusetroup = cgroup.findBySubsystem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Both subsystem entries are required, and the cpu path must contain a marker
                // string; if any of these is missing, the process counts as not found.
                if (cpusetroup == null
                        || cpuGroup == null
                        || !cpuGroup.cgroupPath.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    throw new ProcessNotFoundException(pid);
                }
                // Foreground is true exactly when the cpuset path lacks a marker string.
                isForeground = !cpusetroup.cgroupPath.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Priority is parsed from the second piece of the split cpu path; a missing piece
                // or a non-number falls back to the priority in the status file.
                try {
                    final String[] p = cpuGroup.cgroupPath.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    priority = Integer.parseInt(p[1].replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                } catch (Exception e) {
                    priority = getStatus().getPriority();
                }
                ProcessScanner.log(StringDecoder.decode(new byte[]{}, new byte[]{}), processName, pid, priority, isForeground, cpuGroup.toString(), cpusetroup.toString());
            } else {
                final Stat stat = Stat.forPid(this.pid);
                final Status status = getStatus();
                // The process counts as foreground when field index 40 of the split stat content
                // parses to 0; a shorter array or a non-numeric field throws out of the
                // constructor.
                isForeground = Integer.parseInt(stat.fields[40]) ==
                        (0);
                priority = status.getPriority();
                ProcessScanner.log(StringDecoder.decode(new byte[]{}, new byte[]{}), processName, pid, priority, isForeground);
            }

            this.isForeground = isForeground;
            this.priority = priority;
        } else {
            throw new ProcessNotFoundException(pid);
        }
    }


    public String getPackageName() {
        // Returns the text before the first separator; a name without a separator is returned
        // whole.
        final String[] s = processName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return s[0];
    }


    /**
     * Writes the name and pid in the same order as the base class, then the two added values,
     * matching the order in which the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(processName);
        out.writeInt(pid);
        out.writeByte((byte) (isForeground ? 1 : 0));
        out.writeInt(priority);

    }

    public static final Parcelable.Creator<AndroidAppProcess> CREATOR = new Parcelable.Creator<AndroidAppProcess>() {
        public AndroidAppProcess createFromParcel(Parcel in) {
            return new AndroidAppProcess(in);
        }

        public AndroidAppProcess[] newArray(int size) {
            return new AndroidAppProcess[size];
        }
    };

    public AndroidAppProcess(Parcel in) {
        super(in);
        isForeground = in.readByte() != 0;
        priority = in.readInt();

    }

    @SuppressWarnings("unused")
    public static final class ProcessNotFoundException extends Exception {
        public ProcessNotFoundException(int pid) {
            super(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), pid));
        }
    }
}
