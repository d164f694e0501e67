/*
 * Callback reporting either cancellation or a result code with text.
 */
package nc.renaelcrepus.app.util;

public interface ResultCallback {
    void onCancel();

    void onResult(int i, String str);
}
