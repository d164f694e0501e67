/*
 * Immutable holder of nine keyframe tracks that describe a shape's animated properties; the
 * no-argument constructor leaves every track null. toContent returns null, so this shape yields no
 * content node.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import android.graphics.PointF;

public class ShapeStyle implements Content {

  public final PointKeyframeTrack data;
  public final Keyframes<PointF, PointF> position;
  public final ScaleAnimatable size;
  public final IntegerKeyframeContainer roundness;
  public final FloatKeyframeTrack rotation;
  public final FloatKeyframeTrack opacity;
  public final FloatKeyframeTrack scale;
  public final FloatKeyframeTrack offset;
  public final FloatKeyframeTrack strokeWidth;

  public ShapeStyle() {
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * Parameter order differs from field order: rotation comes before roundness here, so callers
   * must pass them in this order.
   */
  public ShapeStyle(
      PointKeyframeTrack data,
      Keyframes<PointF, PointF> position,
      ScaleAnimatable size,
      FloatKeyframeTrack rotation,
      IntegerKeyframeContainer roundness,
      FloatKeyframeTrack opacity,
      FloatKeyframeTrack scale,
      FloatKeyframeTrack offset,
      FloatKeyframeTrack strokeWidth) {
    this.data = data;
    this.position = position;
    this.size = size;
    this.rotation = rotation;
    this.roundness = roundness;
    this.opacity = opacity;
    this.scale = scale;
    this.offset = offset;
    this.strokeWidth = strokeWidth;
  }

  @Override
  public ContentNode toContent(LottieDrawable drawable, AnimationHost layer) {
    return null;
  }
}
