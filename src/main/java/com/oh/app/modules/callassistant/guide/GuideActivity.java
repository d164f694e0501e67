/*
 * Shows a guide screen for the call assistant and lets the user into it only once runtime
 * permissions allow. The start button, or the boolean extra named by EXTRA_AUTO_REQUEST at launch,
 * calls checkPermissions. That method takes the permissions listed by BlockedCallStore and then
 * opens CallAssistantActivity, requests the ones not yet granted, or shows a dialog when every
 * listed one is already granted. The system answers a request through onRequestPermissionsResult,
 * which asks BlockedCallStore again and opens the assistant once that list is empty.
 * openCallAssistant marks the assistant enabled in the shared BlockedCallStore, starts the home
 * screen and finishes this one.
 */
package com.oh.app.modules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.Constants;
import nc.renaelcrepus.app.util.DeviceUtils;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ImageUtils;
import nc.renaelcrepus.app.util.PermissionRequester;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class GuideActivity extends DialogBaseActivity {
   public static final String GUIDE_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final GuideActivityCompanion COMPANION = new GuideActivityCompanion(null);
   /**
    * Intent extra key. When the extra is true, onCreate runs checkPermissions at once instead of
    * waiting for the start button.
    */
   public static final String EXTRA_AUTO_REQUEST = StringDecoder.decode(new byte[]{}, new byte[]{});

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_call_assistant_guide);
      StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
      statusBarTint.makeStatusBarTransparent();
      statusBarTint.setStatusBarShadow();
      View rootView = this.findViewById(R.id.root_view);
      // Pads the root view by the status bar height so the content starts below the transparent
      // status bar.
      rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.findViewById(R.id.button).setOnClickListener(it -> onStartClicked(this, it));
      // Checked after the click listener is set. When true, the permission flow starts inside
      // onCreate and may finish this activity before it is ever shown.
      if (this.getIntent().getBooleanExtra(EXTRA_AUTO_REQUEST, false)) {
         this.checkPermissions();
      }

      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   public final void checkPermissions() {
      // Below API 23 permissions are granted at install time, so there is nothing to request and
      // the assistant opens directly.
      if (Build.VERSION.SDK_INT < 23) {
         this.openCallAssistant();
      } else {
         List<String> permissions = BlockedCallStore.INSTANCE.getPermissions(this, false);
         // An empty list from BlockedCallStore means no permission stands in the way, so the
         // assistant opens without any prompt.
         if (permissions.isEmpty()) {
            this.openCallAssistant();
         } else {
            // Keeps only the permissions not yet granted. For example, if three are listed and one
            // is granted, the other two go into the request.
            List<String> ungrantedPermissions = new ArrayList<>();
            for (String permission : permissions) {
               if (!PermissionRequester.hasPermission(this, permission)) {
                  ungrantedPermissions.add(permission);
               }
            }

            Checks.logValues(StringDecoder.decode(new byte[]{}, new byte[]{}), ungrantedPermissions);
            if (!ungrantedPermissions.isEmpty()) {
               String[] requested = ungrantedPermissions.toArray(new String[0]);
               if (requested == null) {
                  throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
               }

               // Request code 0 is never compared in onRequestPermissionsResult, which asks
               // BlockedCallStore again instead of reading the request code.
               this.requestPermissions(requested, 0);
            } else {
               // Reached only when the list is non-empty but every entry is already granted. A
               // dialog is shown here instead of a request.
               View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
               TextView titleText = (TextView)dialogView.findViewById(R.id.titleLabel);
               TextView text = (TextView)dialogView.findViewById(R.id.contentLabel);
               Button addButton = (Button)dialogView.findViewById(R.id.okButton);
               Button quitText = (Button)dialogView.findViewById(R.id.cancelButton);
               titleText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               text.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               addButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               quitText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
               // The OK button leads to onConfirmClicked. The close icon and the cancel button
               // each lead to a handler that only dismisses the dialog, which leaves the user on
               // this screen.
               addButton.setOnClickListener(it -> onConfirmClicked(this, permissions, it));
               ((AppCompatImageView)dialogView.findViewById(R.id.closeImageView))
                       .setOnClickListener(it -> onCloseClicked(this, it));
               quitText.setOnClickListener(it -> onCancelClicked(this, it));
               Dialog dialog = new Dialog(this);
               dialog.setContentView(dialogView);
               // showDialog comes from DialogBaseActivity, and the click handlers close the dialog
               // through dismissDialog from the same base class.
               this.showDialog(dialog);
               // The window is sized after the dialog is shown. If getWindow returns null, the
               // dialog keeps its default layout.
               Window window = dialog.getWindow();
               if (window != null) {
                  Strings.setWindowLayout(24, ImageUtils.getScreenWidth(), window, -2);
               }
            }
         }
      }

   }

   public final void openCallAssistant() {
      // Sets the enabled flag before leaving. Finishing afterwards removes this guide from the
      // back stack, so Back from the home screen does not return to it.
      BlockedCallStore.INSTANCE.setAssistantEnabled(true);
      Intent intent = new Intent(this, CallAssistantActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      intent.addFlags(603979776);
      this.startActivity(intent);
      this.finish();
   }

   public static final void onStartClicked(GuideActivity activity, View view) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Runs the same permission flow as the auto-request path in onCreate, then logs an analytics
      // event.
      activity.checkPermissions();
      Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Checks.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      Checks.logValues(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions);
      // Ignores grantResults and asks BlockedCallStore again with the flag set to true. If nothing
      // remains, the assistant opens. Otherwise the user stays here and can press start again.
      if (BlockedCallStore.INSTANCE.getPermissions(this, true).isEmpty()) {
         this.openCallAssistant();
         Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

   }

   public static final void onConfirmClicked(GuideActivity activity, List permissions, View view) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Checks.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The permissions argument is only null-checked. The dialog is dismissed and then
      // DeviceUtils exits the app.
      activity.dismissDialog();
      DeviceUtils.exitApp(activity);
   }

   public static final void onCancelClicked(GuideActivity activity, View view) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
   }

   public static final void onCloseClicked(GuideActivity activity, View view) {
      Checks.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.dismissDialog();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The Up arrow enabled in onCreate finishes this screen, and super still runs for every
      // item.
      if (Strings.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Has no members. Its constructor ignores its argument, which is why COMPANION can be built
    * with null.
    */
   public static final class GuideActivityCompanion {
      public GuideActivityCompanion(Constants marker) {
      }
   }
}
