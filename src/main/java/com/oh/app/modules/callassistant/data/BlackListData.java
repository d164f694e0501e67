/*
 * Parcelable container for a list of number and label pairs. writeToParcel writes the items as a
 * typed list, and BlackListDataCreator reads them back through Item.CREATOR. Item writes number
 * then label and reads in that same order, so the two must change together. A null string read
 * back becomes an empty string.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.Constants2;

public final class BlackListData implements Parcelable {

    /**
     * number is fixed at construction; label can be reassigned.
     */
    public static final class Item implements Parcelable {

        /**
         * Used by readTypedList when the outer list is rebuilt.
         */
        public static final ItemCreator CREATOR = new ItemCreator(null);

        public static final class ItemCreator implements Parcelable.Creator {

            /**
             * The argument is ignored; the static fields pass null.
             */
            public ItemCreator(final Constants2 marker) {
            }

            @Override
            public Object createFromParcel(final Parcel parcel) {
                String number = parcel.readString();
                // A null written for number or label reads back as "", so a parceled Item never
                // holds null strings.
                String numberOrEmpty = number == null ? "" : number;
                String label = parcel.readString();
                String labelOrEmpty = label != null ? label : "";
                return new Item(numberOrEmpty, labelOrEmpty);
            }

            @Override
            public Object[] newArray(final int count) {
                return new Item[count];
            }
        }

        public String label;
        public final String number;

        public Item(final String number, String label) {
            this.number = number;
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int flags) {
            // Field order here must match the reads in ItemCreator.createFromParcel.
            parcel.writeString(this.number);
            parcel.writeString(this.label);
        }
    }

    public static final class BlackListDataCreator implements Parcelable.Creator {

        public BlackListDataCreator(final Constants2 marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            BlackListData blackListData = new BlackListData();
            // Fills the list that the new instance already holds.
            parcel.readTypedList(blackListData.items, Item.CREATOR);
            return blackListData;
        }

        @Override
        public Object[] newArray(final int count) {
            return new BlackListData[count];
        }
    }

    public static final BlackListDataCreator CREATOR = new BlackListDataCreator(null);
    public final ArrayList<Item> items;

    public BlackListData() {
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
