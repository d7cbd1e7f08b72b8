/*
 * Shows a list of today's schedule entries, with a search box in the list header, a dropdown of up
 * to five recent search keywords, and paging for search results. Typing a query, tapping the
 * search button or tapping a saved keyword all go through requestSearch. That method records the
 * keyword, resets or advances paging and starts a StartTimer. requestData then builds the request
 * URL from mQuery, mPageNo and mCount, and onSucces either replaces mTodayScheduleModel or appends
 * the new entries to it. setNewsList hands that shared model to ScheduleAdapter, and tapping a row
 * builds one viewer page per entry and opens WebViewPagerActivity; keyword history and its on/off
 * flag live in SharedData as a comma-joined string and a boolean.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.commonsware.cwac.merge.MergeAdapter;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.BusProvider;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomSearchView;
import com.valdaren.newsleader.custom.FontEditText;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.SearchKeywordView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.TodayScheduleModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import retrofit2.Call;

public class ScheduleFragment extends BaseListFragment {
    /**
     * Minimum gap in milliseconds between two accepted row taps; runWebViewPager ignores a tap
     * that comes 1200 ms or less after the last accepted one.
     */
    private static final long MIN_CLICK_INTERVAL = 1200;

    private ScheduleAdapter mScheduleAdapter;

    //  for Search
    private SearchKeywordView mKeywordView;
    private View mKeywordViewTopLine;
    /**
     * Whether recent keywords are recorded and shown; loaded from SharedData in initView and
     * flipped by the on/off row in the dropdown.
     */
    private boolean isUseSearchKeywordList;
    private View
            view_serarch_keyword_view_top_padding,
            search_keyword_list_on, search_keyword_list_off;
    /**
     * Set by the cancel button so the next requestSearch accepts an empty query instead of showing
     * the empty-query toast; requestSearch resets it once that check has passed.
     */
    private boolean isCancel;
    private CustomSearchView custom_searchview;
    private FontEditText et_search;
    /**
     * Keeps the focus listener to one pending delayed check at a time; the check clears it when it
     * runs.
     */
    private boolean isEtSearchFocusChange;
    private LinearLayout ll_search_keyword_list_onoff;
    private View search_keyword_list_close;
    /**
     * Recent search keywords, newest first, kept in step with the comma-joined string in
     * SharedData; setSearchKeywordList replaces its contents in place, so the same list object
     * stays shared.
     */
    private List<String> searchKeywordList;
    /**
     * Query of the current list: empty means the plain today list, non-empty means the paged
     * search endpoint.
     */
    private String mQuery;
    /**
     * Page of the last request: 0 before a new search, set to 1 on a new or refreshed request and
     * increased by one for each further page.
     */
    private int mPageNo;
    private int mCount;
    /**
     * Debounce flag for lastItemVisible, cleared 300 ms after it is set.
     */
    private boolean mIsLastScrollRun;
    private Context mContext;

    /**
     * Model shared by requestData, onSucces, setNewsList and the adapter; pages after the first
     * are appended to its DATA list.
     */
    private TodayScheduleModel mTodayScheduleModel;

    public ScheduleFragment() {
    }

    public ScheduleFragment(BaseFragment.OnHeaderScrollListener onMainHeaderScrollListener, ViewPager viewPager) {
        super(onMainHeaderScrollListener, viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // Must run before initView, which passes this list to setKeyword; mContext is set first
        // because the SharedData read uses it.
        searchKeywordList = getSearchKeywordList();

        mTodayScheduleModel = null;

        Util.LogE("searchKeywordList: " + searchKeywordList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = (ViewGroup) inflater.inflate(R.layout.frag_common_listview_today, container, false);

        mContetFrameLayout = (FrameLayout) mView.findViewById(R.id.fl_content);

        initView(mView);

        return mView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // for search
        mKeywordView = (SearchKeywordView) mView.findViewById(R.id.ll_search_keyword_view);
        // Both adapters are created here; setNewsList later replaces mScheduleAdapter whenever
        // page one arrives.
        mMergeAdapter = new MergeAdapter();
        mScheduleAdapter = new ScheduleAdapter(mActivity);

        // The header holds the title and the search view and is added to the list as a header view
        // at the end of initView, so it scrolls with the rows.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.frag_schedule_header, null);
        FontTextView fontTextView = (FontTextView)headerView.findViewById(R.id.tv_title);
        fontTextView.setFontType(mContext, 1, 1);
        fontTextView.setText("오늘의 일정");

        custom_searchview = (CustomSearchView)headerView.findViewById(R.id.custom_searchview);
        custom_searchview.setSearchOnClickListener(this.onSearchClickListener);
        custom_searchview.setCancelOnClickListener(this.onCancelClickListener);

        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_search_auto_close, null, false);

        // The dropdown gets five item views, matching the five keywords setSearchKeywordList
        // keeps.
        mKeywordView.setChildItems(R.layout.cell_search_auto_list, 5);
        mKeywordView.addFooterView(footerView);
        view_serarch_keyword_view_top_padding = mKeywordView.findViewById(R.id.view_serarch_keyword_view_top_padding);
        mKeywordViewTopLine = mKeywordView.findViewById(R.id.ll_top_line);
        search_keyword_list_on = mKeywordView.findViewById(R.id.search_keyword_list_on);
        search_keyword_list_off = mKeywordView.findViewById(R.id.search_keyword_list_off);
        ll_search_keyword_list_onoff = (LinearLayout) mKeywordView.findViewById(R.id.ll_search_keyword_list_onoff);
        search_keyword_list_close = mKeywordView.findViewById(R.id.search_keyword_list_close);

        ll_search_keyword_list_onoff.setOnClickListener(this.onClickListener);
        search_keyword_list_close.setOnClickListener(this.onClickListener);

        // The flag must be loaded before setKeyword, which shows either the keyword rows or the
        // off state depending on it.
        isUseSearchKeywordList = isUseSearchKeywordList();
        setKeyword(searchKeywordList);

        et_search = custom_searchview.getEditView();

        // Returning false lets the edit text still handle the touch itself (cursor, focus) after
        // the keyboard is asked to show.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Util.showSoftKeyboard(mContext, et_search);
                }
                return false;
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    // The keyboard's search action starts a new search, not a paging request.
                    case EditorInfo.IME_ACTION_SEARCH:
                        requestSearch(false);
                        handled = true;
                        break;
                }
                return handled;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Without a handler no delayed check can be scheduled, so focus changes are
                // ignored.
                if (handler == null) return;

                if (isEtSearchFocusChange) return;

                isEtSearchFocusChange = true;

                // The check waits 400 ms and then reads the current focus, so quick focus flips
                // collapse into one decision. On focus, the dropdown is placed at the search
                // view's on-screen Y plus 10 dp and given the same start and end padding; on lost
                // focus it is closed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (et_search.hasFocus()) {
                            Util.Log("et_search.hasFocus() true");

                            int[] location = new int[2];
                            custom_searchview.getLocationOnScreen(location);

                            int sl = custom_searchview.getPaddingStart();
                            int er = custom_searchview.getPaddingEnd();

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            mKeywordView.setLayoutParams(params);
                            Util.Log("location[1]: " + location[1]);
                            mKeywordView.setY(location[1] + Util.dpToPx(mContext, 10.0f));
                            mKeywordView.setPadding(sl, 0, er, 0);
                            mKeywordView.setVisibility(View.VISIBLE);
                        } else {
                            Util.Log("et_search.hasFocus() false");
                            searchClose();
                        }

                        isEtSearchFocusChange = false;
                    }
                }, 400);
            }
        });

        mListView.addHeaderView(headerView);

        mListView.setOnScrollListener(onScrollListener);
    }

    /**
     * Hides the dropdown, drops focus from the search box and hides the keyboard; used on drawer
     * open, row tap, the close button and lost focus.
     */
    private void searchClose() {
        mKeywordView.setVisibility(View.GONE);
        et_search.clearFocus();

        Util.hideSoftKeyboard(mContext, et_search);
    }

    @Override
    public void onDrawerOpen(){
        super.onDrawerOpen();

        searchClose();
    }

    View.OnClickListener onSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestSearch(false);
        }
    };

    View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the text and setting isCancel makes requestSearch run with an empty query,
            // which reloads the plain today list instead of showing the toast.
            isCancel = true;
            et_search.setText("");
            requestSearch(false);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_search:
                    requestSearch(false);
                    break;
                case R.id.ll_search_keyword_list_onoff:
                    // The new flag is saved at once and the dropdown redrawn; turning it off only
                    // hides the keyword views and leaves the stored list as it is.
                    isUseSearchKeywordList = !isUseSearchKeywordList;
                    saveIsUseSearchKeywordList(isUseSearchKeywordList);
                    setKeyword(searchKeywordList);
                    break;
                case R.id.search_keyword_list_close:
                    searchClose();
                    break;
            }
        }
    };

    protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change closes the dropdown before the state is passed to the header
            // listener.
            if (mKeywordView.getVisibility() == View.VISIBLE) {
                mKeywordView.setVisibility(View.GONE);
            }

            if (onMainHeaderScrollListener != null) {
                onMainHeaderScrollListener
                        .onScrollState(scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view,
                             int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // True once the last adapter row is on screen; with no rows it stays false.
            lastItemVisibleFlag = (totalItemCount > 0)
                    && (firstVisibleItem + visibleItemCount >= totalItemCount);

            // The top button is hidden when the list is empty or the first visible row is among
            // the first four positions.
            hideBtnTopFlag = (totalItemCount == 0) || (firstVisibleItem <= 3);

            // Header height in dp is 41 plus 42 for a tab row, or a fixed 127 when mMenu is 4.
            // Example: with isForce3DepthTab null and mLabelSeq set, 41 + 42 = 83 dp is converted
            // to pixels; with isForce3DepthTab false the tab adds nothing and 41 dp is used.
            float originHeight = 41.0f;

            int headerHeight = 0;

            if(mMenu == 4)
                headerHeight = (int)Util.convertDpToPixel(mContext, 127.0f);
            else {
                float tabHeight = 0.0f;
                if (isForce3DepthTab != null && isForce3DepthTab)
                    tabHeight = 42.0f;
                else if (isForce3DepthTab == null)
                    tabHeight = mLabelSeq == null ? 0.0f : 42.0f;
                headerHeight = (int)Util.convertDpToPixel(mContext, originHeight + tabHeight /*탭사이즈만큼 추가*/);
            }


            if(view.getChildCount() > 0) {
                int y = getScrollY(view);

                // The offset is clamped so it never goes below minus the header height, and the
                // header listener receives both the raw and the clamped value.
                if(y < -headerHeight) y = -headerHeight;

                if (onMainHeaderScrollListener != null) {
                    onMainHeaderScrollListener
                            .onScrollY(getScrollY(view), y);
                }
            }


            // More data is asked for only when the last row is visible and the list cannot scroll
            // further down.
            boolean canScroll = mListView.canScrollVertically(1);

            if (lastItemVisibleFlag) {
                if (!canScroll) {
                    lastItemVisible();
                }
            }
        }

    };

    /**
     * Adapter over mTodayScheduleModel's DATA list; setDataList stores the model reference itself,
     * so entries that onSucces appends are part of the same list the adapter reads.
     */
    class ScheduleAdapter extends BaseAdapter {
        private Activity activity;
        /**
         * Time of the last accepted row tap; it is passed to runWebViewPager and replaced by its
         * return value to drop repeated taps.
         */
        private long lastClickTime;
        private TodayScheduleModel todayScheduleModel;

        public ScheduleAdapter(Activity activity) {
            this.activity = activity;
        }

        public void setDataList(TodayScheduleModel todayScheduleModel) {
            this.todayScheduleModel = todayScheduleModel;
        }

        @Override
        public int getCount() {
            return todayScheduleModel != null && todayScheduleModel.getDATA() != null ? todayScheduleModel.getDATA().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end instead of throwing.
            if (todayScheduleModel != null
                    && todayScheduleModel.getDATA() != null
                    && todayScheduleModel.getDATA().size() -1 >= position) {
                return todayScheduleModel.getDATA().get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ScheduleHolder holder;
            if (convertView == null) {
                // Row views are reused through the holder stored in the tag; the thumbnail view is
                // hidden on every bind.
                convertView = LayoutInflater.from(activity).inflate(R.layout.type_list_latest, null);
                holder = new ScheduleHolder();
                holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                holder.tv_reg_dt = (TextView)convertView.findViewById(R.id.tv_reg_dt);
                holder.iv_thumb_l = (ImageView)convertView.findViewById(R.id.iv_thumb_l);
                convertView.setTag(holder);
            } else {
                holder = (ScheduleHolder) convertView.getTag();
            }

            TodayScheduleModel.DATA item = todayScheduleModel.getDATA().get(position);

            // The entry's yyyyMMddHHmmss timestamp is reformatted to month, day and 24-hour time
            // for display.
            String datetime = Util.formattedDate(item.getDATETIME(), "yyyyMMddHHmmss", "M월 d일 HH:mm");

            holder.iv_thumb_l.setVisibility(View.GONE);
            holder.tv_title.setText(Util.getHtmlSpanned(item.getTITLE()));
            holder.tv_reg_dt.setText(datetime);

            // A new once-click listener is set on every bind so the captured position matches the
            // current row; the dropdown is closed before the viewer opens.
            convertView.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {
                    searchClose();
                    lastClickTime =  runWebViewPager(activity, lastClickTime, todayScheduleModel, position);
                }
            });
            return convertView;
        }
    }

    /**
     * Row views cached in each row's tag by getView.
     */
    static class ScheduleHolder {
        TextView tv_title = null;
        TextView tv_reg_dt = null;
        ImageView iv_thumb_l = null;
    }

    /**
     * Runs after a response. The search view shows its before- or after-search state depending on
     * whether mQuery is empty. An empty DATA list shows the empty view, and a missing model or
     * DATA list shows the failure view.
     */
    @Override
    protected void setNewsList() {
        if (mTodayScheduleModel != null
                && mTodayScheduleModel.getDATA() != null){

            if (TextUtils.isEmpty(mQuery)) {
                custom_searchview.showBeforeSearch();
            } else {
                custom_searchview.showAfterSearch();
            }

            if (mTodayScheduleModel.getDATA().isEmpty()) {
                showEmpty();
                return;
            }
            // A new adapter is made for page one so a new search starts clean; for later pages the
            // same adapter just gets the grown model.
            if(mScheduleAdapter == null || mPageNo == 1)
                mScheduleAdapter = new ScheduleAdapter(mActivity);

            mScheduleAdapter.setDataList(mTodayScheduleModel);

            mBaseAdapter = mScheduleAdapter;
        } else {
            showFail(null);
        }

    }

    /**
     * Loads the next search page when the end of the list is reached. It is debounced for 300 ms
     * and skipped before the first page, without data, while isResponse is false, and for the
     * plain today list (empty mQuery), which is not paged here.
     */
    @Override
    protected void lastItemVisible() {
        if (mIsLastScrollRun) return;

        mIsLastScrollRun = true;

        Util.Log("ScheduleFragment >>> lastItemVisible");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsLastScrollRun = false;
            }
        }, 300);

        if (mPageNo == 0 || mTodayScheduleModel == null || mTodayScheduleModel.getDATA() == null || (mTodayScheduleModel.getDATA().isEmpty()) || !isResponse) return;

        if (TextUtils.isEmpty(mQuery)) return;

        // Total pages are the ceiling of total count over page size: 45 items at 20 per page gives
        // 2 with remainder 5, so 3 pages; 40 items gives exactly 2.
        long a = mTodayScheduleModel.getTotalCount() / mTodayScheduleModel.getCount();
        long pageTotal = mTodayScheduleModel.getTotalCount() % mTodayScheduleModel.getCount() == 0 ? a : a + 1;

        if (mTodayScheduleModel.getPage_size() == 0) return;
        if (mTodayScheduleModel.getPage_no() == 0) return;
        // The last requested page number decides whether another page exists, because later
        // pages are appended to the first page's model.
        if (mPageNo >= pageTotal) return;

        // A paging request keeps the current query, and requestSearch passes the paging flag on to
        // StartTimer.
        requestSearch(true);

        Util.Log("mQuery: " + mQuery);

        Util.Log("ScheduleFragment >>> lastItemVisible  >>> requestSearch(true)");
    }

    /**
     * Builds and starts the request through RetrofitCall. getRequestApi works out the page, the
     * query and the URL, and onSucces merges the response into mTodayScheduleModel.
     */
    @Override
    public void requestData(final String auth) {

        mRetrofitRequestCode = RetrofitCall.build(mContext, "", auth, this, new RetrofitCallAble<TodayScheduleModel>() {

            @Override
            public Call<TodayScheduleModel> getRequestApi(String requestAuth, ApiClientService retrofitService, String dataUrlKey) {
                // A non-paging request drops the old model so that onSucces stores the response as
                // a new model instead of appending to it.
                if (!isPaging) {
                    mTodayScheduleModel = null;
                }

                if(mQuery == null) mQuery = "";
                // Page size defaults to 20 the first time.
                if(mCount == 0) mCount = 20;

                String url = "";

                // Page 1 on the first load or a refresh, otherwise the next page. Example: a new
                // search sets mPageNo to 0, so its request uses page 1, and the next paging
                // request uses page 2.
                if(mPageNo == 0 || isRefresh) mPageNo = 1;
                else                                            mPageNo++;

                String fixedTxt = "";

                if(et_search.getText() != null) fixedTxt = et_search.getText().toString();

                // On refresh the stored query wins and is written back into the search box if it
                // differs; otherwise the text in the box becomes the query.
                if(isRefresh) {
                    if(mQuery != null && !mQuery.equals(fixedTxt)) {
                        et_search.setText(mQuery);
                    }
                } else {
                    mQuery = fixedTxt;
                }

                if(app != null) {
                    // An empty query uses the plain list URL for mDataUrlKey. A search fills the
                    // {QUERY}, {PAGE_NO} and {COUNT} placeholders of the search URL, with the
                    // query URL-encoded.
                    if(TextUtils.isEmpty(mQuery))
                        url = app.data().getUrl(mDataUrlKey);
                    else {

                        url = app.data().getUrl("YES_SEARCH_TODAYLIST").replace("{QUERY}", Util.getURLEncode(mQuery));
                        url = url.replace("{PAGE_NO}",  String.valueOf(mPageNo));
                        url = url.replace("{COUNT}",    String.valueOf(mCount));
                    }
                }

                return retrofitService.getTodayScheduleList(auth, url);
            }

            @Override
            public void onSucces(TodayScheduleModel result) {
                // Appends when a model already exists (paging), otherwise keeps the response as
                // the model; a null result or null DATA leaves the model unchanged.
                if (result != null && result.getDATA() != null) {
                    if (mTodayScheduleModel != null && mTodayScheduleModel.getDATA() != null) {
                        mTodayScheduleModel.getDATA().addAll(result.getDATA());
                    } else {
                        mTodayScheduleModel = result;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Opens the viewer pager at the tapped entry and returns the click time the caller should
     * store. A tap within MIN_CLICK_INTERVAL returns the old time, so quick repeated taps are
     * measured from the last accepted one. Example: last accepted at 10000 ms, a tap at 10900
     * gives 900 and is ignored; a tap at 11300 gives 1300 and opens the viewer.
     */
    private static long runWebViewPager(final Activity activity, long lastClickTime, TodayScheduleModel todayScheduleModel, int position) {
        long time = lastClickTime;

        //  중복 호출 방지
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - time;
        time = currentClickTime;

        // 중복 클릭인 경우
        if(elapsedTime <= MIN_CLICK_INTERVAL){
            return lastClickTime;
        }

        ArrayList<WebViewMode> modeList = new ArrayList<>();
        WebViewModes modes = new WebViewModes();

        // One viewer page per entry, in list order, so the position extra selects the tapped
        // entry; a page's URL is set only when the activity is a BaseFragmentActivity.
        for (TodayScheduleModel.DATA data : todayScheduleModel.getDATA()) {
            String contentsId = data.getCONTENTS_ID();
            String title = data.getTITLE();

            WebViewMode webViewMode = new WebViewMode();
            webViewMode.setCid(contentsId);
            webViewMode.setTitle(title);

            if(activity instanceof BaseFragmentActivity) {
                webViewMode.setUrl(((BaseFragmentActivity) activity).getViewerUrl(contentsId));
            } else {
                Util.LogE("! mActivity instanceof BaseFragmentActivity");
            }

            modeList.add(webViewMode);
        }

        modes.setModes(modeList);

        YonhapApplication app = YonhapApplication.getInstance(activity.getApplicationContext());

        // Without the application instance nothing opens, but the new time is still returned, so
        // the tap counts as accepted.
        if(app == null) return  time;

        Intent intent = new Intent(activity, WebViewPagerActivity.class);

        String uuid;
        // The page set is not put in the intent. It is stored in the application's data store
        // under a random key that is not already in use, and only that key is passed as the modes
        // extra.
        do {
            uuid = TelephonyHelper.getUUIDRandom(activity);
        } while (app.data().containsKey(uuid));

        app.data().addData(uuid, modes);

        Util.Log("uuid: " + uuid);

        intent.putExtra("modes", uuid);
        intent.putExtra("position", position);
        Util.Log("startActivity WebViewPagerActivity " + position);

        activity.startActivityForResult(intent, 1400);
        activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);

        return time;
    }

    /**
     * Entry point for every search. It hides the keyboard and dropdown, reads the query from the
     * box, and rejects an empty new search with a toast unless it follows the cancel button or is
     * a paging request. A new search moves the query to the front of the keyword history, resets
     * mPageNo to 0 and starts the timer without paging; a paging request shows the list progress
     * bar and starts the timer with paging.
     */
    private void requestSearch(boolean isPaging) {

        Util.hideSoftKeyboard(mContext, et_search);
        mKeywordView.setVisibility(View.GONE);

        try {
            // Any exception while reading the text is logged and the search is abandoned.
            mQuery = et_search.getText().toString();

            if(!isCancel && !isPaging && TextUtils.isEmpty(mQuery)) {
                Util.Toast(mContext, "검색어를 입력하세요.");
                return;
            }
        } catch (Exception e) {
            Util.LogE(e.getMessage());

            return;
        }

        isCancel = false;

        if(!isPaging) {
            // Removing the query first keeps each keyword in the history only once before it is
            // re-added at the front.
            if(searchKeywordList.contains(mQuery)) searchKeywordList.remove(mQuery);

            if(isUseSearchKeywordList && !TextUtils.isEmpty(mQuery)) {
                searchKeywordList.add(0, mQuery);

                // Saving also trims the list to five entries.
                setSearchKeywordList(searchKeywordList);
            }

            setKeyword(searchKeywordList);

            mPageNo = 0;
            new StartTimer(0, 100, "", false).start();
        } else {
            showListProgressBar();
            new StartTimer(0, 100, "", true).start();
        }
    }


    /**
     * Defaults to true when nothing is stored or the stored value is not a Boolean.
     */
    private boolean isUseSearchKeywordList() {
        Object value = SharedData.getSharedData(mContext, "save_today_uee_search_keyword_list", true);

        if((value instanceof Boolean)) return (boolean)value;

        return true;
    }

    private void saveIsUseSearchKeywordList(boolean flag) {
        SharedData.saveSharedData(mContext, "save_today_uee_search_keyword_list", flag);
    }


    /**
     * Splits the stored comma-joined string; an empty stored value splits into one empty entry,
     * which setKeyword treats as no keyword.
     */
    private List<String> getSearchKeywordList(){
        Object value = SharedData.getSharedData(mContext, "save_today_search_keywords", "");

        String[] strArray = (value instanceof String) ? ((String) value).split(",") : null;

        return strArray == null ? new Vector<String>() : new Vector<String>(Arrays.asList(strArray));
    }

    /**
     * Keeps at most the first five keywords and saves them comma-joined. It then reloads the list
     * in place from that saved string, so callers holding the same list see the trimmed contents.
     * Example: seven keywords become the first five; an empty list saves an empty string and comes
     * back as one empty entry.
     */
    private void setSearchKeywordList(List<String> searchWorldList) {
        if(searchWorldList == null) return;

        int maxSize = 5;
        String saveStr;

        saveStr = TextUtils.join(",", searchWorldList.size() > maxSize ? searchWorldList.subList(0, Math.min(searchWorldList.size(), maxSize)) : searchWorldList);

        SharedData.saveSharedData(mContext, "save_today_search_keywords", saveStr);

        searchWorldList.clear();
        searchWorldList.addAll(Arrays.asList(saveStr.split(",")));
    }

    /**
     * Fills the dropdown's item views from the keyword list by index. With history off, every item
     * is hidden and the off indicator is shown. With it on, item i shows keyword i and items
     * without a keyword are hidden; tapping a keyword searches for it, and its delete button
     * removes it, saves and redraws.
     */
    private void setKeyword(final List<String> searchWorldList) {
        List<View> viewList = mKeywordView.getChildItemViews();

        if(viewList == null) return;

        if(!isUseSearchKeywordList) {
            for(View keywordView : viewList) {
                keywordView.setVisibility(View.GONE);
            }

            view_serarch_keyword_view_top_padding.setVisibility(View.GONE);
            mKeywordViewTopLine.setVisibility(View.GONE);
            search_keyword_list_off.setVisibility(View.VISIBLE);
            search_keyword_list_on.setVisibility(View.GONE);

            return;
        } else {
            view_serarch_keyword_view_top_padding.setVisibility(View.VISIBLE);
            mKeywordViewTopLine.setVisibility(View.VISIBLE);
            search_keyword_list_off.setVisibility(View.GONE);
            search_keyword_list_on.setVisibility(View.VISIBLE);
        }

        for(int i = 0, size = viewList.size(); i < size; i++) {
            final View keywordView = viewList.get(i);
            WordListViewHolder holder = keywordView.getTag() instanceof WordListViewHolder ? (WordListViewHolder)keywordView.getTag() : null;

            if(holder == null) {
                holder = new WordListViewHolder();
                holder.tv_title = (TextView) keywordView.findViewById(R.id.tv_title);
                holder.bt_delete = (ImageButton) keywordView.findViewById(R.id.bt_delete);
                holder.divider = keywordView.findViewById(R.id.divider);
                keywordView.setTag(holder);
            } else {
                holder = (WordListViewHolder) keywordView.getTag();
            }

            // An index past the end of the list leaves the keyword empty, so five views with three
            // keywords hide the last two.
            String searchKeyword = "";
            try {
                searchKeyword = searchWorldList.get(i);
            } catch (IndexOutOfBoundsException e) {
                // fewer saved keywords than item views: leave empty
            }

            // The top line and padding follow the first keyword: hidden when it is empty, shown
            // otherwise.
            if(i == 0 && TextUtils.isEmpty(searchKeyword)) {
                mKeywordViewTopLine.setVisibility(View.GONE);
                view_serarch_keyword_view_top_padding.setVisibility(View.GONE);
            } else if(i == 0) {
                mKeywordViewTopLine.setVisibility(View.VISIBLE);
                view_serarch_keyword_view_top_padding.setVisibility(View.VISIBLE);
            }

            // 검색어 값이 없는 경우 숨김 처리
            if(TextUtils.isEmpty(searchKeyword)) {
                // When the last item view has no keyword, the divider of the item before it is
                // hidden.
                int prePosition = i-1;

                if(i == viewList.size()-1 && prePosition >= 0 && prePosition < viewList.size()) {
                    View view = viewList.get(prePosition);
                    WordListViewHolder preHolder = (WordListViewHolder)view.getTag();
                    preHolder.divider.setVisibility(View.GONE);
                }

                keywordView.setVisibility(View.GONE);
                continue;
            } else {
                keywordView.setVisibility(View.VISIBLE);
            }

            holder.tv_title.setText(searchKeyword);

            final String selectedKeyword = searchKeyword;
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduleFragment.this.et_search.setText(selectedKeyword);
                    ScheduleFragment.this.requestSearch(false);
                }
            });
            // The delete handler captures the list index; after removal the list is saved and
            // every item is rebound, so the captured indexes are refreshed.
            final int index = i;

            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchWorldList.remove(index);

                    ScheduleFragment.this.setSearchKeywordList(searchWorldList);
                    ScheduleFragment.this.setKeyword(searchWorldList);
                }
            });
        }
    }

    /**
     * Per-item views cached in each item's tag by setKeyword.
     */
    class WordListViewHolder {
        TextView tv_title = null;
        ImageButton bt_delete = null;
        View divider = null;
    }

}
