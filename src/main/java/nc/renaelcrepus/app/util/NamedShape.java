package nc.renaelcrepus.app.util;

// Something a skeleton slot can show (a region, a mesh, a clipping polygon...), known by its name.
public abstract class NamedShape {
    public final String name;

    public NamedShape(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
