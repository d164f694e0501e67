/*
 * Keeps the recording switch, the user's consent and the last recorded text in a key-value store,
 * and the history as a parcelable under another key of a store with the same name. Recording needs
 * both the switch on (the default) and consent (off by default); each new text goes to the front
 * of the history, and then the one change listener is told, outside the lock. Clearing empties the
 * system clipboard and forgets the last text, so the same text can be recorded again later.
 */
package nc.renaelcrepus.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

// The clipboard manager: records what is on the clipboard (read while one of the app's windows has
// focus, as Android allows) into a stored history, and clears the clipboard.
public final class ResultTracker {
    public static final ResultTracker INSTANCE = new ResultTracker();

    public static final String STORE_NAME = "clipboard";
    public static final String KEY_ENABLED = "record_enabled";
    public static final String agreedKey = "agreed";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_LAST_CONTENT = "last_content";

    public static final KeyValueStore preferences = KeyValueStore.Companion.createStore(STORE_NAME);

    // runs when a new clipboard text was recorded
    private Function0<Unit> changeListener;

    private ResultTracker() {
    }

    public final boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, true);
    }

    public final boolean isAgreed() {
        return preferences.getBoolean(agreedKey, false);
    }

    /**
     * Reads a fresh copy on each call; an absent history comes back as an empty list, so callers
     * can add to it and save it.
     */
    public final synchronized ClipboardInfo getData() {
        ClipboardInfo data = MmkvStore.FACTORY.create(STORE_NAME)
                .getParcelable(KEY_ITEMS, ClipboardInfo.class, null);
        return data != null ? data : new ClipboardInfo(new ArrayList<>());
    }

    private void saveData(ClipboardInfo data) {
        MmkvStore.FACTORY.create(STORE_NAME).putParcelable(KEY_ITEMS, data);
    }

    public final String getLastContent() {
        return preferences.getString(KEY_LAST_CONTENT, "");
    }

    // Records a text, or the clipboard's current text when null, unless it is empty or was the last one recorded.
    public final void record(String text) {
        if (!isEnabled() || !isAgreed()) {
            return;
        }
        // With null the clipboard is read here; an empty clipboard gives "" and the call ends
        // below.
        if (text == null) {
            text = getClipboardText();
        }
        Function0<Unit> listener;
        // Checking the last text, saving it and adding the item happen under one lock, so two
        // calls with the same text record it once.
        synchronized (this) {
            if (text.isEmpty() || text.equals(getLastContent())) {
                return;
            }
            preferences.putString(KEY_LAST_CONTENT, text);
            ClipboardInfo data = getData();
            data.items.add(0, new ClipboardItemInfo(System.currentTimeMillis(), text));
            saveData(data);
            listener = changeListener;
        }
        // Called after the lock is let go, so the listener runs without holding the tracker.
        if (listener != null) {
            listener.invoke();
        }
    }

    // Keeps one listener (the screen showing the history) and checks the clipboard now.
    public final void addOnChangeListener(Function0<Unit> listener) {
        synchronized (this) {
            changeListener = listener;
        }
        record(null);
    }

    public final synchronized void remove(ClipboardItemInfo item) {
        ClipboardInfo data = getData();
        // Saves only when the item was in the list; removal goes by the item's equals.
        if (data.items.remove(item)) {
            saveData(data);
        }
    }

    public final String formatTime(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    public final String getClipboardText() {
        ClipboardManager clipboard = clipboardManager();
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(BaseApplication.appContext);
        return text == null ? "" : text.toString();
    }

    // Empties the system clipboard; the recorded history stays.
    public final void clear() {
        ClipboardManager clipboard = clipboardManager();
        if (clipboard != null) {
            // clearPrimaryClip exists from API 28; older versions get an empty plain-text clip
            // instead.
            if (Build.VERSION.SDK_INT >= 28) {
                clipboard.clearPrimaryClip();
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            }
        }
        preferences.putString(KEY_LAST_CONTENT, "");
    }

    /**
     * refresh, reset and track each do only what clear does.
     */
    public final void refresh() {
        clear();
    }

    public final void reset() {
        clear();
    }

    public final void track() {
        clear();
    }

    private static ClipboardManager clipboardManager() {
        return (ClipboardManager) BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
