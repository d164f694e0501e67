/*
 * The constructor turns each property of the shape into a keyframe animation, adds it to the layer
 * and listens to it. Any change marks the cached path stale and asks the drawable to redraw. The
 * next getPath call rebuilds the path and then applies the simultaneous trim paths collected by
 * resolveChildren.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

// The path of a star or a polygon: its points around the position, at the outer (and, for a star, the inner)
// radius, turned by the rotation; drawn with straight edges.
public class ShapePathContent implements Content2, BaseKeyframeAnimation.AnimationListener {
    private final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;
    public final ShapeContent2.ShapeType type;
    public final boolean hidden;
    public final BaseKeyframeAnimation<?, Float> pointsAnimation;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final BaseKeyframeAnimation<?, Float> rotationAnimation;
    public final BaseKeyframeAnimation<?, Float> innerRadiusAnimation;
    public final BaseKeyframeAnimation<?, Float> outerRadiusAnimation;
    public final PathContentGroup trimPaths = new PathContentGroup();
    private boolean pathValid;

    public ShapePathContent(LottieDrawable drawable, AnimationHost layer, ShapeContent2 shape) {
        this.drawable = drawable;
        this.name = shape.name;
        this.type = shape.type;
        this.hidden = shape.hidden;
        pointsAnimation = shape.points.createAnimation();
        positionAnimation = shape.position.createAnimation();
        rotationAnimation = shape.rotation.createAnimation();
        outerRadiusAnimation = shape.outerRadius.createAnimation();
        // Polygons have no inner radius animation; the null is skipped when the animations are
        // registered below.
        innerRadiusAnimation = type == ShapeContent2.ShapeType.STAR ? shape.innerRadius.createAnimation() : null;
        BaseKeyframeAnimation<?, ?>[] all = {pointsAnimation, positionAnimation, rotationAnimation,
                outerRadiusAnimation, innerRadiusAnimation};
        for (BaseKeyframeAnimation<?, ?> animation : all) {
            if (animation != null) {
                layer.addAnimation(animation);
                animation.listeners.add(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        // Only marks the path stale; the rebuild waits for the next getPath call.
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveChildren(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        for (ContentNode content : contentsBefore) {
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).type == MergeModes.Mode.SIMULTANEOUSLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                trimPaths.contents.add(trimPath);
                trimPath.listeners.add(this);
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathValid) {
            return path;
        }
        path.reset();
        // A hidden shape yields an empty path, which is cached as well.
        if (hidden) {
            pathValid = true;
            return path;
        }
        // A fractional count is floored, so 5.7 points draws 5. With 0 points the step is
        // infinite, but the loop never runs and the path stays empty.
        int corners = (int) Math.floor(pointsAnimation.getValue());
        boolean star = type == ShapeContent2.ShapeType.STAR;
        int vertices = star ? corners * 2 : corners;
        // Subtracting 90 degrees puts the first point straight above the position, since screen y
        // grows downward.
        double angle = Math.toRadians((rotationAnimation == null ? 0f : rotationAnimation.getValue()) - 90);
        double step = 2 * Math.PI / vertices;
        PointF position = positionAnimation.getValue();
        float outer = outerRadiusAnimation.getValue();
        float inner = star ? innerRadiusAnimation.getValue() : outer;
        for (int i = 0; i < vertices; i++) {
            // Odd vertices of a star sit on the inner radius. A 5-point star at rotation 0 has 10
            // vertices 36 degrees apart: the first is at the top on the outer radius and the next
            // is 36 degrees clockwise on the inner radius.
            float radius = star && i % 2 == 1 ? inner : outer;
            float x = (float) (radius * Math.cos(angle)) + position.x;
            float y = (float) (radius * Math.sin(angle)) + position.y;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            angle += step;
        }
        path.close();
        // Trims apply to the finished closed outline, and the trimmed result is what gets cached.
        trimPaths.applyContentsTo(path);
        pathValid = true;
        return path;
    }
}
