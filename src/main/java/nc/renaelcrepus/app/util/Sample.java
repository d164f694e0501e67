package nc.renaelcrepus.app.util;

public class Sample {

    public final float weight;
    /**
     * The data object
     */
    public final LabeledData payload;

    /**
     * @param data
     *            The data object, cannot be null.
     */
    public Sample(final float weight, final LabeledData data) {
        if (data == null) {
            throw new IllegalArgumentException("data cannot be null.");
        }
        this.weight = weight;
        this.payload = data;
    }

    @Override
    public String toString() {
        return payload.label;
    }
}
