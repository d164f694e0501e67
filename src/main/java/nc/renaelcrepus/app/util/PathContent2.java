package nc.renaelcrepus.app.util;

import android.graphics.Path;

import java.util.List;

public class PathContent2 implements Content2, BaseAnimation.UpdateListener {
    public final Path path = new Path();
    public final DrawableHost drawable;
    public final boolean hidden;
    public final String name;
    public final BaseAnimation<?, Path> shape;
    public PathContentGroup trimPaths = new PathContentGroup();
    public boolean dirty;

    public PathContent2(DrawableHost drawable, AnimationHost animationHost, NamedShapePath shapePathd) {
        this.name = shapePathd.name;
        this.hidden = shapePathd.isHidden;
        this.drawable = drawable;
        this.shape = shapePathd.shape.createAnimation();
        animationHost.addAnimation(shape);
        shape.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentNode content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == MergeModes.Mode.SIMULTANEOUSLY) {
                    trimPaths.contents.add(trimPath);
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();

        if (hidden) {
            dirty = true;
            return path;
        }

        path.set(shape.getPath());
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.applyContentsTo(path);
        dirty = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
