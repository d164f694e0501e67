package com.oh.app.modules.appmanager;

import androidx.fragment.app.FragmentManager;

import nc.cleaner.app.util.BaseFragment;
import nc.cleaner.app.util.BasePagerAdapter;
import nc.renaelcrepus.app.util.Preconditions;
import nc.cleaner.app.util.StringDecoder;

public final class FragmentsPagerAdapter extends BasePagerAdapter {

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
    public BaseFragment getItem(int i) {
        Object obj = activity.fragments.get(i);

        Preconditions.checkNotNull(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) obj;
    }
}
