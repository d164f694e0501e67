package nc.renaelcrepus.app.util;

public class Slot {
    public final int index;
    public final Skeleton skeleton;
    public final String name;
    public final Color2 color = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    public Color2 darkColor;
    public Bone skeletonBone;
    public String attachmentName;
    public BlendMode blendMode = BlendMode.normal;
    // In a skeleton: the setup slot of the skeleton data this one was made from, its posed bone and what it shows.
    public Slot data;
    public Transform transform;
    public NamedShape attachment;

    public Slot(int index, String name, Skeleton skeleton) {
        if (index < 0) {
            throw new IllegalArgumentException("index must be >= 0.");
        } else if (name == null) {
            throw new IllegalArgumentException("name cannot be null.");
        } else {
            this.index = index;
            this.name = name;
            this.skeleton = skeleton;
        }
    }

    @Override
    public String toString() {
        return this.name;
    }
}
