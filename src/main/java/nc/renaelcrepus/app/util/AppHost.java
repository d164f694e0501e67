package nc.renaelcrepus.app.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;

import android.content.Context;
import android.view.WindowManager;

// The Android side of the application hosting the GL scene (see ActivityHost).
public interface AppHost extends Platform {

    Array<Runnable> getPendingTasks();

    Context getApplication();

    WindowManager getWindowManager();

    // The scene: created, resized, rendered, paused, resumed and disposed by the graphics.
    ApplicationListener getAdapter();

    InputHandler getRenderer();

    void log(String tag, String message);

    Array<Runnable> getTasks();

    CopyOnWriteList<LifecycleListener> getTaskQueue();

    AudioController getAudioController();

    Platform.Type getPlatformType();

    void debug(String tag, String message);
}
