/*
 * Clickable text span that opens the privacy agreement screen from the stored entry activity when
 * tapped.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.aboutwe.PrivacyAgreementActivity;

public final class PrivacyLinkSpan extends ClickableSpan {

    public final EnterActivity activity;

    public PrivacyLinkSpan(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkParameterIsNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The stored activity serves as the context, so the new screen starts in that activity's
        // task.
        activity.startActivity(new Intent(activity, PrivacyAgreementActivity.class));
    }
}
