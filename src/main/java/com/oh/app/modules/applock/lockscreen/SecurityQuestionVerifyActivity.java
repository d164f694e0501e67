/*
 * Asks the user to answer the stored security question and, on a match, opens PasswordSetActivity
 * and closes itself. onCreate shows the question from AppLockState and adds a text watcher that
 * enables the bottom button, with its shadow, only while the answer field is non-empty. A click
 * calls onVerifyClicked, which compares the typed text with AppLockState.getSecurityAnswer(). A
 * match shows a toast and posts openPasswordSet on the handler after 500 ms. A mismatch shows a
 * different toast and leaves the screen open for another try.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.app.util.AppLockState;
import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class SecurityQuestionVerifyActivity extends BaseActivity {
    /**
     * Created in the constructor and used only to delay the switch to the password screen after a
     * correct answer.
     */
    public final Handler handler;
    /**
     * Both view fields are null until the end of onCreate, and readers throw through Preconditions
     * if they are read earlier.
     */
    public View buttonShadowView;
    public FlashButton bottomButton;

    public SecurityQuestionVerifyActivity() {
        super();
        this.handler = new Handler();
    }

    /**
     * Static click handler that receives the answer view and activity explicitly instead of
     * reading them from fields.
     */
    public static final void onVerifyClicked(TextView answerView, SecurityQuestionVerifyActivity activity, View clickedView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CharSequence answer = answerView.getText().toString();
        if (answer == null) {
            answer = "";
        }
        // An empty answer returns without a toast or a comparison.
        if (answer.length() == 0) {
            return;
        }
        // The typed text goes to Preconditions.areEqual as entered, with no trimming or case
        // change in this code before the call.
        if (Preconditions.areEqual(answer, AppLockState.getSecurityAnswer())) {
            Toast.makeText(BaseApplication.appContext,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            // Repeated clicks during the 500 ms delay each post another openPasswordSet, and each
            // of these starts the password screen.
            activity.handler.postDelayed(() -> openPasswordSet(activity), 500L);
        } else {
            // A wrong answer only shows a toast; nothing in this code counts attempts or limits
            // retries.
            Toast.makeText(BaseApplication.appContext,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_security_question_verify);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.setStatusBarShadow();
        final ViewGroup viewGroup = (ViewGroup)this.findViewById(R.id.root_view);
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setToolbar((Toolbar)this.findViewById(R.id.toolbar));
        final android.app.ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView)this.findViewById(R.id.question_view)).setText(AppLockState.getSecurityQuestion());
        final TextView edit_text_view = (TextView) this.findViewById(R.id.edit_text_view);
        // The watcher is registered before buttonShadowView and bottomButton are assigned below,
        // so it depends on no text change reaching it before onCreate completes.
        edit_text_view.addTextChangedListener((TextWatcher) new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                Preconditions.checkNotNullParameter(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Non-empty text shows the shadow, applies the active background and makes the
                // button clickable; zero length reverses all three.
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
        final View button_shadow_view = this.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNullExpressionValue(button_shadow_view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonShadowView = button_shadow_view;
        final View bottom_button = this.findViewById(R.id.bottom_button);
        Preconditions.checkNotNullExpressionValue(bottom_button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final FlashButton button = (FlashButton)bottom_button;
        this.bottomButton = button;
        if (button == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The listener captures the edit text created above and this activity, so onVerifyClicked
        // always checks this screen's field.
        button.setOnClickListener(clickedView -> onVerifyClicked(edit_text_view, this, clickedView));
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing PasswordSetActivity in the task has the
     * activities above it removed and receives the intent instead of being recreated. This screen
     * then finishes so Back does not return to it.
     */
    public static final void openPasswordSet(SecurityQuestionVerifyActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PasswordSetActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // A matching id finishes this screen, and the superclass still handles the item afterward.
        if (Strings.getItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
