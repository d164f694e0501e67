/*
 * Parses an atlas text file line by line into a list of page textures and a list of named regions.
 * A blank line closes the current page, so the next non-blank line is read as a new image name. A
 * region's fields build up in local variables, and addRegion commits them when the next region
 * name, a blank line or the end of file arrives. A region without xy or size is dropped.
 * findRegion searches the list in order, and dispose releases every page texture.
 */
package nc.renaelcrepus.app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// Texture pages and their named regions, read from a libgdx/Spine ".atlas" text file:
// a page is an image name line followed by "key: value" lines (size, format, filter, repeat);
// each region is a name line followed by indented "key: value" lines (rotate, xy, size, ...).
public class TextureAtlas {
    public final ArrayList<BitmapTexture> pages = new ArrayList<>();
    public final ArrayList<ImageRegion> regions = new ArrayList<>();

    public TextureAtlas(FileStore.Handle packFile) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
            BitmapTexture page = null;
            String regionName = null;
            boolean rotate = false;
            int[] xy = null;
            int[] size = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line ends the page. The pending region is committed first, then page and
                // region are reset so the next line is taken as an image name.
                if (line.trim().isEmpty()) {
                    addRegion(page, regionName, rotate, xy, size);
                    page = null;
                    regionName = null;
                    continue;
                }
                // A key line that is not indented and comes before any region name is a page
                // entry. Every other key line is read as a region field.
                boolean indented = Character.isWhitespace(line.charAt(0));
                int colon = line.indexOf(':');
                if (page == null) {
                    page = new BitmapTexture(packFile.sibling(line.trim()));
                    pages.add(page);
                } else if (colon < 0) {
                    addRegion(page, regionName, rotate, xy, size);
                    regionName = line.trim();
                    rotate = false;
                    xy = null;
                    size = null;
                } else {
                    String key = line.substring(0, colon).trim();
                    String value = line.substring(colon + 1).trim();
                    if (regionName == null && !indented) {
                        readPageEntry(page, key, value);
                    } else if (key.equals("rotate")) {
                        // Both "true" and "90" count as rotated; any other value, such as "false",
                        // leaves the region unrotated.
                        rotate = value.equals("true") || value.equals("90");
                    } else if (key.equals("xy")) {
                        xy = readInts(value);
                    } else if (key.equals("size")) {
                        size = readInts(value);
                    }
                }
            }
            // The end of file commits the last region, since no blank line has to follow it.
            addRegion(page, regionName, rotate, xy, size);
        } catch (IOException e) {
            throw new RuntimeException("Error reading pack file: " + packFile, e);
        }
    }

    private static void readPageEntry(BitmapTexture page, String key, String value) {
        String[] parts = value.split(",");
        if (key.equals("filter")) {
            // The value must hold two filter names, such as "Linear,Linear", which give the min
            // and mag filters; valueOf throws for an unknown name.
            page.setFilter(BitmapTexture.Filter.valueOf(parts[0].trim()), BitmapTexture.Filter.valueOf(parts[1].trim()));
        } else if (key.equals("repeat")) {
            // Repeat is matched by letter: "x" repeats horizontally, "y" vertically, "xy" both
            // ways, and any other value, such as "none", clamps both.
            BitmapTexture.Wrap wrapS = value.contains("x") ? BitmapTexture.Wrap.Repeat : BitmapTexture.Wrap.ClampToEdge;
            BitmapTexture.Wrap wrapT = value.contains("y") ? BitmapTexture.Wrap.Repeat : BitmapTexture.Wrap.ClampToEdge;
            page.setWrap(wrapS, wrapT);
        }
    }

    private void addRegion(BitmapTexture page, String name, boolean rotate, int[] xy, int[] size) {
        if (page == null || name == null || xy == null || size == null) return;
        regions.add(new ImageRegion(name, page, xy[0], xy[1], size[0], size[1], rotate));
    }

    private static int[] readInts(String value) {
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // For example, "2, 40" gives {2, 40}; a part that is not a number throws
            // NumberFormatException.
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    // The first region with this name, or null.
    public ImageRegion findRegion(String name) {
        for (ImageRegion region : regions) {
            if (region.name.equals(name)) return region;
        }
        return null;
    }

    public void dispose() {
        for (BitmapTexture page : pages) {
            page.dispose();
        }
        pages.clear();
    }
}
