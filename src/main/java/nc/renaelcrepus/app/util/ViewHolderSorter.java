package nc.renaelcrepus.app.util;

// Sorts view holders (the owner of a ViewHolderPositionComparator).
public class ViewHolderSorter {
}
