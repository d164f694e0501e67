/*
 * Draws a four-tile icon into two caller-supplied paths: three rounded squares, plus a rounded
 * square turned 45 degrees in the top-right slot. The shapes are laid out in a 72 × 72 design
 * space. updatePaths clears each path, appends four closed subpaths, then applies one shared
 * matrix to both. Outline and fill get identical geometry point for point, so an edit to one block
 * must be mirrored in the other.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

@SuppressWarnings("unused")
public final class VectorIconView extends TabIcon {
    /**
     * The parent always receives null attributes, so only the style attribute picked from
     * defaultsMask reaches it. Mask 4 passes 0; mask 0 passes defStyleAttr through.
     */
    public VectorIconView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Bit 4 of the defaults mask selects the default style attribute (0)
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // This check runs after the super call, so a null context reaches the parent constructor
        // before being rejected here.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Rebuilds both paths on every call. Each path is reset before drawing, so repeated layout
     * passes never stack copies of the shapes.
     */
    @Override
    public void updatePaths(Path outlinePath, Path fillPath, int viewportWidth, int viewportHeight) {
        Preconditions.checkNotNull(outlinePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fillPath, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // <editor-fold desc="paths contents">
        outlinePath.reset();
        // Top Left
        outlinePath.moveTo(10.349f, 7.548f);
        // The square spans x 4.021 to 31.169 and y 7.548 to 34.697, about 27.15 units a side. Each
        // rounded corner takes roughly 6.3 units off both adjoining edges.
        outlinePath.lineTo(24.841f, 7.548f);
        // Each corner is two cubic segments. This pair turns from the top edge at (24.841, 7.548)
        // through (30.510, 10.073) to the right edge at (31.169, 13.874).
        outlinePath.cubicTo(27.043f, 7.548f, 27.840f, 7.778f, 28.642f, 8.207f);
        outlinePath.cubicTo(29.449f, 8.637f, 30.081f, 9.269f, 30.510f, 10.073f);
        outlinePath.cubicTo(30.940f, 10.878f, 31.169f, 11.677f, 31.169f, 13.874f);
        outlinePath.lineTo(31.169f, 28.369f);
        outlinePath.cubicTo(31.169f, 30.570f, 30.940f, 31.367f, 30.510f, 32.169f);
        outlinePath.cubicTo(30.081f, 32.976f, 29.449f, 33.608f, 28.644f, 34.038f);
        outlinePath.cubicTo(27.840f, 34.467f, 27.040f, 34.697f, 24.844f, 34.697f);
        // The bottom edge is traced right to left. This makes every tile run clockwise on screen,
        // where y grows downward.
        outlinePath.lineTo(10.347f, 34.697f);
        outlinePath.cubicTo(8.145f, 34.697f, 7.348f, 34.467f, 6.546f, 34.038f);
        outlinePath.cubicTo(5.750f, 33.617f, 5.099f, 32.967f, 4.677f, 32.172f);
        outlinePath.cubicTo(4.251f, 31.365f, 4.021f, 30.568f, 4.021f, 28.371f);
        outlinePath.lineTo(4.021f, 13.874f);
        outlinePath.cubicTo(4.021f, 11.672f, 4.251f, 10.875f, 4.680f, 10.073f);
        outlinePath.cubicTo(5.109f, 9.266f, 5.741f, 8.634f, 6.546f, 8.205f);
        outlinePath.cubicTo(7.350f, 7.775f, 8.150f, 7.546f, 10.347f, 7.546f);
        // The last corner ends at (10.347, 7.546), 0.002 from the start point, so this short line
        // joins the two before close.
        outlinePath.lineTo(10.349f, 7.548f);
        outlinePath.close();

        // Top Right
        outlinePath.moveTo(53.332f, 7.420f);
        // The diamond's straight edges step equally in x and y, here 10.247 each, so they are
        // 45-degree diagonals. Its tips reach x 31.649 and 66.067 and y 4.934 and 39.354, centring
        // it near (48.858, 22.144).
        outlinePath.lineTo(63.579f, 17.667f);
        outlinePath.cubicTo(65.134f, 19.222f, 65.536f, 19.950f, 65.800f, 20.824f);
        outlinePath.cubicTo(66.067f, 21.698f, 66.067f, 22.588f, 65.800f, 23.462f);
        outlinePath.cubicTo(65.536f, 24.336f, 65.134f, 25.061f, 63.579f, 26.616f);
        outlinePath.lineTo(53.332f, 36.868f);
        outlinePath.cubicTo(51.777f, 38.423f, 51.049f, 38.826f, 50.175f, 39.090f);
        // The bottom tip lies at y 39.354, only 0.278 above the lower squares' tops at 39.632.
        outlinePath.cubicTo(49.316f, 39.354f, 48.397f, 39.354f, 47.537f, 39.090f);
        outlinePath.cubicTo(46.666f, 38.826f, 45.938f, 38.423f, 44.383f, 36.868f);
        outlinePath.lineTo(34.136f, 26.619f);
        outlinePath.cubicTo(32.581f, 25.064f, 32.176f, 24.338f, 31.914f, 23.465f);
        // The left tip at x 31.649 sits 0.48 right of the top-left square's edge at 31.169.
        outlinePath.cubicTo(31.649f, 22.604f, 31.649f, 21.684f, 31.914f, 20.824f);
        outlinePath.cubicTo(32.176f, 19.953f, 32.581f, 19.227f, 34.136f, 17.670f);
        outlinePath.lineTo(44.383f, 7.420f);
        outlinePath.cubicTo(45.938f, 5.865f, 46.666f, 5.463f, 47.537f, 5.199f);
        outlinePath.cubicTo(48.397f, 4.934f, 49.318f, 4.934f, 50.178f, 5.199f);
        // The final corner ends exactly on the start point, so no joining line is needed before
        // close.
        outlinePath.cubicTo(51.049f, 5.463f, 51.775f, 5.865f, 53.332f, 7.420f);
        outlinePath.close();

        // Bottom Left
        outlinePath.moveTo(10.349f, 39.632f);
        // This square repeats the top-left one shifted down by 32.084 (39.632 − 7.548). Its x
        // range matches within 0.002.
        outlinePath.lineTo(24.841f, 39.632f);
        outlinePath.cubicTo(27.043f, 39.632f, 27.840f, 39.862f, 28.642f, 40.292f);
        outlinePath.cubicTo(29.449f, 40.721f, 30.081f, 41.353f, 30.510f, 42.157f);
        outlinePath.cubicTo(30.940f, 42.962f, 31.169f, 43.762f, 31.169f, 45.958f);
        outlinePath.lineTo(31.169f, 60.453f);
        outlinePath.cubicTo(31.169f, 62.654f, 30.940f, 63.451f, 30.510f, 64.253f);
        outlinePath.cubicTo(30.081f, 65.061f, 29.449f, 65.692f, 28.644f, 66.122f);
        outlinePath.cubicTo(27.840f, 66.551f, 27.040f, 66.781f, 24.844f, 66.781f);
        outlinePath.lineTo(10.347f, 66.781f);
        outlinePath.cubicTo(8.145f, 66.781f, 7.348f, 66.551f, 6.546f, 66.122f);
        outlinePath.cubicTo(5.750f, 65.701f, 5.099f, 65.051f, 4.677f, 64.256f);
        outlinePath.cubicTo(4.248f, 63.451f, 4.019f, 62.652f, 4.019f, 60.455f);
        outlinePath.lineTo(4.019f, 45.960f);
        outlinePath.cubicTo(4.019f, 43.759f, 4.248f, 42.962f, 4.677f, 42.160f);
        outlinePath.cubicTo(5.107f, 41.353f, 5.739f, 40.721f, 6.543f, 40.291f);
        outlinePath.cubicTo(7.348f, 39.862f, 8.147f, 39.632f, 10.344f, 39.632f);
        outlinePath.lineTo(10.349f, 39.632f);
        outlinePath.close();

        // Bottom Right
        outlinePath.moveTo(42.433f, 39.632f);
        // This square is the bottom-left one moved right by 32.084 (42.433 − 10.349), matching the
        // vertical step. The three squares therefore sit on a regular grid with gaps near 4.94
        // (36.105 − 31.169).
        outlinePath.lineTo(56.925f, 39.632f);
        outlinePath.cubicTo(59.127f, 39.632f, 59.924f, 39.862f, 60.726f, 40.292f);
        outlinePath.cubicTo(61.533f, 40.721f, 62.165f, 41.353f, 62.595f, 42.157f);
        outlinePath.cubicTo(63.024f, 42.962f, 63.253f, 43.762f, 63.253f, 45.958f);
        outlinePath.lineTo(63.253f, 60.453f);
        outlinePath.cubicTo(63.253f, 62.654f, 63.024f, 63.451f, 62.594f, 64.253f);
        outlinePath.cubicTo(62.165f, 65.061f, 61.533f, 65.692f, 60.729f, 66.122f);
        outlinePath.cubicTo(59.924f, 66.551f, 59.124f, 66.781f, 56.928f, 66.781f);
        outlinePath.lineTo(42.433f, 66.781f);
        outlinePath.cubicTo(40.232f, 66.781f, 39.435f, 66.551f, 38.632f, 66.122f);
        outlinePath.cubicTo(37.836f, 65.701f, 37.186f, 65.051f, 36.764f, 64.256f);
        outlinePath.cubicTo(36.335f, 63.451f, 36.105f, 62.652f, 36.105f, 60.455f);
        outlinePath.lineTo(36.105f, 45.960f);
        outlinePath.cubicTo(36.105f, 43.759f, 36.335f, 42.962f, 36.764f, 42.160f);
        outlinePath.cubicTo(37.194f, 41.353f, 37.825f, 40.721f, 38.63f, 40.291f);
        outlinePath.cubicTo(39.435f, 39.862f, 40.234f, 39.632f, 42.431f, 39.632f);
        outlinePath.lineTo(42.433f, 39.632f);
        outlinePath.close();

        // fillPath is a separate object and must be cleared on its own. The blocks below repeat
        // the outline coordinates exactly.
        fillPath.reset();
        // Top Left
        fillPath.moveTo(10.349f, 7.548f);
        fillPath.lineTo(24.841f, 7.548f);
        fillPath.cubicTo(27.043f, 7.548f, 27.840f, 7.778f, 28.642f, 8.207f);
        fillPath.cubicTo(29.449f, 8.637f, 30.081f, 9.269f, 30.510f, 10.073f);
        fillPath.cubicTo(30.940f, 10.878f, 31.169f, 11.677f, 31.169f, 13.874f);
        fillPath.lineTo(31.169f, 28.369f);
        fillPath.cubicTo(31.169f, 30.570f, 30.940f, 31.367f, 30.510f, 32.169f);
        fillPath.cubicTo(30.081f, 32.976f, 29.449f, 33.608f, 28.644f, 34.038f);
        fillPath.cubicTo(27.840f, 34.467f, 27.040f, 34.697f, 24.844f, 34.697f);
        fillPath.lineTo(10.347f, 34.697f);
        fillPath.cubicTo(8.145f, 34.697f, 7.348f, 34.467f, 6.546f, 34.038f);
        fillPath.cubicTo(5.750f, 33.617f, 5.099f, 32.967f, 4.677f, 32.172f);
        fillPath.cubicTo(4.251f, 31.365f, 4.021f, 30.568f, 4.021f, 28.371f);
        fillPath.lineTo(4.021f, 13.874f);
        fillPath.cubicTo(4.021f, 11.672f, 4.251f, 10.875f, 4.680f, 10.073f);
        fillPath.cubicTo(5.109f, 9.266f, 5.741f, 8.634f, 6.546f, 8.205f);
        fillPath.cubicTo(7.350f, 7.775f, 8.150f, 7.546f, 10.347f, 7.546f);
        fillPath.lineTo(10.349f, 7.548f);
        fillPath.close();

        // Top Right
        fillPath.moveTo(53.332f, 7.420f);
        // A coordinate change here must also be made in the outline's diamond, or fill and outline
        // will not line up.
        fillPath.lineTo(63.579f, 17.667f);
        fillPath.cubicTo(65.134f, 19.222f, 65.536f, 19.950f, 65.800f, 20.824f);
        fillPath.cubicTo(66.067f, 21.698f, 66.067f, 22.588f, 65.800f, 23.462f);
        fillPath.cubicTo(65.536f, 24.336f, 65.134f, 25.061f, 63.579f, 26.616f);
        fillPath.lineTo(53.332f, 36.868f);
        fillPath.cubicTo(51.777f, 38.423f, 51.049f, 38.826f, 50.175f, 39.090f);
        fillPath.cubicTo(49.316f, 39.354f, 48.397f, 39.354f, 47.537f, 39.090f);
        fillPath.cubicTo(46.666f, 38.826f, 45.938f, 38.423f, 44.383f, 36.868f);
        fillPath.lineTo(34.136f, 26.619f);
        fillPath.cubicTo(32.581f, 25.064f, 32.176f, 24.338f, 31.914f, 23.465f);
        fillPath.cubicTo(31.649f, 22.604f, 31.649f, 21.684f, 31.914f, 20.824f);
        fillPath.cubicTo(32.176f, 19.953f, 32.581f, 19.227f, 34.136f, 17.670f);
        fillPath.lineTo(44.383f, 7.420f);
        fillPath.cubicTo(45.938f, 5.865f, 46.666f, 5.463f, 47.537f, 5.199f);
        fillPath.cubicTo(48.397f, 4.934f, 49.318f, 4.934f, 50.178f, 5.199f);
        fillPath.cubicTo(51.049f, 5.463f, 51.775f, 5.865f, 53.332f, 7.420f);
        fillPath.close();

        // Bottom Left
        fillPath.moveTo(10.349f, 39.632f);
        fillPath.lineTo(24.841f, 39.632f);
        fillPath.cubicTo(27.043f, 39.632f, 27.840f, 39.862f, 28.642f, 40.292f);
        fillPath.cubicTo(29.449f, 40.721f, 30.081f, 41.353f, 30.510f, 42.157f);
        fillPath.cubicTo(30.940f, 42.962f, 31.169f, 43.762f, 31.169f, 45.958f);
        fillPath.lineTo(31.169f, 60.453f);
        fillPath.cubicTo(31.169f, 62.654f, 30.940f, 63.451f, 30.510f, 64.253f);
        fillPath.cubicTo(30.081f, 65.061f, 29.449f, 65.692f, 28.644f, 66.122f);
        fillPath.cubicTo(27.840f, 66.551f, 27.040f, 66.781f, 24.844f, 66.781f);
        fillPath.lineTo(10.347f, 66.781f);
        fillPath.cubicTo(8.145f, 66.781f, 7.348f, 66.551f, 6.546f, 66.122f);
        fillPath.cubicTo(5.750f, 65.701f, 5.099f, 65.051f, 4.677f, 64.256f);
        fillPath.cubicTo(4.248f, 63.451f, 4.019f, 62.652f, 4.019f, 60.455f);
        fillPath.lineTo(4.019f, 45.960f);
        fillPath.cubicTo(4.019f, 43.759f, 4.248f, 42.962f, 4.677f, 42.160f);
        fillPath.cubicTo(5.107f, 41.353f, 5.739f, 40.721f, 6.543f, 40.291f);
        fillPath.cubicTo(7.348f, 39.862f, 8.147f, 39.632f, 10.344f, 39.632f);
        fillPath.lineTo(10.349f, 39.632f);
        fillPath.close();

        // Bottom Right
        fillPath.moveTo(42.433f, 39.632f);
        fillPath.lineTo(56.925f, 39.632f);
        fillPath.cubicTo(59.127f, 39.632f, 59.924f, 39.862f, 60.726f, 40.292f);
        fillPath.cubicTo(61.533f, 40.721f, 62.165f, 41.353f, 62.595f, 42.157f);
        fillPath.cubicTo(63.024f, 42.962f, 63.253f, 43.762f, 63.253f, 45.958f);
        fillPath.lineTo(63.253f, 60.453f);
        fillPath.cubicTo(63.253f, 62.654f, 63.024f, 63.451f, 62.594f, 64.253f);
        fillPath.cubicTo(62.165f, 65.061f, 61.533f, 65.692f, 60.729f, 66.122f);
        fillPath.cubicTo(59.924f, 66.551f, 59.124f, 66.781f, 56.928f, 66.781f);
        fillPath.lineTo(42.433f, 66.781f);
        fillPath.cubicTo(40.232f, 66.781f, 39.435f, 66.551f, 38.632f, 66.122f);
        fillPath.cubicTo(37.836f, 65.701f, 37.186f, 65.051f, 36.764f, 64.256f);
        fillPath.cubicTo(36.335f, 63.451f, 36.105f, 62.652f, 36.105f, 60.455f);
        fillPath.lineTo(36.105f, 45.960f);
        fillPath.cubicTo(36.105f, 43.759f, 36.335f, 42.962f, 36.764f, 42.160f);
        fillPath.cubicTo(37.194f, 41.353f, 37.825f, 40.721f, 38.63f, 40.291f);
        fillPath.cubicTo(39.435f, 39.862f, 40.234f, 39.632f, 42.431f, 39.632f);
        fillPath.lineTo(42.433f, 39.632f);
        fillPath.close();
        // </editor-fold>

        // Scale the 72x72 design uniformly to fit and center it in the given size
        Matrix matrix = new Matrix();
        // Converting to float before dividing keeps the fraction: int 100 / 72 gives 1, while 100f
        // / 72 gives about 1.389.
        float width = viewportWidth;
        float height = viewportHeight;
        // min fits the whole design inside the shorter side: a 144 × 96 view gives min(2, 1.333) =
        // 1.333. A zero-sized view gives 0, collapsing both paths to the origin.
        float scale = Math.min(width / 72.0f, height / 72.0f);
        matrix.setScale(scale, scale);
        // For that 144 × 96 view this is 1.333 × 72 / 2 = 48, so the translation is (72 − 48, 48 −
        // 48) = (24, 0).
        float halfSize = scale * 72.0f / 2.0f;
        // The translation comes after the scale, so offsets are in view pixels. They center the
        // 72-unit box, not the shapes, whose bounds run about 4.0 to 66.8.
        matrix.postTranslate(width / 2.0f - halfSize, height / 2.0f - halfSize);
        outlinePath.transform(matrix);
        fillPath.transform(matrix);
    }
}
