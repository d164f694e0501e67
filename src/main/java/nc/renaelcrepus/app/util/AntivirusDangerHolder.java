/*
 * Looks up the row's five views once, when the holder is created, so the binding code can set the
 * icon, both texts, the action button and the danger marker without calling findViewById again.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;

// View holder of an AntivirusDangerItem row (layout item_antivirus_dangerous).
public final class AntivirusDangerHolder extends BaseViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button actionView;
    public final View dangerView;

    public AntivirusDangerHolder(View view, ItemAdapter adapter) {
        super(view, adapter, false);
        iconView = view.findViewById(R.id.icon_image_view);
        titleView = view.findViewById(R.id.title_text_view);
        subtitleView = view.findViewById(R.id.subtitle_text_view);
        actionView = view.findViewById(R.id.action_button);
        dangerView = view.findViewById(R.id.danger_image_view);
    }
}
