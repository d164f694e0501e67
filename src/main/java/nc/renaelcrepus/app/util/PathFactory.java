/*
 * Abstract base whose subclasses build an android Path from a start point to an end point.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;

public abstract class PathFactory {
   public abstract Path buildPath(float startX, float startY, float endX, float endY);
}
