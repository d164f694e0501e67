/*
 * A header row in a RecyclerView for a group of battery advice items that can be expanded, with a
 * title, an expand arrow and a three-state checkbox that sums up the children's checked flags.
 * onBindViewHolder counts the checked children to pick the checkbox state and sets both click
 * handlers each time the row is bound. A checkbox click sets every child's flag at once and then
 * calls listener so the owner can refresh. An expand click calls the holder's toggleSelection and
 * then redraws the arrow and bottom line from expanded. Children are added after construction
 * through addChild, and getChildren returns the same list the header keeps.
 */
package nc.renaelcrepus.app.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class BatterySaverHeader extends BaseSelectableItem implements ExpandableParent {

  public final Context context;
  public final String title;
  public final Function0<Unit> listener;
  public final List<BatteryAdviceItem> items;

  public boolean expanded;
  public boolean selectable;

  /**
   * The holder toggles first, and the arrow and line are then chosen from the header's current
   * expanded flag. The bottom line is visible only when the header is selectable and collapsed.
   */
  public static final void onExpandClick(ViewHolder holder, BatterySaverHeader adapter, View v) {
    holder.toggleSelection();
    if (adapter.expanded) {
      holder.arrowView.setImageResource(R.drawable.svg_arrow_up);
    } else {
      holder.arrowView.setImageResource(R.drawable.svg_arrow_down);
    }

    holder.bottomLine.setVisibility((
        adapter.selectable&&!adapter.expanded)?View.VISIBLE:View.INVISIBLE);
  }

  public static final void onCheckboxClick(ViewHolder holder, BatterySaverHeader adapter, View v) {
    // state 0 means every child is checked; any other state checks them all
    boolean checked = holder.threeStateView.getState()!=0;

    // If every child was checked (state 0), this unchecks them all; from the none or partly
    // checked states it checks them all. threeStateView is not updated here; the new state shows
    // when the row is bound again.
    for (BatteryAdviceItem item : adapter.items) {item.checked=checked;}
    adapter.listener.invoke();
  }

  @Override
  public final void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
    ViewHolder holder = (ViewHolder) viewHolder;

    holder.titleView.setText(title);

    if (expanded) {
      holder.arrowView.setImageResource(R.drawable.svg_arrow_up);
    } else {
      holder.arrowView.setImageResource(R.drawable.svg_arrow_down);
    }

    int checkedCount = 0;
    for (BatteryAdviceItem item : items) {
      if (item.checked) {
        checkedCount++;
      }
    }
    // 0: all checked, 1: none checked, 2: partly checked
    int checkboxState;
    // Empty children give checkedCount 0, so the state is 1 (none checked) even though 0 also
    // equals size, because this branch is tested first. With 3 children: 0 checked gives 1, 3 give
    // 0, and 1 gives 2.
    if (checkedCount==0) {
      checkboxState = 1;
    } else if (checkedCount==items.size()) {
      checkboxState = 0;
    } else {
      checkboxState = 2;
    }
    holder.threeStateView.setState(checkboxState);

    // The lambdas capture this header and this holder and replace any earlier listeners, so a
    // recycled view always acts on the header bound last.
    holder.checkboxContainer.setOnClickListener(v -> onCheckboxClick(holder, this, v));
    holder.itemView.setOnClickListener(v -> onExpandClick(holder, this, v));
    // Binding always hides the line; only onExpandClick can make it visible.
    holder.bottomLine.setVisibility(View.INVISIBLE);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
    return new ViewHolder(view, adapter);
  }

  public final class ViewHolder extends SelectableViewHolder {
     public final TextView titleView;
     public final AppCompatImageView arrowView;
     public final FrameLayout checkboxContainer;
     public final ThreeStateView threeStateView;
     public final View bottomLine;

    public ViewHolder(View view, ItemAdapter<?> adapter) {
      super(view, adapter);

      View v1 = view.findViewById(R.id.type_title);

      titleView = (TextView) v1;
      View v2 = view.findViewById(R.id.arrow_image_view);

      arrowView = (AppCompatImageView) v2;
      View v3 = view.findViewById(R.id.checkbox_container);

      checkboxContainer = (FrameLayout) v3;
      View v4 = view.findViewById(R.id.three_state_view);

         threeStateView = (ThreeStateView) v4;
      View v5 = view.findViewById(R.id.bottom_line);

             bottomLine = v5;
    }
  }

  /**
   * Equality is by identity, so two headers with the same title and children are still different
   * objects for equals.
   */
  @Override
  public final boolean equals(Object other) {
    return this==other;
  }

  @Override
  public final int hashCode() {
    // The hash mixes context, title, expanded, the children list and listener with multiplier 31,
    // so it changes when expanded or the children change.
    int result = context.hashCode()*31;
    result = Hashing.combine(title, result, 31);
    result = (Boolean.hashCode(expanded)+result)*31;
    result = (items.hashCode()+result)*31;
    return result+listener.hashCode();
  }

  @Override
  public final boolean isExpanded() {
    return expanded;
  }

  @Override
  public final void setExpanded(boolean expanded) {
    this.expanded=expanded;
  }

  @Override
  public final List<BatteryAdviceItem> getChildren() {
    return items;
  }

  @Override
  public final int getChildCount() {
    return items.size();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.item_battery_saver_header;
  }

  /**
   * Returns the packageName of each checked child in list order, or an empty list when none is
   * checked.
   */
  public final ArrayList<String> getSelectedTitles() {
    ArrayList<String> result = new ArrayList();
    for (BatteryAdviceItem item : items) {if (item.checked) {result.add(item.packageName);}}

    return result;
  }

  public final void addChild(BatteryAdviceItem item) {

    items.add(item);
  }

  /**
   * The children start as an empty list, and expanded and selectable start false.
   */
  public BatterySaverHeader(Context context, String title, Function0<Unit> listener) {
    this.context=context;
    this.title=title;
    this.listener=listener;
    items=new ArrayList();
  }
}
