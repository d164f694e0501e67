/*
 * Adapts a Function0 so invoking it runs the wrapped callback and then returns Unit.INSTANCE,
 * dropping the callback's own result.
 */
package nc.renaelcrepus.app.util;

public final class UnitLambda extends LambdaBase implements Function0<Unit> {
    public final Function0<Unit> callback;

    public UnitLambda(Function0<Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        callback.invoke();
        return Unit.INSTANCE;
    }
}
