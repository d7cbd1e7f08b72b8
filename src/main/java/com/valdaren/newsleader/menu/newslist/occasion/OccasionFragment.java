/*
 * Shows one tab menu as swipeable pages, each page a NewsListFragment built from the matching
 * entry of the inherited mTabMenu list. The adapter reads the page count, titles and page
 * arguments straight from that list, so mTabMenu must be non-null by the time the pager asks for
 * its count.
 */
package com.valdaren.newsleader.menu.newslist.occasion;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

/**
 * 시사 메뉴 프래그먼트
 */
public class OccasionFragment extends LayoutParentFragment {

    CustomPagerAdapter mCustomPagerAdapter;

    public OccasionFragment() {
    }

    /**
     * Stores the header scroll listener in the inherited field. The no-argument constructor leaves
     * that field unset.
     */
    public OccasionFragment(BaseFragment.OnHeaderScrollListener onHeaderScrollListener) {
        super();
        this.onHeaderScrollListener = onHeaderScrollListener;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mTabLayout.setTabMode(1);
    }

    @Override
    protected void setViewPagerAdapter() {
        // The child fragment manager makes the page fragments belong to this fragment, not to the
        // activity.
        mCustomPagerAdapter = new CustomPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mCustomPagerAdapter);
    }

    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The state pager adapter can drop off-screen pages and call this again later. Each call
         * therefore builds a new fragment whose arguments carry what it needs: depth 2, the
         * current act menu, the page index, and the link value and name of that tab's menu entry.
         */
        @Override
        public Fragment getItem(int position) {
            // 현재 탭 데이터를 갖는 뉴스리스트프래그먼트

            NewsListFragment newsListFragment = new NewsListFragment(onParentListViewScrollListener, null);

            Bundle bundle = new Bundle();
            bundle.putInt("force_depth", 2);
            bundle.putInt("act_menu", mActMenu);
            bundle.putInt("itemPosition", position);

            bundle.putString("url", mTabMenu.getMENU().get(position).getLINK_VALUE());
            bundle.putString("tap_name", mTabMenu.getMENU().get(position).getNAME());

            newsListFragment.setArguments(bundle);

            return newsListFragment;
        }

        @Override
        public int getCount() {
            // The count is read live on every call, so a change in the menu list's size needs
            // notifyDataSetChanged on this adapter.
            return mTabMenu.getMENU().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabMenu.getMENU().get(position).getNAME();
        }
    }
}
