package nc.renaelcrepus.app.util;

// The transition a scene change gets when none is given: a set whose transitions run one after another.
public class AutoTransition extends Section {
    public AutoTransition() {
        setOrdering(ORDERING_SEQUENTIAL);
    }
}
