package nc.renaelcrepus.app.util;

/**
 * Function-object base whose constructors forward the arity, zero by default, to LambdaBase.
 */
public abstract class Lambda extends LambdaBase {
    public Lambda() {
        super();
    }

    public Lambda(int arity) {
        super(arity);
    }
}
