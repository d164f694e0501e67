/*
 * Wraps android.util.JsonReader so that every read failure, whether an IOException or a
 * RuntimeException, reaches callers as a ReaderException that keeps the original as its cause. Its
 * one piece of state is pendingName. When selectName reads a name that is not among the options,
 * that name has already been consumed from the underlying reader, so it is held here. While it is
 * held, peek reports NAME and hasNext reports true, and a later selectName with other options can
 * still test it. Callers loop on hasNext and selectName, then either read the value or drop the
 * pair.
 */
package nc.renaelcrepus.app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

// Reads the animation JSON token by token (over android.util.JsonReader). selectName reads the next name and
// tells its index among the given names (-1 when it is none of them); an unknown name is then skipped with
// skipName, or with its value by skipValue.
public class JsonReader implements Closeable {

    /**
     * The constants must match android.util.JsonToken names one for one, because peek maps them
     * with valueOf(name()); a mismatch makes valueOf throw, and peek reports that as a
     * ReaderException.
     */
    public enum Token {
        BEGIN_ARRAY,
        END_ARRAY,
        BEGIN_OBJECT,
        END_OBJECT,
        NAME,
        STRING,
        NUMBER,
        BOOLEAN,
        NULL,
        END_DOCUMENT
    }

    // The names a parser looks for, in the order it numbers them.
    public static final class Options {
        public final String[] names;

        private Options(String[] names) {
            this.names = names;
        }

        /**
         * The index selectName returns is a position in this array, so with of("a", "b") a name
         * "b" gives 1.
         */
        public static Options of(String... names) {
            return new Options(names);
        }
    }

    private final android.util.JsonReader in;
    // A name read by selectName that matched none of the options.
    private String pendingName;

    public JsonReader(Reader reader) {
        in = new android.util.JsonReader(reader);
    }

    /**
     * A held name comes first: the underlying reader is already past it and would report the
     * value's token instead.
     */
    public Token peek() throws ReaderException {
        if (pendingName != null) {
            return Token.NAME;
        }
        try {
            return Token.valueOf(in.peek().name());
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    /**
     * Matching uses equals, and if a name appears twice the first index wins. With options ("a",
     * "b"), the name "b" returns 1 and clears any held name. The name "x" returns -1 and is held,
     * so the next call tests "x" again instead of reading a new name.
     */
    public int selectName(Options options) throws ReaderException {
        String name;
        if (pendingName != null) {
            name = pendingName;
        } else {
            try {
                name = in.nextName();
            } catch (IOException | RuntimeException e) {
                throw fail(e);
            }
        }
        for (int i = 0; i < options.names.length; i++) {
            if (options.names[i].equals(name)) {
                pendingName = null;
                return i;
            }
        }
        pendingName = name;
        return -1;
    }

    /**
     * A held name was already read, so it is only dropped; otherwise the next name is consumed
     * from the stream.
     */
    public void skipName() throws ReaderException {
        if (pendingName != null) {
            pendingName = null;
            return;
        }
        try {
            in.nextName();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    /**
     * The held name is cleared first because the underlying reader already stands on that name's
     * value; skipping the value then drops the whole pair.
     */
    public void skipValue() throws ReaderException {
        pendingName = null;
        try {
            in.skipValue();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public void beginObject() throws ReaderException {
        try {
            in.beginObject();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public void endObject() throws ReaderException {
        try {
            in.endObject();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public void beginArray() throws ReaderException {
        try {
            in.beginArray();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public void endArray() throws ReaderException {
        try {
            in.endArray();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    /**
     * While a name is held its value is still unread, so there is always something next.
     */
    public boolean hasNext() throws ReaderException {
        if (pendingName != null) {
            return true;
        }
        try {
            return in.hasNext();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public String nextString() throws ReaderException {
        try {
            return in.nextString();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public boolean nextBoolean() throws ReaderException {
        try {
            return in.nextBoolean();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    public double nextDouble() throws ReaderException {
        try {
            return in.nextDouble();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    /**
     * The double is narrowed by Java's cast rules: 2.9 gives 2, -2.9 gives -2, and values beyond
     * the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public int nextInt() throws ReaderException {
        try {
            return (int) in.nextDouble();
        } catch (IOException | RuntimeException e) {
            throw fail(e);
        }
    }

    /**
     * Unlike the reading methods, close lets an IOException through unwrapped.
     */
    @Override
    public void close() throws IOException {
        in.close();
    }

    private static ReaderException fail(Exception e) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        ReaderException exception = new ReaderException(String.valueOf(e.getMessage()));
        exception.initCause(e);
        return exception;
    }
}
