/*
 * Opens the screens shown after a task finishes and defines DoneParam, the Parcelable that carries
 * the task's result to them. launchDonePage picks a one-time promote page or the list page, using
 * a flag kept in an MMKV store plus two special-permission checks; launchPreDonePage opens
 * DonePagePreActivity through startPreActivity. Every launch puts the same two extras, DoneParam
 * and a source string, under EXTRA_PARAM and EXTRA_SOURCE, so receiving activities must read those
 * keys. DoneParam's creator reads its fields back in exactly the order writeToParcel writes them.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.Constants2;
import nc.renaelcrepus.app.util.DonePagePrefs;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class DonePageUtils {

    public static final DonePageUtils INSTANCE = new DonePageUtils();
    /**
     * Extra key for DoneParam, shared by every launch method here.
     */
    public static final String EXTRA_PARAM = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Extra key for the caller-supplied source string, shared by every launch method here.
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set true on each launchDonePage call and never reset in this class.
     */
    public static boolean launched;

    public final void launchDonePage(Activity activity, DoneParam doneParam, String str) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        launched = true;
        if (DonePagePrefs.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MmkvStore store = MmkvStore.FACTORY.create(DonePagePrefs.PREFS_NAME);
        // Defaults to false, so on a fresh store the promote path is still possible.
        boolean promoteShown = store.getBoolean(DonePagePrefs.KEY_PROMOTE_SHOWN, false);
        boolean showPromote;
        // The promote page opens only while the flag is unset and at least one of the two
        // permissions is granted; the flag is then stored as true. Example: first call with
        // SYSTEM_ALERT_WINDOW granted goes to promote and saves true, and the next call goes to
        // the list. With neither granted, the list opens and the flag stays false, so a later call
        // can still show promote.
        if (!promoteShown) {
            // The promote page is shown once, after one of these permissions is granted
            SpecialPermissionManager.Permission[] permissions = {SpecialPermissionManager.Permission.BACKGROUND_START_ACTIVITY, SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW};
            int i = 0;
            boolean anyGranted;
            // Stops at the first granted permission; the bound of 2 matches the array length.
            while (true) {
                if (i >= 2) {
                    anyGranted = false;
                    break;
                }
                SpecialPermissionManager.Permission permission = permissions[i];
                i++;
                if (SpecialPermissionManager.getPermissionState$default(SpecialPermissionManager.INSTANCE, activity, permission, null, 4) == SpecialPermissionManager.Status.GRANTED) {
                    anyGranted = true;
                    break;
                }
            }
            if (!anyGranted) {
                showPromote = false;
            } else {
                store.putBoolean(DonePagePrefs.KEY_PROMOTE_SHOWN, true);
                // Always true here, because this branch is only reached when promoteShown is
                // false.
                showPromote = !promoteShown;
            }
        } else {
            // Always false here, since promoteShown is true on this branch.
            showPromote = !promoteShown;
        }
        if (showPromote) {
            Intent intent = new Intent(activity, DonePagePromoteActivity.class);
            intent.putExtra(EXTRA_PARAM, doneParam);
            intent.putExtra(EXTRA_SOURCE, str);
            // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; together with
            // overridePendingTransition(0, 0) the new page appears without a transition.
            intent.addFlags(65536);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return;
        }
        Intent intent = new Intent(activity, DonePageListActivity.class);
        intent.putExtra(EXTRA_PARAM, doneParam);
        intent.putExtra(EXTRA_SOURCE, str);
        intent.addFlags(65536);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        // Only the list path is logged; the promote path has already returned.
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void launchPreDonePage(Activity activity, DoneParam doneParam, String str) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        startPreActivity(activity, doneParam, str, false, 0);
    }

    /**
     * When z is true the activity is started for a result with i as the request code;
     * launchPreDonePage passes false and 0.
     */
    public final void startPreActivity(Activity activity, DoneParam doneParam, String str, boolean z, int i) {
        Intent intent = new Intent(activity, DonePagePreActivity.class);
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP, so an
        // existing DonePagePreActivity on the task is reused and anything above it is cleared.
        intent.addFlags(603979776);
        intent.putExtra(EXTRA_PARAM, doneParam);
        intent.putExtra(EXTRA_SOURCE, str);
        if (z) {
            activity.startActivityForResult(intent, i);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(0, 0);
    }

    public static final class DoneParam implements Parcelable {

        public static final ParamCreator CREATOR = new ParamCreator(null);
        /**
         * Numeric fields default to -1 and strings to empty, so a param with only title and
         * subtitle set still parcels without nulls.
         */
        public long duration = -1L;
        public long endTime = -1L;
        public long extraTime = -1L;
        public long id = -1L;
        public long startTime = -1L;
        public String subtitle = "";
        public String title = "";
        public int type = -1;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            parcel.writeLong(this.id);
            parcel.writeInt(this.type);
            parcel.writeLong(this.duration);
            parcel.writeString(this.title);
            parcel.writeString(this.subtitle);
            parcel.writeLong(this.startTime);
            parcel.writeLong(this.endTime);
            parcel.writeLong(this.extraTime);
        }

        /**
         * Returns the same instance so calls can be chained, for example new
         * DoneParam().withTitle(a).withSubtitle(b).
         */
        public final DoneParam withTitle(String str) {
            Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.title = str;
            return this;
        }

        public final DoneParam withSubtitle(String str) {
            Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitle = str;
            return this;
        }

        public static final class ParamCreator implements Parcelable.Creator {

            /**
             * The argument is ignored; construction has no side effects.
             */
            public ParamCreator(Constants2 marker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                DoneParam doneParam = new DoneParam();
                doneParam.id = parcel.readLong();
                doneParam.type = parcel.readInt();
                doneParam.duration = parcel.readLong();
                String title = parcel.readString();
                // Null strings read from the parcel become empty, keeping title and subtitle
                // non-null as the defaults are.
                doneParam.title = title == null ? "" : title;
                String subtitle = parcel.readString();
                doneParam.subtitle = subtitle != null ? subtitle : "";
                doneParam.startTime = parcel.readLong();
                doneParam.endTime = parcel.readLong();
                doneParam.extraTime = parcel.readLong();
                return doneParam;
            }

            @Override
            public Object[] newArray(int i) {
                return new DoneParam[i];
            }
        }
    }
}
