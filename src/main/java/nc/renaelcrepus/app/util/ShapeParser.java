/*
 * Reads one gradient-filled shape from JSON fields and returns a Shape built from them.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.model.content.GradientType;

import com.airbnb.lottie.LottieComposition;

import android.graphics.Path;

import java.util.Collections;

/**
 * Parses a shape with a gradient fill from JSON.
 */

public class ShapeParser {

  /**
   * Positions in this options list are the case numbers in the outer switch.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of( // json keys to read from
      "", "", "", "", "", "", "", "");
  public static final JsonReader.Options CLOSE_NAMES = JsonReader.Options.of(
      "", "");

  /**
   * The reader must already be inside the shape's object, because the loop only reads names and
   * never begins or ends that object. Fields may come in any order, and absent fields keep the
   * defaults set below.
   */
  public static Shape parse(JsonReader reader, LottieComposition composition) throws ReaderException {
    String name = null;
    KeyframeList animatableOpacity = null;
    boolean hidden = false;

    Path.FillType fillType = Path.FillType.WINDING;

    GradientAnimation gradientColor = null;
    GradientType gradientType = null;

    PointKeyframeAnimation startPoint = null;
    PointKeyframeAnimation endPoint = null;

    while(reader.hasNext()) {
      switch(reader.selectName(NAMES)) {

        case 0: {
          name = reader.nextString();
          break;
        }

        case 1: {
          // If the colors key comes before the count key, TwoValue receives -1 as the point count.
          int pointCount = -1;
          reader.beginObject();
          while(reader.hasNext()) {
            switch(reader.selectName(CLOSE_NAMES)) {

              case 0: {
                int t = reader.nextInt();
                pointCount = t;
                break;
              }

              case 1: {
                TwoValue gradientValue = new TwoValue(pointCount);
                gradientColor = new GradientAnimation(ArrayUtils.parseValue(reader, composition, gradientValue));
                break;
              }
              default: {
                // Unmatched keys are skipped together with their values, so unknown fields do not
                // stop parsing.
                reader.skipName();
                reader.skipValue();
                break;
              }
            }
          }
          reader.endObject();
          break;
        }

        case 2: {
          animatableOpacity = ArrayUtils.parseKeyframes(reader, composition);
          break;
        }

        case 3: {
          // A value of 1 selects LINEAR; any other value selects RADIAL. Without this field, the
          // type stays null.
          gradientType = (reader.nextInt() == 1) ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        }

        case 4: {
          PointKeyframeAnimation point = ArrayUtils.parseAnimatablePoint(reader, composition);
          startPoint = point;
          break;
        }

        case 5: {
          PointKeyframeAnimation point = ArrayUtils.parseAnimatablePoint(reader, composition);
          endPoint = point;
          break;
        }

        case 6: {
          // A value of 1 selects WINDING; any other value selects EVEN_ODD. Without this field,
          // the type stays WINDING.
          fillType = (reader.nextInt() == 1) ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        }

        case 7: {
          hidden = reader.nextBoolean();
          break;
        }

        default: {
          reader.skipName();
          reader.skipValue();
          break;
        }
      }
    }

    // A missing opacity becomes a single keyframe with value 100.
    if(animatableOpacity == null) {
      Keyframe<Integer> value = new Keyframe<>(100);
      // Opacity. Just default to 100% opaque.
      animatableOpacity = new KeyframeList(Collections.singletonList(value));
    }

    // The start and end points are null when absent from the JSON.
    return new Shape(name, gradientType, fillType, gradientColor, animatableOpacity, startPoint,
        endPoint, null, null, hidden);
  }
}
