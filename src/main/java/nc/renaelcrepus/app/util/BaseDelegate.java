/*
 * Abstract base for items that expose a label and a summary and carry out their action through
 * handle, given a dialog activity and a prompt listener.
 */
package nc.renaelcrepus.app.util;

public abstract class BaseDelegate implements LabelProvider {

    public BaseDelegate(String label) {
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public String getSummary() {
        ArrayUtils.touch(this);
        return "";
    }

    /**
     * Subclasses perform their action here, receiving the hosting activity and the listener to
     * report back to.
     */
    public abstract void handle(DialogBaseActivity activity, PromptListener listener);
}
