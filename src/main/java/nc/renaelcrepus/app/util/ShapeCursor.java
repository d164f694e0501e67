/*
 * Declares a cursor contract: preparation, readiness, stepping through indices, and start, end,
 * step and count values.
 */
package nc.renaelcrepus.app.util;

public interface ShapeCursor {
    void prepare();

    boolean hasNext();

    int getIndex();

    void advance();

    boolean isReady();

    int getStart();

    int getEnd();

    int getStep();

    int getCount();
}
