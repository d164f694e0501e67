/*
 * Builds a home-screen grid of six tappable tiles and decides which feature modules fill them and
 * which of them carry a badge. The constructor inflates the layout and wraps each tile's
 * container, title, icon and badge views in a ModuleHolder. It then builds an ordered list of
 * ModuleItem objects, each paired with an action object constructed with this view. Next it sets
 * or clears each item's badgeText from app-wide state: boost state, a stored wifi-check time,
 * clipboard and lock checks, a check store, the launch time and a configured count. It ends by
 * calling refreshModules, which copies the list into the holders by index. Position i in modules
 * is drawn in holder i, so reordering or removing items changes which tile shows what.
 */
package com.oh.app.main.home.board;

import android.app.Activity;
import android.content.Context;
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
import java.util.Arrays;

import nc.renaelcrepus.app.util.AppInfoCache;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BatterySaverClickListener;
import nc.renaelcrepus.app.util.BinderHolder;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.BoardCleanAction;
import nc.renaelcrepus.app.util.CheckStateStore;
import nc.renaelcrepus.app.util.ClipboardHelper;
import nc.renaelcrepus.app.util.ConfigValues;
import nc.renaelcrepus.app.util.LaunchStats;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.ModuleItem;
import nc.renaelcrepus.app.util.ModulesViewAction;
import nc.renaelcrepus.app.util.OpenAppManagerAction;
import nc.renaelcrepus.app.util.PhoneBoostState;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.PrefKeys;
import nc.renaelcrepus.app.util.RandomUtils;
import nc.renaelcrepus.app.util.SecurityClickListener;
import nc.renaelcrepus.app.util.ShowDonePageAction;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.WifiSecurityClickListener;

/**
 * Custom ConstraintLayout with a single (Context, AttributeSet) constructor, as used when the view
 * is inflated from XML.
 */
public final class ModulesView extends ConstraintLayout {
    /**
     * Activity supplied from outside through setActivity; nothing in this class assigns it, so it
     * stays null until a caller sets it.
     */
    public Activity activity;
    /**
     * One holder per tile in layout order, filled only in the constructor; its size of six bounds
     * how many modules refreshModules can show.
     */
    public final ArrayList<ModuleItem.ModuleHolder> holders = new ArrayList<>();
    /**
     * Ordered modules to display; entry i is rendered into holders.get(i), and entries past the
     * holder count are not drawn at all.
     */
    public final ArrayList<ModuleItem> modules = new ArrayList<>();
    /**
     * Named references to specific items, so that their badges can be set after the list is built;
     * the app manager item has no field and is reachable only through the list.
     */
    public ModuleItem batterySaverModule;
    public ModuleItem boostModule;
    public ModuleItem cpuCoolerModule;
    public ModuleItem securityModule;
    public ModuleItem wifiSecurityModule;
    public ModuleItem wxCleanModule;

