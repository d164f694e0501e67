package nc.renaelcrepus.app.util;

// A bone of the skeleton data: its place in the hierarchy and its setup pose relative to the parent.
public class Bone {
    public final int index;
    public final String name;
    public final Bone parent;
    public float x;
    public float y;
    public float rotation;
    public float scaleX = 1;
    public float scaleY = 1;

    public Bone(int index, String name, Bone parent) {
        this.index = index;
        this.name = name;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return name;
    }
}
