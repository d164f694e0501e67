/*
 * Shows the stored blocked numbers in a list and offers a bottom popup for adding more. onAttach
 * puts a hidden dim layer into the activity's content, onCreateView wires the list to an adapter
 * over the shared items list, loads it once and registers a content observer, and onDestroy
 * unregisters that observer. updateItems rebuilds items from BlockedCallStore only when the stored
 * entries differ, and both the observer and onCreateView then push the result to the adapter.
 * showPopup builds the popup lazily and fades the dim layer in, and every dismissal fades it out
 * and hides it again.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class BlockListFragment extends Fragment implements BlockItem.Listener {

    /**
     * Full-screen dim layer created in onAttach; it stays in the content view for the fragment's
     * life and only its alpha and visibility change.
     */
    public View dimView;
    /**
     * Built on the first showPopup call and reused afterwards; the click and dismiss handlers read
     * it and expect it to be set.
     */
    public PopupWindow popupWindow;
    public View emptyView;
    public RecyclerView recyclerView;
    /**
     * Same list the adapter is constructed with; updateItems clears and refills it in place, and
     * the refilled list is then passed to adapter.update.
     */
    public final ArrayList<BlockItem> items = new ArrayList<>();
    /**
     * Set by onAttach; most methods stop with an exception instead of going on while it is still
     * null.
     */
    public BaseActivity activity;
    public ItemAdapter<BaseSelectableItem<?>> adapter;
    /**
     * Bound to the thread that creates the fragment; used to delay closing the popup after another
     * activity is started.
     */
    public final Handler handler = new Handler();
    /**
     * Reacts to change notifications from the registration made in onCreateView; the adapter is
     * told only when updateItems reports a change, so a notification with unchanged data costs one
     * comparison.
     */
    public final ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (refreshItemsFor(BlockListFragment.this)) {
                ItemAdapter<BaseSelectableItem<?>> adapter = BlockListFragment.this.adapter;
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.update(BlockListFragment.this.items, false);
            }
        }
    };

    /**
     * Opens the number entry screen, then closes the popup 500 ms later through the handler rather
     * than at once; the activity must be attached.
     */
    public static final void onInputNumbersClick(BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = blockListFragment.activity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseActivity baseActivity = blockListFragment.activity;
        if (baseActivity != null) {
            activity.startActivity(new Intent((Context) baseActivity, (Class<?>) InputNumbersActivity.class));
            blockListFragment.handler.postDelayed(() -> dismissAfterInputNumbers(blockListFragment), 500L);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Same flow as onInputNumbersClick, starting the contacts import screen instead.
     */
    public static final void onContactsImportClick(BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = blockListFragment.activity;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseActivity baseActivity = blockListFragment.activity;
        if (baseActivity != null) {
            activity.startActivity(new Intent((Context) baseActivity, (Class<?>) ContractsImportActivity.class));
            blockListFragment.handler.postDelayed(() -> dismissAfterContactsImport(blockListFragment), 500L);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Closes the popup at once; the dismissal also runs onPopupDismissed through the listener set
     * in showPopup, which fades the dim layer out.
     */
    public static final void onCancelClick(BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = blockListFragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }

    /**
     * Runs from the delayed handler post; the popup exists here because the click came from a view
     * inside it.
     */
    public static final void dismissAfterInputNumbers(BlockListFragment blockListFragment) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = blockListFragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }

    public static final void dismissAfterContactsImport(BlockListFragment blockListFragment) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PopupWindow window = blockListFragment.popupWindow;
        Preconditions.checkNotNull(window);
        window.dismiss();
    }

    /**
     * Dismiss listener: fades the dim layer to transparent over 200 ms and hides it only once the
     * fade ends, leaving it at zero alpha for the next fade in.
     */
    public static final void onPopupDismissed(BlockListFragment blockListFragment) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = blockListFragment.dimView;
        if (view != null) {
            ViewAnimator animation = ViewAnimator.animate(view);
            animation.alpha(0.0f);
            animation.duration(200L);
            animation.withEndAction(() -> hideDimView(blockListFragment));
            animation.start();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * End action of the fade out; the gone state stops the transparent layer from drawing or
     * taking touches over the screen.
     */
    public static final void hideDimView(BlockListFragment blockListFragment) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = blockListFragment.dimView;
        if (view == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setVisibility(8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MmkvStore.Companion mmkvStore = MmkvStore.FACTORY;
        ContentObserver observer = this.contentObserver;
        if (mmkvStore == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(observer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Context context = MmkvStore.appContext;
            Preconditions.checkNotNull(context);
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(observer);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public void onItemDelete(BlockItem blockItem) {
        Preconditions.checkParameterNotNull(blockItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.remove(blockItem);
        ItemAdapter<BaseSelectableItem<?>> adapter = this.adapter;
        if (adapter != null) {
            adapter.update(this.items, true);
            BlockedCallStore.INSTANCE.unblock(ArrayUtils.asList(new String[]{blockItem.number}));
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onItemClick(BlockItem blockItem) {
        Preconditions.checkParameterNotNull(blockItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallBlockHelper callBlockHelper = CallBlockHelper.INSTANCE;
        BaseActivity baseActivity = this.activity;
        if (baseActivity != null) {
            callBlockHelper.placeCall(baseActivity, blockItem.number);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Static bridge that lets the anonymous observer call updateItems.
     */
    public static final boolean refreshItemsFor(BlockListFragment blockListFragment) {
        return blockListFragment.updateItems();
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.activity = (BaseActivity) context;
        BaseActivity baseActivity = this.activity;
        if (baseActivity != null) {
            View view = new View(baseActivity);
            this.dimView = view;
            if (view != null) {
                view.setAlpha(0.0f);
                View view2 = this.dimView;
                if (view2 != null) {
                    view2.setVisibility(8);
                    View view3 = this.dimView;
                    if (view3 != null) {
                        BaseActivity baseActivity2 = this.activity;
                        if (baseActivity2 != null) {
                            view3.setBackgroundColor(ColorCompat.getColor(baseActivity2, R.color.black_60_transparent));
                            BaseActivity baseActivity3 = this.activity;
                            if (baseActivity3 != null) {
                                ViewGroup viewGroup = (ViewGroup) baseActivity3.findViewById(16908290);
                                if (viewGroup != null) {
                                    View view4 = this.dimView;
                                    if (view4 != null) {
                                        viewGroup.addView(view4);
                                        return;
                                    } else {
                                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Builds the popup only on the first call, then shows it with the dim fade in unless it is
     * already showing, so repeated taps do not stack fades or windows.
     */
    public static final void showPopup(BlockListFragment blockListFragment, View view) {
        Preconditions.checkParameterNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (blockListFragment.popupWindow == null) {
            BaseActivity baseActivity = blockListFragment.activity;
            if (baseActivity != null) {
                View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.call_assistant_chose_method_popup_window, (ViewGroup) null);
                PopupWindow popupWindow2 = new PopupWindow(inflate);
                blockListFragment.popupWindow = popupWindow2;
                Preconditions.checkNotNull(popupWindow2);
                // Width -1 and height -2 are the layout-params match-parent and wrap-content
                // values.
                popupWindow2.setWidth(-1);
                PopupWindow popupWindow3 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow3);
                popupWindow3.setHeight(-2);
                PopupWindow popupWindow4 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow4);
                // Focusable, outside-touchable and a transparent background drawable together let
                // a touch outside the popup close it.
                popupWindow4.setFocusable(true);
                PopupWindow popupWindow5 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow5);
                popupWindow5.setOutsideTouchable(true);
                PopupWindow popupWindow6 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow6);
                popupWindow6.setBackgroundDrawable(new ColorDrawable(0));
                PopupWindow popupWindow7 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow7);
                popupWindow7.setAnimationStyle(R.style.CommonPopupWindowStyle);
                PopupWindow popupWindow8 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow8);
                popupWindow8.update();
                PopupWindow popupWindow9 = blockListFragment.popupWindow;
                Preconditions.checkNotNull(popupWindow9);
                // The cancel button, the delayed dismissals and a touch outside all reach this
                // listener, so the dim layer is always faded back.
                popupWindow9.setOnDismissListener(() -> onPopupDismissed(blockListFragment));
                inflate.findViewById(R.id.item_container_1).setOnClickListener(clicked -> onInputNumbersClick(blockListFragment, clicked));
                inflate.findViewById(R.id.item_container_2).setOnClickListener(clicked -> onContactsImportClick(blockListFragment, clicked));
                inflate.findViewById(R.id.cancel_button).setOnClickListener(clicked -> onCancelClick(blockListFragment, clicked));
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        PopupWindow popupWindow10 = blockListFragment.popupWindow;
        Preconditions.checkNotNull(popupWindow10);
        // When the popup is already showing nothing is done, so the dim fade and window are not
        // restarted.
        if (!popupWindow10.isShowing()) {
            View view2 = blockListFragment.dimView;
            if (view2 != null) {
                view2.setVisibility(0);
                View view3 = blockListFragment.dimView;
                if (view3 != null) {
                    ViewAnimator animation = ViewAnimator.animate(view3);
                    animation.alpha(1.0f);
                    animation.duration(300L);
                    animation.start();
                    PopupWindow popupWindow11 = blockListFragment.popupWindow;
                    Preconditions.checkNotNull(popupWindow11);
                    popupWindow11.showAtLocation(view, 81, 0, 0);
                    return;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = layoutInflater.inflate(R.layout.call_assistant_fragment_block_list, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.empty_container);
        Preconditions.checkExpressionValueNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyView = findViewById;
        View findViewById2 = inflate.findViewById(R.id.recycler_view);
        Preconditions.checkExpressionValueNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) findViewById2;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseActivity baseActivity = this.activity;
        if (baseActivity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(baseActivity));
        // The adapter gets the fragment's own items list, so later refills of that list are what
        // it shows.
        ItemAdapter<BaseSelectableItem<?>> itemAdapter = new ItemAdapter<>(this.items, null);
        this.adapter = itemAdapter;
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView3.setAdapter((RecyclerView.Adapter) itemAdapter);
        ItemAdapter<BaseSelectableItem<?>> itemAdapter2 = this.adapter;
        if (itemAdapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The adapter's delegate must exist before enabled is set; otherwise the method stops with
        // an exception.
        if (itemAdapter2.delegate == null) {
            throw null;
        }
        itemAdapter2.enabled = true;
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView4.setHasFixedSize(true);
        // Initial load: with an empty store both lists have size zero, updateItems returns false,
        // the adapter is not updated and the empty view keeps its layout visibility.
        if (updateItems()) {
            ItemAdapter<BaseSelectableItem<?>> itemAdapter3 = this.adapter;
            if (itemAdapter3 != null) {
                itemAdapter3.update(this.items, false);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Registers contentObserver with MmkvStore under two decoded string arguments; onDestroy
        // removes it again.
        MmkvStore.FACTORY.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), this.contentObserver);
        return inflate;
    }

    /**
     * Compares the store's entries with the shown ones pairwise by label and number in order; a
     * size difference or any mismatch triggers a full rebuild. Example: stored [A, B] against
     * shown [A, B] returns false with nothing touched, while stored [B, A] against the same shown
     * list rebuilds two new items. Returns true after a rebuild, with each new item's listener set
     * to this fragment.
     */
    public final boolean updateItems() {
        List<BlackListData.Item> items2 = BlockedCallStore.INSTANCE.getAll();
        // The list is left alone when every stored entry already matches the shown one.
        boolean unchanged = false;
        if (items2.size() == this.items.size()) {
            unchanged = true;
            int count = this.items.size();
            for (int i = 0; i < count; i++) {
                if (!TextUtils.equals(this.items.get(i).label, items2.get(i).label) || !TextUtils.equals(this.items.get(i).number, items2.get(i).number)) {
                    unchanged = false;
                    break;
                }
            }
        }
        if (unchanged) {
            return false;
        }
        // The rebuild replaces all items with new BlockItem objects rather than patching, so item
        // identities change on every refresh.
        this.items.clear();
        for (BlackListData.Item item : items2) {
            BlockItem blockItem = new BlockItem(item.label, item.number);
            blockItem.listener = this;
            this.items.add(blockItem);
        }
        View view = this.emptyView;
        if (view != null) {
            // true ^ isEmpty is true for a non-empty list, giving 8 and hiding the empty view; an
            // empty list gives 0 and shows it.
            view.setVisibility(true ^ this.items.isEmpty() ? 8 : 0);
            return true;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
