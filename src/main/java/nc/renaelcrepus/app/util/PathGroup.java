/*
 * Builds one Path from child content nodes according to the shape spec's merge mode. absorbContent
 * must run first: it moves every earlier Content2 node out of the shared content list into
 * children, nearest first. getPath then either appends all child paths or combines the first child
 * against the rest with a Path.Op. The result is written into a reused resultPath that is
 * overwritten on every call.
 */
package nc.renaelcrepus.app.util;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Combines the paths of its children according to the merge mode of its shape.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathGroup implements Content2, PathContainer {
  public final Path firstPath = new Path();
  public final Path restPath = new Path();
  public final Path resultPath = new Path();
  public final List<Content2> children = new ArrayList<>();

  public final String name;
  public final ShapeSpec spec;

  public PathGroup(ShapeSpec spec) {
    this.name = spec.name;
    this.spec = spec;
  }

  @Override
  public Path getPath() {
    resultPath.reset();
    if (spec.hidden) {
      return resultPath;
    }
    // Ordinal 0 appends every child path; ordinals 1 to 4 map to union, reverse difference,
    // intersect and xor; any other mode leaves the path empty.
    switch (spec.mode.ordinal()) {
      case 0:
        int i = 0;
        for (int size = children.size(); i < size; ++i) {
          resultPath.addPath(children.get(i).getPath());
        }
        break;
      case 4:
        this.combine(Path.Op.XOR);
        break;
      case 3:
        this.combine(Path.Op.INTERSECT);
        break;
      case 2:
        // Reverse difference keeps the parts of the later children's combined path that lie
        // outside the first child.
        this.combine(Path.Op.REVERSE_DIFFERENCE);
        break;
      case 1:
        this.combine(Path.Op.UNION);
        break;
      default:
    }

    return resultPath;
  }

  // Combines the first child's path with the union of all the others
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final void combine(Path.Op op) {
    // Both scratch paths are fields reused across calls, so without this reset the previous result
    // would be merged in again.
    restPath.reset();
    firstPath.reset();

    for (int i = children.size() - 1; i >= 1; --i) {
      Content2 content = children.get(i);
      if (content instanceof ShapeGroup2) {
        ShapeGroup2 groupContent = (ShapeGroup2) content;
        List<Content2> pathContents = groupContent.getPathContents();
        for (int j = pathContents.size() - 1; j >= 0; --j) {
          Path path = pathContents.get(j).getPath();
          TransformMatrix transformAnimation = groupContent.transformAnimation;
          if (transformAnimation != null) {
            path.transform(transformAnimation.getMatrix());
          } else {
            // With no animation, the group's transform is reset to identity, so its paths are
            // added unchanged.
            groupContent.transform.reset();
            path.transform(groupContent.transform);
          }
          restPath.addPath(path);
        }
      } else {
        restPath.addPath(content.getPath());
      }
    }

    // Requires at least one child, since get(0) throws on an empty list.
    Content2 content = children.get(0);
    if (content instanceof ShapeGroup2) {
      ShapeGroup2 groupContent = (ShapeGroup2) content;
      List<Content2> pathContents = groupContent.getPathContents();
      for (int i = 0; i < pathContents.size(); ++i) {
        Path path = pathContents.get(i).getPath();
        TransformMatrix transformAnimation = groupContent.transformAnimation;
        if (transformAnimation != null) {
          path.transform(transformAnimation.getMatrix());
        } else {
          groupContent.transform.reset();
          path.transform(groupContent.transform);
        }
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(content.getPath());
    }

    resultPath.op(firstPath, restPath, op);
  }

  @Override
  public void absorbContent(ListIterator<ContentNode> localIterator) {
    // Walks backward until it steps over this node; if this node is not found, the iterator ends
    // at the start and nothing is absorbed.
    while (localIterator.hasPrevious() && localIterator.previous() != this) {
    }
    while (localIterator.hasPrevious()) {
      ContentNode localItem = localIterator.previous();
      if (localItem instanceof Content2) {
        // Non-Content2 nodes stay in the list; absorbed nodes are added nearest first, so
        // children.get(0) is the node just before this group.
        children.add((Content2) localItem);
        localIterator.remove();
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void resolveChildren(List<ContentNode> pathList, List<ContentNode> output) {
    for (int i = 0; i < children.size(); i++) {
      children.get(i).resolveChildren(pathList, output);
    }
  }
}
