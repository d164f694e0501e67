/*
 * Mutable holder for the values of one layout pass. Its public fields are read and written
 * directly by callers, with no checks. toString reports the available space, position, directions
 * and lines, but leaves out the recycle, stopped and infinite flags.
 */
package nc.renaelcrepus.app.util;

/**
 * Holds the values of a layout pass.
 */
public class LayoutState {
    @Override
    public String toString() {
        return Strings.builder("LayoutState{mAvailable=").append(mAvailable)
                .append(", mCurrentPosition=").append(mCurrentPosition)
                .append(", mItemDirection=").append(mItemDirection)
                .append(", mLayoutDirection=").append(mLayoutDirection)
                .append(", mStartLine=").append(mStartLine)
                .append(", mEndLine=").append(mEndLine)
                .append('}').toString();
    }

    /**
     * Recycling is on by default, and both lines start at 0.
     */
    public boolean mShouldRecycle = true;

    public int mAvailable;

    public int mCurrentPosition;

    public int mItemDirection;

    public int mLayoutDirection;

    public boolean mStopped;

    public int mStartLine = 0;

    public int mEndLine = 0;

    public boolean mInfinite;
}
