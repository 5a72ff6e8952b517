/*
 * Supplies ViewPager2 with fragments kept in two parallel lists. addFragment appends a fragment
 * and its title together, so titles.get(i) labels page i. createFragment hands back the stored
 * instance rather than building a new one, and this class sends no change notification when pages
 * are added.
 */
package app.timer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
