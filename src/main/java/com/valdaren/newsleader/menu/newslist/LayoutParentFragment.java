/*
 * Hosts a tabbed screen: it reads a group menu from its arguments, builds one ViewPager page per
 * child menu entry, and shows those pages in a CustomTabLayout with custom tab views.
 * CustomPagerAdapter chooses a page type for each entry: a NewsListFragment, a nested
 * LayoutChildFragment, or, for the MYNEWSROOM category, a room-specific fragment. All pages live
 * in this fragment's child FragmentManager. Page and tab listeners keep tab styling, child
 * visibility and badge resets in step with the selected page. Scroll events pass from child pages
 * through this fragment to the header listener, moving the tab bars on the way. Callers can select
 * a tab by menu ID or by the page query parameter of a URL.
 */
package com.valdaren.newsleader.menu.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomFragmentStatePagerAdapter;
import com.valdaren.newsleader.custom.CustomTabLayout;
import com.valdaren.newsleader.custom.FixedSpeedScrollViewPager;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.mynews.MyNewsListFragment;
import com.valdaren.newsleader.menu.newsroom.MyStorageFragment;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayoutParentFragment extends BaseFragment {

	/**
	 * Built by setupWithViewPager from the adapter's page titles, so tab i matches menu entry i.
	 */
	protected CustomTabLayout mTabLayout;
	protected FixedSpeedScrollViewPager mViewPager;

    /**
     * Created in a null-safe factory but used directly afterwards; pages are looked up through its
     * getFragment and getFragments.
     */
    CustomFragmentStatePagerAdapter mCustomPagerAdapter;
	
	/**
	 * Tab bar container; the parent scroll listener moves it vertically, and tab selection moves
	 * it back to 0.
	 */
	LinearLayout ll_tabs;

	protected int mActMenu;
	/**
	 * Group menu whose MENU list drives the page count, the titles and the fragment chosen for
	 * each page.
	 */
	protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu mTabMenu;

	protected Context mContext = null;

	/**
	 * Starts at -1 so the first onPageSelected stores -1 as the old position, which makes
	 * onPageScrolled skip hiding an old page.
	 */
	private int mSelectPosition = -1;
	/**
	 * Previous selection; onPageScrolled hides this page if it is a LayoutChildFragment.
	 */
	private int mOldSelectPosition;

	private boolean isRefreshCurrentPage;
	private boolean isOnceRefreshMenu;

	private boolean isFirst;

	/**
	 * Cleared by move2depth when the target is not the first tab, which suppresses one
	 * checkResetBadge call on page 0.
	 */
	private boolean isResetBadge = true;

	/**
	 * Per-position argument bundles stored and read through saveFragmentState and
	 * loadFragmentState, keyed by page index.
	 */
	private SparseArray<Bundle> saveFragmentStates;

	/**
	 * Read from the tab_layout_mode argument, defaulting to MODE_FIXED when the key is absent.
	 */
	private int mTabLayoutMode;

	private int mMenuDepth;

	public LayoutParentFragment() {
	}

	/**
	 * Only this constructor sets onHeaderScrollListener, which the tab and parent scroll listeners
	 * forward to.
	 */
	public LayoutParentFragment(OnHeaderScrollListener listViewScrollListener) {
		this.onHeaderScrollListener = listViewScrollListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated from saved state, the fragment removes itself and returns early, so
		// mContext, saveFragmentStates and childTabLayouts are never initialised for that
		// instance.
		if (savedInstanceState != null) {
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
			return;
		}

		mContext = getActivity();
		saveFragmentStates = new SparseArray<>();
		childTabLayouts = new ArrayList<>();

		// Without arguments, mTabMenu stays null, the adapter reports zero pages, and
		// mTabLayoutMode stays 0.
		if (getArguments() != null) {
			mActMenu = getArguments().getInt("act_menu");
			mTabMenu = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu) getArguments().getSerializable("data");

			mTabLayoutMode = getArguments().getInt("tab_layout_mode", TabLayout.MODE_FIXED);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_depth_2_child, container, false);
		initView(view);
		// Passes this fragment to app.mover() as a weak reference, but only when app is available.
		if (app != null) {
			app.mover().setLayoutParentWeakReference(this);
		}
		return view;
	}

	protected void initView(View v) {
	    
	    // Inside MainActivity, clears the activity's mIsCreateFirstNewsList flag each time the
	    // view is built.
	    if (getActivity() instanceof MainActivity) {
            ((BaseFragmentActivity) getActivity()).mIsCreateFirstNewsList = false;
        }
	    
		mViewPager = (FixedSpeedScrollViewPager)v.findViewById(R.id.pager);
		mViewPager.setRootViewPagerScroll(true);

		// The adapter must be set before initTabLayout, because setupWithViewPager creates the
		// tabs from the adapter's count and titles.
		setViewPagerAdapter();

		mTabLayout = ((CustomTabLayout) v.findViewById(R.id.tabs));

		// Scrollable mode adds custom start, first/last and side spacing; fixed mode uses the
		// library layout.
		if (mTabLayoutMode == TabLayout.MODE_SCROLLABLE) {
			mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			mTabLayout.setScrollableTabMarginStart(24);
			mTabLayout.setScrollableTabFirstLastMargin(20);
			mTabLayout.setScrollableTabPaddingLeftRight(0);
		} else {
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		}
		ll_tabs = v.findViewById(R.id.rl_tabs);

		initTabLayout();
	}

	private void initTabLayout() {
		// setupWithViewPager links the tabs and pages both ways; the extra listener only restyles
		// tab text and resets the header.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.addOnTabSelectedListener(onTabSelectedListener);

		TabLayout.Tab tab;

		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			tab = mTabLayout.getTabAt(i);
			if (tab != null) {
				// Each tab gets its own inflated view carrying the title, a text size of 15dp
				// converted to pixels, and a hidden new-tag icon.
				View linearLayout = mActivity.getLayoutInflater()
						.inflate(R.layout.view_icon_tab_layout_parent, null, false);
				FontTextView tv = (FontTextView) linearLayout.findViewById(R.id.title);
				
				tv.setText(tab.getText());
					
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.convertDpToPixel(mContext, 15));

				ImageView imageNewTag = (ImageView) linearLayout.findViewById(R.id.iv_menu_newtag);
				imageNewTag.setVisibility(View.GONE);

				// Indexing MENU by tab position relies on the tab count being equal to
				// MENU.size(), which the adapter's getCount provides.
				MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu appChildMenu = mTabMenu.getMENU().get(i);
				if (appChildMenu.getXTRA_1() != null) {
					// The new tag shows only when ICON_NEW, after trimming, is exactly "Y"; null
					// or other values leave it hidden.
					if (appChildMenu.getXTRA_1().getICON_NEW() != null && appChildMenu.getXTRA_1().getICON_NEW().trim().equals("Y")) {
						imageNewTag.setVisibility(View.VISIBLE);
					}
				}

				// Tab 0 starts in selected styling, with the selected colour and font type 1; the
				// others use font type 0 until onTabSelected restyles them.
				if (i == 0) {
					tv.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
					tv.setFontType(mContext, 1);
				} else {
					tv.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
					tv.setFontType(mContext, 0);
				}

				tab.setCustomView(linearLayout);
			}
		}
		
		mTabLayout.setCustomTheme();
	}

    /**
     * A failure in getChildFragmentManager is logged and turned into a null return instead of
     * being thrown.
     */
    public CustomFragmentStatePagerAdapter getNewCustomPagerAdapter() {
        FragmentManager fm = null;
        
        try {
            fm = getChildFragmentManager();
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }
        
        // Null when no FragmentManager can be obtained. Pages go in this fragment's child
        // manager.
        if (fm == null)
            return null;
        
        return new CustomPagerAdapter(fm);
    }

	/**
	 * Registers the page listener before setting the adapter, then sets a 150 ms scroll duration,
	 * matching the 150 ms delays used in the listeners.
	 */
	protected void setViewPagerAdapter() {
	    mCustomPagerAdapter = getNewCustomPagerAdapter();
	    mCustomPagerAdapter.setTag("LParent~Adapter");
	           
        mViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        mViewPager.setAdapter(mCustomPagerAdapter);

        mViewPager.setScrollDuration(150);
	    // Only a menu with this exact ID keeps three pages on each side alive instead of the
	    // ViewPager default.
	    if (mTabMenu != null
	    		&& mTabMenu.getID() != null
	    		&& mTabMenu.getID().equals("2300000")) {
	    	
	    	mViewPager.setOffscreenPageLimit(3);
		}

        // Trigger the selection handling once for the initial page
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPagerPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
            }
        });
	}

	/**
	 * Shared with every LayoutChildFragment and MyStorageFragment created here; the child scroll
	 * listener moves each live TabLayout in it.
	 */
	private List<WeakReference<TabLayout>> childTabLayouts;

	/**
	 * Builds a page for the MYNEWSROOM category. room_alert and room_news are matched on
	 * LINK_VALUE; room_conts, room_inbu and room_saved are matched on VIEW_NAME. Anything else is
	 * logged and gets an empty Fragment.
	 */
	private Fragment getItemMyNewsRoom(int position) {

		Bundle args = new Bundle();
		
		String linkValue = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position))
				.getLINK_VALUE();
		String eventEname = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position))
				.getVIEW_NAME();

		Util.Log("Parent >>> linkValue: " + linkValue + ",    viewName: " + eventEname);


		if ("room_alert".equals(linkValue)) {
			Fragment fragment = new MyNewsListFragment(onParentListViewScrollListener, null);

			String url = "";
			String dataURLKey = "";
			// If the entry or its XTRA_1 is missing, the exception is logged; url and dataURLKey
			// keep whatever was read before the failure, starting from empty strings.
			try {

				url = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position))
						.getLINK_VALUE();
				 dataURLKey = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu
						.getMENU().get(position)).getXTRA_1().getDATA_URL_KEY();
			} catch (Exception e) {
				Util.LogE(e.getMessage());
			}

			// A non-http link is replaced by the URL that app.data() returns for the data URL key;
			// with app null, the raw link is kept.
			if (!url.startsWith("http")) {
				if (app != null) {
					url = app.data().getUrl(dataURLKey);
				}
			}
			args.putString("url", url);
			args.putInt("force_depth", 2);

			// data_url_key is added only when non-empty, so the receiving fragment sees no key
			// rather than an empty one.
			if (!TextUtils.isEmpty(dataURLKey)) {
				args.putString("data_url_key", dataURLKey);
			}
			args.putInt("act_menu", 1);
			args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));
			fragment.setArguments(args);

			return fragment;
		} else if ("room_news".equals(linkValue)) {
			// Nested tab pages get the parent ViewPager, both scroll listeners and the shared
			// childTabLayouts list, so their tab bars can follow scrolling.
			Fragment fragment = new LayoutChildFragment(mViewPager, onParentListViewScrollListener, onChildListViewScrollListener, childTabLayouts);

			args.putInt("act_menu", 1);

			args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));
			fragment.setArguments(args);
			return fragment;
		} else if ("room_conts".equals(eventEname)) {
			Fragment fragment = new LayoutChildFragment(mViewPager, onParentListViewScrollListener, onChildListViewScrollListener, childTabLayouts);

			args.putInt("act_menu", 1);
			args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));
			// Both room_conts and room_inbu force fixed tabs in the nested layout, while room_news
			// leaves the child to use its own default.
			args.putInt("tab_layout_mode", TabLayout.MODE_FIXED);
			fragment.setArguments(args);
			return fragment;
		} else if ("room_inbu".equals(eventEname)) {
			Fragment fragment = new LayoutChildFragment(mViewPager, onParentListViewScrollListener, onChildListViewScrollListener, childTabLayouts);

			args.putInt("act_menu", 1);
			args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));
			args.putInt("tab_layout_mode", TabLayout.MODE_FIXED);
			fragment.setArguments(args);
			return fragment;
		} else if ("room_saved".equals(eventEname)) { // "보관함"
			Fragment fragment = new MyStorageFragment(mViewPager, onParentListViewScrollListener, onChildListViewScrollListener, childTabLayouts);

			args.putInt("act_menu", 1);
			args.putInt("frag_tab", 11);
			args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));

			fragment.setArguments(args);
			return fragment;
		} else {
			Util.LogE("Unknown page");
		}
		return new Fragment();
	}

	/**
	 * 페이지 리스너
	 */
	ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Runs on every scroll frame; while an old selection exists and is a LayoutChildFragment,
		// it queues setVisible(false) 150 ms later.
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (mOldSelectPosition != -1) {
				Fragment oldSelectFragment = mCustomPagerAdapter.getFragment(mOldSelectPosition);

				if (oldSelectFragment instanceof LayoutChildFragment) {
					final Fragment fragment = oldSelectFragment;
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							((LayoutChildFragment) fragment).setVisible(false);
						}
					}, 150);
				}
			}
		}

		// Shifts the current selection into mOldSelectPosition, activates the new page, resets
		// scroll offsets to 0, then notifies every live page.
		@Override
		public void onPageSelected(int position) {
			Util.Log("LayoutParentFragment >>> onPageSelected: " + position);
			mOldSelectPosition = mSelectPosition;
			
			mSelectPosition = position;
			
			Fragment fragment = mCustomPagerAdapter.getFragment(position);

			// The first page may not be instantiated yet
			if (fragment == null && position == 0) {
				// instantiateItem makes sure page 0 exists when the initial posted call runs
				// before the adapter has created it.
				Object obj = mCustomPagerAdapter.instantiateItem(mViewPager, position);
				if (obj instanceof Fragment) {
					fragment = (Fragment) obj;
				}
			}

			if (fragment instanceof LayoutChildFragment) {
				final LayoutChildFragment childFrg = (LayoutChildFragment) fragment;
				// The select action is queued through addRequireAttachViewTask, so it can wait
				// until the child's view is attached.
				childFrg.addRequireAttachViewTask(new Runnable() {
					
					@Override
					public void run() {
						childFrg.onViewpagerSelect(150);
					}
				});

			} 
			// Sends a zero offset through the child, parent and header listeners, so all tab bars
			// return to the top on each page change.
			onChildListViewScrollListener.onScrollY(0, 0);
			
			List<Fragment> mFragments = mCustomPagerAdapter.getFragments();
			
			int size = mFragments.size();
			Fragment mFragment;
			
			for (int i = 0; i < size; i++) {
				mFragment = mFragments.get(i);
				
				if (mFragment != null) {
					
					if (mFragment instanceof BaseListFragment) {
						Util.Log("fragment instanceof BaseListFragment");
						
						((BaseListFragment) mFragment).userSelectPage();
						
						// On page 0, a MyNewsListFragment resets its badge unless move2depth just
						// cleared isResetBadge; that case skips one reset and sets the flag back
						// to true.
						if (position == 0 && mFragment instanceof MyNewsListFragment) {
							
						    if (isResetBadge) {
                                ((MyNewsListFragment) mFragment).checkResetBadge();
                            } else {
                                isResetBadge = true;
                            }
						}
					} else if (mFragment instanceof LayoutChildFragment) {
					    Util.Log("fragment instanceof LayoutChildFragment");
					    
						final LayoutChildFragment childFragment = (LayoutChildFragment) mFragment;
						
						if (handler != null) {

							// Every LayoutChildFragment gets childPageSelect(-1) after 150 ms, not
							// only the selected one.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									childFragment.childPageSelect(-1);
								}
							}, 150);
						}
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
			// Touch is blocked only while the pager settles after a fling or programmatic move,
			// and unblocked in the idle and dragging states.
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				mViewPager.setTouchBlock(true);
			} else {
				mViewPager.setTouchBlock(false);
			}

			// When the user starts dragging, the current NewsListFragment closes its header search
			// 150 ms later.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				final Fragment selectFragment = mCustomPagerAdapter.getFragment(mSelectPosition);
				
				if (selectFragment instanceof NewsListFragment) {
					
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							((NewsListFragment) selectFragment).headViewSearchClose();
						}
					}, 150);
				}
			}
		}
	};

	TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			try {

				// Moving the pager keeps the pages in step when a tab is tapped; the tab view's
				// first child must be a FontTextView, or the cast fails.
				mViewPager.setCurrentItem(tab.getPosition());

				FrameLayout linearLayout = (FrameLayout) tab.getCustomView();
				if (linearLayout != null) {
					FontTextView tv = (FontTextView) linearLayout.getChildAt(0);
					tv.setTextColor(Util.getColor(mContext, R.color.tab_select_text_color));
					tv.setFontType(mContext, 1);
				}
				
				ll_tabs.setY(0);
				onHeaderScrollListener.onScrollY(0, 0);
			} catch (Exception e) {
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			try {
				FrameLayout linearLayout = (FrameLayout) tab.getCustomView();
				if (linearLayout != null) {
					FontTextView tv = (FontTextView) linearLayout.getChildAt(0);
					tv.setTextColor(Util.getColor(mContext, R.color.tab_text_color));
					tv.setFontType(mContext, 0);
				}
				
				ll_tabs.setY(0);
				onHeaderScrollListener.onScrollY(0, 0);
			} catch (Exception e) {
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	public class CustomPagerAdapter extends CustomFragmentStatePagerAdapter {

		public CustomPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Util.Log("LayoutParentFragment >>> position: " + position);
			
			if (mTabMenu == null) return new Fragment();

			if ("MYNEWSROOM".equals(mTabMenu.getCATEGORY())) {
				return getItemMyNewsRoom(position);
			}

			if (mTabMenu.getMENU() == null || mTabMenu.getMENU().isEmpty()) {
				Util.LogE("mTabMenu.getMENU() == null || mTabMenu.getMENU().isEmpty()");
				return new Fragment();
			}

			MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu appChildMenu = mTabMenu.getMENU().get(position);
			
			if (appChildMenu == null) {
				Util.LogE("appChildMenu == null");
				return new Fragment();
			} 
			
			MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra xtra = appChildMenu.getXTRA_1();

			String dataURLKey = "";
			boolean isViewpagerAnimation = false;

			String linkValue = "";
			int menuDepth = 2;

			
			// Only entries marked "T" fill linkValue (lower-cased) and dataURLKey; other entries
			// keep empty strings, so a non-http depth-2 link is looked up with an empty key.
			if (xtra != null && "T".equals(xtra.getSUB_MENU_DISPLAY_TYPE())) {
			    
			    Util.Log(appChildMenu.getNAME() + ": Xtra_1 >>> SUB_MENU_DISPLAY_TYPE \"T\" ");
			    
				String labelTypes = xtra.getLABEL_TYPES();
				String subMenuDataMapping = xtra.getSUB_MENU_DATA_MAPPING();
				dataURLKey = xtra.getDATA_URL_KEY();
				String menuLinkValue = appChildMenu.getLINK_VALUE();

				if (menuLinkValue != null) {
					linkValue = menuLinkValue.toLowerCase();
				}

				if ((TextUtils.isEmpty(labelTypes) && TextUtils.isEmpty(subMenuDataMapping))) {
					isViewpagerAnimation = false;
					menuDepth = 2;
				} else if (!TextUtils.isEmpty(labelTypes)) {
					isViewpagerAnimation = true;
					menuDepth = 3;
				} else {
					menuDepth = 3;
				}
			}
            
			// Records the depth of the most recently built page, which is not necessarily the page
			// being shown.
			mMenuDepth = menuDepth;

			try {
				Util.LogE("LayoutParentFragment >>> "
						+ ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getNAME()
						+ ": \tmenuDepth: " + menuDepth);
			} catch (Exception e) {
				Util.LogE(e.getMessage());
			}
			
			if (menuDepth == 2) {
				
				NewsListFragment newsListFragment = new NewsListFragment(onParentListViewScrollListener, mViewPager);

				Bundle args = new Bundle();
				String url = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getLINK_VALUE();

				// Relative links are resolved through app.data() by the data URL key, as in
				// getItemMyNewsRoom; the resolved value goes into both url and linkValue.
				if (!url.startsWith("http")) {
					if (app != null) {
						url = app.data().getUrl(dataURLKey);
					}
				}
				args.putString("url", url);
				args.putString("linkValue", url);
				args.putInt("act_menu", mActMenu);
				args.putString("tap_name", ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getNAME());
				args.putString("tap_id", ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getID());
				
				String inbuTopSearch = "F";
				// inbu_top_search falls back to "F" when XTRA_1 is null; a null value from a
				// present XTRA_1 is passed through as null.
				try {
				    inbuTopSearch = ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getXTRA_1().getINBU_TOP_SEARCH();
				} catch (NullPointerException e) {
				}
				args.putString("inbu_top_search", inbuTopSearch);
				
				newsListFragment.setArguments(args);

				Util.Log("NewsListFragment 2depth");
				
				return newsListFragment;
			} else {
				LayoutChildFragment layoutChildFragment = new LayoutChildFragment(mViewPager, onParentListViewScrollListener, onChildListViewScrollListener, childTabLayouts);

				Bundle args = new Bundle();
				args.putString("linkValue", linkValue);
				args.putInt("act_menu", mActMenu);
				// viewpager_animation is put only as false, and only when labels exist and the
				// pager is not animating; otherwise the key is absent.
				if (isViewpagerAnimation) {
					if (!mViewPager.getIsAnim()) {
						args.putBoolean("viewpager_animation", false);
					}
				}
				args.putSerializable("child_data", (Serializable) mTabMenu.getMENU().get(position));
				
				layoutChildFragment.setArguments(args);
				
				Util.Log("LayoutParentFragment >>> getItem >>> LayoutChildFragment 3depth");
				
				return layoutChildFragment;
			}
		}

		@Override
        public int getCount() {
            
            // A missing menu yields zero pages and therefore zero tabs.
            if (mTabMenu == null || mTabMenu.getMENU() == null)
                return 0;

            return mTabMenu.getMENU().size();
        }

		@Override
		public CharSequence getPageTitle(int position) {
			return ((MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) mTabMenu.getMENU().get(position)).getNAME();
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
	}

  	/**
  	 * Sets each activity button's use flag and its visibility together; the banner is made visible
  	 * whatever the arguments are.
  	 */
  	protected void setButton(boolean topButton, boolean searchBtn, boolean banner) {

		// top button
		((BaseFragmentActivity) getActivity()).setUseTopButton(topButton);
		if (topButton) {
			((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
		} else {
			((BaseFragmentActivity) getActivity()).setTopButton(View.GONE);
		}

		// search button
		((BaseFragmentActivity) getActivity()).setUseSearchButton(searchBtn);
		if (searchBtn) {
			((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);
		} else {
			((BaseFragmentActivity) getActivity()).setSearchButton(View.GONE);
		}

		// banner
		((BaseFragmentActivity) getActivity()).setBanner(View.VISIBLE);
	}

	/**
	 * Selects the tab whose LINK_VALUE has the same page query parameter as the URL. For example,
	 * a URL with page=3 selects entry 2 if that entry's link carries page=3. The first match wins;
	 * nothing happens when the URL has no page value or no entry matches.
	 */
	void selectTabUrl(String url) {
	    
	    Util.LogE("selectTabUrl() >>> url: " + url);
	    
		if (url == null || mTabMenu == null || mTabMenu.getMENU() == null)
			return;

		String key = "page";

		String value = null;
		try {
			Uri uri = Uri.parse(url);
			value = uri.getQueryParameter(key);
		} catch (Exception e) {
			Util.LogE(e.getMessage());
		}

		if (value == null)
			return;

		int index = -1;
		List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> menu = mTabMenu.getMENU();
		Uri uri;
		String mValue;
		int menuSize = menu.size();
		
		for (int i = 0; i < menuSize; i++) {
			uri = Uri.parse(menu.get(i).getLINK_VALUE());
			mValue = uri.getQueryParameter(key);

			if (value.equals(mValue)) {
				index = i;
				break;
			}
		}

		// The bounds check guards against a menu that is longer than the tabs actually built.
		if (index >= 0 && index < mTabLayout.getTabCount()) {
			Util.selectTab(mTabLayout, index);
		}
	}

	void selectTabIndex(int index) {
		
	    Util.selectTab(mTabLayout, index);
	}

	protected OnHeaderScrollListener onHeaderScrollListener;

	// Moves the tab bar with the list scroll and forwards to the header listener
    protected OnHeaderScrollListener onParentListViewScrollListener = new OnHeaderScrollListener() {

        @Override
        public void onScrollY(int scrollX, int scrollY) {
            ll_tabs.setY(scrollY);
            onHeaderScrollListener.onScrollY(scrollX, scrollY);
        }

        @Override
        public void onScrollState(int scrollState) {
            onHeaderScrollListener.onScrollState(scrollState);
        }
    };
    
    // Also moves the child tab bars before forwarding to the parent listener
    protected OnHeaderScrollListener onChildListViewScrollListener = new OnHeaderScrollListener() {

        @Override
        public void onScrollY(int scrollX, int scrollY) {

            WeakReference<TabLayout> weakReference;
            TabLayout tabLayout;

            // Cleared weak references are skipped but stay in the list.
            Iterator<WeakReference<TabLayout>> iterator = childTabLayouts.iterator();

            while (iterator.hasNext()) {
                weakReference = iterator.next();

                tabLayout = weakReference.get();

                if (tabLayout == null) {
                    continue;
                }
                tabLayout.setY(scrollY);
            }
            // After moving the child tab bars, the same offset also moves ll_tabs and reaches the
            // header listener through the parent listener.
            onParentListViewScrollListener.onScrollY(scrollX, scrollY);
        }

        @Override
        public void onScrollState(int scrollState) {
            onParentListViewScrollListener.onScrollState(scrollState);
        }
    };

    ViewPager getViewPager() {
        Util.Log("LayoutParentFragment mViewPager == null: " + (mViewPager == null));
        return mViewPager;
    }

    OnHeaderScrollListener getListViewScrollListener() {
        return onParentListViewScrollListener;
    }
	
	/**
	 * SparseArray.put replaces any bundle already stored for that position.
	 */
	public void saveFragmentState(int position, Bundle args) {
		saveFragmentStates.put(position, args);
	}

	/**
	 * Returns null when nothing was saved for the position.
	 */
	public Bundle loadFragmentState(int position) {
		return saveFragmentStates.get(position);
	}
	

    /**
     * Classifies a menu entry for sub-menu handling. It returns -1 when the menu, the entry,
     * XTRA_1 or SUB_MENU_DATA_MAPPING is missing; otherwise it returns 1200 for display type "P"
     * and 1300 for "T" or any other type.
     */
    public int get3DepthMenuType(int selectPos) {
        
        if (mTabMenu == null || mTabMenu.getMENU() == null || mTabMenu.getMENU().isEmpty()) {
			return -1;
		}

        final MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu appChildMenu = mTabMenu.getMENU().get(selectPos);
        
        if (appChildMenu == null)
			return -1;

        final MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra xtra = appChildMenu.getXTRA_1();
        
        if (xtra == null || TextUtils.isEmpty(xtra.getSUB_MENU_DATA_MAPPING()))
            return -1;
        
        // 3depth          
        if ("T".equals(xtra.getSUB_MENU_DISPLAY_TYPE())) {
            return 1300;
        } else if ("P".equals(xtra.getSUB_MENU_DISPLAY_TYPE())) {
            return 1200;            
        }

        return 1300;        
    }
    
    /**
     * Selects the tab whose menu ID equals tabMenuId and returns its index. It returns -1 when the
     * context passed in is not the same object as this fragment's application context, or when no
     * ID matches. mTabMenu must hold at least one entry, because entry 0 is read first.
     */
    public int move2depth(Context context, String tabMenuId) {
        Util.Log("MenuMover >>> LayoutParentFragment >>> move2depth " + tabMenuId);
        
        // Targeting any tab other than the first turns off the next badge reset in onPageSelected.
        if (tabMenuId.equals(mTabMenu.getMENU().get(0).getID())) {
            isResetBadge = true;
        } else {
            isResetBadge = false;
        }

        Context ctx = null;
        
        try {
            ctx = getContext().getApplicationContext();
        } catch (Exception e) {
            Util.LogE(e.getMessage());
        }
        
        // Reference comparison: only the exact application context object passes; a null context
        // from getContext also ends here with -1.
        if (context != ctx)
            return -1;
        
        int selectTabIndex = -1;
        
        String tabId;
        
        MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu child;
        
        for (int i = 0; i < mTabMenu.getMENU().size(); i++) {
            child = mTabMenu.getMENU().get(i);
            
            tabId = child.getID();
            
            if (tabMenuId.equals(tabId)) {
                selectTabIndex = i;
                selectTabIndex(i);
                return selectTabIndex;
            }
        }
        
        if (app != null) {
            Util.Log("LayoutParentFragment >>> app.mover().isMenuMoveRunning(): " + app.mover().isMenuMoveRunning());
        }
        
        Activity activity = getActivity();
        
        // With no tab match, inside MyNewsRoomActivity with pending push data and no menu move
        // running, the news viewer opens for the pushed news_cid and the push data is cleared.
        if (activity instanceof MyNewsRoomActivity && app != null && !app.mover().isMenuMoveRunning()) {
            Bundle pushData = app.getPushData();
            
            Util.Log("LayoutParentFragment >>> pushData: " + pushData);
            
            if (pushData != null) {
                
                Util.Log("LayoutParentFragment >>> move1depth >>> startActivity WebViewPagerActivity");
                
                String cid = pushData.getString("news_cid");
                
                String viewerUrl = app.data().getViewerUrl(cid);
                
                Intent intent = new Intent(activity, WebViewPagerActivity.class);
                intent.putExtra("url", viewerUrl);
                intent.putExtra("cid", cid);
                
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                app.setOnPush(null);
            }
        }
        return selectTabIndex;
    }
}
