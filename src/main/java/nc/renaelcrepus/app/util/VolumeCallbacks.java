package nc.renaelcrepus.app.util;

public abstract class VolumeCallbacks {

    public abstract static class Listener {

        /**
         * Called when the volume of the given {@link VolumeCallbacks} changes.
         *
         * @param volume The {@link VolumeCallbacks} whose volume changed.
         */
        public abstract void onVolumeChanged(VolumeCallbacks volume);
    }
}
