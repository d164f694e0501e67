package nc.renaelcrepus.app.util;

// What identifies a media session's remote user.
public interface SessionTokenImpl {
}
