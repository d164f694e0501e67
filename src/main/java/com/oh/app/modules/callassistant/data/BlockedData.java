/*
 * Parcelable list of blocked-call records, each a number, a label and a long blockedTime. The
 * outer class writes and reads its items as a typed list through Item.CREATOR. The write order is
 * number, label, blockedTime, and the read order must match it. Unlike BlackListData.Item, Item
 * defines value equality and a matching hashCode, so separately deserialized copies of one record
 * compare equal, which lets list operations such as removeAll find stored records.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import nc.renaelcrepus.app.util.Constants2;

public final class BlockedData implements Parcelable {

    public static final class Item implements Parcelable {

        public static final ItemCreator CREATOR = new ItemCreator(null);

        public static final class ItemCreator implements Parcelable.Creator {

            public ItemCreator(final Constants2 marker) {
            }

            @Override
            public Object createFromParcel(final Parcel parcel) {
                String number = parcel.readString();
                // A null number or label reads back as "".
                String numberOrEmpty = number == null ? "" : number;
                String label = parcel.readString();
                String labelOrEmpty = label != null ? label : "";
                // Read last because writeToParcel writes it after both strings.
                long blockedTime = parcel.readLong();
                return new Item(numberOrEmpty, labelOrEmpty, blockedTime);
            }

            @Override
            public Object[] newArray(final int count) {
                return new Item[count];
            }
        }

        public String label;
        public long blockedTime;
        public final String number;

        public Item(final String number, String label, final long blockedTime) {
            this.number = number;
            this.label = label;
            this.blockedTime = blockedTime;
        }

        @Override
        public boolean equals(final Object other) {
            // Equal when blockedTime, number and label all match; Objects.equals treats two null
            // strings as equal.
            return this == other || other instanceof Item && this.blockedTime == ((Item) other).blockedTime
                    && Objects.equals(this.number, ((Item) other).number) && Objects.equals(this.label, ((Item) other).label);
        }

        @Override
        public int hashCode() {
            // Built from the same three fields as equals, so equal items always hash alike.
            return Objects.hash(this.number, this.label, this.blockedTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            parcel.writeString(this.number);
            parcel.writeString(this.label);
            // Write order is number, label, blockedTime, mirrored in ItemCreator.
            parcel.writeLong(this.blockedTime);
        }
    }

    public static final class BlockedDataCreator implements Parcelable.Creator {

        public BlockedDataCreator(final Constants2 marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            BlockedData blockedData = new BlockedData();
            // Fills the list that the new instance already holds.
            parcel.readTypedList(blockedData.items, Item.CREATOR);
            return blockedData;
        }

        @Override
        public Object[] newArray(final int count) {
            return new BlockedData[count];
        }
    }

    public static final BlockedDataCreator CREATOR = new BlockedDataCreator(null);
    /**
     * Final reference, but the list is changed in place by callers and by readTypedList.
     */
    public final ArrayList<Item> items;

    public BlockedData() {
        this.items = new ArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeTypedList(this.items);
    }
}
