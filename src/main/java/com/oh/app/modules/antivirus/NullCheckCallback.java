package com.oh.app.modules.antivirus;

import nc.renaelcrepus.app.util.BaseSelectableAdapter;
import nc.renaelcrepus.app.util.LambdaBase;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;
import nc.renaelcrepus.app.util.ValueTransform;

public final class NullCheckCallback extends LambdaBase implements ValueTransform<BaseSelectableAdapter<?>, Unit> {

    public static final NullCheckCallback INSTANCE = new NullCheckCallback();

    @Override
    public Unit apply(BaseSelectableAdapter<?> it) {
        Preconditions.checkNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public NullCheckCallback() {
        super(1);
    }
}
