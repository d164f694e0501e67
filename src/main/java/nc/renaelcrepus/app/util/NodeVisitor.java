/*
 * Declares a visit over Node values with a result list, and a typed LottieValueCallback binding.
 */
package nc.renaelcrepus.app.util;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public interface NodeVisitor {
    void visitNodes(Node node, int i, List<Node> result, Node selected);

    <T> void visitItem(T t, LottieValueCallback<T> lottieValueCallback);
}
