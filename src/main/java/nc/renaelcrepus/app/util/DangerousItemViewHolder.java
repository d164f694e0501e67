/*
 * Looks up the privacy row's views once, when the holder is made. Binding code can then set the
 * icon, title, subtitle, action button and warning image without searching the view tree again.
 */
package nc.renaelcrepus.app.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oh.app.R;

// View holder of the privacy row of the antivirus result (DangerousItemModel, layout item_antivirus_dangerous).
public final class DangerousItemViewHolder extends BaseViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView detailView;
    public final Button actionView;
    public final View warningView;

    public DangerousItemViewHolder(View view, ItemAdapter adapter) {
        super(view, adapter, false);
        iconView = view.findViewById(R.id.icon_image_view);
        titleView = view.findViewById(R.id.title_text_view);
        detailView = view.findViewById(R.id.subtitle_text_view);
        actionView = view.findViewById(R.id.action_button);
        // warningView is typed as a plain View, so setting an image on it would need a cast.
        warningView = view.findViewById(R.id.danger_image_view);
    }
}
