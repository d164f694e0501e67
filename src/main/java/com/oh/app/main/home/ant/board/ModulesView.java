/*
 * Shows up to six feature tiles on the home screen, each bound from a ModuleItem that carries a
 * title, icon, description, optional badge text and click action. Building the view inflates the
 * layout, collects six slot holders in layout order, creates the six modules in a fixed order and
 * then calls updateBadges. updateBadges recomputes every badge from app-wide state, adds or drops
 * the wechat module, and ends by calling refreshModules, which pairs modules with slots by list
 * index. Later changes to the modules list or to that state only appear after one of these two
 * methods is called again.
 */
package com.oh.app.main.home.ant.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BatterySaverAction;
import nc.renaelcrepus.app.util.BinderHolder;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.BoostAction;
import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.CpuCoolerAction;
import nc.renaelcrepus.app.util.DonePageOpener;
import nc.renaelcrepus.app.util.LaunchStats;
import nc.renaelcrepus.app.util.ModuleItem;
import nc.renaelcrepus.app.util.OpenSpaceCleanAction;
import nc.renaelcrepus.app.util.Preferences;
import nc.renaelcrepus.app.util.PhoneBoostState;
import nc.renaelcrepus.app.util.PrefKeys;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.ScanAction;
import nc.renaelcrepus.app.util.SettingsStore;
import nc.renaelcrepus.app.util.StringDecoder;

/**
 * A special feature modules board displayed on home page.
 */
public final class ModulesView extends ConstraintLayout {

    /**
     * Held only through the accessors below; nothing in this class reads it. The module actions
     * are given the view itself, not this field.
     */
    public Activity activity;

    /**
     * Six fixed display slots, filled in layout order 1 to 6 by the initializer; refreshModules
     * treats index i here as the slot for modules.get(i).
     */
    public final ArrayList<ModuleItem.ViewHolder> viewHolders = new ArrayList<>();
    /**
     * Ordered list of the modules to show; its order decides which slot each module takes, and it
     * can hold fewer entries than there are slots once the wechat module is removed.
     */
    public final ArrayList<ModuleItem> modules = new ArrayList<>();

    /**
     * Kept as fields so updateBadges can find each module and change its badge, or its place in
     * the list, without searching the list.
     */
    public ModuleItem wechatModule;
    public ModuleItem boostModule;
    public ModuleItem spaceCleanModule;
    public ModuleItem securityModule;
    public ModuleItem cpuCoolerModule;
    public ModuleItem batterySaverModule;

