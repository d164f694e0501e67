package nc.renaelcrepus.app.util;

// callback receiving two long values and a flag
public interface ValueListener {
    void onValueChanged(long leftValue, long rightValue, boolean fromRemote);
}
