/*
 * Tests a child view's edges against its parent's edges, using bit flags that list the allowed
 * outcomes; a ViewInfoProvider supplies all positions. matchesFlags checks one view. findMatch
 * scans a range of child indices and prefers a child that meets the preferred flags over one that
 * meets only the acceptable flags. Both methods write into the shared BoundsFlags object, so each
 * call overwrites the values left by the previous one.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

public class ViewBoundsChecker {

    public BoundsFlags flags = new BoundsFlags();
    public final ViewInfoProvider callback;

    public interface ViewInfoProvider {

        View getChildAt(int index);

        int getChildEnd(View view);

        int getChildStart(View view);

        int getParentEnd();

        int getParentStart();
    }

    public static class BoundsFlags {
        public int childEnd;
        public int childStart;
        public int flags = 0;
        public int parentEnd;
        public int parentStart;

        /**
         * Maps an ordering to a single bit (1 when x is greater, 2 when equal, 4 when less), so a
         * flag group can accept any mix of outcomes.
         */
        public int compare(int x, int y) {
            if (x > y) {
                x = 1;
            } else if (x == y) {
                x = 2;
            } else {
                x = 4;
            }
            return x;
        }

        // Each 3-bit group of flags lists the accepted comparison results for one pair of bounds.
        public boolean matches() {
            int i;
            int i2;
            int i3;
            // Groups sit at bits 0-2 (childStart vs parentStart), 4-6 (childStart vs parentEnd),
            // 8-10 (childEnd vs parentStart) and 12-14 (childEnd vs parentEnd). The masks 7, 112,
            // 1792 and 28672 select them, and a group with no bits set is skipped. Example: flags
            // 2 | 16384 require childStart == parentStart and childEnd < parentEnd; with
            // childStart 0, parentStart 0, childEnd 50 and parentEnd 100, both tests pass and the
            // result is true.
            if ((this.flags & 7) != 0) {
                i = compare(this.childStart, this.parentStart) << 0;
                i2 = this.flags;
                if ((i2 & i) == 0) {
                    return false;
                }
            }
            if ((this.flags & 112) != 0) {
                i = compare(this.childStart, this.parentEnd) << 4;
                i2 = this.flags;
                if ((i2 & i) == 0) {
                    return false;
                }
            }
            if ((this.flags & 1792) != 0) {
                i = compare(this.childEnd, this.parentStart) << 8;
                i2 = this.flags;
                if ((i2 & i) == 0) {
                    return false;
                }
            }
            if ((this.flags & 28672) != 0) {
                i = compare(this.childEnd, this.parentEnd) << 12;
                i3 = this.flags;
                if ((i3 & i) == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    public ViewBoundsChecker(ViewInfoProvider callback) {
        this.callback = callback;
    }
    
    
    public boolean matchesFlags(View view, int boundsFlags) {
        
        // Every bound is read fresh from the provider on each call.
        this.flags.parentStart = this.callback.getParentStart();
        this.flags.parentEnd = this.callback.getParentEnd();
        this.flags.childStart = this.callback.getChildStart(view);
        this.flags.childEnd = this.callback.getChildEnd(view);
        
        // A zero mask accepts nothing here, so the result is false even though matches() with no
        // flags set would return true.
        if (boundsFlags != 0) {
            this.flags.flags = 0;
            this.flags.flags |= boundsFlags;
            
            if (this.flags.matches()) {
                return true;
            }
        }
        
        return false;
    }
    
    

    public View findMatch(int i, int i2, int i3, int i4) {
        
        // Parent bounds are read once and reused for every child in the scan.
        int parentStart = this.callback.getParentStart();
        int parentEnd = this.callback.getParentEnd();
        
        // The step is +1 when scanning up and -1 when scanning down, and i2 itself is excluded. So
        // i 5 with i2 0 visits 5, 4, 3, 2, 1, and i equal to i2 visits nothing and returns null.
        int i5 = i2 > i ? 1 : -1;
        View view = null;
        
        while (i != i2) {
            View childAt = this.callback.getChildAt(i);
            int childStart = this.callback.getChildStart(childAt);
            int childEnd = this.callback.getChildEnd(childAt);

            this.flags.parentStart = parentStart;
            this.flags.parentEnd = parentEnd;
            this.flags.childStart = childStart;
            this.flags.childEnd = childEnd;
            
            if (i3 != 0) {
                this.flags.flags = 0;
                this.flags.flags |= i3;
                if (this.flags.matches()) {
                    // A preferred match ends the scan at once.
                    return childAt;
                }
            }
            if (i4 != 0) {
                this.flags.flags = 0;
                this.flags.flags |= i4;
                if (this.flags.matches()) {
                    // An acceptable match is only remembered, and a later one replaces it, so the
                    // last acceptable child in scan order is returned when no preferred match
                    // turns up.
                    view = childAt;
                }
            }
            i += i5;
        }
        return view;
    }
}
