/*
 * Wraps a named MMKV key-value store, built through a static factory from a shared application
 * context that must be set first. The first construction initializes MMKV once under a lock, and
 * each instance then opens its own store in single- or multi-process mode. Each write or removal
 * goes to MMKV and then notifies the content resolver at a URI built from the store name and key,
 * which registerObserver listens on. Once past the argument checks, each store operation catches
 * any Throwable, so reads fall back to the caller's default and writes fail silently.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Parcelable;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    /**
     * The only Companion instance, created in the static block.
     */
    public static final Companion FACTORY;
    // the same factory under the name other callers use
    public static final Companion Companion;
    /**
     * Volatile so the unlocked check in the constructor sees a write made by another thread under
     * LOCK.
     */
    public static volatile boolean initialized;
    /**
     * Guards the one-time MMKV initialization.
     */
    public static final Object LOCK;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public final Context context;
    public final String name;
    /**
     * Stays null if opening the store threw; writes then skip MMKV, and reads return their
     * defaults.
     */
    public MMKV mmkv;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        FACTORY = new Companion(null);
        Companion = FACTORY;
        LOCK = new Object();
    }

    public static final class Companion {
        /**
         * Opens the named store in single-process mode using appContext.
         */
        public final MmkvStore create(String str) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context appContext = MmkvStore.appContext;
            Preconditions.checkNotNull(appContext);
            return new MmkvStore(appContext, str, false, null);
        }

        /**
         * Same as create, but passes true so the constructor opens the store in multi-process
         * mode.
         */
        public final MmkvStore createMultiProcess(String str) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Context appContext = MmkvStore.appContext;
            Preconditions.checkNotNull(appContext);
            return new MmkvStore(appContext, str, true, null);
        }

        /**
         * Listens on the same URI the writers notify, built from store name and key, so store
         * "prefs" with key "count" gives the path "prefs/count". The true flag also delivers
         * changes for descendant URIs.
         */
        public final void registerObserver(String str, String str2, ContentObserver contentObserver) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(contentObserver, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The appContext check sits inside the try, so a missing context here is swallowed and
            // nothing is registered, unlike in create.
            try {
                Context appContext = MmkvStore.appContext;
                Preconditions.checkNotNull(appContext);
                ContentResolver contentResolver = appContext.getContentResolver();
                if (contentResolver != null) {
                    ValueNotifyProvider.Companion companion = ValueNotifyProvider.Companion;
                    Context appContext2 = MmkvStore.appContext;
                    Preconditions.checkNotNull(appContext2);
                    contentResolver.registerContentObserver(companion.buildUri(appContext2, str + '/' + str2), true, contentObserver);
                }
            } catch (Throwable th) {
            }
        }

        // other names callers use for create
        public final MmkvStore get(String name) {
            // Both aliases open a single-process store.
            return create(name);
        }

        public final MmkvStore getStore(String name) {
            return create(name);
        }

        public Companion(ConstructorMarker constructorMarker) {
        }
    }

    /**
     * z picks multi-process mode; the marker argument is not read.
     */
    public MmkvStore(Context context, String str, boolean z, ConstructorMarker constructorMarker) {
        this.context = context;
        this.name = str;
        // Double-checked locking: the outer test skips the lock after the first init, and the
        // inner test stops a second thread that was waiting on LOCK from initializing again.
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    try {
                        MMKV.initialize(this.context);
                    } catch (Throwable th) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                    }
                    // Set even when initialize threw, so initialization is attempted only once and
                    // later constructors go straight to opening their store.
                    initialized = true;
                }
            }
        }
        // If opening throws, mmkv keeps its default null and the store behaves as empty.
        try {
            // mode 2 is multi-process, mode 1 is single-process
            this.mmkv = z ? MMKV.mmkvWithID(this.name, 2) : MMKV.mmkvWithID(this.name, 1);
        } catch (Throwable th2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th2);
        }
    }

    public final void putParcelable(String str, Parcelable parcelable) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(parcelable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.encode(str, parcelable);
            }
            // The notification is sent even when mmkv is null, so observers hear about writes that
            // never reached the store.
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                // The key is appended to the store name, so the same key in two stores notifies
                // different URIs.
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns str2 when the store is closed, the key is missing, MMKV yields null, or a read error
     * is thrown; str2 itself may be null.
     */
    public final String getString(String str, String str2) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                String string = mmkv2.getString(str, str2);
                if (string != null) {
                    return string;
                }
            }
        } catch (Throwable unused) {
        }
        return str2;
    }

    /**
     * t serves both as MMKV's own default and as the fallback when decoding returns null or
     * throws, so a missing key with a null t returns null.
     */
    public final <T extends Parcelable> T getParcelable(String str, Class<T> cls, T t) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(cls, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                T parcelable = mmkv2.decodeParcelable(str, cls, t);
                return parcelable != null ? parcelable : t;
            }
        } catch (Throwable unused) {
        }
        return t;
    }

    /**
     * Follows the same write-then-notify order as putParcelable; the notification path is name
     * plus '/' plus key.
     */
    public final void putLong(String str, long j) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.putLong(str, j);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Primitive results need no null check; only a closed store or an exception returns j.
     */
    public final long getLong(String str, long j) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                return mmkv2.getLong(str, j);
            }
        } catch (Throwable unused) {
        }
        return j;
    }

    public final void putInt(String str, int i) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.putInt(str, i);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns i on the same failures as getLong.
     */
    public final int getInt(String str, int i) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                return mmkv2.getInt(str, i);
            }
        } catch (Throwable unused) {
        }
        return i;
    }

    /**
     * Writes and notifies like the other put methods.
     */
    public final void putBoolean(String str, boolean z) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.putBoolean(str, z);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns z when the store is closed or the read throws.
     */
    public final boolean getBoolean(String str, boolean z) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                return mmkv2.getBoolean(str, z);
            }
        } catch (Throwable unused) {
        }
        return z;
    }

    /**
     * Unlike getString's default, the value must be non-null, because the argument check throws
     * before the try.
     */
    public final void putString(String str, String str2) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.putString(str, str2);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Notifies observers after removing, so listeners see deletions the same way they see writes;
     * a missing key still triggers the notification.
     */
    public final void remove(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            MMKV mmkv2 = this.mmkv;
            if (mmkv2 != null) {
                mmkv2.removeValueForKey(str);
            }
            ContentResolver contentResolver = this.context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(ValueNotifyProvider.Companion.buildUri(this.context, this.name + '/' + str), null);
            }
        } catch (Throwable unused) {
        }
    }
}
