/*
 * Shows a staff member's queries in a two-page pager whose tab strip takes its labels from the
 * adapter's page titles. Page 0 holds StaffViewQueryFragment and page 1 holds MyViewQueryFragment.
 * Setting tabposition before the view is created picks the page the screen opens on.
 */
package com.raldevia.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zimba.R;

/**
 * A staff member's queries in two tabs: those received, and those the member sent.
 */
public class StaffQueryFragment extends Fragment {
    /**
     * The tab the screen opens on: 0 for queries received, 1 for my queries.
     */
    public int tabposition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_query, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_query);
        // Pages use the child fragment manager because they are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position except 0 yields MyViewQueryFragment.
                return position == 0 ? new StaffViewQueryFragment() : new MyViewQueryFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Received Query" : "My Query";
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs_query)).setupWithViewPager(viewPager);
        // Runs after setupWithViewPager, so the tab strip selects the matching tab.
        viewPager.setCurrentItem(tabposition);
        return view;
    }
}
