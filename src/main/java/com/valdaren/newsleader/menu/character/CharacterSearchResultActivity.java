/*
 * Shows a list of people search results with a header that holds the search keyword, the total
 * count and a sort spinner. Refresh, a sort change and scrolling to the end all call
 * getAuthorization(90001), which leads to requestPeopleSearch once an access token is available.
 * requestPeopleSearch picks a URL template by the search type in the intent extras, fills it from
 * the extras, the current sort and the page, and sends it through RetrofitCall. The shared flag
 * mIsLoadingAddItem decides whether a response replaces the adapter's data or is appended to it,
 * and it blocks a second load-more while one is pending.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.PeopleSearchAdapter;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.FloatingBtnAnim;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.OnOnceItemClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.PopupFactory;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.PeopleSearchModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CharacterSearchResultActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
    private Context mContext = null;

    /**
     * Keys for the extras that the caller puts on the launching intent and that
     * requestPeopleSearch reads back.
     */
    public static class CharacterSearchResultIntentKey {
        public static String TITLE_SEARCH_KEYWORD = "search_keyword";
        public static String PCATEGORY = "pCategory";
        public static final String STYPE = "stype";
        public static final String PTYPE = "ptype";
        public static final String IS_DETAIL_SEARCH = "isDetailSearch";
        public static final String BASE_SEARCH_KEYWORD = "BaseSearch";
        public static final String DETAIL_SEARCH_NAME_KEYWORD = "DetailSearchName";
        public static final String DETAIL_SEARCH_BIRTHPLACE_KEYWORD = "DetailSearchBirthPlace";
        public static final String DETAIL_SEARCH_JOB_KEYWORD = "DetailSearchJob";
        public static final String DETAIL_SEARCH_SCHOOL_KEYWORD = "DetailSearchSchool";
    }

    /**
     * Values expected in the STYPE extra, and each one selects a different URL template in
     * requestPeopleSearch.
     */
    public static class SEARCH_STYPE {
        public static String NORTH = "N";
        public static String SOUTH = "I";
        public static String PREMIUM = "P";
    }

    public static class SEARCH_PTYPE {
        public static final String CONGRESSMAN = "N";
        public static final String ENTERPRISER = "B";
        public static final String EXAMINATION = "E";
    }

    private SwipeRefreshLayout mSwipeRefresh = null;
    private FontTextView mTvTotalCount = null;
    private Spinner mSpinnerOrderby = null;
    /**
     * The default matches spinner position 0 in onItemSelected, so the first request uses the same
     * sort the spinner shows.
     */
    private String mOrderByType = OrderByType.PP_SEARCH_SPRT_3;
    private PeopleSearchAdapter mPeopleSearchAdapter = null;
    private ListView mListView = null;
    private View mFooterMoreLoading = null;
    /**
     * True while a next-page request is pending or after an empty next page came back, and while
     * it is true the scroll listener starts no further load-more.
     */
    private boolean mIsLoadingAddItem = false;
    private FloatingBtnAnim mFloatingBtnAnim = null;
    private LinearLayout mLlBtnGroup;
    int lastY;
    float lastBottomScrollY, lastTopScrollY;
    float lastDownBtnGroupY, lastUpBtnGroupY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_character_search_result_listview);
        mContext = this;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);
        findViewById(R.id.btn_top_right_1).setVisibility(View.GONE);
        findViewById(R.id.btn_top_right_2).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("인물검색");
        mLlBtnGroup = findViewById(R.id.ll_btn_group);
        findViewById(R.id.bt_top).setOnClickListener(onClickListener);

        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(refreshListener);

        mListView = findViewById(R.id.listview);
        mPeopleSearchAdapter = new PeopleSearchAdapter(mContext);
        mListView.setAdapter(mPeopleSearchAdapter);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemClickListener(onItemClickListener);

        // 리스트 헤더뷰 추가
        View headerView = getLayoutInflater().inflate(R.layout.header_character_search_result, mListView, false);
        FontTextView tvSearchKeyword = headerView.findViewById(R.id.tv_search_keyword);
        String searchKeyword = getIntent().getStringExtra(CharacterSearchResultIntentKey.TITLE_SEARCH_KEYWORD);
        if (searchKeyword != null && !searchKeyword.trim().equals("")) {
            tvSearchKeyword.setText(searchKeyword.trim());
        }
        mTvTotalCount = headerView.findViewById(R.id.tv_search_cnt);
        mListView.addHeaderView(headerView);
        // 리스트 헤더뷰에 스피너 추가
        mSpinnerOrderby = headerView.findViewById(R.id.sp_orderby);
        setOrderBySpinner(mSpinnerOrderby);

        // Inflated once and reused, so setFooterMoreLoading can add and remove the same view
        // instance.
        mFooterMoreLoading = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_more_loading, null);
        mFloatingBtnAnim = new FloatingBtnAnim(mContext, mLlBtnGroup);
    }

    /**
     * Replaces the adapter's data for a first page and appends it for a next page, and the total
     * count label is updated in both cases.
     */
    private void setSearchData(boolean isLoadingAddItem, PeopleSearchModel model) {
        int totalCount = model.getTOTALCOUNT();
        mTvTotalCount.setText(String.valueOf(totalCount));

        // 데이터를 리스트에 추가
        if (!isLoadingAddItem) {
            mPeopleSearchAdapter.setPeopleSearchModel(model);
            mPeopleSearchAdapter.notifyDataSetChanged();
        } else {
            mPeopleSearchAdapter.addPeopleSearchModel(model);
            mPeopleSearchAdapter.notifyDataSetChanged();
        }
    }

    private void setFooterMoreLoading(boolean isAddFooter) {
        if (isAddFooter) {
            mListView.addFooterView(mFooterMoreLoading);
        } else {
            // Guards the removal so it is skipped when no footer is attached, which happens on a
            // first-page response.
            if (mListView.getFooterViewsCount() >= 1) {
                mListView.removeFooterView(mFooterMoreLoading);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes and sets the slide-out animation before calling super, so the custom transition
        // is used for this exit.
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        super.onBackPressed();
    }

    /**
     * 버튼 클릭 리스너
     */
    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_top_left) {
                onBackPressed();
            } else if (id == R.id.bt_top) {
                mListView.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * 리스트뷰 아이템 클릭 리스너
     */
    OnOnceItemClickListener onItemClickListener = new OnOnceItemClickListener() {
        @Override
        public void onOnceItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(mContext, CharacterDetailActivity.class);
            // The header view takes list position 0, so a click on list position 3 reads the CID
            // of adapter item 2.
            intent.putExtra("CID", mPeopleSearchAdapter.getPeopleSearchModelCID(position-1));
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    };

    /**
     * 당겨서 새로고침 리스너
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            showLoadingBar();
            // A pull refresh always reloads page 1 and replaces the list, and clearing the flag
            // also re-enables load-more after an empty page.
            mIsLoadingAddItem = false;
            getAuthorization(90001);
        }
    };

    /**
     * 리스트뷰 스크롤 리스너
     */
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            onTopBtnScrollListener.onScrollState(scrollState);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (!mIsLoadingAddItem) {
                    // getCount includes the header and any footer, so a list with one header and
                    // 15 rows triggers when the last visible position reaches 15.
                    if (view.getLastVisiblePosition() >= mListView.getCount() - 1) {
                        try {
                            // The flag is set before the request, so the idle events that follow
                            // cannot start a second request for the same page.
                            mIsLoadingAddItem = true;
                            setFooterMoreLoading(true);
                            getAuthorization(90001);
                        } catch (Exception e) {
                            // Clears the flag only if setting up the request throws, so a later
                            // scroll can try again.
                            mIsLoadingAddItem = false;
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getScrollY comes from the base activity, and its value drives the floating button
            // group.
            onTopBtnScrollListener.onScrollY(getScrollY(view), 0);
        }
    };

    /**
     * ToTop Button을 컨트롤하기 위한 Listener
     */
    BaseFragment.OnHeaderScrollListener onTopBtnScrollListener = new BaseFragment.OnHeaderScrollListener() {
        @Override
        public void onScrollY(int scrollY, int scrollHeaderY) {
            if (mFloatingBtnAnim != null) {
                mFloatingBtnAnim.setBtnLayout2(scrollY);
            }
        }

        @Override
        public void onScrollState(int scrollState) {

        }
    };

    /**
     * 정렬 스피너 선택 리스너
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 to 3 map to sort codes 3, 1, 2 and 5, and any other position keeps the
            // previous mOrderByType.
            switch (mSpinnerOrderby.getSelectedItemPosition()) {
                case 0:
                    mOrderByType = OrderByType.PP_SEARCH_SPRT_3;
                    break;
                case 1:
                    mOrderByType = OrderByType.PP_SEARCH_SORT_1;
                    break;
                case 2:
                    mOrderByType = OrderByType.PP_SEARCH_SORT_2;
                    break;
                case 3:
                    mOrderByType = OrderByType.PP_SEARCH_SPRT_5;
                    break;
            }
            // A new sort always starts again from page 1. Android's Spinner also reports its first
            // selection after layout, so this path issues the screen's first search.
            showLoadingBar();
            mIsLoadingAddItem = false;
            getAuthorization(90001);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void setOrderBySpinner(Spinner spinner) {
        // Labels come from a string array resource, and their order must match the position
        // mapping in onItemSelected.
        String[] arrSpinnerTitle = getResources().getStringArray(R.array.people_search_orderby_list);
        List<String> spinnerTitleList = new ArrayList<>();
        for (String s : arrSpinnerTitle) {
            spinnerTitleList.add(s);
        }
        SmallSpinnerAdapter spinnerAdapter = new SmallSpinnerAdapter(mContext, spinnerTitleList);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * orderbyType and isLoadingAddItem are copied in when the request is built, so a sort change
     * or a flag change during the call does not alter which page was asked for.
     */
    private void requestPeopleSearch(final String orderbyType, final boolean isLoadingAddItem, String _at) {
        final String sType = getIntent().getStringExtra(CharacterSearchResultIntentKey.STYPE);
        final String pType = getIntent().getStringExtra(CharacterSearchResultIntentKey.PTYPE);

        // Without a search type no URL template can be chosen, so the method shows a toast and
        // sends nothing.
        if(sType == null || sType.equals("")){
            Toast.makeText(mContext, getText(R.string.ppsrch_base_error), Toast.LENGTH_SHORT).show();
            return;
        }

        RetrofitCall.build(mContext, "", _at, null, new RetrofitCallAble<PeopleSearchModel>() {
            @Override
            public Call<PeopleSearchModel> getRequestApi(String _gid, ApiClientService clientService, String _accessToken) {
                // The search terms are read from the launching intent on each request, so every
                // page and every sort uses the same criteria.
                boolean isDetailSearch = CharacterSearchResultActivity.this.getIntent().getBooleanExtra(CharacterSearchResultIntentKey.IS_DETAIL_SEARCH, false);
                String baseSearchKeyword = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.BASE_SEARCH_KEYWORD);
                String detailSearchNameKeyword = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.DETAIL_SEARCH_NAME_KEYWORD);
                String detailSearchBirthPlaceKeyword = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.DETAIL_SEARCH_BIRTHPLACE_KEYWORD);
                String detailSearchJobKeyword = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.DETAIL_SEARCH_JOB_KEYWORD);
                String detailSearchSchoolKeyword = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.DETAIL_SEARCH_SCHOOL_KEYWORD);
                String pcategory = CharacterSearchResultActivity.this.getIntent().getStringExtra(CharacterSearchResultIntentKey.PCATEGORY);

                final int countValue = 15; // 한 번에 가져올 데이터 수
                // For a next page, the page number is the adapter's current page plus one, e.g.
                // adapter page 2 gives page 3 with 15 rows requested.
                int pageValue = 1;
                if (isLoadingAddItem) { // 추가 로딩일 때만 다음 페이지를 요청
                    pageValue = mPeopleSearchAdapter.getPage() + 1;
                }

                String _url = "";
                // An STYPE value that matches none of the three constants leaves _url empty, so no
                // placeholders are filled and the empty string is passed to the service.
                if (sType.equals(SEARCH_STYPE.SOUTH)) {
                    _url = CharacterSearchResultActivity.this.app.data().getUrl("YES_PEOPLE_SEARCH_KR");
                } else if (sType.equals(SEARCH_STYPE.NORTH)) {
                    _url = CharacterSearchResultActivity.this.app.data().getUrl("YES_PEOPLE_SEARCH_NK");
                } else if (sType.equals(SEARCH_STYPE.PREMIUM)) {
                    _url = CharacterSearchResultActivity.this.app.data().getUrl("YES_PEOPLE_SEARCH_P");
                }

                if (!TextUtils.isEmpty(_url)) {
                    // pType, orderbyType, the birthplace keyword and pcategory must be non-null.
                    // String.replace throws NullPointerException on a null replacement. Category
                    // goes in without Util.getURLEncode.
                    _url = _url.replace("{APPCODE}", "AND_PHONE_MNL_KR")
                            .replace("{PREMIUM_SEARCH_TYPE}", pType)
                            .replace("{SORT}", orderbyType)
                            .replace("{KEYWORD}", Util.getURLEncode(baseSearchKeyword))
                            .replace("{PEOPLE_NAME}", Util.getURLEncode(detailSearchNameKeyword))
                            .replace("{PEOPLE_OFFICE}", Util.getURLEncode(detailSearchJobKeyword))
                            .replace("{PEOPLE_SCHOOL}", Util.getURLEncode(detailSearchSchoolKeyword))
                            .replace("{PEOPLE_BIRTH}", Util.getURLEncode(detailSearchBirthPlaceKeyword))
                            .replace("{PEOPLE_CATEGORY}", pcategory)
                            .replace("{COUNT}", Integer.toString(countValue))
                            .replace("{PAGE_NO}", Integer.toString(pageValue));
                }

                Util.Log("▷▷▷ Real _url: " + _url);

                // The filled URL and the access token go to the service call, and RetrofitCall
                // then delivers the result to onSucces or onFailure.
                return clientService.requestPeopleSearch(_accessToken, _url);
            }

            @Override
            public void onSucces(PeopleSearchModel model) {
                dismissLoadingBar();
                mSwipeRefresh.setRefreshing(false);
                // Hides every progress indicator first, because the response may answer a refresh,
                // a sort change or a load-more.
                setFooterMoreLoading(false);

                if (model != null && model.isRESULT()) {
                    // 다음 페이지의 결과가 없는 경우
                    if (mIsLoadingAddItem) {
                        if (model.getDATA().size() == 0) {
                            Util.Toast(mContext, R.string.ppsrch_not_more);
                        } else {
                            mIsLoadingAddItem = false;
                        }
                    }

                    // Uses the isLoadingAddItem value captured for this request to choose between
                    // replacing and appending.
                    setSearchData(isLoadingAddItem, model);
                } else {
                    // Clears the flag so a later scroll can retry after a server error.
                    mIsLoadingAddItem = false;
                    PopupFactory.drawOnePopup(CharacterSearchResultActivity.this, CharacterSearchResultActivity.this.getString(R.string.error_server_call), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Resets every loading state before the error popup, so the list is usable again
                // afterward.
                mIsLoadingAddItem = false;
                dismissLoadingBar();
                mSwipeRefresh.setRefreshing(false);
                setFooterMoreLoading(false);
                PopupFactory.drawOnePopup(mContext, CharacterSearchResultActivity.this.getString(R.string.error_server_call), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                        }
                    }
                });
            }
        });
    }

    @Override
    public synchronized void getAuthorization(int request_code) {
        String _at = app.auth().getAuthorization(this, request_code);
        if (!TextUtils.isEmpty(_at)) {
            runAuthRequestCode(request_code, _at);
        }
    }

    @Override
    public void runAuthRequestCode(int request_code, String _at) {
        // 90001 is the only code handled, and any other code does nothing.
        switch (request_code) {
            case 90001:
                // Reads mOrderByType and mIsLoadingAddItem at this moment, so callers must set the
                // flag before calling getAuthorization.
                requestPeopleSearch(mOrderByType, mIsLoadingAddItem, _at);
                break;
        }
    }

    @Override
    public void onSuccesAuthorization(int request_code, String _at) {
        runAuthRequestCode(request_code, _at);
    }

    @Override
    public void onFailureAuthorization(int request_code, Throwable t) {
        // Clears the loading bar before moving to the login screen. The footer and
        // mIsLoadingAddItem are left as they were.
        dismissLoadingBar();
        Util.goLoginActivity(this);

    }

    /**
     * Sort codes sent in the SORT placeholder, and the spinner uses only codes 3, 1, 2 and 5.
     */
    public static class OrderByType {
        public static final String PP_SEARCH_SORT_0 = "0";
        public static final String PP_SEARCH_SORT_1 = "1";
        public static final String PP_SEARCH_SORT_2 = "2";
        public static final String PP_SEARCH_SPRT_3 = "3";
        public static final String PP_SEARCH_SPRT_4 = "4";
        public static final String PP_SEARCH_SPRT_5 = "5";
    }
}
