/*
 * A FrameLayout that inflates the home clean screen, wires its ripple, scan and center child
 * views, and counts a junk size upward in an outside title view. After construction a posted
 * refreshUi call reads CleanState and picks state 2, 1 or 0. State 0 posts startCleaning, which
 * starts the scan view, registers a junk-scan listener, calls scan and starts a repeating
 * animator. Each animator frame runs updateProgress, which moves cleanedSize toward totalSize and
 * rewrites the title. stateChanged receives the computed state on every updateState call, while
 * this class only stores cleanAction.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;
import com.oh.app.main.home.ant.center.clean.ScanView;

public final class CleanProgressView extends FrameLayout {
    public static final String TAG;
    public TextView bottomView;
    public CenterView centerView;
    /**
     * Set once by startCleaning so that a second call does nothing, and read by updateProgress to
     * decide whether reaching the target stops the scan visuals and cancels the animator.
     */
    public boolean cleanStarted;
    /**
     * The size currently shown in the title, which updateProgress raises each frame and clamps so
     * it never ends above totalSize.
     */
    public long cleanedSize;
    /**
     * Repeat count -1 is ValueAnimator.INFINITE, so only an explicit cancel stops it;
     * updateProgress cancels it only while cleaning has not started.
     */
    public ValueAnimator animator;
    public ValueTransform<? super Integer, Unit> cleanAction;
    public ValueTransform<? super Integer, Unit> stateChanged;
    public RippleView rippleView;
    public ScanView scanView;
    public TextView titleView;
    /**
     * The target size for the counter, loaded from JunkScanManager when the state becomes 1.
     */
    public long totalSize;
    // 2: finished, 1: scanning, 0: idle
    public int state = -1;

   public CleanProgressView(Context context, TextView titleView, TextView bottomView) {
      super(context);
      this.titleView = titleView;
      this.bottomView = bottomView;
      View root = LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_view, this, true);
      StatusBarTint.Companion statusBars = StatusBarTint.Companion;
      // Top padding equal to the status bar height keeps the content below the status bar.
      root.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      // Width over height of at least 0.5625 (9:16) marks a less elongated screen, which moves the
      // layout up by toPx(-15); 1080x1920 gives exactly 0.5625 and shifts, while 1080x2340 gives
      // about 0.46 and does not.
      if ((float)ScreenMetricsUtils.getScreenWidth() / (float)this.getResources().getDisplayMetrics().heightPixels >= 0.5625F) {
         root.setTranslationY((float)CollectionUtils.toPx(-15));
      }

      this.rippleView = (RippleView)root.findViewById(R.id.ripple_view);
      this.scanView = (ScanView)root.findViewById(R.id.scan_view);
      this.centerView = (CenterView)root.findViewById(R.id.clean_view);
      this.centerView.setBreathListener(new CleanViewBreathListener(this));
      this.centerView.setActionListener(new CleanViewActionListener(this));
      this.scanView.setScanListener(new CleanViewScanListener(this));
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      this.animator = animator;
      Hashing.retain(animator);
      this.animator.setDuration(1000L);
      this.animator.setRepeatCount(-1);
      this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ValueAnimator.AnimatorUpdateListener() {
         public final void onAnimationUpdate(ValueAnimator it) {
            CleanProgressView.updateProgress(CleanProgressView.this, it);
         }
      }));
      // Shows a zero size until the first state is known.
      this.updateTitle(0L);
      // Posting defers the first state check until after the constructor returns, so a listener
      // passed to setStateChanged right after construction still receives the first state.
      this.post((Runnable)(new Runnable() {
         public final void run() {
            CleanProgressView.refreshUi(CleanProgressView.this);
         }
      }));
   }

   public final void setCleanAction(ValueTransform<? super Integer, Unit> cleanAction) {
      this.cleanAction = cleanAction;
   }

   public final void setStateChanged(ValueTransform<? super Integer, Unit> stateChanged) {
      this.stateChanged = stateChanged;
   }

   public static final void updateProgress(CleanProgressView view, ValueAnimator animation) {
      // Example: totalSize 10,000,000 and cleanedSize 9,600,000 give delta 400,000, which is under
      // 1 MiB, so 4096 is added; the result, 9,604,096, is within 512,000 of the target and enters
      // the block below. A gap of 2 MiB adds 4 MiB and overshoots, which the clamp then corrects.
      long delta = view.totalSize - view.cleanedSize;
      // The step grows with the remaining gap so that large sizes catch up quickly
      view.cleanedSize += delta < 1024L ? 100L : (delta < 1048576L ? 4096L : (delta < 1073741824L ? 4194304L : 4294967296L));
      // Within 512,000 bytes of the target, the scan visuals stop early if cleaning has not
      // started, so they finish before the counter does.
      if (view.cleanedSize >= view.totalSize - 512000L) {
         if (view.cleanedSize > view.totalSize) {
            view.cleanedSize = view.totalSize;
         }

         if (!view.cleanStarted) {
            view.scanView.scanning = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            view.centerView.setScanning(false);
         }
      }

      // While cleanStarted is true the animator keeps running even after the counter reaches the
      // target.
      if (view.cleanedSize >= view.totalSize) {
         view.cleanedSize = view.totalSize;
         if (!view.cleanStarted) {
            view.animator.cancel();
         }
      }

      view.updateTitle(view.cleanedSize);
   }

   /**
    * In state 2 the argument is ignored and the title shows used and total device storage, with
    * spaces removed from the formatted sizes; every other state shows the given size.
    */
   public final void updateTitle(long cleanedSize) {
      if (this.state == 2) {
         long total = StorageUtils.getTotalStorageBytes();
         String cleaned = StringUtils.replace(FileSizeFormatter.INSTANCE.formatSize(total - StorageUtils.getAvailableStorageBytes(), true), " ", "", false, 4);
         String total1 = StringUtils.replace(FileSizeFormatter.INSTANCE.formatSize(total, true), " ", "", false, 4);
         TextView titleView = this.titleView;
         if (titleView != null) {
            titleView.setText((CharSequence)this.getContext().getString(R.string.main_home_scan_bottom_storage_info_title, cleaned, total1));
         }

      } else {
         TextView titleView = this.titleView;
         if (titleView != null) {
            titleView.setText((CharSequence)this.getContext().getString(R.string.main_home_scan_bottom_title, FileSizeFormatter.INSTANCE.formatSize(cleanedSize, true)));
         }

      }
   }

   /**
    * Finished takes priority over scanning. The listener hears the state on every call, but the
    * switch runs only when the state differs from the stored one; the initial -1 ensures the first
    * call always runs it.
    */
   public final void updateState() {
      int newState;
      if (CleanState.INSTANCE.isFinished()) {
         newState = 2;
      } else if (CleanState.INSTANCE.isScanning()) {
         newState = 1;
      } else {
         newState = 0;
      }

      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      ValueTransform<? super Integer, Unit> listener = this.stateChanged;
      if (listener != null) {
         listener.apply(newState);
      }

      if (this.state != newState) {
         this.state = newState;
         switch(newState) {
         case 1:
            this.centerView.setQuietBreath(false);
            // Loads the cached scan result before reading its total, so the title and counter
            // target use the cached size.
            JunkScanManager.INSTANCE.loadFromCache();
            this.totalSize = JunkScanManager.totalSize.get();
            this.updateTitle(this.totalSize);
            TextView bottomView = this.bottomView;
            if (bottomView != null) {
               // 0 is View.VISIBLE; the other branches pass 8, View.GONE.
               bottomView.setVisibility(0);
            }
            break;
         case 2:
            this.centerView.setQuietBreath(true);
            this.updateTitle(0L);
            bottomView = this.bottomView;
            if (bottomView != null) {
               bottomView.setVisibility(8);
            }
            break;
         case 0:
            this.centerView.setQuietBreath(false);
            // The idle state starts cleaning on a later main-thread pass instead of inside this
            // call.
            this.post((Runnable)(new Runnable() {
               public final void run() {
                  CleanProgressView.startCleaning(CleanProgressView.this);
               }
            }));
            bottomView = this.bottomView;
            if (bottomView != null) {
               bottomView.setVisibility(8);
            }
         }
      }

   }

   /**
    * The cleanStarted guard makes this run at most once per view. The scan view's first animator
    * is started, and onScanStart fired, only if that animator is not already running; the scan
    * listener receives the start time before scan is called.
    */
   public static final void startCleaning(CleanProgressView view) {
      if (!view.cleanStarted) {
         view.cleanStarted = true;
         ScanView scanView = view.scanView;
         scanView.scanning = true;
         if (!scanView.firstAnimator.isRunning()) {
            scanView.firstAnimator.start();
            ScanView.ScanListener listener = scanView.scanListener;
            if (listener != null) {
               listener.onScanStart();
            }
         }
         long startTime = System.currentTimeMillis();
         JunkScanManager.INSTANCE.addListener(new CleanViewJunkScanListener(view, startTime));
         JunkScanManager.INSTANCE.scan();
         view.animator.start();
      }

   }

   /**
    * Brings the state up to date and then flushes Analytics.
    */
   public static final void refreshUi(CleanProgressView view) {
      view.updateState();
      if (view.state == 0) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
      } else {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
      }

      Analytics.flush();
   }

   static {
      TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
   }
}
