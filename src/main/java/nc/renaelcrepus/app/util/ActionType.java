package nc.renaelcrepus.app.util;

// The payloads an adapter passes with a range change, telling the holders what changed.
public enum ActionType {
    // a sub item was removed
    REM_SUB_ITEM,
    // the selection changed
    SELECTION
}
