package com.oh.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part only. Builds the manifest's launcher activity (or the one named by -Dactivity),
 * takes it to resumed, prints what its windows show and writes a PNG of them under target/screens/.
 * -Dclick=<view id name> taps that view in the top window, lets -Dwait seconds pass (10 by default) and then shows
 * the activity it started, if any. The app's runtime permissions are granted as a user would, unless -Dgrant=none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Host.bindAppServices();
        if (!"none".equals(System.getProperty("grant"))) {
            Host.grantPermissions();
        }
        Activity activity = show(intent);
        String click = System.getProperty("click");
        if (click != null && !click.isEmpty()) {
            View target = onMain(() -> findByIdName(click));
            if (target == null) {
                throw new AssertionError("no view with id " + click + " on screen");
            }
            System.out.println("== click " + click);
            onMain(target::performClick);
            // the user answers a permission request the tap made, as the -Dgrant setting says
            Host.answerPermissionRequest(activity);
            // the user then waits a while: the app's delayed steps run
            pass(Long.getLong("wait", 10) * 1000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("== the tap asked the system for " + next);
            } else if (next != null) {
                show(next);
            } else {
                onMain(() -> print(activity, activity.getClass().getSimpleName() + "-after-click"));
            }
        }
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = onMain(() -> Robolectric.buildActivity(cls, intent).setup().get());
        pass(1000);
        onMain(() -> print(activity, cls.getSimpleName()));
        return activity;
    }

    /** Lets time pass on the device, a tenth of a second at a time, running what falls due (a repeating
     *  animation keeps the looper from ever being idle, so this doesn't wait for idle). */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
            runOnMainSync(() -> { });
        }
    }

    /** Runs the task on the main thread after what falls due before it. A view that a background thread has just
     *  changed holds the queue until its frame, a frame ahead on the paused clock, and Robolectric then refuses the
     *  sync ("Runnable is not in the queue") though the task stays queued: the clock moves on a frame till it has run. */
    public static void runOnMainSync(Runnable task) {
        FutureTask<Void> run = new FutureTask<>(task, null);
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        Runnable next = run;
        for (int frames = 0; !run.isDone(); frames++) {
            try {
                looper.postSync(next);
            } catch (IllegalStateException frameAhead) {
                if (!"Runnable is not in the queue".equals(frameAhead.getMessage()) || frames == 100) {
                    throw frameAhead;
                }
                ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
            }
            next = () -> { };
        }
    }

    public interface MainTask<T> {
        T run() throws Exception;
    }

    /** Runs on the app's main thread, which Robolectric loops on its own thread (looperMode INSTRUMENTATION_TEST). */
    public static <T> T onMain(MainTask<T> task) throws Exception {
        Object[] result = new Object[2];
        runOnMainSync(() -> {
            try {
                result[0] = task.run();
            } catch (Throwable t) {
                result[1] = t;
            }
        });
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** The root views of all windows on screen, bottom first (the activity, then its dialogs). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(instance));
        roots.sort((a, b) -> Integer.compare(type(a), type(b)));
        return roots;
    }

    /** The activity a window belongs to (its own window, or a dialog shown over it). */
    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int type(View root) {
        return root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                ? ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
    }

    private static Void print(Activity activity, String title) throws Exception {
        System.out.println("== screen: " + title);
        List<View> roots = windows();
        roots.removeIf(root -> root != activity.getWindow().getDecorView() && owner(root.getContext()) != activity);
        int width = 1, height = 1;
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE) {
                continue;
            }
            System.out.println("-- window " + root.getClass().getSimpleName());
            texts(root, "  ");
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
                canvas.save();
                canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, title + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- picture: " + png.getPath());
        return null;
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            boolean button = view.isClickable() || view instanceof android.widget.Button;
            if (text != null && text.length() > 0 || button) {
                System.out.println(indent + (button ? "[button] " : "") + text + (id == null ? "" : "  (#" + id + ")"));
            }
        } else if (view.hasOnClickListeners() && id != null) {
            System.out.println(indent + "[clickable] #" + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static View findByIdName(String idName) throws Exception {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            int id = roots.get(i).getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
            View found = id == 0 ? null : roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }
}
