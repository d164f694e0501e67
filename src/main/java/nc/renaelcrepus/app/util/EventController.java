package nc.renaelcrepus.app.util;

// The scene host's network side, as the host sets it up.
public final class EventController {
    public final AppHost host;
    public final AudioConfig config;

    public EventController(AppHost host, AudioConfig config) {
        this.host = host;
        this.config = config;
    }
}
