/*
 * A ViewPager adapter that creates pages through getItem and stores each live Fragment at its
 * position in mFragments. ViewPager calls instantiateItem and destroyItem, which gather adds and
 * removes into one shared transaction, then finishUpdate commits it right away. setPrimaryItem
 * moves the menu and user-visible hints from the old page to the new one. Because getItemPosition
 * is always POSITION_NONE, a data change destroys every page, which nulls its slot, and getItem
 * builds it again.
 */
package com.valdaren.newsleader.custom;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.valdaren.newsleader.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager adapter that keeps its live pages by position, so callers can reach them with
 * getFragment / getFragments. No page state is kept. After notifyDataSetChanged every page is
 * built again (POSITION_NONE).
 */
public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    /**
     * Index equals pager position; slots for pages that are not live hold null.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private Fragment mCurrentPrimaryItem = null;
    private String mTag = "CustomFragmentStatePagerAdapter";

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * null when the page at position is not live, or position is out of range (e.g. -1).
     */
    public Fragment getFragment(int position) {
        if (position < 0 || position >= mFragments.size())
            return null;
        return mFragments.get(position);
    }

    /**
     * The live list, indexed by position; pages not instantiated are null.
     */
    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page that is still live is returned as-is; its add happened in an earlier transaction.
        Fragment fragment = getFragment(position);
        if (fragment != null)
            return fragment;

        // Without startUpdate (LayoutParentFragment.onPageSelected) the add stays pending until the next finishUpdate.
        if (mCurTransaction == null)
            mCurTransaction = mFragmentManager.beginTransaction();

        fragment = getItem(position);
        Util.Log(mTag + " instantiateItem: " + position);

        // Pads with nulls up to the position; for example, size 1 and position 3 add three nulls,
        // giving size 4.
        while (mFragments.size() <= position)
            mFragments.add(null);
        // The page stays hidden from the menu and the visibility hint until setPrimaryItem picks
        // it.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        // The fragment is added into the pager's container by id, so the container needs an id.
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null)
            mCurTransaction = mFragmentManager.beginTransaction();

        // The slot is found by identity search rather than by the given position.
        int index = mFragments.indexOf(fragment);
        if (index >= 0)
            mFragments.set(index, null);
        // Cleared so a later setPrimaryItem doesn't change hints on a removed fragment.
        if (fragment == mCurrentPrimaryItem)
            mCurrentPrimaryItem = null;

        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The object may be null, in which case the old page is hidden and no page becomes
        // primary.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitNow creates the fragments' views before ViewPager calls isViewFromObject;
            // allowing state loss avoids the exception after onSaveInstanceState.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by view identity; before the commit, getView() is null, so this returns false.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
