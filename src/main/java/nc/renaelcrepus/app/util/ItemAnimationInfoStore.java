/*
 * Tracks item-animation state for each RecyclerView.ViewHolder through a pooled InfoRecord holding
 * a pre-layout info, a post-layout info and a bit set of flags: 1 is the appeared bit read by
 * isAppeared, 4 is pre info and 8 is post info. addPreInfo, addPostInfo and markAppeared create a
 * record on demand and set their bit. popInfo takes one info out and clears its bit, and once
 * neither 4 nor 8 remains the record leaves the map and goes back to the shared pool. removeInfo
 * drops a holder at once, also blanking its slot in recycledPool. Records come from
 * InfoRecord.obtain and go back through InfoRecord.recycle, which resets them before pooling.
 */
package nc.renaelcrepus.app.util;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimationInfoStore {
    /**
     * A holder with no entry has no stored info and reads as not appeared.
     */
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infos = new SimpleArrayMap<>();
    /**
     * removeInfo overwrites a matching slot with HolderPool.PLACEHOLDER and sets needsCompact
     * instead of shifting the other entries.
     */
    public final HolderPool<RecyclerView.ViewHolder> recycledPool = new HolderPool<>(10);


    /**
     * Returns true only when a record exists and bit 1 is set.
     */
    public boolean isAppeared(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = (InfoRecord) this.infos.getOrDefault(viewHolder, null);
        return record != null && (record.flags & 1) != 0;
    }

    /**
     * Replaces any earlier post info for the holder and sets bit 8, which popInfo(holder, 8) later
     * checks.
     */
    public void addPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo c) {
        SimpleArrayMap infos = this.infos;
        InfoRecord found = (InfoRecord) infos.getOrDefault(viewHolder, null);
        if (found == null) {
            found = InfoRecord.obtain();
            this.infos.put(viewHolder, found);
        }

        found.postInfo = c;
        found.flags |= 8;
    }


    /**
     * Replaces any earlier pre info and sets bit 4, which popInfo(holder, 4) later checks.
     */
    public void addPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo c) {
        SimpleArrayMap infos = this.infos;
        InfoRecord found = (InfoRecord) infos.getOrDefault(viewHolder, null);
        if (found == null) {
            found = InfoRecord.obtain();
            this.infos.put(viewHolder, found);
        }

        found.preInfo = c;
        found.flags |= 4;
    }

    /**
     * Can create a record that carries only bit 1. popInfo never removes such a record, so only
     * removeInfo frees it.
     */
    public void markAppeared(RecyclerView.ViewHolder viewHolder) {
        SimpleArrayMap infos = this.infos;
        InfoRecord found = (InfoRecord) infos.getOrDefault(viewHolder, null);
        if (found == null) {
            found = InfoRecord.obtain();
            this.infos.put(viewHolder, found);
        }

        found.flags |= 1;
    }

    public void removeInfo(RecyclerView.ViewHolder viewHolder) {
        int i;
        // Scans from the end and stops at the first slot that holds this holder.
        for (i = this.recycledPool.size() - 1; i >= 0; --i) {
            if (viewHolder == this.recycledPool.valueAt(i)) {
                HolderPool<RecyclerView.ViewHolder> holderPool = this.recycledPool;
                Object current = holderPool.pool[i];
                // The flag is raised only when the slot actually changes to the placeholder.
                if (current != HolderPool.PLACEHOLDER) {
                    holderPool.pool[i] = HolderPool.PLACEHOLDER;
                    holderPool.needsCompact = true;
                }
                break;
            }
        }

        // The record is recycled only after it leaves the map, so the map never points at a pooled
        // record.
        InfoRecord record = (InfoRecord) this.infos.remove(viewHolder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Clears only bit 1 (-2 is ~1) and keeps any pre or post info. A holder without a record is
     * ignored, and no record is created for it.
     */
    public void unmarkAppeared(RecyclerView.ViewHolder viewHolder) {
        SimpleArrayMap infos = this.infos;
        InfoRecord found = (InfoRecord) infos.getOrDefault(viewHolder, null);
        if (found == null) {
            return;
        }
        found.flags &= -2;
    }

    /**
     * Returns null when the holder has no record or the requested bit is not set. For example,
     * flags 13 (1|4|8) with popInfo(h, 4) leave flags 9 and return preInfo; the record stays
     * because 9 & 0xC is 8. Then popInfo(h, 8) leaves flags 1, and 1 & 0xC is 0, so the record is
     * removed and recycled.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder holder, int flags) {
        int index = this.infos.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        else {
            InfoRecord record = (InfoRecord) this.infos.valueAt(index);
            if (record != null) {
                if ((record.flags & flags) != 0) {
                    record.flags = ~flags & record.flags;
                    final RecyclerView.ItemAnimator.ItemHolderInfo info;
                    if (flags == 4) {
                        info = record.preInfo;
                    }
                    else {
                        // Only exactly 4 or 8 selects a field. A combined value such as 12 reaches
                        // this throw.
                        if (flags != 8) {
                            throw new IllegalArgumentException("Must provide flag PRE or POST");
                        }
                        info = record.postInfo;
                    }
                    // if not pre and not post info
                    if ((record.flags & 0xC) == 0) {
                        // info was read before this line, so recycling, which nulls preInfo and
                        // postInfo, does not change the returned value.
                        this.infos.removeAt(index);
                        InfoRecord.recycle(record);
                    }

                    return info;

                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public interface ViewInfoCallback {
    }

    public static class InfoRecord {
        /**
         * Shared by all stores and holds at most 20 idle records. Releasing a record that is
         * already in the pool throws IllegalStateException.
         */
        public static Pools.Pool<InfoRecord> POOL = new Pools.SynchronizedPool<>(20);
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        /**
         * Clears every field before pooling, so obtain never hands out stale flags or infos.
         */
        public static void recycle(InfoRecord infoRecord) {
            infoRecord.flags = 0;
            infoRecord.preInfo = null;
            infoRecord.postInfo = null;
            POOL.release(infoRecord);
        }

        public static InfoRecord obtain() {
            InfoRecord record = POOL.acquire();
            // Falls back to a fresh record when the pool is empty.
            return record == null ? new InfoRecord() : record;
        }

    }
}
