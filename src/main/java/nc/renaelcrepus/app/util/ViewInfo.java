package nc.renaelcrepus.app.util;

// What a ViewCache keeps for a view.
public class ViewInfo {
}
