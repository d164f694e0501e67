package nc.renaelcrepus.app.util;

import java.util.Map;

public class MapKeyframeAnimation extends MapKeyframeBase {

	public MapKeyframeAnimation(Map<String, ?> map) {
		super(map);
	}
}
