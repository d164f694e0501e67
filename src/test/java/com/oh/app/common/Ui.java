package com.oh.app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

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

    public static <T> T onMain(Callable<T> task) throws Exception {
        Object[] result = new Object[2];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result[0] = task.call();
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
}
