/*
 * Adapts an Android Activity to the AppHost interface used by the rest of the app. The constructor
 * fills one AudioConfig and hands it to the AudioController, the input handler and the
 * EventController. It then publishes this host and the shared objects through static fields on
 * ArrayUtils, which happens only after all of them are built. Most other methods return those
 * fields or pass through to the Activity. getTasks and getPendingTasks return the same task array.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ActivityHost implements AppHost {

    public final Activity activity;
    public final NoOpLifecycle adapter;
    /**
     * Returned by both getTasks and getPendingTasks, so a task added through one accessor is seen
     * through the other.
     */
    public final Array<Runnable> tasks;
    /**
     * Exposed through getTaskQueue for LifecycleListener entries.
     */
    public final CopyOnWriteList<LifecycleListener> taskQueue;

    public AudioController audioController;
    public InputHandler renderer;

    public FileStore fileStore;
    public EventController eventController;

    static {
        try {
            System.loadLibrary("");
        } catch (Throwable e) {
            // a missing native library is ignored
        }
    }

    /**
     * Order matters here: the AudioController must exist before the input handler, which takes its
     * taskProvider, and the ArrayUtils statics are assigned last so they never point at half-built
     * objects.
     */
    public ActivityHost(Activity activity, NoOpLifecycle adapter) {
        Checks.checkParameterIsNotNull(activity, "activity");
        Checks.checkParameterIsNotNull(adapter, "adapter");
        this.activity = activity;
        this.adapter = adapter;
        this.tasks = new Array<>();
        this.taskQueue = new CopyOnWriteList<>();

        new Handler();
        // The same config object goes to AudioController, HoverMotionListener and EventController,
        // so all three share these four values of 8.
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.trackCount = 8;
        audioConfig.bufferCount = 8;
        audioConfig.bufferSize = 8;
        audioConfig.channelCount = 8;
        this.audioController = new AudioController(this, audioConfig, new Clock());

        // Depends on audioController.taskProvider, so this line has to stay after the
        // AudioController is created.
        this.renderer = new HoverMotionListener(this, this.getApplication(), audioController.taskProvider, audioConfig);

        Context context = this.getApplication();
        new ArrayList<>();

        // The audio attributes, stream limit and volume stream are set up only when the config is
        // not muted.
        if (!audioConfig.muted) {
            AudioAttributes usage = new AudioAttributes.Builder().setUsage(14).setContentType(4).build();
            new SoundPool.Builder().setAudioAttributes(usage).setMaxStreams(audioConfig.maxStreams).build();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (context instanceof Activity)
                ((Activity) context).setVolumeControlStream(3);
        }

        // Reads assets through the application's AssetManager and writes under the absolute path
        // of the app's internal files directory.
        fileStore = new FileStore(this.getApplication().getAssets(), this.getApplication().getFilesDir().getAbsolutePath());
        eventController = new EventController(this, audioConfig);
        // host, app and INSTANCE all refer to this object, and graphics and audioController both
        // refer to the single AudioController.
        ArrayUtils.host = this;
        ArrayUtils.app = this;
        ArrayUtils.INSTANCE = this;
        ArrayUtils.graphics = audioController;
        ArrayUtils.fileStore = fileStore;
        ArrayUtils.audioController = audioController;
    }

    @Override
    public Array<Runnable> getPendingTasks() {
        return this.tasks;
    }

    @Override
    public Context getApplication() {
        // Uses the application context rather than the Activity itself, so callers holding it do
        // not keep the Activity alive; the null check fails fast if Android returns none.
        Context applicationContext = this.activity.getApplicationContext();
        Checks.checkExpressionValueIsNotNull(applicationContext, "activity.applicationContext");
        return applicationContext;
    }

    @Override
    public WindowManager getWindowManager() {
        WindowManager windowManager = this.activity.getWindowManager();
        Checks.checkExpressionValueIsNotNull(windowManager, "activity.windowManager");
        return windowManager;
    }

    @Override
    public ApplicationListener getAdapter() {
        return this.adapter;
    }

    @Override
    public InputHandler getRenderer() {
        return this.renderer;
    }

    @Override
    public void log(String tag, String message) {
    }

    @Override
    public Array<Runnable> getTasks() {
        return this.tasks;
    }

    @Override
    public CopyOnWriteList<LifecycleListener> getTaskQueue() {
        return this.taskQueue;
    }

    @Override
    public AudioController getAudioController() {
        return this.audioController;
    }

    @Override
    public Platform.Type getPlatformType() {
        return Platform.Type.Android;
    }

    @Override
    public void debug(String tag, String message) {
    }

    /**
     * Only errors reach Android's Log; log and debug drop their messages.
     */
    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Returns the same AudioController as getAudioController, typed as AudioPlayer.
     */
    @Override
    public AudioPlayer getGraphics() {
        return this.audioController;
    }
}
