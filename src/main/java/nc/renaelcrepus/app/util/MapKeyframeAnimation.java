/*
 * Config type that passes its key-value map straight to BaseConfig.
 */
package nc.renaelcrepus.app.util;

import java.util.Map;

public class MapKeyframeAnimation extends BaseConfig {

	public MapKeyframeAnimation(Map<String, ?> map) {
		super(map);
	}
}
