package nc.renaelcrepus.app.util;

// A polygon, relative to its slot's bone, that clips the slots drawn after it up to endSlot.
public class ClippingAttachment extends NamedShape {
    public Slot endSlot;
    // Local x, y pairs.
    public float[] vertices;
    public int worldVerticesLength;

    public ClippingAttachment(String name) {
        super(name);
    }

    public void computeWorldVertices(Slot slot, int start, int count, float[] worldVertices, int offset, int stride) {
        slot.transform.transformVertices(vertices, start, count, worldVertices, offset, stride);
    }
}
