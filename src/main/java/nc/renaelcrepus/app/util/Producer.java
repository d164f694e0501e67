package nc.renaelcrepus.app.util;

// A function taking no argument whose body is named call(); it can stand wherever a Function0 is taken.
public interface Producer<R> extends Function0<R> {
    Object call();

    @Override
    default Object invoke() {
        return call();
    }
}
