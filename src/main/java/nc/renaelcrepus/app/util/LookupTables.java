/*
 * Groups three ObjectPool instances, each built with 256, and a 32-slot VariableEntry array.
 */
package nc.renaelcrepus.app.util;

public class LookupTables {
    public ObjectPool<LinearRow> typeTable = new ObjectPool<>(256);
    public ObjectPool<LinearRow> nameTable = new ObjectPool<>(256);
    public ObjectPool<VariableEntry> valueTable = new ObjectPool<>(256);
    public VariableEntry[] entries = new VariableEntry[32];
}
