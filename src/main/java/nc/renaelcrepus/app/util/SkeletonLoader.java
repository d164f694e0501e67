/*
 * Parses a whole skeleton JSON file into Skeleton.Data, which Skeleton instances are built from.
 * load reads bones, then slots, then the default skin's attachments, then animations. The order
 * matters, since each stage looks up names from earlier ones: parent bones, a slot's bone, a
 * skin's slot names and an animation's bones and slots. A name that is not found, a region missing
 * from the atlas or unreadable JSON throws a RuntimeException. Bone positions, attachment offsets,
 * mesh and clip vertices and translate keys are multiplied by scale, so scale must be set before
 * load.
 */
package nc.renaelcrepus.app.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Reads skeleton data from Spine's JSON export: bones, slots, the default skin's region, mesh
// (unweighted) and clipping attachments, and animations with bone rotate/translate/scale and slot
// attachment/color keys. Curved keys are read as linear ones. Regions are looked up in the atlas.
public class SkeletonLoader {
    public final TextureAtlas atlas;
    /**
     * Read only during load, so changing it later does not touch data already loaded.
     */
    public float scale = 1;

    public SkeletonLoader(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Skeleton.Data load(FileStore.Handle file) {
        JsonObject root;
        // Try-with-resources closes the reader whether or not parsing succeeds.
        try (Reader reader = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new RuntimeException("Error reading skeleton file: " + file, e);
        }
        Skeleton.Data data = new Skeleton.Data();

        for (JsonElement element : array(root, "bones")) {
            JsonObject map = element.getAsJsonObject();
            String parentName = string(map, "parent", null);
            // A parent must appear earlier in the array, or findBone throws. The index is the
            // current count, so it matches the bone's position in data.bones.
            Bone parent = parentName == null ? null : findBone(data, parentName);
            Bone bone = new Bone(data.bones.size(), string(map, "name", null), parent);
            // Only positions take the scale; rotation is in degrees and scales are factors.
            bone.x = number(map, "x", 0) * scale;
            bone.y = number(map, "y", 0) * scale;
            bone.rotation = number(map, "rotation", 0);
            bone.scaleX = number(map, "scaleX", 1);
            bone.scaleY = number(map, "scaleY", 1);
            data.bones.add(bone);
        }

        for (JsonElement element : array(root, "slots")) {
            JsonObject map = element.getAsJsonObject();
            // A setup slot has no skeleton; Skeleton builds its own slots from it.
            Slot slot = new Slot(data.slots.size(), string(map, "name", null), null);
            // A missing bone name reaches findBone as null, matches no bone and throws.
            slot.skeletonBone = findBone(data, string(map, "bone", null));
            String color = string(map, "color", null);
            if (color != null) slot.color.set(Color2.parseHex(color));
            String dark = string(map, "dark", null);
            if (dark != null) slot.darkColor = Color2.parseHex(dark);
            slot.attachmentName = string(map, "attachment", null);
            // The blend string is passed as is, with "normal" when it is absent.
            slot.blendMode = BlendMode.valueOf(string(map, "blend", "normal"));
            data.slots.add(slot);
            // One attachment map is added per slot, so attachments stays indexed by slot index.
            data.attachments.add(new HashMap<>());
        }

        JsonObject skin = defaultSkin(root.get("skins"));
        if (skin != null) {
            for (Map.Entry<String, JsonElement> slotEntry : skin.entrySet()) {
                Slot slot = findSlot(data, slotEntry.getKey());
                for (Map.Entry<String, JsonElement> entry : slotEntry.getValue().getAsJsonObject().entrySet()) {
                    NamedShape attachment = readAttachment(data, entry.getKey(), entry.getValue().getAsJsonObject());
                    // Null results, from unknown types or weighted meshes, are left out; a
                    // repeated name replaces the earlier attachment.
                    if (attachment != null) data.attachments.get(slot.index).put(entry.getKey(), attachment);
                }
            }
        }

        JsonElement animations = root.get("animations");
        if (animations != null) {
            for (Map.Entry<String, JsonElement> entry : animations.getAsJsonObject().entrySet()) {
                data.animations.add(readAnimation(data, entry.getKey(), entry.getValue().getAsJsonObject()));
            }
        }
        return data;
    }

    // "skins" is an object of skins (Spine 3.7) or an array of named skins with "attachments" (3.8).
    private static JsonObject defaultSkin(JsonElement skins) {
        if (skins == null) return null;
        if (skins.isJsonObject()) {
            JsonElement skin = skins.getAsJsonObject().get("default");
            return skin == null ? null : skin.getAsJsonObject();
        }
        for (JsonElement element : skins.getAsJsonArray()) {
            JsonObject skin = element.getAsJsonObject();
            // In the array form, the first skin named "default" that has attachments is used.
            if ("default".equals(string(skin, "name", null)) && skin.has("attachments")) {
                return skin.getAsJsonObject("attachments");
            }
        }
        return null;
    }

    private NamedShape readAttachment(Skeleton.Data data, String name, JsonObject map) {
        String type = string(map, "type", "region");
        // The region path falls back from "path" to "name" to the attachment's key.
        String path = string(map, "path", string(map, "name", name));
        if (type.equals("region")) {
            TransformedShape region = new TransformedShape(name);
            region.region = findRegion(path);
            region.translateX = number(map, "x", 0) * scale;
            region.translateY = number(map, "y", 0) * scale;
            region.scaleX = number(map, "scaleX", 1);
            region.scaleY = number(map, "scaleY", 1);
            region.rotation = number(map, "rotation", 0);
            // Width and height default to 32 before scaling.
            float width = number(map, "width", 32) * scale;
            float height = number(map, "height", 32) * scale;
            String color = string(map, "color", null);
            if (color != null) region.tint.set(Color2.parseHex(color));
            // Offsets go first and rely on the translate, scale and rotation set just above.
            setOffsets(region, width, height);
            setUVs(region);
            return region;
        }
        if (type.equals("mesh")) {
            float[] vertices = floats(map, "vertices", scale);
            float[] regionUVs = floats(map, "uvs", 1);
            // Weighted meshes (vertices bound to several bones) are not read.
            if (vertices.length != regionUVs.length) return null;
            MeshAttachment mesh = new MeshAttachment(name);
            mesh.region = findRegion(path);
            mesh.vertices = vertices;
            // Counts floats, two per vertex, as SkeletonClipper.clipStart expects.
            mesh.worldVerticesLength = vertices.length;
            mesh.regionUVs = regionUVs;
            float[] triangles = floats(map, "triangles", 1);
            mesh.triangles = new short[triangles.length];
            for (int i = 0; i < triangles.length; i++) {
                // JSON numbers are read as floats and cast to short indices.
                mesh.triangles[i] = (short) triangles[i];
            }
            String color = string(map, "color", null);
            if (color != null) mesh.tint.set(Color2.parseHex(color));
            mesh.updateUVs();
            return mesh;
        }
        if (type.equals("clipping")) {
            ClippingAttachment clip = new ClippingAttachment(name);
            String end = string(map, "end", null);
            if (end != null) clip.endSlot = findSlot(data, end);
            // Clip vertices are scaled like mesh vertices.
            clip.vertices = floats(map, "vertices", scale);
            clip.worldVerticesLength = clip.vertices.length;
            return clip;
        }
        return null;
    }

    // Corner offsets from the bone, in the order bottom-left, upper-left, upper-right, bottom-right.
    private static void setOffsets(TransformedShape region, float width, float height) {
        // The rectangle is centered on the attachment's origin and scaled; its corners are then
        // rotated and translated. Example: width 10, height 4, no rotation and translate (5, 0)
        // put the bottom-left corner at (0, -2).
        float localX = -width / 2 * region.scaleX;
        float localY = -height / 2 * region.scaleY;
        float localX2 = width / 2 * region.scaleX;
        float localY2 = height / 2 * region.scaleY;
        double radians = Math.toRadians(region.rotation);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x = region.translateX;
        float y = region.translateY;
        float[] offset = region.dstPoints;
        // Standard rotation: x' = x cos - y sin and y' = y cos + x sin.
        offset[0] = localX * cos - localY * sin + x;
        offset[1] = localY * cos + localX * sin + y;
        offset[2] = localX * cos - localY2 * sin + x;
        offset[3] = localY2 * cos + localX * sin + y;
        offset[4] = localX2 * cos - localY2 * sin + x;
        offset[5] = localY2 * cos + localX2 * sin + y;
        offset[6] = localX2 * cos - localY * sin + x;
        offset[7] = localY * cos + localX2 * sin + y;
    }

    // Texture coordinates in the order the corners are drawn: bottom-right, bottom-left, upper-left, upper-right.
    private static void setUVs(TransformedShape shape) {
        ImageRegion region = shape.getRegion();
        float[] uvs = shape.srcPoints;
        float u = region.u;
        float v = region.v;
        float u2 = region.u2;
        float v2 = region.v2;
        // A rotated atlas region is stored turned 90 degrees, so each corner takes its neighbor's
        // coordinates.
        if (region.rotate) {
            set(uvs, u2, v, u2, v2, u, v2, u, v);
        } else {
            set(uvs, u2, v2, u, v2, u, v, u2, v);
        }
    }

    private static void set(float[] array, float... values) {
        // Copies into the start of the array, which must hold at least as many floats as are
        // given.
        System.arraycopy(values, 0, array, 0, values.length);
    }

    private ImageRegion findRegion(String path) {
        ImageRegion region = atlas.findRegion(path);
        // A missing region fails the whole load and names the path.
        if (region == null) throw new RuntimeException("Region not found in atlas: " + path);
        return region;
    }

    private Skeleton.Animation readAnimation(Skeleton.Data data, String name, JsonObject map) {
        ArrayList<Skeleton.Timeline> timelines = new ArrayList<>();
        JsonElement bones = map.get("bones");
        if (bones != null) {
            for (Map.Entry<String, JsonElement> boneEntry : bones.getAsJsonObject().entrySet()) {
                Bone bone = findBone(data, boneEntry.getKey());
                for (Map.Entry<String, JsonElement> entry : boneEntry.getValue().getAsJsonObject().entrySet()) {
                    String key = entry.getKey();
                    int type = key.equals("rotate") ? Skeleton.Timeline.ROTATE
                            : key.equals("translate") ? Skeleton.Timeline.TRANSLATE
                            : key.equals("scale") ? Skeleton.Timeline.SCALE : -1;
                    // Other bone keys, such as shear, are skipped.
                    if (type == -1) continue;
                    JsonArray keys = entry.getValue().getAsJsonArray();
                    Skeleton.Timeline timeline = new Skeleton.Timeline(type, bone.index, keys.size());
                    // A missing x or y defaults to 1 for scale and 0 for translate; Timeline.apply
                    // treats both as no change.
                    float defaultValue = type == Skeleton.Timeline.SCALE ? 1 : 0;
                    // Translate keys are positions and are scaled like bone positions; scale keys
                    // are factors and are not.
                    float valueScale = type == Skeleton.Timeline.TRANSLATE ? scale : 1;
                    for (int i = 0; i < keys.size(); i++) {
                        JsonObject frame = keys.get(i).getAsJsonObject();
                        // Start of key i in frames, whose stride is valueCount + 1.
                        int at = i * (timeline.valueCount + 1);
                        timeline.frames[at] = number(frame, "time", 0);
                        if (type == Skeleton.Timeline.ROTATE) {
                            timeline.frames[at + 1] = number(frame, "angle", 0);
                        } else {
                            timeline.frames[at + 1] = number(frame, "x", defaultValue) * valueScale;
                            timeline.frames[at + 2] = number(frame, "y", defaultValue) * valueScale;
                        }
                        // Any other curve, such as a Bezier array, is read as linear.
                        timeline.stepped[i] = isStepped(frame);
                    }
                    timelines.add(timeline);
                }
            }
        }
        JsonElement slots = map.get("slots");
        if (slots != null) {
            for (Map.Entry<String, JsonElement> slotEntry : slots.getAsJsonObject().entrySet()) {
                Slot slot = findSlot(data, slotEntry.getKey());
                for (Map.Entry<String, JsonElement> entry : slotEntry.getValue().getAsJsonObject().entrySet()) {
                    String key = entry.getKey();
                    int type = key.equals("attachment") ? Skeleton.Timeline.ATTACHMENT
                            : key.equals("color") ? Skeleton.Timeline.COLOR : -1;
                    if (type == -1) continue;
                    JsonArray keys = entry.getValue().getAsJsonArray();
                    Skeleton.Timeline timeline = new Skeleton.Timeline(type, slot.index, keys.size());
                    for (int i = 0; i < keys.size(); i++) {
                        JsonObject frame = keys.get(i).getAsJsonObject();
                        int at = i * (timeline.valueCount + 1);
                        timeline.frames[at] = number(frame, "time", 0);
                        if (type == Skeleton.Timeline.ATTACHMENT) {
                            timeline.names[i] = string(frame, "name", null);
                        } else {
                            // A key without a color defaults to opaque white.
                            Color2 color = Color2.parseHex(string(frame, "color", "ffffffff"));
                            timeline.frames[at + 1] = color.red;
                            timeline.frames[at + 2] = color.green;
                            timeline.frames[at + 3] = color.blue;
                            timeline.frames[at + 4] = color.alpha;
                        }
                        timeline.stepped[i] = isStepped(frame);
                    }
                    timelines.add(timeline);
                }
            }
        }
        // The duration is the latest last-key time among all timelines, or 0 when there are none.
        float duration = 0;
        for (Skeleton.Timeline timeline : timelines) {
            duration = Math.max(duration, timeline.getDuration());
        }
        return new Skeleton.Animation(name, timelines, duration);
    }

    private static boolean isStepped(JsonObject frame) {
        JsonElement curve = frame.get("curve");
        // Only the string "stepped" counts; a missing, numeric or array curve does not.
        return curve != null && curve.isJsonPrimitive() && "stepped".equals(curve.getAsString());
    }

    private static Bone findBone(Skeleton.Data data, String name) {
        for (Bone bone : data.bones) {
            // Linear search that returns the first bone with the name; otherwise it throws below.
            if (bone.name.equals(name)) return bone;
        }
        throw new RuntimeException("Bone not found: " + name);
    }

    private static Slot findSlot(Skeleton.Data data, String name) {
        for (Slot slot : data.slots) {
            if (slot.name.equals(name)) return slot;
        }
        throw new RuntimeException("Slot not found: " + name);
    }

    private static JsonArray array(JsonObject map, String name) {
        JsonElement value = map.get(name);
        // A missing array gives an empty one, so callers' loops simply do nothing.
        return value == null ? new JsonArray() : value.getAsJsonArray();
    }

    private static String string(JsonObject map, String name, String defaultValue) {
        JsonElement value = map.get(name);
        // JSON null is treated as missing and gets the default.
        return value == null || value.isJsonNull() ? defaultValue : value.getAsString();
    }

    private static float number(JsonObject map, String name, float defaultValue) {
        JsonElement value = map.get(name);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsFloat();
    }

    private static float[] floats(JsonObject map, String name, float scale) {
        JsonArray values = array(map, name);
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            // Each element is multiplied by scale, so 1 reads the values unchanged.
            result[i] = values.get(i).getAsFloat() * scale;
        }
        return result;
    }
}
