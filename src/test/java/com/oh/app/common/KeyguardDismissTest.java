/*
 * Checks that KeyguardDismissActivity finishes as soon as it is opened while the keyguard is not
 * secure, and that with a secure keyguard it stays open until a second of main-looper time has
 * passed.
 */
package com.oh.app.common;

import android.app.KeyguardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.oh.app.common.Ui.idle;
import static com.oh.app.common.Ui.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyguardDismissTest {

    @Test
    public void theScreenClosesAtOnceUnlessTheKeyguardIsSecureThenAfterASecond() throws Exception {
        assertTrue(open(KeyguardDismissActivity.class, null).get().isFinishing());

        // The shadow keyguard is made secure before the second launch, so the same activity class
        // takes its other path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        KeyguardDismissActivity secured = open(KeyguardDismissActivity.class, null).get();
        assertFalse(secured.isFinishing());
        // Advances the main looper by 1000 ms so the finish the secured screen waits for can run.
        idle(1000);
        assertTrue(secured.isFinishing());
    }
}
