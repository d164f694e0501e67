package nc.renaelcrepus.app.util;

// Data known by its label.
public class LabeledData {
    public final String label;

    public LabeledData(String label) {
        this.label = label;
    }
}
