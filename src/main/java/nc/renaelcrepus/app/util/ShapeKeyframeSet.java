/*
 * For each shape keyframe, creates one path animation and one opacity animation. They are stored
 * in two lists, and index i in each list matches keyframe i. Each keyframe's createAnimation
 * methods are called once, in the constructor.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapeKeyframeSet {

  public final List<ShapeKeyframeData> keyframes;

  public final List<BaseKeyframeAnimation<ShapeValue, Path>> pathAnimations;
  public final List<BaseKeyframeAnimation<Integer, Integer>> opacityAnimations;

  public ShapeKeyframeSet(final List<ShapeKeyframeData> keyframes) {

    this.keyframes = keyframes;
    this.pathAnimations = new ArrayList<>(keyframes.size());
    this.opacityAnimations = new ArrayList<>(keyframes.size());

    for(int idx = 0; idx < keyframes.size(); idx++) {
      pathAnimations.add(keyframes.get(idx).path.createAnimation());
      opacityAnimations.add(keyframes.get(idx).opacity.createAnimation());
    }
  }

}
