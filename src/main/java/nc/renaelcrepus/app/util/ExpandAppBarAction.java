/*
 * An accessibility command that, whenever performed, sets the given app bar to the expanded or
 * collapsed state fixed at construction, without animation choice, and always reports the action
 * as handled.
 */
package nc.renaelcrepus.app.util;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class ExpandAppBarAction implements AccessibilityViewCommand {
  public final AppBarLayout layout;
  public final boolean expanded;

  public ExpandAppBarAction(AppBarLayout.Behavior behavior, AppBarLayout layout, boolean expanded){
    this.layout = layout;
    this.expanded = expanded;
  }

  @Override
  public boolean perform(View view, AccessibilityViewCommand.CommandArguments args){
    layout.setExpanded(expanded);
    return true;
  }
}
