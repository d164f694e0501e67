/*
 * Applies percentage-based sizes and an aspect ratio to a child's layout params and later undoes
 * them. PercentLayoutInformation holds fractions, where -1 means unset; fillLayoutParams first
 * copies the current width and height into mPreservedParams and then overwrites params from the
 * size hints. restoreLayoutParams puts back every dimension that was not derived from the aspect
 * ratio and clears the flags, so each fill must come before its matching restore on the same
 * params. The helper itself only stores its container.
 */
package nc.renaelcrepus.app.util;

import android.view.ViewGroup;

@Deprecated
public class PercentLayoutHelper {
   public final ViewGroup container;

   public PercentLayoutHelper(ViewGroup container) {
      this.container = container;
   }

   @Deprecated
   public interface PercentLayoutProvider {
      PercentLayoutHelper.PercentLayoutInformation getPercentInfo();
   }

   @Deprecated
   public static class PercentLayoutInformation {
      /**
       * Each percent is a fraction multiplied by the parent hint, so 0.5 means half; -1 leaves
       * that value untouched.
       */
      public float widthPercent = -1.0F;
      public float heightPercent = -1.0F;
      public float leftMarginPercent = -1.0F;
      public float topMarginPercent = -1.0F;
      public float rightMarginPercent = -1.0F;
      public float bottomMarginPercent = -1.0F;
      public float startMarginPercent = -1.0F;
      public float endMarginPercent = -1.0F;
      public float aspectRatio;
      /**
       * Scratch params holding the original width and height plus flags that mark aspect-derived
       * dimensions.
       */
      public final PercentLayoutHelper.PercentMarginLayoutParams mPreservedParams;

      public PercentLayoutInformation() {
         this.mPreservedParams = new PercentLayoutHelper.PercentMarginLayoutParams(0, 0);
      }

      public String toString() {
         // The aspect ratio is not included in the text.
         return String.format("PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)", this.widthPercent, this.heightPercent, this.leftMarginPercent, this.topMarginPercent, this.rightMarginPercent, this.bottomMarginPercent, this.startMarginPercent, this.endMarginPercent);
      }

      public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
         this.mPreservedParams.width = params.width;
         this.mPreservedParams.height = params.height;
         // Worked out before the percents are applied: a dimension qualifies for aspect sizing
         // only if it has no percent and was either aspect-derived on an earlier pass or
         // originally 0.
         boolean shouldRestoreWidth = (this.mPreservedParams.widthSet || this.mPreservedParams.width == 0) && this.widthPercent < 0.0F;
         boolean shouldRestoreHeight = (this.mPreservedParams.heightSet || this.mPreservedParams.height == 0) && this.heightPercent < 0.0F;
         if (this.widthPercent >= 0.0F) {
            params.width = Math.round((float)widthHint * this.widthPercent);
         }

         if (this.heightPercent >= 0.0F) {
            params.height = Math.round((float)heightHint * this.heightPercent);
         }

         // Example: widthHint 1000, widthPercent 0.5, no heightPercent, original height 0 and
         // aspectRatio 2 give width 500 and height 500 / 2 = 250; restore then returns width to
         // its original value and keeps height 250.
         if (this.aspectRatio >= 0.0F) {
            if (shouldRestoreWidth) {
               params.width = Math.round((float)params.height * this.aspectRatio);
               this.mPreservedParams.widthSet = true;
            }

            if (shouldRestoreHeight) {
               params.height = Math.round((float)params.width / this.aspectRatio);
               this.mPreservedParams.heightSet = true;
            }
         }

      }

      /**
       * Dimensions marked widthSet or heightSet keep their aspect-derived size; the flags are then
       * cleared for the next fill.
       */
      public void restoreLayoutParams(ViewGroup.LayoutParams layoutParams) {
         if (!this.mPreservedParams.widthSet) {
            layoutParams.width = this.mPreservedParams.width;
         }

         if (!this.mPreservedParams.heightSet) {
            layoutParams.height = this.mPreservedParams.height;
         }

         this.mPreservedParams.widthSet = false;
         this.mPreservedParams.heightSet = false;
      }
   }

   /**
    * MarginLayoutParams plus the two flags used by fill and restore.
    */
   public static class PercentMarginLayoutParams extends ViewGroup.MarginLayoutParams {
      public boolean widthSet;
      public boolean heightSet;

      public PercentMarginLayoutParams(int width, int height) {
         super(width, height);
      }
   }
}
