package nc.renaelcrepus.app.util;

// Where references get their targets; the default factory hands each reference back as its own target.
public final class Reflection {
    public static final Reflection factory = new Reflection();
}
