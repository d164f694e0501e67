/*
 * Shows the launchable running apps in two collapsible sections and lets the user choose which to
 * act on before moving to an optimize screen or a done page. onCreate puts each app into the
 * restricted section (checked by default) or the allowed section (unchecked), depending on a
 * configured package list, and hands the shared sections list to the adapter. refreshAction is
 * given to both headers and to every item, and re-derives the save button's look from whether
 * anything is checked. Saving checks accessibility and battery-optimization state, then either
 * starts BatterySaverOptimizeActivity or shows a dialog. That dialog's cancel path plays a
 * red-to-green animation and then, through the shared handler, opens the done page. colorAnimator,
 * argbEvaluator and handler are shared by both colour animations and by the delayed steps.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppInfo;
import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BatteryAdviceItem;
import nc.renaelcrepus.app.util.BatterySaverHeader;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.DarkModeHost;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.app.util.DeviceUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.app.util.ExitDialog;
import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.ImageUtils;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.LaunchStats;
import nc.renaelcrepus.app.util.ListUtils;
import nc.renaelcrepus.app.util.PermissionCallback;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ProcessCleaner;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.TypeTitleItemDecoration;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ViewAnimator;
import nc.renaelcrepus.app.util.ViewAnimatorFactory;

public final class BatterySaverDetailActivity extends DialogBaseActivity implements DarkModeHost {
   /**
    * The view fields stay null until onCreate assigns them, so each later use checks for null and
    * throws through Preconditions.throwUninitialized if the field is still unset.
    */
   public RecyclerView recyclerView;
   public Toolbar toolbar;
   public View shadowView;
   public ItemAdapter<BatterySaverHeader> adapter;
   /**
    * Set once in onCreate as a per-app figure times the number of restricted apps; showDonePage
    * turns it into milliseconds for the done page.
    */
   public int estimatedSavingMinutes;
   /**
    * Only storage behind isDarkMode and setDarkMode; nothing else in this class reads it.
    */
   public boolean stateFlag;
   public ViewGroup rootView;
   public AppBarLayout appBarLayout;
   public FlashButton saveButton;
   /**
    * Holds only the non-empty sections, restricted first and allowed second. The adapter, the save
    * click and the refresh task all use this same list instance, so changes to it are seen by all
    * three.
    */
   public final List<BatterySaverHeader> sections = new ArrayList<>();
   /**
    * One 0-to-1 float animator, built in the constructor and reused by animateBackToDefault and
    * playEntranceAnimation. Each of them attaches its own update listener before calling start.
    */
   public final ValueAnimator colorAnimator;
   public final ArgbEvaluator argbEvaluator;
   /**
    * Created in the constructor, so it posts to the thread that constructed the activity. It runs
    * the delayed entrance animation and the delayed done page.
    */
   public final Handler handler;
   /**
    * Passed to both headers and to every BatteryAdviceItem built in onCreate, so that list code
    * can ask the activity to rebind and recompute the save button.
    */
   public final Function0<Unit> refreshAction;
   public final BatterySaverHeader restrictedAppsSection;
   public final BatterySaverHeader allowedAppsSection;
   /**
    * Package names of launchable running apps that are missing from the configured allow list. Its
    * size drives the time estimate, the description text and the reported count.
    */
   public final ArrayList<String> restrictedPackages;
   /**
    * Wraps relaunchSelf so it can be handed around as a Function0 callback.
    */
   public final Function0<Unit> restartAction;

   /**
    * Flattens every section's items and keeps the checked ones. With no checked item it returns
    * before any reporting or permission check, so a click with an empty selection has no effect.
    */
   public static final void onSaveClick(BatterySaverDetailActivity activity, View view) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList items = new ArrayList<>();
      for (BatterySaverHeader section : activity.sections) {
         items.addAll(section.items);
      }

      ArrayList selectedItems = new ArrayList<>();
      Iterator iterator = items.iterator();
      while (iterator.hasNext()) {
         Object item = iterator.next();
         if (((BatteryAdviceItem) item).checked) {
            selectedItems.add(item);
         }
      }

      int size = selectedItems.size();
      if (size == 0) {
         return;
      }

      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // Reports how many items were checked, then flushes analytics before the permission flow,
      // which may leave this screen.
      ArrayUtils.reportCount(size);
      Analytics.flush();
      // The next step depends on permission state: either the optimize screen opens or the
      // permission dialog appears.
      activity.checkPermissionAndOptimize();
   }

   /**
    * Takes the next pending permission from the shared iterator and requests it. The callback gets
    * the same iterator, so it can carry on with the remaining entries in order. The caller must
    * make sure the iterator still has an element, because next() throws NoSuchElementException
    * when it is exhausted.
    */
   public static final void requestNextPermission(BatterySaverDetailActivity activity, Iterator iterator) {
      if (activity == null) {
         throw null;
      }
      SpecialPermissionManager.INSTANCE.requestPermission(activity, (SpecialPermissionManager.Permission) iterator.next(), new PermissionCallback(iterator, activity));
   }

   /**
    * Cancel button of the permission dialog. It skips the permissions and goes straight on to the
    * finishing animation and the done page.
    */
   public static final void onCancelClick(BatterySaverDetailActivity activity, View view) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
      RecyclerView recyclerView = activity.recyclerView;
      if (recyclerView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager != null) {
         layoutManager.scrollToPosition(0);
      }

      AppBarLayout appBarLayout = activity.appBarLayout;
      if (appBarLayout == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Expands the app bar without animation, so the list is back at its top state before the
      // rows are slid away.
      appBarLayout.setExpanded(true, false);
      // Both headers are collapsed before updateDataSet, so the rebind uses the collapsed state.
      activity.restrictedAppsSection.expanded = false;
      activity.allowedAppsSection.expanded = false;
      ItemAdapter<BatterySaverHeader> adapter = activity.adapter;
      if (adapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      adapter.updateDataSet(activity.sections, false);
      View shadowView = activity.shadowView;
      if (shadowView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // 8 is View.GONE. Hiding the shadow and the save button stops any further save clicks during
      // the animation.
      shadowView.setVisibility(8);
      Button button = activity.saveButton;
      if (button == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      button.setVisibility(8);
      // Flattens the button container and resets its background. playEntranceAnimation then
      // repaints it with the end colour once the colour blend finishes.
      ViewGroup sharedView = (ViewGroup) activity.findViewById(R.id.save_battery_button_container);
      sharedView.setElevation(0.0F);
      sharedView.setBackgroundColor(ColorCompat.getColor(activity, R.color.battery_button_container_background));
      // The animation starts 500 ms later, after the rebind and the collapse have been applied.
      activity.handler.postDelayed(() -> playEntranceAnimation(activity, sharedView), 500L);
      Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Builds the list of permissions to request from the two flags captured when the dialog was
    * shown. Example: isOpenAccess false and needOptimization false gives [ACCESSIBILITY,
    * BATTERY_OPTIMIZATION]; the first is requested here and the second is left in the iterator for
    * the callback.
    */
   public static final void onOkClick(BatterySaverDetailActivity activity, boolean isOpenAccess, boolean needOptimization, View view) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
      ArrayList permissions = new ArrayList<>();
      if (!isOpenAccess) {
         permissions.add(SpecialPermissionManager.Permission.ACCESSIBILITY);
      }

      if (!needOptimization) {
         permissions.add(SpecialPermissionManager.Permission.BATTERY_OPTIMIZATION);
      }

      Iterator iterator = permissions.iterator();
      Preconditions.checkExpressionValueIsNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Only the first permission is requested directly; the callback chains through the rest. An
      // empty list requests nothing, and only the analytics event follows.
      if (iterator.hasNext()) {
         SpecialPermissionManager.INSTANCE.requestPermission(activity, (SpecialPermissionManager.Permission) iterator.next(), new PermissionCallback(iterator, activity));
      }

      Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Starts this activity again with the flags noted below, so an existing instance in the task is
    * reused instead of a second copy being stacked.
    */
   public static final void relaunchSelf(BatterySaverDetailActivity activity) {
      if (activity == null) {
         throw null;
      }
      // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class).addFlags(603979776));
   }

   /**
    * Does nothing once the activity is finishing, so a delayed post that arrives after finish()
    * cannot launch the done page twice.
    */
   public static final void showDonePage(BatterySaverDetailActivity activity) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (!activity.isFinishing()) {
         LaunchStats.recordLaunch(System.currentTimeMillis());
         DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
         String title = activity.getString(R.string.battery_saver_title);
         Preconditions.checkExpressionValueIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
         param.withTitle(title);
         String description = activity.getString(R.string.battery_saver_done_desc_title);
         Strings.setTitles(new byte[]{}, new byte[]{}, description, param, description);
         // Minutes to milliseconds; the 1000L makes the last multiplication long. Example: 16
         // minutes × 60 × 1000 = 960000 ms.
         param.duration = activity.estimatedSavingMinutes * 60 * 1000L;
         DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Finishes after launching, so back from the done page does not return to this list.
         activity.finish();
      }
   }

   @Override
   public void onStop() {
      super.onStop();
      ArrayUtils.unregister(this, this);
   }

   /**
    * Shows the exit dialog. Its action re-runs the permission check only while the save button is
    * enabled, that is, while the refresh task has found at least one checked item.
    */
   public final void handleExit() {
      final class PermissionRecheckTask extends LambdaBase implements Function0<Unit> {
         @Override
         public Object invoke() {
            Button button = BatterySaverDetailActivity.this.saveButton;
            if (button == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            // Keeps an empty selection from reaching checkPermissionAndOptimize through the exit
            // dialog.
            if (button.isEnabled()) {
               BatterySaverDetailActivity.this.checkPermissionAndOptimize();
            }

            return Unit.INSTANCE;
         }

         public PermissionRecheckTask() {
            super(0);
         }
      }

      ArrayUtils.showExitDialog(this, this,
              new ExitDialog(StringDecoder.decode(new byte[]{}, new byte[]{}),
                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                      StringDecoder.decode(new byte[]{}, new byte[]{}),
                      new PermissionRecheckTask()));
   }

   /**
    * Reads a secure integer setting, where a missing setting counts as 0. Only when that value is
    * exactly 1 does it read a secure string setting and test whether it contains this app's
    * package name, ignoring case. That test gives isOpenAccess. needOptimization is true when
    * DeviceUtils reports that battery optimization is not ignored.
    */
   public final void checkPermissionAndOptimize() {
      int accessibilityEnabled;
      try {
         accessibilityEnabled = Settings.Secure.getInt(BaseApplication.context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      } catch (Settings.SettingNotFoundException e) {
         e.printStackTrace();
         accessibilityEnabled = 0;
      }

      String accessibilityServices;
      boolean isOpenAccess;
      // A null string leaves isOpenAccess false, just like a setting value other than 1.
      if (accessibilityEnabled == 1 && (accessibilityServices = Settings.Secure.getString(BaseApplication.context.getContentResolver(),
              StringDecoder.decode(new byte[]{}, new byte[]{}))) != null) {
         isOpenAccess = accessibilityServices.toLowerCase().contains(BaseApplication.context.getPackageName().toLowerCase());
      } else {
         isOpenAccess = false;
      }

      boolean needOptimization = !DeviceUtils.isBatteryOptimizationIgnored();
      // When both flags are true, the selected titles of both sections go into one list extra,
      // restricted first, under the key from StringDecoder. The activity then finishes, so back
      // does not land here again.
      if (isOpenAccess && needOptimization) {
         Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);
         String key = StringDecoder.decode(new byte[]{}, new byte[]{});
         ArrayList children = new ArrayList<>();
         children.addAll(this.restrictedAppsSection.getSelectedTitles());
         children.addAll(this.allowedAppsSection.getSelectedTitles());
         intent.putExtra(key, children);
         this.startActivity(intent);
         this.finish();
      } else {
         // In every other case a dialog opens. Its buttons capture the two flags, so onOkClick
         // requests only the permissions the flags mark as missing.
         View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, null);
         dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(this, v));
         dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onOkClick(this, isOpenAccess, needOptimization, v));
         AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
         builder.setView(dialogView);
         builder.setCancelable(true);
         Dialog dialog = builder.create();
         Preconditions.checkExpressionValueIsNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Shown through the base class, so that onCancelClick and onOkClick can close it later
         // with dismissDialog.
         this.showDialog(dialog);
         Window window = dialog.getWindow();
         if (window != null) {
            Strings.applyWindowLayout(48, ImageUtils.getScreenWidth(), window, -2);
         }

         Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   /**
    * Runs before onCreate, so no view exists yet. It builds only state that does not depend on
    * views, and the tasks it creates touch views only when they are invoked later.
    */
   public BatterySaverDetailActivity() {
      ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
      Preconditions.checkExpressionValueIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.colorAnimator = animator;
      this.argbEvaluator = new ArgbEvaluator();
      this.handler = new Handler();
      // Rebinds the list, then scans every item in every section and stops at the first checked
      // one. That single result sets the shine, the enabled state, the background colour and the
      // shadow visibility together, so these four cannot disagree.
      final class RefreshButtonStateTask extends LambdaBase implements Function0<Unit> {
         @Override
         public Object invoke() {
            RecyclerView.Adapter adapter = BatterySaverDetailActivity.this.adapter;
            if (adapter == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            adapter.notifyDataSetChanged();
            ArrayList selectedItems = new ArrayList<>();
            for (BatterySaverHeader section : BatterySaverDetailActivity.this.sections) {
               selectedItems.addAll(section.items);
            }

            // Stays false when the sections hold no items, so an empty screen ends with a
            // disabled, gray button and no shadow.
            boolean hasEnable = false;
            if (!selectedItems.isEmpty()) {
               Iterator iterator = selectedItems.iterator();

               while (iterator.hasNext()) {
                  BatteryAdviceItem item = (BatteryAdviceItem) iterator.next();
                  if (item.checked) {
                     hasEnable = true;
                     break;
                  }
               }
            }

            if (hasEnable) {
               FlashButton flashButton = BatterySaverDetailActivity.this.saveButton;
               if (flashButton == null) {
                  Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
               // Shine starts when something is checked; otherwise only the animating flag is
               // cleared.
               flashButton.startShine();
            } else {
               FlashButton flashButton = BatterySaverDetailActivity.this.saveButton;
               if (flashButton == null) {
                  Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }
               flashButton.animating = false;
            }

            Button button = BatterySaverDetailActivity.this.saveButton;
            if (button == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            button.setEnabled(hasEnable);
            button = BatterySaverDetailActivity.this.saveButton;
            if (button == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            // gray while nothing is selected
            button.setBackgroundColor(hasEnable ? ColorCompat.getColor(BatterySaverDetailActivity.this, R.color.accent_color) : -7829368);
            View shadowView = BatterySaverDetailActivity.this.shadowView;
            if (shadowView == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            // The shadow is VISIBLE (0) only while enabled and GONE (8) otherwise.
            shadowView.setVisibility(!hasEnable ? 8 : 0);
            return Unit.INSTANCE;
         }

         public RefreshButtonStateTask() {
            super(0);
         }
      }

      this.refreshAction = new RefreshButtonStateTask();
      // Both headers share the same refresh task, so a change in either section re-evaluates the
      // button over all items.
      this.restrictedAppsSection = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), this.refreshAction);
      this.allowedAppsSection = new BatterySaverHeader(this, StringDecoder.decode(new byte[]{}, new byte[]{}), this.refreshAction);
      this.restrictedPackages = new ArrayList<>();
      final class RelaunchTask extends LambdaBase implements Function0<Unit> {
         @Override
         public Object invoke() {
            BatterySaverDetailActivity.relaunchSelf(BatterySaverDetailActivity.this);
            return Unit.INSTANCE;
         }

         public RelaunchTask() {
            super(0);
         }
      }

      this.restartAction = new RelaunchTask();
   }

   /**
    * Update step for animateBackToDefault. It reads the animated value, which for this 0-to-1
    * animator is the same as the fraction. It blends from startColor to endColor and paints the
    * app bar, the root and the toolbar.
    */
   public static final void updateBackgroundOnReturn(BatterySaverDetailActivity activity, int startColor, int endColor, ValueAnimator animator) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object animatedValue = animator.getAnimatedValue();
      if (animatedValue == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      // A null value raises NullPointerException above, before this unboxing.
      float fraction = (Float) animatedValue;
      Object color = activity.argbEvaluator.evaluate(fraction, startColor, endColor);
      LinearLayout appBarLayout = activity.appBarLayout;
      if (appBarLayout == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      if (color == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      appBarLayout.setBackgroundColor((Integer) color);
      ViewGroup rootView = activity.rootView;
      if (rootView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      Number number = (Number) color;
      rootView.setBackgroundColor(number.intValue());
      ViewGroup toolbar = activity.toolbar;
      if (toolbar == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      toolbar.setBackgroundColor(number.intValue());
   }

   /**
    * Over 1000 ms, blends the root, toolbar and app bar from primary_red_top to primary_green_top.
    * The end listener then paints the list and the button container green. At the same time, each
    * attached row slides left by its own width, and the done page is posted 760 ms later.
    */
   public static final void playEntranceAnimation(BatterySaverDetailActivity activity, ViewGroup buttonContainer) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      int startColor = ColorCompat.getColor(activity, R.color.primary_red_top);
      int endColor = ColorCompat.getColor(activity, R.color.primary_green_top);
      activity.colorAnimator.setDuration(1000L);
      activity.colorAnimator.addUpdateListener(animation -> updateBackgroundColor(activity, startColor, endColor, animation));
      activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            ViewGroup recyclerView = activity.recyclerView;
            if (recyclerView == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            recyclerView.setBackgroundColor(endColor);
            buttonContainer.setBackgroundColor(endColor);
         }
      });
      activity.colorAnimator.start();
      RecyclerView recyclerView = activity.recyclerView;
      if (recyclerView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager != null) {
         int col = 0;

         // slide every visible row out to the left, one after another
         while (true) {
            // getChildAt returns null after the last attached child, which ends the loop. Only
            // rows that are currently laid out are animated.
            View child = layoutManager.getChildAt(col);
            if (child == null) {
               break;
            }

            // Later rows get shorter runs and later starts. Row 0 runs 600 ms with no delay, row 1
            // runs 460 ms after 220 ms, and row 3 runs 180 ms after 660 ms. Row 4 would compute 40
            // ms, which is raised to the 100 ms floor, after 880 ms.
            long duration = Math.max(100L, 600 - 140L * col);
            ViewAnimator viewAnimator = ViewAnimatorFactory.create(child);
            viewAnimator.translationX(-(float) child.getWidth());
            viewAnimator.setDuration(duration);
            viewAnimator.setStartDelay(col * 220L);
            // Cubic Bézier with control points (0.4, 0) and (0.2, 1), the standard
            // fast-out-slow-in curve.
            viewAnimator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
            viewAnimator.start();
            ++col;
         }
      }

      // 760 ms after the animations start, the done page opens and this activity finishes.
      activity.handler.postDelayed(() -> showDonePage(activity), 760L);
   }

   /**
    * Posted from onCreate once the root view can run queued work. It starts the button shine,
    * settles the list's vertical offset to 0, and runs a 160 ms colour blend through
    * updateBackgroundOnReturn.
    */
   public static final void animateBackToDefault(BatterySaverDetailActivity activity) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      FlashButton flashButton = activity.saveButton;
      if (flashButton == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      flashButton.startShine();
      ViewGroup view = activity.recyclerView;
      if (view == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      ViewPropertyAnimator animator = view.animate().translationY(0.0F);
      animator.setDuration(160L);
      animator.start();
      // The names are crossed: the blend starts at primary_green_top and ends at primary_red_top.
      // This is the reverse of playEntranceAnimation.
      int endColor = ColorCompat.getColor(activity, R.color.primary_red_top);
      int startColor = ColorCompat.getColor(activity, R.color.primary_green_top);
      activity.colorAnimator.setDuration(160L);
      // Resets the shared animator before a new update listener is attached and it is started.
      Strings.resetAnimator(activity.colorAnimator);
      activity.colorAnimator.addUpdateListener(animation -> updateBackgroundOnReturn(activity, startColor, endColor, animation));
      activity.colorAnimator.start();
   }

   /**
    * Update step for playEntranceAnimation. It blends by the animated fraction, where 0 gives
    * startColor and 1 gives endColor. Each frame paints the root, the toolbar and the app bar with
    * the same colour so they stay matched.
    */
   public static final void updateBackgroundColor(BatterySaverDetailActivity activity, int startColor, int endColor, ValueAnimator animation) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Object evaluated = activity.argbEvaluator.evaluate(animation.getAnimatedFraction(), startColor, endColor);
      if (evaluated == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      int color = (Integer) evaluated;
      ViewGroup rootView = activity.rootView;
      if (rootView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      rootView.setBackgroundColor(color);
      ViewGroup toolbar = activity.toolbar;
      if (toolbar == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      toolbar.setBackgroundColor(color);
      LinearLayout appBarLayout = activity.appBarLayout;
      if (appBarLayout == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      appBarLayout.setBackgroundColor(color);
   }

   @Override
   public void onBackPressed() {
      this.handleExit();
   }

   @Override
   @SuppressLint("InflateParams")
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_battery_saver_detail);
      View view = this.findViewById(R.id.root_view);
      Preconditions.checkExpressionValueIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.rootView = (ViewGroup) view;
      StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.setStatusBarShadow();
      StatusBarTint.Companion companion = StatusBarTint.Companion;
      ViewGroup root = this.rootView;
      if (root == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // The status bar is made transparent, so the root is padded by the status bar height to keep
      // the content below it.
      root.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
      View toolbarView = this.findViewById(R.id.toolbar);
      Preconditions.checkExpressionValueIsNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Toolbar toolbar = (Toolbar) toolbarView;
      this.toolbar = toolbar;
      if (toolbar == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      this.setSupportActionBar(toolbar);
      // Keeps only the running apps whose package name is a key in the launchable-applications
      // map.
      Iterable runningApps = ProcessCleaner.getRunningApps();
      Preconditions.checkExpressionValueIsNotNull(runningApps, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList launchable = new ArrayList<>();
      for (Object element : runningApps) {
         AppInfo it = (AppInfo) element;
         if (AppInfoCache.instance.getLaunchableApplications().keySet().contains(it.getPackageName())) {
            launchable.add(element);
         }
      }

      // Gets the configured list of package names to allow, with an empty list as the default. The
      // loop then sorts each launchable app into one of the two sections, skipping this app
      // itself.
      List allowedPackages = ConfigValues.getList(new ArrayList<>(),
              StringDecoder.decode(new byte[]{}, new byte[]{}),
              StringDecoder.decode(new byte[]{}, new byte[]{}),
              StringDecoder.decode(new byte[]{}, new byte[]{}),
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      for (AppInfo app : (ArrayList<AppInfo>) launchable) {
         if (Preconditions.areEqual(BaseApplication.getAppContext().getPackageName(), app.getPackageName())) {
            continue;
         }

         Preconditions.checkExpressionValueIsNotNull(allowedPackages, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (ListUtils.contains(allowedPackages, app.getPackageName())) {
            BatterySaverHeader section = this.allowedAppsSection;
            String packageName = app.getPackageName();
            Preconditions.checkExpressionValueIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Function0<Unit> action = this.refreshAction;
            // Allowed apps are added unchecked with type 1 and are not counted in
            // restrictedPackages.
            section.addChild(new BatteryAdviceItem(1, this, packageName, false, action));
         } else {
            this.restrictedPackages.add(app.getPackageName());
            BatterySaverHeader section = this.restrictedAppsSection;
            String packageName = app.getPackageName();
            Preconditions.checkExpressionValueIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Function0<Unit> action = this.refreshAction;
            // Other apps are recorded as restricted and added checked with type 0, so a fresh
            // screen starts with the restricted apps selected.
            section.addChild(new BatteryAdviceItem(0, this, packageName, true, action));
         }
      }

      int size = this.restrictedPackages.size();
      // The estimate is the restricted count times a per-app factor of nextInt(3) + 3. Example: 4
      // restricted apps and a draw of 1 gives (1 + 3) × 4 = 16 minutes. Zero restricted apps
      // always gives 0.
      this.estimatedSavingMinutes = (RandomUtils.DEFAULT.nextInt(3) + 3) * size;
      TextView descLabel = (TextView) this.findViewById(R.id.desc_label);
      // Fills the count of restricted apps into the localized format string.
      String description = String.format(ArrayUtils.getString(R.string.battery_saver_have_d_fast_power_consumption_app),
              Arrays.copyOf(new Object[]{Integer.valueOf(this.restrictedPackages.size())}, 1));
      Preconditions.checkExpressionValueIsNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
      descLabel.setText(description);
      // Both sections start expanded. Only non-empty sections are added, so a section with no apps
      // shows no header.
      this.restrictedAppsSection.setExpanded(true);
      this.allowedAppsSection.setExpanded(true);
      if (!this.restrictedAppsSection.getChildren().isEmpty()) {
         this.sections.add(this.restrictedAppsSection);
      }

      if (!this.allowedAppsSection.getChildren().isEmpty()) {
         this.sections.add(this.allowedAppsSection);
      }

      List<BatterySaverHeader> sectionList = this.sections;
      // The adapter gets the same list instance that the click handlers and the refresh task
      // iterate.
      ItemAdapter<BatterySaverHeader> itemAdapter = new ItemAdapter<>(sectionList);
      this.adapter = itemAdapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      itemAdapter.initialize();
      View recyclerViewView = this.findViewById(R.id.recycler_view);
      Preconditions.checkExpressionValueIsNotNull(recyclerViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      RecyclerView recycler = (RecyclerView) recyclerViewView;
      this.recyclerView = recycler;
      if (recycler == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      ItemAdapter<BatterySaverHeader> currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      recycler.setAdapter(currentAdapter);
      RecyclerView list = this.recyclerView;
      if (list == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      list.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      list = this.recyclerView;
      if (list == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      list.addItemDecoration(new TypeTitleItemDecoration());
      View buttonView = this.findViewById(R.id.save_battery_button);
      Preconditions.checkExpressionValueIsNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      FlashButton button = (FlashButton) buttonView;
      this.saveButton = button;
      if (button == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // The save button triggers the selection check and the permission flow.
      button.setOnClickListener(v -> onSaveClick(this, v));
      View shadow = this.findViewById(R.id.save_battery_button_shadow);
      Preconditions.checkExpressionValueIsNotNull(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.shadowView = shadow;
      View appBarView = this.findViewById(R.id.appbar_layout);
      Preconditions.checkExpressionValueIsNotNull(appBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.appBarLayout = (AppBarLayout) appBarView;
      ViewGroup container = this.rootView;
      if (container == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Queued on the root view, so it runs after onCreate has returned and the views are
      // attached.
      container.post(() -> animateBackToDefault(this));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // Reports the number of restricted apps found and flushes analytics.
      ArrayUtils.reportCount(this.restrictedPackages.size());
      Analytics.flush();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home or up item also goes through the exit dialog, the same as the back
      // button.
      if (Strings.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.handleExit();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs on every start, including each time the user comes back to this screen, not only the
      // first start.
      SpecialPermissionManager.INSTANCE.onActivityStart();
   }

   @Override
   public boolean isDarkMode() {
      // Returns whatever setDarkMode last stored; false until it is called.
      return this.stateFlag;
   }

   @Override
   public void setDarkMode(boolean enabled) {
      this.stateFlag = enabled;
   }
}
