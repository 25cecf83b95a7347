/*
 * Feeds a fragment pager from a list of WayBillParams: each entry supplies both the page fragment
 * and its tab title. getItemByTag looks up an entry by that same title string.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gallarix.platform.mvp.model.entity.WayBillParams;

import java.util.List;

public class WaybillFragmentAdapter extends FragmentPagerAdapter {

    private List<WayBillParams> fragmentList;

    public WaybillFragmentAdapter(List<WayBillParams> fragmentList, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    /**
     * Scans the list in order and returns the first entry whose title equals the tag. It returns
     * null when the list or tag is null, or when nothing matches.
     */
    public WayBillParams getItemByTag(String tag) {
        if (fragmentList == null || tag == null)
            return null;
        for (WayBillParams fragment : fragmentList) {
            if (tag.equals(fragment.getTitle()))
                return fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem or getPageTitle with
        // it.
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position).getWaybillFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }

}
