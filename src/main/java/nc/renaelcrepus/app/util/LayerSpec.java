/*
 * Immutable description of a layer's shape, fill, stroke, endpoints, line cap and join, width and
 * dash pattern, all set once through the constructor. createLayer turns it into a LayerNode bound
 * to the given drawable and parent layer, passing itself so the node can read these settings.
 */
package nc.renaelcrepus.app.util;

import java.util.List;

public class LayerSpec implements Content {
    public final String name;
    public final ShapeData shape;
    public final GradientAnimation fill;
    public final StrokeData stroke;
    public final PointKeyframeAnimation startPoint;
    public final PointKeyframeAnimation endPoint;
    public final FloatKeyframeTrack startValue;
    public final LayerModel.LineCap lineCap;
    public final LayerModel.LineJoin lineJoin;
    public final float strokeWidth;
    public final List<FloatKeyframeTrack> dashes;
    public final FloatKeyframeTrack offset;
    public final boolean closed;

    public LayerSpec(String name, ShapeData shape, GradientAnimation fill, StrokeData stroke, PointKeyframeAnimation startPoint, PointKeyframeAnimation endPoint, FloatKeyframeTrack startValue, LayerModel.LineCap lineCap, LayerModel.LineJoin lineJoin, float strokeWidth, List<FloatKeyframeTrack> dashes, FloatKeyframeTrack offset, boolean closed) {
        this.name = name;
        this.shape = shape;
        this.fill = fill;
        this.stroke = stroke;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startValue = startValue;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.strokeWidth = strokeWidth;
        // The list reference is stored as given, so later changes made through the caller's list
        // show up here.
        this.dashes = dashes;
        this.offset = offset;
        this.closed = closed;
    }

    /**
     * Each call builds a fresh node, so one spec can back several nodes.
     */
    @Override
    public ContentNode createLayer(LottieDrawable drawable, BaseLayer layer) {
        return new LayerNode(drawable, layer, this);
    }
}
