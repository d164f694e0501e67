/*
 * Handles a long press on one PIN keypad button. It tells the keyboard's listener which key value
 * was held. Then, for delete and digit buttons, it sets the button's state to 1002 and starts that
 * button's animator. Returning true marks the long press as consumed.
 */
package nc.renaelcrepus.app.util;

import android.view.View;

import com.oh.app.modules.applock.view.PINKeyboardView;

public class PinLongClickListener implements View.OnLongClickListener
{
    public final PINKeyboardView keyboard;
    public final int keyValue;

    public PinLongClickListener(PINKeyboardView keyboard, int keyValue)
    {
        this.keyboard = keyboard;
        this.keyValue = keyValue;
    }

    @Override
    public boolean onLongClick(View view)
    {
        PINKeyboardView.KeyListener listener = keyboard.listener;
        // The keyboard may have no listener, and then only the button animation runs.
        if (listener != null)
        {
            listener.onKeyLongClick(keyValue);
        }

        if (view instanceof PINKeyboardView.DeleteButton)
        {
            PINKeyboardView.DeleteButton deleteBtn = (PINKeyboardView.DeleteButton) view;
            deleteBtn.state = 1002;
            deleteBtn.animator.start();
        }
        else if (view instanceof PINKeyboardView.DigitButton)
        {
            PINKeyboardView.DigitButton digitBtn = (PINKeyboardView.DigitButton) view;
            digitBtn.state = 1002;
            digitBtn.animator.start();
        }

        return true;
    }
}
