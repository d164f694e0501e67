package nc.renaelcrepus.app.util;

// The app's hidden strings: every call site passes its own bytes. This build decodes none of them.
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String dec(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decrypt(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String decodeWithXor(byte[] data, byte[] key) {
        return decode(data, key);
    }

    public static String stringReveal(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
