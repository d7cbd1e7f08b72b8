/*
 * Base fragment for one paged news list shown inside a ViewPager tab, covering everything up to
 * the point where subclasses fill in the rows. onCreate reads the list's URL, page id, label and
 * tab settings from the arguments, then asks for an authorization token. With a token,
 * callRequestData hides the list, schedules a loading row and, 150 ms later, calls the subclass's
 * requestData. When the matching network call reports back through onCallFinish, whenShowList
 * posts a task that calls setNewsList and swaps mBaseAdapter into the ListView. mUsingAdapter
 * records which of the loading, empty, failure or content adapters is current, so each swap can
 * tell what it is replacing. Scroll events are passed to a shared header listener, and reaching
 * the end calls lastItemVisible for paging.
 */
package com.valdaren.newsleader.menu.newslist;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.commonsware.cwac.merge.MergeAdapter;
import com.google.firebase.database.Exclude;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.squareup.otto.Subscribe;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SimpleArrayAdapter;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.BusProvider;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomProgressBar;
import com.valdaren.newsleader.custom.ListFragmentHeadSearch;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.search.SearchActivity;
import com.valdaren.newsleader.net.RetrofitCallFinishListener;
import com.valdaren.newsleader.net.model.LabelModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses must supply requestData, setNewsList and lastItemVisible. requestData must assign
 * mRetrofitRequestCode to the hash of the call that should trigger display, or call the
 * no-argument onCallFinish when it is done.
 */
public abstract class BaseListFragment extends BaseFragment implements AuthSupport.AuthorizationAble, RetrofitCallFinishListener {
    protected String mUrl;
    protected String mDataUrl;
    protected String mDataUrlKey;
    protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu mTabChildMenu;
    protected MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu mTabMenu;
    protected String mTabName;
    protected String mTabId;
    protected String mMyTabName;
    protected String mLinkValue;
    protected String mPopupMode;

    /**
     * Menu code from "act_menu". The value 4 selects the search-screen header and offsets, 0
     * configures the main activity's buttons, and 1 configures nothing.
     */
    protected int mMenu;
    /**
     * Slot of this page in mRootViewPager. It stays -1 when the argument is absent, and
     * isShowingFragment then reports false whenever a pager exists.
     */
    protected int mItemPosition;
    protected ViewPager mRootViewPager;

    protected String mPageName;
    protected String mPageId;
    /**
     * Label sequence from "seq". A non-empty value turns on the third-depth tab spacing, unless
     * isForce3DepthTab overrides it, and adds the label name to getLogHeader.
     */
    protected String mLabelSeq="";
    protected Context mContext;
    protected Activity mActivity;

    protected int mSelectViewType;
    protected int DEFAULT_FOOTERVIEW_COUNT = 0;
    protected ViewGroup mView;
    protected FrameLayout mContetFrameLayout;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected ListView mListView;
    protected Spinner spinner;
    protected View mHeader;
    protected View mNoUserLabelView;

    protected ImageButton bt_selftop;
    /**
     * True when the list is empty or its first visible row is at index 3 or less. It is set on
     * every scroll callback.
     */
    protected boolean hideBtnTopFlag;
    protected boolean isRefresh;
    /**
     * Set while the footer spinner is attached. It stops callLoadingBar from replacing a list that
     * is being paged, and it stops the footer from being added or removed twice.
     */
    protected boolean isShowListProgressBar;
    private boolean isLastItemWait;
    /**
     * True when the last row is at least partly on screen. Together with canScrollVertically in
     * onScroll it decides when lastItemVisible fires.
     */
    protected boolean lastItemVisibleFlag = false;
    /**
     * While true, showEmpty and showFail do nothing and callRequestData leaves the list visible,
     * so an extra page never wipes rows already shown. netFieldInit clears it after each display.
     */
    protected boolean isPaging;
    protected boolean isSearch;
    protected boolean isSelfTop; //상단 이동버튼 항상 노출
    protected int mSpinnerSelect = -1;

    protected String mDataSearchUrlKey;
    protected ProgressBar mListFooterProgressBar;


    protected boolean isPageTitle;
    protected BaseAdapter mBaseAdapter;        // 데이터 매니저
    /**
     * The adapter currently set on mListView. It is compared by reference in dismissLoadingBar and
     * whenShowList so that neither removes or re-sets an adapter by mistake.
     */
    protected BaseAdapter mUsingAdapter;        // 데이터 매니저
    protected ArrayAdapter<String> mEmptyAdapter;
    private View mHeaderBlank;
    protected ArrayAdapter<String> mLoadFailAdapter;
    /**
     * isResponse and isResponseFail are reset by callRequestData and set by onCallFinish.
     * whenShowList acts only once isResponse is true.
     */
    protected boolean isResponse;
    protected boolean isResponseFail;
    /**
     * Set once the list is about to be shown, so a delayed callLoadingBar task that runs late will
     * not cover the real rows.
     */
    protected boolean isLoadingBarCancel;
    /**
     * Guard that lets whenShowList post its display task at most once per request cycle.
     * callRequestData resets it for the next cycle.
     */
    protected boolean isShowList;
    /**
     * Minimum delay in ms between scheduling and showing the loading row. At 0, any task that runs
     * at least 1 ms after scheduling shows the bar.
     */
    private static final long LOADING_BAR_TIME = 0;
    protected OnHeaderScrollListener onMainHeaderScrollListener;
    protected SparseIntArray pageViewCnts;
    protected boolean isRecycleFragment; // 프래그먼트 재시작 상태 여부
    protected String mInbu_top_search; // 헤더 검색USE여부
    protected ListFragmentHeadSearch mListFragmentHeadSearch; // 프래그먼트 리스트 헤더검색

    /**
     * Null means "not forced", so the layout falls back to mLabelSeq. onCreate only ever stores
     * false here, from "force_depth" 1 or 2.
     */
    protected Boolean isForce2DepthTab;
    protected Boolean isForce3DepthTab;

