/*
 * Drives GIF playback one frame at a time. scheduleNextFrame advances the FrameDecoder and starts
 * an image request for the new frame into a FrameTarget. Once loaded, the target posts itself to a
 * main-looper Handler at the frame's due time. FrameHandlerCallback routes that message to
 * onFrameLoaded, which swaps the displayed frame, notifies the callbacks and schedules the next
 * frame, so each delivered frame triggers the following load. The flags isRunning, isLoadPending,
 * isRecycled and isFirstFrame gate this loop, and a frame that arrives while stopped is parked in
 * nextTarget. Replaced targets are cleared through a second message type on the same handler.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class GifFrameLoader {
    public final RequestManager requestManager;
    public final FrameDecoder frameDecoder;
    public final Handler handler;
    public final ResourceCache bitmapPool;
    public final List<FrameCallback> callbacks;
    
    public boolean isRunning;
    public boolean isLoadPending;
    public boolean isRecycled;
    public boolean isFirstFrame;
    
    public Bitmap bitmap;
    public FrameTarget currentTarget;
    public FrameTarget displayedTarget;
    public FrameTarget nextTarget;
    public ImageRequestBuilder<Bitmap> requestBuilder;

    public int frameSize;
    public int width;
    public int height;

    public interface FrameCallback {
        void onFrameReady();
    }
    
    public class FrameHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            FrameTarget target;
            // What 1 is a finished frame posted by FrameTarget.onResourceReady, and what 2 asks
            // for a target to be cleared; only what 1 is reported as handled.
            if (message.what == 1) {
                target = (FrameTarget) message.obj;
                onFrameLoaded(target);
                return true;
            }
            if (message.what == 2) {
                target = (FrameTarget) message.obj;
                requestManager.clear(target);
            }
            return false;
        }
    }

    public GifFrameLoader(
        RequestManagerProvider provider,
        FrameDecoder frameDecoder,
        int width, int height,
        Transformation<Bitmap> transformation,
        Bitmap bitmap
    ) {
        ResourceCache bitmapPool = provider.resourceCache;
        // Two request managers are fetched for the same base context: the first is kept for
        // clearing targets, and the second backs the request builder.
        RequestManager requestManager = RequestManagerProvider.getRequestManager(provider.context.getBaseContext());
        RequestManager builderManager = RequestManagerProvider.getRequestManager(provider.context.getBaseContext());
        ImageRequestBuilder builder = new ImageRequestBuilder(builderManager.provider, builderManager, Bitmap.class, builderManager.context)
            .apply(RequestManager.BITMAP_OPTIONS);
        // Frame requests skip the memory cache and are sized to the width and height passed in.
        // Those arguments are used only here, because the width and height fields are later taken
        // from the bitmap.
        ImageRequestBuilder requestBuilder = builder.apply(((RequestBuilderFactory) new RequestBuilderFactory()
            .diskCacheStrategy(Validator.DEFAULT).skipMemoryCache(true).onlyRetrieveFromCache(false))
            .override(width, height));
        callbacks = new ArrayList<>();
        this.requestManager = requestManager;
        // The handler runs on the main looper, so frame delivery, callbacks and clearing all
        // happen on the main thread.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.frameDecoder = frameDecoder;
        setFrameTransformation(transformation, bitmap);
    }

    public void onFrameLoaded(FrameTarget loadComplete) {
        // Reset first so that the scheduleNextFrame call at the end is allowed to start another
        // load.
        isLoadPending = false;
        if (isRecycled) {
            handler.obtainMessage(2, loadComplete).sendToTarget();
            return;
        } else if (!isRunning) {
            nextTarget = loadComplete;
            return;
        }
        
        // A target whose load was cleared has a null resource; nothing is displayed, but
        // scheduling still continues.
        if (loadComplete.resource != null) {
            // The bitmap given to setFrameTransformation goes back to the pool once the first
            // decoded frame takes over.
            if (bitmap != null) {
                bitmapPool.put(bitmap);
                bitmap = null;
            }
            FrameTarget previous = displayedTarget;
            displayedTarget = loadComplete;
            // Iterating from the end means a callback that removes itself does not shift the
            // entries still to be visited.
            for(int i = callbacks.size() - 1; i >= 0; i--)
                callbacks.get(i).onFrameReady();
            // Clearing the previous target is posted rather than done inline, so it runs after the
            // callbacks have returned and switched to the new frame.
            if (previous != null)
                handler.obtainMessage(2, previous).sendToTarget();
        }
        scheduleNextFrame();
    }

    /**
     * Both arguments must be non-null. The transformation is added to the builder used for later
     * frame loads, and frameSize, width and height are all derived from the given bitmap.
     */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap bitmap) {
        ArrayUtils.checkNotNull(transformation, "Argument must not be null");
        ArrayUtils.checkNotNull(bitmap, "Argument must not be null");
        this.bitmap = bitmap;
        requestBuilder = requestBuilder.apply(new RequestBuilderFactory().transform(transformation, true));
        frameSize = ObjectsUtil.getSize(bitmap);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    public static class FrameTarget extends SimpleTarget {
        public final Handler handler;
        public final int frameIndex;
        /**
         * Uptime in milliseconds at which the frame should be shown, in the same time base that
         * Handler.sendMessageAtTime uses.
         */
        public final long targetTime;
        public Bitmap resource;

        public FrameTarget(Handler handler, int i, long j) {
            this.handler = handler;
            this.frameIndex = i;
            this.targetTime = j;
        }

        @Override
        public void onResourceReady(Object obj, Transition transition) {
            // The bitmap is stored before posting, and the message is handled no earlier than
            // targetTime; for example, a delay of 100 scheduled at uptime 5000 is handled at 5100.
            resource = (Bitmap) obj;
            Message message = this.handler.obtainMessage(1, this);
            this.handler.sendMessageAtTime(message, this.targetTime);
        }

        @Override
        public void onLoadCleared(Drawable drawable) {
            // Dropping the bitmap here makes onFrameLoaded skip display for this target.
            resource = null;
        }
    }
    
    public final void scheduleNextFrame() {
        // Does nothing while stopped or while a request is still in flight, so a new request
        // starts only after the previous one has been delivered.
        if (!isRunning || isLoadPending) return;
        if (isFirstFrame) {
            // Restarting from the first frame requires that no frame is parked; the decoder is
            // then rewound and the flag is consumed.
            ArrayUtils.checkArgument(nextTarget == null, "Pending target must be null when starting from " +
                    "the first frame");
            frameDecoder.resetToStart();
            isFirstFrame = false;
        }
        FrameTarget pendingTarget = nextTarget;
        // A parked frame is delivered directly. nextTarget is nulled first so that the nested
        // onFrameLoaded, which calls back into this method, does not deliver the same frame twice.
        if (pendingTarget != null) {
            nextTarget = null;
            onFrameLoaded(pendingTarget);
            return;
        }
        
        isLoadPending = true;
        // The delay is read before advance(), so it comes from the decoder state prior to moving
        // to the frame being loaded.
        int delay = frameDecoder.getNextDelay();
        
        long targetTime = SystemClock.uptimeMillis() + delay;
        frameDecoder.advance();
        currentTarget = new FrameTarget(handler, frameDecoder.getCurrentIndex(), targetTime);
        ImageRequestBuilder<Bitmap> builder = requestBuilder;
        // A signature built from Math.random() differs on each call, so successive requests on the
        // same decoder model carry distinct keys.
        ImageRequestBuilder builder1 = builder.apply((RequestBuilderFactory) new RequestBuilderFactory().signature(new RandomSignature(Math.random())));
        // The decoder itself is the request model; isModelSet marks it as supplied before into()
        // starts the load.
        builder1.model = frameDecoder;
        builder1.isModelSet = true;
        builder1.into(this.currentTarget, null, builder1, LoadPriority.NORMAL);
    }
}
