/*
 * Turns a byte count into a short size string with a unit label. The value is divided by 1024 up
 * to five times, once for each step where it still exceeds 900, and the unit label is replaced at
 * each step. The result is then formatted more or less precisely depending on its magnitude. One
 * shared instance is built in the static initializer.
 */
package nc.renaelcrepus.app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FileSizeFormatter {
  public static final FileSizeFormatter INSTANCE;

  public final String formatSize(long sizeBytes, boolean appendSpace) {
    float size = (float) sizeBytes;
    String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
    // Step up one unit each time the value is above 900 of the current one
    if (size > 900) {
      unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Worked example: 1,000,000 bytes becomes 976.5625 here, then 0.95 after the next division,
      // so it reaches the under-10 format.
      size /= 1024;
    }
    if (size > 900) {
      unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      size /= 1024;
    }
    if (size > 900) {
      unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      size /= 1024;
    }
    if (size > 900) {
      unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      size /= 1024;
    }
    if (size > 900) {
      unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      size /= 1024;
    }

    String value;
    // Zero and negative counts never pass any of the 900 checks, so they fall straight to this
    // fixed string.
    if (size <= 0) {
      value = StringDecoder.decode(new byte[]{}, new byte[]{});
    } else if (size < 10) {
      DecimalFormat df = new DecimalFormat(
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          new DecimalFormatSymbols(Locale.ENGLISH));
      // HALF_UP rounds ties away from zero instead of using the default half-even rule.
      df.setRoundingMode(RoundingMode.HALF_UP);
      value = df.format(size);
    } else if (size < 100) {
      DecimalFormat df = new DecimalFormat(
          StringDecoder.decode(new byte[]{}, new byte[]{}),
          new DecimalFormatSymbols(Locale.ENGLISH));
      df.setRoundingMode(RoundingMode.HALF_UP);
      value = df.format(size);
    } else {
      if (Float.isNaN(size)) {
        throw new IllegalArgumentException("Cannot round NaN value.");
      }
      // From 100 upward no fraction is kept; Math.round of a float gives the nearest int.
      value = String.valueOf(Math.round(size));
    }

    if (appendSpace) {
      return value + " " + unit;
    }
    return value + unit;
  }

  static {
    INSTANCE = new FileSizeFormatter();
  }
}
