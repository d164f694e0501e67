/*
 * A single shared row callback that only passes the row to Preconditions.checkNotNull and returns
 * Unit.INSTANCE. Unlike the activity's callbacks, it neither removes the row nor touches the scan
 * count.
 */
package com.oh.app.modules.antivirus;

import nc.renaelcrepus.app.util.BaseSelectableItem;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class NullCheckCallback extends LambdaBase implements ValueTransform<BaseSelectableItem<?>, Unit> {

    /**
     * Shared instance used by the activity for its placeholder row.
     */
    public static final NullCheckCallback INSTANCE = new NullCheckCallback();

    @Override
    public Unit apply(BaseSelectableItem<?> it) {
        Preconditions.checkNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public NullCheckCallback() {
        // Passes 1 to LambdaBase, matching the one argument apply takes.
        super(1);
    }
}
