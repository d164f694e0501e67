/*
 * Builds a posable copy of shared setup data and lets keyed animations move it. The constructor
 * makes one Transform per setup bone in data order, linking each to the parent Transform made
 * before it, then one Slot per setup slot with the setup values and attachment copied in; those
 * slots fill both slots and drawOrder. Animation.apply wraps the time when looping and hands it to
 * each Timeline, which finds the key at or before that time, interpolates toward the next key and
 * mixes the result by alpha into a bone transform or a slot color or attachment. World transforms
 * are computed separately by updateWorldTransform, which relies on the same parent-first order.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;

// A posed instance of skeleton data: bones, slots in draw order, and its position.
public class Skeleton {
    public final Data data;
    public final ArrayList<Transform> bones = new ArrayList<>();
    public final ArrayList<Slot> slots = new ArrayList<>();
    public final Array<Slot> drawOrder = new Array<>();
    public final Color2 color = new Color2(1f, 1f, 1f, 1f);
    public float x;
    public float y;

    public Skeleton(Data data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
        for (Bone bone : data.bones) {
            // The parent's index must be below the child's and equal to its position in
            // data.bones, or this lookup fails or picks the wrong Transform; the loader gives each
            // bone its current count as index and requires parents to be declared first.
            Transform parent = bone.parent == null ? null : bones.get(bone.parent.index);
            bones.add(new Transform(bone, parent));
        }
        for (Slot setup : data.slots) {
            Slot slot = new Slot(setup.index, setup.name, this);
            slot.data = setup;
            slot.skeletonBone = setup.skeletonBone;
            // Slot and bone lookups by index work because bones was filled in data.bones order.
            slot.transform = bones.get(setup.skeletonBone.index);
            slot.blendMode = setup.blendMode;
            slot.attachmentName = setup.attachmentName;
            slot.color.set(setup.color);
            // The dark color gets its own Color2, so changes to this slot leave the shared setup
            // color as it is.
            if (setup.darkColor != null) slot.darkColor = new Color2().set(setup.darkColor);
            // Null when the slot has no setup attachment, or when the default skin has no
            // attachment of that name for this slot.
            slot.attachment = setup.attachmentName == null ? null : data.getAttachment(setup.index, setup.attachmentName);
            slots.add(slot);
            drawOrder.add(slot);
        }
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    // Bones come parents first, so one pass updates every world transform.
    public void updateWorldTransform() {
        for (Transform bone : bones) {
            bone.updateWorldTransform(this);
        }
    }

    // Setup-pose data shared by skeletons: bones (parents first), slots in setup draw order,
    // the default skin's attachments and the animations.
    public static class Data {
        public final ArrayList<Bone> bones = new ArrayList<>();
        public final ArrayList<Slot> slots = new ArrayList<>();
        // Per slot index: attachment name to attachment.
        public final ArrayList<HashMap<String, NamedShape>> attachments = new ArrayList<>();
        public final ArrayList<Animation> animations = new ArrayList<>();

        public NamedShape getAttachment(int slotIndex, String name) {
            // A slot index past the list, or a name missing from the slot's map, both give null
            // rather than an exception.
            if (slotIndex >= attachments.size()) return null;
            return attachments.get(slotIndex).get(name);
        }

        public Animation findAnimation(String name) {
            for (Animation animation : animations) {
                if (animation.name.equals(name)) return animation;
            }
            return null;
        }
    }

    public static class Animation {
        public final String name;
        public final ArrayList<Timeline> timelines;
        public final float duration;

        public Animation(String name, ArrayList<Timeline> timelines, float duration) {
            this.name = name;
            this.timelines = timelines;
            this.duration = duration;
        }

        // Poses the skeleton at this time, mixing by alpha (1 = fully this animation) with the current pose.
        public void apply(Skeleton skeleton, float time, boolean loop, float alpha) {
            // Example: duration 2 and time 5.5 give 1.5. A zero duration skips the modulo. Past
            // the end without looping, each timeline holds its last key.
            if (loop && duration > 0) time %= duration;
            for (Timeline timeline : timelines) {
                timeline.apply(skeleton, time, alpha);
            }
        }
    }

    // Keyed values of one bone or slot property: frames holds, per key, its time then valueCount values.
    public static class Timeline {
        public static final int ROTATE = 0;
        public static final int TRANSLATE = 1;
        public static final int SCALE = 2;
        public static final int ATTACHMENT = 3;
        public static final int COLOR = 4;

        public final int type;
        // Bone index for bone timelines, slot index for slot timelines.
        public final int index;
        public final int valueCount;
        public final float[] frames;
        // Per key: hold its values until the next key instead of interpolating linearly.
        public final boolean[] stepped;
        // Per key of an attachment timeline: the attachment name, or null for none.
        public final String[] names;

        public Timeline(int type, int index, int frameCount) {
            this.type = type;
            this.index = index;
            // Values per key: rotate 1 (angle), attachment 0 (the name lives in names), color 4
            // (red, green, blue, alpha), translate and scale 2 (x, y). Three translate keys thus
            // need 9 floats.
            this.valueCount = type == ROTATE ? 1 : type == ATTACHMENT ? 0 : type == COLOR ? 4 : 2;
            this.frames = new float[frameCount * (valueCount + 1)];
            this.stepped = new boolean[frameCount];
            this.names = type == ATTACHMENT ? new String[frameCount] : null;
        }

        public float getDuration() {
            // The start of the last key is its time: for a rotate timeline of 6 floats that is
            // frames[4].
            return frames.length == 0 ? 0 : frames[frames.length - valueCount - 1];
        }

        void apply(Skeleton skeleton, float time, float alpha) {
            int step = valueCount + 1;
            // Before the first key the timeline leaves the current pose untouched.
            if (frames.length == 0 || time < frames[0]) return;
            int frame = 0;
            // Linear scan for the last key whose time is not after time; with rotate keys at 0, 1
            // and 2 and time 1.5, frame stops at 2, the key at 1.
            while (frame + step < frames.length && frames[frame + step] <= time) {
                frame += step;
            }
            if (type == ATTACHMENT) {
                Slot slot = skeleton.slots.get(index);
                String name = names[frame / step];
                slot.attachment = name == null ? null : skeleton.data.getAttachment(index, name);
                return;
            }
            float[] values = new float[valueCount];
            int next = frame + step;
            float percent = 0;
            // Percent stays 0 at the last key or on a stepped key, which holds that key's values.
            // Keys at times 1 and 3 with time 2 give 0.5.
            if (next < frames.length && !stepped[frame / step]) {
                percent = (time - frames[frame]) / (frames[next] - frames[frame]);
            }
            for (int i = 0; i < valueCount; i++) {
                float from = frames[frame + 1 + i];
                // With percent 0 the next key is not read, so the last key never reads past the
                // array.
                float delta = percent == 0 ? 0 : frames[next + 1 + i] - from;
                // Interpolates rotation the short way: keys 170 and -170 give a delta of -340,
                // wrapped to 20, so halfway is 180 instead of 0.
                if (type == ROTATE) delta = wrapDegrees(delta);
                values[i] = from + delta * percent;
            }
            if (type == COLOR) {
                Color2 color = skeleton.slots.get(index).color;
                // Color keys are absolute; the slot's color moves toward them by alpha and the
                // setup color plays no part.
                color.set(color.red + (values[0] - color.red) * alpha,
                        color.green + (values[1] - color.green) * alpha,
                        color.blue + (values[2] - color.blue) * alpha,
                        color.alpha + (values[3] - color.alpha) * alpha);
                return;
            }
            Transform bone = skeleton.bones.get(index);
            Bone setup = bone.data;
            if (type == ROTATE) {
                // Rotate keys are offsets from the setup rotation. Example: setup 10, key 20,
                // current 0, alpha 0.5 gives wrapDegrees(30) * 0.5, so 15.
                bone.rotation += wrapDegrees(setup.rotation + values[0] - bone.rotation) * alpha;
            } else if (type == TRANSLATE) {
                // Translate keys are added to the setup position before mixing.
                bone.x += (setup.x + values[0] - bone.x) * alpha;
                bone.y += (setup.y + values[1] - bone.y) * alpha;
            } else {
                // Scale keys multiply the setup scale, so a key of 1 keeps the setup scale.
                bone.scaleX += (setup.scaleX * values[0] - bone.scaleX) * alpha;
                bone.scaleY += (setup.scaleY * values[1] - bone.scaleY) * alpha;
            }
        }

        // The same angle in -180..180 degrees.
        private static float wrapDegrees(float degrees) {
            // Java's % keeps the sign of the dividend, so the value is within -360..360 before
            // folding: 350 gives -10 and -190 gives 170.
            degrees %= 360;
            if (degrees > 180) degrees -= 360;
            else if (degrees < -180) degrees += 360;
            return degrees;
        }
    }
}
