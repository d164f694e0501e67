/*
 * An empty final class that declares no members.
 */
package nc.renaelcrepus.app.util;

public final class Constants2 {
}
