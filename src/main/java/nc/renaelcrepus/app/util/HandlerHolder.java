/*
 * Pairs a value with a Handler, using HandlerFactory.create(null) whenever no handler is supplied.
 */
package nc.renaelcrepus.app.util;

import android.os.Handler;

public class HandlerHolder<T> {
    public T value;
    public Handler handler;

    public HandlerHolder(T value, Handler handler) {
        this.value = value;
        this.handler = handler != null ? handler : HandlerFactory.create(null);
    }
}
