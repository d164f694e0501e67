/*
 * A no-argument callback that passes AntHolder.instance to the stored transform and returns Unit,
 * ignoring whatever the transform returns.
 */
package nc.renaelcrepus.app.util;

public final class ItemSelectLambda extends Lambda implements Function0<Unit> {
    public final ValueTransform<IAppCleanService, Unit> callback;

    @Override
    public Unit invoke() {
        this.callback.apply(AntHolder.instance);
        return Unit.INSTANCE;
    }

    public ItemSelectLambda(ValueTransform<IAppCleanService, Unit> callback) {
        super(0);
        this.callback = callback;
    }
}
