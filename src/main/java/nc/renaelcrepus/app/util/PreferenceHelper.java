/*
 * Singleton that writes long timestamps into one private SharedPreferences file. The file name and
 * both keys are decoded once in the static initializer. The static context must be assigned before
 * either store method runs, because getContext passes a null context to
 * Preconditions.throwUninitializedPropertyAccessException.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    public static final PreferenceHelper INSTANCE;
    public static final String keyOne;
    public static final String keyTwo;
    public static final String prefsName;
    /**
     * Static, so one assignment serves INSTANCE and every caller.
     */
    public static Context context;

    static {
        prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyOne =    StringDecoder.decode(new byte[]{}, new byte[]{});
        keyTwo =    StringDecoder.decode(new byte[]{}, new byte[]{});
        PreferenceHelper instance = new PreferenceHelper();
        INSTANCE = instance;
    }

    public final Context getContext() {
        Context context = PreferenceHelper.context;
        if (context == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return context;
    }

    /**
     * Writes under keyTwo, while storeTimeStampTwo writes under keyOne.
     */
    public final void storeTimeStampOne(long timestamp) {
        SharedPreferences.Editor editor = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(keyTwo, timestamp);
        // apply queues the write asynchronously and reports no result, unlike commit, which blocks
        // and returns success.
        editor.apply();
    }

    public final void storeTimeStampTwo(long timestamp) {
        SharedPreferences.Editor editor = this.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(keyOne, timestamp);
        editor.apply();
    }


}
