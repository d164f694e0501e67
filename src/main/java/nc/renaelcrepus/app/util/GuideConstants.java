/*
 * Shared constants: four level numbers, boxed float values from 0 to 14 plus 12.1, two text sizes,
 * and placeholder objects created when the interface initializes. Interface fields are implicitly
 * static and final, but the PointF instances and the helper are mutable objects shared by every
 * user, so a write through one is seen everywhere. floatDefault and floatFallback both refer to
 * the same value as floatZero.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface GuideConstants {
    Integer LEVEL_1 = 1;
    Integer LEVEL_2 = 2;
    Integer LEVEL_3 = 3;
    Integer LEVEL_4 = 4;

    PointF pivotPoint = new PointF();
    PointF offsetPoint = new PointF();
    Float titleSize = 15f;
    Float bodySize = 16f;
    PointF anchorPoint = new PointF();
    PointF scalePoint = new PointF();
    Float floatZero = 0f;
    PointF originPoint = new PointF();
    SharedHelper helper = new SharedHelper();
    Float floatOne = 1f;
    Float floatDefault = floatZero;
    Float floatFallback = floatDefault;

    Float floatTwo = 2f;
    Float floatThree = 3f;
    Float floatFour = 4f;
    Float floatFive = 5f;
    Float floatSix = 6f;
    Float floatSeven = 7f;
    Float floatEight = 8f;
    Float floatNine = 9f;
    Float floatTen = 10f;
    Float floatEleven = 11f;
    Float floatTwelve = 12f;
    Float floatTwelvePoint1 = 12.1f;
    Float floatThirteen = 13f;
    Float floatFourteen = 14f;

    ColorFilter emptyColorFilter = new ColorFilter();
    Integer[] emptyIntegerArray = new Integer[0];
    Typeface defaultTypeface = Typeface.DEFAULT;
    /**
     * A 1x1 alpha-only bitmap.
     */
    Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
}
