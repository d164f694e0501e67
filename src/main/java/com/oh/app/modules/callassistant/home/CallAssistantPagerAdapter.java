/*
 * Supplies the home screen's pages straight from the activity's fragments array. The count is the
 * array's size, and each position maps to the fragment stored at that key.
 */
package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nc.renaelcrepus.app.util.Checks;
import nc.renaelcrepus.app.util.StringDecoder;

public final class CallAssistantPagerAdapter extends FragmentPagerAdapter {
   public final CallAssistantActivity activity;

   @Override
   public int getCount() {
      return this.activity.fragments.size();
   }

   @Override
   public androidx.fragment.app.Fragment getItem(int position) {
      Object item = this.activity.fragments.get(position);
      Checks.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return (androidx.fragment.app.Fragment)item;
   }

   public CallAssistantPagerAdapter(FragmentManager fm, CallAssistantActivity activity) {
      // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
      // resumed.
      super(fm, 1);
      this.activity = activity;
   }
}
