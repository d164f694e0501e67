/*
 * Each callback passes the delegate's value to the tracker. Close, guide, scan, cancel and confirm
 * log it at info level, and dismiss logs it at debug level, so a dismissal can be told apart from
 * an action the user picked.
 */
package nc.renaelcrepus.app.util;

// Logs what the user did with a prompt that MainActivity shows (on start, or picked from ToolRouter).
public final class ToolCallback implements PromptListener {
    @Override
    public void onClose(BaseDelegate delegate) {
        Tracker.INSTANCE.logInfo(delegate.getValue());
    }

    @Override
    public void onGuide(BaseDelegate delegate) {
        Tracker.INSTANCE.logInfo(delegate.getValue());
    }

    @Override
    public void onScan(BaseDelegate delegate) {
        Tracker.INSTANCE.logInfo(delegate.getValue());
    }

    @Override
    public void onCancel(BaseDelegate delegate) {
        Tracker.INSTANCE.logInfo(delegate.getValue());
    }

    @Override
    public void onConfirm(BaseDelegate delegate) {
        Tracker.INSTANCE.logInfo(delegate.getValue());
    }

    @Override
    public void onDismiss(BaseDelegate delegate) {
        Tracker.INSTANCE.logDebug(delegate.getValue());
    }
}
