/*
 * Turns the next value read from a JsonReader into a V using a float argument, and may throw
 * ReaderException.
 */
package nc.renaelcrepus.app.util;

/**
 * 值解析类
 */
public interface ValueParser<V> {
    V parse(JsonReader jsonReader, float f) throws ReaderException;
}
