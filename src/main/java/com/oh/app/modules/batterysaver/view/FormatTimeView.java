/*
 * Shows a duration given in minutes as separate hour and minute labels, inflated from a layout
 * into this view; setMinute stores the value and splits it, and getMinute returns the stored
 * minutes.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {

    public View rootView;
    public int minute;

    public FormatTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With attachToRoot true, inflate returns this view, so rootView is the layout itself and
        // later lookups search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view,
                this, true);
        Preconditions.checkNotNull(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = view;
    }

    public final void setMinute(int minute) {
        this.minute = minute;

        // For example, 135 gives hour 2 and min 15. Hours are not wrapped at 24, so 1500 gives 25.
        // Negative input truncates toward zero, so -75 gives hour -1 and min -15.
        int min = minute % 60;
        int hour = minute / 60;

        TextView hourLabel = rootView.findViewById(R.id.hour_label);
        // Values above 9 are shown as plain digits; 9 and below, negatives included, go through
        // the format pattern.
        hourLabel.setText(hour > 9 ? String.valueOf(hour) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(hour)));
        TextView minuteLabel = rootView.findViewById(R.id.minute_label);
        minuteLabel.setText(min > 9 ? String.valueOf(min) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(min)));
    }

    public final int getMinute() {
        return minute;
    }
}
