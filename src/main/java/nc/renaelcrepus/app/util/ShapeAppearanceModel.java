/*
 * Describes a shape's four corners and four edges: each corner has a treatment and a size, and
 * each edge has an edge treatment. Styled attributes flow from createFromAttributes into builder,
 * which reads a ShapeAppearance style, resolves each corner's family and size with fallbacks, and
 * fills a Builder whose build copies all twelve fields into a new model. withCornerSize derives a
 * new model through the same Builder, and isRoundRect tells whether the shape is a plain rounded
 * rectangle for given bounds.
 */
package nc.renaelcrepus.app.util;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ShapeAppearanceModel {
  /**
   * Corner treatments decide the form drawn at each corner; isRoundRect requires all four to be
   * RoundedCornerTreatment.
   */
  public CornerTreatment topLeftCornerTreatment;
  public CornerTreatment topRightCornerTreatment;
  public CornerTreatment bottomRightCornerTreatment;
  public CornerTreatment bottomLeftCornerTreatment;
  public CornerSize topLeftCornerSize;
  public CornerSize topRightCornerSize;
  public CornerSize bottomRightCornerSize;
  public CornerSize bottomLeftCornerSize;
  /**
   * isRoundRect counts an edge as plain only when its class is exactly EdgeTreatment, so any
   * subclass rules out the round-rect case.
   */
  public EdgeTreatment topEdge;
  public EdgeTreatment rightEdge;
  public EdgeTreatment bottomEdge;
  public EdgeTreatment leftEdge;

  /**
   * Starts as a sharp rectangle: rounded treatments with zero size and plain edges, the same
   * defaults as the no-argument Builder.
   */
  public ShapeAppearanceModel() {
    topLeftCornerTreatment = new RoundedCornerTreatment();
    topRightCornerTreatment = new RoundedCornerTreatment();
    bottomRightCornerTreatment = new RoundedCornerTreatment();
    bottomLeftCornerTreatment = new RoundedCornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0.0F);
    topRightCornerSize = new AbsoluteCornerSize(0.0F);
    bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
    bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
    topEdge = new EdgeTreatment();
    rightEdge = new EdgeTreatment();
    bottomEdge = new EdgeTreatment();
    leftEdge = new EdgeTreatment();
  }

  /**
   * Reads the shapeAppearance and shapeAppearanceOverlay style references from a view's
   * attributes, using defStyleAttr and defStyleRes as fallbacks, and passes them to builder with a
   * zero default corner size.
   */
  public static ShapeAppearanceModel.Builder createFromAttributes(
      Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    CornerSize defaultCornerSize = new AbsoluteCornerSize(0);
    TypedArray array =
        context.obtainStyledAttributes(
            set, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int shapeAppearanceResId =
        array.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        array.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    array.recycle();
    return builder(
        context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
  }

  /**
   * Resolves a ShapeAppearance style into a Builder; cornerSize is the last fallback for every
   * corner whose style gives no size.
   */
  public static Builder builder(
      Context context,
      int shapeAppearanceResId,
      int shapeAppearanceOverlayResId,
      CornerSize cornerSize) {
    if (shapeAppearanceOverlayResId != 0) {
      // With an overlay, the base appearance becomes the context's theme and the overlay is read
      // as the style, so attributes the overlay leaves out come from the base appearance through
      // the theme.
      context = new ContextThemeWrapper(context, shapeAppearanceResId);
      shapeAppearanceResId = shapeAppearanceOverlayResId;
    }
    TypedArray array = context.obtainStyledAttributes(shapeAppearanceResId, R.styleable.ShapeAppearance);

    try {
      // Families fall back from the per-corner attribute to cornerFamily, then to 0; for example
      // cornerFamily=1 with only cornerFamilyTopLeft=0 gives 0 at the top left and 1 at the other
      // three corners.
      int defaultCornerFamily = array.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int cornerFamilyTopLeft = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, defaultCornerFamily);
      int cornerFamilyTopRight = array.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, defaultCornerFamily);
      int cornerFamilyBottomRight = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, defaultCornerFamily);
      int cornerFamilyBottomLeft = array.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, defaultCornerFamily);
      // Sizes follow the same chain: the per-corner attribute, then cornerSize, then the
      // cornerSize argument; a style with cornerSize=8dp and no per-corner sizes yields 8dp, in
      // pixels, on all four corners.
      CornerSize cornerSize2 = getCornerSize(array, R.styleable.ShapeAppearance_cornerSize, cornerSize);
      CornerSize cornerSizeTopLeft = getCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize2);
      CornerSize cornerSizeTopRight = getCornerSize(array, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize2);
      CornerSize cornerSizeBottomRight = getCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize2);
      CornerSize cornerSizeBottomLeft = getCornerSize(array, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize2);
      Builder builder = new ShapeAppearanceModel.Builder();
      // The treatment is stored on the builder inside this call; getCornerTreatmentSize returns -1
      // for a treatment that is neither RoundedCornerTreatment nor CurvedEdge, which skips the
      // setter below.
      float treatmentSize = ShapeAppearanceModel.Builder.getCornerTreatmentSize(
          builder.topLeftCornerTreatment = ArrayUtils.createCornerTreatment(cornerFamilyTopLeft));
      if (treatmentSize != -1.0F) {
        builder.setTopLeftCornerSize(treatmentSize);
      }

      // This assignment sets the corner's size to the attribute-resolved value, which is what the
      // returned builder holds; the other three corners repeat the same order.
      builder.topLeftCornerSize = cornerSizeTopLeft;
      treatmentSize = ShapeAppearanceModel.Builder.getCornerTreatmentSize(
          builder.topRightCornerTreatment = ArrayUtils.createCornerTreatment(cornerFamilyTopRight));
      if (treatmentSize != -1.0F) {
        builder.setTopRightCornerSize(treatmentSize);
      }

      builder.topRightCornerSize = cornerSizeTopRight;
      treatmentSize = ShapeAppearanceModel.Builder.getCornerTreatmentSize(
          builder.bottomRightCornerTreatment = ArrayUtils.createCornerTreatment(cornerFamilyBottomRight));
      if (treatmentSize != -1.0F) {
        builder.setBottomRightCornerSize(treatmentSize);
      }

      builder.bottomRightCornerSize = cornerSizeBottomRight;
      treatmentSize = ShapeAppearanceModel.Builder.getCornerTreatmentSize(
          builder.bottomLeftCornerTreatment = ArrayUtils.createCornerTreatment(cornerFamilyBottomLeft));
      if (treatmentSize != -1.0F) {
        builder.setBottomLeftCornerSize(treatmentSize);
      }

      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
      return builder;
    } finally {
      // Recycling in finally releases the TypedArray even when an attribute read throws.
      array.recycle();
    }
  }

  /**
   * Returns a new model with all four sizes set to one absolute value, for example 12f gives 12 on
   * every corner; treatments and edges are the same objects as in this model, and this model is
   * left unchanged.
   */
  public ShapeAppearanceModel withCornerSize(float cornerSize) {
    ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(this);
    builder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
    builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    return builder.build();
  }

  /**
   * Reachable only through Builder.build; it copies references, so corner and edge objects are
   * shared with the builder.
   */
  private ShapeAppearanceModel(Builder builder) {
    this.topLeftCornerTreatment = builder.topLeftCornerTreatment;
    this.topRightCornerTreatment = builder.topRightCornerTreatment;
    this.bottomRightCornerTreatment = builder.bottomRightCornerTreatment;
    this.bottomLeftCornerTreatment = builder.bottomLeftCornerTreatment;
    this.topLeftCornerSize = builder.topLeftCornerSize;
    this.topRightCornerSize = builder.topRightCornerSize;
    this.bottomRightCornerSize = builder.bottomRightCornerSize;
    this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
    this.topEdge = builder.topEdge;
    this.rightEdge = builder.rightEdge;
    this.bottomEdge = builder.bottomEdge;
    this.leftEdge = builder.leftEdge;
  }

  /**
   * Returns defaultValue when the index holds no value, or holds a type that is neither dimension
   * nor fraction.
   */
  public static CornerSize getCornerSize(TypedArray array, int index, CornerSize defaultValue) {
    TypedValue value;
    if ((value = array.peekValue(index)) == null) {
      return defaultValue;
    } else {
      int type;
      // 5 = TYPE_DIMENSION, 6 = TYPE_FRACTION
      if ((type = value.type) == 5) {
        // Dimensions are converted to whole pixels with the display metrics; for example 8dp on a
        // display with density 2 gives 16.
        return new AbsoluteCornerSize((float)TypedValue.complexToDimensionPixelSize(value.data, array.getResources().getDisplayMetrics()));
      } else {
        // Fractions are read with base and parent base both 1, so 50% passes 0.5 to HeightScale.
        return type == 6 ? new HeightScale(value.getFraction(1.0F, 1.0F)) : defaultValue;
      }
    }
  }

  /**
   * True only when every edge is exactly EdgeTreatment, all four corner sizes equal the top-left
   * size exactly for these bounds, and every corner treatment is a RoundedCornerTreatment or a
   * subclass of it; sizes of 8, 8, 8 and 4 give false.
   */
  public boolean isRoundRect(RectF bounds) {
    boolean defaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class)
        && this.rightEdge.getClass().equals(EdgeTreatment.class)
        && this.topEdge.getClass().equals(EdgeTreatment.class)
        && this.bottomEdge.getClass().equals(EdgeTreatment.class);
    float topLeftSize = this.topLeftCornerSize.getCornerSize(bounds);
    boolean sameCornerSizes = this.topRightCornerSize.getCornerSize(bounds) == topLeftSize
        && this.bottomLeftCornerSize.getCornerSize(bounds) == topLeftSize
        && this.bottomRightCornerSize.getCornerSize(bounds) == topLeftSize;
    boolean roundedCorners = this.topRightCornerTreatment instanceof RoundedCornerTreatment
        && this.topLeftCornerTreatment instanceof RoundedCornerTreatment
        && this.bottomRightCornerTreatment instanceof RoundedCornerTreatment
        && this.bottomLeftCornerTreatment instanceof RoundedCornerTreatment;
    return defaultEdges && sameCornerSizes && roundedCorners;
  }

  /**
   * Mutable holder for the same twelve fields as the model; fields can be set directly or through
   * the float setters, and build snapshots their values into a new model.
   */
  public static final class Builder {
    public CornerTreatment topLeftCornerTreatment;
    public CornerTreatment topRightCornerTreatment;
    public CornerTreatment bottomRightCornerTreatment;
    public CornerTreatment bottomLeftCornerTreatment;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    public Builder() {
      this.topLeftCornerTreatment = new RoundedCornerTreatment();
      this.topRightCornerTreatment = new RoundedCornerTreatment();
      this.bottomRightCornerTreatment = new RoundedCornerTreatment();
      this.bottomLeftCornerTreatment = new RoundedCornerTreatment();
      this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
      this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
      this.topEdge = new EdgeTreatment();
      this.rightEdge = new EdgeTreatment();
      this.bottomEdge = new EdgeTreatment();
      this.leftEdge = new EdgeTreatment();
    }

    /**
     * Copies the model's references, so a builder started from a model shares its treatment, size
     * and edge objects until a field is replaced.
     */
    public Builder(ShapeAppearanceModel model) {
      this.topLeftCornerTreatment = model.topLeftCornerTreatment;
      this.topRightCornerTreatment = model.topRightCornerTreatment;
      this.bottomRightCornerTreatment = model.bottomRightCornerTreatment;
      this.bottomLeftCornerTreatment = model.bottomLeftCornerTreatment;
      this.topLeftCornerSize = model.topLeftCornerSize;
      this.topRightCornerSize = model.topRightCornerSize;
      this.bottomRightCornerSize = model.bottomRightCornerSize;
      this.bottomLeftCornerSize = model.bottomLeftCornerSize;
      this.topEdge = model.topEdge;
      this.rightEdge = model.rightEdge;
      this.bottomEdge = model.bottomEdge;
      this.leftEdge = model.leftEdge;
    }

    /**
     * Reads size for a RoundedCornerTreatment and arcOffset for a CurvedEdge; -1 signals any other
     * treatment, including null, since instanceof is false for null.
     */
    public static float getCornerTreatmentSize(CornerTreatment treatment) {
      if (treatment instanceof RoundedCornerTreatment) {
        return ((RoundedCornerTreatment)treatment).size;
      } else {
        return treatment instanceof CurvedEdge ? ((CurvedEdge)treatment).arcOffset : -1.0F;
      }
    }

    /**
     * Each size setter wraps the float in an AbsoluteCornerSize and returns this so calls can be
     * chained.
     */
    public ShapeAppearanceModel.Builder setBottomRightCornerSize(float cornerSize) {
      this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceModel.Builder setBottomLeftCornerSize(float cornerSize) {
      this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceModel build() {
      return new ShapeAppearanceModel(this);
    }

    public ShapeAppearanceModel.Builder setTopLeftCornerSize(float cornerSize) {
      this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }

    public ShapeAppearanceModel.Builder setTopRightCornerSize(float cornerSize) {
      this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
      return this;
    }
  }
}
