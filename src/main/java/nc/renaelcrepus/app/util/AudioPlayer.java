package nc.renaelcrepus.app.util;

// The GL surface as the scene sees it: its size, the time between frames, and on-demand redraws.
public interface AudioPlayer {

    final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    int getWidth();

    int getHeight();

    // Seconds since the previous frame.
    float getDeltaTime();

    Size getSize();

    void requestRender();
}
