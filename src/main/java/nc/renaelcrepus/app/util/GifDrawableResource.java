/*
 * Wraps a GifDrawable as a resource whose size and teardown come from the drawable's frame loader.
 * getSize adds the decoder's byte size to one frame's size. recycle stops the drawable, marks it
 * recycled, then releases every frame and target the loader holds before clearing the decoder.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Cancellable {
    public GifDrawableResource(GifDrawable wrapped) {
        super(wrapped);
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        FrameLoader frameLoader = ((GifDrawable) drawable).state.frameLoader;
        // Decoder bytes plus one frame, e.g. a decoder reporting 40000 bytes with frameSize 10000
        // gives 50000.
        return frameLoader.decoder.getByteSize() + frameLoader.frameSize;
    }

    @Override
    public void recycle() {
        ((GifDrawable) drawable).stop();
        GifDrawable gifDrawable = (GifDrawable) drawable;
        gifDrawable.recycled = true;
        FrameLoader frameLoader = gifDrawable.state.frameLoader;
        frameLoader.callbacks.clear();
        Bitmap firstFrame = frameLoader.firstFrame;
        if (firstFrame != null) {
            // The first frame goes back to the bitmap pool and the field is nulled, so a second
            // recycle skips it.
            frameLoader.bitmapPool.put(firstFrame);
            frameLoader.firstFrame = null;
        }
        frameLoader.running = false;
        FrameLoader.FrameTarget current = frameLoader.current;
        // Current, next and pending targets are each cleared through the request manager and
        // nulled, so a repeated recycle skips any already released.
        if (current != null) {
            frameLoader.requestManager.clear(current);
            frameLoader.current = null;
        }
        FrameLoader.FrameTarget next = frameLoader.next;
        if (next != null) {
            frameLoader.requestManager.clear(next);
            frameLoader.next = null;
        }
        FrameLoader.FrameTarget pending = frameLoader.pendingTarget;
        if (pending != null) {
            frameLoader.requestManager.clear(pending);
            frameLoader.pendingTarget = null;
        }
        // The decoder is cleared only after all frame targets are released, and cleared then marks
        // the loader as finished.
        frameLoader.decoder.clear();
        frameLoader.cleared = true;
    }

    @Override
    public void cancel() {
        ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
}
