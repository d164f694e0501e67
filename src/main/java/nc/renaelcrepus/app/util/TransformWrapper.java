/*
 * Adds nothing to BaseWrapper beyond passing its ConstraintBase up.
 */
package nc.renaelcrepus.app.util;

public class TransformWrapper extends BaseWrapper
{
    public TransformWrapper(final ConstraintBase constraintBase) {
        super(constraintBase);
    }
}
