package nc.renaelcrepus.app.util;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class RemoveThreatCallback extends LambdaBase implements ValueTransform<BaseSelectableAdapter<?>, UnitValue> {
   public final Action<UnitValue> continuation;
   public final AntiVirusDetailActivity activity;

   @Override
   public UnitValue apply(BaseSelectableAdapter<?> adapter) {
      RuntimeChecks.checkParameterNotNull(adapter, StringCodec.decode(new byte[]{}, new byte[]{}));

      activity.adapters.remove(adapter);
      AntiVirusDetailActivity.onItemRemoved(activity, adapter);
      continuation.invoke();
      return UnitValue.INSTANCE;
   }


   public RemoveThreatCallback(AntiVirusDetailActivity activity, Action<UnitValue> continuation) {
      super(1);
      this.activity = activity;
      this.continuation = continuation;
   }
}
