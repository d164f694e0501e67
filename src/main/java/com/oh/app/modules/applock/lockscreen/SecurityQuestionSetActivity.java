/*
 * Lets the user pick a security question from a spinner and type an answer, then saves both and
 * closes the screen one second later. onCreate stores the shadow view, spinner and bottom button
 * in fields. A text watcher on the answer field switches the button between an enabled look with a
 * visible shadow and a disabled, unclickable look as the text becomes non-empty or empty. A click
 * calls onSaveClicked, which records the question through AppLockState, writes the answer to a
 * store from MmkvStore.FACTORY while holding the AppLockState.class lock, shows a toast, logs an
 * analytics event and posts closeAfterSave on the activity's handler.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.app.util.Analytics;
import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.LockCheckActivity;
import nc.renaelcrepus.app.util.MmkvStore;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class SecurityQuestionSetActivity extends LockCheckActivity {
    /**
     * Created in the constructor with the looper of the constructing thread, and used only to
     * delay finishing the activity after a save.
     */
    public final Handler handler;
    /**
     * These view fields are null until onCreate assigns them, and every reader throws through
     * Preconditions if one is still null.
     */
    public View buttonShadowView;
    public AppCompatSpinner questionSpinner;
    public FlashButton bottomButton;
    public final String decodedText = StringDecoder.decode(new byte[]{}, new byte[]{});

    public SecurityQuestionSetActivity() {
        super();
        this.handler = new Handler();
    }

    /**
     * Static handler for the bottom button, so the answer view and activity are passed in rather
     * than captured as fields.
     */
    public static final void onSaveClicked(TextView answerView, SecurityQuestionSetActivity activity, View clickedView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String answer = answerView.getText().toString();
        if (answer == null) {
            answer = "";
        }
        // An empty answer returns before anything is stored, toasted or logged, so the screen
        // stays open.
        if (answer.length() == 0) {
            return;
        }
        // The spinner is assigned in onCreate, so a click that arrives before then throws instead
        // of saving.
        Spinner spinner = activity.questionSpinner;
        if (spinner == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The selected item's string form becomes the stored question; whatever the spinner
        // adapter holds is what later appears on the verify screen.
        String question = spinner.getSelectedItem().toString();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The question is written first and outside the synchronized block below, so only the
        // answer write happens under the class lock.
        AppLockState.setSecurityQuestion(question);
        // Saves the answer under the same lock as the other security settings
        synchronized (AppLockState.class) {
            Preconditions.checkNotNullParameter(answer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A store is obtained by name on each save and the answer is written under a single
            // key, replacing any earlier answer.
            MmkvStore.FACTORY.create(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), answer);
        }
        // LENGTH_LONG keeps the confirmation visible well past the one-second close below, and the
        // application context lets it show after the activity is gone.
        Toast.makeText(BaseApplication.appContext,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The handler holds the activity until the 1000 ms delay ends; another click within that
        // second saves again and posts a second close.
        activity.handler.postDelayed(() -> closeAfterSave(activity), 1000L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must contain the root, toolbar, shadow, spinner, edit text and bottom button
        // ids used below, or the casts and null checks throw.
        this.setContentView(R.layout.activity_security_question_set);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        final ViewGroup viewGroup = (ViewGroup)this.findViewById(R.id.root_view);
        // The status bar was just made transparent, so the root is padded down by its height to
        // keep content out from under it.
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setToolbar((Toolbar)this.findViewById(R.id.toolbar));
        final ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final View view = this.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonShadowView = view;
        final View view2 = this.findViewById(R.id.spinner_view);
        Preconditions.checkNotNullExpressionValue(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.questionSpinner = (AppCompatSpinner)view2;
        final TextView textView = (TextView)this.findViewById(R.id.edit_text_view);
        // The watcher reads buttonShadowView and bottomButton only when it fires, and bottomButton
        // is assigned further down, so text changes must not reach it before onCreate finishes.
        textView.addTextChangedListener((TextWatcher)new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                Preconditions.checkNotNullParameter(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Any non-empty text, even one space, shows the shadow, applies the active
                // background and makes the button clickable.
                if (charSequence.length() > 0) {
                    View shadowView = buttonShadowView;
                    if (shadowView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    shadowView.setVisibility(View.VISIBLE);
                    AppCompatButton button = bottomButton;
                    if (button == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    button.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    Button clickableButton = bottomButton;
                    if (clickableButton == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    clickableButton.setClickable(true);
                } else {
                    AppCompatButton button = bottomButton;
                    if (button == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    button.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
                    View shadowView = buttonShadowView;
                    if (shadowView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    shadowView.setVisibility(View.GONE);
                    Button clickableButton = bottomButton;
                    if (clickableButton == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    clickableButton.setClickable(false);
                }
            }
        });
        final View view3 = this.findViewById(R.id.bottom_button);
        Preconditions.checkNotNullExpressionValue(view3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final FlashButton button = (FlashButton)view3;
        this.bottomButton = button;
        if (button == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The listener captures this answer view and activity, so onSaveClicked always reads the
        // field created here.
        button.setOnClickListener(clickedView -> onSaveClicked(textView, this, clickedView));
    }

    /**
     * Runs on the handler after the save delay and simply finishes the activity.
     */
    public static final void closeAfterSave(SecurityQuestionSetActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // When the id returned by Strings.getItemId equals this constant the screen finishes; the
        // item is still passed to the superclass either way.
        if (Strings.getItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
