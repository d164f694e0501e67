package nc.renaelcrepus.app.util;

// The token of the last logger made (cleared when a new one is made).
public final class TokenCache {
    public static String token;

    private TokenCache() {
    }
}
