package nc.renaelcrepus.app.util;

// Measures the time between frames.
public final class Clock {
    private long lastNanos = -1;

    // Seconds since the previous tick; 0 on the first.
    public float tick() {
        long now = System.nanoTime();
        float delta = lastNanos < 0 ? 0 : (now - lastNanos) / 1e9f;
        lastNanos = now;
        return delta;
    }
}
