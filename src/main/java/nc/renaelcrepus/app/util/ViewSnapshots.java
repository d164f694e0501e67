package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewSnapshots {

  // On Pie or higher, the snapshot bitmap is created from a recorded Picture.
  public static final boolean IS_P_OR_NEWER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;


  /// Creates an image view holding a snapshot of the from view, laid out at the
  /// position of the from view relative to the snapshot layout host.
  ///
  /// A from view that is not attached is drawn while temporarily placed in the
  /// overlay of the overlay host, and afterwards put back into its parent.
  ///
  public static View createSnapshot(
      ViewGroup overlayHost,
      View from, // view to create snapshot view of.
      View snapshotLayoutHost) { // view to which snapshot view position has to be posted.

    View c;
    int p = 0;
    ViewGroup vg = null;

    Matrix transformation = new Matrix();
    transformation.setTranslate(-snapshotLayoutHost.getScrollX(), -snapshotLayoutHost.getScrollY());

    ViewMatrixHelper.INSTANCE.transformView(from, transformation);
    ViewMatrixHelper.INSTANCE.transformGroup(overlayHost, transformation);

    RectF bounds = new RectF(0, 0, from.getWidth(), from.getHeight());
    transformation.mapRect(bounds);
    int left = Math.round(bounds.left);
    int top = Math.round(bounds.top);
    int right = Math.round(bounds.right);
    int bottom = Math.round(bounds.bottom);
    ImageView snapshot = new ImageView(from.getContext());
    snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);

    boolean useBitmap;
    boolean fromInAttachedView = from.isAttachedToWindow();
    boolean overlayHostInAttachedView = overlayHost == null? false: overlayHost.isAttachedToWindow();
    if(fromInAttachedView) {
      useBitmap = true;
    } else if(!overlayHostInAttachedView) {
      useBitmap = false;
    } else {
      vg = (ViewGroup) from.getParent();
      p = vg.indexOfChild(from);
      overlayHost.getOverlay().add(from);
      useBitmap = true;
    }

    if(useBitmap) {
      // Handle the fractional values in the bounds by using Math.round() above and scale the
      // canvas to fit the snapshot bounds of the view that we are snapshotting.
      int width = Math.round(bounds.width());
      int height = Math.round(bounds.height());
      Bitmap b;

      if (width > 0 && height > 0) {
        // Bound the image by a maximum area (clamp to the max dimensions if we exceed that
        // max size area)
        final int maximumArea = 2048 * 512;
        float scale = Math.min(1f, (float) maximumArea / (width * height));
        int scaledWidth = Math.round((float) width * scale);
        int scaledHeight = Math.round((float) height * scale);

        transformation.postTranslate(-bounds.left, -bounds.top);
        transformation.postScale(scale, scale);

        // Allocate the bitmap and create a canvas to draw into
        if (IS_P_OR_NEWER) {
          Picture picture = new Picture();
          Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
          canvas.concat(transformation);
          from.draw(canvas);
          picture.endRecording();
          b = Bitmap.createBitmap(picture);
        } else {
          b = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(b);
          canvas.concat(transformation);
          from.draw(canvas);
        }
      } else {
        b = null;
      }

      if (!fromInAttachedView) {  // move the view back from the overlay into its parent
        overlayHost.getOverlay().remove(from);
        vg.addView(from, p);
      }

      c = snapshot;
      if (b != null) {
        snapshot.setImageBitmap(b);
      }

    } else {
      c = snapshot;
    }

    c.measure(
        View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
    c.layout(left, top, right, bottom);
    return c;
  }


  public static Animator mergeAnimators(final Animator animator1, final Animator animator2) {
    if (animator1 == null) {
      return animator2;
    }

    if (animator2 == null) {
      return animator1;
    }

    AnimatorSet t = new AnimatorSet();
    t.playTogether(animator1, animator2);
    return t;
  }
}