    private boolean is3depthTabMenu;

    /**
     * True until the first display. The first whenShowList waits 150 ms and every later one posts
     * with no delay.
     */
    private boolean isViewPagerAnim = true;
    /**
     * Hash of the network call whose completion should show the list. onCallFinish compares
     * incoming hashes against it.
     */
    protected long mRetrofitRequestCode;
    /**
     * Success flag of every finished call, keyed by its hash, including calls that do not match
     * mRetrofitRequestCode.
     */
    protected SparseArray<Boolean> mRetrofitRequestCodeList;
    protected MergeAdapter mMergeAdapter;
    protected boolean isForceScrollReset;
    /**
     * No-argument constructor for system recreation. In that case the pager and header listener
     * are null until onRestore or isShowingFragment fetches them from the parent.
     */
    public BaseListFragment() {
    }

    /**
     * Stores the pager that hosts this page and the listener that receives header scroll updates.
     * Both are read later by isShowingFragment and onScroll.
     */
    public BaseListFragment(BaseFragment.OnHeaderScrollListener scrollListener, ViewPager viewPager) {
        mRootViewPager = viewPager;
        onMainHeaderScrollListener = scrollListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is reset on each creation so the first three scroll callbacks are skipped again
        // and stale request results are dropped.
        listViewScrollCount = 0;
        isRecycleFragment = false;
        mRetrofitRequestCodeList = new SparseArray<>();
        pageViewCnts = new SparseIntArray();
        mContext = getActivity();
        mActivity = getActivity();
        // Without an activity nothing below runs, so no arguments are read and no request is
        // started.
        if (mContext == null || mActivity == null) {
            return;
        }
        // Marks the host activity so it knows a news list fragment has been created.
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).mIsCreateFirstNewsList = true;
        }
        if (getArguments() != null) {

            mMenu = getArguments().getInt("act_menu");
            mDataUrl = getArguments().getString("url");
            mDataUrlKey = getArguments().getString("data_url_key");

            // The page id comes from the "page" query parameter of the URL. For example
            // "...list?page=12" gives "12". Only when that is missing or empty does the "page_id"
            // argument fill it.
            if (mDataUrl != null) {
                Uri uri = Uri.parse(mDataUrl);
                try {
                    mPageId = uri.getQueryParameter("page");
                } catch (Exception e) {
                    Util.LogE(e.getMessage());
                }
            }
            if (TextUtils.isEmpty(mPageId)) {
                String page_id = null;
                try {
                    page_id = getArguments().getString("page_id");
                } catch (Exception e) {
                    Util.LogE(e.getMessage());
                }
                if (!TextUtils.isEmpty(page_id)) {
                    mPageId = page_id;
                }
            }

            mLabelSeq = getArguments().getString("seq");

            mLinkValue = getArguments().getString("linkValue");
            mTabMenu = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) getArguments().getSerializable("data");
            mTabChildMenu = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu) getArguments().getSerializable("child_data");

            mPopupMode = getArguments().getString("popup_mode");
            // The keys are spelled "tap_name" and "tap_id". Both default to "" when absent, so
            // mTabName is non-null after this block.
            mTabName = getArguments().getString("tap_name", "");
            mTabId = getArguments().getString("tap_id", "");
            mItemPosition = getArguments().getInt("itemPosition", -1);
            isSelfTop = getArguments().getBoolean("self_top", false);
            mInbu_top_search = getArguments().getString("inbu_top_search", "F"); // 헤더 검색USE여부
            int force_depth = getArguments().getInt("force_depth");
            // force_depth 1 suppresses both the second- and third-depth tabs. 2 suppresses only
            // the third. Any other value, including the missing-key default 0, leaves both flags
            // null so the layout decides for itself.
            switch (force_depth) {
                case 1:
                    isForce2DepthTab = false;
                    isForce3DepthTab = false;
                    break;
                case 2:
                    isForce3DepthTab = false;
                    break;
            }

            // APP EXTRA
            Bundle extras = getArguments();
            if (extras != null) {
                MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra xtra = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra) extras.getSerializable("xtra");
                // When an "xtra" object is present, its DATA_URL_KEY replaces the "data_url_key"
                // argument. mUrl is resolved from that key, and stays "" when app is null.
                if (xtra != null) {
                    mUrl = "";
                    if (app != null) {
                        mUrl = app.data().getUrl(xtra.getDATA_URL_KEY());
                    }
                    mDataUrlKey = xtra.getDATA_URL_KEY();
                    mDataSearchUrlKey = xtra.getDATA_SEARCH_URL_KEY();
                }
            }
        }

        // A saved state means the fragment was recreated, so the pager and header listener are
        // recovered from the parent and isRecycleFragment is set for subclasses.
        if (savedInstanceState != null) {
            onRestore();
            isRecycleFragment = true;
        }

        // For every link value except "home_my_wwch", loading starts here. getAuthorization leads
        // to callRequestData through request code 90001.
        if (!"home_my_wwch".equals(mLinkValue)) {
            getAuthorization(90001);
        }
    }

    /**
     * Single-method callback with no arguments. The default instance below closes the header
     * search panel when one exists.
     */
    public interface ItemClick {
        public void onClick();
    }

    ItemClick mItemClick = new ItemClick() {
        @Override
        public void onClick() {
            if (mListFragmentHeadSearch != null) {
                mListFragmentHeadSearch.searchClose(false);
            }
        }
    };

    /**
     * Schedules the full-screen loading row. It skips when there is no handler yet, and also when
     * the footer spinner is already showing for paging.
     */
    private void callLoadingBar() {
        if (handler == null) {
            return;
        }
        if (isShowListProgressBar) {
            Util.Log(getLogHeader() + "callLoadingBar >>> isShowListProgressBar LoadingBar No show");
            return;
        }

        // The schedule time is captured now so the task can measure how long it waited before
        // running.
        final long addTime = System.currentTimeMillis();
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                boolean isShowingFragment = isShowingFragment();
                Util.Log(getLogHeader() + "isLoadingBarCancel: " + isLoadingBarCancel);
                Util.Log(getLogHeader() + "isShowingFragment(): " + isShowingFragment);
                // The bar is shown only if the data has not arrived meanwhile, this page is the
                // one on screen, and more than LOADING_BAR_TIME ms have passed.
                if (!isLoadingBarCancel && isShowingFragment && (System.currentTimeMillis() - addTime) > LOADING_BAR_TIME) {
                    showLoadingBar();
                    Util.Log(getLogHeader() + "callLoadingBar >>> showLoadingBar");
                }
            }
        });
    }

    /**
     * One-row adapter whose only view is a CustomProgressBar. It is sized from the
     * SwipeRefreshLayout height and the summed header heights, so the spinner fills the space
     * below the headers.
     */
    protected BaseAdapter mLoadingAdapter = new BaseAdapter() {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            List<View> headerViews = getListViewHeaderViews();
            int headerHeight = 0;
            if (headerViews != null) {
                for (View headerView : headerViews) {
                    headerHeight += headerView.getHeight();
                }
            }
            int listViewHeight = 0;
            if (mListView != null) {
                // The height is read from mSwipeRefresh, not the list. The null check on mListView
                // only guards against a view that has not been built yet.
                listViewHeight = mSwipeRefresh.getHeight();
            }
            // A recycled convertView is returned unchanged, so the sizes are taken only when the
            // bar is first created.
            if (convertView == null) {
                convertView = new CustomProgressBar(mActivity, listViewHeight, headerHeight);
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }
    };

    /**
     * Makes the list visible again because callRequestData set it INVISIBLE. The loading row is
     * shown in place of the content.
     */
    @Override
    public void showLoadingBar() {
        mListView.setAdapter(mLoadingAdapter);
        Util.Log(getLogHeader() + "mListView.setAdapter(mLoadingAdapter)");
        mUsingAdapter = mLoadingAdapter;
        mListView.setVisibility(View.VISIBLE);
        Util.Log(getLogHeader() + "mListView.setVisibility(View.VISIBLE)");
    }

    @Override
    public void dismissLoadingBar() {
        Util.Log(getLogHeader() + "dismissLoadingBar");
        // The adapter is cleared only while the loading adapter is current, so an empty, failure
        // or content adapter set in the meantime survives.
        if (mUsingAdapter == mLoadingAdapter) {
            mListView.setAdapter(null);
        }
    }

    /**
     * Returns null, never an empty list, when there is no list, no header, or no header view can
     * be obtained.
     */
    protected List<View> getListViewHeaderViews() {
        List<View> headerViews = null;
        if (mListView == null) {
            return headerViews;
        }

        int headerCount = mListView.getHeaderViewsCount();
        if (headerCount <= 0) {
            return headerViews;
        }
        ListAdapter adapter = mListView.getAdapter();
        // Once headers exist, ListView wraps the adapter in a WrapperListAdapter, whose first
        // headerCount positions are the header views themselves.
        if (adapter instanceof WrapperListAdapter) {
            headerViews = new ArrayList<>();
            for (int i = 0; i < headerCount; i++) {
                View headerView = ((WrapperListAdapter) adapter).getView(i, null, null);
                if (headerView != null) {
                    headerViews.add(headerView);
                }
            }
        }
        if (headerViews != null && headerViews.isEmpty()) {
            headerViews = null;
        }
        return headerViews;
    }

    /**
     * Shows or hides, via VISIBLE or GONE, every header view that getListViewHeaderViews finds. It
     * has no effect when that returns null.
     */
    protected void setListViewHeaderVisible(boolean isVisible) {
        Util.Log("setListViewHeaderVisible: " + isVisible);
        int visible = isVisible ? View.VISIBLE : View.GONE;
        List<View> headerViews = getListViewHeaderViews();
        if (headerViews != null) {
            for (View headerView : headerViews) {
                headerView.setVisibility(visible);
            }
        }
    }

    /**
     * Decides whether this page is the one currently on screen. callLoadingBar uses the answer so
     * hidden pager pages never show their own loading bar.
     */
    protected boolean isShowingFragment() {
        Fragment parentFragment = getParentFragment();
        // The pager is resolved lazily from a LayoutParentFragment or LayoutChildFragment parent.
        // It is kept once found.
        if (mRootViewPager == null) {
            Util.Log("mRootViewPager == null");
            if (parentFragment instanceof LayoutParentFragment) {
                mRootViewPager = ((LayoutParentFragment) parentFragment).getViewPager();
            } else if (parentFragment instanceof LayoutChildFragment) {
                mRootViewPager = ((LayoutChildFragment) parentFragment).getViewPager();
            }
        }

        Util.Log(getLogHeader() + "mRootViewPager == null: " + (mRootViewPager == null));
        // A page with no pager is treated as always visible.
        if (mRootViewPager == null) {
            return true;
        }


        Util.Log(getLogHeader() + "mRootViewPager.getCurrentItem() == mItemPosition: " + (mRootViewPager.getCurrentItem() == mItemPosition));
        // When the slot matches, a LayoutParentFragment parent counts as visible. A
        // LayoutChildFragment parent must itself report visible, and any other parent counts as
        // visible. A mismatched slot, or mItemPosition -1, gives false.
        if (mItemPosition > -1) {
            if (mRootViewPager.getCurrentItem() == mItemPosition) {
                if (parentFragment instanceof LayoutParentFragment) {
                    Util.Log(getLogHeader() + "fragment instanceof LayoutParentFragment");
                    return true;
                }
                if (parentFragment instanceof LayoutChildFragment) {
                    LayoutChildFragment layoutChild = (LayoutChildFragment) parentFragment;
                    if (layoutChild.isShowingFragment()) {
                        Util.Log(getLogHeader() + "layoutChild.isShowingFragment() == true");
                        return true;
                    }
                    Util.Log(getLogHeader() + "layoutChild.isShowingFragment() == false");
                    return false;
                }
                return true;
            } else {
                Util.Log("mRootViewPager.getCurrentItem(): " + mRootViewPager.getCurrentItem());
                Util.Log("mItemPosition: " + mItemPosition);
            }
        }
        return false;
    }

    /**
     * Inflates the common list layout. initView then wires the views and registers with the event
     * bus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = (ViewGroup) inflater.inflate(R.layout.frag_common_listview, container, false);
        mContetFrameLayout = mView.findViewById(R.id.fl_content);
        initView(mView);
        return mView;
    }

    /**
     * Any value other than VISIBLE hides the button with GONE, so INVISIBLE is never used.
     */
    public void setSelfTopButton(int visible) {
        if (bt_selftop != null) {
            bt_selftop.setVisibility(visible == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unhooks the top-button and drawer listeners that onResume attached, so a paused page does
     * not react to them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).removeFragmentOnClickListenerList(btnTopOnClickListener);
        }
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).removeDrawerListener(drawerListener);
        }
    }

    /**
     * Unregisters from the bus before destruction, balancing the register at the end of initView.
     */
    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Order matters here. Views must be found before the swipe offsets are set and the header is
     * added, and the header must be added before any adapter is set.
     */
    protected void initView(View v) {

        // setButton casts the host activity according to mMenu, so it requires a matching activity
        // type.
        setButton();

        bt_selftop = v.findViewById(R.id.bt_selftop);
        if (bt_selftop != null) {
            bt_selftop.setOnClickListener(btnTopOnClickListener);
        }

        if (isSelfTop) {
            setSelfTopButton(View.VISIBLE);
        }

        mSwipeRefresh = v.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(refreshListener);
        mListView = v.findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);


        // Offsets are in dp. With a label seq, offset is 42, so the refresh spinner travels from
        // 41+42=83dp to 41+61+42=144dp. With force_depth 1, offset and tab_offset both become 0,
        // giving 0dp to 61dp.
        int offset = 0;
        int tab_offset = 41; // 2depth tab
        int default_offset = 61;
        int label_offset = 42; // 3depth tab

        // The search screen uses a fixed 127dp to 188dp spinner range. Its blank header shows the
        // search areas instead of the tab area.
        if (mMenu == 4) {
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 127), (int) Util.convertDpToPixel(mContext, 188));
            mListView.setOnScrollListener(onScrollListener);

            View header = LayoutInflater.from(mActivity).inflate(R.layout.header_blank_layout, null, false);
            header.findViewById(R.id.view_tab).setVisibility(View.GONE);
            header.findViewById(R.id.view_search).setVisibility(View.VISIBLE);
            header.findViewById(R.id.view_search_tab).setVisibility(View.VISIBLE);
            mListView.addHeaderView(header);
        } else {

            // Once set true, is3depthTabMenu is not cleared by an empty label seq on a later
            // initView, though a non-null isForce3DepthTab still overrides it.
            if (!is3depthTabMenu) {
                is3depthTabMenu = !TextUtils.isEmpty(mLabelSeq);
            }
            if (is3depthTabMenu) {
                offset += label_offset;
            }

            // A forced value replaces the computed offset outright rather than adding to it.
            if (isForce3DepthTab != null) {
                if (isForce3DepthTab) {
                    is3depthTabMenu = true;
                    offset = label_offset;
                } else {
                    is3depthTabMenu = false;
                    offset = 0;
                }
            }

            mHeaderBlank = LayoutInflater.from(mActivity).inflate(R.layout.header_blank_layout, null, false);

            if (is3depthTabMenu) {
                mHeaderBlank.findViewById(R.id.view_tab_3depth).setVisibility(View.VISIBLE);
                Util.Log(getLogHeader() + "view_tab_3depth VISIBLE");
            } else {
                mHeaderBlank.findViewById(R.id.view_tab_3depth).setVisibility(View.GONE);
            }

            // A forced false hides the second-depth tab space and zeroes tab_offset. A null flag
            // keeps the default 41dp.
            if (isForce2DepthTab != null && isForce2DepthTab) {
                mHeaderBlank.findViewById(R.id.view_tab).setVisibility(View.VISIBLE);
                Util.Log(getLogHeader() + "isForce2DepthTab VISIBLE");
            } else if (isForce2DepthTab != null) {
                mHeaderBlank.findViewById(R.id.view_tab).setVisibility(View.GONE);
                tab_offset = 0;
            }

            // The blank header reserves space under the overlaying tabs. The spinner offsets use
            // the same dp values so it appears below them.
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, tab_offset + offset), (int) Util.convertDpToPixel(mContext, tab_offset + default_offset + offset));
            mListView.setOnScrollListener(onScrollListener);
            mListView.addHeaderView(mHeaderBlank);
        }

        mListFooterProgressBar = new CustomProgressBar(mContext);

        // Registration happens here, on each view creation, rather than in onCreate.
        BusProvider.getInstance().register(this);
    }

    /**
     * Bus subscriber for Integer events. Any posted Integer scrolls the list back to the top,
     * whatever its value.
     */
    @Subscribe
    public void getPost(Integer getAdapterSize) {
        mListView.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows that may have changed while the page was paused, for example read state.
        if (mListView != null && mListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
        if (mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mActivity).addFragmentOnClickListenerList(btnTopOnClickListener);
        }
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).addDrawerListener(drawerListener);
        }
    }

    /**
     * Recovers the pager and header scroll listener from whichever layout fragment hosts this one.
     * Any other parent leaves both untouched.
     */
    private void onRestore() {
        Util.Log("onRestore");
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LayoutParentFragment) {
            LayoutParentFragment layoutParent = (LayoutParentFragment) parentFragment;
            mRootViewPager = layoutParent.getViewPager();
            Util.Log(getLogHeader() + "onRestore  LayoutParentFragment.getViewPager(): " + mRootViewPager);
            if (mRootViewPager != null) {
                int currentItem = mRootViewPager.getCurrentItem();
                Util.Log(getLogHeader() + "onRestore mRootViewPager.getCurrentItem(): " + currentItem);
            }
            onMainHeaderScrollListener = layoutParent.getListViewScrollListener();
            Util.Log(getLogHeader() + "onRestore  onMainHeaderScrollListener:  " + onMainHeaderScrollListener);
        } else if (parentFragment instanceof LayoutChildFragment) {
            LayoutChildFragment layoutChild = (LayoutChildFragment) parentFragment;
            mRootViewPager = layoutChild.getViewPager();
            Util.Log(getLogHeader() + "onRestore LayoutChildFragment.getViewPager(): " + mRootViewPager);
            if (mRootViewPager != null) {
                int currentItem = mRootViewPager.getCurrentItem();
                Util.Log(getLogHeader() + "onRestore mRootViewPager.getCurrentItem(): " + currentItem);
            }
            onMainHeaderScrollListener = layoutChild.getListViewScrollListener();
            Util.Log(getLogHeader() + "onRestore  onMainHeaderScrollListener:  " + onMainHeaderScrollListener);
        }
    }

    /**
     * Number of scroll callbacks seen since creation or resetScrollCount. It stops counting at 3.
     */
    private long listViewScrollCount;
    /**
     * Shared scroll listener. It closes the header search on state changes, moves the shared
     * header on scroll, and triggers lastItemVisible at the bottom.
     */
    protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            if (onMainHeaderScrollListener != null) onMainHeaderScrollListener.onScrollState(scrollState);
            headViewSearchClose();
        }

        @Override
        public void onScroll(final AbsListView v, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // For example, firstVisibleItem 18 with 3 visible rows out of 21 total gives 21 >= 21,
            // which is true.
            lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);
            hideBtnTopFlag = totalItemCount == 0 || firstVisibleItem <= 3;
            float label_offset = 42;
            float tab_offset = 0;
            float top_offset = 41;
            float pxOffset;
            // The clamp offset mirrors the header height. Search uses 127dp. Otherwise it is 41dp,
            // plus 42dp when the third-depth tab is forced on or, when not forced, a label seq
            // exists.
            if (mMenu == 4) {
                pxOffset = Util.convertDpToPixel(mContext, 127);
            } else {
                if (isForce3DepthTab != null && isForce3DepthTab) {
                    tab_offset = label_offset;
                } else if (isForce3DepthTab == null && !TextUtils.isEmpty(mLabelSeq)) {
                    tab_offset = label_offset;
                }
                pxOffset = Util.convertDpToPixel(mContext, top_offset + tab_offset);
            }
            int offset = (int) pxOffset;

            // y cannot go below -offset. At a density of 2, 83dp is 166px, so a y of -300 becomes
            // -166.
            if (v.getChildCount() > 0) {
                int y = (getScrollY(v));
                if (y < -offset) {
                    y = -offset;
                }
                // the first few scroll callbacks are ignored
                if (listViewScrollCount < 3) {
                    // The first three callbacks after layout are skipped so the initial layout
                    // does not move the shared header.
                    listViewScrollCount++;
                } else {
                    boolean isScrollY = false;
                    // Only the page currently in the pager moves the header. Without a pager the
                    // page always does.
                    if (mRootViewPager != null) {
                        if (mRootViewPager.getCurrentItem() == mItemPosition) {
                            isScrollY = true;
                        }
                    } else {
                        isScrollY = true;
                    }

                    if (isScrollY) {
                        // The raw scroll value and the clamped y are passed on. The "no user
                        // label" view follows the clamped y so it stays under the header.
                        onMainHeaderScrollListener.onScrollY(getScrollY(v), y);
                        if (mNoUserLabelView != null) {
                            mNoUserLabelView.setY(y);
                        }
                    }
                }
            }

            // A visible last row alone is not enough. The list must also be unable to scroll
            // further down before lastItemVisible is called.
            final boolean canScrollDown = mListView.canScrollVertically(1);
            if (lastItemVisibleFlag && !canScrollDown) {
                lastItemVisible();
            }
        }
    };

    /**
     * Called from onScroll when the end of the list is reached, once per qualifying callback.
     * Subclasses load the next page here.
     */
    protected abstract void lastItemVisible();

    private final static int REFRESH_TIME = 100;
    /**
     * Pull-to-refresh marks isRefresh and starts a StartTimer. Its constructor starts the new
     * request, and its onFinish stops the spinner.
     */
    protected SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            isRefresh = true;
            // With 0 ms, CountDownTimer.start calls onFinish at once, so the swipe spinner stops
            // right after the reload is requested.
            new StartTimer(0, REFRESH_TIME).start();
        }

    };

    /**
     * Shows the standard "no data" message from resources.
     */
    protected void showEmpty() {
        showEmpty(mActivity.getResources().getString(R.string.service_null_data_error));
    }

    /**
     * Shows the message as the single row of the empty adapter. It is skipped while paging so
     * existing rows stay visible. mBaseAdapter is cleared so whenShowList will not put content
     * back.
     */
    protected void showEmpty(final String s) {

        if (isPaging) return;
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if (mEmptyAdapter == null) {
                    mEmptyAdapter = getEmptyAdapter();
                }
                mEmptyAdapter.clear();
                mEmptyAdapter.add(s);

                mListView.setAdapter(mEmptyAdapter);
                Util.Log(getLogHeader() + "mListView.setAdapter(mEmptyAdapter)");
                mUsingAdapter = mEmptyAdapter;
            }
        });

    }

    /**
     * Like showEmpty but with no rows at all. It is deferred until the view is attached and also
     * runs while paging.
     */
    protected void showNoneValue() {
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if (mEmptyAdapter == null) {
                    mEmptyAdapter = getEmptyAdapter();
                }
                mEmptyAdapter.clear();
                mListView.setAdapter(mEmptyAdapter);
                Util.Log(getLogHeader() + "mListView.setAdapter(mEmptyAdapter)");
                mUsingAdapter = mEmptyAdapter;
            }
        });
    }

    /**
     * Empty-list rows use type_empty_list with the text in text1.
     */
    private ArrayAdapter<String> getEmptyAdapter() {
        return new ArrayAdapter<String>(mActivity, R.layout.type_empty_list, R.id.text1);
    }

    /**
     * Same as showNoneValue but runs immediately, so the caller must ensure mListView already
     * exists.
     */
    protected void showNoneValueSync() {
        mBaseAdapter = null;
        if (mEmptyAdapter == null) {
            mEmptyAdapter = getEmptyAdapter();
        }
        mEmptyAdapter.clear();
        mListView.setAdapter(mEmptyAdapter);
        Util.Log(getLogHeader() + "mListView.setAdapter(mEmptyAdapter)");
        mUsingAdapter = mEmptyAdapter;
    }

    /**
     * Shows a one-row failure message with a retry control. The adapter is built once and reused
     * until a retry clears it.
     */
    protected void showFail(final Runnable runnable) {
        if (isPaging) return;
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if (mLoadFailAdapter == null) {
                    OnOnceClickListener clickListener = new OnOnceClickListener() {
                        @Override
                        public void onOnceClick(final View v) {
                            switch (v.getId()) {
                                case R.id.text2:
                                    if (runnable != null) {
                                        // Retry drops the cached adapter and hides the list. It
                                        // then runs the caller's runnable, or, when none was
                                        // given, the same path as pull-to-refresh.
                                        mLoadFailAdapter = null;
                                        mListView.setVisibility(View.INVISIBLE);
                                        Util.Log(getLogHeader() + "mListView.setVisibility(View.INVISIBLE)");
                                        runnable.run();
                                    } else {
                                        mLoadFailAdapter = null;
                                        mListView.setVisibility(View.INVISIBLE);
                                        Util.Log(getLogHeader() + "mListView.setVisibility(View.INVISIBLE)");
                                        refreshListener.onRefresh();
                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                    };
                    mLoadFailAdapter = new SimpleArrayAdapter(mActivity, R.layout.type_load_fail_list, R.id.text1, clickListener);
                    mLoadFailAdapter.add(mActivity.getResources().getString(R.string.service_load_fail_error));
                }
                mListView.setAdapter(mLoadFailAdapter);
                Util.Log(getLogHeader() + "mListView.setAdapter(mLoadFailAdapter)");
                mUsingAdapter = mLoadFailAdapter;
            }
        });

    }

    /**
     * Starts one request cycle. It hides the list unless paging or searching, resets the response
     * flags, schedules the loading bar and calls requestData 150 ms later.
     */
    private void callRequestData(final String auth) {

        if (mListView != null && !isPaging && !isSearch) {
            mListView.setVisibility(View.INVISIBLE);
            Util.Log(getLogHeader() + "callRequestData >>> mListView INVISIBLE");
        }
        isResponse = false;
        isResponseFail = false;
        isShowList = false;
        Util.Log("isSearch: " + isSearch);
        isLoadingBarCancel = false;
        callLoadingBar();
        Util.Log(getLogHeader() + "callRequestData >>> requestData()");
        // Uses the handler directly, so it assumes the handler exists by the time authorization
        // succeeds.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestData(auth);
            }
        }, 150);

    }

    /**
     * Subclasses start the network call with the given authorization. They must then lead to
     * onCallFinish so the list is shown.
     */
    public abstract void requestData(String auth);

    /**
     * Called from whenShowList on the main thread. Subclasses fill or replace mBaseAdapter, or
     * call showEmpty, showFail or showNoneValue.
     */
    protected abstract void setNewsList();

    /**
     * Runs on the handler after each finished call. It posts the display only when a response has
     * arrived and the list has not yet been shown for this cycle.
     */
    protected synchronized void whenShowList() {

        Util.Log(getLogHeader() + "whenShowList");
        Util.Log(getLogHeader() + "isResponse: " + isResponse + ", !isShowList: " + !isShowList);
        if (isResponse && !isShowList) {
            isShowList = true;
            final Runnable showList = new Runnable() {
                @Override
                public void run() {
                    Util.Log(getLogHeader() + "7 : " + Util.getDate(new Date(System.currentTimeMillis()),
                            "HH:mm:ss"));
                    // Clearing isViewPagerAnim makes later displays immediate, and setting
                    // isLoadingBarCancel stops a pending callLoadingBar task from covering the
                    // rows.
                    isViewPagerAnim = false;
                    isLoadingBarCancel = true;
                    dismissLoadingBar();
                    Util.Log(getLogHeader() + "whenShowList >>> dismissLoadingBar()");
                    dismissListProgressBar();
                    // Bottom padding equal to the main tab bar height keeps the last row above
                    // that bar. It is skipped after a failure and when the height is 0.
                    if (!isResponseFail && mActivity instanceof MainActivity) {
                        int height = ((MainActivity) mActivity).getTabLayoutHeight();
                        if (height > 0) {
                            mListView.setPadding(0, 0, 0, height);
                        }
                    }
                    setNewsList();
                    mSwipeRefresh.setEnabled(true);
                    // If the content adapter is already set, a paging load only needs
                    // notifyDataSetChanged. Any other current adapter is replaced by mBaseAdapter.
                    if (mBaseAdapter != null) {
                        if (mUsingAdapter == mBaseAdapter) {
                            if (isPaging) {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mListView.setAdapter(mBaseAdapter);
                            Util.Log(getLogHeader() + "mListView.setAdapter(mBaseAdapter)");
                            mUsingAdapter = mBaseAdapter;
                        }
                    }

                    mListView.setVisibility(View.VISIBLE);
                    Util.Log(getLogHeader() + "mListView.setVisibility(View.VISIBLE)");

                    netFieldInit();
                }
            };

            // Without a handler yet, the post waits until the view is attached.
            if (handler != null) {
                Util.Log(getLogHeader() + "whenShowList >>> handler != null");
                handler.postDelayed(showList, isViewPagerAnim ? 150 : 0);
            } else {
                Util.Log(getLogHeader() + "whenShowList >>> handler == null");
                addRequireAttachViewTask(new Runnable() {
                    @Override
                    public void run() {
                        handler.postDelayed(showList, isViewPagerAnim ? 150 : 0);
                    }
                });
            }
        }
    }

    /**
     * Ends the cycle so the next load counts as a fresh, non-paging, non-refresh request.
     */
    private void netFieldInit() {
        isPaging = false;
        isRefresh = false;
    }

    /**
     * Records every finished call. Only the call matching mRetrofitRequestCode marks the response
     * and schedules whenShowList.
     */
    @Override
    public void onCallFinish(int hashCode, boolean success) {
        Util.Log(getLogHeader() + "onCallFinish requestCode: " + hashCode);
        mRetrofitRequestCodeList.put(hashCode, success);

        if (mRetrofitRequestCode == hashCode) {
            isResponseFail = !success;
            isResponse = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    whenShowList();
                }
            });
        }
    }

    /**
     * Variant for subclasses that finish without a request code. It always counts as success.
     */
    public void onCallFinish() {
        isResponseFail = false;
        isResponse = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                whenShowList();
            }
        });
    }

    /**
     * Sets the host activity's top, search and banner controls according to mMenu.
     */
    protected void setButton() {
        if (mMenu == 0) {
            Util.Log("setButton mMenu: Define.ACT_MAIN");
            ((BaseFragmentActivity) getActivity()).setUseTopButton(true);
            ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);

            ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
            ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);

            ((BaseFragmentActivity) getActivity()).setBanner(View.VISIBLE);

        } else if (mMenu == 1) {
            // nothing to set for the news list menu
        } else if (mMenu == 4) {
            // The search screen requires a SearchActivity host, otherwise the cast fails.
            Util.Log("setButton mMenu: Define.ACT_SEARCH");
            ((SearchActivity) getActivity()).setUseTopButton(true);
            ((SearchActivity) getActivity()).setTopButton(View.VISIBLE);

            ((SearchActivity) getActivity()).setBanner(View.VISIBLE);
        }
    }

    /**
     * Delegates to the three-argument form with isBanner false.
     */
    protected void setButton(boolean isTop, boolean isSearch) {
        setButton(isTop, isSearch, false);
    }

    /**
     * Explicitly configures the top and search buttons. Each flag sets both the use flag and the
     * visibility, VISIBLE or GONE.
     */
    protected void setButton(boolean isTop, boolean isSearch, boolean isBanner) {

        Util.LogE("  setButton() isTopButton: " + isTop + ", isSearchButton: " + isSearch);

        ((BaseFragmentActivity) getActivity()).setUseTopButton(isTop);
        if (isTop) {
            ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
        } else {
            ((BaseFragmentActivity) getActivity()).setTopButton(View.GONE);
        }

        ((BaseFragmentActivity) getActivity()).setUseSearchButton(isSearch);
        if (isSearch) {
            ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);
        } else {
            ((BaseFragmentActivity) getActivity()).setSearchButton(View.GONE);
        }

        ((BaseFragmentActivity) getActivity()).setBanner(View.VISIBLE);

    }

    /**
     * Closes the header search only when "inbu_top_search" was "T" and the search view has been
     * created.
     */
    public void headViewSearchClose() {
        if (mInbu_top_search != null) { // 헤더 검색USE여부
            if (mInbu_top_search.equals("T")) {
                if (mListFragmentHeadSearch != null) {
                    mListFragmentHeadSearch.searchClose(false);
                }
            }
        }
    }


    // 상단 이동버튼
    View.OnClickListener btnTopOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            // The top button lives in the activity and is shared by every registered page. isShown
            // ensures only the on-screen list scrolls to the top.
            switch (v.getId()) {
                case R.id.bt_selftop:
                case R.id.bt_top:
                    Util.Log(getLogHeader() + "onClick bt_top");
                    if (mListView != null && mListView.isShown()) {
                        Util.Log(getLogHeader() + "onClick BtnTopListener");

                        mListView.smoothScrollToPositionFromTop(0, 0);
                    }
                    break;
            }
        }
    };


    /**
     * Appends the footer spinner used while loading more pages. The flag prevents adding it twice.
     */
    protected void showListProgressBar() {
        if (!isShowListProgressBar) {
            Util.Log(getLogHeader() + "showListProgressBar");
            mListView.addFooterView(mListFooterProgressBar);
            isShowListProgressBar = true;
        }
    }

    /**
     * whenShowList calls this on every display, so the footer never outlives a finished load.
     */
    protected void dismissListProgressBar() {
        if (isShowListProgressBar) {
            Util.Log(getLogHeader() + "dismissListProgressBar");
            mListView.removeFooterView(mListFooterProgressBar);
            isShowListProgressBar = false;
        }
    }

    /**
     * Attached in onResume and removed in onPause on a MainActivity host. It forwards only open
     * and close events to overridable hooks.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            onDrawerOpen();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            onDrawerClose();
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    /**
     * A zero-distance smooth scroll halts any fling that is running.
     */
    public void stopListViewScroll() {
        Util.Log(getLogHeader() + "stopListViewScroll");
        if (mListView != null) {
            mListView.smoothScrollBy(0, 0);
        }
    }

    /**
     * Builds a log prefix from the tab name, or mMyTabName when the tab name is null. With a label
     * seq, it appends "L" plus the matching label name, for example "News > LSports > ". When
     * several entries match, the last one wins, and with no match the label is "".
     */
    public String getLogHeader() {
        if (TextUtils.isEmpty(mLabelSeq)) {
            if (mTabName == null) {
                return mMyTabName + " > ";
            } else {
                return mTabName + " > ";
            }
        } else {
            LabelModel labelModel = null;
            if (app != null) {
                labelModel = app.data().getLabelModelData();
            }
            String label = "";
            if (labelModel != null && labelModel.getDATA() != null) {
                for (LabelModel.Data data : labelModel.getDATA()) {
                    if (mLabelSeq.equals(data.getLABEL_SEQ())) {
                        label = "L" + data.getLABEL_NAME();
                    }
                }
            }
            if (mTabName == null) {
                return mMyTabName + " > " + label + " > ";
            } else {
                return mTabName + " > " + label + " > ";
            }
        }
    }

    /**
     * Hooks for subclasses, called when the main drawer opens or closes. Here they only log.
     */
    public void onDrawerOpen() {
        Util.Log(getLogHeader() + "onDrawerOpen");
    }

    public void onDrawerClose() {
        Util.Log(getLogHeader() + "onDrawerClose");
    }


    /**
     * Returns a spacer row whose top padding is the given dp converted to pixels. For example, 10
     * becomes 20px at a density of 2.
     */
    protected View setMargin(int settingMargin) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.type_list_space, null, false);
        int padding = Util.dpToPx(mContext, settingMargin);
        view.setPadding(0, padding, 0, 0);
        return view;
    }

    /**
     * Adds an overlay view to the content frame that sits above the list.
     */
    public void fragAddView(View view, android.view.ViewGroup.LayoutParams params) {
        mContetFrameLayout.addView(view, params);
    }

    public void fragRemoveView(View view, android.view.ViewGroup.LayoutParams params) {
        mContetFrameLayout.removeView(view);
    }

    /**
     * Makes the next three scroll callbacks be ignored again, just as on creation.
     */
    public void resetScrollCount() {
        listViewScrollCount = 0;
    }

    /**
     * Only stores the flag for subclasses. Nothing in this class reads it.
     */
    public void setForceScrollReset(boolean isForceScrollReset) {
        this.isForceScrollReset = isForceScrollReset;
    }

    /**
     * When a tab is selected and the list has rows, it jumps to the top after 200 ms and resets
     * the shared header to 0.
     */
    public void userSelectPage() {
        if (mRootViewPager != null && mListView != null && mListView.getCount() > 0) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectionFromTop(0, 0);
                    onMainHeaderScrollListener.onScrollY(0, 0);
                }
            }, 200);
        }
    }

    /**
     * Request code 90001 is the only code acted on. It starts a list load with the token.
     */
    @Override
    public void runAuthRequestCode(int requestCode, String authorization) {
        switch (requestCode) {
            case 90001:
                callRequestData(authorization);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the header search panel inside the content frame. headViewSearchClose and mItemClick
     * can only act after this call.
     */
    protected ListFragmentHeadSearch listFragmentHeadSearchInit(String searchLblTxt) {
        mListFragmentHeadSearch = new ListFragmentHeadSearch(mContext, searchLblTxt, mContetFrameLayout);
        return mListFragmentHeadSearch;
    }

    /**
     * Ignored when the search panel has not been created or the interface is null.
     */
    protected void setRequestSearchInterface(ListFragmentHeadSearch.RequestSearchInterface interface1) {
        if (mListFragmentHeadSearch != null) {
            if (interface1 != null)
                mListFragmentHeadSearch.setRequestSearchInterface(interface1);
        }
    }

    protected boolean isFragmentHeadSearch() {
        if (mListFragmentHeadSearch != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Timer used for pull-to-refresh. Its constructor already requests a reload, and onFinish
     * shows an optional toast and stops the spinner.
     */
    public class StartTimer extends CountDownTimer {
        boolean isLoadingbarShowing;
        String mToastMsg;

        public StartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mToastMsg = "";
            onStart();
        }

        public StartTimer(long millisInFuture, long countDownInterval, String toastMsg) {
            super(millisInFuture, countDownInterval);
            mToastMsg = toastMsg;
            onStart();
        }

        /**
         * Setting the fragment's isPaging before onStart makes the new request keep the current
         * list visible.
         */
        public StartTimer(long millisInFuture, long countDownInterval, String toastMsg, boolean isPaging) {
            super(millisInFuture, countDownInterval);
            mToastMsg = toastMsg;
            BaseListFragment.this.isPaging = isPaging;
            onStart();
        }

        /**
         * Swipe is disabled until whenShowList re-enables it, so a second pull cannot start an
         * overlapping reload.
         */
        private void onStart() {
            getAuthorization(90001);
            mSwipeRefresh.setEnabled(false);
            Util.Log(getLogHeader() + "mSwipeRefresh.setEnabled(false)");
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        /**
         * An empty or null message shows no toast.
         */
        @Override
        public void onFinish() {
            if (!TextUtils.isEmpty(mToastMsg)) {
                Toast.makeText(mContext, mToastMsg, Toast.LENGTH_SHORT).show();
            }
            mSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Fetches the token for this fragment. With a non-empty token the request runs at once.
     * Otherwise nothing runs here, and this fragment is handed over as the target for
     * onSuccesAuthorization or onFailureAuthorization.
     */
    @Override
    public synchronized void getAuthorization(int requestCode) {
        Util.Log("getAuthorization: " + requestCode);
        String authorization = "";
        if (app != null) {
            authorization = app.auth().getAuthorization(this, requestCode);
        }
        if (!TextUtils.isEmpty(authorization)) {
            runAuthRequestCode(requestCode, authorization);
        }

    }

    /**
     * Runs the deferred request once a token has been obtained.
     */
    @Override
    public void onSuccesAuthorization(int requestCode, String authorization) {
        runAuthRequestCode(requestCode, authorization);
    }

    /**
     * Drops any loading row and sends the user to the login screen.
     */
    @Override
    public void onFailureAuthorization(int requestCode, Throwable t) {
        dismissLoadingBar();
        Util.goLoginActivity(mActivity);
    }

    protected void aa() {
    }

    /**
     * Gson strategy that skips every field annotated with the database Exclude annotation and
     * never skips whole classes.
     */
    ExclusionStrategy strategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes fa) {
            return fa.getAnnotation(Exclude.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };
}
