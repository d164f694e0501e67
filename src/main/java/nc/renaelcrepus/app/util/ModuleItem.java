/*
 * Holds one home board module, its title, icon resource, optional description and a mutable badge,
 * plus the action a click runs. Both click handlers ignore the view and invoke the action, so the
 * action must not be null. The two holder classes only store views through setters, and every view
 * stays null until set; ModuleHolder has no description view.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

// One module entry on the home board: its title, icon, description, badge and what a click does.
public final class ModuleItem {
    public final String title;
    public final int iconRes;
    public final String desc;
    public final Function0<?> action;
    /**
     * Null until set; it is the only field of a module that can change after construction.
     */
    public String badgeText;

    /**
     * Leaves the description null.
     */
    public ModuleItem(String title, int iconRes, Function0<?> action) {
        this(title, iconRes, null, action);
    }

    public ModuleItem(String title, int iconRes, String desc, Function0<?> action) {
        this.title = title;
        this.iconRes = iconRes;
        this.desc = desc;
        this.action = action;
    }

    /**
     * Identical to onModuleClick: the view is not used.
     */
    public static void handleClick(ModuleItem module, View view) {
        module.action.invoke();
    }

    public static void onModuleClick(ModuleItem module, View view) {
        module.action.invoke();
    }

    // The views of one entry of the ant board.
    public static final class ViewHolder {
        private View container;
        private TextView titleLabel;
        private AppCompatImageView iconView;
        private TextView badgeLabel;
        private TextView descLabel;

        public View getContainer() {
            return container;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public TextView getTitleLabel() {
            return titleLabel;
        }

        public void setTitleLabel(TextView titleLabel) {
            this.titleLabel = titleLabel;
        }

        public AppCompatImageView getIconView() {
            return iconView;
        }

        public void setIconView(AppCompatImageView iconView) {
            this.iconView = iconView;
        }

        public TextView getBadgeLabel() {
            return badgeLabel;
        }

        public void setBadgeLabel(TextView badgeLabel) {
            this.badgeLabel = badgeLabel;
        }

        public TextView getDescLabel() {
            return descLabel;
        }

        public void setDescLabel(TextView descLabel) {
            this.descLabel = descLabel;
        }
    }

    // The views of one entry of the plain board.
    public static final class ModuleHolder {
        private View container;
        private TextView title;
        private AppCompatImageView icon;
        private TextView badge;

        public View getContainer() {
            return container;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public AppCompatImageView getIcon() {
            return icon;
        }

        public void setIcon(AppCompatImageView icon) {
            this.icon = icon;
        }

        public TextView getBadge() {
            return badge;
        }

        public void setBadge(TextView badge) {
            this.badge = badge;
        }
    }
}
