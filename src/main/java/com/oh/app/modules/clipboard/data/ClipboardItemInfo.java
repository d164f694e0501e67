/*
 * Immutable clipboard entry that pairs the copied text with a long timestamp, and is parcelable so
 * it can travel in intent extras. writeToParcel writes the timestamp and then the text, and
 * CREATOR's createFromParcel reads them back in that same order before calling the constructor, so
 * changing the order on either side would misread the parcel. Equality and hash cover both fields,
 * so the same text copied at two different times gives two distinct entries.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ClipboardItemInfo implements Parcelable {
    public static final ClipboardItemInfoCreator CREATOR = new ClipboardItemInfoCreator(null);
    public final String content;
    public final long timestamp;

    /**
     * The timestamp comes first here, matching the order in the parcel.
     */
    public ClipboardItemInfo(final long timestamp, final String content) {
        super();
        this.timestamp = timestamp;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ClipboardItemInfo) {
                final ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo) o;
                // Timestamps must match exactly, and content goes through areEqual so that null
                // content can be compared.
                return this.timestamp == clipboardItemInfo.timestamp && Preconditions.areEqual(this.content, clipboardItemInfo.content);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        final int hashCode = Long.hashCode(this.timestamp);
        final String content = this.content;
        int hashCode2;
        if (content == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = content.hashCode();
        }
        // Combines the fields with the usual factor of 31. For example, timestamp 1 hashes to 1
        // and null content to 0, which gives 1 * 31 + 0 = 31.
        return hashCode * 31 + hashCode2;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.content + ')';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.content);
    }

    public static final class ClipboardItemInfoCreator implements Parcelable.Creator<ClipboardItemInfo> {
        public ClipboardItemInfoCreator(final ConstructorMarker marker) {
        }

        @Override
        public ClipboardItemInfo createFromParcel(final Parcel parcel) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final long long1 = parcel.readLong();
            // Null content written by writeString comes back as null here, and the constructor
            // accepts it.
            final String string = parcel.readString();
            return new ClipboardItemInfo(long1, string);
        }

        @Override
        public ClipboardItemInfo[] newArray(final int n) {
            return new ClipboardItemInfo[n];
        }
    }
}
