package nc.renaelcrepus.app.util;

// A textured triangle mesh whose vertices are positioned relative to its slot's bone.
public class MeshAttachment extends NamedShape {
    public ImageRegion region;
    // Local x, y pairs.
    public float[] vertices;
    public int worldVerticesLength;
    // Texture coordinates inside the region (0..1), and the resulting ones inside the page.
    public float[] regionUVs;
    public float[] uvs;
    public short[] triangles;
    public final Color2 tint = new Color2(1f, 1f, 1f, 1f);

    public MeshAttachment(String name) {
        super(name);
    }

    public ImageRegion getRegion() {
        if (region == null) {
            throw new IllegalStateException("Region has not been set: " + this);
        }
        return region;
    }

    // Computes uvs from regionUVs and the region's place in its page.
    public void updateUVs() {
        ImageRegion region = getRegion();
        float width = region.u2 - region.u;
        float height = region.v2 - region.v;
        uvs = new float[regionUVs.length];
        for (int i = 0; i < regionUVs.length; i += 2) {
            if (region.rotate) {
                uvs[i] = region.u + regionUVs[i + 1] * width;
                uvs[i + 1] = region.v + (1 - regionUVs[i]) * height;
            } else {
                uvs[i] = region.u + regionUVs[i] * width;
                uvs[i + 1] = region.v + regionUVs[i + 1] * height;
            }
        }
    }

    public void computeWorldVertices(Slot slot, int start, int count, float[] worldVertices, int offset, int stride) {
        slot.transform.transformVertices(vertices, start, count, worldVertices, offset, stride);
    }
}
