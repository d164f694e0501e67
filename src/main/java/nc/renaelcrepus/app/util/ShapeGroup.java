/*
 * Describes a named group of Lottie content shapes with a hidden flag. toContent wraps this
 * description in a ShapeGroup2 node for the given drawable and host.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements Content {
   public final boolean hidden;
   public final String name;
   public final List<Content> shapes;

   public ShapeGroup(String name, List<Content> shapes, boolean hidden) {
      this.name = name;
      this.shapes = shapes;
      this.hidden = hidden;
   }

   @Override
   public ContentNode toContent(LottieDrawable drawable, AnimationHost host) {
      return new ShapeGroup2(drawable, host, this);
   }

   public String toString() {
      StringBuilder builder = Hashing.newBuilder("ShapeGroup{name='");
      // Lists every child shape through its own toString, so the output grows with the group's
      // size.
      builder.append(this.name).append("' Shapes: ").append(Arrays.toString(this.shapes.toArray())).append('}');
      return builder.toString();
   }
}
