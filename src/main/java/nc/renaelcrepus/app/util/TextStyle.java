/*
 * Immutable text style whose hashCode is built from the text, font family, size, alignment, line
 * count, line spacing and color. paddingX, shadowColor, letterSpacing and underlined do not affect
 * the hash.
 */
package nc.renaelcrepus.app.util;

public class TextStyle {
    public final String text;
    public final String fontFamily;
    public final float fontSize;
    public final Alignment alignment;
    public final int maxLines;
    public final float lineSpacing;
    public final float paddingX;
    public final int color;
    public final int shadowColor;
    public final float letterSpacing;
    public final boolean underlined;

    public TextStyle(String text, String fontFamily, float fontSize, Alignment alignment, int maxLines, float lineSpacing, float paddingX, int color, int shadowColor, float letterSpacing, boolean underlined) {
        this.text = text;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.lineSpacing = lineSpacing;
        this.paddingX = paddingX;
        this.color = color;
        this.shadowColor = shadowColor;
        this.letterSpacing = letterSpacing;
        this.underlined = underlined;
    }

    @Override
    public int hashCode() {
        int hash = this.text.hashCode() * 31;
        // The float size is added before the int cast truncates, so a combined value of 100 with
        // size 12.5 gives 112.
        hash = (int)(Hashing.combine(this.fontFamily, hash, 31) + this.fontSize) * 31;
        hash = (this.alignment.ordinal() + hash) * 31 + this.maxLines;
        // The int bits are widened to long. For a negative spacing the high half is all ones and
        // the XOR inverts the low half, while positive bits such as 0x3F800000 for 1.0 pass
        // through unchanged.
        long ls = Float.floatToRawIntBits(this.lineSpacing);
        hash = (hash * 31 + (int)(ls ^ ls >>> 32)) * 31 + this.color;
        return hash;
    }

    /**
     * The ordinal feeds hashCode, so reordering these constants changes every hash.
     */
    public static enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER;

        private Alignment() {
        }
    }
}
