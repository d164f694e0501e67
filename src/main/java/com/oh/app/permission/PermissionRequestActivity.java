/*
 * Shows a list of special permissions, each with an icon, title, description and either a request
 * button or a check mark, and takes the user through granting them. onCreate builds the item list
 * and wires the bottom button. onResume re-reads every status from SpecialPermissionManager,
 * rebuilds the rows, counts the modes in ModeList that are still denied, and closes the screen
 * once none are. A row button requests one permission, and its callback brings this activity back
 * to the front so onResume redraws the rows. The bottom button requests the first denied mode and
 * hands the rest of an iterator to PermissionStepListener; requestRemainingPermissions requests
 * the next mode from that iterator.
 */
package com.oh.app.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import nc.renaelcrepus.app.util.PermissionStepListener;
import nc.renaelcrepus.app.util.ItemModel;
import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;
import nc.renaelcrepus.app.util.RomDetector;
import nc.renaelcrepus.app.util.SpecialPermissionManager;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ModeList;

public final class PermissionRequestActivity extends DialogBaseActivity {

    /**
     * Set once in onCreate from the layout; onResume clears and refills it on every resume.
     */
    public ViewGroup permissionContainer;
    /**
     * Replaced in onCreate by the built list; each status in it is overwritten on every resume.
     */
    public ArrayList<ItemModel> permissionItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        // The up arrow is only enabled when an action bar exists, so a screen without one does not
        // hit a null dereference.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getWindow().setStatusBarColor(ColorCompat.getColor(this, R.color.secondary_orange));
        View containerView = findViewById(R.id.ll_permissions);
        // The container view is checked before it is cast and kept, because both loops in onResume
        // depend on it.
        Preconditions.checkExpressionNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionContainer = (ViewGroup) containerView;
        BottomButtonLayout buttonBar = findViewById(R.id.btn_request_permission);
        buttonBar.getFlashButton().setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        buttonBar.setPositive(true);
        buttonBar.updateButtonState();
        // The bottom button starts requests over every denied mode in ModeList, not only the rows
        // shown on this screen.
        buttonBar.getFlashButton().setOnClickListener(v -> requestNextPermission(this, v));

