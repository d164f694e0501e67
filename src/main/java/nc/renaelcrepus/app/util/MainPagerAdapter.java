/*
 * A FragmentPagerAdapter whose pages come straight from the activity's fragments list, read on
 * each call, so the count and items reflect that list's current contents.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oh.app.main.MainActivity;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    public final MainActivity activity;

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The list entry is type-checked before it is cast to Fragment.
        Object obj = this.activity.fragments.get(i);
        Preconditions.checkType(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (Fragment) obj;
    }

    public MainPagerAdapter(FragmentManager fm, MainActivity mainActivity) {
        // Behavior value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page's fragment is resumed.
        super(fm, 1);
        this.activity = mainActivity;
    }
}
