/*
 * Accessibility delegate for a RecyclerView that adds scroll actions and collection info to its
 * node and routes actions to the layout manager. The nested ItemDelegate serves child views by
 * forwarding each call to a delegate registered for that view in a weak map, or to the platform
 * default when none is registered. Both classes skip layout-manager work whenever isLayoutFrozen
 * reports true or no layout manager is attached.
 */
package nc.renaelcrepus.app.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {

   public final RecyclerView recyclerView;
   public final ItemDelegate itemDelegate;

   /**
    * A subclass can override getItemDelegate to supply its own item delegate; note that the call
    * runs here, before the field is set.
    */
   public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      // The field is not assigned yet, so a new item delegate is created here.
      ItemDelegate itemDelegate = getItemDelegate();
      if (itemDelegate != null) {
         this.itemDelegate = itemDelegate;
      } else {
         this.itemDelegate = new RecyclerViewAccessibilityDelegate.ItemDelegate(this);
      }

   }

   @Override
   public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
      // The platform fills the base node first. Scroll actions and collection info are added on
      // top only when a layout manager is present and the layout is not frozen.
      platformDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
      if (!isLayoutFrozen() && recyclerView.getLayoutManager() != null) {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         RecyclerView attachedView = layoutManager.Ꮆ;
         RecyclerView.Recycler recycler = attachedView.ㅛ;
         RecyclerView.State state = attachedView.㚏;
         // 8192 is ACTION_SCROLL_BACKWARD, offered when either axis can scroll in the negative
         // direction.
         if (attachedView.canScrollVertically(-1) || layoutManager.Ꮆ.canScrollHorizontally(-1)) {
            info.nodeInfo.addAction(8192);
            info.nodeInfo.setScrollable(true);
         }

         // 4096 is ACTION_SCROLL_FORWARD, offered when either axis can scroll in the positive
         // direction.
         if (layoutManager.Ꮆ.canScrollVertically(1) || layoutManager.Ꮆ.canScrollHorizontally(1)) {
            info.nodeInfo.addAction(4096);
            info.nodeInfo.setScrollable(true);
         }

         info.setCollectionInfo(AccessibilityNodeInfoWrapper.CollectionInfo.obtain(layoutManager.ᰃ(recycler, state), layoutManager.ȓ(recycler, state), layoutManager.䃹(), layoutManager.ᅪ()));
      }

   }

   @Override
   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      platformDelegate.onInitializeAccessibilityEvent(host, event);
      // Only a RecyclerView host lets the layout manager add to the event; other hosts get the
      // platform defaults alone.
      if (host instanceof RecyclerView) {
         RecyclerView rv;
         rv = (RecyclerView)host;
         if (!isLayoutFrozen() && rv.getLayoutManager() != null) {
            rv.getLayoutManager().㽃(event);
         }

      }
   }

   @Override
   public boolean performAccessibilityAction(View host, int action, Bundle args) {
      // Base action handling wins. The layout manager sees the action only when that returns
      // false, and false comes back when the layout is frozen or no manager exists.
      if (super.performAccessibilityAction(host, action, args)) {
         return true;
      } else if (!isLayoutFrozen() && recyclerView.getLayoutManager() != null) {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         RecyclerView.Recycler recycler = layoutManager.Ꮆ.ㅛ;
         return layoutManager.ట(action);
      } else {
         return false;
      }
   }

   public boolean isLayoutFrozen() {
      return recyclerView.㮃();
   }

   ItemDelegate getItemDelegate() {
      return itemDelegate;
   }

   /**
    * Delegate installed on child item views; it consults the owner's state on every call rather
    * than caching it.
    */
   public static class ItemDelegate extends AccessibilityDelegateBase {

      public final RecyclerViewAccessibilityDelegate owner;
      /**
       * Weak keys let a view's entry vanish once the view is no longer referenced elsewhere. A
       * lookup miss falls back to the platform delegate.
       */
      public Map<View,AccessibilityDelegateBase> delegates = new WeakHashMap<>();

      public ItemDelegate(RecyclerViewAccessibilityDelegate recyclerViewDelegate) {
         owner = recyclerViewDelegate;
      }

      @Override
      public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         if (delegate != null) {
            delegate.sendAccessibilityEventUnchecked(host, event);
         } else {
            platformDelegate.sendAccessibilityEventUnchecked(host, event);
         }

      }

      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
         // The layout manager fills item info before any per-view delegate, so that delegate can
         // adjust it. The platform default runs only when no per-view delegate exists, or when the
         // layout is frozen or has no manager.
         if (!owner.isLayoutFrozen() && owner.recyclerView.getLayoutManager() != null) {
            owner.recyclerView.getLayoutManager().ၽ(host, info);
            AccessibilityDelegateBase delegate = delegates.get(host);
            if (delegate != null) {
               delegate.onInitializeAccessibilityNodeInfo(host, info);
               return;
            }
         }

         platformDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
      }

      @Override
      public boolean performAccessibilityAction(View host, int action, Bundle args) {
         // The order is: the per-view delegate if one is registered, else base handling. If
         // neither handles the action, the layout manager's answer is returned.
         if (!owner.isLayoutFrozen() && owner.recyclerView.getLayoutManager() != null) {
            AccessibilityDelegateBase delegate = delegates.get(host);
            if (delegate != null) {
               if (delegate.performAccessibilityAction(host, action, args)) {
                  return true;
               }
            } else if (super.performAccessibilityAction(host, action, args)) {
               return true;
            }

            RecyclerView.LayoutManager layoutManager = owner.recyclerView.getLayoutManager();
            RecyclerView.Recycler recycler = layoutManager.Ꮆ.ㅛ;
            return layoutManager.䃔();
         } else {
            // Without a usable layout manager only base handling applies, even when a per-view
            // delegate is registered.
            return super.performAccessibilityAction(host, action, args);
         }
      }

      @Override
      public void sendAccessibilityEvent(View host, int eventType) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         if (delegate != null) {
            delegate.sendAccessibilityEvent(host, eventType);
         } else {
            platformDelegate.sendAccessibilityEvent(host, eventType);
         }

      }

      @Override
      public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         if (delegate != null) {
            delegate.onInitializeAccessibilityEvent(host, event);
         } else {
            platformDelegate.onInitializeAccessibilityEvent(host, event);
         }

      }

      @Override
      public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         return delegate != null ? delegate.dispatchPopulateAccessibilityEvent(host, event) : platformDelegate.dispatchPopulateAccessibilityEvent(host, event);
      }

      @Override
      public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         if (delegate != null) {
            delegate.onPopulateAccessibilityEvent(host, event);
         } else {
            platformDelegate.onPopulateAccessibilityEvent(host, event);
         }

      }

      @Override
      public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
         // Looked up by the parent host, not by the child.
         AccessibilityDelegateBase delegate = delegates.get(host);
         return delegate != null ? delegate.onRequestSendAccessibilityEvent(host, child, event) : platformDelegate.onRequestSendAccessibilityEvent(host, child, event);
      }

      @Override
      public AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View host) {
         AccessibilityDelegateBase delegate = delegates.get(host);
         // Misses fall back to the base class here, not to platformDelegate as the other
         // forwarders do.
         return delegate != null ? delegate.getAccessibilityNodeProvider(host) : super.getAccessibilityNodeProvider(host);
      }
   }
}
