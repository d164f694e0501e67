package nc.renaelcrepus.app.util;

// Registers the prompt dialogs that MainActivity picks from when it opens.
public final class DialogRegistry {
    public static final DialogRegistry INSTANCE = new DialogRegistry();

    public final void register(BaseDelegate delegate) {
        Checks.checkNotNull(delegate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ToolRouter.delegates.add(delegate);
    }
}
