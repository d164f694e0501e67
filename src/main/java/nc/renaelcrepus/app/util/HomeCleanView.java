/*
 * A FrameLayout that inflates the home cleaning layout, wires its ripple, scan and center child
 * views, and shows one of three states chosen from CleanState: initial, scanning, or scanning
 * done. The constructor attaches listeners, builds a repeating one-second ValueAnimator and posts
 * updateState, so the first state is computed on a later pass of the main loop. In the initial
 * state updateState posts startCleaning, which starts the scan animation, registers a
 * ProgressCallback with JunkScanManager, starts the scan and starts the progress animator. Each
 * animator frame calls updateProgress, which moves scannedBytes toward totalBytes and refreshes
 * the title through updateTitle. The static methods share the view's state, scannedBytes,
 * totalBytes and cleanStarted fields.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.RippleView;
import com.oh.app.main.home.center.clean.ScanView;
import com.oh.app.view.GradientView;

public final class HomeCleanView extends FrameLayout {
    public ValueTransform<? super Integer, Unit> cleanAction;
    /**
     * Title and message views come from the caller through the constructor; updateTitle writes the
     * title text and updateState toggles the message view's visibility.
     */
    public TextView titleView;
    public TextView bottomView;

    /**
     * Background gradient supplied by the caller; updateState turns its red look on only in the
     * scanning state.
     */
    public GradientView gradientView;
    public CenterView centerView;
    public ScanView scanView;
    public RippleView rippleView;
    /**
     * Progress animator; updateProgress runs on each of its frames, so it sets the speed at which
     * scannedBytes advances.
     */
    public ValueAnimator animator;

    /**
     * Starts at INVALID_STATE, which no computed state equals, so the first updateState call
     * always applies a full set of view settings.
     */
    public int state = INVALID_STATE;
    /**
     * Byte count currently shown in the title; updateProgress raises it toward totalBytes and
     * clamps it there.
     */
    public long scannedBytes;
    public long totalBytes;
    /**
     * Set once by startCleaning so that repeated posts cannot start the scan or the animators
     * twice.
     */
    public boolean cleanStarted;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final int INVALID_STATE = -1;
    private static final int STATE_INIT = 0;
    private static final int STATE_SCANNING = 1;
    private static final int STATE_SCANNING_DONE = 2;

    public final void setCleanAction(ValueTransform<? super Integer, Unit> value) {
        Preconditions.checkParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanAction = value;
    }

    public HomeCleanView(Context context, GradientView ivGradient, TextView tvTitle, TextView tvMsg) {
        super(context);
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(ivGradient, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(tvTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(tvMsg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        gradientView = ivGradient;
        this.titleView = tvTitle;
        this.bottomView = tvMsg;
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.main_home_clean_view, this, true);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the content from being drawn under the
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Width divided by height in pixels; 0.5625 is 9/16, so screens no taller than 16:9 get
        // the content shifted up by 15 dp.
        float aspect = (float) ScreenMetricsUtils.getScreenWidth() / (float) getResources().getDisplayMetrics().heightPixels;
        if (aspect >= 0.5625F) {
            rootView.setTranslationY(ArrayUtils.dpOffset(-15));
        }

        View rippleViewChild = rootView.findViewById(R.id.ripple_view);
        Preconditions.checkExpressionValue(rippleViewChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rippleView = (RippleView) rippleViewChild;

        View scanViewChild = rootView.findViewById(R.id.scan_view);
        Preconditions.checkExpressionValue(scanViewChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanView = (ScanView) scanViewChild;

        View centerViewChild = rootView.findViewById(R.id.clean_view);
        Preconditions.checkExpressionValue(centerViewChild, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerView = (CenterView) centerViewChild;

        CenterView currentCenterView = this.centerView;
        // Registers a RippleStarter with the center view as its breath listener, and further down
        // the action and scan listeners, each holding this view.
        currentCenterView.setBreathListener(new RippleStarter(this));
        currentCenterView = this.centerView;
        if (currentCenterView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        currentCenterView.setActionListener(new CleanActionListener(this));
        ScanView currentScanView = this.scanView;
        if (currentScanView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        currentScanView.setScanListener(new CleanScanCallback(this));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkExpressionValue(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = valueAnimator;
        Strings.configureAnimator(valueAnimator);

        valueAnimator = this.animator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        valueAnimator.setDuration(1000L);
        valueAnimator = this.animator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator runs until
        // updateProgress or other code cancels it.
        valueAnimator.setRepeatCount(-1);
        valueAnimator = this.animator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) (animation) -> {
            HomeCleanView.updateProgress(this, animation);
        });

        // state is still INVALID_STATE here, so this shows the scanned-size title with 0 bytes
        // until updateState runs.
        this.updateTitle(0L);
        this.post(() -> {
            HomeCleanView.updateState(this);
        });
    }

    public static final void updateState(HomeCleanView cleanView) {
        Preconditions.checkParameter(cleanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cleaning done takes priority over an active scan; if neither holds, the view is in its
        // initial state.
        int newState = CleanState.INSTANCE.isCleaningDone() ? STATE_SCANNING_DONE :
                ( CleanState.INSTANCE.isScanningActive() ? STATE_SCANNING : STATE_INIT );
        // Views are reconfigured only when the state changes, while the analytics report at the
        // end runs on every call.
        if (cleanView.state != newState) {
            cleanView.state = newState;
            Preconditions.logState(StringDecoder.decode(new byte[]{}, new byte[]{}), cleanView.state);
            GradientView gradient;
            CenterView center;
            ScanView scan;
            TextView bottom;
            switch (cleanView.state) {
                case STATE_INIT:
                    gradient = cleanView.gradientView;
                    if (gradient != null) {
                        gradient.setRed(false, false);
                    }

                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    center.applyColorScheme(false, false);
                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    center.setQuietBreath(false);
                    scan = cleanView.scanView;
                    if (scan == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    scan.setFanActive(false, false);
                    // Starting is posted rather than called inline, so it runs after this state
                    // change has been applied; cleanStarted keeps repeated posts from starting
                    // twice.
                    HomeCleanView target = cleanView;
                    cleanView.post(() -> {
                        HomeCleanView.startCleaning(target);
                    });
                    bottom = cleanView.bottomView;
                    if (bottom != null) {
                        bottom.setVisibility(GONE);
                    }

                    break;
                case STATE_SCANNING:
                    gradient = cleanView.gradientView;
                    if (gradient != null) {
                        gradient.setRed(true, false);
                    }

                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    center.applyColorScheme(true, false);
                    scan = cleanView.scanView;
                    if (scan == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    scan.setFanActive(true, false);
                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    center.setQuietBreath(false);
                    // Scanning state loads the cached scan result and uses its total both as the
                    // progress target and as the title value.
                    JunkScanManager.INSTANCE.loadFromCache();
                    long total = JunkScanManager.totalSize.get();
                    cleanView.totalBytes = total;
                    cleanView.updateTitle(total);
                    bottom = cleanView.bottomView;
                    if (bottom != null) {
                        bottom.setVisibility(VISIBLE);
                    }

                    break;
                case STATE_SCANNING_DONE:
                    gradient = cleanView.gradientView;
                    if (gradient != null) {
                        gradient.setRed(false, false);
                    }

                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    center.applyColorScheme(false, false);
                    scan = cleanView.scanView;
                    if (scan == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    scan.setFanActive(false, false);
                    center = cleanView.centerView;
                    if (center == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    // Done state sets the quiet breath, and updateTitle(0) ignores its argument
                    // here and shows used and total storage.
                    center.setQuietBreath(true);
                    cleanView.updateTitle(0L);
                    bottom = cleanView.bottomView;
                    if (bottom != null) {
                        bottom.setVisibility(GONE);
                    }

                    break;
            }
        }

        // The decoded strings are not used further.
        if (cleanView.state == STATE_INIT) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Reported on every call, including calls where the state did not change.
        Analytics.reportPage();
    }

    public static final void updateProgress(HomeCleanView cleanView, ValueAnimator it) {
        Preconditions.checkParameter(cleanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long scanned = cleanView.scannedBytes;
        // Step size depends on the remaining gap: under 1 KiB moves 100 bytes, under 1 MiB moves 4
        // KiB, under 1 GiB moves 4 MiB, otherwise 4 GiB. For example, total 10,000,000 and scanned
        // 8,000,000 leave a gap of 2,000,000, so the step is 4,194,304 and the new value
        // 12,194,304 is clamped to 10,000,000.
        long delta = (cleanView.totalBytes - scanned);
        long step = delta < 1024L ? 100L : delta < 1048576L ? 4096L : delta < 1073741824L ? 0x400000L : 0x100000000L;
        cleanView.scannedBytes += step;

        // Within 512,000 bytes of the total, the value is clamped to the total; with total 0, one
        // step of 100 is clamped straight back to 0.
        if (cleanView.scannedBytes >= cleanView.totalBytes - 512000L) {
            if (cleanView.scannedBytes > cleanView.totalBytes) {
                cleanView.scannedBytes = cleanView.totalBytes;
            }

            if (!cleanView.cleanStarted) {
                ScanView scan = cleanView.scanView;
                if (scan == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                // Stops the scan view's running flag and the center view's scanning display once
                // the count is near the total, but only while cleanStarted is false.
                scan.isRunning = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                CenterView center = cleanView.centerView;
                if (center == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                center.setScanning(false);
            }
        }

        // Reaching the total ends the repeating animator, but only while cleanStarted is false;
        // otherwise it keeps firing with the value pinned at the total.
        if (cleanView.scannedBytes >= cleanView.totalBytes) {
            cleanView.scannedBytes = cleanView.totalBytes;
            if (!cleanView.cleanStarted) {
                ValueAnimator progressAnimator = cleanView.animator;
                if (progressAnimator == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                progressAnimator.cancel();
            }
        }

        // Refreshes the title with the possibly clamped count on every frame.
        cleanView.updateTitle(cleanView.scannedBytes);
    }

    public static final void startCleaning(HomeCleanView cleanView) {
        Preconditions.checkParameter(cleanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Guard makes this method run its body at most once per view, since nothing in this class
        // resets cleanStarted.
        if (!cleanView.cleanStarted) {
            cleanView.cleanStarted = true;
            ScanView scan = cleanView.scanView;
            if (scan == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            scan.isRunning = true;
            ValueAnimator scanAnimator = scan.animator;
            if (scanAnimator == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The scan animation and its onScanStart notification start only if the scan view's
            // animator is not already running.
            if (!scanAnimator.isRunning()) {
                scanAnimator = scan.animator;
                if (scanAnimator == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                scanAnimator.start();
                ScanView.ScanListener listener = scan.scanListener;
                if (listener != null) {
                    listener.onScanStart();
                }
            }

            // The ProgressCallback receives this view and the start time before the scan starts,
            // so it is registered before JunkScanManager can report progress.
            long startTime = System.currentTimeMillis();
            JunkScanManager.INSTANCE.addListener(new ProgressCallback(cleanView, startTime));
            JunkScanManager.INSTANCE.scan();
            ValueAnimator progressAnimator = cleanView.animator;
            if (progressAnimator == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            progressAnimator.start();
        }
    }

    /**
     * In the done state the argument is ignored and the title shows used versus total device
     * storage; in any other state it shows the given byte count formatted as a size.
     */
    public final void updateTitle(long bytes) {
        if (this.state == STATE_SCANNING_DONE) {
            long totalStorageBytes = StorageUtils.getTotalStorageBytes();
            FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
            long availableStorageBytes = StorageUtils.getAvailableStorageBytes();
            // Used storage is total minus available; StringUtils.replace is called with a space
            // and an empty string on each formatted size.
            String usedSize = StringUtils.replace(formatter.formatSize(totalStorageBytes - availableStorageBytes, true), " ", "", false, 4);
            formatter = FileSizeFormatter.INSTANCE;
            String totalSize = StringUtils.replace(formatter.formatSize(totalStorageBytes, true), " ", "", false, 4);
            TextView titleTextView = this.titleView;
            if (titleTextView != null) {
                String storageText = this.getContext().getString(R.string.main_home_scan_bottom_storage_info_title, usedSize, totalSize);
                titleTextView.setText(storageText);
            }
        } else {
            TextView titleTextView = this.titleView;
            if (titleTextView != null) {
                String scanText = this.getContext().getString(R.string.main_home_scan_bottom_title, FileSizeFormatter.INSTANCE.formatSize(bytes, true));
                titleTextView.setText(scanText);
            }
        }

    }
}
