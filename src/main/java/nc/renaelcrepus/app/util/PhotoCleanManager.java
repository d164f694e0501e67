package nc.renaelcrepus.app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The duplicate photos screen's list: a section per group of alike photos, and the photos chosen to delete. */
public final class PhotoCleanManager {
    public static Listener listener;
    /** The photos of all sections, in the order shown. */
    public static final CopyOnWriteArrayList<FileRecord> photos = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<PhotoHeadSection> sections = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<FileRecord> selectedFiles = new CopyOnWriteArrayList<>();

    private PhotoCleanManager() {
    }

    public static List<PhotoHeadSection> getItems() {
        return new ArrayList<>(sections);
    }

    /** Size of the chosen photos. */
    public static long getTotalSize() {
        long size = 0L;
        for (FileRecord file : selectedFiles) {
            size += file.size;
        }
        return size;
    }

    /** Builds the sections from the groups found by {@link DuplicateScanner}; nothing is chosen. */
    public static void load(List<List<FileRecord>> groups) {
        List<PhotoHeadSection> built = new ArrayList<>();
        List<FileRecord> all = new ArrayList<>();
        for (List<FileRecord> group : groups) {
            PhotoHeadSection section = new PhotoHeadSection(BaseApplication.appContext, "");
            for (FileRecord photo : group) {
                section.addItem(new PhotoItem(photo));
                all.add(photo);
            }
            built.add(section);
        }
        selectedFiles.clear();
        sections.clear();
        sections.addAll(built);
        photos.clear();
        photos.addAll(all);
    }

    /** Takes deleted photos out of the sections; sections left with a single photo are dropped. */
    public static void remove(Collection<FileRecord> files) {
        List<PhotoHeadSection> left = new ArrayList<>();
        List<FileRecord> all = new ArrayList<>();
        for (PhotoHeadSection section : sections) {
            section.items.removeIf(item -> files.contains(item.file));
            if (section.items.size() > 1) {
                left.add(section);
                for (PhotoItem item : section.items) {
                    all.add(item.file);
                }
            }
        }
        sections.clear();
        sections.addAll(left);
        photos.clear();
        photos.addAll(all);
        selectedFiles.retainAll(all);
        Listener current = listener;
        if (current != null) {
            current.onSelectionChanged(getTotalSize(), selectedFiles.size());
        }
    }

    public interface Listener {
        void onSelectionChanged(long selectedSize, int selectedCount);

        /** A photo was tapped; position is its index in {@link #photos}. */
        void onItemClick(int position);
    }
}
