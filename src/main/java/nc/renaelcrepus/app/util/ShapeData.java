package nc.renaelcrepus.app.util;

import java.util.List;

// One glyph of a font drawn as shapes: the character, its size and width, and its font's style and family.
public class ShapeData {
    public final List<ShapeGroup> shapes;
    public final char character;
    public final double size;
    public final double width;
    public final String style;
    public final String fontFamily;

    public ShapeData(List<ShapeGroup> shapes, char character, double size, double width, String style,
                     String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }
}
