package nc.renaelcrepus.app.util;

// What a GlBatchRenderer renders from.
public interface RenderData {
}
