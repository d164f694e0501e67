/*
 * Sends events to a content provider Uri built from this app's package name. Each send method
 * packs one value into a fresh Bundle and passes it, with the Uri and a loader id, to
 * ArrayUtils.startLoader. The static block fills the path, loader id and key constants from
 * StringDecoder when the class loads, before any method can use them.
 */
package nc.renaelcrepus.app.util;

import android.net.Uri;
import android.os.Bundle;

public final class ContentNotifier {

    public final static String PATH_PREFIX;
    public final static String PATH_TEXT;

    public final static String LOADER_ID_INT;
    public final static String LOADER_ID_TEXT;
    public final static String LOADER_ID_OTHER;

    public final static String KEY_INT;
    public final static String KEY_TEXT;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PATH_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PATH_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LOADER_ID_INT = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LOADER_ID_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
        LOADER_ID_OTHER = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_INT = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Builds the provider Uri for this application's package.
    public final static Uri buildUri() {
        // Joins a StringDecoder prefix, the package name and a StringDecoder suffix;
        // BaseApplication.appContext must already be set, or getPackageName throws
        // NullPointerException.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return uri;
    }

    /**
     * Stores num under KEY_INT; unlike the two text senders, a NullPointerException here, for
     * example from buildUri, is not caught and reaches the caller.
     */
    public final static void sendIntEvent(int num) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INT, num);
        ArrayUtils.startLoader(buildUri(), LOADER_ID_INT, null, bundle);
    }

    public final static void sendTextEvent(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, str);
        // buildUri is called inside the try, so a NullPointerException from it or from startLoader
        // is printed and the event is dropped.
        try {
            ArrayUtils.startLoader(
                    buildUri(), LOADER_ID_TEXT, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public final static void sendOtherEvent(String str) {
        Bundle bundle = new Bundle();
        // Uses KEY_TEXT like sendTextEvent, so only LOADER_ID_OTHER tells the two events apart.
        bundle.putString(KEY_TEXT, str);
        try {
            ArrayUtils.startLoader(buildUri(), LOADER_ID_OTHER, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
