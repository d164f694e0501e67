/*
 * Supplies a cached android.graphics.Path for one animated shape. The constructor registers a
 * keyframe animation with the AnimationHost and listens to it, and resolveChildren subscribes to
 * preceding simultaneous trim paths. getPath rebuilds the path only after a change notification
 * has cleared the cache flag.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Path;

import java.util.List;

public class PathContent2 implements Content2, BaseKeyframeAnimation.AnimationListener {
    public final Path path = new Path();
    public final LottieDrawable drawable;
    public final boolean hidden;
    public final String name;
    public final BaseKeyframeAnimation<?, Path> shape;
    public PathContentGroup trimPaths = new PathContentGroup();
    /**
     * True means path already holds the current geometry; getPath sets it and onValueChanged
     * clears it.
     */
    public boolean dirty;

    public PathContent2(LottieDrawable drawable, AnimationHost animationHost, NamedShapePath shapePathd) {
        this.name = shapePathd.name;
        this.hidden = shapePathd.parseable;
        this.drawable = drawable;
        this.shape = shapePathd.pointRange.createAnimation();
        animationHost.addAnimation(shape);
        shape.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        // Clearing the flag makes the next getPath rebuild from the shape's current value, and
        // invalidateSelf asks the drawable to redraw.
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void resolveChildren(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentNode content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Only SIMULTANEOUSLY trim paths are collected, and this object listens to each so
                // trim changes also clear the cache.
                if (trimPath.type == MergeModes.Mode.SIMULTANEOUSLY) {
                    trimPaths.contents.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();

        // A hidden shape still marks the cache valid, so getPath keeps returning the reset, empty
        // path until a value change.
        if (hidden) {
            dirty = true;
            return path;
        }

        path.set(shape.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.applyContentsTo(path);
        dirty = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
