/*
 * Holds items keyed by their label, plus a separate map of scores per label, and picks the enabled
 * item with the highest score. add and setScores fill the two maps independently. pickBest joins
 * them and ignores items without a score and scores without an item.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ScoredItemPool<T extends LabelProvider> {
    /**
     * Keyed by getLabel(), so adding a second item with the same label replaces the first.
     */
    public final HashMap<String, T> items = new HashMap<>();
    public final String key;
    public final String name;
    public final HashMap<String, Double> scores = new HashMap<>();

    public ScoredItemPool(String name) {
        Checks.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.key = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void setScores(HashMap<String, Double> scores) {
        Checks.checkNotNullParameter(scores, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + scores;
        // Clearing before putAll replaces the whole score set, so labels missing from the new map
        // lose their old score.
        this.scores.clear();
        this.scores.putAll(scores);
    }

    public final void add(T item) {
        Checks.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String itemKey = item.getLabel();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.items.put(itemKey, item);
    }

    public final T pickBest() {
        HashMap scoreMap = this.scores;
        Checks.checkNotNullParameter(scoreMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList hintList = new ArrayList(this.items.keySet());
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + scoreMap.size()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + scoreMap;
        Iterator iterator = hintList.iterator();
        Checks.checkNotNullExpressionValue(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // keep only the items that have a score
        while (iterator.hasNext()) {
            if (!scoreMap.containsKey((String) iterator.next())) {
                iterator.remove();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        hintList.size();
        // Ties have no defined order, since the label list starts in HashMap iteration order.
        ArrayUtils.sort(hintList, (first, second) -> compareByScore(scoreMap, (String) first, (String) second));
        Iterator<String> it = hintList.iterator();
        // Walks from the highest score down and returns the first enabled item: scores {a=0.9,
        // b=0.5} with a disabled and b enabled return b. The result is null when every scored item
        // is disabled or none is scored.
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            T tryItem = this.items.get(it.next());
            if (tryItem != null && tryItem.isEnabled()) {
                return tryItem;
            }
        }
    }

    // sorts by descending score, a missing score counts as 0
    public static final int compareByScore(HashMap scoreMap, String o1, String o2) {
        Checks.checkNotNullParameter(scoreMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Double num1 = (Double) scoreMap.get(o1);
        double s1 = num1 == null ? 0.0d : num1.doubleValue();
        Double num2 = (Double) scoreMap.get(o2);
        double s2 = num2 != null ? num2.doubleValue() : 0.0d;
        // The arguments are swapped to sort in descending order: s1=0.9 and s2=0.5 give
        // compare(0.5, 0.9) = -1, so o1 sorts first.
        return Double.compare(s2, s1);
    }
}
