package nc.renaelcrepus.app.util;

// The last scale an update listener applied.
public final class ScaleHolder {
    public float value;
}
