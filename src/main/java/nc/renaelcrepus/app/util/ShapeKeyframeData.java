package nc.renaelcrepus.app.util;

// A mask of a layer: its animated path and opacity.
public class ShapeKeyframeData {
    public final PathAnimatableValue path;
    public final IntegerKeyframeContainer opacity;

    public ShapeKeyframeData(PathAnimatableValue path, IntegerKeyframeContainer opacity) {
        this.path = path;
        this.opacity = opacity;
    }
}
