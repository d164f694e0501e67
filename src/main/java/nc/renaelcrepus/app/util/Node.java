package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A key path into an animation: names of nested contents, where "*" matches one level and "**" any number of
// levels. A resolved key path also holds the content it reached.
public class Node {
    public final List<String> keys;
    public Object resolvedElement;

    public Node(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    private Node(Node other) {
        keys = new ArrayList<>(other.keys);
        resolvedElement = other.resolvedElement;
    }

    public Node addKey(String key) {
        Node copy = new Node(this);
        copy.keys.add(key);
        return copy;
    }

    public Node resolve(Object element) {
        Node copy = new Node(this);
        copy.resolvedElement = element;
        return copy;
    }

    public boolean matches(String key, int depth) {
        if (isContainer(key)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        return keys.get(depth).equals(key) || keys.get(depth).equals("**") || keys.get(depth).equals("*");
    }

    // How many levels the key path moves down when it enters this key.
    public int getDepthOffset(String key, int depth) {
        if (isContainer(key)) {
            return 0;
        }
        if (!keys.get(depth).equals("**")) {
            return 1;
        }
        if (depth == keys.size() - 1) {
            return 0;
        }
        return keys.get(depth + 1).equals(key) ? 2 : 0;
    }

    public boolean fullyMatches(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        if (!isLastDepth && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (isLastDepth) {
            return true;
        }
        return depth + 1 >= keys.size() - 1 && keys.get(keys.size() - 1).equals("**");
    }

    // Whether the contents under this key are to be searched as well.
    public boolean hasChildren(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        return depth < keys.size() - 1 || keys.get(depth).equals("**");
    }

    private boolean isContainer(String key) {
        return "__container".equals(key);
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }

    @Override
    public String toString() {
        return "Node{keys=" + keys + ", resolved=" + (resolvedElement != null) + "}";
    }
}
