package nc.renaelcrepus.app.util;

// An attachment that shows another skeleton; the renderer draws nothing for it.
public class NestedSkeletonAttachment extends NamedShape {
    public NestedSkeletonAttachment(String name) {
        super(name);
    }
}