    {
        // With attachToRoot true the layout's children are added to this view and the call returns
        // this view, so the lookups below search this board's own children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ant_main_home_modules_view, this, true);
        // Each block of five lookups fills one slot holder; the casts assume the layout ids name a
        // TextView or AppCompatImageView, and another widget type would throw ClassCastException
        // here.
        ModuleItem.ViewHolder item1 = new ModuleItem.ViewHolder();
        View container1 = root.findViewById(R.id.module_1_container);
        Checks.checkNotNull(container1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item1.setContainer(container1);
        View title1 = root.findViewById(R.id.title_1_label);
        Checks.checkNotNull(title1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item1.setTitleLabel((TextView) title1);
        View icon1 = root.findViewById(R.id.icon_1_image_view);
        Checks.checkNotNull(icon1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item1.setIconView((AppCompatImageView) icon1);
        View badge1 = root.findViewById(R.id.red_badge_1_label);
        Checks.checkNotNull(badge1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item1.setBadgeLabel((TextView) badge1);
        View desc1 = root.findViewById(R.id.title_1_desc);
        Checks.checkNotNull(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item1.setDescLabel((TextView) desc1);
        viewHolders.add(item1);
        ModuleItem.ViewHolder item2 = new ModuleItem.ViewHolder();
        View container2 = root.findViewById(R.id.module_2_container);
        Checks.checkNotNull(container2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item2.setContainer(container2);
        View title2 = root.findViewById(R.id.title_2_label);
        Checks.checkNotNull(title2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item2.setTitleLabel((TextView) title2);
        View icon2 = root.findViewById(R.id.icon_2_image_view);
        Checks.checkNotNull(icon2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item2.setIconView((AppCompatImageView) icon2);
        View badge2 = root.findViewById(R.id.red_badge_2_label);
        Checks.checkNotNull(badge2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item2.setBadgeLabel((TextView) badge2);
        View desc2 = root.findViewById(R.id.title_2_desc);
        Checks.checkNotNull(desc2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item2.setDescLabel((TextView) desc2);
        viewHolders.add(item2);
        ModuleItem.ViewHolder item3 = new ModuleItem.ViewHolder();
        View container3 = root.findViewById(R.id.module_3_container);
        Checks.checkNotNull(container3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item3.setContainer(container3);
        View title3 = root.findViewById(R.id.title_3_label);
        Checks.checkNotNull(title3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item3.setTitleLabel((TextView) title3);
        View icon3 = root.findViewById(R.id.icon_3_image_view);
        Checks.checkNotNull(icon3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item3.setIconView((AppCompatImageView) icon3);
        View badge3 = root.findViewById(R.id.red_badge_3_label);
        Checks.checkNotNull(badge3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item3.setBadgeLabel((TextView) badge3);
        View desc3 = root.findViewById(R.id.title_3_desc);
        Checks.checkNotNull(desc3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item3.setDescLabel((TextView) desc3);
        viewHolders.add(item3);
        ModuleItem.ViewHolder item4 = new ModuleItem.ViewHolder();
        View container4 = root.findViewById(R.id.module_4_container);
        Checks.checkNotNull(container4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item4.setContainer(container4);
        View title4 = root.findViewById(R.id.title_4_label);
        Checks.checkNotNull(title4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item4.setTitleLabel((TextView) title4);
        View icon4 = root.findViewById(R.id.icon_4_image_view);
        Checks.checkNotNull(icon4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item4.setIconView((AppCompatImageView) icon4);
        View badge4 = root.findViewById(R.id.red_badge_4_label);
        Checks.checkNotNull(badge4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item4.setBadgeLabel((TextView) badge4);
        View desc4 = root.findViewById(R.id.title_4_desc);
        Checks.checkNotNull(desc4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item4.setDescLabel((TextView) desc4);
        viewHolders.add(item4);
        ModuleItem.ViewHolder item5 = new ModuleItem.ViewHolder();
        View container5 = root.findViewById(R.id.module_5_container);
        Checks.checkNotNull(container5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item5.setContainer(container5);
        View title5 = root.findViewById(R.id.title_5_label);
        Checks.checkNotNull(title5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item5.setTitleLabel((TextView) title5);
        View icon5 = root.findViewById(R.id.icon_5_image_view);
        Checks.checkNotNull(icon5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item5.setIconView((AppCompatImageView) icon5);
        View badge5 = root.findViewById(R.id.red_badge_5_label);
        Checks.checkNotNull(badge5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item5.setBadgeLabel((TextView) badge5);
        View desc5 = root.findViewById(R.id.title_5_desc);
        Checks.checkNotNull(desc5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item5.setDescLabel((TextView) desc5);
        viewHolders.add(item5);
        ModuleItem.ViewHolder item6 = new ModuleItem.ViewHolder();
        View container6 = root.findViewById(R.id.module_6_container);
        Checks.checkNotNull(container6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item6.setContainer(container6);
        View title6 = root.findViewById(R.id.title_6_label);
        Checks.checkNotNull(title6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item6.setTitleLabel((TextView) title6);
        View icon6 = root.findViewById(R.id.icon_6_image_view);
        Checks.checkNotNull(icon6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item6.setIconView((AppCompatImageView) icon6);
        View badge6 = root.findViewById(R.id.red_badge_6_label);
        Checks.checkNotNull(badge6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item6.setBadgeLabel((TextView) badge6);
        View desc6 = root.findViewById(R.id.title_6_desc);
        Checks.checkNotNull(desc6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item6.setDescLabel((TextView) desc6);
        // After this point viewHolders holds exactly six holders, one per slot in the layout.
        viewHolders.add(item6);
        // region Modules implementation.
        String wechatString = getContext().getString(R.string.main_module_wx_clean);
        Checks.checkNotNull(wechatString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String wechatDesc = getContext().getString(R.string.main_module_wx_clean_desc);
        Checks.checkNotNull(wechatDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every action is built with this view, so the module actions reach the board (and through
        // it the Activity set later) when they run.
        DonePageOpener wxAction = new DonePageOpener(this);
        wechatModule = new ModuleItem(wechatString, R.drawable.ant_main_modules_wechat, wechatDesc, wxAction);
        // Modules are added in the order wechat, boost, space clean, security, CPU cooler, battery
        // saver; until updateBadges runs, this is the slot order.
        modules.add(wechatModule);

        String boostString = getContext().getString(R.string.main_module_boost);
        Checks.checkNotNull(boostString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String boostDesc = getContext().getString(R.string.main_module_boost_desc);
        Checks.checkNotNull(boostDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BoostAction boostAction = new BoostAction(this);
        boostModule = new ModuleItem(boostString, R.drawable.ant_main_modules_boost, boostDesc, boostAction);
        modules.add(boostModule);

        String spaceCleanString = getContext().getString(R.string.main_module_space_clean);
        Checks.checkNotNull(spaceCleanString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String spaceCleanDesc = getContext().getString(R.string.main_module_space_clean_desc);
        Checks.checkNotNull(spaceCleanDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        OpenSpaceCleanAction openSpaceCleanAction = new OpenSpaceCleanAction(this);
        spaceCleanModule = new ModuleItem(spaceCleanString, R.drawable.svg_notification_space_clean, spaceCleanDesc, openSpaceCleanAction);
        modules.add(spaceCleanModule);

        String securityString = getContext().getString(R.string.main_module_security);
        Checks.checkNotNull(securityString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String securityDesc = getContext().getString(R.string.main_module_security_desc);
        Checks.checkNotNull(securityDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanAction scanAction = new ScanAction(this);
        securityModule = new ModuleItem(securityString, R.drawable.ant_main_modules_virus, securityDesc, scanAction);
        modules.add(securityModule);

        String cpuCoolerString = getContext().getString(R.string.main_module_cpu_cooler);
        Checks.checkNotNull(cpuCoolerString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String cpuCoolerDesc = getContext().getString(R.string.main_module_cpu_cooler_desc);
        Checks.checkNotNull(cpuCoolerDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CpuCoolerAction cpuCoolerAction = new CpuCoolerAction(this);
        cpuCoolerModule = new ModuleItem(cpuCoolerString, R.drawable.ant_main_modules_cpu, cpuCoolerDesc, cpuCoolerAction);
        modules.add(cpuCoolerModule);

        String batterySaverString = getContext().getString(R.string.battery_saver_title);
        Checks.checkNotNull(batterySaverString, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String batterySaverDesc = getContext().getString(R.string.main_module_battery_saver_desc);
        Checks.checkNotNull(batterySaverDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BatterySaverAction batterySaverAction = new BatterySaverAction(this);
        batterySaverModule = new ModuleItem(batterySaverString, R.drawable.ant_main_modules_battery, batterySaverDesc, batterySaverAction);
        // All six modules now exist and each is held both in the list and in its own field;
        // updateBadges relies on every field being non-null.
        modules.add(batterySaverModule);
        // endregion

        updateBadges();
    }

    /**
     * Recomputes badge text for each module from shared singletons and preferences, then rebinds
     * all slots. Null badge text means no badge; refreshModules hides the badge and draws the
     * description in black in that case.
     */
    public final void updateBadges() {
        // The wechat module stays in the list only while the cached set of installed package names
        // contains the decoded name.
        if (AppInfoCache.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The contains check keeps repeated calls from adding the module twice; it is put back
            // at index 0, so it always returns to the first slot and pushes the others down one
            // place.
            if (!modules.contains(wechatModule)) {
                modules.add(0, wechatModule);
            }
        } else {
            // Removing it shifts every later module up one slot and leaves the sixth slot empty
            // for refreshModules to clear.
            modules.remove(wechatModule);
        }
        // The boost badge is shown whenever the phone is not in the boosted state.
        if (!PhoneBoostState.INSTANCE.isBoosted()) {
            boostModule.badgeText = getContext().getString(R.string.main_module_boost_badge_text);
        } else {
            boostModule.badgeText = null;
        }
        // The last-scan time comes from a named settings store and defaults to 0L when missing; 0
        // is the epoch, never today, so a device with no stored scan always gets the space clean
        // badge.
        if (!DateUtils.isToday(SettingsStore.FACTORY.getStore(PrefKeys.STORE_NAME).getLong(PrefKeys.LAST_SCAN_KEY, 0L))) {
            spaceCleanModule.badgeText = getContext().getString(R.string.main_module_wifi_security_badge_text);
        } else {
            spaceCleanModule.badgeText = null;
        }
        // Counts failing security items, one for each of five checks, so the count ranges from 0
        // to 5.
        int securityTotal = 0;
        boolean securityNeedToScan = false;
        // When the security check is turned off nothing is counted and securityNeedToScan stays
        // false, so the badge is cleared whatever the other checks say.
        if (Preferences.isSecurityCheckEnabled()) {
            if (!Preferences.isWifiSafe()) {
                securityTotal++;
            }
            if (!Preferences.isPrivacySafe()) {
                securityTotal++;
            }
            if (!Preferences.isNetworkSafe()) {
                securityTotal++;
            }
            if (!AppLockState.isEnabled()) {
                securityTotal++;
            }
            if (!BlockedCallStore.INSTANCE.isBlockingEnabled()) {
                securityTotal++;
            }
            // Example: Wi-Fi unsafe and app lock disabled with the other three fine gives
            // securityTotal 2, so the badge below is formatted with 2.
            securityNeedToScan = securityTotal != 0;
        }
        if (securityNeedToScan) {
            // String.format uses the default locale, so the count is written in that locale's
            // digits.
            String format = String.format(getContext().getString(R.string.main_module_security_badge_text), securityTotal);
            Checks.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            securityModule.badgeText = format;
        } else {
            securityModule.badgeText = null;
        }
        // The temperature shown is not measured: while the CPU is flagged hot, a fresh random
        // value with bounds 50 and 70 is drawn on each call, so the badge number can change
        // between refreshes.
        if (CheckStateStore.isCpuHot()) {
            int temperature = RandomUtils.INSTANCE.nextInt(50, 70);
            String format = String.format(getContext().getString(R.string.main_module_cpu_cooler_badge_text), temperature);
            Checks.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cpuCoolerModule.badgeText = format;
        } else {
            cpuCoolerModule.badgeText = null;
        }
        // The battery badge is first allowed only while the BinderHolder count is below the
        // integer read from ConfigValues.
        boolean currentBatteryValid = BinderHolder.INSTANCE.getCount()
            < ConfigValues.getInt(0, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTime = System.currentTimeMillis();
        // 2 * 60 * 1000 is 120000 ms; for example a launch 90 seconds ago gives 90000, which is
        // below 120000, so the battery badge is hidden for the first two minutes after launch even
        // if the count check passed.
        if (currentTime - LaunchStats.getLastLaunchTime() < 2 * 60 * 1000) {
            currentBatteryValid = false;
        }
        if (currentBatteryValid) {
            batterySaverModule.badgeText = getContext().getString(R.string.main_module_battery_saver_badge_text);
        } else {
            batterySaverModule.badgeText = null;
        }
        // Badge text is only stored on the modules above; nothing reaches the screen until this
        // rebind.
        refreshModules();
    }

    /**
     * Binds each slot to the module at the same index, or clears the slot when the list is
     * shorter. Each call rebinds every slot, replacing text, icon, visibility and click listener.
     */
    public final void refreshModules() {
        for (int i = 0, len = viewHolders.size(); i < len; i ++) {
            // Clearing removes icon, title, badge and description and drops the click listener,
            // but the container itself stays visible as an empty, non-clickable tile.
            if (i >= modules.size()) {
                ModuleItem.ViewHolder viewHolder = viewHolders.get(i);
                viewHolder.getIconView().setImageDrawable(null);
                viewHolder.getTitleLabel().setText("");
                viewHolder.getBadgeLabel().setText("");
                viewHolder.getBadgeLabel().setVisibility(View.GONE);
                viewHolder.getDescLabel().setVisibility(View.GONE);
                viewHolder.getContainer().setOnClickListener(null);
            } else {
                ModuleItem module = modules.get(i);
                ModuleItem.ViewHolder viewHolder = viewHolders.get(i);
                // Guards the holder before its getters are used to bind the module.
                Checks.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                viewHolder.getIconView().setImageResource(module.iconRes);
                viewHolder.getTitleLabel().setText(module.title);
                viewHolder.getBadgeLabel().setText(module.badgeText);
                // TextUtils.isEmpty covers both null and "", so a badge set to either is hidden
                // and the description goes back to black; any non-empty badge turns the
                // description red.
                if (TextUtils.isEmpty(module.badgeText)) {
                    viewHolder.getDescLabel().setTextColor(Color.BLACK);
                    viewHolder.getBadgeLabel().setVisibility(View.GONE);
                } else {
                    viewHolder.getDescLabel().setTextColor(Color.RED);
                    viewHolder.getBadgeLabel().setVisibility(View.VISIBLE);
                }
                // The description is made visible for every filled slot because a slot cleared on
                // an earlier call may have hidden it.
                viewHolder.getDescLabel().setVisibility(View.VISIBLE);
                viewHolder.getDescLabel().setText(module.desc);
                // The lambda captures the module bound in this pass, so after modules are
                // reordered the tiles keep their old actions until refreshModules runs again.
                viewHolder.getContainer().setOnClickListener(v -> ModuleItem.handleClick(module, v));
            }
        }
    }

    /**
     * The only constructor, taking a Context and attributes, which is the form the layout inflater
     * uses when this view is declared in XML.
     */
    public ModulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Java runs the instance initializer between super(...) and this line, so inflation,
        // module setup and updateBadges have already used the context when this check runs.
        Checks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns whatever was last passed to setActivity, or null if it has never been called.
     */
    public final Activity getActivity() {
        return activity;
    }

    /**
     * Stores the reference without any checks; passing null clears it.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
