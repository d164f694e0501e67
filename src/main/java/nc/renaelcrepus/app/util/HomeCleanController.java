/*
 * Connects the home screen's clean view, modules view and gradient background to the hosting
 * activity. The constructor finds the three views under a parent view and registers three
 * callbacks on the HomeMainView. The first animates the gradient toward a color that depends on
 * the reported state. The other two run when the user acts: each sets the shared
 * CleanState.autoClean flag and then opens either the done page, when CleanState already has a
 * result, or a junk-clean activity with no transition animation.
 */
package nc.renaelcrepus.app.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;
import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.main.home.ant.center.HomeMainView;
import com.oh.app.main.home.ant.view.GradientView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;

public final class HomeCleanController {

    public final Activity activity;
    public final HomeMainView homeMainView;
    public final ModulesView modulesView;
    public final GradientView gradientView;

    /**
     * parentView must contain home_clean_view, modules_view and gradient_view, each of the
     * matching custom type; a missing view fails its null check and a view of the wrong type fails
     * the cast.
     */
    public HomeCleanController(Activity activity, View parentView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(parentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        View foundCleanView = parentView.findViewById(R.id.home_clean_view);
        Preconditions.checkNotNull(foundCleanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.homeMainView = (HomeMainView) foundCleanView;
        View foundModulesView = parentView.findViewById(R.id.modules_view);
        Preconditions.checkNotNull(foundModulesView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.modulesView = (ModulesView) foundModulesView;
        View foundGradientView = parentView.findViewById(R.id.gradient_view);
        Preconditions.checkNotNull(foundGradientView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientView = (GradientView) foundGradientView;
        new Handler();

        modulesView.setActivity(this.activity);
        // The callbacks are inner classes, so they read the activity and gradientView fields
        // captured by this constructor.
        homeMainView.setStateChanged(new StateChangedAction());
        homeMainView.setCleanAction(new CleanActionHandler());
        homeMainView.setDetailAction(new DetailActionHandler());
    }

    /**
     * Called with the new state of the home view; states 0 and 1 pick the scan background color
     * and any other state picks the clean color, so state 2 picks session_clean_bg_color.
     */
    private final class StateChangedAction extends LambdaBase implements ValueTransform<Integer, Unit> {
        @Override
        public Unit apply(Integer value) {
            int state = ((Number) value).intValue();
            GradientView view = gradientView;
            int endColorId = state == 0 || state == 1 ? R.color.session_scan_bg_color : R.color.session_clean_bg_color;
            int endColor = ColorCompat.getColor(view.getContext(), endColorId);
            // Drives a fraction from 0 to 1 linearly over 160 ms; each frame passes the target
            // color and the animation to GradientView.updateColor on the captured view.
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(160);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(animation -> GradientView.updateColor(view, endColor, animation));
            anim.start();
            return Unit.INSTANCE;
        }

        public StateChangedAction() {
            super(1);
        }
    }

    /**
     * Handles the clean action by logging an event and marking the run as automatic before
     * choosing where to go.
     */
    private final class CleanActionHandler extends LambdaBase implements ValueTransform<Integer, Unit> {
        @Override
        public Unit apply(Integer value) {
            ((Number) value).intValue();
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // The flag is set before either branch runs, so it reads true on both the done-page
            // path and the activity path; DetailActionHandler sets it false instead.
            CleanState.autoClean = true;
            Activity host = activity;
            Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When a result already exists, no new clean starts: the toolbar title and the
            // has-clean-junk text are built into a DoneParam and the done page opens instead.
            if (CleanState.INSTANCE.hasResult()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = host.getString(R.string.junk_clean_main_toolbar_title);
                String subject = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, host, R.string.junk_clean_result_has_clean_junk);
                Strings.applyTexts(new byte[]{}, new byte[]{}, subject, param, subject);
                DonePageUtils.INSTANCE.launchDonePage(host, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent;
                // The target depends only on whether JunkScanManager reports a scan in progress at
                // the moment of the click: auto-remove while scanning, auto-clean otherwise.
                if (JunkScanManager.INSTANCE.isScanning()) {
                    intent = new Intent(host, JunkCleanAutoRemoveActivity.class);
                } else {
                    intent = new Intent(host, JunkCleanAutoCleanActivity.class);
                }

                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(603979776);
                host.startActivity(intent);
                // Zero for both animation resources makes the switch happen with no transition.
                host.overridePendingTransition(0, 0);
            }

            return Unit.INSTANCE;
        }

        public CleanActionHandler() {
            super(1);
        }
    }

    /**
     * Takes no argument and shares the done-page branch with the clean action, but clears
     * autoClean and, without a result, always opens JunkCleanAutoRemoveActivity, whatever the scan
     * state.
     */
    private final class DetailActionHandler extends LambdaBase implements Function0<Unit> {
        @Override
        public Unit invoke() {
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CleanState.autoClean = false;
            Activity host = activity;
            Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (CleanState.INSTANCE.hasResult()) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = host.getString(R.string.junk_clean_main_toolbar_title);
                String subject = Strings.buildTitle(new byte[]{}, new byte[]{}, title, param, title, host, R.string.junk_clean_result_has_clean_junk);
                Strings.applyTexts(new byte[]{}, new byte[]{}, subject, param, subject);
                DonePageUtils.INSTANCE.launchDonePage(host, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Intent intent = new Intent(host, JunkCleanAutoRemoveActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                intent.addFlags(603979776);
                host.startActivity(intent);
                host.overridePendingTransition(0, 0);
            }

            return Unit.INSTANCE;
        }

        public DetailActionHandler() {
            super(0);
        }
    }
}
