/*
 * Transition that runs strictly in order: it fades out disappearing views, then moves and resizes
 * the rest, then fades in new views.
 */
package nc.renaelcrepus.app.util;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class ItemSection extends TransitionSet {

    public ItemSection() {
        super();
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(2));
        addTransition(new ChangeBounds());
        addTransition(new Fade(1));
    }

}
