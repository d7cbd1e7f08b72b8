/*
 * Runs a keyword search screen: the user types or picks a keyword, sees saved recent keywords or
 * live suggestions, and gets combined results from several website codes shown in a fragment
 * inside fl_content. Every network call goes through getAuthorizationData, which parks its
 * parameters under a request code until an access token is available, and then runAuthRequestCode
 * routes the code to the matching request method. A first search (99002) runs the total search and
 * then chains a second "I" request with the same token before showing SearchResultFragment. Later
 * page loads (99003, 99013) merge into the same mSearchResultModel and report back through
 * InterfaceTotalSearchFinish. The visibility of fl_content doubles as the flag for whether results
 * are on screen.
 */
package com.valdaren.newsleader.menu.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontEditText;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.SearchOptionDialog;
import com.valdaren.newsleader.dialog.SearchOptionDialog.SearchOption;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.AcKeywordModel;
import com.valdaren.newsleader.net.model.SearchOnlyInsaResultModel;
import com.valdaren.newsleader.net.model.SearchResultModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements AuthSupport.AuthorizationAble so the auth helper can call back into getAuthorization,
 * runAuthRequestCode, onSuccesAuthorization and onFailureAuthorization with the same request codes
 * this activity queued.
 */
public class SearchActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    /**
     * Host container for SearchResultFragment; when it is VISIBLE the screen counts as showing
     * results (see isSearchingMod).
     */
    private FrameLayout             mFlContent                  = null;
    private LayoutInflater          mInflaterView               = null;

    private LinearLayout ll_recent_searches;
    private FontTextView tv_recent_searches_nothing;
    private FontEditText            mEtSearch;
    private LinearLayout            lay_recent_searches_list;

    /**
     * Keyword that produced the results on screen, set only once a result fragment is shown; it
     * can differ from the edit text if the user types afterwards.
     */
    private String                  mSearchedKeyword            = "";

    private FontTextView            tv_search_option1;
    private FontTextView            tv_search_option2;
    private FontTextView            tv_search_option3;
    private FontTextView            tv_search_option3_1;
    private FontTextView            tv_search_option4;

    private LinearLayout            lay_enable_search_saved;
    private FontTextView            tv_enable_search_saved;
    private FontTextView            tv_enable_ac_keyword;
    private LinearLayout            lay_ac_keyword;
    /**
     * Cap passed to SearchPreferences each time a keyword is stored, limiting the saved recent
     * list to five entries.
     */
    private final int               MAX_SAVED_KEYWORD_COUNT     = 5;

    private Context                 mContext;

    /**
     * Options used for every new search; replaced only through setSearchOptionData or the option
     * dialog's callback.
     */
    private SearchOption            mSearchOptionData;
    /**
     * Combined results of the current search; assigned on the first 99002 response and then grown
     * in place by addContinueSearchData.
     */
    private SearchResultModel       mSearchResultModel;

    /**
     * Callback for the latest paged load; it is null for the first search from readySearch and is
     * only invoked on 99003 and 99013 paths.
     */
    private InterfaceTotalSearchFinish  mInterfaceTotalSearchFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext        = this;
        mInflaterView   = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(R.layout.act_search);

        // initView needs the layout to be set first, because it looks up every view by id.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the recent list each time the screen returns, so keywords saved or deleted
        // elsewhere are reflected.
        setRecentSearchList();
    }

    @Override
    public void onBackPressed() {

        // A fragment tagged "search" means results are showing; back then returns to the keyword
        // list instead of leaving the screen.
        if( getContent("search") != null ) {
            clearFragment(getContent("search"));
            mFlContent.setVisibility(View.GONE);
            // Reloads the list so the keyword just searched, which readySearch moved to the end of
            // storage, appears at the top.
            setRecentSearchList();
        }
        else {
            // Hides the keyboard before finish so it does not stay on screen during the slide-out
            // animation.
            keyboardShow(false);
            finish();
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    private void initView() {

        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);        // 좌측 백버튼

        mEtSearch = ((FontEditText) findViewById(R.id.et_search));                  // 자동완성
        mEtSearch.addTextChangedListener(mAcKeywordWatcher);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the IME search action so the keyboard's search key starts
                // a search and the event is consumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    readySearch();
                    return true;
                }
                return false;
            }
        });

        keyboardShow(true);
        ((ImageButton) findViewById(R.id.bt_search)).setOnClickListener(onClickListener);
        ll_recent_searches          = (LinearLayout)findViewById(R.id.ll_recent_searches);
        tv_recent_searches_nothing  = (FontTextView)findViewById(R.id.tv_recent_searches_nothing);

        mFlContent = (FrameLayout)findViewById(R.id.fl_content);

        ((RelativeLayout)findViewById(R.id.lay_search_option)).setOnClickListener(onClickListener);         // 검색옵션
        tv_search_option1   = (FontTextView)findViewById(R.id.tv_search_option1);
        tv_search_option2   = (FontTextView)findViewById(R.id.tv_search_option2);
        tv_search_option3   = (FontTextView)findViewById(R.id.tv_search_option3);
        tv_search_option3_1 = (FontTextView)findViewById(R.id.tv_search_option3_1);
        tv_search_option4   = (FontTextView)findViewById(R.id.tv_search_option4);

        tv_enable_search_saved = (FontTextView)findViewById(R.id.tv_enable_search_saved);           // 검색어 기억
        FontTextView tv__del_search_saved = (FontTextView) findViewById(R.id.tv_del_search_saved);  // 검색어 지움
        FontTextView tv_cancel_finish = (FontTextView) findViewById(R.id.tv_cancel_finish); // 취소
        lay_enable_search_saved = (LinearLayout) findViewById(R.id.lay_enable_search_saved);  // 검색어 저장 영역
        tv_enable_ac_keyword         = (FontTextView)findViewById(R.id.tv_enable_ac_keyword);
        tv_enable_search_saved.setOnClickListener(onClickListener);
        tv__del_search_saved.setOnClickListener(onClickListener);
        tv_cancel_finish.setOnClickListener(onClickListener);
        tv_enable_ac_keyword.setOnClickListener(onClickListener);

        // default 검색값
        String sStartDate = Util.getDate(new Date(), "yyyyMMdd");

        mSearchOptionData = new SearchOptionDialog.SearchOption()
                .setDomain(SearchOptionDialog.Domain.TiltleContents)
                .setTerm(SearchOptionDialog.Term.Year)
                .setSort(SearchOptionDialog.Sort.Newest)
                .setPeriodStart(sStartDate)
                .setPeriodEnd(sStartDate);

        // Writes the default options into the five summary labels so they match mSearchOptionData
        // before any search.
        SearchUtils.updateSearchOptionText(mSearchOptionData,
                tv_search_option1,
                tv_search_option2,
                tv_search_option3,
                tv_search_option3_1,
                tv_search_option4);

        lay_ac_keyword          = (LinearLayout)findViewById(R.id.lay_ac_keyword);
        lay_recent_searches_list = (LinearLayout)findViewById(R.id.lay_recent_searches_list);


        // Passing false only syncs the toggle labels with the stored preferences; nothing is
        // flipped at startup.
        changeKeywordSaveMode(false);
        changeAcKeywordMode(false);
    }

    public SearchResultModel getSearchResultModel() {
        return mSearchResultModel;
    }

    public SearchOption getSearchOptionData() {
        return mSearchOptionData;
    }

    /**
     * Replaces the active options and refreshes the summary labels; the next search uses the new
     * object.
     */
    public void setSearchOptionData(SearchOption searchOptionData) {

        mSearchOptionData = searchOptionData;

        SearchUtils.updateSearchOptionText(mSearchOptionData,
                tv_search_option1,
                tv_search_option2,
                tv_search_option3,
                tv_search_option3_1,
                tv_search_option4);
    }

    public String getSearchKeyword() {
        // Trimmed, so leading or trailing spaces never reach the request URL or the saved keyword
        // list.
        return mEtSearch.getText().toString().trim();
    }

    public void setSearchKeyword(String keyword) {
        // The watcher is detached while text is set programmatically so filling the field from a
        // tapped keyword does not switch the UI or start a suggestion request.
        mEtSearch.removeTextChangedListener(mAcKeywordWatcher);
        // Trims the keyword before passing it to Util.stringDecode.
        String decodeString = Util.stringDecode(keyword.trim());

        mEtSearch.setText(decodeString);
        mEtSearch.addTextChangedListener(mAcKeywordWatcher);
    }

    public void setSearchedKeyword(String keyword) {
        mSearchedKeyword = keyword;
    }

    public String getSearchedKeyword() {
        return mSearchedKeyword;
    }

    private void setRecentSearchList() {
        // Clears old rows first so repeated calls, from onResume, onBackPressed or deletes, never
        // duplicate entries.
        lay_recent_searches_list.removeAllViews();
        ArrayList<String> searchKeywordArray = SearchPreferences.getSearchKeywordArray(mContext);
        // Reverses the stored order so the last stored keyword is listed first: stored [a, b, c]
        // shows c, b, a.
        Collections.reverse(searchKeywordArray);
        for( int i = 0; i < searchKeywordArray.size(); i++) {
            View view = mInflaterView.inflate(R.layout.type_item_search, null);

            FontTextView tv_keyword = (FontTextView)view.findViewById(R.id.tv_keyword);
            ImageView iv_del        = (ImageView)view.findViewById(R.id.iv_keyword_del);
            iv_del.setVisibility(View.VISIBLE);

            tv_keyword.setText(searchKeywordArray.get(i));
            tv_keyword.setOnClickListener(onRecentSearchListOnClickListener);
            // The delete icon keeps the raw keyword as its tag so the click handler knows which
            // entry to remove.
            iv_del.setTag(searchKeywordArray.get(i));
            iv_del.setOnClickListener(onRecentSearchListOnClickListener);

            lay_recent_searches_list.addView(view);

        }

        // An empty list shows the placeholder text; a non-empty one hides it.
        if( searchKeywordArray.size() == 0 ) {
            tv_recent_searches_nothing.setVisibility(View.VISIBLE);
        }
        else {
            tv_recent_searches_nothing.setVisibility(View.GONE);
        }
    }

    private boolean isSearchingMod() {
        // Typing is ignored by the text watcher while this returns true, so editing the field
        // under the results does not bring back suggestions.
        return mFlContent.getVisibility() == View.VISIBLE;
    }

    private void changeAcKeywordMode(boolean isAction) {

        boolean isSave = SearchPreferences.isEnableAcKeyword(mContext);

        if( isAction ) {
            // Flips the stored flag and uses the value the setter returns as the new state.
            isSave = SearchPreferences.setEnableAcKeyword(mContext, !isSave);

            // Drops suggestions from the previous state; when turning off, the list simply stays
            // empty.
            lay_ac_keyword.removeAllViews();

            if(isSave) {
                // When turning on, switches to the suggestion layout and fetches suggestions for
                // the current text right away, without waiting for the next keystroke.
                changeUIForWatcher(true);
                if( SearchPreferences.isEnableAcKeyword(mContext) ) {
                    callAcKeyword(getSearchKeyword());
                }
            }
        }

        // Label shows the action the next tap will take: the off text while suggestions are
        // enabled, the on text while disabled.
        tv_enable_ac_keyword.setText(isSave ? "자동완성 끄기" : "자동완성 켜기");
    }

    private void changeKeywordSaveMode(boolean isAction) {
        boolean isSave = SearchPreferences.isEnableSaveKeyword(mContext);

        if( isAction ) {
            // Same flip pattern as changeAcKeywordMode: the setter's return value becomes the
            // current state.
            isSave = SearchPreferences.setEnableSaveKeyword(mContext, !isSave);

            // Turning saving off also wipes every stored keyword and empties the visible list,
            // leaving only the placeholder.
            if(!isSave) {
                lay_recent_searches_list.removeAllViews();
                SearchPreferences.removeAllSearchKeywordArray(mContext);
                tv_recent_searches_nothing.setVisibility(View.VISIBLE);
            }
        }

        tv_enable_search_saved.setText(isSave ? "검색어 저장 끄기" : "검색어 저장 켜기");
    }

    private void callAcKeyword( String keyword ) {
        // The configured URL holds a {QUERY} placeholder that is replaced by the URL-encoded
        // keyword; an empty URL is passed on unchanged.
        String _url = app.data().getUrl("KEYWORD");
        if( !TextUtils.isEmpty(_url) ) {
            _url = _url.replace("{QUERY}", Util.getURLEncode(keyword));
        }
        // 99001 is the suggestion code; while an earlier 99001 is still waiting for a token, this
        // call is dropped by getAuthorizationData.
        getAuthorizationData( 99001, new Object[] { _url } );
    }

    private void setAcKeyword(AcKeywordModel acKeywordModel) {
        // Replaces the previous suggestions entirely, so an empty result leaves the list blank.
        lay_ac_keyword.removeAllViews();

        if( acKeywordModel.getResult().size() != 0 ) {
            List<AcKeywordModel.Result> list = acKeywordModel.getResult();

            // Query and each suggestion are both HTML-encoded so the prefix comparison happens on
            // the same form and no characters are read as markup by Html.fromHtml.
            String sKeyword = TextUtils.htmlEncode(acKeywordModel.getQuery());
            int length = sKeyword.length();

            for( int i = 0; i < list.size(); i++) {
                View view = mInflaterView.inflate(R.layout.type_item_search, null);

                FontTextView tv_keyword = (FontTextView)view.findViewById(R.id.tv_keyword);
                ImageView iv_search     = (ImageView)view.findViewById(R.id.iv_keyword_search);
                iv_search.setVisibility(View.VISIBLE);

                // 입력한 검색어와 일치하는 앞부분을 강조 표시
                String keyword = TextUtils.htmlEncode(list.get(i).getKeyword());
                StringBuffer buffer = new StringBuffer();
                // Highlights a matching prefix: query "ab" with suggestion "abc" becomes the
                // colored "ab" followed by "c"; a suggestion that does not start with the query is
                // shown plain.
                if( keyword.startsWith(sKeyword) ) {
                    buffer.append("<font color=\"#f99903\">")
                          .append(sKeyword)
                          .append("</font>");

                    // When the suggestion equals the query, nothing follows the colored part,
                    // which also avoids a substring call at the end of the string.
                    if( length < keyword.length() )
                        buffer.append(keyword.substring(length));

                    keyword = buffer.toString();
                }

                tv_keyword.setText(Html.fromHtml(keyword));

                // The tag holds the raw suggestion, not the highlighted HTML, so a click searches
                // the plain keyword.
                view.setTag(list.get(i).getKeyword());
                view.setOnClickListener(onAcKeywordOnClickListener);
                lay_ac_keyword.addView(view);
            }
        }
    }

    /**
     * true shows the suggestion area and its toggle and hides the recent list and save controls;
     * false does the reverse.
     */
    private void changeUIForWatcher(boolean isShow) {
        if( isShow ) {
            lay_enable_search_saved.setVisibility(View.GONE);
            tv_enable_ac_keyword.setVisibility(View.VISIBLE);
            lay_ac_keyword.setVisibility(View.VISIBLE);
            ll_recent_searches.setVisibility(View.GONE);
        }
        else {
            lay_enable_search_saved.setVisibility(View.VISIBLE);
            tv_enable_ac_keyword.setVisibility(View.GONE);
            lay_ac_keyword.setVisibility(View.GONE);
            ll_recent_searches.setVisibility(View.VISIBLE);
        }
    }

    OnOnceClickListener onRecentSearchListOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            switch (v.getId()) {
                // Tapping a saved keyword fills the field and searches it at once, which also
                // moves it to the newest place in storage.
                case R.id.tv_keyword:
                    TextView tvKeyword = (TextView) v;
                    setSearchKeyword(tvKeyword.getText().toString());
                    readySearch();
                    break;
                case R.id.iv_keyword_del:
                    // Removes the tagged keyword from storage, then rebuilds the list from what is
                    // left.
                    String keyword = (String) v.getTag();
                    SearchPreferences.removeSearchKeywordArray(mContext, keyword);
                    setRecentSearchList();
                    break;
            }
        }
    };

    OnOnceClickListener onAcKeywordOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            // The view tag is the unformatted suggestion set in setAcKeyword.
            String keyword = (String) v.getTag();
            setSearchKeyword(keyword);
            readySearch();
        }
    };

    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            switch (v.getId()) {

                case R.id.btn_top_left:         // 좌측 백버튼
                    onBackPressed();
                    break;

                case R.id.bt_search:
                    readySearch();
                    break;

                case R.id.lay_search_option:    // 검색 옵션 팝업
                    keyboardShow(false);

                    // The dialog edits a deep copy, so the active options change only when the
                    // dialog calls setSearchOption with its result.
                    new SearchOptionDialog( mContext,
                                            mSearchOptionData.deepCopy(),
                                            new SearchOptionDialog.InterfaceSearchOptionDialog() {
                        @Override
                        public void setSearchOption(SearchOption searchOption) {
                            mSearchOptionData = searchOption;
                            SearchUtils.updateSearchOptionText(mSearchOptionData,
                                                    tv_search_option1,
                                                    tv_search_option2,
                                                    tv_search_option3,
                                                    tv_search_option3_1,
                                                    tv_search_option4);
                        }
                    });
                    break;

                case R.id.tv_enable_search_saved:           // 저장된 키워드 온오프
                    changeKeywordSaveMode(true);
                    break;

                case R.id.tv_del_search_saved:              // 저장된 키워드 전체 삭제
                    // Clears every stored keyword but, unlike turning saving off, leaves the save
                    // setting as it is.
                    SearchPreferences.removeAllSearchKeywordArray(mContext);
                    setRecentSearchList();
                    break;

                case R.id.tv_cancel_finish:
                    onBackPressed();
                    break;

                case R.id.tv_enable_ac_keyword:           // 자동완성 온오프
                    changeAcKeywordMode(true);
                    break;

            }
        }
    };
    TextWatcher mAcKeywordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only reacts while no results are shown, so field changes behind the result fragment
            // are ignored.
            if( !isSearchingMod() ) {

                // An emptied field returns to the recent list; any text switches to the suggestion
                // area and, if enabled, requests suggestions for the trimmed text.
                if( s.length() <= 0 ) {
                    changeUIForWatcher(false);
                }
                else {
                    changeUIForWatcher(true);

                    if( SearchPreferences.isEnableAcKeyword(mContext) ) {
                        callAcKeyword(getSearchKeyword());
                    }
                }
            }
        }
    };

    /**
     * Builds a paged total-search URL with ten items per page for the given website codes, then
     * queues it under requestCode with the website code kept for merging later pages.
     */
    public void callTotalSearch(int requestCode, String keyword, SearchOption searchOptionData, String websiteCode, int pageNo, InterfaceTotalSearchFinish onFinishTotalSearch ){

        // Stored before the request because the response handler reads this field, not a
        // parameter.
        mInterfaceTotalSearchFinish = onFinishTotalSearch;

        String _url = app.data().getUrl("YES_SEARCH");
        if( !TextUtils.isEmpty(_url) ) {
            _url = SearchUtils.getTotalSearchUrl(_url, websiteCode, keyword, 10, pageNo, searchOptionData);
        }

        getAuthorizationData( requestCode, new Object[] { _url, websiteCode } );
    }

    /**
     * Always uses website code "I" with the current field text and active options, not a keyword
     * argument.
     */
    public void callOnlyInsaSearch(int requestCode, int pageNo, boolean isAuthorization, String accessToken, InterfaceTotalSearchFinish onFinishTotalSearch) {

        mInterfaceTotalSearchFinish = onFinishTotalSearch;

        String _url = app.data().getUrl("YES_SEARCH_INSA_D");
        String sWebsiteCode = "I";
        if( !TextUtils.isEmpty(_url) ) {
            _url = SearchUtils.getTotalSearchUrl(_url, sWebsiteCode, getSearchKeyword(), 10, pageNo, mSearchOptionData);
        }

        // true queues the call through the authorization path; false sends it directly with the
        // token given, as done when chained from a successful 99002 response.
        if( isAuthorization ) {
            getAuthorizationData(requestCode, new Object[]{_url,  sWebsiteCode});
        }
        else {
            requestInsaSearch( requestCode, accessToken, new Object[]{ _url,  sWebsiteCode});
        }
    }

    public void readySearch() {
        String keyword = getSearchKeyword();

        // Blank input does nothing: no loader, no saved keyword and no request.
        if( keyword.trim().equals("") )
            return;

        // The loader stays up through both chained requests and is dismissed by the second one or
        // by any failure.
        showLoadingBar();

        // Remove-then-add moves an existing keyword to the newest position instead of storing it
        // twice.
        SearchPreferences.removeSearchKeywordArray(mContext, keyword);
        SearchPreferences.addSearchKeywordArray(mContext, MAX_SAVED_KEYWORD_COUNT, keyword);
        // First page of a fresh search across the five website codes; no finish callback is needed
        // because the result fragment is shown directly.
        callTotalSearch(99002, keyword, mSearchOptionData,
                "A,P,G,M,R", 1, null);

        keyboardShow(false);
    }

    public void keyboardShow(boolean isShow) {
        // Focuses the edit text first so the soft keyboard has a target.
        if( isShow ) {
            mEtSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtSearch, 0);
        }
        else {
            // Hiding uses whichever view has focus; if nothing has focus there is nothing to hide
            // and the call does nothing.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void goToDetailView(String cid, String title, String date) {

        Intent intent = new Intent(this, WebViewPagerActivity.class);
        // The URL is built by getViewerUrl from cid; title and cid are passed as separate extras
        // for the viewer.
        intent.putExtra("url", getViewerUrl(cid));
        intent.putExtra("title", title);
        intent.putExtra("cid", cid);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * paramData[0] is the URL prepared by callAcKeyword; the response replaces the suggestion
     * rows.
     */
    private void requestAcKeyword(final String accessToken, Object[] paramData) {

        String requestUrl = (String)paramData[0];
        RetrofitCall.build( mContext,
                            requestUrl,
                            accessToken,
                            null,
                            new RetrofitCallAble<AcKeywordModel>() {

            @Override
            public Call<AcKeywordModel> getRequestApi(String url, ApiClientService apiService, String accessToken) {

                Util.Log("▷▷▷ Real _url: " + url);
                return apiService.requestAcKeyword( accessToken, url );
            }

            @Override
            public void onSucces(AcKeywordModel models) {

                // A null body is ignored, leaving the current suggestions in place; request
                // failures are likewise not shown to the user.
                if( models == null ) {
                    return;
                }

                try {
                    setAcKeyword(models);
                }
                catch (Exception e) { }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Result hooks for paged loads: onFinishTotalSearch runs after new items are merged into
     * getSearchResultModel, onFailTotalSearch when that load fails.
     */
    public interface InterfaceTotalSearchFinish {
        void onFinishTotalSearch();
        void onFailTotalSearch();
    }

    /**
     * Merges one page into mSearchResultModel for a single website code: page number and total
     * count take the new page's values, count is summed and items are appended. Example: count 10
     * plus a new page of 10 gives 20 while totalCount is overwritten. An unknown code changes
     * nothing.
     */
    private void addContinueSearchData(String websiteCode, SearchResultModel totalSearchModel, SearchOnlyInsaResultModel insaSearchModel) {

        if( websiteCode.equals("A") ) {

            mSearchResultModel.getYES_KR_A().setPage_no( totalSearchModel.getYES_KR_A().getPage_no() );
            mSearchResultModel.getYES_KR_A().setCount( mSearchResultModel.getYES_KR_A().getCount() + totalSearchModel.getYES_KR_A().getCount() );
            mSearchResultModel.getYES_KR_A().setTotalCount( totalSearchModel.getYES_KR_A().getTotalCount() );
            mSearchResultModel.getYES_KR_A().getResult().addAll( totalSearchModel.getYES_KR_A().getResult() );
        }
        else if( websiteCode.equals("P") ) {
            mSearchResultModel.getYES_KR_P_YH().setPage_no( totalSearchModel.getYES_KR_P_YH().getPage_no() );
            mSearchResultModel.getYES_KR_P_YH().setCount( mSearchResultModel.getYES_KR_P_YH().getCount() + totalSearchModel.getYES_KR_P_YH().getCount() );
            mSearchResultModel.getYES_KR_P_YH().setTotalCount( totalSearchModel.getYES_KR_P_YH().getTotalCount() );
            mSearchResultModel.getYES_KR_P_YH().getResult().addAll( totalSearchModel.getYES_KR_P_YH().getResult() );
        }
        else if( websiteCode.equals("M") ) {
            mSearchResultModel.getYES_KR_M().setPage_no( totalSearchModel.getYES_KR_M().getPage_no() );
            mSearchResultModel.getYES_KR_M().setCount( mSearchResultModel.getYES_KR_M().getCount() + totalSearchModel.getYES_KR_M().getCount() );
            mSearchResultModel.getYES_KR_M().setTotalCount( totalSearchModel.getYES_KR_M().getTotalCount() );
            mSearchResultModel.getYES_KR_M().getResult().addAll( totalSearchModel.getYES_KR_M().getResult() );
        }
        else if( websiteCode.equals("G") ) {
            mSearchResultModel.getYES_KR_G().setPage_no( totalSearchModel.getYES_KR_G().getPage_no() );
            mSearchResultModel.getYES_KR_G().setCount( mSearchResultModel.getYES_KR_G().getCount() + totalSearchModel.getYES_KR_G().getCount() );
            mSearchResultModel.getYES_KR_G().setTotalCount( totalSearchModel.getYES_KR_G().getTotalCount() );
            mSearchResultModel.getYES_KR_G().getResult().addAll( totalSearchModel.getYES_KR_G().getResult() );
        }
        else if( websiteCode.equals("R") ) {
            mSearchResultModel.getYES_KR_R().setPage_no( totalSearchModel.getYES_KR_R().getPage_no() );
            mSearchResultModel.getYES_KR_R().setCount( mSearchResultModel.getYES_KR_R().getCount() + totalSearchModel.getYES_KR_R().getCount() );
            mSearchResultModel.getYES_KR_R().setTotalCount( totalSearchModel.getYES_KR_R().getTotalCount() );
            mSearchResultModel.getYES_KR_R().getResult().addAll( totalSearchModel.getYES_KR_R().getResult() );
        }
        else if( websiteCode.equals("I") ) {
            // For "I" the page arrives in the insa-only model, whose data sits under getYES_KR_A,
            // and is merged into the KR_INSA section.
            mSearchResultModel.getKR_INSA().setPage_no( insaSearchModel.getYES_KR_A().getPage_no() );
            mSearchResultModel.getKR_INSA().setCount( mSearchResultModel.getKR_INSA().getCount() + insaSearchModel.getYES_KR_A().getCount() );
            mSearchResultModel.getKR_INSA().setTotalCount( insaSearchModel.getYES_KR_A().getTotalCount() );
            mSearchResultModel.getKR_INSA().getResult().addAll( insaSearchModel.getYES_KR_A().getResult() );
        }
    }

    private void showFailAlert() {
        // Single-button network error dialog; OK just closes it.
        CustomAlertDialog.showOne(
                mContext,
                    getString(R.string.alert_title),
                    getString(R.string.service_network_error),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    }
        );
    }

    private void requestTotalSearch(final int requestCode, final String accessToken, Object[] paramData) {

        // paramData[0] is the URL and paramData[1] the website code, both set by callTotalSearch.
        final String requestUrl = (String)paramData[0];
        RetrofitCall.build( mContext,
                            requestUrl,
                            accessToken,
                            null,
                            new RetrofitCallAble<SearchResultModel>() {

            @Override
            public Call<SearchResultModel> getRequestApi(String url, ApiClientService apiService, String accessToken) {

                Util.LogE("▷▷▷ Real _url: " + url);
                return apiService.requestTotalSearch(accessToken, url);
            }

            @Override
            public void onSucces(SearchResultModel models) {

                if( models != null ) {

                    try {
                        // For a first search, the total result is stored and the "I" search is
                        // chained with the same token; returning here keeps the loader up for that
                        // second request.
                        if( requestCode == 99002 ) {

                            mSearchResultModel = models;
                            callOnlyInsaSearch(requestCode, 1, false, accessToken, null);
                            return;
                        }
                        else if( requestCode == 99003 ) {
                            dismissLoadingBar();

                            // For a page load, the website code queued with the request picks the
                            // section that addContinueSearchData extends.
                            String sWebSiteCode = (String)paramData[1];
                            addContinueSearchData(sWebSiteCode, models, null);

                            mInterfaceTotalSearchFinish.onFinishTotalSearch();
                        }
                    }
                    catch (Exception e) {
                        dismissLoadingBar();
                        if( requestCode == 99002 ) {
                            showFailAlert();
                        }
                        else if( requestCode == 99003 ) {
                            mInterfaceTotalSearchFinish.onFailTotalSearch();
                        }
                    }
                }
                else {
                    dismissLoadingBar();
                    if( requestCode == 99002 ) {
                        showFailAlert();
                    }
                    else if( requestCode == 99003 ) {
                        mInterfaceTotalSearchFinish.onFailTotalSearch();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                dismissLoadingBar();
                if( requestCode == 99002 ) {
                    showFailAlert();
                }
                else if( requestCode == 99003 ) {
                    mInterfaceTotalSearchFinish.onFailTotalSearch();
                }
            }
        });
    }

    private void requestInsaSearch(final int requestCode, final String accessToken, Object[] paramData) {

        // paramData[0] is the URL and paramData[1] the website code "I" from callOnlyInsaSearch.
        String requestUrl = (String)paramData[0];
        RetrofitCall.build( mContext,
                            requestUrl,
                            accessToken,
                            null,
                            new RetrofitCallAble<SearchOnlyInsaResultModel>() {

            @Override
            public Call<SearchOnlyInsaResultModel> getRequestApi(String url, ApiClientService apiService, String accessToken) {

                Util.LogE("▷▷▷ Real _url: " + url);
                return apiService.requestOnlyInsaSearch(accessToken, url);
            }

            @Override
            public void onSucces(SearchOnlyInsaResultModel models) {

                // Dismissed first because this is the final step of a first search and the only
                // step of a 99013 page load.
                dismissLoadingBar();

                if( models != null ) {

                    try {
                        if( requestCode == 99002 ) {
                            // Makes fl_content visible before attaching the fragment, which also
                            // puts the watcher into results mode.
                            mFlContent.setVisibility(View.VISIBLE);
                            // Adds the "I" data to the model already stored by requestTotalSearch,
                            // so the fragment sees both.
                            mSearchResultModel.setKR_INSA( models.getYES_KR_A() );
                            SearchResultFragment searchResultFragment = new SearchResultFragment();
                            replaceContent(searchResultFragment, "search", R.id.fl_content );

                            setSearchedKeyword(getSearchKeyword());
                            return;
                        }
                        else if( requestCode == 99013 ) {

                            String sWebSiteCode = (String)paramData[1];
                            addContinueSearchData(sWebSiteCode, null, models);

                            mInterfaceTotalSearchFinish.onFinishTotalSearch();
                        }
                    }
                    catch (Exception e) {
                        // For a first search, failure of this second step still shows results from
                        // the total search, just without the KR_INSA section.
                        if( requestCode == 99002 ) {
                            mFlContent.setVisibility(View.VISIBLE);
                            SearchResultFragment searchResultFragment = new SearchResultFragment();
                            replaceContent(searchResultFragment, "search", R.id.fl_content );

                            setSearchedKeyword(getSearchKeyword());
                        }
                        else if( requestCode == 99013 ) {
                            mInterfaceTotalSearchFinish.onFailTotalSearch();
                        }
                    }
                }
                else {
                    if( requestCode == 99002 ) {
                        mFlContent.setVisibility(View.VISIBLE);
                        SearchResultFragment searchResultFragment = new SearchResultFragment();
                        replaceContent(searchResultFragment, "search", R.id.fl_content );

                        setSearchedKeyword(getSearchKeyword());
                    }
                    else if( requestCode == 99013 ) {
                        mInterfaceTotalSearchFinish.onFailTotalSearch();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingBar();
                if( requestCode == 99002 ) {
                    mFlContent.setVisibility(View.VISIBLE);
                    SearchResultFragment searchResultFragment = new SearchResultFragment();
                    replaceContent(searchResultFragment, "search", R.id.fl_content );

                    setSearchedKeyword(getSearchKeyword());
                }
                else if( requestCode == 99013 ) {
                    mInterfaceTotalSearchFinish.onFailTotalSearch();
                }
            }
        });
    }

    /**
     * Holds parameters of requests waiting for a token, keyed by request code; an entry lives from
     * getAuthorizationData until runAuthRequestCode or onFailureAuthorization removes it.
     */
    private Map<Integer, Object[]> requestParamDataMap = new HashMap<>();
    /**
     * A second call with a code already waiting is dropped, so while a token is pending only one
     * request per code can be queued.
     */
    public synchronized void getAuthorizationData(int requestCode, Object[] paramData ) {
        if( requestParamDataMap.containsKey(requestCode) )
            return;

        requestParamDataMap.put(requestCode, paramData);
        getAuthorization(requestCode);
    }

    @Override
    public synchronized void getAuthorization(int requestCode) {
        // An empty token means none is ready yet; the parameters stay queued and the request runs
        // later from onSuccesAuthorization.
        String accessToken = app.auth().getAuthorization(this, requestCode);
        if( !TextUtils.isEmpty(accessToken) ) {
            runAuthRequestCode( requestCode, accessToken );
        }
    }

    @Override
    public void runAuthRequestCode(int requestCode, String authorization) {

        // Removing the entry here frees the code for the next call as soon as the request is sent,
        // so the drop in getAuthorizationData only applies while waiting for a token.
        Object[] paramData = requestParamDataMap.remove(requestCode);
        // Routes by code: 99001 suggestions, 99002 and 99003 total search, 99013 the "I" search;
        // any other code is consumed without a request.
        if( requestCode == 99001 ) {
            requestAcKeyword( authorization, paramData );
        }
        else if( requestCode == 99002
                || requestCode == 99003 ) {
            requestTotalSearch( requestCode, authorization, paramData);
        }
        else if( requestCode == 99013 ) {
            requestInsaSearch( requestCode, authorization, paramData);
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String authorization) {
        // A token obtained later runs the same dispatch as an immediately available one.
        runAuthRequestCode( requestCode, authorization );
    }

    @Override
    public void onFailureAuthorization(int requestCode , Throwable t) {

        // Drops the queued parameters so the code can be used again, hides any loader, then sends
        // the user to login.
        requestParamDataMap.remove(requestCode);
        dismissLoadingBar();

        Util.goLoginActivity(this);
    }
}
