package nc.renaelcrepus.app.util;

import java.io.File;

// Adapts an update callback to the update check's result: the callback runs only when an update was found.
public final class FunctionWrapper extends LambdaBase implements Function5<Boolean, String, File, Integer, String, Unit> {
    public final Function4<String, File, Integer, String, Unit> callback;

    public FunctionWrapper(Function4<String, File, Integer, String, Unit> callback) {
        super(5);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Boolean found, String url, File file, Integer versionCode, String versionName) {
        if (found) {
            callback.invoke(url, file, versionCode, versionName);
        }
        return Unit.INSTANCE;
    }
}
