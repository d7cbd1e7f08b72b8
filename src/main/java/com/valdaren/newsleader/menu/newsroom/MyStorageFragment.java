/*
 * Hosts the storage section as tabs: a ViewPager whose pages come from the child menu list, linked
 * to a TabLayout. setViewPagerAdapter builds the pager adapter on the child fragment manager,
 * tracks the selected page, and reports the current page once after layout. The adapter turns each
 * menu entry's link value into a MyStorageChild with a numbered storage_tab argument, or an empty
 * Fragment when the value is unknown or the entry can't be read. move3depth selects the tab whose
 * menu ID matches, deferred until the view is attached, and onViewpagerSelect registers this
 * fragment with the app's mover after a short delay.
 */
package com.valdaren.newsleader.menu.newsroom;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyStorageFragment extends LayoutChildFragment {
    // 선택 변화 감지용
    private int mSelectPosition;

    // Fragment 생성용 기본 생성자
    public MyStorageFragment() {

    }

    /**
     * Stores the shared pager, scroll listeners and tab layouts in inherited fields; none of them
     * go into arguments, so an instance created through the no-argument constructor starts without
     * them.
     */
    public MyStorageFragment(ViewPager rootViewPager, OnHeaderScrollListener onMainHeaderScrollListener, OnHeaderScrollListener onListViewScrollListener, List<WeakReference<TabLayout>> childTabLayoutList) {
        this.mRootViewPager = rootViewPager;
        this.onMainHeaderScrollListener = onMainHeaderScrollListener;
        this.onListViewScrollListener = onListViewScrollListener;
        this.childTabLayoutList = childTabLayoutList;
    }

    @Override
    protected void setViewPagerAdapter() {
        FragmentManager fragmentManager = null;
        // getChildFragmentManager can throw when the fragment is not attached; the error is logged
        // and the adapter stays null, so the pager is given no adapter.
        try {
            fragmentManager = getChildFragmentManager();
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }
        if (fragmentManager == null) {
            Util.LogE("getChildFragmentManager() == null");
            mCustomPagerAdapter = null;
        } else {
            mCustomPagerAdapter = new CustomPagerAdapter(fragmentManager);
            mCustomPagerAdapter.setTag("Storage~Adapter");
        }

        // Cleared first so repeated calls do not stack page listeners.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);


        mViewPager.setAdapter(mCustomPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // Posted so it runs after the pager lays out; ViewPager does not call onPageSelected for
        // the page shown initially, so this seeds mSelectPosition.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPagerPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void onViewpagerSelect() {
        super.onViewpagerSelect();
        if (app != null) {
            // Registration happens 200 ms after selection, only when app is set.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    app.mover().setMyStorageFragmentWeakReference(MyStorageFragment.this);
                }
            }, 200);
        }
    }

    @Override
    public void move3depth(Context context, String menuId) {
        Util.Log("MenuMover >>> MyStorageFragment >>> move2depth " + menuId);
        // Acts only when the caller passes the same application context object; the loop does not
        // stop at a match, so each entry whose ID matches queues its own tab selection.
        if (context == mContext.getApplicationContext()) {
            for (int i = 0; i < mTabChildMenu.getMENU().size(); i++) {
                if (menuId.equals(mTabChildMenu.getMENU().get(i).getID())) {
                    Util.Log("menuId.equals(childMenu.getID())");
                    final int index = i;
                    // 뷰가 붙은 뒤에 해당 탭 선택
                    addRequireAttachViewTask(new Runnable() {
                        @Override
                        public void run() {
                            Util.selectTab(mTabLayout, index);
                        }
                    });
                }
            }
        }
    }

    // ViewPager 상황 열람용
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Util.Log("MyStorageFragment >>> onPageSelected: " + position);
            mSelectPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public class CustomPagerAdapter extends CustomFragmentStatePagerAdapter {

        public CustomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            String name = "";
            String linkValue = "";
            try {
                // An unreadable entry, such as an out-of-range position, yields a blank Fragment
                // instead of throwing from the adapter.
                name = mTabChildMenu.getMENU().get(position).getNAME();
                linkValue = mTabChildMenu.getMENU().get(position).getLINK_VALUE();
            } catch (Exception e) {
                Util.LogE(e.getMessage());
                return new Fragment();
            }
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // linkValue 값에 따라 다르게 적용
            Util.Log("보관함 >>> linkValue: " + linkValue);
            // Each known link value maps to a MyStorageChild sharing the list scroll listener and
            // pager, with storage_tab 111 to 116 in the order listed; an unknown value leaves
            // fragment null.
            if ("room_saved_news".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 111);
            } else if ("room_saved_wwch".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 112);
            } else if ("room_saved_pto".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 113);
            } else if ("room_saved_vod".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 114);
            } else if ("room_saved_grph".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 115);
            } else if ("room_saved_pp".equals(linkValue)) {
                fragment = new MyStorageChild(onListViewScrollListener, mViewPager);
                bundle.putInt("storage_tab", 116);
            }

            // Every page gets the host's menu value, a breadcrumb-style name built from the
            // section label and the entry name, and a fixed seq value.
            bundle.putInt("act_menu", mActMenu);
            bundle.putString("tap_name", "보관함" + " > " + name);
            bundle.putString("seq", "NONE");
            if (fragment != null) {
                fragment.setArguments(bundle);
                return fragment;
            } else {
                return new Fragment();
            }

        }

        @Override
        public int getCount() {
            // Must agree with the list read in getItem and getPageTitle, since both index it by
            // position.
            return mTabChildMenu.getMENU().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabChildMenu.getMENU().get(position).getNAME();
        }

        public String getLabelType(int position) {
            // Returns an empty label for every position.
            return "";
        }
    }
}
