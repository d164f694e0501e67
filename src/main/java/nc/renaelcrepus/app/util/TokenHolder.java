/*
 * Stores a label, and each construction clears the shared TokenCache.token.
 */
package nc.renaelcrepus.app.util;

public class TokenHolder {

    public String label;

    public TokenHolder(String label) {
        this.label = label;
        TokenCache.token = null;
    }
}
