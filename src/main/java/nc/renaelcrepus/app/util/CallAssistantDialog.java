/*
 * A prompt delegate that offers the call assistant guide in a dialog. isEnabled returns false when
 * the blocked-call store gives an empty list for the app context, or when the time stored in Prefs
 * under KEY_LAST_SHOWN falls on today's calendar day. handle builds and shows the dialog and then
 * writes the current time to that same key, so the prompt is shown at most once per day. The close
 * button, the guide button and dismissal each report to the PromptListener, which may be null.
 */
package nc.renaelcrepus.app.util;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class CallAssistantDialog extends BaseDelegate {

  public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

  public CallAssistantDialog(String key) {

    super(key);

    new RandomChoiceStore(new CallAssistantTextProvider());
  }

  public static final void onCloseClick(AlertDialog dialog, PromptListener listener, CallAssistantDialog delegate, View it) {
    dialog.dismiss();

    if (listener!=null) {listener.onClose(delegate);}
  }

  public static final void onGuideClick(AlertDialog dialog, DialogBaseActivity activity, PromptListener
      listener, CallAssistantDialog delegate, View it) {
    dialog.dismiss();

    Intent intent = new Intent(activity, GuideActivity.class);
    // With SINGLE_TOP and CLEAR_TOP, a GuideActivity already in the task is brought forward with
    // the activities above it cleared, instead of stacking a new copy. The extra asks it to
    // request automatically.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra(GuideActivity.EXTRA_AUTO_REQUEST, true);
    activity.startActivity(intent);

    if (listener!=null) {listener.onGuide(delegate);}
  }

  public static final void onDismiss(PromptListener listener, CallAssistantDialog delegate, DialogInterface it) {

    if (listener!=null) {listener.onDismiss(delegate);}
  }

  @Override
  public final boolean isEnabled() {
    BlockedCallStore blockedCallStore = BlockedCallStore.INSTANCE;
    Context context = BaseApplication.appContext;

    if (((ArrayList) blockedCallStore.getBlockedCalls(context, true)).isEmpty()) {
      StringDecoder.decode(new byte[]{}, new byte[]{});

      return false;
    }

    // A default of 0 means the prompt has never been shown; that day never matches today, so the
    // check passes.
    long lastShown = Prefs.INSTANCE.getLong(Prefs.KEY_LAST_SHOWN, 0L);
    long now = System.currentTimeMillis();
    Calendar c2 = Calendar.getInstance();
    c2.setTimeInMillis(lastShown);
    Calendar c3 = Calendar.getInstance();
    c3.setTimeInMillis(now);
    // Days are compared by year, month and day of month in the default calendar, not by a 24-hour
    // gap. A show at 23:50 followed by a check at 00:10 the next day counts as a new day.
    boolean isSameDay = c2.get(Calendar.YEAR)==c3.get(Calendar.YEAR)&&c2.get(Calendar.MONTH)==c3.get(Calendar.MONTH)&&c2.get(Calendar.DAY_OF_MONTH)
        ==c3.get(Calendar.DAY_OF_MONTH);
    if (isSameDay) {
      StringDecoder.decode(new byte[]{}, new byte[]{});

      return false;
    }
    return true;
  }

  @Override
  public final void handle(DialogBaseActivity activity, PromptListener listener) {
    View contentView = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_call_assistant, null);
    ImageView imageView = contentView.findViewById(R.id.image_view);
    imageView.setImageResource(R.drawable.png_dialog_recommend_call_assistant_phone_style);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
    builder.setView(contentView);
    builder.setCancelable(true);
    // Dismissal also fires when a button handler calls dismiss(), so onDismiss can follow onClose
    // or onGuide.
    builder.setOnDismissListener(d -> onDismiss(listener, CallAssistantDialog.this, d));
    AlertDialog dialog = builder.create();
    contentView.findViewById(R.id.close_image_view).setOnClickListener(v -> onCloseClick(dialog, listener, CallAssistantDialog.this, v));
    contentView.findViewById(R.id.button).setOnClickListener(v -> onGuideClick(dialog, activity, listener, CallAssistantDialog.this, v));
    dialog.show();
    Window window = dialog.getWindow();
    // If the dialog has no window, it keeps its default layout.
    if (window!=null) {
      Strings.setWindowLayout(Gravity.TOP, ScreenUtils.getScreenWidth(), window, -2);
    }
    long now = System.currentTimeMillis();

    // The time is stored only after the dialog is shown, and isEnabled reads it for the same-day
    // check.
    Prefs.INSTANCE.putLong(Prefs.KEY_LAST_SHOWN, now);
  }

  @Override
  public final String getValue() {
    return StringDecoder.decode(new byte[]{}, new byte[]{});
  }

  @Override
  public final String getHint() {
    String s = StringDecoder.decode(new byte[]{}, new byte[]{});

    return s;
  }
}
