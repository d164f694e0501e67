/*
 * Picks a placeholder icon for an external item and posts it back to be bound. The icon comes from
 * the app named by the first junk entry.
 */
package nc.renaelcrepus.app.util;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

// Loads, off the main thread, the icon of the app whose videos an external item lists, then shows it.
public final class PlaceholderLoader extends Lambda implements Function0<Unit> {
    public final SpecialCleanExternalItem item;
    public final SpecialCleanExternalItem.ExternalItemHolder holder;

    public PlaceholderLoader(SpecialCleanExternalItem item, SpecialCleanExternalItem.ExternalItemHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        Drawable icon = null;
        PackageManager packageManager = item.context.getPackageManager();
        // An empty junk list skips the lookup and goes straight to the fallback.
        if (!item.junkList.isEmpty()) {
            try {
                icon = packageManager.getApplicationIcon(item.junkList.get(0).packageName);
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        }
        if (icon == null) {
            icon = item.context.getDrawable(com.oh.app.R.drawable.svg_special_clean_video);
        }
        // The icon is stored on the item before the post, so bindPlaceholder reads it from there.
        item.placeholder = icon;
        // Binding is posted to the item's handler rather than done here.
        item.handler.post(() -> SpecialCleanExternalItem.bindPlaceholder(item, holder));
        return Unit.INSTANCE;
    }
}
