/*
 * Binds a RecycleBinActivity as receiver so that a zero-argument call reruns its refreshState;
 * onCreate gives one to each date group it builds.
 */
package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.app.util.Function0;
import nc.renaelcrepus.app.util.FunctionReference;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Unit;

public final class GroupRefreshCallback extends FunctionReference implements Function0<Unit> {
    public GroupRefreshCallback(Object activity) {
        super(0, activity, RecycleBinActivity.class,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public Unit invoke() {
        // The receiver must be a RecycleBinActivity, or this cast throws ClassCastException when
        // the group calls back.
        RecycleBinActivity.onRefresh((RecycleBinActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
