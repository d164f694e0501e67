/*
 * Mutable RGBA color whose float components are kept in [0, 1] by clamp. It converts to and from
 * packed 8-bit ints, hex strings and an ABGR float form made through ArrayUtils.intToFloatBits.
 * The float constructor, set and add clamp, while the int constructor needs no clamp. equals
 * compares the ABGR packing, so two colors match when every component truncates to the same byte.
 */
package nc.renaelcrepus.app.util;

public class Color2 {
    public static final Color2 WHITE = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    public static final Color2 BLACK;
    public static final float WHITE_FLOAT_BITS;
    public static final Color2 GREEN;
    public static final Color2 RED;
    public float red;
    public float green;
    public float blue;
    public float alpha;

    static {
        // Unreferenced palette entries; only their constructors run
        new Color2(-1077952513);
        new Color2(2139062271);
        new Color2(1061109759);
        BLACK = new Color2(0.0F, 0.0F, 0.0F, 1.0F);
        // WHITE's field initializer runs before this block, so WHITE already exists when its float
        // bits are taken.
        WHITE_FLOAT_BITS = WHITE.toFloatBits();
        new Color2(0.0F, 0.0F, 0.0F, 0.0F);
        new Color2(0.0F, 0.0F, 1.0F, 1.0F);
        new Color2(0.0F, 0.0F, 0.5F, 1.0F);
        new Color2(1097458175);
        new Color2(1887473919);
        new Color2(-2016482305);
        new Color2(0.0F, 1.0F, 1.0F, 1.0F);
        new Color2(0.0F, 0.5F, 0.5F, 1.0F);
        GREEN = new Color2(16711935);
        new Color2(2147418367);
        new Color2(852308735);
        new Color2(579543807);
        new Color2(1804477439);
        new Color2(-65281);
        new Color2(-2686721);
        new Color2(-626712321);
        new Color2(-5963521);
        new Color2(-1958407169);
        new Color2(-759919361);
        new Color2(-1306385665);
        RED = new Color2(-16776961);
        new Color2(-13361921);
        new Color2(-8433409);
        new Color2(-92245249);
        new Color2(-9849601);
        new Color2(1.0F, 0.0F, 1.0F, 1.0F);
        new Color2(-1608453889);
        new Color2(-293409025);
        new Color2(-1339006721);
    }

