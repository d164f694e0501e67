/*
 * Exposes the current ScanSession in addition to the IdProvider members.
 */
package nc.renaelcrepus.app.util;

public interface ScanController extends IdProvider {
    ScanSession getSession();
}
