/*
 * Shows a three-tab character screen whose tab titles come from the serialized menu group passed
 * in the fragment arguments, and opens the registration flow from a "new" button. onCreate reads
 * the arguments, and onCreateView runs initView. initView builds the adapter, wires the ViewPager
 * to the TabLayout, styles each tab, and registers the fragment through app.mover(). Tab and page
 * callbacks keep the static mViewPageIndex, the tab styling and the activity's top and search
 * buttons in step. Scroll events from the child lists move the tab bar and are relayed to the
 * static mOnHeaderScrollListener, and move2depth jumps to the tab whose menu ID matches a page ID.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FixedSpeedScrollViewPager;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

public class CharacterFragment extends BaseFragment {

    /**
     * Static, so each newInstance call replaces the listener for every instance; initView and the
     * callbacks call it with no null check, so newInstance must have set it before the view is
     * built.
     */
    static OnHeaderScrollListener mOnHeaderScrollListener;
    /**
     * Public static page index, reset to 0 in initView and updated on swipe, on tab selection and
     * in move2depth.
     */
    public static int mViewPageIndex = 0;
    private Context mContext = null;
    protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu mTabMenuData;
    private String mBeginningPageID = "";

    private ViewPager mViewPager;
    private CustomPagerAdapter mCustomPagerAdapter;
    private RelativeLayout mLlTabs;
    private TabLayout tabLayout;

    private ImageView mIvNewTag = null;

    /**
     * The listener goes into the static field, not into the fragment; the caller still has to put
     * the "data" argument on the returned fragment before it is created.
     */
    public static CharacterFragment newInstance(OnHeaderScrollListener listener) {
        CharacterFragment frag = new CharacterFragment();
        mOnHeaderScrollListener = listener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for shared data, colors and the input method
        // service.
        mContext = getActivity();

        if (getArguments() != null) {
            // The menu group must hold at least three MENU entries, because CustomPagerAdapter
            // reads indices 0 to 2.
            mTabMenuData = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu) getArguments().getSerializable("data");
            mBeginningPageID = getArguments().getString("beginning_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_depth_2_child_character, container, false);

        initView(v);
        app.mover().setCharacterFragmentWeakReference(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty saved registration string shows the new tag; mIvNewTag is already set by
        // initView, which runs in onCreateView before onResume.
        if (mContext!=null) {
            String regString = SharedData.getChar_JEBO_RegStringValue(mContext, "CHAR_REGISTER_SAVED_JSON");
            if (!regString.equals("")) {
                mIvNewTag.setVisibility(View.VISIBLE);
            } else {
                mIvNewTag.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {

        ((BaseFragmentActivity) getActivity()).setUseTopButton(true);
        ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
        ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
        ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);

        // The adapter is created before the pager and tabs are wired, so setupWithViewPager can
        // read its titles.
        mCustomPagerAdapter = new CustomPagerAdapter(getChildFragmentManager(), mTabMenuData);

        mViewPager = (FixedSpeedScrollViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // With exactly three pages, a limit of 3 keeps all of them alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(mSimpleOnPageChangeListener);
        tabLayout = view.findViewById(R.id.tabs);

        mLlTabs = view.findViewById(R.id.rl_tabs);

        // Creates one tab per adapter page, titled by getPageTitle; the loop below swaps each
        // tab's label for a FontTextView.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab ct = tabLayout.getTabAt(i);
            if (ct != null) {

                FontTextView textView = new FontTextView(mContext);

                // Below API 23 only the overload that takes a Context is available.
                if (Build.VERSION.SDK_INT < 23) {
                    textView.setTextAppearance(mContext, R.style.LNB2TabTextAppearance);
                } else {
                    textView.setTextAppearance(R.style.LNB2TabTextAppearance);
                }

                ct.setCustomView(textView);
                // The layout params are read after setCustomView, which attaches the view to the
                // tab and gives it params.
                textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setText(ct.getText());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                // Tab 0 is styled here by hand: it is already selected when the listener is added,
                // so onTabSelected does not run for it.
                if (i == 0) {
                    textView.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
                    textView.setFontType(mContext, Typeface.BOLD);
                } else {
                    textView.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
                    textView.setFontType(mContext, Typeface.NORMAL);
                }
            }
        }

        // Starts with the tab bar at the top and tells the outer header that the offset is zero.
        mLlTabs.setY(0);
        mOnHeaderScrollListener.onScrollY(0, 0);

        mViewPageIndex = 0;
        mViewPager.setCurrentItem(0);

        // If a saved registration draft exists, a dialog appears: the positive button opens
        // CharacterRegisterActivity with the draft kept, and any other button clears the draft and
        // opens CharacterRegisterInfoActivity. With no draft, the button goes straight to
        // CharacterRegisterInfoActivity.
        TextView btnNew = view.findViewById(R.id.tv_new_btn);
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String regString = SharedData.getChar_JEBO_RegStringValue(mContext, "CHAR_REGISTER_SAVED_JSON");
                if (!regString.equals("")) {

                    CustomAlertDialog.showTwoListener_CanCancel(mContext, getString(R.string.ppsrch_reg_alert_title1),
                            getString(R.string.ppsrch_reg_alert_msg1),
                            getString(R.string.ppsrch_reg_alert_btn_del),
                            getString(R.string.ppsrch_reg_alert_btn_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = new Intent(mContext, CharacterRegisterActivity.class);
                                        startActivity(intent);
                                        mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

                                    } else {
                                        SharedData.clearChar_JEBO_RegValue(mContext, "CHAR_REGISTER_SAVED_JSON");

                                        Intent intent = new Intent(mContext, CharacterRegisterInfoActivity.class);
                                        startActivity(intent);
                                        mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                    }
                                }
                            });

                } else {
                    Intent intent = new Intent(mContext, CharacterRegisterInfoActivity.class);
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            }
        });

        // Assigned last; onResume relies on this view being set.
        mIvNewTag = view.findViewById(R.id.iv_new_tag);
    }

    /**
     * Serves three fixed pages, titled by the first three menu entries, so getCount is always 3.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        private CharSequence[] TabTitle;

        public CustomPagerAdapter(FragmentManager fm, MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu tabMenu) {
            super(fm);
            // Throws IndexOutOfBoundsException if the menu group has fewer than three entries.
            TabTitle = new CharSequence[]{tabMenu.getMENU().get(0).getNAME(),
                    tabMenu.getMENU().get(1).getNAME(),
                    tabMenu.getMENU().get(2).getNAME()};
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Pages 0 and 1 are list fragments that differ only in search type and favorite-type
            // name, and both report scrolling through onListViewScrollListener. Page 2 is the
            // premium fragment, and other positions return null, which getCount never allows.
            switch (position) {
                case 0:
                    fragment = CharacterChildFragment.newInstance(CharacterSearchResultActivity.SEARCH_STYPE.SOUTH, CharacterChildFragment.PeopleFavType.KR.name(), onListViewScrollListener);
                    break;
                case 1:
                    fragment = CharacterChildFragment.newInstance(CharacterSearchResultActivity.SEARCH_STYPE.NORTH, CharacterChildFragment.PeopleFavType.NK.name(), onListViewScrollListener);
                    break;
                case 2:
                    fragment = CharacterChildPremiumFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TabTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabTitle[position];
        }


    }

    ViewPager.SimpleOnPageChangeListener mSimpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            // A swipe updates the shared index and hides the soft keyboard using the pager's
            // window token.
            mViewPageIndex = position;
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
        }
    };

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selecting a tab drives the pager, restyles the tab as selected and puts the header
            // back at offset 0.
            mViewPageIndex = tab.getPosition();
            mViewPager.setCurrentItem(tab.getPosition());
            FontTextView textView = (FontTextView) tab.getCustomView();
            textView.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
            textView.setFontType(mContext, Typeface.BOLD);

            mLlTabs.setY(0);
            mOnHeaderScrollListener.onScrollY(0, 0);

            // Only tab 2 disables and hides the top button; the search button stays enabled and
            // visible on every tab.
            if (mViewPageIndex == 2) {
                ((BaseFragmentActivity) getActivity()).setUseTopButton(false);
                ((BaseFragmentActivity) getActivity()).setTopButton(View.GONE);
                ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
                ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);

            } else {
                ((BaseFragmentActivity) getActivity()).setUseTopButton(true);
                ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
                ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
                ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Restores the normal style and also resets the tab bar, so the header is at 0 no
            // matter which tab comes next.
            FontTextView textView = (FontTextView) tab.getCustomView();
            textView.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
            textView.setFontType(mContext, Typeface.NORMAL);

            mLlTabs.setY(0);
            mOnHeaderScrollListener.onScrollY(0, 0);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Relays child list scrolling: the tab bar follows the reported t, for example t = -40 puts it
     * at y = -40, and both values pass on unchanged to the outer listener.
     */
    OnHeaderScrollListener onListViewScrollListener = new OnHeaderScrollListener() {
        @Override
        public void onScrollY(int l, int t) {
            mLlTabs.setY(t);
            mOnHeaderScrollListener.onScrollY(l, t);
        }

        @Override
        public void onScrollState(int s) {
            mOnHeaderScrollListener.onScrollState(s);
        }
    };

    /**
     * Acts only when c is the very same object as the application context, compared by reference.
     * It checks at most min(menu size, 3) entries, and the first matching ID wins. For example, if
     * pageid equals MENU[1].getID(), index 1 is selected; with no match, tab 0 is selected.
     */
    public void move2depth(Context c, String pageid) {
        Util.Log("MenuMover >>> CharacterFragment >>> move2depth");
        if (c != mContext.getApplicationContext()) {
            return;
        }

        int index = 0;
        for (int i = 0; i < mTabMenuData.getMENU().size() && i < mCustomPagerAdapter.getCount(); ++i) {
            if (pageid.equals(mTabMenuData.getMENU().get(i).getID())) {
                index = i;
                break;
            }
        }

        mViewPageIndex = index;
        Util.selectTab(tabLayout, index);
    }
}
