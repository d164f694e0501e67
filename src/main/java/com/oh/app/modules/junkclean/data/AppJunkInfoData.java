/*
 * Wraps a list of AppJunkInfo records so the whole list can travel through an Android Parcel as
 * one object. writeToParcel writes the list as a typed list, and the nested Creator builds a fresh
 * instance and reads that typed list back with AppJunkInfo.CREATOR. Both sides must therefore
 * agree on the element type and order.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.ConstructorMarker;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class AppJunkInfoData implements Parcelable {
    /**
     * Parcelable lookup needs a public static CREATOR field; the null argument only selects the
     * constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    /**
     * Final and created empty, so readers fill this list in place and never replace it.
     */
    public final ArrayList<AppJunkInfo> infos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flags argument is not used; each element is written through its own writeToParcel.
        parcel.writeTypedList(this.infos);
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppJunkInfoData appJunkInfo = new AppJunkInfoData();
            // The new instance's list starts empty, so after this read it holds only the elements
            // that were written.
            parcel.readTypedList(appJunkInfo.infos, AppJunkInfo.CREATOR);
            return appJunkInfo;
        }

        @Override
        public Object[] newArray(int i) {
            return new AppJunkInfoData[i];
        }
    }

}
