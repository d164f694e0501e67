/*
 * Exposes one instance, created when the class is initialised, through INSTANCE. The class
 * declares nothing else.
 */
package nc.renaelcrepus.app.util;

public final class SharedInstance
{
    public static final SharedInstance INSTANCE = new SharedInstance();
}
