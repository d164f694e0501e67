/*
 * Exposes LiveData's protected setValue publicly; like setValue, updateValue must be called on the
 * main thread.
 */
package nc.renaelcrepus.app.util;

import androidx.lifecycle.LiveData;

public class CountingLiveData<T> extends LiveData<T> {
    public void updateValue(T value) {
        setValue(value);
    }
}
