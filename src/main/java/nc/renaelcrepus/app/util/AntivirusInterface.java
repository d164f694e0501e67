package nc.renaelcrepus.app.util;

// An antivirus screen that can show the exit confirmation dialog: remembers whether it is showing.
public interface AntivirusInterface {
    boolean isDialogShowing();

    void setDialogShowing(boolean showing);
}
