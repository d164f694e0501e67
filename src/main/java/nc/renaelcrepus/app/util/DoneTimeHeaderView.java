package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

// The done page's header for a result counted in time (the battery time gained): hours and minutes, then a title.
public final class DoneTimeHeaderView extends RelativeLayout {
    public final TextView hourLabel;
    public final TextView minuteLabel;
    public final TextView titleLabel;

    public DoneTimeHeaderView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_time_header, this, true);
        this.hourLabel = root.findViewById(R.id.hour_label);
        this.minuteLabel = root.findViewById(R.id.minute_label);
        this.titleLabel = root.findViewById(R.id.title_label);
    }

    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

    // The time in milliseconds.
    public final void setTime(long time) {
        long minutes = time / 60000L;
        hourLabel.setText(String.valueOf(minutes / 60L));
        minuteLabel.setText(String.valueOf(minutes % 60L));
    }
}
