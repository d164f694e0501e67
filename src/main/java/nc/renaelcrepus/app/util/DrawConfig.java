/*
 * Builds a drawing configuration from a string-keyed map. Integer and boolean fields are filled
 * through ArrayUtils lookups, and each nested map that is present is wrapped in its own config
 * type. Every key comes from StringDecoder.decode.
 */
package nc.renaelcrepus.app.util;

import java.util.Map;

public class DrawConfig {
    public int priority;
    public boolean enabled;
    public int count;
    public ViewQuery shapeConfig;
    public TextQuery fillConfig;
    public MapKeyframeAnimation strokeConfig ;
    public LayerConfig gradientConfig;
    public ConfigLevelParser dashConfig ;
    public boolean visible;
    public boolean locked;

    public DrawConfig(Map<String, ?> map) {
        // priority and enabled are preset here, but the lookups below reassign both, so these
        // values do not survive the constructor.
        this.priority = -1;
        this.enabled = true;
        this.priority = ArrayUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.enabled = ArrayUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.count = ArrayUtils.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.visible = ArrayUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.locked = ArrayUtils.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each nested config field stays null when its map lookup returns null, so callers must
        // handle a missing shape, fill, stroke, gradient or dash section.
        Map shape = ArrayUtils.getMap(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (shape != null) {
            this.shapeConfig = new ViewQuery(shape);
        }
        Map fill = ArrayUtils.getMap(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (fill != null) {
            this.fillConfig = new TextQuery(fill);
        }
        Map stroke = ArrayUtils.getMap(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stroke != null) {
            this.strokeConfig = new MapKeyframeAnimation(stroke);
        }
        Map gradient = ArrayUtils.getMap(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (gradient != null) {
            this.gradientConfig = new LayerConfig(gradient);
        }
        Map dash = ArrayUtils.getMap(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dash != null) {
            this.dashConfig = new ConfigLevelParser(dash);
        }
    }


    /**
     * Only priority and the shape, fill, gradient and dash configs are appended. strokeConfig,
     * enabled, count, visible and locked are left out of the text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.priority);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.shapeConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.fillConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.gradientConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.dashConfig);
        // The builder is passed to Strings.build instead of calling sb.toString directly.
        return Strings.build(new byte[]{}, new byte[]{}, sb);
    }
}
