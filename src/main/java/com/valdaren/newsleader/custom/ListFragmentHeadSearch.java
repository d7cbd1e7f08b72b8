/*
 * Builds the search header for one list tab and drives its recent-search drop-down. The
 * constructor loads the tab's saved keywords. procHeader must run next: it inflates the header,
 * adds the floating SearchKeywordView to the supplied ViewGroup and wires the edit field, and the
 * other view-touching methods rely on the views it sets. A search from the button, the keyboard or
 * a tapped keyword goes through clickAnySearchBtn to the RequestSearchInterface and then to the
 * front of the keyword list. Keywords and the list on/off flag are kept in SharedData under keys
 * suffixed with the tab id, the list as one comma-joined string of at most five entries.
 */
package com.valdaren.newsleader.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListFragmentHeadSearch {

    /**
     * Key prefixes; the tab id is appended so each tab keeps its own keyword list and on/off flag.
     */
    private static final String SAVE_INSA_TOP_SEARCH_KEYWORD_LIST = "save_insa_top_search_keyword_list_";
    private static final String SAVE_INSA_TOP_SEARCH_KEYWORDS = "save_insa_top_search_keywords_";

    private Context mContext = null;
    private View mHeaderView = null;
    private FontEditText et_search;

    private Handler handler = null;
    /**
     * True while a delayed focus check is pending, so further focus changes during those 400 ms
     * are ignored.
     */
    private boolean isEtSearchFocusChange;
    private boolean isUseSearchKeywordList;
    /**
     * In-memory recent keywords, newest first; setSearchKeywordList rewrites it to match what was
     * saved.
     */
    private List<String> searchKeywordList;

    private String mTabId = "";

    private int mCount, mPageNo;
    private SearchKeywordView mKeywordView;
    private View mKeywordViewTopLine;
    private CustomSearchView custom_searchview;
    private LinearLayout ll_search_keyword_list_onoff;
    private View search_keyword_list_on, search_keyword_list_off, search_keyword_list_close;
    private View view_serarch_keyword_view_top_padding;
    private ViewGroup mViewGroup = null;
    /**
     * Text of the last search run, returned by getSearchText.
     */
    private String mRunSearchString = "";
    private String mSearchMenuType = "0";

    /**
     * Receives searches and cancels; it must be set before any search or cancel is triggered,
     * since those paths call it without a null check.
     */
    private RequestSearchInterface mRequestSearchInterface;

    public void setRequestSearchInterface(RequestSearchInterface pInRequestSearchInterface) {
        mRequestSearchInterface = pInRequestSearchInterface;
    }

    /**
     * Only stores its inputs and loads the saved keywords; no views exist until procHeader runs.
     * The Handler binds to the calling thread's looper, so construct this on the main thread.
     */
    public ListFragmentHeadSearch(Context pInContext, String pInTabId, ViewGroup pInViewGroup) {
        mContext = pInContext;
        mTabId = pInTabId;
        mViewGroup = pInViewGroup;
        searchKeywordList = getSearchKeywordList();
        handler = new Handler();
    }

    /**
     * Returns the inflated header for the caller to place; the keyword view goes instead into the
     * ViewGroup given to the constructor, starting hidden.
     */
    public View procHeader(Activity pInActivity) {
        mHeaderView = pInActivity.getLayoutInflater().inflate(R.layout.frag_insa_header, null, false);


        custom_searchview = mHeaderView.findViewById(R.id.custom_searchview);
        custom_searchview.setSearchOnClickListener(onSearchClickListener);
        custom_searchview.setCancelOnClickListener(onCancelClickListener);
        custom_searchview.showBeforeSearch();

        //검색어 자동완성, 검색어 List 노출
        mKeywordView = new SearchKeywordView(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeywordView.setLayoutParams(layoutParams);
        mKeywordView.setVisibility(View.GONE);

        final View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_search_auto_close, null, false);

        // Five reusable rows, matching the five keywords kept by setSearchKeywordList.
        mKeywordView.setChildItems(R.layout.cell_search_auto_list, 5);
        mKeywordView.addFooterView(footerView);
        view_serarch_keyword_view_top_padding = mKeywordView.findViewById(R.id.view_serarch_keyword_view_top_padding);
        mKeywordViewTopLine = mKeywordView.findViewById(R.id.ll_top_line);
        search_keyword_list_on = mKeywordView.findViewById(R.id.search_keyword_list_on);
        search_keyword_list_off = mKeywordView.findViewById(R.id.search_keyword_list_off);
        ll_search_keyword_list_onoff = mKeywordView.findViewById(R.id.ll_search_keyword_list_onoff);
        search_keyword_list_close = mKeywordView.findViewById(R.id.search_keyword_list_close);
        //검색어리스트 사용여부
        isUseSearchKeywordList = isUseSearchKeywordList();

        //검색어 자동완성
        setKeyword(searchKeywordList);

        et_search = custom_searchview.getEditView();

        // Shows the soft keyboard on touch release but returns false, so the field still handles
        // the touch and takes focus.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Util.showSoftKeyboard(mContext, et_search);
                }
                return false;
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });


        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining and losing focus both schedule one check 400 ms later that reads the
                // focus state at that moment, so quick focus flips settle to the final state.
                if (handler != null && !isEtSearchFocusChange) {
                    isEtSearchFocusChange = true;
                    int delayTime = 400;

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (et_search.hasFocus()) {
                                int[] location = new int[2];
                                custom_searchview.getLocationOnScreen(location);

                                int paddingStart = custom_searchview.getPaddingStart();
                                int paddingEnd = custom_searchview.getPaddingEnd();

                                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp1.gravity = Gravity.CENTER_HORIZONTAL;
                                mKeywordView.setLayoutParams(lp1);
                                // Places the drop-down at the search view's on-screen top plus 10
                                // dp, with the search view's horizontal padding so the rows line
                                // up with it.
                                mKeywordView.setY(location[1] + Util.dpToPx(mContext, 10.0f));
                                mKeywordView.setPadding(paddingStart, 0, paddingEnd, 0);

                                mKeywordView.setVisibility(View.VISIBLE);
                            } else {
                                // Focus is gone by then: hide the list and keyboard but keep the
                                // typed text.
                                searchClose(false);
                            }
                            isEtSearchFocusChange = false;
                        }
                    }, delayTime);
                }
            }
        });




        ll_search_keyword_list_onoff.setOnClickListener(onClickListener);
        search_keyword_list_close.setOnClickListener(onClickListener);



        mViewGroup.addView(mKeywordView);


        // The keyboard's search action runs the same path as the search button and consumes the
        // event; other actions fall through.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickAnySearchBtn();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return mHeaderView;
    }

    public String getSearchText() {
        return mRunSearchString;
    }

    public String getSearchMenuType() {
        return mSearchMenuType;
    }

    public void setSearchMenuType(String pInSearchMenuType) {
        mSearchMenuType = pInSearchMenuType;
    }

    public void setVisibleHeaderView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    public void setInVisibleHeaderView() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.INVISIBLE);
        }
    }

    /* SearchEditText Focus가 해제됐을 때 */
    public void searchClose(boolean isDeleteEditText) {
        // Needs procHeader to have run first. Passing true also clears the typed text, as the
        // cancel button does.
        mKeywordView.setVisibility(View.GONE);
        et_search.clearFocus();
        if (isDeleteEditText) {
            et_search.setText("");
        }
        Util.hideSoftKeyboard(mContext, et_search);
    }

    /**
     * 검색어 자동완성 리스트 사용여부 가져오기
     */
    private boolean isUseSearchKeywordList() {
        // Defaults to showing the list when no Boolean is stored for this tab.
        final String KEY = SAVE_INSA_TOP_SEARCH_KEYWORDS + mTabId;
        Object lo_PreUseList = SharedData.getSharedData(mContext, KEY, true);
        if (lo_PreUseList instanceof Boolean) {
            boolean isUse = (boolean) lo_PreUseList;
            return isUse;
        }

        return true;
    }

    /**
     * 검색어자동완성 리스트 사용여부 저장
     */
    private void saveIsUseSearchKeywordList(boolean pInIsUse) {
        final String KEY = SAVE_INSA_TOP_SEARCH_KEYWORDS + mTabId;

        SharedData.saveSharedData(mContext, KEY, pInIsUse);
    }

    /**
     * 검색어 자동완성 리스트 가져오기
     */
    private List<String> getSearchKeywordList() {
        // With nothing saved, the default "" splits into one empty entry. setKeyword hides empty
        // rows, and the next save drops the entry because split(",") discards trailing empty
        // strings. Example: adding "rain" gives ["rain", ""], which is saved as "rain," and read
        // back as ["rain"].
        final String KEY = SAVE_INSA_TOP_SEARCH_KEYWORD_LIST + mTabId;

        Object lo_PreKeywordList = SharedData.getSharedData(mContext, KEY, "");

        String[] keywordsList = null;

        if (lo_PreKeywordList instanceof String) {
            String savedValue = (String) lo_PreKeywordList;
            keywordsList = savedValue.split(",");
        }

        if (keywordsList == null) {
            return new Vector<>();
        }

        List<String> oldList = new Vector<>(Arrays.asList(keywordsList));

        return oldList;

    }

    /**
     * 검색어 자동완성 리스트 저장하기
     */
    private void setSearchKeywordList(List<String> pInSearchKeywordList) {
        if (pInSearchKeywordList == null) {
            return;
        }

        List<String> newList = pInSearchKeywordList;

        // Keeps only the first five entries, which are the newest because new keywords go in at
        // index 0.
        int pos = 5;

        if (newList.size() > pos) {
            newList = newList.subList(0, Math.min(newList.size(), pos));
        }
        //list에 구분자(,)를 붙여 String으로 만든다.
        String newValue = TextUtils.join(",", newList);
        final String KEY = SAVE_INSA_TOP_SEARCH_KEYWORD_LIST + mTabId;
        SharedData.saveSharedData(mContext, KEY, newValue);

        //최신 item을 0번째로 합성 후 최대 5개 항목만 저장
        pInSearchKeywordList.clear();
        // The string is joined before the list is cleared, because newList may be a subList view
        // of it. Reloading from the split string trims the in-memory list to the same entries that
        // were saved.
        pInSearchKeywordList.addAll(Arrays.asList(newValue.split(",")));
    }

    /**
     * 검색어 자동완성 setting
     */
    private void setKeyword(final List<String> pInKeywordList) {
        // Rebuilds all five rows from pInKeywordList: row i shows entry i, or is hidden when that
        // entry is missing or empty. Row listeners are recreated on each call, so the index each
        // delete button captures matches the current list.
        List<View> lo_SearchItems = mKeywordView.getChildItemViews();

        if (lo_SearchItems != null) {
            // With the list turned off, every row, the top line and the padding are hidden and the
            // off indicator is shown.
            if (!isUseSearchKeywordList) {
                for (View itemView : lo_SearchItems) {
                    itemView.setVisibility(View.GONE);
                }
                view_serarch_keyword_view_top_padding.setVisibility(View.GONE);
                mKeywordViewTopLine.setVisibility(View.GONE);
                search_keyword_list_off.setVisibility(View.VISIBLE);
                search_keyword_list_on.setVisibility(View.GONE);
            } else {

                view_serarch_keyword_view_top_padding.setVisibility(View.VISIBLE);
                mKeywordViewTopLine.setVisibility(View.VISIBLE);
                search_keyword_list_off.setVisibility(View.GONE);
                search_keyword_list_on.setVisibility(View.VISIBLE);

                int size = lo_SearchItems.size();

                for (int i = 0; i < size; i++) {
                    final int index = i;

                    View itemView = lo_SearchItems.get(index);

                    // The row's holder is cached in its tag so later rebuilds reuse the views
                    // already found.
                    Object lo_WordListViewHolder = itemView.getTag();

                    WordListViewHolder wordListViewHolder = null;

                    if(lo_WordListViewHolder instanceof WordListViewHolder) {
                        wordListViewHolder = (WordListViewHolder) lo_WordListViewHolder;
                    }

                    if (wordListViewHolder == null) {
                        wordListViewHolder = new WordListViewHolder();
                        wordListViewHolder.tv_title = itemView.findViewById(R.id.tv_title);
                        wordListViewHolder.bt_delete = itemView.findViewById(R.id.bt_delete);
                        wordListViewHolder.divider = itemView.findViewById(R.id.divider);

                        itemView.setTag(wordListViewHolder);
                    } else {
                        wordListViewHolder = (WordListViewHolder) itemView.getTag();
                    }

                    //RecentWords info
                    String searchKeyword = "";

                    // Rows past the end of the list get an empty keyword and are hidden below.
                    try {
                        searchKeyword = pInKeywordList.get(index);
                    } catch (IndexOutOfBoundsException e) {
                    }

                    // The top line and padding show only when the first keyword is present, so an
                    // empty list has no separator.
                    if (index == 0 && TextUtils.isEmpty(searchKeyword)) {
                        mKeywordViewTopLine.setVisibility(View.GONE);
                        view_serarch_keyword_view_top_padding.setVisibility(View.GONE);
                    } else if (index == 0) {
                        mKeywordViewTopLine.setVisibility(View.VISIBLE);
                        view_serarch_keyword_view_top_padding.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(searchKeyword)) {
                        //If the item is last, GONE DIvider of preview item.
                        int pos = index - 1;

                        if (index == lo_SearchItems.size() - 1) {
                            if (pos >= 0 && pos < lo_SearchItems.size()) {
                                View preItem = lo_SearchItems.get(pos);
                                WordListViewHolder holder = (WordListViewHolder) preItem.getTag();
                                holder.divider.setVisibility(View.GONE);
                            }
                        }

                        itemView.setVisibility(View.GONE);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        // The divider shows only when another keyword follows and this is not the
                        // last row. Example: with three keywords, rows 0 and 1 get dividers and
                        // row 2 does not.
                        wordListViewHolder.divider.setVisibility(index < pInKeywordList.size() - 1 && index < size - 1 ? View.VISIBLE : View.GONE);
                        wordListViewHolder.tv_title.setText(searchKeyword);
                        final String finalSearchKeyword = searchKeyword;
                        wordListViewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View pInV) {
                                // Tapping a keyword puts it in the field and searches, which also
                                // moves it to the front of the list.
                                et_search.setText(finalSearchKeyword);
                                clickAnySearchBtn();
                            }
                        });

                        wordListViewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View pInV) {
                                // Removes by the index captured at build time, saves, and rebuilds
                                // so the remaining keywords shift up.
                                pInKeywordList.remove(index);
                                setSearchKeywordList(pInKeywordList);
                                setKeyword(pInKeywordList);
                            }
                        });
                    }
                }
            }
        }
    }


    /* 검색 버튼 */
    public void clickAnySearchBtn() {

        // Stores the text, hands it to the listener, records it as recent, switches the search
        // view to its after-search state, then closes the drop-down and keyboard. Empty text is
        // still sent to doSearch but is not recorded.
        if (et_search.getText() != null) {

            mRunSearchString = et_search.getText().toString();

            mRequestSearchInterface.doSearch(mRunSearchString);

            saveCheckSearchKeyword(mRunSearchString);

            custom_searchview.showAfterSearch();
            searchClose(false);
        }
    }

    /**
     * 최근 검색어 저장
     */
    private void saveCheckSearchKeyword(String pInSearchKeyword) {
        // Blank keywords are not recorded.
        if (pInSearchKeyword.trim().equals("")) {
            return;
        }

        // Removing first keeps each keyword only once, so searching an existing keyword again
        // moves it to the front. With the list turned off, the keyword is still removed from
        // memory but nothing is added or saved.
        if (searchKeywordList.contains(pInSearchKeyword)) {
            searchKeywordList.remove(pInSearchKeyword);
        }

        if (isUseSearchKeywordList) {
            searchKeywordList.add(0, pInSearchKeyword);
            setSearchKeywordList(searchKeywordList);
        }

        setKeyword(searchKeywordList);
    }

    View.OnClickListener onSearchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clickAnySearchBtn();
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_search_keyword_list_onoff:
                    // Flips the list on/off flag, saves it for this tab and redraws the rows.
                    isUseSearchKeywordList = !isUseSearchKeywordList;
                    saveIsUseSearchKeywordList(isUseSearchKeywordList);
                    setKeyword(searchKeywordList);
                    break;
                case R.id.bt_search:
                    clickAnySearchBtn();
                    break;
                case R.id.search_keyword_list_close:
                    searchClose(false);
                    break;

            }
        }
    };

    View.OnClickListener onCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Cancel clears the text and closes the list before notifying the listener and
            // restoring the view's before-search state.
            searchClose(true);
            mRequestSearchInterface.doCancel();
            custom_searchview.showBeforeSearch();
        }
    };
    
    /**
     * Row views found once per row and kept in the row's tag.
     */
    class WordListViewHolder {
        TextView tv_title = null;
        ImageButton bt_delete = null;
        View divider = null;
    }

    /**
     * doSearch receives the text of each search; doCancel runs after the cancel button clears the
     * field.
     */
    public interface RequestSearchInterface {
        void doSearch(String pInText);

        void doSearchRefresh(String pInText);

        void doCancel();
    }
}
