/*
 * Backs a fragment pager with two parallel lists: each addFragment call appends a fragment and its
 * title at the same index, so getItem and getPageTitle read the same position from each list.
 */
package adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    private List fragments = new ArrayList();
    private List titles = new ArrayList();

    public FragmentPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    /**
     * Hands out the list object itself, so titles added or removed through it change getCount and
     * the page titles without touching fragments.
     */
    public List getTitles() {
        return this.titles;
    }

    /**
     * The page count comes from titles alone; it equals the fragment count only while both lists
     * grow together through addFragment.
     */
    public int getCount() {
        return this.titles.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }
}
