/*
 * Wraps an inflated home widget layout that holds a title label and a MemCircleView. The
 * constructor inflates the layout into this view and looks up both children. The setters then
 * update the children together: setCircleAlpha fades both to one alpha, and setPercent feeds the
 * circle and writes the same number into the label.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

public final class HomeWidgetProxyView extends ConstraintLayout {

    /**
     * Set once in the constructor; public and non-final, so the setters check it again before each
     * use.
     */
    public TextView titleLabel;

    public MemCircleView circleView;

    public HomeWidgetProxyView(Context context) {
        super(context);
        Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passing this view as the parent with attachToRoot true adds the inflated children
        // directly to this layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.app_widget_home_view_proxy, this, true);
        final View findViewById = view.findViewById(R.id.title_label);
        Checks.checkNotNullValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) findViewById;
        final View findViewById2 = view.findViewById(R.id.circle_view);
        Checks.checkNotNullValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.circleView = (MemCircleView) findViewById2;
    }

    public final void setCircleAlpha(final float alpha) {
        final MemCircleView circleView = this.circleView;
        if (circleView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If Checks.fail returns instead of throwing, throw null still ends the call with a
            // NullPointerException.
            throw null;
        }
        circleView.setAlpha(alpha);
        final TextView titleLabel = this.titleLabel;
        if (titleLabel == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        titleLabel.setAlpha(alpha);
    }

    public final void setPercent(final int per) {
        final MemCircleView circleView = this.circleView;
        if (circleView == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        circleView.setPercent(per);
        final TextView titleLabel = this.titleLabel;
        if (titleLabel == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The label text comes from the percent_value string resource with the percent as its only
        // format argument.
        titleLabel.setText(this.getContext().getString(R.string.percent_value, new Object[] { per }));
    }
}
