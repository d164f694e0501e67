/*
 * Header row of an expandable photo list that shows the date of its newest photo and how many of
 * its photos are selected. Photos come in through addItem and are returned as the children.
 * bindViewHolder recomputes the count and the date from them on each bind, so selection changes
 * appear after a rebind. isExpanded always returns true, and setExpanded changes nothing.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class PhotoHeadSection extends BaseSelectableItem
        implements AdapterItem, ExpandableParent {
    /**
     * Kept in insertion order and handed out by getChildren itself, not as a copy.
     */
    public final ArrayList<PhotoItem> items = new ArrayList<>();

    public PhotoHeadSection(Context context, String pkgName) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(pkgName, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Each of the three lookups must find its view, or the constructor fails its check.
     */
    public static final class ViewHolder extends SelectableViewHolder {
        public final TextView countView;
        public final View dividerView;
        public final TextView titleView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.selectedCountTextView);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.countView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.dividerView);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.dividerView = findViewById3;
        }
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public List<PhotoItem> getChildren() {
        return this.items;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int pos, List list) {
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The first adapter row hides its divider; every other row shows it.
        if (pos == 0) {
            ((ViewHolder) holder).dividerView.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
        }
        long selectedCount = 0;
        long allTime = 0;
        // One pass counts the selected photos and finds the largest date; with no photos both stay
        // 0.
        for (PhotoItem photoItem : this.items) {
            if (photoItem.selected) {
                selectedCount++;
            }
            if (photoItem.date > allTime) {
                allTime = photoItem.date;
            }
        }
        // The current year is read before the same calendar is moved to the newest photo's time.
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // date is treated as seconds and scaled to milliseconds; an empty section falls back to
        // the epoch.
        long time = allTime * 1000;
        now.setTimeInMillis(time);
        TextView textView = ((ViewHolder) holder).titleView;
        StringBuilder sb = new StringBuilder();
        // The year is shown only for photos from earlier years.
        if (now.get(Calendar.YEAR) < thisYear) {
            sb.append(now.get(Calendar.YEAR)).append('年');
        }
        // Calendar months are 0-based, so 1 is added.
        sb.append(now.get(Calendar.MONTH) + 1).append('月');
        sb.append(now.get(Calendar.DAY_OF_MONTH)).append('日');
        textView.setText(sb.toString());
        // With 3 of 12 photos selected this gives "3/12", and the span colors the first
        // String.valueOf(3).length() = 1 character.
        String result = selectedCount + "/" + this.items.size();

        SpannableString countText = new SpannableString(result);

        ArrayUtils.setSpanColor(countText, R.color.primary_green, 0, String.valueOf(selectedCount).length());
        ((ViewHolder) holder).countView.setText(countText);
    }

    /**
     * Equal only to itself, while every instance shares the class hash, which stays consistent
     * with equals.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return PhotoHeadSection.class.hashCode();
    }

    /**
     * Appends without checking for duplicates.
     */
    public final void addItem(PhotoItem item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.items.add(item);
    }
}
