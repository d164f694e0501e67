package nc.renaelcrepus.app.util;

// A batch that can also draw indexed triangles (polygons), not only quads.
public interface DrawBatch extends Batch {
}
