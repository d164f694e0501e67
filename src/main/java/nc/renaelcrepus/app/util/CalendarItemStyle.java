/*
 * Holds the look of one calendar day cell (fill, text and stroke colors, stroke width, corner
 * shape and insets) and applies it to a TextView. create reads these values from a style resource
 * through the MaterialCalendarItem attributes, falling back to 0 for any dimension that is not
 * set, and passes them to the constructor, which rejects negative insets. styleItem then builds a
 * fresh background drawable stack for each view it styles, so no drawable is shared between cells.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import com.google.android.material.R;

/**
 * An immutable style object that defines the appearance of calendar items. See
 * {@link R.styleable#MaterialCalendarItem} for resource mapping.
 */
public final class CalendarItemStyle {

  public final ColorStateList textColor;
  public final ColorStateList fillColor;
  public final ColorStateList strokeColor;
  public final Rect insets;

  public final int strokeWidth;
  public final ShapeAppearanceModel shapeAppearance;

  public CalendarItemStyle(
      ColorStateList fillColor,
      ColorStateList textColor,
      ColorStateList strokeColor,
      int strokeWidth,
      ShapeAppearanceModel shapeAppearance,
      Rect insets) {
    // Each side of insets must be zero or more, and the Rect is stored as passed in.
    Checks.Arguments.checkNonNegative(insets.left);
    Checks.Arguments.checkNonNegative(insets.top);
    Checks.Arguments.checkNonNegative(insets.right);
    Checks.Arguments.checkNonNegative(insets.bottom);

    this.insets = insets;

    this.textColor = textColor;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.shapeAppearance = shapeAppearance;
  }

  public static CalendarItemStyle create(Context context, int itemStyle) {
    // A style id of 0 means no style, so it is rejected before any attributes are read.
    if (itemStyle == 0) {
      throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
    }

    TypedArray styledAttributes =
        context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);

    int insetLeft =
        styledAttributes.getDimensionPixelOffset(
            R.styleable.MaterialCalendarItem_android_insetLeft, 0);
    int insetTop =
        styledAttributes.getDimensionPixelOffset(
            R.styleable.MaterialCalendarItem_android_insetTop, 0);
    int insetRight =
        styledAttributes.getDimensionPixelOffset(
            R.styleable.MaterialCalendarItem_android_insetRight, 0);
    int insetBottom =
        styledAttributes.getDimensionPixelOffset(
            R.styleable.MaterialCalendarItem_android_insetBottom, 0);
    // The Rect uses the order left, top, right, bottom, matching the InsetDrawable call in
    // styleItem.
    Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);

    ColorStateList fillColor =
        ArrayUtils.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendarItem_itemFillColor);
    ColorStateList textColor =
        ArrayUtils.getColorStateList(context, styledAttributes, R.styleable.MaterialCalendarItem_itemTextColor);
    ColorStateList strokeColor =
        ArrayUtils.getColorStateList(
            context, styledAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor);
    int strokeWidth =
        styledAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
    // The base shape appearance and the overlay are both resource ids, and 0 stands for "not set"
    // for either one.
    ShapeAppearanceModel shapeAppearance =
        ShapeAppearanceModel.builder(
                context,
                styledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                styledAttributes.getResourceId(
                    R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0))
            .build();

    // The TypedArray is recycled only after every attribute has been read, since it must not be
    // used once recycled.
    styledAttributes.recycle();
    return new CalendarItemStyle(
        fillColor, textColor, strokeColor, strokeWidth, shapeAppearance, insets);
  }

  /** Applies the style to a text view to fill in styleable, such as background color. */
  public void styleItem(TextView textView) {
    // A new pair of drawables is made on each call, so every TextView styled by this object gets
    // its own background.
    MaterialShapeDrawable itemBackground = new MaterialShapeDrawable();
    // Gets only the shape and no colors, because it is passed to the RippleDrawable as its mask,
    // which limits the ripple to the cell's rounded outline.
    MaterialShapeDrawable strokeBackground = new MaterialShapeDrawable();
    itemBackground.setShapeAppearanceModel(shapeAppearance);
    strokeBackground.setShapeAppearanceModel(shapeAppearance);
    itemBackground.setFillColor(fillColor);
    itemBackground.setStroke(strokeWidth, strokeColor);

    textView.setTextColor(textColor);

    RippleDrawable rippleDrawable =
        new RippleDrawable(textColor.withAlpha(30), itemBackground, strokeBackground);
    // Wrapping the ripple insets both the background and the ripple by the same amount on each
    // side.
    InsetDrawable insetDrawable =
        new InsetDrawable(rippleDrawable, insets.left, insets.top, insets.right, insets.bottom);
    ViewAnimatorFactory.setBackground(textView, insetDrawable);
  }
}
