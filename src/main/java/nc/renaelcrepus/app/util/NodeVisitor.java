package nc.renaelcrepus.app.util;

import java.util.List;

public interface NodeVisitor {
    void visitNodes(Node node, int i, List<Node> result, Node selected);

    <T> void visitItem(T t, LottieValueCallback<T> lottieValueCallback);
}
