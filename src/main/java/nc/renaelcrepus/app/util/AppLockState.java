package nc.renaelcrepus.app.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

// App lock's settings: the lock type with its PIN or pattern, the security question, whether the
// pattern's path is hidden, when a locked app locks again, the locked apps (with the time each was
// locked) and the lock service's state. Several names stand for the same setting; the callers use
// them interchangeably.
public final class AppLockState {
    // lock types
    private static final int TYPE_PATTERN = 101;
    private static final int TYPE_PIN = 102;

    private static final String STORE_NAME = "app_lock";
    private static final String KEY_LOCK_TYPE = "lock_type";
    private static final String KEY_PIN = "pin";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_SECURITY_QUESTION = "security_question";
    private static final String KEY_PATH_HIDDEN = "path_hidden";
    private static final String KEY_RELOCK_MODE = "relock_mode";
    private static final String KEY_LOCKED_APPS = "locked_apps";
    private static final String KEY_ACTIVE = "service_active";
    private static final String KEY_START_TIME = "first_start_time";

    private AppLockState() {
    }

    private static MmkvStore store() {
        return MmkvStore.FACTORY.create(STORE_NAME);
    }

    // ---- lock type and password

    public static synchronized int getLockMode() {
        return store().getInt(KEY_LOCK_TYPE, TYPE_PATTERN);
    }

    public static int getInputMode() {
        return getLockMode();
    }

    public static synchronized void setLockType(int type) {
        store().putInt(KEY_LOCK_TYPE, type);
    }

    public static void setType(int type) {
        setLockType(type);
    }

    public static synchronized String getPin() {
        return store().getString(KEY_PIN, "");
    }

    public static String getPinPassword() {
        return getPin();
    }

    public static synchronized void setPin(String pin) {
        store().putString(KEY_PIN, pin);
    }

    public static synchronized String getPattern() {
        return store().getString(KEY_PATTERN, "");
    }

    public static String getPatternPassword() {
        return getPattern();
    }

    public static synchronized void setPattern(String pattern) {
        store().putString(KEY_PATTERN, pattern);
    }

    // App lock is on once the password of its lock type is set.
    public static boolean isEnabled() {
        String password = getLockMode() == TYPE_PIN ? getPin() : getPattern();
        return password.length() > 0;
    }

    public static boolean isLocked() {
        return isEnabled();
    }

    public static boolean isLockEnabled() {
        return isEnabled();
    }

    public static boolean isReady() {
        return isEnabled();
    }

    // ---- security question

    public static synchronized String getSecurityQuestion() {
        return store().getString(KEY_SECURITY_QUESTION, "");
    }

    public static synchronized void setSecurityQuestion(String question) {
        store().putString(KEY_SECURITY_QUESTION, question);
    }

    // SecurityQuestionSetActivity saves the answer itself, under its own (hidden) store name and key; read it there.
    public static synchronized String getSecurityAnswer() {
        return MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static boolean hasSecurityQuestion() {
        return getSecurityQuestion().length() > 0 && getSecurityAnswer().length() > 0;
    }

    // The password can be reset through the security question.
    public static boolean canResetPassword() {
        return hasSecurityQuestion();
    }

    // The lock screen's settings menu has something to offer in PIN mode only with a security question.
    public static boolean isSettingsEnabled() {
        return hasSecurityQuestion();
    }

    // ---- the pattern's path (the unlock line) shown or hidden while drawing

    public static synchronized boolean isPathHidden() {
        return store().getBoolean(KEY_PATH_HIDDEN, false);
    }

    public static synchronized void setPathHidden(boolean hidden) {
        store().putBoolean(KEY_PATH_HIDDEN, hidden);
    }

    // The lock screen's menu names this setting by the choice it offers: true while the path is hidden.
    public static boolean isPatternVisible() {
        return isPathHidden();
    }

    public static void setPatternVisible(boolean hidden) {
        setPathHidden(hidden);
    }

    public static boolean isUnlockLineHidden() {
        return isPathHidden();
    }

    public static void setUnlockLineHidden(boolean hidden) {
        setPathHidden(hidden);
    }

    // ---- relock: 1 after the screen turns off, 2 after the app is closed

    public static synchronized int getRelockMode() {
        return store().getInt(KEY_RELOCK_MODE, 1);
    }

    public static synchronized void setRelockMode(int mode) {
        store().putInt(KEY_RELOCK_MODE, mode);
    }

    // ---- locked apps: package name to the time it was locked, in the order they were locked

    public static synchronized LinkedHashMap<String, Long> getLockedApps() {
        LinkedHashMap<String, Long> lockedApps = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(store().getString(KEY_LOCKED_APPS, "{}"));
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String packageName = names.next();
                lockedApps.put(packageName, json.getLong(packageName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lockedApps;
    }

    public static synchronized void saveLockedApps(LinkedHashMap<String, Long> lockedApps) {
        JSONObject json = new JSONObject();
        try {
            for (String packageName : lockedApps.keySet()) {
                json.put(packageName, lockedApps.get(packageName).longValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        store().putString(KEY_LOCKED_APPS, json.toString());
    }

    public static LinkedHashMap<String, Long> getLockedMap() {
        return getLockedApps();
    }

    public static ArrayList<String> getLockedPackages() {
        return new ArrayList<>(getLockedApps().keySet());
    }

    public static int getLockedCount() {
        return getLockedApps().size();
    }

    // The lock service has something to guard once an app is locked.
    public static int getVersion() {
        return getLockedCount();
    }

    public static boolean isLocked(String packageName) {
        return getLockedApps().containsKey(packageName);
    }

    // Locks the given apps, as of now. The guide's bundle keeps its lists under one hidden (empty) key, so its
    // chosen list can also hold its list items: only package names are locked.
    public static synchronized void setKeys(Collection<?> packageNames) {
        LinkedHashMap<String, Long> lockedApps = getLockedApps();
        long now = System.currentTimeMillis();
        for (Object packageName : packageNames) {
            if (packageName instanceof String && !lockedApps.containsKey(packageName)) {
                lockedApps.put((String) packageName, now);
            }
        }
        saveLockedApps(lockedApps);
    }

    // ---- the lock service

    public static synchronized void setActive(boolean active) {
        store().putBoolean(KEY_ACTIVE, active);
    }

    // When the lock service first started; 0 before that.
    public static synchronized long getStartTime() {
        return store().getLong(KEY_START_TIME, 0L);
    }

    public static synchronized void setStartTime(long time) {
        store().putLong(KEY_START_TIME, time);
    }
}
