/*
 * A Runnable that, when run, calls FragmentTransition.callSharedElementStartEnd with the fragments
 * of the two stored operations, the pop flag and the shared element map, passing false as the last
 * argument. The DiskCache constructor argument is accepted but not stored.
 */
package nc.renaelcrepus.app.util;

public class ImageLoadTask implements Runnable {

    public final TransitionController.Operation firstOperation;
    public final TransitionController.Operation secondOperation;
    public final boolean isPop;
    public final ArrayMap sharedElements;

    @Override
    public void run() {
        FragmentTransition.callSharedElementStartEnd(this.firstOperation.fragment, this.secondOperation.fragment, this.isPop, this.sharedElements, false);
    }

    public ImageLoadTask(DiskCache cache, TransitionController.Operation sharedElement, TransitionController.Operation otherOperation, boolean z, ArrayMap arrayMap) {
        this.firstOperation = sharedElement;
        this.secondOperation = otherOperation;
        this.isPop = z;
        this.sharedElements = arrayMap;
    }
}
