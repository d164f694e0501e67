/*
 * Reads a cgroup file through ProcFile, parses each newline-separated line into a ControlGroup,
 * and lets callers look up the group bound to a named controller. It can be sent through a Parcel
 * with its path, raw content and parsed groups.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

import nc.renaelcrepus.app.util.StringDecoder;

/**
 * A process cgroup file, parsed into one {@link ControlGroup} per line.
 */
public final class Cgroup extends ProcFile {

    public final ArrayList<ControlGroup> groups;

    public Cgroup(String procFile) throws IOException {
        super(procFile);
        final String lines[] = content.split("\n");
        groups = new ArrayList<>();
        for (String line : lines) {
            // Lines that ControlGroup cannot parse, such as a blank line, are skipped, so groups
            // may hold fewer entries than there are lines.
            try {
                groups.add(new ControlGroup(line));
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAbsolutePath());
        out.writeString(content);
        out.writeTypedList(groups);
    }

    public static final Parcelable.Creator<Cgroup> CREATOR = new Creator<Cgroup>() {
        @Override
        public Cgroup createFromParcel(Parcel source) {
            return new Cgroup(source);
        }

        @Override
        public Cgroup[] newArray(int size) {
            return new Cgroup[size];
        }
    };

    private Cgroup(Parcel in) {
        super(in);
        groups = in.createTypedArrayList(ControlGroup.CREATOR);
    }


    /**
     * Returns the first group whose controller list, split on a separator, has an exact match for
     * subsystem; returns null when no group matches.
     */
    public ControlGroup findBySubsystem(String subsystem) {
        for (ControlGroup group : groups) {
            final String[] subsystems;
            subsystems = group.controllers.split(StringDecoder.decode(new byte[]{-79}, new byte[]{}));
            for (String aSubsystem : subsystems) {
                if (aSubsystem.equals(subsystem)) {
                    return group;
                }
            }
        }
        return null;
    }

}
