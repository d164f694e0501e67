/*
 * Home screen fragment that builds a HomeCleanController over its inflated layout, keeps the
 * center breathing animation in step with the lifecycle, and shows a permission alert when any
 * permission in a fixed list is not granted. onAttach must run before onCreateView, which needs
 * the activity. onCreateView must run before onStart, onResume and onPause, which throw while the
 * presenter is null. A stored flag records that the alert was tapped; once it is set, the tip text
 * stays hidden while the alert itself stays visible.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oh.app.R;
import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.permission.PermissionRequestActivity;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.SpecialPermissionManager.Permission;

public final class HomeAntFragment extends Fragment implements CompletionCallback {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Key for the flag written when the alert is tapped; onResume reads it to decide whether the
     * tip is shown.
     */
    public static final String PERMISSION_KEY =
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{});

    public final MmkvStore preferences = MmkvStore.FACTORY.create(
            StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));

    /**
     * Permissions checked on every resume. The list is mutable because onResume may remove
     * SYSTEM_ALERT_WINDOW, and that removal lasts for the life of this fragment.
     */
    public final ArrayList<Permission> permissionTypes =
            ArrayUtils.asList(Permission.BACKGROUND_START_ACTIVITY, Permission.SYSTEM_ALERT_WINDOW,
                    Permission.USAGE_ACCESS, Permission.ACCESS_NOTIFICATIONS, Permission.POST_NOTIFICATION);
    /**
     * Set in onAttach; onCreateView and onResume throw if it is still null.
     */
    public Activity activity;

    /**
     * Created in onCreateView; later lifecycle callbacks reach the center view and the module
     * badges through it.
     */
    public HomeCleanController presenter;

    /**
     * The alert and tip views can be null if the layout lacks them, so every use is guarded.
     */
    public View alertView;

    public View tipView;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public void onDone() {
        // Logs the page-shown event again each time the completion callback fires.
        trackPageShown();
    }

    @Override
    public void onStart() {
        super.onStart();

        HomeCleanController presenter = this.presenter;
        if (presenter == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // Refreshes the module badges each time the fragment starts.
        presenter.modulesView.updateBadges();
    }

    @Override
    public void onStop() {
        super.onStop();

        HomeCleanController presenter = this.presenter;
        if (presenter == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeCleanController presenter = this.presenter;
        if (presenter == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        CleanProgressView cleanView = presenter.homeMainView.centerView;
        if (cleanView == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // Refreshes the clean state, then restarts the breathing animation that onPause cancels.
        cleanView.updateState();
        CenterView view = cleanView.centerView;
        if (view == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        view.startBreath();

        // On the ROM matched by isRomKeyTwo, SYSTEM_ALERT_WINDOW is dropped from the checked list
        // when the ROM name contains the decoded text.
        if (RomDetector.INSTANCE.isRomKeyTwo()) {
            String romName = RomDetector.romName;
            if (romName != null) {
                String decode = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{});
                if (StringUtils.contains(romName, decode, false, 2)) {
                    permissionTypes.remove(Permission.SYSTEM_ALERT_WINDOW);
                }
            }
        }

        // Collects each listed permission whose status is anything other than GRANTED; a null
        // activity throws here.
        ArrayList<Permission> list = permissionTypes;
        ArrayList filterTo = new ArrayList();
        for (Object type : list) {
            Permission permission = (Permission) type;
            SpecialPermissionManager requester = SpecialPermissionManager.INSTANCE;
            Activity activity = this.activity;
            if (activity == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                throw null;
            }
            if (SpecialPermissionManager.checkPermission$default(requester, activity, permission, null, 4)
                    != SpecialPermissionManager.Status.GRANTED) {
                filterTo.add(type);
            }
        }
        View hiddenTip;
        // If every permission is granted, both alert and tip are hidden. Otherwise the alert is
        // shown, and the tip is shown only while the flag is unset. For example, with USAGE_ACCESS
        // missing and the flag false both are visible; after one tap only the alert remains.
        if (((ArrayList) filterTo).isEmpty()) {
            View view2 = this.alertView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            hiddenTip = this.tipView;
            if (hiddenTip == null) {
                return;
            }
        } else {
            View view4 = this.alertView;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
            if (!this.preferences.getBoolean(PERMISSION_KEY, false)) {
                View tip = this.tipView;
                if (tip == null) {
                    return;
                }
                tip.setVisibility(View.VISIBLE);
                return;
            }
            hiddenTip = this.tipView;
            if (hiddenTip == null) {
                return;
            }
        }
        // Reached when everything is granted or the flag is set; in both cases the tip is hidden.
        hiddenTip.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        HomeCleanController presenter = this.presenter;
        if (presenter == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        CleanProgressView cleanView = presenter.homeMainView.centerView;
        if (cleanView == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        CenterView view = cleanView.centerView;
        if (view == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // Throws if breathAnimator is null; otherwise it is cancelled only while it is running.
        ValueAnimator valueAnimator = view.breathAnimator;
        if (valueAnimator == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        if (valueAnimator.isRunning()) {
            ValueAnimator valueAnimator2 = view.breathAnimator;
            if (valueAnimator2 == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                throw null;
            }
            valueAnimator2.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // Inflates without attaching; the fragment manager adds the returned view to the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_main_home_ant, container, false);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the header below the status bar.
        inflate.findViewById(R.id.header_container).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        Activity activity = this.activity;
        if (activity == null) {
            Preconditions.throwNullPointer(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        }
        Preconditions.checkExpressionValueIsNotNull(inflate, StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        // The controller is created only here, so onStart, onResume and onPause depend on this
        // method having run first.
        HomeCleanController presenter = new HomeCleanController(activity, inflate);
        this.presenter = presenter;
        View tip = inflate.findViewById(R.id.tvPermissionTip);
        this.tipView = tip;
        this.alertView = inflate.findViewById(R.id.lottieAlert);
        View view = this.alertView;
        if (view != null) {
            // A tap hides the tip, sets the flag so the tip stays hidden on later resumes, opens
            // PermissionRequestActivity and logs an event.
            view.setOnClickListener(view2 -> {
                View view3 = this.tipView;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                this.preferences.putBoolean(PERMISSION_KEY, true);
                startActivity(new Intent(requireContext(), PermissionRequestActivity.class));
                Analytics.logEvent(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            });
        }
        // Logs the page-shown event once for each view creation.
        trackPageShown();
        return inflate;
    }

    public final void trackPageShown() {
        Analytics.logEvent(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
    }
}
