/*
 * Filters config entries against a rule set and returns list items for those whose hint appears in
 * the key list, ordered by the keys rather than by the entries. Entries with start 0 never match.
 * Every other entry is checked through DeviceRuleMatcher.matchesEntry using its start value. Each
 * match removes one occurrence of its key from the caller's list, so that list is changed by the
 * call.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemFilter
{
    public static final String TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * Null entries or ruleSet throw at once. A null keys list throws NullPointerException when it
     * is copied.
     */
    public static ArrayList<ListItem> filterItems(
            List<ConfigReader> entries,
            RuleSet ruleSet,
            List<String> keys)
    {
        StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        if (entries == null)
        {
            throw new NullPointerException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        if (ruleSet == null)
        {
            throw new NullPointerException(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
        }

        HashMap<String, ListItem> resultMap = new HashMap<String,ListItem>();
        // Copied before the loop, so removals from keys do not disturb the final ordering.
        ArrayList<String> orderedKeys = new ArrayList<String>(keys);

        for (ConfigReader entry : entries)
        {
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

            boolean matches;
            if (entry.start == 0)
            {
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                matches = false;
            }
            else
            {
                matches = DeviceRuleMatcher.matchesEntry(ruleSet, entry.start);
            }

            if (matches)
            {
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                
                if (keys.contains(String.valueOf(entry.hint)))
                {
                    // Each key is consumed once so later duplicates are skipped
                    keys.remove(String.valueOf(entry.hint));
                    
                    // Fields are copied from the entry. The map key String.valueOf(item.label)
                    // equals the key just removed, since label is set from hint.
                    ListItem item = new ListItem();
                    item.key = entry.label;
                    item.selected = true;
                    item.label = entry.hint;
                    item.rank = entry.end;
                    item.position = entry.index;
                    item.itemIds = entry.positions;
                    resultMap.put(String.valueOf(item.label), item);
                }
                else
                {
                    StringDecoder.decode(
                            new byte[]{},
                            new byte[]{});
                }
            }
            else
            {
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
            }
        }

        // Walks the keys in their original order and skips keys that have no item. For example,
        // keys ["3", "7"] with matching entries hinted 7 and then 3 yield the item for 3 first,
        // then the one for 7.
        ArrayList<ListItem> sortedList = new ArrayList<ListItem>();
        for (String key : orderedKeys)
        {
            ListItem item = resultMap.get(key);
            if (item != null)
            {
                sortedList.add(item);
            }
        }

        return sortedList;
    }
}
