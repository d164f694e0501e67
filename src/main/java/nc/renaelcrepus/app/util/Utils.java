/*
 * Collects static helpers for path drawing, bitmaps, canvas layers, exception checks and device
 * settings. The trim helpers work as a pair: applyTrimPath turns the animated start, end and
 * offset of a TrimPathContent into fractions and passes them to trimPathSegment. trimPathSegment
 * then cuts the given path in place, using per-thread scratch objects held in the ThreadLocal
 * fields. getMatrixScale also uses that scratch storage, and getDisplayDensity caches its value in
 * a static field after the first read.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class Utils {

    /**
     * Each thread gets its own scratch object, so concurrent callers never share a PathMeasure;
     * reuse avoids an allocation on every trim.
     */
    public static final ThreadLocal<PathMeasure> measureLocal = new ThreadLocal() {
        @Override
        public PathMeasure initialValue() {
            return new PathMeasure();
        }
    };

    public static final ThreadLocal<Path> segmentPathLocal = new ThreadLocal() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };

    public static final ThreadLocal<Path> tempPathLocal = new ThreadLocal() {
        @Override
        public Path initialValue() {
            return new Path();
        }
    };

    /**
     * Holds two points as x0, y0, x1, y1 for getMatrixScale.
     */
    public static final ThreadLocal<float[]> pointsLocal = new ThreadLocal() {
        @Override
        public float[] initialValue() {
            return new float[4];
        }
    };

    public static final float SQRT_HALF = (float) (Math.sqrt(2.0) / 2.0);

    /**
     * Start and end are stored as percentages and offset as degrees, so dividing by 100 and 360
     * gives fractions of the path length. A null or hidden trim leaves the path untouched.
     */
    public static void applyTrimPath(Path path, TrimPathContent trimPathContent) {
        if (trimPathContent == null || trimPathContent.hidden) {
            return;
        }
        trimPathSegment(path,
                ((FloatKeyframeEvaluator) trimPathContent.start).getCurrentValue() / 100f,
                ((FloatKeyframeEvaluator) trimPathContent.end).getCurrentValue() / 100f,
                ((FloatKeyframeEvaluator) trimPathContent.offset).getCurrentValue() / 360f);
    }

    /**
     * Matches the listed exception types and their subclasses. A null throwable fails every
     * instanceof test and yields false.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof SocketException ||
                throwable instanceof ClosedChannelException ||
                throwable instanceof InterruptedIOException ||
                throwable instanceof ProtocolException ||
                throwable instanceof SSLException ||
                throwable instanceof UnknownHostException ||
                throwable instanceof UnknownServiceException;
    }

    /**
     * Control points are offsets from their endpoints; for example, from (0,0) with fromCp (2,3)
     * puts the first control point at (2,3). If either control point is null, or both have zero
     * length, a straight line is drawn instead.
     */
    public static Path createCurvePath(PointF from, PointF to, PointF fromCp, PointF toCp) {
        final Path path = new Path();
        path.moveTo(from.x, from.y);
        if (fromCp == null || toCp == null ||
                (fromCp.length() == 0f && toCp.length() == 0f)) {
            path.lineTo(to.x, to.y);
        } else {
            path.cubicTo(from.x + fromCp.x, from.y + fromCp.y,
                    to.x + toCp.x, to.y + toCp.y,
                    to.x, to.y);
        }

        return path;
    }

    /**
     * Zero inputs are skipped rather than multiplied in. For example, a=1 with b, c and d all 0
     * gives (int)(31*17*1) = 527.
     */
    public static int combineHash(float a, float b, float c, float d) {
        int result = 17;
        if (a != 0) {
            result = (int) (31 * result * a);
        }
        if (b != 0) {
            result = (int) (31 * result * b);
        }
        if (c != 0) {
            result = (int) (31 * result * c);
        }
        if (d != 0) {
            result = (int) (31 * result * d);
        }
        return result;
    }

    /**
     * Checked exceptions from close are swallowed, runtime exceptions are rethrown, and a null
     * argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException throwable) {
                throw throwable;
            } catch (Exception ignored) {
            }
        }
    }

    public static void saveLayerCompat(Canvas canvas, RectF rect, Paint paint, int flags) {
        // The flags argument is used only below API 23; on newer releases the two-argument
        // overload is called and flags are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            canvas.saveLayer(rect, paint, flags);
        } else {
            canvas.saveLayer(rect, paint);
        }
        CounterHolder.decrementPending("");
    }

    /**
     * Modifies path in place. Example: length 100, start 0.5, end 0.9, offset 0.3 gives newStart
     * 80 and newEnd 120. The first segment request covers 80 to 120, which PathMeasure limits to
     * the path length, and the piece from 0 to 20 is then appended.
     */
    public static void trimPathSegment(
            Path path, float trimPathStart, float trimPathEnd, float trimPathOffset) {
        final PathMeasure pathMeasure = measureLocal.get();
        final Path currentPath = segmentPathLocal.get();
        final Path segmentPath = tempPathLocal.get();

        pathMeasure.setPath(path, false);
        float pathLen = pathMeasure.getLength();
        if (trimPathStart == 1f && trimPathEnd == 0f) {
            CounterHolder.decrementPending("applyTrimPathIfNeeded");
            return;
        }
        // A path shorter than one unit, or a span within 0.01 of the full length, is left
        // unchanged.
        if (pathLen < 1f || Math.abs(trimPathEnd - trimPathStart - 1f) < 0.01) {
            CounterHolder.decrementPending("applyTrimPathIfNeeded");
            return;
        }
        float start = trimPathStart * pathLen;
        float end = trimPathEnd * pathLen;

        // Ordering start and end first means a start fraction greater than the end one selects the
        // same span as the swapped pair.
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);

        float offset = trimPathOffset * pathLen;
        newStart += offset;
        newEnd += offset;

        // If the trim path has been rotated around the path's starting point past the end of
        // the path length, translate the start and end points so we don't have to deal with it.
        if (newStart >= pathLen && newEnd >= pathLen) {
            newStart = MathUtils.floorDiv(newStart, pathLen);
            newEnd = MathUtils.floorDiv(newEnd, pathLen);
        }

        if (newStart < 0) {
            newStart = MathUtils.floorDiv(newStart, pathLen);
        }
        if (newEnd < 0) {
            newEnd = MathUtils.floorDiv(newEnd, pathLen);
        }

        // If the start and end point are the same, then we can draw nothing.
        if (newStart == newEnd) {
            path.reset();
            CounterHolder.decrementPending("applyTrimPathIfNeeded");
            return;
        }

        // Moving start back by a full length makes it negative, so the branch below adds the tail
        // piece from pathLen + newStart to the end.
        if (newStart >= newEnd) {
            newStart -= pathLen;
        }

        currentPath.reset();
        pathMeasure.getSegment(newStart, newEnd, currentPath, true);
        // Only one wrap is joined: past the end is checked first, and a negative start is handled
        // only when the end has not also overrun.
        if (newEnd > pathLen) {
            segmentPath.reset();
            pathMeasure.getSegment(0, newEnd % pathLen, segmentPath, true);
            currentPath.addPath(segmentPath);
        } else if (newStart < 0) {
            segmentPath.reset();
            pathMeasure.getSegment(pathLen + newStart, pathLen, segmentPath, true);
            currentPath.addPath(segmentPath);
        }
        path.set(currentPath);
        CounterHolder.decrementPending("applyTrimPathIfNeeded");
    }

    /**
     * When the size differs, the input bitmap is recycled, so callers must use only the returned
     * one. A matching size returns the input itself.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int scaledWidth, int scaledHeight) {
        if (bitmap.getWidth() == scaledWidth && bitmap.getHeight() == scaledHeight) {
            return bitmap;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Maps a unit-length diagonal vector; subtracting the mapped origin cancels translation.
     * Uniform scale 2 gives 2, while scale 3 by 1 gives sqrt((9+1)/2), about 2.24.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] points = pointsLocal.get();
        points[0] = 0;
        points[1] = 0;
        points[2] = SQRT_HALF;
        points[3] = SQRT_HALF;

        matrix.mapPoints(points);

        float scaleX = points[2] - points[0];
        float scaleY = points[3] - points[1];
        return (float) Math.hypot(scaleX, scaleY);
    }

    /**
     * The value -1 marks that the system display density has not been read yet.
     */
    public static float cachedDensity = -1;
    public static float getDisplayDensity() {
        if (cachedDensity == -1) {
            cachedDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    public static float getAnimatorDurationScale(Context context) {
        // Falls back to 1 when the global animator duration scale setting is absent.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
    }
}
