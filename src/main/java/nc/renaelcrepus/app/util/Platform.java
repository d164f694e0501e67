package nc.renaelcrepus.app.util;

// The application hosting the GL scene, as the scene's classes see it.
public interface Platform {

    enum Type {
        Android
    }

    void error(String tag, String message);

    AudioPlayer getGraphics();
}
