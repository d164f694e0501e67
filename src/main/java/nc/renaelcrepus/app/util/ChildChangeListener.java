package nc.renaelcrepus.app.util;

// Passes a change of one group of the safe-to-clean item on to the item's own listener.
public final class ChildChangeListener implements OnChangeListener {
    public final MainGroupItem mainGroup;

    public ChildChangeListener(MainGroupItem mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onChanged() {
        if (mainGroup.listener != null) {
            mainGroup.listener.onChanged();
        }
    }
}
