/*
 * Adapts a Function0 into a zero-argument Lambda that runs the wrapped action and returns
 * Unit.INSTANCE.
 */
package nc.renaelcrepus.app.util;

public final class CloseActionWrapper extends Lambda implements Function0<Unit> {

    public final Function0<Unit> action;

    @Override
    public Unit invoke() {
        action.invoke();

        return Unit.INSTANCE;
    }

    public CloseActionWrapper(Function0<Unit> action) {
        super(0);
        this.action = action;
    }
}
