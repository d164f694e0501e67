/*
 * setAnimation places a Track at an index and keeps the replaced track as mixingFrom. update
 * advances the track times, and apply poses the skeleton from those times, so each frame calls
 * update and then apply. Tracks are applied in index order, so a higher track is applied after a
 * lower one.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

// Plays animations on tracks over time, crossfading from the previous animation of a track
// for the mix duration its AnimationStateData gives.
public class AnimationState {
    public final AnimationStateData data;
    public final ArrayList<Track> tracks = new ArrayList<>();
    /**
     * Multiplies every delta passed to update: 0 freezes all tracks, and 2 runs them at double
     * speed.
     */
    public float timeScale = 1;

    public AnimationState(AnimationStateData data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
    }

    public static class Track {
        public final Skeleton.Animation animation;
        public final boolean loop;
        public float time;
        public Track mixingFrom;
        public float mixTime;
        public float mixDuration;

        Track(Skeleton.Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public void setAnimation(int trackIndex, String animationName, boolean loop) {
        Skeleton.Animation animation = data.findAnimation(animationName);
        // Pads the list with nulls so any index can be set directly; update and apply skip the
        // null slots.
        while (tracks.size() <= trackIndex) {
            tracks.add(null);
        }
        Track track = new Track(animation, loop);
        Track current = tracks.get(trackIndex);
        if (current != null) {
            track.mixingFrom = current;
            // Only one level of mixing is kept: the replaced track's own mixingFrom is dropped, so
            // a quick third change fades only from the second animation.
            current.mixingFrom = null;
            // getMix returns 0 for an unset pair, so the new animation then applies at full alpha
            // at once.
            track.mixDuration = data.getMix(current.animation, animation);
        }
        tracks.set(trackIndex, track);
    }

    // Advances every track by delta seconds (scaled by timeScale).
    public void update(float delta) {
        delta *= timeScale;
        for (Track track : tracks) {
            if (track == null) continue;
            track.time += delta;
            if (track.mixingFrom != null) {
                track.mixingFrom.time += delta;
                track.mixTime += delta;
                // The old track is released once mixTime reaches mixDuration: with a 0.2 s mix and
                // 0.1 s frames, it is dropped on the second update.
                if (track.mixTime >= track.mixDuration) track.mixingFrom = null;
            }
        }
    }

    public void apply(Skeleton skeleton) {
        for (Track track : tracks) {
            if (track == null) continue;
            float alpha = 1;
            if (track.mixingFrom != null) {
                Track from = track.mixingFrom;
                from.animation.apply(skeleton, from.time, from.loop, 1);
                // Alpha rises linearly over the mix. At 0.05 s into a 0.2 s mix it is 0.25, so the
                // new animation is applied at 0.25 right after the old one is applied at 1.
                alpha = track.mixDuration > 0 ? Math.min(1, track.mixTime / track.mixDuration) : 1;
            }
            track.animation.apply(skeleton, track.time, track.loop, alpha);
        }
    }
}
