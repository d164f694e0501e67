package nc.renaelcrepus.app.util;

// Told when items of a special clean list were chosen, unchosen or removed.
public interface OnChangeListener {
    void onChanged();
}
