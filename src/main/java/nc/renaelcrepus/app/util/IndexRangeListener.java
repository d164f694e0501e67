/*
 * Callback that receives a changed range, given as a start index and an item count.
 */
package nc.renaelcrepus.app.util;

public interface IndexRangeListener {
    void onRangeChanged(int index, int count);
}
