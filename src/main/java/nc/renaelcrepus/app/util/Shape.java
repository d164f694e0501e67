/*
 * Holds the values parsed for a gradient fill; every field is final and the constructor stores
 * each argument as given.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

// A gradient fill of the paths of a group: its gradient, opacity, start and end points and fill rule.
public class Shape {
    public final String name;
    /**
     * Lottie's GradientType, linear or radial.
     */
    public final GradientType gradientType;
    /**
     * Decides which parts of overlapping subpaths count as inside, by winding or by even-odd.
     */
    public final Path.FillType fillType;
    public final GradientAnimation gradientColor;
    public final KeyframeList opacity;
    /**
     * The start and end points are animated separately, so the gradient's line can move and turn
     * over time.
     */
    public final PointKeyframeAnimation startPoint;
    public final PointKeyframeAnimation endPoint;
    public final FloatKeyframeTrack highlightLength;
    public final FloatKeyframeTrack highlightAngle;
    public final boolean hidden;

    public Shape(String name, GradientType gradientType, Path.FillType fillType, GradientAnimation gradientColor,
                 KeyframeList opacity, PointKeyframeAnimation startPoint, PointKeyframeAnimation endPoint,
                 FloatKeyframeTrack highlightLength, FloatKeyframeTrack highlightAngle, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
        this.hidden = hidden;
    }
}