        // Every item starts as DENIED; onResume replaces each status with the value from
        // SpecialPermissionManager before any row is drawn. The order of this list matters,
        // because the ROM branch below removes an entry by index.
        permissionItems = ArrayUtils.asList(
                new ItemModel(
                        SpecialPermissionManager.Permission.BACKGROUND_START_ACTIVITY,
                        R.drawable.svg_permission_request_background_start_activity,
                        getResources().getString(R.string.permission_request_background_start_activity_title),
                        getResources().getString(R.string.permission_request_background_start_activity_desc),
                        SpecialPermissionManager.Status.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemModel(
                        SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW,
                        R.drawable.svg_permission_request_system_alert_window,
                        getResources().getString(R.string.permission_request_system_alert_window_title),
                        getResources().getString(R.string.permission_request_system_alert_window_desc),
                        SpecialPermissionManager.Status.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemModel(
                        SpecialPermissionManager.Permission.USAGE_ACCESS,
                        R.drawable.svg_permission_request_usage_access,
                        getResources().getString(R.string.permission_request_usage_access_title),
                        getResources().getString(R.string.permission_request_usage_access_desc),
                        SpecialPermissionManager.Status.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{})),
                //access_notifications
                new ItemModel(
                        SpecialPermissionManager.Permission.ACCESS_NOTIFICATIONS,
                        R.drawable.svg_permission_request_access_notifications,
                        getResources().getString(R.string.permission_request_access_notifications_title),
                        getResources().getString(R.string.permission_request_access_notifications_desc),
                        SpecialPermissionManager.Status.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{})),
                new ItemModel(
                        SpecialPermissionManager.Permission.POST_NOTIFICATION,
                        R.drawable.svg_permission_request_post_notification,
                        getResources().getString(R.string.permission_request_post_notification_title),
                        getResources().getString(R.string.permission_request_post_notification_desc),
                        SpecialPermissionManager.Status.DENIED,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))
                );

        // On a matching ROM the second permission entry is dropped from both lists.
        if ((RomDetector.INSTANCE.isRomKeyTwo())&&(RomDetector.INSTANCE.getRomName()!=null)&& StringUtils.contains(RomDetector.INSTANCE.getRomName(),StringDecoder.decode(new byte[]{}, new byte[]{}),false, 2) ){
            // Index 1 refers to the SYSTEM_ALERT_WINDOW item only while that item stays second in
            // the list above, so any reordering must keep these two removals matched.
            ModeList.getModes().remove(SpecialPermissionManager.Permission.SYSTEM_ALERT_WINDOW);
            permissionItems.remove(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logEvent(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Statuses are read again on every resume, so a permission granted while the screen was
        // away shows as checked when it returns.
        SpecialPermissionManager.INSTANCE.refresh();
        for (ItemModel permissionItem : permissionItems) {
            permissionItem.setStatus(SpecialPermissionManager.checkStatus(SpecialPermissionManager.INSTANCE, this, permissionItem.category, null, 4));
        }
        if (permissionContainer != null) {
            // Old rows are removed first; without this, each resume would append another copy of
            // every row.
            permissionContainer.removeAllViews();
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        for (ItemModel pItem : permissionItems) {
            // The row is inflated with no parent, so it is attached only by the addView call
            // below.
            View itemView = getLayoutInflater().inflate(R.layout.item_permission_request, null);
            setView(itemView, pItem);

            if (permissionContainer != null) {
                permissionContainer.addView(itemView);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // The count runs over ModeList.modes, not permissionItems, so it can differ from the
        // number of rows that show a request button. For example, three modes with one denied show
        // "1"; with none denied the screen shows a toast and finishes.
        int pendingPermission = 0;
        for (SpecialPermissionManager.Permission type : ModeList.modes) {
            if (SpecialPermissionManager.checkStatus(SpecialPermissionManager.INSTANCE, this, type, null, 4) == SpecialPermissionManager.Status.DENIED) {
                ++pendingPermission;
            }
        }
        TextView permissionCountText = findViewById(R.id.tv_permission_count);
        permissionCountText.setText(String.valueOf(pendingPermission));

        if (pendingPermission == 0) {
            Toast.makeText(this,StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Brings this activity back to the front, clearing any activities above it.
    public static final void restartActivity(PermissionRequestActivity activity) {
        // Called from the single-item request callback; bringing the activity forward leads to
        // onResume, which redraws the rows with fresh statuses.
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.addFlags(0x24000000);
        activity.startActivity(intent);
    }

    /**
     * Fills one inflated row from an ItemModel. The position field is used as the icon resource,
     * and title and subtitle as the two texts. The row button requests only this item's
     * permission.
     */
    private void setView(View itemView, ItemModel itemModel) {

        ImageView imageView = itemView.findViewById(R.id.ivIcon);
        imageView.setImageResource(itemModel.position);

        TextView tvPermissionTitle = itemView.findViewById(R.id.tvPermissionTitle);
        tvPermissionTitle.setText(itemModel.title);
        TextView tvPermissionDesc = itemView.findViewById(R.id.tvPermissionDesc);
        tvPermissionDesc.setText(itemModel.subtitle);
        View btnRequestPermission = itemView.findViewById(R.id.btnRequestPermission);
        btnRequestPermission.setOnClickListener((View v) ->  requestItemPermission(itemModel, PermissionRequestActivity.this, v));

        // GRANTED and RESTRICTED both count as done, so the check mark shows and the request
        // button is hidden. Any other status, such as DENIED, shows the button instead. Both
        // branches set both views, so the result does not depend on the layout's defaults.
        boolean isPermissionGranted = ArrayUtils.contains(new SpecialPermissionManager.Status[]{SpecialPermissionManager.Status.GRANTED, SpecialPermissionManager.Status.RESTRICTED},itemModel.status);
        if (isPermissionGranted ) {
            View checkImg = itemView.findViewById(R.id.ivPermissionChecked);
            checkImg.setVisibility(View.VISIBLE);
            View reqButton = itemView.findViewById(R.id.btnRequestPermission);
            reqButton.setVisibility(View.GONE);
        } else {
            View hintText = itemView.findViewById(R.id.ivPermissionChecked);
            hintText.setVisibility(View.GONE);
            View reqButton = itemView.findViewById(R.id.btnRequestPermission);
            reqButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the item's link value as an event, then asks SpecialPermissionManager for this one
     * permission. Its callback restarts the activity whichever permission it reports. The view
     * argument is not read.
     */
    public static final void requestItemPermission(ItemModel pItem, PermissionRequestActivity activity, View view) {
        Preconditions.checkNotNull(pItem,StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logEvent(Preconditions.checkNotNullValue(pItem.link,StringDecoder.decode(new byte[]{}, new byte[]{})));
        SpecialPermissionManager.INSTANCE.requestPermission(activity, pItem.category, new SpecialPermissionManager.Callback() {
            @Override
            public void onPermissionResult(SpecialPermissionManager.Permission it) {
                Preconditions.checkNotNull(it,StringDecoder.decode(new byte[]{}, new byte[]{}));
                PermissionRequestActivity.restartActivity(activity);
            }
        });
    }

    // Requests the still denied permissions one after another.
    public static final void requestNextPermission(PermissionRequestActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Collects, in ModeList order, every mode whose status is DENIED at the moment of the
        // click.
        Collection deniedPermissions;
        deniedPermissions = new ArrayList();

        Iterable modes = ModeList.modes;
        Iterator modeIterator = modes.iterator();
        while (modeIterator.hasNext()) {
            Object element = modeIterator.next();
            SpecialPermissionManager.Permission permission = (SpecialPermissionManager.Permission) element;
            boolean isDenied = SpecialPermissionManager.checkStatus(SpecialPermissionManager.INSTANCE, activity, permission, null, 4) == SpecialPermissionManager.Status.DENIED;
            if (isDenied) {
                deniedPermissions.add(element);
            }
        }
            Iterator pendingIterator = (deniedPermissions).iterator();
            Preconditions.checkExpressionNotNull(pendingIterator,StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Only the first denied mode is requested here. The listener receives the same
            // iterator, already moved past that mode, so later steps continue from the next one.
            // With nothing denied, no request is made.
            if (pendingIterator.hasNext()) {
                SpecialPermissionManager.INSTANCE.requestPermission(activity, (SpecialPermissionManager.Permission) pendingIterator.next(), new PermissionStepListener(pendingIterator, activity));
            }


    }

    public static final void requestRemainingPermissions(PermissionRequestActivity activity, Iterator iterator) {
        // The iterator must still hold an element, because next() on an exhausted iterator throws
        // NoSuchElementException. A new listener wraps the same iterator, so each step moves it
        // one place forward.
        SpecialPermissionManager.Permission pNext = (SpecialPermissionManager.Permission)iterator.next();
        SpecialPermissionManager.INSTANCE.requestPermission(activity, pNext, new PermissionStepListener(iterator, activity));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen; super is called for every item either way.
        if (Strings.getItemId(new byte[]{},new byte[]{},item)  == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
