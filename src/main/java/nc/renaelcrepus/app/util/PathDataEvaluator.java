/*
 * Interpolates two compatible path-data arrays node by node and parameter by parameter, writing
 * into one cached array that is reused across calls.
 */
package nc.renaelcrepus.app.util;

import androidx.core.graphics.PathParser;

import android.animation.TypeEvaluator;

public class PathDataEvaluator implements TypeEvaluator<PathParser.PathDataNode[]> {
    public PathParser.PathDataNode[] cachedPoints;

    @Override
    public PathParser.PathDataNode[] evaluate(float fraction, PathParser.PathDataNode[] startPathData, PathParser.PathDataNode[] endPathData) {
        if (!PathParser.canMorph(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }

        // A fresh deep copy is made only when the cache is absent or shaped differently, so every
        // call returns the same array, overwritten by the next evaluate.
        if (!PathParser.canMorph(cachedPoints, startPathData)) {
            cachedPoints = PathParser.deepCopyNodes(startPathData);
        }

        for (int i = 0; i < startPathData.length; i++) {
            PathParser.PathDataNode pathDataNode = cachedPoints[i];
            PathParser.PathDataNode start = startPathData[i];
            PathParser.PathDataNode end = endPathData[i];
            pathDataNode.mType = start.mType;
            for (int j = 0; j < start.mParams.length; j++) {
                // Linear blend: fraction 0.25 with start 10 and end 30 gives 10 × 0.75 + 30 × 0.25
                // = 15.
                pathDataNode.mParams[j] = start.mParams[j] * (1 - fraction) + end.mParams[j] * fraction;
            }
        }
        return cachedPoints;
    }
}
