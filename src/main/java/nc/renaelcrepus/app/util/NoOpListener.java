/*
 * Implements all four ItemAnimatorListenerHost.Listener callbacks as empty methods, for places
 * that need a listener but no reaction.
 */
package nc.renaelcrepus.app.util;

public class NoOpListener implements ItemAnimatorListenerHost.Listener {
    @Override
    public void onAnimationCancel(ItemAnimatorListenerHost host) {
    }

    @Override
    public void onAnimationEnd(ItemAnimatorListenerHost host) {
    }

    @Override
    public void onAnimationRepeat(ItemAnimatorListenerHost host) {
    }

    @Override
    public void onAnimationStart(ItemAnimatorListenerHost host) {
    }

}
