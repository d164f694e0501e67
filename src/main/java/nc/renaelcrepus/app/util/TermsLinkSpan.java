/*
 * Makes the terms-of-service text clickable: a click checks the clicked view, then starts
 * TermsOfServiceActivity from the EnterActivity the span holds, which serves as both the context
 * and the starter.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.TermsOfServiceActivity;

// The terms-of-service link in the consent dialog's text.
public final class TermsLinkSpan extends ClickableSpan {

    public final EnterActivity activity;

    public TermsLinkSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkParameterIsNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, TermsOfServiceActivity.class));
    }
}
