/*
 * Parcelable wrapper that carries a whole list of clipboard entries between components.
 * writeToParcel writes the list with writeTypedList, and the Parcel constructor, reached through
 * CREATOR, reads it back element by element with ClipboardItemInfo.CREATOR, so the element format
 * is defined entirely by ClipboardItemInfo. Equality and hash depend only on the list.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class ClipboardInfo implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it unparcels. The marker argument
     * is unused because the constructor body is empty.
     */
    public static final ClipboardInfoCreator CREATOR = new ClipboardInfoCreator(null);
    public final ArrayList<ClipboardItemInfo> items;

    public ClipboardInfo(final ArrayList<ClipboardItemInfo> list) {
        super();
        this.items = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof ClipboardInfo && Preconditions.areEqual(this.items, ((ClipboardInfo) o).items));
    }

    @Override
    public int hashCode() {
        ArrayList<ClipboardItemInfo> items = this.items;
        int hashCode;
        // A null list hashes to 0, so hashCode never throws.
        if (items == null) {
            hashCode = 0;
        } else {
            hashCode = items.hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ')';
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }

    public ClipboardInfo(final Parcel parcel) {
        super();
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each element is rebuilt through ClipboardItemInfo.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);
    }

    public static final class ClipboardInfoCreator implements Parcelable.Creator<ClipboardInfo> {
        public ClipboardInfoCreator(final ConstructorMarker marker) {
        }

        @Override
        public ClipboardInfo createFromParcel(final Parcel parcel) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ClipboardInfo(parcel);
        }

        @Override
        public ClipboardInfo[] newArray(final int n) {
            return new ClipboardInfo[n];
        }
    }
}
