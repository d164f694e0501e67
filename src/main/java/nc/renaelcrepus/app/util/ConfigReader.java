/*
 * Fills a flat settings object from a loosely typed map, reading each field through ArrayUtils
 * getters that take the default value as their second argument. Numeric fields default to 0,
 * except index, which defaults to -1. The positions list is built last, from a list entry in the
 * map.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigReader {
    public String label;
    public int index = -1;
    public List<Integer> positions;
    public String hint;
    public int start = 0;
    public int end = 0;

    public ConfigReader(Map<String, ?> configMap) {
        start = ArrayUtils.getInt(
                configMap, 0
                , StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        ArrayUtils.getInt(
                configMap, 0
                , StringDecoder.decode(new byte[]{}, new byte[]{}));
        label = ArrayUtils.getString(
                configMap, null
                , StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        hint = ArrayUtils.getString(
                configMap, StringDecoder.decode(new byte[]{}, new byte[]{})
                , StringDecoder.decode(new byte[]{}
                        , new byte[]{}));
        end = ArrayUtils.getInt(
                configMap, 0
                , StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        index = ArrayUtils.getInt(
                configMap, -1
                , StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        // Only Double elements are kept, converted with intValue, so 2.9 becomes 2; Integer or
        // String elements are skipped.
        List<Integer> posList = new ArrayList<>();
        List<?> list = ArrayUtils.getList(
                configMap, null
                , StringDecoder.decode(new byte[]{}
                , new byte[]{}));
        if (list != null){
            for (Object obj : list) {
                if (obj instanceof Double) {
                    posList.add(((Double) obj).intValue());
                }
            }
        }else{
            // When the list entry is absent, positions is left null rather than set to an empty
            // list, so readers must null-check it.
            return;
        }
        this.positions = posList;
    }

}
