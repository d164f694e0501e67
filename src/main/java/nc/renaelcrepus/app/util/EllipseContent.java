/*
 * Builds and caches an ellipse Path for a Lottie drawing from animated size and position values.
 * The constructor creates both animations, registers them with the layer and listens to them. Any
 * change, including one from an attached trim path, clears pathValid and invalidates the drawable,
 * so the next getPath call rebuilds. resolveChildren attaches preceding simultaneous trim paths,
 * and getPath applies them to the finished path. visitItem lets value callbacks override position
 * or size.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class EllipseContent implements NodeVisitor, BaseKeyframeAnimation.AnimationListener, Content2 {
    public final String name;
    public final LottieDrawable drawable;
    public final Path path = new Path();
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final ShapeConfig shapeData;
    public boolean pathValid;
    public PathContentGroup trimPaths = new PathContentGroup();

    public EllipseContent(LottieDrawable lottieDrawable, AnimationHost baseLayer, ShapeConfig ellipseShape) {
        this.name = ellipseShape.name;
        this.drawable = lottieDrawable;
        this.positionAnimation = ellipseShape.position.createAnimation();
        this.sizeAnimation = ellipseShape.size.createAnimation();
        this.shapeData = ellipseShape;

        baseLayer.addAnimation(positionAnimation);
        baseLayer.addAnimation(sizeAnimation);

        // Without these registrations, onValueChanged would never run and getPath would keep
        // returning a stale cached path.
        positionAnimation.listeners.add(this);
        sizeAnimation.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        // While valid, the same Path instance is returned without any work.
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape yields an empty path, but it is still marked valid, so it is not rebuilt
        // until a value changes.
        if (shapeData.isHidden) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // 0.55228 is the usual control distance for drawing a quarter ellipse with one cubic. For
        // a size of 100x60, halfWidth is 50, halfHeight is 30, cpw is 27.614 and cph is 16.5684.
        float cpw = 0.55228f * halfWidth;
        float cph = 0.55228f * halfHeight;
        path.reset();

        // Both branches start at the top point. The reversed branch visits the left point first,
        // and the normal branch visits the right point first, which flips the drawing direction.
        if (shapeData.isReversed) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cpw, -halfHeight, -halfWidth, 0 - cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cph, 0 - cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cpw, halfHeight, halfWidth, 0 + cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cph, 0 + cpw, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cpw, -halfHeight, halfWidth, 0 - cph, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cph, 0 + cpw, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cpw, halfHeight, -halfWidth, 0 + cph, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cph, 0 - cpw, -halfHeight, 0, -halfHeight);
        }

        // The ellipse is built around the origin and then shifted. A position of (200,150) with
        // halfHeight 30 puts the top point at (200,120).
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();
        // Trims are applied last, to the shifted and closed outline.
        trimPaths.applyContentsTo(path);
        pathValid = true;
        return path;
    }

    @Override
    public void resolveChildren(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        // Only contents before this one are scanned; contentsAfter is ignored, and trim paths in
        // other modes are not attached.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentNode content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == MergeModes.Mode.SIMULTANEOUSLY) {
                    trimPaths.contents.add(trimPath);
                    // Listening here makes trim changes invalidate the cached path, too.
                    trimPath.listeners.add(this);
                }
            }

        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void visitNodes(Node keyPath, int depth, List<Node> accumulator, Node currentPartialKeyPath) {
        MathUtils.addIfMatches(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void visitItem(T property, LottieValueCallback<T> callback) {
        // Properties are matched by identity: anchorPoint drives position and originPoint drives
        // size. The casts rely on callers passing PointF callbacks for these keys.
        if (property == GuideConstants.anchorPoint) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == GuideConstants.originPoint) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }
}
