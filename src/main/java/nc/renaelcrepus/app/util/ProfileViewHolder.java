/*
 * Binds a profile screen. The constructor looks up its views in the given root, fills the
 * cleaned-size and day-count labels once from stored values, and attaches click listeners to six
 * groups. Each listener calls a static handler that receives this holder. The handler opens a
 * screen or the update overlay through the stored activity, then logs an analytics event.
 */
package nc.renaelcrepus.app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.setting.SettingActivity;

import java.util.Arrays;

public final class ProfileViewHolder {
   /**
    * Host activity, used as the Context for every Intent and as the target of startActivity and of
    * the update overlay.
    */
   public final DialogBaseActivity activity;
   public ViewGroup aboutGroup;
   public ViewGroup checkUpdateGroup;
   public TextView cleanSizeText;
   public TextView dayCountText;
   public ViewGroup feedbackGroup;
   public final View iconImageView;
   public ViewGroup recycleBinGroup;
   public ViewGroup settingGroup;
   public ViewGroup shareGroup;

   public ProfileViewHolder(DialogBaseActivity activity, View view) {
      Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.activity = activity;
      // Each lookup is checked with Preconditions before it is cast and stored. All fields must be
      // set before the text and listeners below use them.
      View found = view.findViewById(R.id.icon_image_view);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.iconImageView = found;
      found = view.findViewById(R.id.profile_total_clean_size_text_view);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.cleanSizeText = (TextView) found;
      found = view.findViewById(R.id.profile_total_count_of_day_text_view);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.dayCountText = (TextView) found;
      found = view.findViewById(R.id.profile_share_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.shareGroup = (ViewGroup) found;
      found = view.findViewById(R.id.profile_feedback_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.feedbackGroup = (ViewGroup) found;
      found = view.findViewById(R.id.profile_check_update_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.checkUpdateGroup = (ViewGroup) found;
      found = view.findViewById(R.id.profile_recycle_bin_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.recycleBinGroup = (ViewGroup) found;
      found = view.findViewById(R.id.profile_setting_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.settingGroup = (ViewGroup) found;
      found = view.findViewById(R.id.profile_about_group);
      Preconditions.checkExpressionValueIsNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.aboutGroup = (ViewGroup) found;

      // Total cleaned size is the sum of both stored counters
      TextView sizeText = this.cleanSizeText;
      FileSizeFormatter formatter = FileSizeFormatter.INSTANCE;
      // Both counters default to 0, so a key missing from either store adds nothing. For stored
      // values 300 and 200, the sum 500 is formatted.
      long cleanedSize = MmkvStore.FACTORY.create(CleanState.STORE_NAME).getLong(CleanState.CLEAN_SIZE_KEY, 0L);
      sizeText.setText(formatter.formatSize(MmkvStore.FACTORY.create(SpecialCleanLauncher.STORE_NAME)
            .getLong(SpecialCleanLauncher.CLEAN_SIZE_KEY, 0L) + cleanedSize, true));

      // Days since install, counting the install day itself
      long now = System.currentTimeMillis();
      // installTime is read only after ensureInitialized returns, and it is checked non-null
      // before use.
      AppStartupTracker.ensureInitialized();
      Number installTime = AppStartupTracker.installTime;
      Preconditions.checkExpressionValueIsNotNull(installTime, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Integer division by 86,400,000 ms per day drops partial days. For example, 30 hours after
      // install gives 108,000,000 / 86,400,000 = 1, which is shown as 2 after the +1 below.
      long days = (now - installTime.longValue()) / 86400000;
      TextView dayText = this.dayCountText;
      String dayString = String.format(ArrayUtils.resolveString(R.string.day), Arrays.copyOf(new Object[]{Long.valueOf(days + 1L)}, 1));
      Preconditions.checkExpressionValueIsNotNull(dayString, StringDecoder.decode(new byte[]{}, new byte[]{}));
      dayText.setText(dayString);

      // Each lambda passes this holder to a static handler rather than calling an instance method.
      this.shareGroup.setOnClickListener(v -> onShareClick(this, v));
      this.feedbackGroup.setOnClickListener(v -> onFeedbackClick(this, v));
      this.checkUpdateGroup.setOnClickListener(v -> onCheckUpdateClick(this, v));
      this.recycleBinGroup.setOnClickListener(v -> onRecycleBinClick(this, v));
      this.settingGroup.setOnClickListener(v -> onSettingClick(this, v));
      this.aboutGroup.setOnClickListener(v -> onAboutClick(this, v));
   }

   /**
    * Each handler checks the holder, acts through holder.activity, and logs its event only after
    * startActivity or the overlay call has returned.
    */
   public static final void onAboutClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.activity.startActivity(new Intent(holder.activity, AboutWeActivity.class));
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onCheckUpdateClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Unlike the other handlers, this one starts no activity and instead hands the activity to
      // UpdateInstaller.showProgressOverlay.
      UpdateInstaller.INSTANCE.showProgressOverlay(holder.activity);
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onFeedbackClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intent intent = new Intent(holder.activity, FeedbackActivity.class);
      holder.activity.startActivity(intent);
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onRecycleBinClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.activity.startActivity(new Intent(holder.activity, RecycleBinActivity.class));
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onSettingClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.activity.startActivity(new Intent(holder.activity, SettingActivity.class));
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public static final void onShareClick(ProfileViewHolder holder, View view) {
      Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The action, MIME type and extra keys come from StringDecoder. The text is the share_text
      // resource formatted with the app name and a value from ConfigValues.getString.
      Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      Activity activity = holder.activity;
      String shareText = activity.getString(R.string.share_text, activity.getString(R.string.app_name),
            ConfigValues.getString("", StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{})));
      Preconditions.checkExpressionValueIsNotNull(shareText, StringDecoder.decode(new byte[]{}, new byte[]{}));
      intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), shareText);
      // The intent is wrapped in a chooser with an empty title before it is started.
      holder.activity.startActivity(Intent.createChooser(intent, ""));
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
