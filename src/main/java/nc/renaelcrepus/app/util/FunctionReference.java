package nc.renaelcrepus.app.util;

// A function object bound to a method of a receiver (Kotlin's bound function reference).
// The owner class, name and signature only describe the method for reflection; nothing here reads them.
public abstract class FunctionReference extends LambdaBase {
    public final Object receiver;

    public FunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity);
        this.receiver = receiver;
    }
}
