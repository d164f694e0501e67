package nc.renaelcrepus.app.util;

// provides text values and an enabled flag
public interface LabelProvider {
    String getLabel();

    String getSummary();

    String getValue();

    String getHint();

    boolean isEnabled();
}
