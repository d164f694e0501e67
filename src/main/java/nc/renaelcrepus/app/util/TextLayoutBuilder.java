package nc.renaelcrepus.app.util;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

/**
 * Builds a StaticLayout from the configured values, using StaticLayout.Builder
 * on API 23 and above and the hidden StaticLayout constructor below that.
 */
 public final class TextLayoutBuilder {

  public CharSequence text;

  public int start;

  public int end;

  public final int width;

  public Layout.Alignment alignment;

  public final TextPaint paint;

  public int maxLines;

  public boolean includePad;

  public TextUtils.TruncateAt ellipsize;

  public boolean isRtl;

  public static Constructor<StaticLayout> layoutConstructor = null;
  public static Object textDirection;
  public static boolean constructorInitialized = false;

  /**
   * Uses the working StaticLayout builder if the OS is >= API 23. Otherwise,
   * makes a reflective call to get the built Layout.
   */
  public StaticLayout build() throws LayoutException {
    if (this.text == null) {
      this.text = "";
    }

    final int calculatedWidth = Math.max(0, width);
    CharSequence truncatedText = this.text;
    if (maxLines == 1) {
      truncatedText = TextUtils.ellipsize(this.text, paint, calculatedWidth, ellipsize);
    }

    end = Math.min(truncatedText.length(), end);

    if (android.os.Build.VERSION.SDK_INT >= 23) {
      if (isRtl && maxLines == 1) {
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
      }

      StaticLayout.Builder layoutBuilder =
          StaticLayout.Builder.obtain(truncatedText, start, end, paint, calculatedWidth);

      layoutBuilder.setAlignment(alignment);
      layoutBuilder.setIncludePad(includePad);
      layoutBuilder.setTextDirection(
          isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

      if (ellipsize != null) {
        layoutBuilder.setEllipsize(ellipsize);
      }

      layoutBuilder.setMaxLines(maxLines);

      return layoutBuilder.build();

    } else {

      if (!constructorInitialized) {
        try {
          // look up the hidden StaticLayout constructor once and cache it
          final boolean isAdapterAfterMOS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
          textDirection = isRtl && isAdapterAfterMOS ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
          layoutConstructor =
              StaticLayout.class.getDeclaredConstructor(
                  CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                  Layout.Alignment.class, TextDirectionHeuristic.class, float.class, float.class, boolean.class,
                  TextUtils.TruncateAt.class, int.class, int.class);
          layoutConstructor.setAccessible(true);
          constructorInitialized = true;
        } catch (Exception e) {
          throw new LayoutException(e);
        }
      }
      try {
        Checks.checkNotNull(layoutConstructor);
        Checks.checkNotNull(textDirection);
        return layoutConstructor.newInstance(
            truncatedText, start,
            end, paint, calculatedWidth,
            alignment, textDirection, 1f, 0f, includePad,
            null, calculatedWidth, maxLines);
      } catch (Exception e) {
        throw new LayoutException(e);
      }
    }
  }

  /**
   * @param text the text
   * @param paint the paint used for rendering
   * @param width the layout width
   */
  public TextLayoutBuilder(final CharSequence text, final TextPaint paint, final int width) {
    this.text = text;
    this.paint = paint;
    this.width = width;
    
    this.start = 0;
    this.end = text.length();
    this.alignment = Layout.Alignment.ALIGN_NORMAL;
    this.maxLines = Integer.MAX_VALUE;
    this.includePad = true;
    this.ellipsize = null;
  }

  /**
   * Wrapper exception class for all of the exceptions we might have
   * in the reflective invocation of the StaticLayout ctor.
   */
  public static class LayoutException extends Exception {
    public LayoutException(Throwable t) {
      super(Strings.builder("Error thrown initializing StaticLayout ").append(t.getMessage()).toString(), t);
    }
  }
}
