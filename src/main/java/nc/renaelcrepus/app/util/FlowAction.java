/*
 * Singleton no-argument function whose invoke touches the PreloadManager and PreloadRegistry
 * instances and returns Unit.
 */
package nc.renaelcrepus.app.util;

public final class FlowAction extends Lambda implements Function0<Unit> {
    public static final FlowAction INSTANCE = new FlowAction();

    public FlowAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reading these static fields makes the JVM initialize both classes if they are not
        // initialized yet.
        PreloadManager manager = PreloadManager.INSTANCE;
        PreloadRegistry registry = PreloadRegistry.INSTANCE;
        return Unit.INSTANCE;
    }
}
