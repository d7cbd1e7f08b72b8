/*
 * Shows a search's results as six tabs over a ViewPager, one SearchResultListFragment page per
 * category, each chosen by a one-letter command. The SearchResultModel comes from the hosting
 * SearchActivity and must already be there when the view is created; otherwise the activity is
 * closed. Each tab header is a custom view showing the title and a formatted result count. Tabs
 * with zero results are tagged so the selection styling skips them. The option bar opens
 * SearchOptionDialog, and confirming it updates the activity's options and starts a new search.
 */
package com.valdaren.newsleader.menu.search;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.SearchOptionDialog;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.SearchResultModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment {

	private TabLayout mTabLayout;

	private ViewPager mViewPagerContainer;

	private DecimalFormat mDecimalFormatter;

	/**
	 * tabTitle and tabCount line up by position with the commands in getItem, and must be filled
	 * before the adapter is built because getCount reads tabTitle.
	 */
	private ArrayList<String> tabTitle;

	private ArrayList<Integer> tabCount;

	private Context mContext;

	private SearchResultModel mSearchResultModel;

	private FontTextView tv_search_option1;
	private FontTextView tv_search_option2;
	private FontTextView tv_search_option3;
	private FontTextView tv_search_option4;

	/**
	 * When checkData fails, init is skipped and the tab and pager fields stay null, which is why
	 * onConfigurationChanged checks them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_search_result, container, false);
		mContext = getActivity();
		setSearchResultModel();

		if (!checkData()) {
			Util.Toast(mContext, getString(R.string.error_server_call));
			getActivity().finish();
			return rootView;
		}

		init(rootView);
		return rootView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e("SearchResultFragment", "! onConfigurationChanged");

		if (mTabLayout != null && mViewPagerContainer != null) {
			// Runs after the pending layout pass so that the new width is in effect. The tab
			// headers are rebuilt because getTabView sizes them by the current width.
			mTabLayout.post(() -> {
				updateTabMode();
				SectionsPagerAdapter pagerAdapter = (SectionsPagerAdapter) mViewPagerContainer.getAdapter();
				if (pagerAdapter != null) {
					for (int i = 0; i < mTabLayout.getTabCount(); i++) {
						TabLayout.Tab tab = mTabLayout.getTabAt(i);
						if (tab != null) {
							tab.setCustomView(pagerAdapter.getTabView(i));
						}
					}
					// The newly built header views start unselected, so the selected tab's styling
					// is applied again here, matching onTabSelected.
					int position = mTabLayout.getSelectedTabPosition();
					if (position != -1) {
						TabLayout.Tab tab = mTabLayout.getTabAt(position);
						if (tab != null && tab.getCustomView() != null) {
							View v = (View) tab.getCustomView();
							FontTextView title = v.findViewById(R.id.title);
							FontTextView count = v.findViewById(R.id.count);
							boolean isSelected = (boolean) v.getTag();
							if (!isSelected) {
								title.setFontType(mContext, 1);
								title.setSelected(true);
								count.setSelected(true);
							}
						}
					}
				}
			});
		}
	}

	private void updateTabMode() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Converts pixel width to dp. For example, 1080 px at density 2.625 is about 411 dp, which
		// gives scrollable tabs aligned to the start; 1600 px at density 2.0 is 800 dp, which
		// gives fixed tabs filling the width.
		float widthDp = displayMetrics.widthPixels / displayMetrics.density;
		if (widthDp >= 600) {
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
			mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		} else {
			mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			mTabLayout.setTabGravity(TabLayout.GRAVITY_START);
		}
	}

	public void setSearchResultModel() {
		mSearchResultModel = (SearchResultModel) ((SearchActivity) getActivity()).getSearchResultModel();
	}

	private boolean checkData() {

		if (mSearchResultModel == null)
			return false;

		// Only these five groups are required. The group read by getKR_INSA may be missing and is
		// counted as 0 in setTabTitleAndCount.
		if (mSearchResultModel.getYES_KR_A() == null || mSearchResultModel.getYES_KR_P_YH() == null || mSearchResultModel.getYES_KR_M() == null || mSearchResultModel.getYES_KR_G() == null || mSearchResultModel.getYES_KR_R() == null)
			return false;
		return true;
	}

	private void init(View rootView) {

		// The pattern groups by thousands, so 12345 is shown as 12,345.
		mDecimalFormatter = new DecimalFormat("###,###");

		// Must run before the adapter is created, because the adapter's count and tab views read
		// the lists it fills.
		setTabTitleAndCount();

		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

		mViewPagerContainer = (ViewPager) rootView.findViewById(R.id.vp_container);
		mViewPagerContainer.setAdapter(mSectionsPagerAdapter);
		mSectionsPagerAdapter.notifyDataSetChanged();
		// The limit equals the tab count of 6, so the pager keeps every page's fragment instead of
		// destroying pages that scroll out of range.
		mViewPagerContainer.setOffscreenPageLimit(tabTitle.size());

		mTabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

		updateTabMode();
		mTabLayout.setInlineLabel(true);
		mTabLayout.setTabIndicatorFullWidth(true);
		// setupWithViewPager creates the tabs from the adapter, so the custom headers can only be
		// attached after this call.
		mTabLayout.setupWithViewPager(mViewPagerContainer);
		mTabLayout.addOnTabSelectedListener(onTabSelectedListener);

		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
			}
		}

		LinearLayout lay_option = rootView.findViewById(R.id.lay_option);
		lay_option.setOnClickListener(mOnClickListener);
		tv_search_option1 = rootView.findViewById(R.id.tv_search_option1);
		tv_search_option2 = rootView.findViewById(R.id.tv_search_option2);
		tv_search_option3 = rootView.findViewById(R.id.tv_search_option3);
		tv_search_option4 = rootView.findViewById(R.id.tv_search_option4);
		setUISearchOption();
	}

	OnOnceClickListener mOnClickListener = new OnOnceClickListener() {

		@Override
		public void onOnceClick(View v) {
			if (v.getId() == R.id.lay_option) {
				// The dialog receives a deep copy, so edits change the activity's options only
				// through this callback. There the options are stored, the option text is
				// refreshed, and the search is run again.
				new SearchOptionDialog(mContext, ((SearchActivity) getActivity()).getSearchOptionData().deepCopy(), searchOptionData -> {
					((SearchActivity) getActivity()).setSearchOptionData(searchOptionData);
					setUISearchOption();
					((SearchActivity) getActivity()).readySearch();
				});
			}
		}
	};

	private void setUISearchOption() {
		// The fourth text slot is passed as null, so that field of the option data gets no view
		// here.
		SearchUtils.updateSearchOptionText(((SearchActivity) getActivity()).getSearchOptionData(), tv_search_option1, tv_search_option2, tv_search_option3, null, tv_search_option4);
	}

	TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			mViewPagerContainer.setCurrentItem(tab.getPosition());
			View v = (View) tab.getCustomView();

			if (v != null) {
				FontTextView title = v.findViewById(R.id.title);
				FontTextView count = v.findViewById(R.id.count);
				// The tag set in getTabView is true for tabs with zero results, so those keep
				// their greyed style and never get the selected font or state.
				boolean isSelected = (boolean) v.getTag();
				if (!isSelected) {
					title.setFontType(mContext, 1);
					title.setSelected(true);
					count.setSelected(true);
				}
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			View v = (View) tab.getCustomView();

			if (v != null) {
				FontTextView title = v.findViewById(R.id.title);
				FontTextView count = v.findViewById(R.id.count);
				// Tabs tagged as having no results were never restyled, so there is nothing to
				// undo for them.
				boolean isSelected = (boolean) v.getTag();
				if (!isSelected) {
					title.setFontType(mContext, 0);
					title.setSelected(false);
					count.setSelected(false);
				}
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			// With this behavior, only the visible page's fragment is resumed; the other retained
			// pages stay started but not resumed.
			super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			String cmd = "";

			// Positions 0 to 5 match the titles in setTabTitleAndCount. The empty default is never
			// reached because getCount returns the six titles.
			switch (position) {
			case 0:
				cmd = "A";
				break;
			case 1:
				cmd = "P";
				break;
			case 2:
				cmd = "M";
				break;
			case 3:
				cmd = "G";
				break;
			case 4:
				cmd = "R";
				break;
			case 5:
				cmd = "I";
				break;
			default:
				break;
			}

			return SearchResultListFragment.newInstance(cmd);
		}

		public View getTabView(int position) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_search_tab_layout, null);
			FontTextView title = view.findViewById(R.id.title);
			FontTextView count = view.findViewById(R.id.count);
			// Applies the same 600 dp threshold as updateTabMode. Wide screens give each header a
			// minimum width of 60 dp; narrow screens let headers wrap their content.
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			float widthDp = displayMetrics.widthPixels / displayMetrics.density;
			if (widthDp >= 600) {
				view.setMinimumWidth((int) (60 * displayMetrics.density));
			} else {
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			title.setText(tabTitle.get(position));
			// 결과가 없는 탭은 태그를 true로 두어 선택 강조에서 제외한다
			if (tabCount.get(position) > 0) {
				// A count of 12345 is shown as 12,345건, and the tag false marks the tab for
				// selection styling.
				count.setText(mDecimalFormatter.format(tabCount.get(position)) + "건");
				view.setTag(false);
			} else {
				count.setText("0건");
				view.setTag(true);
				title.setTextColor(getResources().getColor(R.color.color_b0b0b0));
				count.setTextColor(getResources().getColor(R.color.color_b0b0b0));
			}

			// Only the page current when the view is built gets a bold title; later selection
			// changes go through onTabSelected.
			if (position == mViewPagerContainer.getCurrentItem())
				title.setTypeface(null, Typeface.BOLD);

			return view;
		}

		@Override
		public int getCount() {
			return tabTitle.size();
		}
	}

	private void setTabTitleAndCount() {

		tabTitle = new ArrayList<>();

		tabTitle.add("기사");
		tabTitle.add("포토");
		tabTitle.add("영상");
		tabTitle.add("그래픽");
		tabTitle.add("보도자료");
		tabTitle.add("인사부고");

		tabCount = new ArrayList<>();

		tabCount.add(mSearchResultModel.getYES_KR_A().getTotalCount());
		tabCount.add(mSearchResultModel.getYES_KR_P_YH().getTotalCount());
		tabCount.add(mSearchResultModel.getYES_KR_M().getTotalCount());
		tabCount.add(mSearchResultModel.getYES_KR_G().getTotalCount());
		tabCount.add(mSearchResultModel.getYES_KR_R().getTotalCount());
		// The last tab's group is optional and shows 0 when the model lacks it.
		if (mSearchResultModel.getKR_INSA() != null)
			tabCount.add(mSearchResultModel.getKR_INSA().getTotalCount());
		else
			tabCount.add(0);
	}

}
