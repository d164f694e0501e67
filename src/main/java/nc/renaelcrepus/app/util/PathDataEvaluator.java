package nc.renaelcrepus.app.util;

import android.animation.TypeEvaluator;

public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {
    public PathDataNode[] cachedPoints;

    @Override
    public PathDataNode[] evaluate(float fraction, PathDataNode[] startPathData, PathDataNode[] endPathData) {
        if (!ImageUtils3.pathParser.canInterpolate(startPathData, endPathData)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }

        if (!ImageUtils3.pathParser.canInterpolate(cachedPoints, startPathData)) {
            cachedPoints = ImageUtils3.pathParser.deepCopy(startPathData);
        }

        for (int i = 0; i < startPathData.length; i++) {
            PathDataNode pathDataNode = cachedPoints[i];
            PathDataNode start = startPathData[i];
            PathDataNode end = endPathData[i];
            pathDataNode.type = start.type;
            for (int j = 0; j < start.params.length; j++) {
                pathDataNode.params[j] = start.params[j] * (1 - fraction) + end.params[j] * fraction;
            }
        }
        return cachedPoints;
    }
}
