/*
 * Callback that takes a selected item and removes it from the antivirus detail activity's items
 * list. It then updates the activity's count, runs the stored continuation and returns Unit.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class RemoveThreatCallback extends LambdaBase implements ValueTransform<BaseSelectableItem<?>, Unit> {
   public final Action<Unit> continuation;
   public final AntiVirusDetailActivity activity;

   @Override
   public Unit apply(BaseSelectableItem<?> adapter) {
      RuntimeChecks.checkParameterNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

      // Removal comes first, so updateCount and the continuation both run after the item has left
      // the list.
      activity.items.remove(adapter);
      AntiVirusDetailActivity.updateCount(activity, adapter);
      continuation.invoke();
      return Unit.INSTANCE;
   }


   public RemoveThreatCallback(AntiVirusDetailActivity activity, Action<Unit> continuation) {
      super(1);
      this.activity = activity;
      this.continuation = continuation;
   }
}
