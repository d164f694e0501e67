package nc.renaelcrepus.app.util;

// listener implementation that keeps a reference to its owner
public class StateHolder implements StateSource.Listener {
    public final StateOwner state;

    public StateHolder(StateOwner s) {
        state = s;
    }
}
