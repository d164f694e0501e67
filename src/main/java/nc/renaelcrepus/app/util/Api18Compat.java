/*
 * Android type marked for API level 18 that adds no members.
 */
package nc.renaelcrepus.app.util;

import android.annotation.TargetApi;

@TargetApi(18)
public class Api18Compat extends TextureBufferHolder implements GlBlend {
}
