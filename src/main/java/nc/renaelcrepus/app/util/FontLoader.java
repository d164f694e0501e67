/*
 * Picks the closest font variant for a requested style and turns font data into Typeface objects
 * by way of a temporary file. findBestMatch scores candidates through a FontVariation callback,
 * and findBestFont supplies a callback that reads ImageRequest fields. The stream loader and the
 * resource loader copy the bytes to a temp file, build the typeface from that file, and delete the
 * file on every exit path. Subclasses supply the two abstract creation methods.
 */
package nc.renaelcrepus.app.util;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontLoader {
    @SuppressLint("BanConcurrentHashMap")
    public ConcurrentHashMap<Long, FontResourcesParserCompat.FamilyResourceEntry> typefaceCache = new ConcurrentHashMap<>();

    public interface FontVariation<T> {

        int getWeight(T item);

        boolean isItalic(T item);
    }

    public static <T> T findBestMatch(T[] items, int params, FontLoader.FontVariation<T> callback) {
        // Bit 1 of params asks for weight 700 instead of 400, and bit 2 asks for italic.
        int targetWeight = ((params & 1) == 0) ? 400 : 700;
        boolean allowItalic = (params & 2) != 0;

        T bestMatch = null;
        int lowestScore = Integer.MAX_VALUE;
        for (T item : items) {
            // The weight distance is doubled so that any weight difference outweighs a one-point
            // italic mismatch. With params 3, a 700-weight upright entry scores 1 and a 600-weight
            // italic entry scores 200, so the first one wins.
            int currentScore = Math.abs(callback.getWeight(item) - targetWeight) * 2;
            if (callback.isItalic(item) != allowItalic) {
                currentScore += 1;
            }
            // The strict comparison keeps the earliest of tied entries; an empty array returns
            // null.
            if (bestMatch == null || lowestScore > currentScore) {
                bestMatch = item;
                lowestScore = currentScore;
            }
        }
        return bestMatch;
    }

    public ImageRequest findBestFont(ImageRequest[] entries, int params) {
        // height serves as the weight and scaleToFit as the italic flag.
        return findBestMatch(entries, params, new FontVariation<ImageRequest>() {
            @Override
            public boolean isItalic(ImageRequest item) {
                return item.scaleToFit;
            }

            @Override
            public int getWeight(ImageRequest item) {
                return item.height;
            }
        });
    }

    public Typeface createFromInputStream(Context context,
                                          InputStream inputStream) {
        File output = TypefaceCompatUtil.getTempFile(context);
        if (output == null) {
            return null;
        }

        // The finally block deletes the temp file whether the copy fails, createFromFile throws,
        // or the typeface is built.
        try {
            if (!TypefaceCompatUtil.copyToFile(output, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(output.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            output.delete();
        }
    }

    public Typeface loadFromResource(Context context, Resources resources,
                                     int id, String path, int params) {
        File output = TypefaceCompatUtil.getTempFile(context);
        if (output == null) {
            return null;
        }

        try {
            // Same flow as createFromInputStream, but the bytes come from resource id; a failure
            // at any step gives null.
            if (!TypefaceCompatUtil.copyToFile(output, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(output.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            output.delete();
        }
    }

    public abstract Typeface createFromFontInfo(Context context,
                                                CancellationSignal cancellationSignal,
                                                ImageRequest[] fonts, int style);

    public abstract Typeface createFromFamilyEntry(Context context,
                                                   FontResourcesParserCompat.FamilyResourceEntry family,
                                                   Resources resources, int style);
}
