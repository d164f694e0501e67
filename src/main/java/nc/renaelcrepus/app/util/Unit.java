package nc.renaelcrepus.app.util;

// The single value returned by actions that have nothing to return.
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
