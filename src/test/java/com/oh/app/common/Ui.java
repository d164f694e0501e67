package com.oh.app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.Launch;
import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import nc.renaelcrepus.app.util.ToolsFragment;

import static com.oh.app.Launch.onMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tests' side of the screen: runs on the app's main thread, which Robolectric loops on its own thread. */
public final class Ui {

    private Ui() {
    }

    /** Builds the activity as the system would start it and takes it to resumed. */
    public static <A extends Activity> ActivityController<A> open(Class<A> cls, Intent intent) throws Exception {
        ActivityController<A> controller = onMain(() -> Robolectric.buildActivity(cls, intent).setup());
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
        return controller;
    }

    /** Lets time pass on the main looper (delayed steps run). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        InstrumentationRegistry.getInstrumentation().waitForIdleSync();
    }

    public static void run(Runnable task) throws Exception {
        onMain(() -> {
            task.run();
            return null;
        });
    }

    /** The home page with its tools page shown (the user swipes to it). */
    public static MainActivity toolsPage() throws Exception {
        MainActivity main = onMain(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        onMain(() -> {
            ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The tools page's tile with that title, laid out. */
    public static View toolsTile(MainActivity main, String title) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolsFragment) {
                View tile = tile(fragment.getView(), title);
                if (tile != null) {
                    return tile;
                }
            }
        }
        throw new AssertionError("no tools tile " + title);
    }

    /** The row of a list on screen that shows this title (each list laid out at full length first). */
    public static View tile(View view, String title) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under the view, each after a '|'. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Runs on the main thread ahead of its queue: while an animation runs, a frame's sync barrier may hold the queue
     *  (and runOnMainSync with it). */
    public static <T> T onMainAhead(Launch.MainTask<T> task) throws Exception {
        Object[] result = new Object[3];
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), () -> {
            try {
                result[0] = task.run();
            } catch (Throwable t) {
                result[1] = t;
            }
            result[2] = Boolean.TRUE;
        });
        message.setAsynchronous(true);
        message.getTarget().sendMessageAtFrontOfQueue(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, result[2]);
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
