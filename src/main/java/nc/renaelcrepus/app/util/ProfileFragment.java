/*
 * Shows a profile page. A full-size FrameLayout is returned at once, and fragment_main_profile is
 * inflated into it asynchronously and bound to a ProfileViewHolder. onAttach must run first
 * because it stores the host as a DialogBaseActivity, and later steps throw if that field is
 * missing. On each resume, once the holder exists, the page shows the sum of three stored cleanup
 * sizes and a day count since install.
 */
package nc.renaelcrepus.app.util;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.Arrays;

public final class ProfileFragment extends Fragment implements CompletionCallback {
    public ProfileViewHolder holder;

    public DialogBaseActivity activity;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // Attaching to any context that is not a DialogBaseActivity fails here with
        // ClassCastException.
        activity = (DialogBaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity context = activity;
        if (context == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // An empty container is returned immediately so this method does not wait on inflation;
        // the real layout is added to it later.
        final FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Activity activity = this.activity;
        if (activity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The async inflater is built on the application context, not on the activity.
        Context applicationContext = activity.getApplicationContext();

        new AsyncLayoutInflater(applicationContext).inflate(R.layout.fragment_main_profile, root, (view, resId, parent) -> {
            bindHeaderView(root, ProfileFragment.this, view, resId, parent);
        });
        return root;
    }

    public static final void bindHeaderView(FrameLayout root, ProfileFragment fragment, View view, int resId, ViewGroup parent) {
        Preconditions.checkParameterIsNotNull(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The inflated view is added to the root before binding. This static method writes the
        // fragment's holder field through the reference it is given.
        root.addView(view);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        RelativeLayout headerContainer = (RelativeLayout) view.findViewById(R.id.header_container);
        companion = StatusBarTint.Companion;
        int statusBarHeight = StatusBarTint.statusBarHeight;
        // Top padding equal to the status bar height moves the header content below the status
        // bar.
        headerContainer.setPadding(0, statusBarHeight, 0, 0);
        DialogBaseActivity activity = fragment.activity;
        if (activity == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            fragment.holder = new ProfileViewHolder(activity, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProfileViewHolder holder = this.holder;
        // Until async inflation has finished, the holder is null and nothing is shown; the values
        // then appear on a later resume.
        if (holder != null) {
            TextView cleanSizeText = holder.cleanSizeText;
            FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
            long totalSize = 0L;
            // Each of three stores contributes one size, defaulting to 0 when its key is absent.
            // For example, 100 MB + 20 MB + 0 gives 120 MB for formatSize.
            totalSize += MmkvStore.FACTORY.create(CleanState.PREF_NAME).getLong(CleanState.KEY_JUNK_SIZE, 0L);
            totalSize += MmkvStore.FACTORY.create(SpecialCleanLauncher.PREF_NAME).getLong(SpecialCleanLauncher.KEY_SPECIAL_CACHE_SIZE, 0L);
            totalSize += MmkvStore.FACTORY.create(CacheState.PREF_NAME).getLong(CacheState.KEY_CACHE_SIZE, 0L);
            cleanSizeText.setText(formatter.formatSize(totalSize, true));
            long currentTime = System.currentTimeMillis();
            AppStartupTracker.ensureInitialized();
            Preconditions.checkNotNullExpressionValue(AppStartupTracker.installTime, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Integer division floors the elapsed time to whole days, and one is added below so
            // the install day counts as day 1. For example, 36 hours elapsed gives 1, shown as 2.
            long days = (currentTime - AppStartupTracker.installTime.longValue()) / DateUtils.DAY_IN_MILLIS;
            TextView installDaysText = holder.dayCountText;
            // The R.string.day format receives a single Long argument.
            String dayText = String.format(ArrayUtils.resolveString(R.string.day), Arrays.copyOf(new Object[]{Long.valueOf(days + 1L)}, 1));
            installDaysText.setText(dayText);
        }
    }

    @Override
    public void onDone() {
        // Runs when the CompletionCallback fires and only logs an analytics event.
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
