/*
 * Runtime node for a Lottie shape group. It converts the group's shape models into content nodes
 * and takes the first ShapeStyle among them as the group transform. It then draws, measures,
 * builds paths and searches the children under that transform. Children stay in model order, but
 * drawing, bounds and paths walk them from last to first. The transform matrix is scratch state
 * that drawContent, getBounds and getPath each overwrite. Transform animation changes come back
 * through onValueChanged, which invalidates the drawable.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShapeGroup2 implements ShapeContent, Content2,
		BaseKeyframeAnimation.AnimationListener, NodeVisitor {
	public final Matrix transform = new Matrix();
	public final Path path = new Path();
	public final RectF contentBounds = new RectF();
	public final String name;
	public final LottieDrawable lottieDrawable;
	public final List<ContentNode> contents;
	public final boolean hidden;
	@Nullable
	public TransformMatrix transformAnimation;
	/**
	 * Built on the first getPathContents call and cached afterwards; later changes to contents are
	 * not reflected.
	 */
	public List<Content2> pathContents;

	/**
	 * Carries the group alpha into the offscreen layer when one is used.
	 */
	public Paint fillPaint = new XfermodePaint();
	public RectF layerBounds = new RectF();

	public ShapeGroup2(LottieDrawable lottieDrawable,
			AnimationHost layer, ShapeGroup shapeGroup) {
		this(lottieDrawable, layer, shapeGroup.name, shapeGroup.hidden,
				convertContents(lottieDrawable, layer, shapeGroup.shapes),
				findTransform(shapeGroup.shapes));
	}

	@Nullable
	private static ShapeStyle findTransform(List<Content> contentsList) {
		// Only the first ShapeStyle becomes the group transform; any later ones are ignored here.
		for (int i = 0; i < contentsList.size(); i++) {
			Content content = contentsList.get(i);
			if (content instanceof ShapeStyle) {
				return (ShapeStyle) content;
			}
		}
		return null;
	}

	private static List<ContentNode> convertContents(LottieDrawable lottieDrawable,
			AnimationHost layer, List<Content> contentModels) {
		List<ContentNode> contents = new ArrayList<>(contentModels.size());
		for (int i = 0; i < contentModels.size(); i++) {
			ContentNode content =
					contentModels.get(i).toContent(lottieDrawable, layer);
			// Models whose toContent returns null produce no node, so contents can be shorter than
			// the model list.
			if (content != null) {
				contents.add(content);
			}
		}
		return contents;
	}

	public ShapeGroup2(LottieDrawable lottieDrawable, AnimationHost layer,
			String name, boolean hidden, List<ContentNode> contents,
			@Nullable ShapeStyle transform) {
		this.name = name;
		this.lottieDrawable = lottieDrawable;
		this.hidden = hidden;
		this.contents = contents;

		if (transform != null) {
			transformAnimation = new TransformMatrix(transform);
			transformAnimation.addAnimationsToLayer(layer);
			transformAnimation.addListener(this);
		}

		List<PathContainer> pathContainers = new ArrayList<>();
		// Containers are collected last to first, and the next loop walks that list backwards, so
		// absorbContent runs in model order. Each call gets an iterator positioned at the end of
		// contents.
		for (int i = contents.size() - 1; i >= 0; i--) {
			ContentNode content = contents.get(i);
			if (content instanceof PathContainer) {
				pathContainers.add((PathContainer) content);
			}
		}
		for (int i = pathContainers.size() - 1; i >= 0; i--) {
			pathContainers.get(i).absorbContent(contents.listIterator(contents.size()));
		}
	}

	@Override
	public void drawContent(Canvas canvas, Matrix parentMatrix, int alpha) {
		if (hidden) {
			return;
		}

		transform.set(parentMatrix);
		if (transformAnimation != null) {
			transform.preConcat(transformAnimation.getMatrix());
			BaseKeyframeAnimation<Integer, Integer> opacityAnimation = transformAnimation.opacityAnimation;
			int opacity = opacityAnimation == null ? 100 : opacityAnimation.getValue();
			// Opacity is a percentage applied to the 0–255 alpha. For example, opacity 50 with
			// alpha 255 gives (int)(0.5 * 255 / 255 * 255) = (int)127.5 = 127.
			alpha = (int) (opacity / 100f * alpha / 255f * 255);
		}

		// An offscreen layer is used only when per-layer opacity is enabled, at least two shapes
		// could overlap, and alpha is below fully opaque. Otherwise each child receives the alpha
		// directly.
		boolean isDrawingWithOffscreenLayer = lottieDrawable.isApplyingOpacityToLayersEnabled() &&
				hasTwoOrMoreShapes() && alpha != 0xFF;
		if (isDrawingWithOffscreenLayer) {
			layerBounds.set(0, 0, 0, 0);
			// getBounds rewrites transform to the same parent-times-group matrix, so the draw loop
			// below still uses the right value.
			getBounds(layerBounds, parentMatrix, true);

			fillPaint.setAlpha(alpha);

			Utils.saveLayerCompat(canvas, layerBounds, fillPaint, Canvas.ALL_SAVE_FLAG);
		}

		// Layers with an isolated group will handle alpha differently.
		if (isDrawingWithOffscreenLayer) {
			// The layer paint already applies the group alpha, so children draw fully opaque and
			// the alpha is not applied twice.
			alpha = 255;
		}

		for (int i = contents.size() - 1; i >= 0; i--) {
			Object content = contents.get(i);
			if (content instanceof ShapeContent) {
				((ShapeContent) content).drawContent(canvas, transform, alpha);
			}
		}

		if (isDrawingWithOffscreenLayer) {
			// This restore balances saveLayerCompat; both are chosen by the same flag.
			canvas.restore();
		}
	}

	private boolean hasTwoOrMoreShapes() {
		int childCount = 0;
		for (int i = 0; i < contents.size(); i++) {
			if (contents.get(i) instanceof ShapeContent) {
				childCount++;
				// Counting stops as soon as a second shape is found.
				if (childCount >= 2) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void visitNodes(Node node, int depth,
			List<Node> accumulator, Node currentPartialNode) {
		// A group named "__container" always passes and adds no key to the path, so only its
		// children can match.
		if (!node.matches(name, depth) && !"__container".equals(name)) {
			return;
		}

		if (!"__container".equals(name)) {
			currentPartialNode = currentPartialNode.addKey(name);
			if (node.fullyMatches(name, depth)) {
				// A full match resolves the partial path against this group and adds it to the
				// results.
				accumulator.add(currentPartialNode.resolve(this));
			}
		}

		if (node.hasChildren(name, depth)) {
			// Children are visited in model order, at depth plus the node's offset for this name.
			int childDepth = depth + node.getDepthOffset(name, depth);
			for (int i = 0; i < contents.size(); i++) {
				ContentNode child = contents.get(i);
				if (child instanceof NodeVisitor) {
					((NodeVisitor) child).visitNodes(node, childDepth,
							accumulator, currentPartialNode);
				}
			}
		}
	}

	public List<Content2> getPathContents() {
		if (pathContents == null) {
			pathContents = new ArrayList<>();
			for (int i = 0; i < contents.size(); i++) {
				ContentNode content = contents.get(i);
				if (content instanceof Content2) {
					pathContents.add((Content2) content);
				}
			}
		}
		return pathContents;
	}

	@Override
	public void onValueChanged() {
		lottieDrawable.invalidateSelf();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void resolveChildren(List<ContentNode> parentContents, List<ContentNode> itemsToIgnore) {
		// With contents [A, B, C]: C sees parentContents and ignores [A, B]; B sees parentContents
		// plus C and ignores [A]; A sees parentContents plus C and B and ignores nothing.
		List<ContentNode> myParentContents = new ArrayList<>(parentContents.size() + contents.size());
		myParentContents.addAll(parentContents);
		for (int i = contents.size() - 1; i >= 0; i--) {
			ContentNode content = contents.get(i);
			List<ContentNode> subList = contents.subList(0, i);
			content.resolveChildren(myParentContents, subList);
			myParentContents.add(content);
		}
	}

	@Override
	public void getBounds(RectF outBounds, Matrix parentMatrix,
			boolean applyParents) {
		// transform and contentBounds are overwritten here. outBounds is only grown by union, so
		// callers must reset it first, as drawContent does.
		transform.set(parentMatrix);
		if (transformAnimation != null) {
			transform.preConcat(transformAnimation.getMatrix());
		}
		contentBounds.set(0, 0, 0, 0);
		for (int i = contents.size() - 1; i >= 0; i--) {
			ContentNode content = contents.get(i);
			if (content instanceof ShapeContent) {
				((ShapeContent) content).getBounds(contentBounds, transform, applyParents);
				outBounds.union(contentBounds);
			}
		}
	}

	@Override
	public Path getPath() {
		// The path uses only the group's own transform, not a parent matrix.
		transform.reset();
		if (transformAnimation != null) {
			transform.set(transformAnimation.getMatrix());
		}
		path.reset();

		// A hidden group returns the emptied path.
		if (hidden) {
			return path;
		}

		for (int i = contents.size() - 1; i >= 0; i--) {
			ContentNode content = contents.get(i);
			if (content instanceof Content2) {
				path.addPath(((Content2) content).getPath(), transform);
			}
		}
		return path;
	}

	@Override
	public <T> void visitItem(T property, @Nullable LottieValueCallback<T> callback) {
		if (transformAnimation != null) {
			// Value callbacks reach only the group transform here; nothing is forwarded to the
			// child contents.
			transformAnimation.applyValueCallback(property, callback);
		}
	}
}
