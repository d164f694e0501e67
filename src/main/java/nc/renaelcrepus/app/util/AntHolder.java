/*
 * Holds one static, mutable reference to an IAppCleanService shared across the process.
 */
package nc.renaelcrepus.app.util;

public final class AntHolder {

    public static IAppCleanService instance;
}
