/*
 * Orders the app rows of the organizer settings list, and the settings activity sorts with it
 * before building its adapter. Only each item's enabled flag and app name are read.
 */
package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity.AppItem;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity.ListItem;

import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;

// Blocked apps first, then by app name ignoring case.
public final class ItemComparator implements Comparator<ListItem> {

    @Override
    public int compare(ListItem o1, ListItem o2) {
        // A null argument throws instead of being ordered. Both operands are then cast to AppItem,
        // so every element sorted must be an AppItem.
        if (o1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (o2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (!((AppItem) o1).isEnabled() && ((AppItem) o2).isEnabled()) {
            return -1;
        } else if (((AppItem) o1).isEnabled() && !((AppItem) o2).isEnabled()) {
            return 1;
        } else {
            // Equal flags, whether both blocked or both not, fall through to the name comparison.
            String appName = ((AppItem) o1).getAppName();
            return StringUtils.compareIgnoreCase(appName, ((AppItem) o2).getAppName(), true);
        }
    }
}