    public Color2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.clamp();
    }

    /**
     * Red comes from the highest byte and alpha from the lowest, each divided by 255. The unsigned
     * shift keeps red non-negative when the top bit is set, so every result lies in [0, 1].
     */
    public static void setFromRgba8888(Color2 color, int rgba) {
        color.red = (float)((rgba & -16777216) >>> 24) / 255.0F;
        color.green = (float)((rgba & 16711680) >>> 16) / 255.0F;
        color.blue = (float)((rgba & '\uff00') >>> 8) / 255.0F;
        color.alpha = (float)(rgba & 255) / 255.0F;
    }

    /**
     * Packs R, G, B, A from high byte to low, and each product is truncated, so 0.5 gives 127.
     * Values above 1 are not clamped here and spill into the neighbouring byte.
     */
    public static int toRgba8888(float r, float g, float b, float a) {
        return (int)(r * 255.0F) << 24 | (int)(g * 255.0F) << 16 | (int)(b * 255.0F) << 8 | (int)(a * 255.0F);
    }

    public Color2(int rgba) {
        setFromRgba8888(this, rgba);
    }

    /**
     * Uses the same A-B-G-R layout as toAbgr, with alpha in the high byte, before handing the int
     * to ArrayUtils.intToFloatBits.
     */
    public float toFloatBits() {
        return ArrayUtils.intToFloatBits((int)(this.alpha * 255.0F) << 24 | (int)(this.blue * 255.0F) << 16 | (int)(this.green * 255.0F) << 8 | (int)(this.red * 255.0F));
    }

    /**
     * An optional leading '#' is dropped and three hex pairs give red, green and blue. Alpha is
     * read only when exactly eight characters remain, otherwise it is 255, so "#FF8000" gives
     * (1.0, about 0.502, 0.0, 1.0). Fewer than six digits throw StringIndexOutOfBoundsException,
     * and a non-hex pair throws NumberFormatException.
     */
    public static Color2 parseHex(String hex) {
        if (hex.charAt(0) == '#') {
            hex = hex.substring(1);
        }

        int r = Integer.valueOf((hex.substring(0, 2)), 16);
        int g = Integer.valueOf((hex.substring(2, 4)), 16);
        int b = Integer.valueOf((hex.substring(4, 6)), 16);
        int a = hex.length() != 8 ? 255 : Integer.valueOf((hex.substring(6, 8)), 16);
        return new Color2((float)r / 255.0F, (float)g / 255.0F, (float)b / 255.0F, (float)a / 255.0F);
    }

    public Color2() {
    }

    public Color2 set(float r, float g, float b, float a) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
        return this.clamp();
    }

    /**
     * Copies without clamp, so any out-of-range values in the source are kept.
     */
    public Color2 set(Color2 color) {
        this.red = color.red;
        this.green = color.green;
        this.blue = color.blue;
        this.alpha = color.alpha;
        return this;
    }




    /**
     * Clamps after adding, so red 0.8 plus 0.5 ends at 1.0 rather than 1.3.
     */
    public Color2 add(float r, float g, float b, float a) {
        this.red += r;
        this.green += g;
        this.blue += b;
        this.alpha += a;
        return this.clamp();
    }



    public int toAbgr() {
        return (int)(this.alpha * 255.0F) << 24 | (int)(this.blue * 255.0F) << 16 | (int)(this.green * 255.0F) << 8 | (int)(this.red * 255.0F);
    }

    /**
     * Returns this for chaining. NaN fails both comparisons and stays unchanged.
     */
    public Color2 clamp() {
        if (this.red < 0.0F) {
            this.red = 0.0F;
        } else if (this.red > 1.0F) {
            this.red = 1.0F;
        }

        if (this.green < 0.0F) {
            this.green = 0.0F;
        } else if (this.green > 1.0F) {
            this.green = 1.0F;
        }

        if (this.blue < 0.0F) {
            this.blue = 0.0F;
        } else if (this.blue > 1.0F) {
            this.blue = 1.0F;
        }

        if (this.alpha < 0.0F) {
            this.alpha = 0.0F;
        } else if (this.alpha > 1.0F) {
            this.alpha = 1.0F;
        }

        return this;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Color2.class == o.getClass()) {
            Color2 color2 = (Color2)o;
            return this.toAbgr() == color2.toAbgr();
        } else {
            return false;
        }
    }

    /**
     * Integer.toHexString drops leading zeros, so the loop prefixes "0" through Hashing.prepend
     * until eight characters remain, as happens when red is 0.
     */
    public String toString() {
        String hex;
        for(hex = Integer.toHexString((int)(this.red * 255.0F) << 24 | (int)(this.green * 255.0F) << 16 | (int)(this.blue * 255.0F) << 8 | (int)(this.alpha * 255.0F)); hex.length() < 8; hex = Hashing.prepend("0", hex)) {
        }

        return hex;
    }

    /**
     * A zero component contributes 0, so 0.0 and -0.0 hash alike.
     */
    public int hashCode() {
        int result = this.red != 0.0F ? Float.floatToIntBits(this.red) : 0;
        result = 31 * result + (this.green != 0.0F ? Float.floatToIntBits(this.green) : 0);
        result = 31 * result + (this.blue != 0.0F ? Float.floatToIntBits(this.blue) : 0);
        result = 31 * result + (this.alpha != 0.0F ? Float.floatToIntBits(this.alpha) : 0);
        return result;
    }
}
