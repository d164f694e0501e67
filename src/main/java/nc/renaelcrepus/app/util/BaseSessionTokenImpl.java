/*
 * Identifies a remote caller by value. Two tokens are equal when package name, pid and uid all
 * match, and hashCode hashes the same three fields, so tokens work as map keys.
 */
package nc.renaelcrepus.app.util;

import android.text.TextUtils;

import java.util.Objects;

// A remote user known by its package, pid and uid.
public class BaseSessionTokenImpl implements SessionTokenImpl {
    public final String packageName;
    public final int pid;
    public final int uid;

    public BaseSessionTokenImpl(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BaseSessionTokenImpl)) {
            return false;
        }
        BaseSessionTokenImpl that = (BaseSessionTokenImpl) other;
        // TextUtils.equals lets a null package name match another null.
        return TextUtils.equals(packageName, that.packageName) && pid == that.pid && uid == that.uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, pid, uid);
    }
}
