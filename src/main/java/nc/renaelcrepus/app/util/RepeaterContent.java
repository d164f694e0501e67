/*
 * Draws the shape content that comes before it in a Lottie shape list several times over, with
 * each copy shifted by a further step of its transform and faded between a start and end opacity.
 * The copies count, the offset and the transform animations are registered with the layer and
 * report back to onValueChanged, which invalidates the drawable. absorbContent must run before
 * drawing, path, bounds or child resolution, because it creates the contents group those methods
 * use, and that group stays null until then.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements ShapeContent, Content2, PathContainer, BaseKeyframeAnimation.AnimationListener, NodeVisitor {
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final LottieDrawable drawable;
    public final AnimationHost layer;
    public final String name;
    public final boolean hidden;
    public final TransformMatrix transform;
    public final BaseKeyframeAnimation<Float, Float> offset;
    public final BaseKeyframeAnimation<Float, Float> copies;
    public ShapeGroup2 contents;

    public RepeaterContent(LottieDrawable drawable, AnimationHost layer, RepeaterData repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = repeater.name;
        this.hidden = repeater.hidden;
        this.copies = repeater.copies.createAnimation();
        layer.addAnimation(copies);
        copies.listeners.add(this);
        offset = repeater.offset.createAnimation();
        layer.addAnimation(offset);
        offset.listeners.add(this);
        transform = new TransformMatrix(repeater.transform);
        TransformMatrix localTransform = transform;
        localTransform.addAnimationsToLayer(layer);
        localTransform.addListener(this);
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue().floatValue();
        float offset = this.offset.getValue().floatValue();
        // Opacities are divided by 100, so values on a 0 to 100 scale become factors from 0 to 1.
        float startOpacity = transform.startOpacity.getValue().floatValue() / 100.0f;
        float endOpacity = transform.endOpacity.getValue().floatValue() / 100.0f;
        // Copies are drawn from the highest index down, each using transform step i + offset and
        // the fraction i / copies for its alpha. A copies value of 2.7 draws indices 1 and 0, with
        // fractions 1/2.7 ≈ 0.37 and 0.
        for (int i = (int) copies - 1; i >= 0; --i) {
            // The shared matrix is reset to the parent on each pass so the steps don't accumulate.
            matrix.set(parentMatrix);
            matrix.preConcat(transform.getMatrix(i + offset));
            float interpolatedAlpha = MathUtils.lerpFloat(startOpacity, endOpacity, (float) i / copies);
            contents.drawContent(canvas, matrix, (int) (parentAlpha * interpolatedAlpha));
        }
    }

    @Override
    public Path getPath() {
        Path contentPath = contents.getPath();
        // The same Path object is reset and returned on every call, so a caller's earlier result
        // is overwritten. Unlike drawContent, no parent matrix is applied here.
        path.reset();
        float copies = this.copies.getValue().floatValue();
        float offset = this.offset.getValue().floatValue();
        for (int i = (int) copies - 1; i >= 0; --i) {
            matrix.set(transform.getMatrix(i + offset));
            path.addPath(contentPath, matrix);
        }
        return path;
    }

    @Override
    public void absorbContent(ListIterator<ContentNode> contentsBefore) {
        // Absorbs only once; later calls keep the first group.
        if (contents != null) {
            return;
        }
        // Rewinds the iterator to this node, then removes every node before it from the shared
        // list. They are gathered backwards and then reversed to restore their order.
        while (contentsBefore.hasPrevious() && contentsBefore.previous() != this) { }
        List<ContentNode> originalContents = new ArrayList<>();
        while (contentsBefore.hasPrevious()) {
            originalContents.add(contentsBefore.previous());
            contentsBefore.remove();
        }
        Collections.reverse(originalContents);
        contents = new ShapeGroup2(drawable, layer, "Repeater", hidden, originalContents, null);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveChildren(List<ContentNode> path, List<ContentNode> others) {
        contents.resolveChildren(path, others);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        contents.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void visitNodes(Node keyPath, int depth, List<Node> fullKeyPathsMatches, Node keyPathNode) {
        MathUtils.addIfMatches(keyPath, depth, fullKeyPathsMatches, keyPathNode, this);
    }

    @Override
    public <T> void visitItem(T property, @Nullable LottieValueCallback<T> callback) {
        // The transform gets the first chance at the property. Otherwise floatFour sets the copies
        // callback and floatFive sets the offset one; other properties are ignored.
        if (transform.applyValueCallback(property, callback)) {
            return;
        }

        if (property == GuideConstants.floatFour) {
            copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == GuideConstants.floatFive) {
            offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }
}
