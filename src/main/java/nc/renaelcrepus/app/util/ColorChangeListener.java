package nc.renaelcrepus.app.util;

// Told the new colour each time an animated background colour changes.
public interface ColorChangeListener {
    void onColorChanged(int color);
}
