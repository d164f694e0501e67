package nc.renaelcrepus.app.util;

// A view's overlay, as the transitions use it.
public interface OverlayApi {
}
