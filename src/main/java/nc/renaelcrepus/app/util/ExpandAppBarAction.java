package nc.renaelcrepus.app.util;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class ExpandAppBarAction implements OnAccessibilityAction{
  public final AppBarLayout layout;
  public final boolean expanded;

  public ExpandAppBarAction(AppBarLayout.BaseBehavior behavior, AppBarLayout layout, boolean expanded){
    this.layout = layout;
    this.expanded = expanded;
  }

  @Override
  public boolean perform(View view, OnAccessibilityAction.Arguments args){
    layout.setExpanded(expanded);
    return true;
  }
}
