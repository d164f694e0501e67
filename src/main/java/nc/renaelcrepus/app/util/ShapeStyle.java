package nc.renaelcrepus.app.util;

import android.graphics.PointF;

public class ShapeStyle implements Content {

  public final DataSource data;
  public final Keyframes<PointF, PointF> position;
  public final SizeTrack size;
  public final RoundnessTrack roundness;
  public final FloatKeyframeTrack rotation;
  public final FloatKeyframeTrack opacity;
  public final FloatKeyframeTrack scale;
  public final FloatKeyframeTrack offset;
  public final FloatKeyframeTrack strokeWidth;

  public ShapeStyle() {
    this(null, null, null, null, null, null, null, null, null);
  }

  public ShapeStyle(
      DataSource data,
      Keyframes<PointF, PointF> position,
      SizeTrack size,
      FloatKeyframeTrack rotation,
      RoundnessTrack roundness,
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
