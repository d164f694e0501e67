package nc.renaelcrepus.app.util;

/** A scanning screen whose exit prompt asks first while the scan runs. */
public interface ScanStatus {
    boolean isScanDone();

    void setScanDone(boolean done);
}
