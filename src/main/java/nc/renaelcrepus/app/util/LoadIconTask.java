package nc.renaelcrepus.app.util;

// Loads an ignored app's icon and label off the main thread, then binds them to the row.
public final class LoadIconTask extends Lambda implements Function0<Unit> {
    public final VirusIgnoreItem item;
    public final VirusIgnoreItem.IgnoreViewHolder holder;

    public LoadIconTask(VirusIgnoreItem item, VirusIgnoreItem.IgnoreViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        item.icon = AppInfoCache.instance.getIcon(item.key);
        String label = AppInfoCache.instance.getAppLabel(item.key);
        item.title = label != null ? label : item.key;
        item.handler.post(() -> VirusIgnoreItem.bindViewHolder(item, holder));
        return Unit.INSTANCE;
    }
}
