/*
 * An abstract action holding a name checked by Preconditions at construction; subclasses define
 * dispatch against a DialogBaseActivity, and getSummary records this instance through ArrayUtils
 * before returning a constant.
 */
package nc.renaelcrepus.app.util;

public abstract class NamedAction implements LabelProvider {

    public final String name;

    public NamedAction(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = str;
    }

    public abstract void dispatch(DialogBaseActivity activity);

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        ArrayUtils.record(this);
        return "";
    }
}
