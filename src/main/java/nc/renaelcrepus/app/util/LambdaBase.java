package nc.renaelcrepus.app.util;

// Base of the app's function objects: remembers how many arguments the function takes.
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase() {
        this(0);
    }

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
