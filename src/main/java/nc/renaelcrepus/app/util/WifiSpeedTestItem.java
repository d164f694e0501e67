/*
 * Recycler list item that shows a speed line built from the network name, with a button that opens
 * the speed test screen. onCreateViewHolder builds a ViewHolder that looks up the label and button
 * once. bindViewHolder fills in the text and wires the click each time a row is bound.
 */
package nc.renaelcrepus.app.util;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import java.util.List;

/**
 * A list item that shows the connectivity speed and opens the speed test.
 */
public final class WifiSpeedTestItem extends BaseListItem {

  public final String networkName;

  public WifiSpeedTestItem(String networkName) {
    NullChecks.checkNotNull(networkName, StringDecoder.decode(new byte[]{}, new byte[]{}));

    this.networkName = networkName;
  }

  /**
   * Equal only to itself, even when another item carries the same network name.
   */
  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.item_wifi_security_network_speed;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
    NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
    NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

    return new ViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int index,
      List payloads) {
    ViewHolder vh = (ViewHolder) viewHolder;
    NullChecks.checkNotNull(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));

    // The string resource serves as a format pattern, with networkName as its only argument.
    String text = String.format(ArrayUtils.getString(R.string.wifi_security_wifi_network_speed), networkName);
    NullChecks.checkNotNullValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
    vh.speedLabel.setText(text);
    // The click listener is set again on every bind. It captures the holder, not this item.
    vh.testButton.setOnClickListener(v -> onTestButtonClick(vh, v));
  }

  public static final void onTestButtonClick(ViewHolder vh, View view) {
    NullChecks.checkNotNull(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));

    // Uses the button's context to start the activity, then records an analytics event.
    vh.testButton.getContext().startActivity(new Intent(vh.testButton.getContext(), WifiSecurityTestSpeedActivity.class));
    Analytics.track(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  public static final class ViewHolder extends BaseViewHolder {
    public final TextView speedLabel;
    public final Button testButton;

    public ViewHolder(View view, ItemAdapter<?> adapter) {
      super(view, adapter, true);
      NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

      // Both views are found and cast once here rather than on every bind.
      View findViewById = view.findViewById(R.id.network_speed_label);
      NullChecks.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

      speedLabel = (TextView) findViewById;

      View findViewById2 = view.findViewById(R.id.test_speed_button);
      NullChecks.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));

      testButton = (Button) findViewById2;
    }
  }
}
