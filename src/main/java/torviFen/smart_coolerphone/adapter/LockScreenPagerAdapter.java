/*
 * Feeds the ViewPager straight from the caller's fragment list: the page count is the list size,
 * and each page is the fragment at that index.
 */
package torviFen.smart_coolerphone.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The lock screen's pages, in the order given.
 */
public class LockScreenPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public LockScreenPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        // The list is stored as given, not copied, so the caller decides the order and number of
        // pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
