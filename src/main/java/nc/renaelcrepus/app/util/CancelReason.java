package nc.renaelcrepus.app.util;

// Why a stream was cancelled.
public enum CancelReason {
    CANCEL
}