    public ModulesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rejects a null context before any view work is done.
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view (attachToRoot is true), so root is this view
        // and the tile ids are looked up among its children.
        View root = layoutInflater.inflate(R.layout.main_home_modules_view, this, true);
        // Each of the six blocks below wires one tile. It finds the numbered container, title,
        // icon and badge views, fails through Preconditions if an id is missing, and then appends
        // the holder, so list position equals tile number minus one.
        ModuleItem.ModuleHolder modulesHolder = new ModuleItem.ModuleHolder();
        View findViewById = root.findViewById(R.id.module_1_container);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder.setContainer(findViewById);
        View findViewById2 = root.findViewById(R.id.title_1_label);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder.setTitle((TextView) findViewById2);
        View findViewById3 = root.findViewById(R.id.icon_1_image_view);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder.setIcon((AppCompatImageView) findViewById3);
        View findViewById4 = root.findViewById(R.id.red_badge_1_label);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder.setBadge((TextView) findViewById4);
        this.holders.add(modulesHolder);
        ModuleItem.ModuleHolder modulesHolder2 = new ModuleItem.ModuleHolder();
        View findViewById5 = root.findViewById(R.id.module_2_container);
        Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder2.setContainer(findViewById5);
        View findViewById6 = root.findViewById(R.id.title_2_label);
        Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder2.setTitle((TextView) findViewById6);
        View findViewById7 = root.findViewById(R.id.icon_2_image_view);
        Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder2.setIcon((AppCompatImageView) findViewById7);
        View findViewById8 = root.findViewById(R.id.red_badge_2_label);
        Preconditions.checkNotNull(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder2.setBadge((TextView) findViewById8);
        this.holders.add(modulesHolder2);
        ModuleItem.ModuleHolder modulesHolder3 = new ModuleItem.ModuleHolder();
        View findViewById9 = root.findViewById(R.id.module_3_container);
        Preconditions.checkNotNull(findViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder3.setContainer(findViewById9);
        View findViewById10 = root.findViewById(R.id.title_3_label);
        Preconditions.checkNotNull(findViewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder3.setTitle((TextView) findViewById10);
        View findViewById11 = root.findViewById(R.id.icon_3_image_view);
        Preconditions.checkNotNull(findViewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder3.setIcon((AppCompatImageView) findViewById11);
        View findViewById12 = root.findViewById(R.id.red_badge_3_label);
        Preconditions.checkNotNull(findViewById12, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder3.setBadge((TextView) findViewById12);
        this.holders.add(modulesHolder3);
        ModuleItem.ModuleHolder modulesHolder4 = new ModuleItem.ModuleHolder();
        View findViewById13 = root.findViewById(R.id.module_4_container);
        Preconditions.checkNotNull(findViewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder4.setContainer(findViewById13);
        View findViewById14 = root.findViewById(R.id.title_4_label);
        Preconditions.checkNotNull(findViewById14, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder4.setTitle((TextView) findViewById14);
        View findViewById15 = root.findViewById(R.id.icon_4_image_view);
        Preconditions.checkNotNull(findViewById15, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder4.setIcon((AppCompatImageView) findViewById15);
        View findViewById16 = root.findViewById(R.id.red_badge_4_label);
        Preconditions.checkNotNull(findViewById16, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder4.setBadge((TextView) findViewById16);
        this.holders.add(modulesHolder4);
        ModuleItem.ModuleHolder modulesHolder5 = new ModuleItem.ModuleHolder();
        View findViewById17 = root.findViewById(R.id.module_5_container);
        Preconditions.checkNotNull(findViewById17, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder5.setContainer(findViewById17);
        View findViewById18 = root.findViewById(R.id.title_5_label);
        Preconditions.checkNotNull(findViewById18, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder5.setTitle((TextView) findViewById18);
        View findViewById19 = root.findViewById(R.id.icon_5_image_view);
        Preconditions.checkNotNull(findViewById19, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder5.setIcon((AppCompatImageView) findViewById19);
        View findViewById20 = root.findViewById(R.id.red_badge_5_label);
        Preconditions.checkNotNull(findViewById20, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder5.setBadge((TextView) findViewById20);
        this.holders.add(modulesHolder5);
        ModuleItem.ModuleHolder modulesHolder6 = new ModuleItem.ModuleHolder();
        View findViewById21 = root.findViewById(R.id.module_6_container);
        Preconditions.checkNotNull(findViewById21, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder6.setContainer(findViewById21);
        View findViewById22 = root.findViewById(R.id.title_6_label);
        Preconditions.checkNotNull(findViewById22, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder6.setTitle((TextView) findViewById22);
        View findViewById23 = root.findViewById(R.id.icon_6_image_view);
        Preconditions.checkNotNull(findViewById23, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder6.setIcon((AppCompatImageView) findViewById23);
        View findViewById24 = root.findViewById(R.id.red_badge_6_label);
        Preconditions.checkNotNull(findViewById24, StringDecoder.decode(new byte[]{}, new byte[]{}));
        modulesHolder6.setBadge((TextView) findViewById24);
        this.holders.add(modulesHolder6);
        String string = context.getString(R.string.main_module_wx_clean);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Modules are appended in display order, each with a title string, an icon resource and an
        // action object built with this view; the Wx clean item starts at index zero.
        this.wxCleanModule = new ModuleItem(string, R.drawable.svg_main_module_wx_clean, new ShowDonePageAction(this));
        this.modules.add(this.wxCleanModule);
        String string2 = context.getString(R.string.main_module_boost);
        Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.boostModule = new ModuleItem(string2, R.drawable.svg_main_module_boost, new ModulesViewAction(this));
        this.modules.add(this.boostModule);
        String string3 = context.getString(R.string.main_module_wifi_security);
        Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.wifiSecurityModule = new ModuleItem(string3, R.drawable.svg_main_module_wifi_security, new WifiSecurityClickListener(this));
        this.modules.add(this.wifiSecurityModule);
        String string4 = context.getString(R.string.main_module_security);
        Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.securityModule = new ModuleItem(string4, R.drawable.svg_main_module_security, new SecurityClickListener(this));
        this.modules.add(this.securityModule);
        String string5 = context.getString(R.string.main_module_app_manager);
        Preconditions.checkNotNull(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Created without a field, so its badge is never set here; it sits at index four while the
        // Wx clean item is still first.
        this.modules.add(new ModuleItem(string5, R.drawable.svg_main_module_app_manager, new OpenAppManagerAction(this)));
        String string6 = context.getString(R.string.main_module_cpu_cooler);
        Preconditions.checkNotNull(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cpuCoolerModule = new ModuleItem(string6, R.drawable.svg_main_module_cpu_cooler, new BoardCleanAction(this));
        this.modules.add(this.cpuCoolerModule);
        String string7 = context.getString(R.string.battery_saver_title);
        Preconditions.checkNotNull(string7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.batterySaverModule = new ModuleItem(string7, R.drawable.svg_main_module_battery, new BatterySaverClickListener(this));
        this.modules.add(this.batterySaverModule);
        // Keeps or drops the Wx clean item depending on whether a package name produced by
        // StringDecoder is in AppInfoCache's package name set. If the item is kept, the list holds
        // seven items for six holders, so battery saver at index six gets no tile.
        if (AppInfoCache.instance.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ModuleItem moduleItem = this.wxCleanModule;
            if (moduleItem != null) {
                // The item was already appended at index zero above, so contains is true here and
                // nothing moves. The insert at 0 would run only if the item were absent, and it
                // would then put the item first.
                if (!this.modules.contains(moduleItem)) {
                    ArrayList<ModuleItem> arrayList = this.modules;
                    ModuleItem moduleItem2 = this.wxCleanModule;
                    if (moduleItem2 != null) {
                        arrayList.add(0, moduleItem2);
                    } else {
                        // If Preconditions.fail returns, throw null raises a NullPointerException,
                        // so this branch and each one like it below never lets construction
                        // continue.
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // When the package is not found, the item is removed and boost shifts to index zero.
            // For example, the seven items become boost, wifi security, security, app manager, CPU
            // cooler and battery saver, which is exactly six for six tiles.
            ArrayList<ModuleItem> arrayList2 = this.modules;
            ModuleItem moduleItem3 = this.wxCleanModule;
            if (moduleItem3 != null) {
                arrayList2.remove(moduleItem3);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The boost badge shows its fixed text only while PhoneBoostState reports not boosted; a
        // null badgeText makes refreshModules hide the badge.
        if (!PhoneBoostState.INSTANCE.isBoosted()) {
            ModuleItem moduleItem4 = this.boostModule;
            if (moduleItem4 != null) {
                moduleItem4.badgeText = getContext().getString(R.string.main_module_boost_badge_text);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ModuleItem moduleItem5 = this.boostModule;
            if (moduleItem5 != null) {
                moduleItem5.badgeText = null;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Reads the last wifi-check time from the MMKV store and defaults to 0 when nothing is
        // stored. The value 0 is the epoch, which DateUtils.isToday treats as not today, so a
        // device with no stored check shows the wifi badge.
        if (!DateUtils.isToday(MmkvStore.FACTORY.create(PrefKeys.STORE_NAME).getLong(PrefKeys.LAST_WIFI_CHECK_KEY, 0L))) {
            ModuleItem moduleItem6 = this.wifiSecurityModule;
            if (moduleItem6 != null) {
                moduleItem6.badgeText = getContext().getString(R.string.main_module_wifi_security_badge_text);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ModuleItem moduleItem7 = this.wifiSecurityModule;
            if (moduleItem7 != null) {
                moduleItem7.badgeText = null;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Becomes true only when ClipboardHelper reports support; otherwise the security badge is
        // cleared whatever the checks would say.
        boolean needCheckClipboard = false;
        if (ClipboardHelper.isSupported()) {
            // Tallies five checks, adding one for each of these: clipboard not empty, no primary
            // clip, no text, app lock not locked, and no blocked calls. The tally therefore ranges
            // from 0 to 5.
            int issueCount = !ClipboardHelper.isClipboardEmpty() ? 1 : 0;
            if (!ClipboardHelper.hasPrimaryClip()) {
                issueCount++;
            }
            if (!ClipboardHelper.hasText()) {
                issueCount++;
            }
            if (!AppLockState.isLocked()) {
                issueCount++;
            }
            if (!BlockedCallStore.INSTANCE.hasBlockedCalls()) {
                issueCount++;
            }
            // Any non-zero tally turns the security badge on; only all five checks passing clears
            // it.
            needCheckClipboard = issueCount != 0;
        }
        if (needCheckClipboard) {
            ModuleItem moduleItem8 = this.securityModule;
            if (moduleItem8 != null) {
                String string8 = getContext().getString(R.string.main_module_security_badge_text);
                Preconditions.checkNotNull(string8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The count of failed checks is taken again for the badge text
                int issueCount = !ClipboardHelper.isClipboardEmpty() ? 1 : 0;
                if (!ClipboardHelper.hasPrimaryClip()) {
                    issueCount++;
                }
                if (!ClipboardHelper.hasText()) {
                    issueCount++;
                }
                if (!AppLockState.isLocked()) {
                    issueCount++;
                }
                Object[] objArr = new Object[1];
                // The blocked-call check is folded into the format argument instead of the
                // counter. Example: clipboard not empty gives 1, a primary clip and text are
                // present (0), AppLockState reports not locked (+1), and blocked calls exist (0),
                // so the value is 2.
                objArr[0] = !BlockedCallStore.INSTANCE.hasBlockedCalls() ? issueCount + 1 : issueCount;
                // Formats with the default locale; the resource string takes the count as its only
                // argument.
                String format = String.format(string8, Arrays.copyOf(objArr, 1));
                Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
                moduleItem8.badgeText = format;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ModuleItem moduleItem9 = this.securityModule;
            if (moduleItem9 != null) {
                moduleItem9.badgeText = null;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // When CheckStateStore reports checked, the CPU cooler badge shows a formatted number;
        // otherwise its badge is cleared.
        if (CheckStateStore.isChecked()) {
            ModuleItem moduleItem10 = this.cpuCoolerModule;
            if (moduleItem10 != null) {
                String string9 = getContext().getString(R.string.main_module_cpu_cooler_badge_text);
                Preconditions.checkNotNull(string9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object[] objArr2 = new Object[1];
                // A new value is drawn from RandomUtils with bounds 50 and 70 each time this view
                // is constructed, so the badge number can differ between screens.
                objArr2[0] = Integer.valueOf(RandomUtils.DEFAULT.randomInt(50, 70));
                String format2 = String.format(string9, Arrays.copyOf(objArr2, objArr2.length));
                Preconditions.checkNotNull(format2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                moduleItem10.badgeText = format2;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ModuleItem moduleItem11 = this.cpuCoolerModule;
            if (moduleItem11 != null) {
                moduleItem11.badgeText = null;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // True while BinderHolder holds fewer entries than the integer ConfigValues returns for
        // the decoded keys, with 0 passed as its first argument.
        boolean belowConfiguredCount = BinderHolder.INSTANCE.size() < ConfigValues.getInt(0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Requires both conditions: at least 120000 ms (two minutes) since LaunchStats' last
        // launch time, and the count condition above. Example: a launch 90 s ago fails whatever
        // the count is, while a launch 150 s ago with the count below the configured value shows
        // the badge.
        boolean batterySaverNeedCheck = System.currentTimeMillis() - LaunchStats.getLastLaunchTime() >= 120000L && belowConfiguredCount;
        ModuleItem moduleItem12 = this.batterySaverModule;
        if (batterySaverNeedCheck) {
            if (moduleItem12 != null) {
                moduleItem12.badgeText = getContext().getString(R.string.main_module_battery_saver_badge_text);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (moduleItem12 != null) {
            moduleItem12.badgeText = null;
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Renders once with the badges just computed; later changes to the list or to badgeText
        // only appear after another call to refreshModules.
        refreshModules();
    }

    /**
     * Pairs holders and modules by index across every holder. A tile with an item gets its icon,
     * title, badge and click handler. A tile past the end of the list is blanked, so a shorter
     * list leaves no stale content or clicks, and modules beyond the holder count are skipped.
     */
    public final void refreshModules() {
        int size = this.holders.size();
        for (int i = 0; i < size; i++) {
            // With six modules and six holders this branch never runs; it only handles a list
            // shorter than six, such as one with five items, where tile six is blanked.
            if (i >= this.modules.size()) {
                ModuleItem.ModuleHolder holder = this.holders.get(i);
                holder.getIcon().setImageDrawable(null);
                holder.getTitle().setText("");
                holder.getBadge().setText("");
                // 8 is View.GONE, so the empty badge takes no layout space; clearing the listener
                // stops the blank tile from reacting to taps.
                holder.getBadge().setVisibility(8);
                holder.getContainer().setOnClickListener(null);
            } else {
                ModuleItem moduleItem = this.modules.get(i);
                // Fetched as Object and cast back, with a null check first, before the holder's
                // views are used.
                Object obj = this.holders.get(i);
                Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ModuleItem.ModuleHolder moduleHolder = (ModuleItem.ModuleHolder) obj;
                if (moduleItem != null) {
                    Preconditions.checkParameterNotNull(moduleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    moduleHolder.getIcon().setImageResource(moduleItem.iconRes);
                    moduleHolder.getTitle().setText(moduleItem.title);
                    moduleHolder.getBadge().setText(moduleItem.badgeText);
                    // TextUtils.isEmpty treats both null and "" as empty, so either value hides
                    // the badge; 0 is View.VISIBLE.
                    if (TextUtils.isEmpty(moduleItem.badgeText)) {
                        moduleHolder.getBadge().setVisibility(8);
                    } else {
                        moduleHolder.getBadge().setVisibility(0);
                    }
                    // The lambda captures this item, so a tap always passes the module that was in
                    // this slot at refresh time to ModuleItem.onModuleClick; the next refresh
                    // replaces the listener.
                    moduleHolder.getContainer().setOnClickListener(view -> ModuleItem.onModuleClick(moduleItem, view));
                } else {
                    // A null entry in modules ends the refresh with a NullPointerException, and
                    // the tiles after it keep their previous content.
                    throw null;
                }
            }
        }
    }

    /**
     * Returns whatever was last passed to setActivity, or null if it was never called.
     */
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Overwrites any earlier activity; no null check is made.
     */
    public final void setActivity(Activity activity2) {
        this.activity = activity2;
    }
}
