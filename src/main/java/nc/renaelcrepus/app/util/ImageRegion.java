package nc.renaelcrepus.app.util;

// A named rectangle of an atlas page texture, with its texture coordinates (v grows downwards).
public class ImageRegion {
    public final String name;
    public final BitmapTexture texture;
    public final int width;
    public final int height;
    // Packed rotated by 90 degrees in the page.
    public final boolean rotate;
    public final float u;
    public final float v;
    public final float u2;
    public final float v2;

    public ImageRegion(String name, BitmapTexture texture, int x, int y, int width, int height, boolean rotate) {
        this.name = name;
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.rotate = rotate;
        float invWidth = 1f / texture.getWidth();
        float invHeight = 1f / texture.getHeight();
        // A rotated region takes its width along the page's y axis.
        int pageWidth = rotate ? height : width;
        int pageHeight = rotate ? width : height;
        this.u = x * invWidth;
        this.v = y * invHeight;
        this.u2 = (x + pageWidth) * invWidth;
        this.v2 = (y + pageHeight) * invHeight;
    }
}
