/*
 * Handles the end of the CPU scan animation and picks the next screen. It does nothing unless the
 * activity is started. With no scan items, it opens the done page with the cooler title and result
 * text as type 2. Otherwise it opens CpuDetailActivity without a transition and records a cooldown
 * time. The scan activity finishes in both branches.
 */
package nc.renaelcrepus.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;

public final class CpuScanEndListener extends AnimatorListenerAdapter {
  public final CpuScanActivity activity;

  @Override
  public final void onAnimationEnd(Animator animation) {


    // A stopped activity gets no navigation and is not finished.
    if (!activity.isStarted) {return;}

    if ((activity.scanItems.size())==0) {



      DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
      String string = activity.getString(R.string.cpu_cooler_toolbar_title);
      Checks.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
      param.withTitle(string);
      String string1 = activity.getString(R.string.cpu_result_desc_content);
      CommonHelpers.applyContent(new byte[]{}, new byte[]{}, string1, param, string1);
      param.type = 2;
      DonePageUtils.INSTANCE.launchPreDonePage(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.finish();
    } else {






      Intent intent = new Intent(activity, CpuDetailActivity.class);
      String string = StringDecoder.decode(new byte[]{}, new byte[]{});

      intent.putExtra(string, true);
      activity.startActivity(intent);
      // Both animation ids are none, so the switch to the detail screen is not animated.
      activity.overridePendingTransition(R.anim.none, R.anim.none);
      activity.finish();

      // The cooldown time is recorded only when items were found, not on the done page path.
      CooldownStore.recordTime(System.currentTimeMillis());
    }
  }

  public CpuScanEndListener(CpuScanActivity activity) {
    this.activity=activity;
  }
}
