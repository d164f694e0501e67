/*
 * Links one chain widget's node into the solver graph for a single axis, chosen by style: 1 uses
 * the horizontal anchors and the width, and any other value uses the vertical anchors and the
 * height. linkEdge must run before resize, because it puts the first entry into node.nodes, which
 * resize then reads. resize places the node at a bias fraction of that first entry's size, and
 * applyLayout copies the node's size back to the widget.
 */
package nc.renaelcrepus.app.util;

public class ChainBinder extends ConstraintBase {

    /**
     * Both axis bindings of the widget are released before this binder takes over, and style is
     * copied from the widget state.
     */
    public ChainBinder(WidgetState widget) {
        super(widget);
        widget.horizontal.release();
        widget.vertical.release();
        this.style = ((ChainWidgetState) widget).style;
    }

    /**
     * A margin of -1 means the margin is not set. A set left margin links to the axis node with a
     * positive offset, a set right margin links to the axis anchor with a negative offset, and
     * when neither is set the node is marked terminal and linked to the anchor with no offset. The
     * left margin wins when both are set.
     */
    @Override
    public void linkEdge() {
        ChainWidgetState state = (ChainWidgetState) this.widget;
        int leftMargin = state.leftMargin;
        int rightMargin = state.rightMargin;

        if (state.style == 1) {
            if (leftMargin != -1) {
                this.node.nodes.add(this.widget.anchors.horizontal.node);
                this.widget.anchors.horizontal.node.connections.add(this.node);
                this.node.offset = leftMargin;
            } else if (rightMargin != -1) {
                this.node.nodes.add(this.widget.anchors.horizontal.anchor);
                this.widget.anchors.horizontal.anchor.connections.add(this.node);
                this.node.offset = -rightMargin;
            } else {
                this.node.terminal = true;
                this.node.nodes.add(this.widget.anchors.horizontal.anchor);
                this.widget.anchors.horizontal.anchor.connections.add(this.node);
            }
            // Every branch ends by registering this node as a source for the widget's own axis
            // node and anchor, so they are notified when it resolves.
            connect(this.widget.horizontal.node);
            connect(this.widget.horizontal.anchor);
        } else {
            if (leftMargin != -1) {
                this.node.nodes.add(this.widget.anchors.vertical.node);
                this.widget.anchors.vertical.node.connections.add(this.node);
                this.node.offset = leftMargin;
            } else if (rightMargin != -1) {
                this.node.nodes.add(this.widget.anchors.vertical.anchor);
                this.widget.anchors.vertical.anchor.connections.add(this.node);
                this.node.offset = -rightMargin;
            } else {
                this.node.terminal = true;
                this.node.nodes.add(this.widget.anchors.vertical.anchor);
                this.widget.anchors.vertical.anchor.connections.add(this.node);
            }
            connect(this.widget.vertical.node);
            connect(this.widget.vertical.anchor);
        }
    }

    @Override
    public void resize(ChainEvent event) {
        // Nothing changes until the node is resolved, and a fixed node keeps its position.
        if (!this.node.resolved) {
            return;
        }
        if (this.node.fixed) {
            return;
        }
        ChainNode first = this.node.nodes.get(0);
        ChainWidgetState state = (ChainWidgetState) this.widget;
        float bias = state.bias;
        // Rounds first.size * bias to the nearest integer: a size of 101 with bias 0.5 gives 50.5
        // + 0.5 = 51.0, so the offset is 51. The +0.5 rounds correctly only while the product is
        // not negative, since the cast drops the fraction.
        int position = (int) ((first.size * bias) + 0.5f);
        this.node.applyOffset(position);
    }

    @Override
    public void applyLayout() {
        if (((ChainWidgetState) this.widget).style == 1) {
            this.widget.resolvedWidth = this.node.size;
        } else {
            this.widget.resolvedHeight = this.node.size;
        }
    }

    @Override
    public boolean isCompound() {
        return false;
    }

    /**
     * Records the link in both directions: this node lists the target among its connections, and
     * the target lists this node among its nodes.
     */
    public final void connect(ChainNode node) {
        this.node.connections.add(node);
        node.nodes.add(this.node);
    }

    @Override
    public void release() {
        // Only this binder's node is reset; the widget's axis bindings released in the constructor
        // stay as they are.
        this.node.reset();
    }
}
