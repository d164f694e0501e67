/*
 * Pager adapter that serves the activity's fragments array by position, so the page count and
 * order follow that array. Passing 1 to the superclass lets only the current page's fragment reach
 * the resumed state.
 */
package com.oh.app.modules.appmanager;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StringDecoder;

public final class FragmentsPagerAdapter extends FragmentPagerAdapter {

    public final AppManagerActivity activity;

    public FragmentsPagerAdapter(FragmentManager fm, AppManagerActivity activity) {
        super(fm, 1);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Position i is looked up as a key, so the keys must run from 0 to size minus 1.
        Object obj = activity.fragments.get(i);

        Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (Fragment) obj;
    }
}
