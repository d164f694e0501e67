package nc.renaelcrepus.app.util;

public final class ItemSelectLambda extends Lambda implements Function0<Unit> {
    public final Function1<ItemState, Unit> callback;

    @Override
    public Unit invoke() {
        this.callback.invoke(SelectedItem.INSTANCE);
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public ItemSelectLambda(Function1<? super ItemState, Unit> callback) {
        super(0);
        this.callback = (Function1<ItemState, Unit>) callback;
    }
}
