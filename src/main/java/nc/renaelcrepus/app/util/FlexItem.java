package nc.renaelcrepus.app.util;

/** Any item of an {@link ItemAdapter} list; {@link SelectableItem} is the one that the adapter shows. */
public interface FlexItem {
}
