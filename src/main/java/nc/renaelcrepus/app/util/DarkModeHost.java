package nc.renaelcrepus.app.util;

// A screen that switches between its light and dark look.
public interface DarkModeHost {

    boolean isDarkMode();

    void setDarkMode(boolean darkMode);
}
