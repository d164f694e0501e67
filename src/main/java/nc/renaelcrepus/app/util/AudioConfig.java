package nc.renaelcrepus.app.util;

// How ActivityHost sets up the scene: the GL surface's colour bits, sound and touch input.
public final class AudioConfig {
    // bits of red, green, blue and alpha of the GL surface
    public int trackCount = 5;
    public int bufferCount = 6;
    public int bufferSize = 5;
    public int channelCount = 0;
    // no sound pool when true
    public boolean muted;
    public int maxStreams = 16;
    // pause after each touch event, in milliseconds
    public int sleepMillis;
}
