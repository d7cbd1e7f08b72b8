/*
 * Shows a user's personal news list in one of three modes chosen by mLinkValue. The "home_my_swch"
 * mode adds a header with a social-statistics WebView graph and channel radio buttons. The
 * "home_my_wwch" mode adds a keyword search header with a single-day or period option. Every other
 * value gives a page-numbered label feed. requestData sends the call that getRequest builds from
 * fragment fields (date, type, last seq, page, keyword), and its success callback replaces or
 * extends mLabelArticleListData; setNewsList then picks an adapter and feeds it, or shows empty,
 * error or retry rows. Header listeners change those shared fields and call requestSearch,
 * lastItemVisible asks for further pages, and runAuthRequestCode reloads the graph for request
 * code 91001.
 */
package com.valdaren.newsleader.menu.newslist.mynews;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.http.SslError;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SimpleArrayAdapter;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.badge.BadgeHelper;
import com.valdaren.newsleader.badge.BadgePreferences;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontEditText;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.menu.newslist.DoubleAdapter;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.SingleAdapter;
import com.valdaren.newsleader.menu.setting.keyword.SettingKeyWordMyNewsActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.LabelArticleListModel;
import com.valdaren.newsleader.net.model.RsnChannelListModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.PushNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

/**
 * Most fields outlive a single request on purpose: mLastseq, mPageNo, mDate and the backed-up
 * search values carry state between the first load, paging calls and refreshes. A new search
 * (requestSearch(false)) resets only part of that state.
 */
public class MyNewsListFragment extends BaseListFragment {

    // startIndex: 0=7day 1=14day 2=30day
    private class SearchMode_PeriodScountValue {
        /**
         * These strings serve as the SharedData value under "wwch_option_period_scount", as the
         * tag of laySetPeriod and as the scount query value. onPageSel compares the tag with the
         * saved value by string equality, so all three uses must share these exact constants.
         */
        private static final String day7 = "7";
        private static final String day14 = "14";
        private static final String day30 = "30";
    }

    /**
     * Earliest selectable day is today minus 29 days, giving a window of 30 calendar days
     * including today. The date picker minimum and the previous-arrow disabling in
     * changeWwchSwchDate both derive from this value, so changing it moves both limits together.
     */
    private final int BEFORE_SEARCH_MAX = 29;
    // 날짜검색, 기간검색  true=날짜  false=기간
    private boolean mIsSearchMode_Days = true;
    /**
     * Day count sent as scount in period mode. It is set from the option buttons and replaced by
     * the server's SEARCH_DATE_CNT after each period-mode response. On a refresh or a new search,
     * getRequest restores it from mSearchMode_PeriodScountPos.
     */
    private String mSearchMode_PeriodScountValue = "7";
    /**
     * Index of the selected period button (0 for 7, 1 for 14, 2 for 30 days), written by
     * setOptionUI_SelectPeriod. It keeps the user's choice after a response has overwritten
     * mSearchMode_PeriodScountValue.
     */
    private int mSearchMode_PeriodScountPos = 0;
    // 내 뉴스룸
    private FontEditText et_search;
    private FrameLayout fl_search;
    private LinearLayout ll_detail;
    private String mStype;
    /**
     * Search type and keyword from the last non-refresh request. On a refresh, getRequest writes
     * them back into the spinner and edit text instead of reading the UI, so a pull-to-refresh
     * repeats the previous search.
     */
    private String mKeyword;
    /**
     * Seq of the last item shown in the watch modes, substituted for {LAST_SEQ}. The empty string
     * asks for the first page; lastItemVisible stops paging while it is empty.
     */
    private String mLastseq;
    /**
     * Page size as a string. It is filled only while null, with "20" in the watch branches and
     * "50" in the feed branch of getRequest, so the first branch to run fixes it.
     */
    private String mRows;
    private List<String>    searchType;
    Spinner sp_searchType;
    /**
     * Labels of the social channel items, kept index-aligned with mSnsTypes, mLlArray and
     * mRbArray. rbOnChangeListener restyles these by the index of the checked button.
     */
    private FontTextView[] mTvArray;
    /**
     * Response data accumulated across pages. requestData sets it to null for a non-paging request
     * or a failed result, and setNewsList treats null as a server error.
     */
    private LabelArticleListModel mLabelArticleListData;
    /**
     * Spacer header sized from CONTENTS_MARGIN_TOP. setNewsList removes the previous spacer before
     * adding a new one, so repeated loads do not stack spacers above the list.
     */
    private View contentsTopMargin;
    private Button mBt_date_pre;
    /**
     * Selected day as yyyy-MM-dd. Both watch headers, the arrows, the picker and getRequest read
     * and write this one field, so the day survives mode switches and refreshes.
     */
    private String mDate;
    private String mPickDate;
    private Button mBt_date_next;
    /**
     * SEARCH_DATE used in period mode. It is reset to today for a refresh or a new search and
     * replaced by the server's SEARCH_DATE after period-mode responses, so later pages continue
     * from the date the server returned.
     */
    private String mDateSearchMode_Period;
    private LinearLayout laySelDayPeriod;
    private FontTextView tvSelDay;
    private FontTextView tvSelPeriod;
    private RelativeLayout laySetDay;
    private LinearLayout laySetPeriod;
    private FontTextView tv_period_week;
    private FontTextView tv_period_week2;
    private FontTextView tv_period_month;
    private LinearLayout ll_date_pick;
    private FontTextView tv_date_pick;
    private boolean isScrollToPos;
    /**
     * Debounce flag for lastItemVisible. It is set on entry and cleared 300 ms later, so repeated
     * end-of-list callbacks in that window start at most one page request.
     */
    private boolean mIsLastScrollRun;
    /**
     * Item count of the last response: the list size on success, or -1 for a null, data-less or
     * RESULT-false response. lastItemVisible stops paging on 0 or -1.
     */
    private int mResponseDataListSize;

    // 소셜워치, 소셜미디어, 날짜검색
    private View        mSwchHeader;
    private WebView     mSns_webview_graph;
    private Button      mBt_sns_date_pre;
    private Button      mBt_sns_date_next;
    private ProgressBar sns_webview_graph_progress;
    private FrameLayout fl_loading_frame;
    private LinearLayout ll_loading_fail;
    private TextView tv_refresh;
    /**
     * CODE_EXT1 value of each channel, by index. The checked channel's value becomes mType, which
     * is sent as {SOCIAL_TYPE}.
     */
    private String[] mSnsTypes;
    private LinearLayout[] mLlArray;
    private RadioButton[] mRbArray;
    // 소셜워치 UI
    private String      mPeriod;// 최근 기간
    /**
     * Social type for the graph and the social list URLs. The watch branches default it to "0" and
     * the feed branch defaults it to "A", but only while it is still null.
     */
    private String      mType;  // 미디어 선택
    private String      mFrom;  // 워치기간 시작일자
    private String      mTo;    // 워치기간 종료일자
    /**
     * Page number for the label feed. 0 means no feed page has been requested yet, which also
     * blocks paging in lastItemVisible.
     */
    private int         mPageNo;// 페이지 번호
    /**
     * Set by showWebViewError and cleared in onPageStarted. It keeps onPageFinished from hiding
     * the failure panel after an error on the same load.
     */
    private boolean isWebViewError;

    /**
     * Android recreates fragments through this public no-argument constructor. A fragment built
     * this way passes no header scroll listener or ViewPager to the base class.
     */
    public MyNewsListFragment() {
    }

    /**
     * Hands the header scroll listener and the ViewPager to BaseListFragment, which keeps them.
     */
    public MyNewsListFragment(BaseFragment.OnHeaderScrollListener onHeaderScrollListener, ViewPager viewPager) {
        super(onHeaderScrollListener, viewPager);
    }

    @Override
    protected void initView(View view) {
        // The base view setup runs first because both header builders add headers to mListView and
        // read mContext and mActivity, which these methods expect to be ready.
        super.initView(view);

        // 소셜워치, 소셜미디어, 날짜검색
        if("home_my_swch".equals(mLinkValue)) {
            // The social mode builds its header here but starts no list request; its graph is
            // requested with code 91001 from the spinner, the channel buttons and the retry link.
            addQuickSWCH();
        }
        // 날짜검색, 기간검색
        else if("home_my_wwch".equals(mLinkValue)) {
            addQuickWWCH();

            // The web-watch mode asks for authorization with request code 90001 right after its
            // header is built. Code 90001 is handled by the base class, since runAuthRequestCode
            // here reacts to 91001 only.
            getAuthorization(90001);
        }
    }

    @Override
    public void requestData(final String authorization) {
        // The returned request code is kept in mRetrofitRequestCode. The callback below only
        // updates mLabelArticleListData and mResponseDataListSize and does not touch the views.
        mRetrofitRequestCode = RetrofitCall.build(mContext, mDataUrl, authorization, this, new RetrofitCallAble<LabelArticleListModel>() {
            @Override
            public Call<LabelArticleListModel> getRequestApi(String authorization, ApiClientService apiService, String userSeq) {
                // A non-paging request drops the accumulated data before the call is created.
                // onSucces then takes the else branch and stores the response as a new list
                // instead of appending to stale rows.
                if(!isPaging) {
                    mLabelArticleListData = null;
                }

                return getRequest(authorization, apiService, userSeq);
            }

            @Override
            public void onSucces(final LabelArticleListModel responseData) {
                if(responseData != null &&
                        responseData.getDATA() != null &&
                        responseData.isRESULT()) {
                    // Records the page size for lastItemVisible: for example, a valid response
                    // with 20 items stores 20, an empty list stores 0 and both stop further
                    // paging, while a failed result stores -1.
                    mResponseDataListSize = responseData.getDATA().size();
                }
                else {
                    mResponseDataListSize = -1;
                }

                if(responseData != null &&
                        responseData.getDATA() != null &&
                        responseData.isRESULT()) {

                    // Existing data can only be present here for a paging request, since
                    // non-paging requests cleared it; the new items are merged into the current
                    // list.
                    if(mLabelArticleListData != null &&
                            mLabelArticleListData.getDATA() != null) {

                        // Both watch modes append the raw page. Other lists go through the model's
                        // dataListAddOverlapDelete instead.
                        if("home_my_wwch".equals(mLinkValue) ||
                                "home_my_swch".equals(mLinkValue)) {
                            // 날짜 검색, 소셜 검색 모드의 경우 - 페이징 데이터를 합친다.
                            if(!mIsSearchMode_Days && "home_my_wwch".equals(mLinkValue)) {
                                // In period mode the server's search date and count replace the
                                // local values, so the next page request sends what the server
                                // last answered with.
                                mDateSearchMode_Period = responseData.getSEARCH_DATE();
                                mSearchMode_PeriodScountValue = responseData.getSEARCH_DATE_CNT();
                            }
                            mLabelArticleListData.getDATA().addAll(responseData.getDATA());
                        }
                        else {
                            mLabelArticleListData.dataListAddOverlapDelete(responseData.getDATA());
                        }
                    }
                    else {
                        // 기간 검색 모드의 경우 - 제공받은 날짜로 설정
                        if("home_my_wwch".equals(mLinkValue) &&
                                !mIsSearchMode_Days) {
                            mDateSearchMode_Period = responseData.getSEARCH_DATE();
                            mSearchMode_PeriodScountValue = responseData.getSEARCH_DATE_CNT();
                        }
                        mLabelArticleListData = responseData;
                    }

                    // Picks the row layout id from the data key: for example, MYNEWSROOM_MOVIE
                    // gives "list_vod_my", while PHOTO and GRAPHIC share "list_pto_my". Unlisted
                    // keys keep the layout id from the response.
                    if(!TextUtils.isEmpty(mDataUrlKey)) {
                        if(mDataUrlKey.equals("MYNEWSROOM_PHOTO")) {
                            mLabelArticleListData.setLAYOUT_ID("list_pto_my");
                        }
                        else if(mDataUrlKey.equals("MYNEWSROOM_MOVIE")) {
                            mLabelArticleListData.setLAYOUT_ID("list_vod_my");
                        }
                        else if(mDataUrlKey.equals("MYNEWSROOM_GRAPHIC")) {
                            mLabelArticleListData.setLAYOUT_ID("list_pto_my");
                        }
                        else if(mDataUrlKey.equals("MYPUSH")) {
                            mLabelArticleListData.setLAYOUT_ID("list_alert");
                        }
                        else if(mDataUrlKey.equals("MYNEWSROOM_INSA") ||
                                mDataUrlKey.equals("MYNEWSROOM_BUGO") ||
                                mDataUrlKey.equals("MYNEWSROOM_DONGJUNG")) {
                            mLabelArticleListData.setLAYOUT_ID("list_latest_label");
                        }
                    }

                    // Empty strings mean the tab menu gives no override. mTabMenu is read first
                    // and mTabChildMenu only when it is null. Any exception while reading XTRA_1
                    // is logged and leaves the values reached so far.
                    String deleteWords = "";
                    String imgType = "";
                    String contentsMarginTop = "";
                    if(mTabMenu != null) {
                        try {
                            imgType = mTabMenu.getXTRA_1().getIMG_TYPE();
                            contentsMarginTop = mTabMenu.getXTRA_1().getCONTENTS_MARGIN_TOP();
                            deleteWords = mTabMenu.getXTRA_1().getTITLE_DEL_WORDS();
                            Util.Log(getLogHeader() + "MENU XTRA_1 IMG_TYPE: " + mTabMenu.getXTRA_1().getIMG_TYPE() + "\n" +
                                    "MENU XTRA_1 CONTENTS_MARGIN_TOP: " + mTabMenu.getXTRA_1().getCONTENTS_MARGIN_TOP() + "\n" +
                                    "MENU XTRA_1 TITLE_DEL_WORDS: " + mTabMenu.getXTRA_1().getTITLE_DEL_WORDS());
                        } catch (Exception e) {
                            Util.Log(e.getMessage());
                        }
                    }
                    else if(mTabChildMenu != null) {
                        try {
                            imgType = mTabChildMenu.getXTRA_1().getIMG_TYPE();
                            contentsMarginTop = mTabChildMenu.getXTRA_1().getCONTENTS_MARGIN_TOP();
                            deleteWords = mTabChildMenu.getXTRA_1().getTITLE_DEL_WORDS();
                            Util.Log(getLogHeader() + "CHILD_MENU XTRA_1 IMG_TYPE: " + mTabChildMenu.getXTRA_1().getIMG_TYPE() + "\n" +
                                    "CHILD_MENU XTRA_1 CONTENTS_MARGIN_TOP: " + mTabChildMenu.getXTRA_1().getCONTENTS_MARGIN_TOP() + "\n" +
                                    "MENU XTRA_1 TITLE_DEL_WORDS: " + mTabChildMenu.getXTRA_1().getTITLE_DEL_WORDS());
                        } catch (Exception e) {
                            Util.Log(e.getMessage());
                        }
                    }
                    else {
                        Util.LogE("mTabMenu == null && mTabChildMenu == null");
                    }

                    // Title word removal runs over the whole accumulated list, so items from
                    // earlier pages are processed again after each page. Non-empty results are
                    // trimmed, and an empty result is stored as it is.
                    if(!TextUtils.isEmpty(deleteWords)) {

                        for (LabelArticleListModel.Data data : mLabelArticleListData.getDATA()) {
                            if(data.getTITLE() != null) {
                                String rstTitle = Util.deleteWord(data.getTITLE(), deleteWords);
                                if(!TextUtils.isEmpty(rstTitle)) {
                                    data.setTITLE(rstTitle.trim());
                                }
                                else {
                                    data.setTITLE(rstTitle);
                                }
                            }
                        }
                    }

                    // The tab's image type and top margin override the response values only when
                    // they are non-empty.
                    if(!TextUtils.isEmpty(imgType)) {
                        mLabelArticleListData.setIMG_TYPE(imgType);
                    }
                    if(!TextUtils.isEmpty(contentsMarginTop)) {
                        mLabelArticleListData.setCONTENTS_MARGIN_TOP(contentsMarginTop);
                    }
                }
                else {
                    // A null, data-less or RESULT-false response clears the list, which makes
                    // setNewsList show the server error message.
                    mLabelArticleListData = null;
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        Util.Log("mRetrofitRequestCode: " + mRetrofitRequestCode);
    }

    @Override
    public void userSelectPage() {
        // The no-label banner is checked again every time the user selects this page, because the
        // label state and hide flags can change while another tab is showing.
        super.userSelectPage();
        checkNoUserLabel();
    }

    @Override
    protected void setNewsList() {

        // A null result shows the server-error text in the plain empty layout and skips adapter
        // setup.
        if(mLabelArticleListData == null) {
            showErrorBase("\uc11c\ubc84 \uc811\uc18d \uc624\ub958.\n\n\ubb38\uc81c\uac00 \uacc4\uc18d \ubc1c\uc0dd\ud558\uba74\n\uc11c\ube44\uc2a4 \uc7a5\uc560 \uc2e0\uace0\ub97c \ud574\uc8fc\uc138\uc694.\n\n\uc124\uc815 -> \uc11c\ube44\uc2a4 \uc7a5\uc560 \uc2e0\uace0");
            return;
        }

        // In both watch modes a DORMANCY value equal to the string "true" replaces the list with
        // the server's DORMANCY_MSG, using the swch layout for the social mode.
        if(("home_my_swch".equals(mLinkValue) ||
                "home_my_wwch".equals(mLinkValue)) &&
                mLabelArticleListData.getDORMANCY() != null &&
                mLabelArticleListData.getDORMANCY().equals("true")) {

            if("home_my_swch".equals(mLinkValue)) {
                showEmptySwch(mLabelArticleListData.getDORMANCY_MSG());
            }
            else {
                showEmptyBase(mLabelArticleListData.getDORMANCY_MSG());
            }
        }
        else if(mLabelArticleListData != null &&
                mLabelArticleListData.getDATA() != null) {

            // An empty list shows a resource message: service_data_error_02 in the social mode,
            // service_data_error_01 elsewhere.
            if(mLabelArticleListData.getDATA().isEmpty()) {

                if("home_my_swch".equals(mLinkValue)) {
                    showEmptySwch(mActivity.getResources().getString(R.string.service_data_error_02));
                }
                else {
                    showEmptyBase(mActivity.getResources().getString(R.string.service_data_error_01));
                }
            }
            else {
                // An adapter is created only for a non-paging load when none exists. The empty,
                // error and fail screens set mBaseAdapter to null, so the next successful load
                // builds a fresh one.
                if(!isPaging && mBaseAdapter == null) {
                    if("home_my_wwch".equals(mLinkValue) ||
                            "home_my_swch".equals(mLinkValue)) {
                        mBaseAdapter = new WebSocialAdapter();
                    }
                    else {
                        // With a data key, photo, movie and graphic keys use the two-column
                        // DoubleAdapter, and the list keys use SingleAdapter. Without a key, the
                        // personal feed uses MyNewsAdapter.
                        if(!TextUtils.isEmpty(mDataUrlKey)) {
                            if(mDataUrlKey.equals("MYNEWSROOM_PHOTO") ||
                                    mDataUrlKey.equals("MYNEWSROOM_MOVIE") ||
                                    mDataUrlKey.equals("MYNEWSROOM_GRAPHIC")) {
                                mBaseAdapter = new DoubleAdapter();
                            }
                            else if(mDataUrlKey.equals("MYNEWSROOM_INSA") ||
                                    mDataUrlKey.equals("MYNEWSROOM_BUGO") ||
                                    mDataUrlKey.equals("MYNEWSROOM_DONGJUNG") ||
                                    mDataUrlKey.equals("MYPUSH")) {
                                mBaseAdapter = new SingleAdapter();
                            }
                        }
                        else {
                            mBaseAdapter = new MyNewsAdapter();
                        }
                    }
                }

                if("home_my_wwch".equals(mLinkValue) ||
                        "home_my_swch".equals(mLinkValue)) {

                    if(mBaseAdapter instanceof WebSocialAdapter) {

                        if("home_my_wwch".equals(mLinkValue)) {
                            // WATCH_TYPE is set to 4000 for the web-watch mode and 5000 for the
                            // social mode before the data goes to the shared WebSocialAdapter.
                            mLabelArticleListData.setWATCH_TYPE(4000);
                        }
                        else if("home_my_swch".equals(mLinkValue)) {
                            mLabelArticleListData.setWATCH_TYPE(5000);
                        }

                        ((WebSocialAdapter) mBaseAdapter).setData(mActivity, mLabelArticleListData);

                        List<LabelArticleListModel.Data> datas = mLabelArticleListData.getDATA();
                        // The list is known to be non-empty here, so the last item's seq becomes
                        // the cursor for the next page.
                        mLastseq = datas.get(datas.size() - 1).getSeq();

                        if (contentsTopMargin != null) {
                            mListView.removeHeaderView(contentsTopMargin);
                        }
                        contentsTopMargin = setMargin(Util.stringToInt(mLabelArticleListData.getCONTENTS_MARGIN_TOP()));
                        mListView.addHeaderView(contentsTopMargin);
                    }
                }
                else {
                    if (mBaseAdapter instanceof DoubleAdapter ||
                            mBaseAdapter instanceof SingleAdapter) {
                        // Copies the label data into an ArticleListModel Components: a BODY with
                        // the image type, one News per item via castArticleListModelNews and the
                        // chosen layout id. Both list adapters then receive it with the news
                        // count.
                        ArticleListModel.DataModel.Components resDATA = new ArticleListModel().new DataModel().new Components();

                        ArticleListModel.DataModel.Components.Body BODY = new ArticleListModel().new DataModel().new Components().new Body();
                        BODY.setIMG_TYPE(mLabelArticleListData.getIMG_TYPE());
                        resDATA.setBODY(BODY);

                        ArrayList<ArticleListModel.DataModel.Components.News> newsList = new ArrayList<ArticleListModel.DataModel.Components.News>();
                        List<LabelArticleListModel.Data> jsonList = mLabelArticleListData.getDATA();
                        for (LabelArticleListModel.Data mData : jsonList) {
                            ArticleListModel.DataModel.Components.News node = mData.castArticleListModelNews();
                            newsList.add(node);
                        }
                        resDATA.setNEWS(newsList);

                        resDATA.setLAYOUT_ID(mLabelArticleListData.getLAYOUT_ID());

                        if(mBaseAdapter instanceof DoubleAdapter) {
                            ((DoubleAdapter) mBaseAdapter).setDataList(mActivity, null, resDATA, newsList.size());
                        }
                        else if(mBaseAdapter instanceof SingleAdapter) {
                            ((SingleAdapter) mBaseAdapter).setDataList(mActivity, null, resDATA, newsList.size());
                        }
                    }
                    else if (mBaseAdapter instanceof MyNewsAdapter) {
                        ((MyNewsAdapter) mBaseAdapter).setData(mActivity, mLabelArticleListData);
                    }

                    if (contentsTopMargin != null) {
                        mListView.removeHeaderView(contentsTopMargin);
                    }
                    contentsTopMargin = setMargin(Util.stringToInt(mLabelArticleListData.getCONTENTS_MARGIN_TOP()));
                    mListView.addHeaderView(contentsTopMargin);
                }
            }
        }
        else if("home_my_swch".equals(mLinkValue)) {
            Util.Log(getLogHeader() + "showFailSwch");
            showFailSwch(null);
        }
        else {
            Util.Log(getLogHeader() + "showFail");
            showFail(null);
        }
    }

    /**
     * After a 250 ms delay, and only for the MYPUSH list with an attached activity, resets the
     * stored badge count and the launcher icon badge to 0 and clears all notifications. The
     * application context is used for all three calls. With no handler, nothing is scheduled.
     */
    public void checkResetBadge() {
        if(handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mDataUrlKey != null && mDataUrlKey.equals("MYPUSH")) {
                        Util.Log(getLogHeader() + "checkResetBadge >>> MYPUSH 배치 초기화");

                        if(getActivity() != null) {
                            Context context = getActivity().getApplicationContext();

                            // 현재 뱃지 카운트 초기화
                            BadgePreferences.setBadgeCount(context, 0);
                            // 뱃지 삭제하기
                            BadgeHelper.setIconBadgeCount(context, 0);
                            // 알림 메시지 목록 삭제
                            new PushNotification().notiAllClear(context);
                        }
                    }
                }
            }, 250);
        }
    }

    /**
     * Whether the parent LayoutChildFragment reports a user label. It is recomputed on every
     * checkNoUserLabel call.
     */
    private Boolean isUserLabel = false;
    /**
     * The banner is shown only when every condition holds: link "home_my_yna", no user label, not
     * hidden for good, item position 0, and app present without the close flag set. In every other
     * case it is hidden. It returns early without a context.
     */
    public void checkNoUserLabel() {
        isUserLabel = false;
        if(mContext == null) {
            return;
        }

        Fragment fragment = getParentFragment();
        if(fragment instanceof LayoutChildFragment) {
            isUserLabel = ((LayoutChildFragment) fragment).isUserLabel();
        }

        // "user_label_always_hide" defaults to false and becomes true only through the banner's
        // always-hide link.
        boolean isAlwaysHide = (boolean)SharedData.getSharedData(mContext, "user_label_always_hide", false);
        if("home_my_yna".equals(mLinkValue)) {
            if (!isUserLabel &&
                    !isAlwaysHide &&
                    mItemPosition == 0 &&
                    app != null && !app.data().isNoUserLabelViewClose()) {
                Util.Log(getLogHeader() + "showNoUserLabel(true)");
                showNoUserLabel(true);
            }
            else {
                Util.Log(getLogHeader() + "showNoUserLabel(false)");
                showNoUserLabel(false);
            }
        }
        else {
            Util.Log(getLogHeader() + "showNoUserLabel(false)");
            showNoUserLabel(false);
        }
    }

    @Override
    public void runAuthRequestCode(int requestCode, String resAuthorization) {
        // Code 91001 reloads the social graph with the new authorization when the device is
        // connected and otherwise shows the graph failure panel. Every code first goes to the base
        // class.
        super.runAuthRequestCode(requestCode, resAuthorization);

        if(requestCode == 91001) {
            if(Util.isConnected(mContext)) {
                showGraph(mSns_webview_graph, resAuthorization);
            }
            else {
                showWebViewError();
            }
        }
    }

    /** 소셜워치, 소셜미디어, 날짜검색 */
    private void addQuickSWCH() {

        // The social header is also stored as mHeader for the base class. It is added as a list
        // header, so the graph and the channel list scroll with the rows.
        mSwchHeader = getActivity().getLayoutInflater().inflate(R.layout.type_swch_select_sns, null, false);
        mHeader = mSwchHeader;
        mListView.addHeaderView(mSwchHeader);

        Spinner sp_sns_graph_period = (Spinner) mSwchHeader.findViewById(R.id.sp_sns_graph_period);
        mSns_webview_graph = (WebView) mSwchHeader.findViewById(R.id.sns_webview_graph);
        fl_loading_frame = (FrameLayout) mSwchHeader.findViewById(R.id.fl_loading_frame);
        ll_loading_fail = (LinearLayout) mSwchHeader.findViewById(R.id.ll_loading_fail);
        tv_refresh = (TextView) mSwchHeader.findViewById(R.id.tv_refresh);
        sns_webview_graph_progress = (ProgressBar) mSwchHeader.findViewById(R.id.sns_webview_graph_progress);
        // The retry link asks for a fresh authorization with code 91001, which reloads the graph
        // through runAuthRequestCode.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAuthorization(91001);
            }
        });

        LinearLayout ll_sns_date_pick = (LinearLayout) mSwchHeader.findViewById(R.id.ll_sns_date_pick);
        FrameLayout fl_sns_select_zone = (FrameLayout) mSwchHeader.findViewById(R.id.fl_sns_select_zone);
        LinearLayout ll_sns_select_list = (LinearLayout) mSwchHeader.findViewById(R.id.ll_sns_select_list);
        final FontTextView tv_sns_date = (FontTextView) mSwchHeader.findViewById(R.id.tv_sns_date);
        mBt_sns_date_pre = (Button) mSwchHeader.findViewById(R.id.bt_sns_date_pre);
        mBt_sns_date_next = (Button) mSwchHeader.findViewById(R.id.bt_sns_date_next);
        // The date label and next arrow are set before mDate gets its default below, so a first
        // show displays today with the next arrow disabled.
        showStoredDate(tv_sns_date, mBt_sns_date_next, R.drawable.btn_swch_next);

        initWebView(mSns_webview_graph);

        // Period choices come from a resource array. The selected entry becomes mPeriod after the
        // character 일 is removed, so an entry "14일" would give "14" for {PERIOD}.
        final String sns_graph_period[] = mActivity.getResources().getStringArray(R.array.swch_sns_period);

        // Defaults keep the graph URL placeholders filled before any selection: a 7-day period and
        // social type "0".
        if(mPeriod == null) {
            mPeriod = "7";
        }
        if(mType == null) {
            mType = "0";
        }

        SmallSpinnerAdapter sns_adapter = new SmallSpinnerAdapter(mContext, R.layout.view_small_spinner_sns_period, Arrays.asList(sns_graph_period));
        sp_sns_graph_period.setAdapter(sns_adapter);
        sp_sns_graph_period.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPeriod = sns_graph_period[position].replace("일", "");
                getAuthorization(91001);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // While the list is scrolled to the top, touching the channel zone disables
        // pull-to-refresh so the gesture stays with the channels. It is enabled again 500 ms later
        // if still off. Returning false lets the touch reach the child views.
        fl_sns_select_zone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {
                    if(getScrollY(mListView) == 0) {
                        mSwipeRefresh.setEnabled(false);
                        Util.Log(getLogHeader() + "mSwipeRefresh.setEnabled(false)");
                        mSwipeRefresh.setRefreshing(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!mSwipeRefresh.isEnabled()) {
                                    mSwipeRefresh.setEnabled(true);
                                    Util.Log(getLogHeader() + "mSwipeRefresh.setEnabled(true)");
                                }
                            }
                        }, 500);
                    }
                }

                return false;
            }
        });

        mBt_sns_date_pre.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // Moves one day back and restyles both arrows. changeWwchSwchDate then starts a
                // new search for that day.
                mDate = getStringDateSum(mDate, -1);
                changeWwchSwchDate(false, tv_sns_date, mDate, mBt_sns_date_pre, mBt_sns_date_next);
            }
        });

        mBt_sns_date_next.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                mDate = getStringDateSum(mDate, 1);
                changeWwchSwchDate(false, tv_sns_date, mDate, mBt_sns_date_pre, mBt_sns_date_next);
            }
        });

        // mDate gets today's date before any arrow or the picker can be used, so getStringDateSum
        // and the dialog always receive a date here.
        if(mDate == null) {
            mDate = Util.getDate(new Date(), "yyyy-MM-dd");
        }
        ll_sns_date_pick.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                showSelectDayDialog(tv_sns_date, false);
            }
        });

        // Any exception while walking the app data path is treated as having no channels, which
        // leaves the channel arrays null and skips the listener loops below.
        if(app != null) {
            List<RsnChannelListModel.Data> snsChannels;
            try {
                snsChannels = app.data().getAppData().getDATA().getRSN_CHANNEL_LIST();
            } catch (Exception e) {
                e.printStackTrace();
                snsChannels = null;
            }

            if(snsChannels != null) {
                LayoutInflater inflater = getLayoutInflater();

                // The four arrays are sized to the channel count and filled by the same index, so
                // index i describes one channel row throughout.
                int size = snsChannels.size();
                mSnsTypes = new String[size];
                mLlArray = new LinearLayout[size];
                mTvArray = new FontTextView[size];
                mRbArray = new RadioButton[size];

                int snsSize = snsChannels.size();
                for(int i=0; i<snsSize; i++) {
                    RsnChannelListModel.Data data = snsChannels.get(i);

                    View view = inflater.inflate(R.layout.type_swch_select_sns_item, null);
                    LinearLayout ll_sns_area = (LinearLayout) view.findViewById(R.id.ll_sns_area);
                    RadioButton rb_sns = (RadioButton) view.findViewById(R.id.rb_sns);

                    // CODE_EXT2 holds drawable names as "off|on". A missing name gives resource id
                    // 0 from getIdentifier and a NotFoundException from getDrawable, which is
                    // logged and leaves that state without an image.
                    String code_ext2 = data.getCODE_EXT2();
                    if(!TextUtils.isEmpty(code_ext2)) { // "key_off|key_on"
                        String[] icons = code_ext2.split("\\|");
                        String key_off = "";
                        String key_on = "";
                        if(icons.length > 1) {
                            if(!TextUtils.isEmpty(icons[0])) {
                                key_off = icons[0];
                            }
                            if(!TextUtils.isEmpty(icons[1])) {
                                key_on = icons[1];
                            }
                        }
                        int f = mContext.getResources().getIdentifier(key_off, "drawable", mContext.getPackageName());
                        int t = mContext.getResources().getIdentifier(key_on, "drawable", mContext.getPackageName());

                        Drawable onDrawable = null;
                        Drawable offDrawable = null;

                        try {
                            onDrawable = mContext.getResources().getDrawable(t);
                        }
                        catch (Resources.NotFoundException e) {
                            Util.LogE(e.getLocalizedMessage());
                        }

                        try {
                            offDrawable = mContext.getResources().getDrawable(f);
                        }
                        catch (Resources.NotFoundException e) {
                            Util.LogE(e.getMessage());
                        }

                        // StateListDrawable uses the first matching state, so the pressed and
                        // checked entries must come before the empty-state entry, which matches
                        // every state and serves as the fallback.
                        StateListDrawable drawable = new StateListDrawable();
                        if(onDrawable != null) {
                            drawable.addState(new int[]{android.R.attr.state_pressed}, onDrawable);
                            drawable.addState(new int[]{android.R.attr.state_checked}, onDrawable);

                        }
                        if(offDrawable != null) {
                            drawable.addState(new int[]{}, offDrawable);
                        }

                        rb_sns.setButtonDrawable(drawable);
                    }

                    FontTextView tv_sns = (FontTextView) view.findViewById(R.id.tv_sns);

                    tv_sns.setText(data.getCODE_NAME());
                    mSnsTypes[i] = data.getCODE_EXT1();
                    mLlArray[i] = ll_sns_area;
                    mRbArray[i] = rb_sns;
                    mTvArray[i] = tv_sns;

                    // The first channel starts checked and bold black. mType itself keeps its
                    // earlier value until a channel is changed.
                    if (i == 0) {
                        rb_sns.setChecked(true);
                        tv_sns.setTextColor(Color.BLACK);
                        tv_sns.setFontType(mContext, 1);
                    }

                    ll_sns_select_list.addView(view);
                }
            }
        }

        // Listeners are attached after the loop, so the initial setChecked(true) on the first
        // channel does not fire rbOnChangeListener and send a request.
        if(mLlArray != null) {
            for(LinearLayout view : mLlArray) {
                view.setOnClickListener(llOnClickListener);
            }
        }

        if(mRbArray != null) {
            for(RadioButton view : mRbArray) {
                view.setOnCheckedChangeListener(rbOnChangeListener);
            }
        }
    }

    /**
     * Tab 좌/우 변경 할 때 불러주는 함수
     * */
    public void onPageSel() {
        // Runs only in the web-watch mode once the header exists. If the saved mode or period
        // differs from the tags on this header, as can happen when another instance saved new
        // options, it reapplies the saved options and requests code 90001.
        if("home_my_wwch".equals(mLinkValue)) {
            if(tv_period_week != null) {
                boolean getSharedDayPeriod = (boolean)SharedData.getSharedData(mContext, "wwch_option_day_period", true);
                String getSharedPeriodCount = (String)SharedData.getSharedData(mContext, "wwch_option_period_scount", SearchMode_PeriodScountValue.day7);

                if(getSharedDayPeriod != (boolean)laySelDayPeriod.getTag() ||
                        !((String)laySetPeriod.getTag()).equals(getSharedPeriodCount)) {
                    setOptionUI_checkSavedValue();
                    getAuthorization(90001);
                }
            }
        }
    }

    private void showSelectDayDialog(final FontTextView tv, final boolean isWwch) {
        // The dialog opens on mDate when it has three dash-separated parts and on today otherwise.
        final Calendar calendar = Calendar.getInstance();
        if(!TextUtils.isEmpty(mDate)) { // yyyy-MM-dd
            String[] date = mDate.split("-");
            if (date.length > 2) {
                // Calendar months are 0-based, so a month part of "03" becomes Calendar month 2.
                calendar.set(Util.stringToInt(date[0]), Util.stringToInt(date[1])-1, Util.stringToInt(date[2]));
            }
        }

        // 최댓 값 (오늘) 기준
        Calendar c = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker gives a 0-based month, so 1 is added back and the text is reformatted
                // to two digits: month 3 and day 5 become "03" and "05".
                mDate = Util.formattedDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-M-d", "yyyy-MM-dd");

                // The caller's flag picks which pair of arrows is restyled: the web-watch pair or
                // the social pair.
                if(isWwch) {
                    changeWwchSwchDate(true, tv, mDate, mBt_date_pre, mBt_date_next);
                }
                else {
                    changeWwchSwchDate(false, tv, mDate, mBt_sns_date_pre, mBt_sns_date_next);
                }
            }
        };

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, dateSetListener, year, month, day);

        // 최솟 값 (-29일) 기준
        Calendar minDate = Calendar.getInstance();
        // Adding a negative DAY_OF_WEEK amount moves the date back by days, so the minimum is
        // today minus 29 days, the same limit that disables the previous arrow.
        minDate.add(Calendar.DAY_OF_WEEK, -BEFORE_SEARCH_MAX);
        datePickerDialog.getDatePicker().setMinDate(minDate.getTime().getTime());

        //원하는 조건 일자 최대값으로 세팅해라.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis() + (3600 * 1000));
        datePickerDialog.show();
    }

    /**
     * A date header shows the stored date, or today when none is stored yet. Its next arrow is
     * enabled, with the given enabled image, only for a stored date before today.
     */
    private void showStoredDate(FontTextView tv, Button btnNext, int nextEnabledImage) {
        // Any stored date other than today's yyyy-MM-dd string counts as past, which enables the
        // next arrow and shows the stored day as M월 d일.
        boolean isPastDate = mDate != null && !mDate.equals(Util.getDate(new Date(), "yyyy-MM-dd"));
        tv.setText(isPastDate ? Util.formattedDate(mDate, "yyyy-MM-dd", "M월 d일") : Util.getDate(new Date(), "M월 d일"));
        // When the date is today, the button is only disabled and keeps the background from its
        // layout.
        btnNext.setEnabled(isPastDate);
        if(isPastDate) {
            btnNext.setBackground(getResources().getDrawable(nextEnabledImage));
        }
    }

    /** 날짜 버튼 활성화, TextView 날짜 포맷 변경 */
    private void changeWwchSwchDate(final boolean isWwch, final FontTextView tv, final String date, Button btnPre, Button btnNext) {
        // The label shows the date as M월 d일.
        tv.setText(Util.formattedDate(date, "yyyy-MM-dd", "M월 d일"));

        // The minimum is computed the same way as the picker's lower bound, today minus
        // BEFORE_SEARCH_MAX days.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DAY_OF_WEEK, -BEFORE_SEARCH_MAX);
        Date minTime = new Date(minDate.getTimeInMillis());

        // 오늘을 기준으로
        if(date.equals(Util.getDate(new Date(), "yyyy-MM-dd"))) {
            if(isWwch) {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_wwch_next_d));
            }
            else {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_swch_next_d));
            }

            // 비활성모드
            btnNext.setEnabled(false);
        }
        else {
            Util.LogE("btnNext = " + btnNext);
            if(isWwch) {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_wwch_next));
            }
            else {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_swch_next));
            }

            // 활성모드
            btnNext.setEnabled(true);
        }

        // 최솟 값 (-29일)을 기준으로
        if(date.equals(Util.getDate(minTime, "yyyy-MM-dd"))) {
            if(isWwch) {
                btnPre.setBackground(getResources().getDrawable(R.drawable.btn_wwch_pre_d));
            }
            else {
                btnPre.setBackground(getResources().getDrawable(R.drawable.btn_swch_pre_d));
            }

            // 비활성모드
            btnPre.setEnabled(false);
        }
        else {
            if(isWwch) {
                btnPre.setBackground(getResources().getDrawable(R.drawable.btn_wwch_pre));
            }
            else {
                btnPre.setBackground(getResources().getDrawable(R.drawable.btn_swch_pre));
            }

            // 활성모드
            btnPre.setEnabled(true);
        }

        // A new non-paging search follows every date change.
        isScrollToPos = false;
        requestSearch(false);
    }

    private void showGraph(final WebView web, String authorization) {

        // show progressBar
        long delay = Math.max(0, 0);
        // The loading frame and spinner are shown through the handler and the failure panel is
        // hidden, before the URL is built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fl_loading_frame.setVisibility(View.VISIBLE);
                ll_loading_fail.setVisibility(View.GONE);
                sns_webview_graph_progress.setVisibility(View.VISIBLE);
            }
        }, delay);

        // Without app data no URL can be built, so the loading state stays on screen.
        if(app == null) {
            return;
        }

        // The SOCIALWATCH_STAT template gets the user seq, label seq, period and social type. A
        // missing template loads an empty URL.
        String webData = app.data().getUrl("SOCIALWATCH_STAT");
        if(webData != null) {
            webData = webData.replace("{USER_SEQ}", app.data().getUserSeq());
            webData = webData.replace("{LABEL_SEQ}", mLabelSeq);
            webData = webData.replace("{PERIOD}", mPeriod);
            webData = webData.replace("{SOCIAL_TYPE}", mType);
        }
        else {
            webData = "";
        }

        Util.Log("graphUrl: " + webData);
        // The authorization goes as an Authorization header on the page request itself.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Authorization", authorization);
        web.loadUrl(webData, extraHeaders);
    }

    /**
     * Builds the web-watch header: search type spinner, keyword field, single-day/period toggle,
     * three period buttons, and the date picker with its arrows. The saved options are applied
     * before the arrow buttons are set up.
     */
    private void addQuickWWCH() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.type_quick_wwch, null, false);
        mListView.addHeaderView(view);

        ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        fl_search = (FrameLayout) view.findViewById(R.id.fl_search);

        // Display labels and request values are parallel resource arrays matched by index. The
        // loop runs over the label array, so the value array needs at least as many entries.
        String       searchTypeList[] = mActivity.getResources().getStringArray(R.array.media_search_list);
        String searchTypeValueList[] = mActivity.getResources().getStringArray(R.array.media_search_type_list);

        List<String> spinnerList = new ArrayList<String>();
        searchType = new ArrayList<String>();
        for(int i=0; i<searchTypeList.length; i++) {
            spinnerList.add(searchTypeList[i]);
            searchType.add(searchTypeValueList[i]);
        }

        SmallSpinnerAdapter spinnerAdapter = new SmallSpinnerAdapter(mContext, R.layout.view_spinner_wwch_period, spinnerList);
        spinnerAdapter.setView_fontColor(Color.BLACK);

        sp_searchType = (Spinner)view.findViewById(R.id.sp_media);
        sp_searchType.setSelection(0, false);
        sp_searchType.setAdapter(spinnerAdapter);

        et_search = (FontEditText) view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(watcher);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action hides the keyboard and starts a new search. Other
                // editor actions return false so the default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        Util.hideSoftKeyboard(mContext, et_search);
                        requestSearch(false);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Tapping the search frame does the same as the keyboard search action.
        fl_search.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                Util.hideSoftKeyboard(mContext, et_search);
                requestSearch(false);
            }
        });

        laySelDayPeriod = (LinearLayout) view.findViewById(R.id.lay_sel_day_period);
        tvSelDay = (FontTextView) view.findViewById(R.id.tv_sel_day);
        tvSelPeriod = (FontTextView) view.findViewById(R.id.tv_sel_period);
        laySetDay = (RelativeLayout) view.findViewById(R.id.lay_set_day);
        laySetPeriod = (LinearLayout) view.findViewById(R.id.lay_set_period);
        tv_period_week = (FontTextView) view.findViewById(R.id.tv_period_week);
        tv_period_week2 = (FontTextView) view.findViewById(R.id.tv_period_week2);
        tv_period_month = (FontTextView) view.findViewById(R.id.tv_period_month);
        ll_date_pick = (LinearLayout) view.findViewById(R.id.ll_date_pick);
        tv_date_pick = (FontTextView) view.findViewById(R.id.tv_date_pick);

        // 저장된 값 적용
        setOptionUI_checkSavedValue();

        // The date label and next arrow are initialised from the stored date with the web-watch
        // images.
        mBt_date_next = (Button) view.findViewById(R.id.ib_arrow_next);
        mBt_date_pre = (Button) view.findViewById(R.id.ib_arrow_pre);
        showStoredDate(tv_date_pick, mBt_date_next, R.drawable.btn_wwch_next);

        // One listener handles every option view by id. Mode and period choices are saved to
        // SharedData, stored as view tags for onPageSel's comparison and copied to the fields
        // before a new search.
        final OnOnceClickListener optionClickListener = new OnOnceClickListener() {
            @Override
            public void onOnceClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_sel_day:
                        SharedData.saveSharedData(mContext, "wwch_option_day_period", true);
                        laySelDayPeriod.setTag(true);
                        mIsSearchMode_Days = true;
                        laySetDay.setVisibility(View.VISIBLE);
                        laySetPeriod.setVisibility(View.GONE);
                        setOptionUI_SelectDayPeriod(tvSelDay, tvSelPeriod);
                        requestSearch(false);
                        break;

                    case R.id.tv_sel_period:
                        SharedData.saveSharedData(mContext, "wwch_option_day_period", false);
                        laySelDayPeriod.setTag(false);
                        mIsSearchMode_Days = false;
                        laySetDay.setVisibility(View.GONE);
                        laySetPeriod.setVisibility(View.VISIBLE);
                        setOptionUI_SelectDayPeriod(tvSelPeriod, tvSelDay);
                        requestSearch(false);
                        break;

                    case R.id.tv_period_week:
                        SharedData.saveSharedData(mContext, "wwch_option_period_scount", SearchMode_PeriodScountValue.day7);
                        laySetPeriod.setTag(SearchMode_PeriodScountValue.day7);
                        setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 0); // 7day
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day7;
                        requestSearch(false);
                        break;

                    case R.id.tv_period_week2:
                        SharedData.saveSharedData(mContext, "wwch_option_period_scount", SearchMode_PeriodScountValue.day14);
                        laySetPeriod.setTag(SearchMode_PeriodScountValue.day14);
                        setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 1); // 14day
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day14;
                        requestSearch(false);
                        break;

                    case R.id.tv_period_month:
                        SharedData.saveSharedData(mContext, "wwch_option_period_scount", SearchMode_PeriodScountValue.day30);
                        laySetPeriod.setTag(SearchMode_PeriodScountValue.day30);
                        setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 2); // 30day
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day30;
                        requestSearch(false);
                        break;

                    case R.id.ll_date_pick:
                        showSelectDayDialog(tv_date_pick, true);
                        break;

                    // The arrows move mDate one day and restyle the web-watch arrows;
                    // changeWwchSwchDate then starts the search.
                    case R.id.ib_arrow_pre:
                        mDate = getStringDateSum(mDate, -1);
                        changeWwchSwchDate(true, tv_date_pick, mDate, mBt_date_pre, mBt_date_next);
                        break;

                    case R.id.ib_arrow_next:
                        mDate = getStringDateSum(mDate, 1);
                        changeWwchSwchDate(true, tv_date_pick, mDate, mBt_date_pre, mBt_date_next);
                        break;

                    default:
                        break;
                }
            }
        };

        tvSelDay.setOnClickListener(optionClickListener);
        tvSelPeriod.setOnClickListener(optionClickListener);
        tv_period_week.setOnClickListener(optionClickListener);
        tv_period_week2.setOnClickListener(optionClickListener);
        tv_period_month.setOnClickListener(optionClickListener);
        ll_date_pick.setOnClickListener(optionClickListener);
        mBt_date_pre.setOnClickListener(optionClickListener);
        mBt_date_next.setOnClickListener(optionClickListener);
    }

    /**
     * Applies the saved options, defaulting to single-day mode and 7 days. A saved count other
     * than "7" or "14" selects the 30-day button.
     */
    private void setOptionUI_checkSavedValue() {
        boolean getSharedDayPeriod = (boolean)SharedData.getSharedData(mContext, "wwch_option_day_period", true);
        laySelDayPeriod.setTag(getSharedDayPeriod);
        String getSharedPeriodCount = (String)SharedData.getSharedData(mContext, "wwch_option_period_scount", SearchMode_PeriodScountValue.day7);
        laySetPeriod.setTag(getSharedPeriodCount);
        if(getSharedPeriodCount.equals(SearchMode_PeriodScountValue.day7)) {
            setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 0); // 7day
            mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day7;
        }
        else if(getSharedPeriodCount.equals(SearchMode_PeriodScountValue.day14)) {
            setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 1); // 14day
            mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day14;
        }
        else { // . equals(SearchMode_PeriodScountValue.day30)
            setOptionUI_SelectPeriod(tv_period_week, tv_period_week2, tv_period_month, 2); // 30day
            mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day30;
        }

        if(getSharedDayPeriod) {
            mIsSearchMode_Days = true;
            laySetDay.setVisibility(View.VISIBLE);
            laySetPeriod.setVisibility(View.GONE);
            setOptionUI_SelectDayPeriod(tvSelDay, tvSelPeriod);
        }
        else {
            mIsSearchMode_Days = false;
            laySetDay.setVisibility(View.GONE);
            laySetPeriod.setVisibility(View.VISIBLE);
            setOptionUI_SelectDayPeriod(tvSelPeriod, tvSelDay);
        }
    }

    /**
     * The selected option gets black text and the filled dot; the other gets grey text and the
     * empty dot.
     */
    private void setOptionUI_SelectDayPeriod(FontTextView selectTextView, FontTextView unselectTextView) {
        selectTextView.setTextColor(Color.parseColor("#000000"));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_wwh_option_dot_sel, 0, 0, 0);
        unselectTextView.setTextColor(Color.parseColor("#b2b2b2"));
        unselectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_wwh_option_dot_unsel, 0, 0, 0);
    }

    /**
     * The position is stored before the switch, so a position outside 0–2 is still recorded but
     * changes no button styles.
     */
    private void setOptionUI_SelectPeriod(FontTextView firstTextView, FontTextView secondTextView, FontTextView thirtyTextView, int position) {
        mSearchMode_PeriodScountPos = position;
        switch (position) {
            case 0:
                firstTextView.setBackgroundResource(R.drawable.btn_srch_opt_seleted);
                secondTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                thirtyTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                firstTextView.setTextColor(Util.getColor(mContext, R.color.white));
                secondTextView.setTextColor(Util.getColor(mContext, R.color.black));
                thirtyTextView.setTextColor(Util.getColor(mContext, R.color.black));
                break;

            case 1:
                firstTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                secondTextView.setBackgroundResource(R.drawable.btn_srch_opt_seleted);
                thirtyTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                firstTextView.setTextColor(Util.getColor(mContext, R.color.black));
                secondTextView.setTextColor(Util.getColor(mContext, R.color.white));
                thirtyTextView.setTextColor(Util.getColor(mContext, R.color.black));
                break;

            case 2:
                firstTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                secondTextView.setBackgroundResource(R.drawable.btn_srch_opt_normal);
                thirtyTextView.setBackgroundResource(R.drawable.btn_srch_opt_seleted);
                firstTextView.setTextColor(Util.getColor(mContext, R.color.black));
                secondTextView.setTextColor(Util.getColor(mContext, R.color.black));
                thirtyTextView.setTextColor(Util.getColor(mContext, R.color.white));
                break;

            default:
                break;
        }
    }

    /**
     * Makes the whole channel row clickable by finding the tapped row's index and clicking the
     * radio button at that index.
     */
    private View.OnClickListener llOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int j = mLlArray.length;
            for(int i=0; i<j; i++) {
                if(mLlArray[i] == v) {
                    mRbArray[i].performClick();
                }
            }
        }
    };

    /**
     * The channel radio buttons sit in separate inflated rows rather than one group, so
     * exclusivity is kept here. Unchecking the others calls back with isChecked false, which is
     * ignored, and the chosen button is styled and its CODE_EXT1 becomes mType. The graph and the
     * list are then requested again.
     */
    private CompoundButton.OnCheckedChangeListener rbOnChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked) {
                int j = mRbArray.length;
                for(int i=0; i<j; i++) {
                    RadioButton radioButton = mRbArray[i];
                    if(radioButton == buttonView) {
                        mType = mSnsTypes[i];
                        FontTextView tv = mTvArray[i];
                        tv.setTextColor(Color.BLACK);
                        tv.setFontType(mContext, 1);

                        radioButton.setChecked(true);
                    }
                    else {
                        radioButton.setChecked(false);
                        FontTextView tv = mTvArray[i];
                        tv.setTextColor(Util.getColor(mContext, R.color.color_636c73));
                        tv.setFontType(mContext, 0);
                    }
                }

                getAuthorization(91001);
                requestSearch(false);
            }
        }
    };

    /**
     * Switches the search field's style when it becomes empty or gets its first character. length
     * holds the length after the previous change: for example, typing into an empty field with
     * length 0 sets 16 dip text, while clearing it sets 14 dip.
     */
    TextWatcher watcher = new TextWatcher() {
        int length;
        String str;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            str = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int st, int before, int after) {
            if (s.length() == 0) {
                et_search.setTextSize(1, 14f);
                et_search.setFontType(mContext, 0);
            } else if (length == 0) {
                et_search.setTextSize(1, 16f);
                et_search.setFontType(mContext, 1);
            }
            // 맨 마지막에 length를 갱신 (입력, 수정 후 다음 글자 입력을 위해)
            length = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Builds the list call for the current mode from the fragment fields, filling missing fields
     * with defaults first. The mode-specific placeholders in mDataUrl are replaced, and the result
     * is sent through getMyNewsList with the API key.
     */
    protected Call<LabelArticleListModel> getRequest(String accessToken, ApiClientService apiService, String apiKey) {
        Util.Log("getRequest mLinkValue: " + mLinkValue);

        // String.replace throws on a null replacement, so a missing label seq becomes an empty
        // string before it is substituted.
        if(mLabelSeq == null) {
            mLabelSeq = "";
        }

        if("home_my_wwch".equals(mLinkValue)) {
            if (mDate == null) {
                mDate = Util.getDate(new Date(), "yyyy-MM-dd");
            }

            if (mDateSearchMode_Period == null) {
                mDateSearchMode_Period = Util.getDate(new Date(), "yyyy-MM-dd");
            }

            if (mStype == null) {
                mStype = "title";
            }

            if (mKeyword == null) {
                mKeyword = "";
            }

            // A refresh always starts again from the top of the list.
            if (mLastseq == null || isRefresh) {
                mLastseq = "";
            }

            if (mRows == null) {
                mRows = "20";
            }

            String keyword = et_search.getText() == null ? "" : et_search.getText().toString();

            // On a refresh the UI is set back to the backed-up type and keyword. Otherwise the
            // current spinner and field values become the new backups that are sent.
            if(this.isRefresh) {
                // 백업된 값으로 변경

                // 백업된 검색타입 선택하기
                for(int i=0; i<searchType.size(); i++) {
                    if(mStype.equals(searchType.get(i))) {
                        sp_searchType.setSelection(i);
                        break;
                    }
                }

                // 백업된 검색어 selected
                if(mKeyword != null && !mKeyword.equals(keyword)) {
                    et_search.setText(mKeyword);
                }
            }
            else {
                mStype = searchType.get(sp_searchType.getSelectedItemPosition());
                mKeyword = keyword;
            }

            // 기간 검색: 전체 refresh나 새 검색일 경우 검색 기간 초기화
            if(isRefresh || !isPaging) {
                if (!mIsSearchMode_Days) {
                    // 오늘로 초기화
                    mDateSearchMode_Period = Util.getDate(new Date(), "yyyy-MM-dd");

                    if (mSearchMode_PeriodScountPos == 0) { // startIndex: 0=7day 1=14day 2=30day
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day7;
                    } else if (mSearchMode_PeriodScountPos == 1) {
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day14;
                    } else {
                        mSearchMode_PeriodScountValue = SearchMode_PeriodScountValue.day30;
                    }
                }
            }

            String userSeq = "";
            if(app != null) {
                userSeq = app.data().getUserSeq();
            }

            // The keyword is URL-encoded before substitution. The other values are inserted as
            // they are.
            String dataUrl = mDataUrl.replace("{USER_SEQ}", userSeq)
                    .replace("{LABEL_SEQ}", mLabelSeq)
                    .replace("{WEBWATCH_SEARCH_TYPE}", mStype)
                    .replace("{KEYWORD}", Util.getURLEncode(mKeyword))
                    .replace("{LAST_SEQ}", mLastseq)
                    .replace("{COUNT}", mRows);
            // "&version=2" is appended unless the URL already has a version parameter.
            if(!dataUrl.contains("&version")) {
                dataUrl += "&version=2";
            }

            Call<LabelArticleListModel> myNewsList = null;

            // Single-day mode sends the picked date as SEARCH_DATE. Period mode sends the period
            // date and appends the count, for example "&scount=14" after the 14-day button.
            if(mIsSearchMode_Days) {
                // Date Search Mode
                dataUrl = dataUrl.replace("{SEARCH_DATE}", mDate);
                myNewsList = apiService.getMyNewsList(apiKey, dataUrl);
            }
            else {
                // Period Search Mode
                dataUrl = dataUrl.replace("{SEARCH_DATE}", mDateSearchMode_Period);
                dataUrl += "&scount=" + mSearchMode_PeriodScountValue;
                myNewsList = apiService.getMyNewsList(apiKey, dataUrl);
            }

            return myNewsList;
        }
        else if ("home_my_swch".equals(mLinkValue)) {
            if (mDate == null) {
                mDate = Util.getDate(new Date(), "yyyy-MM-dd");
            }
            if (mType == null) {
                mType = "0";
            }
            if(mLastseq == null || isRefresh) {
                mLastseq = "";
            }
            if(mRows == null) {
                mRows = "20";
            }

            String userSeq = "";
            if(app != null) {
                userSeq = app.data().getUserSeq();
            }

            Util.Log("SOCIAL WATCH: " + userSeq + ", " + mLabelSeq + ", " + mType + ", " + mDate + ", " + mLastseq + ", " + mRows);
            Call<LabelArticleListModel> mynewsList = apiService.getMyNewsList(apiKey, mDataUrl.replace("{USER_SEQ}", userSeq)
                    .replace("{LABEL_SEQ}", mLabelSeq)
                    .replace("{SEARCH_DATE}", mDate)
                    .replace("{SOCIAL_TYPE}", mType)
                    .replace("{LAST_SEQ}", mLastseq)
                    .replace("{COUNT}", mRows));

            return mynewsList;
        }
        else {
            // These defaults only fill empty fields. The feed URL below does not use mFrom or mTo.
            if(mFrom == null) {
                mFrom = Util.getDate(new Date(), "yyyyMMdd");
            }
            if(mTo == null) {
                mTo = Util.getDate(new Date(), "yyyyMMdd");
            }
            if(mType == null) {
                mType = "A";
            }

            // The page resets to 1 on the first request, on a refresh or on a new, non-paging
            // search. Every other call moves it forward by one, so the returned Call must actually
            // be sent, or a page gets skipped.
            if(mPageNo == 0 || isRefresh || !isPaging) {
                mPageNo = 1;
            }
            else {
                mPageNo++;
            }
            if(mRows == null) {
                mRows = "50";
            }
            if(mLabelSeq == null) {
                mLabelSeq = "";
            }

            String userSeq = "";
            if(app != null) {
                userSeq = app.data().getUserSeq();
            }
            Util.Log("MyNewsListFragment: " + userSeq + ", " + mLabelSeq + ", " + mRows + ", " + mPageNo);

            // 맞춤 뉴스룸
            String dataUrl = mDataUrl.replace("{APPCODE}", "AND_PHONE_MNL_KR")
                    .replace("{USER_SEQ}", userSeq)
                    .replace("{LABEL_SEQS}", mLabelSeq)
                    .replace("{COUNT}", mRows)
                    .replace("{PAGE_NO}", String.valueOf(mPageNo));

            // The built feed URL is logged before the call is created.
            Util.Log("\u25b7\u25b7\u25b7 Real URL: " + dataUrl);

            Call<LabelArticleListModel> myNewsList = apiService.getMyNewsList(apiKey, dataUrl);
            return myNewsList;
        }
    }

    @Override
    protected void showFail(final Runnable r) {

        // With no runnable, the retry action starts a new search instead of leaving the retry
        // empty.
        if(r == null) {
            super.showFail(new Runnable(){
                @Override
                public void run() {
                    requestSearch(false);
                }
            });
        }
        else
            super.showFail(r);
    }

    protected void showFailSwch(final Runnable r) {
        // During paging a failure is ignored so the rows already loaded stay visible.
        if(isPaging) {
            return;
        }

        // The failure row is installed through addRequireAttachViewTask and clears mBaseAdapter,
        // so the next successful load builds a new adapter. The fail adapter is created once and
        // reused.
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if(mLoadFailAdapter == null) {
                    OnOnceClickListener onOnceClickListener = new OnOnceClickListener() {
                        @Override
                        public void onOnceClick(View view) {
                            // Only the text2 view retries: it drops the fail adapter, hides the
                            // list and runs the given runnable, or the refresh listener when none
                            // was given.
                            if(view.getId() == R.id.text2) {
                                if(r != null) {
                                    mLoadFailAdapter = null;
                                    mListView.setVisibility(View.INVISIBLE);
                                    r.run();
                                }
                                else {
                                    mLoadFailAdapter = null;
                                    mListView.setVisibility(View.INVISIBLE);
                                    refreshListener.onRefresh();
                                }
                            }
                        }
                    };
                    mLoadFailAdapter = new SimpleArrayAdapter(mActivity, R.layout.type_load_fail_list_swch, R.id.text1, onOnceClickListener);
                    mLoadFailAdapter.add(mActivity.getResources().getString(R.string.service_load_fail_error2));
                }
                mListView.setAdapter(mLoadFailAdapter);
                mUsingAdapter = mLoadFailAdapter;
            }
        });
    }

    protected void showEmptyBase(final String msg) {
        // Shows one message row in the shared empty adapter. It is cleared first, so only the
        // newest message appears.
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if(mEmptyAdapter == null) {
                    mEmptyAdapter = new ArrayAdapter<>(mActivity, R.layout.type_empty_list, R.id.text1);
                }
                mEmptyAdapter.clear();
                mEmptyAdapter.add(msg);
                mListView.setAdapter(mEmptyAdapter);
                mUsingAdapter = mEmptyAdapter;
            }
        });
    }

    protected void showEmptySwch(final String msg) {
        // This shares mEmptyAdapter with showEmptyBase and showErrorBase, so the layout is fixed
        // by whichever method created the adapter first.
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if(mEmptyAdapter == null) {
                    mEmptyAdapter = new ArrayAdapter<>(mActivity, R.layout.type_empty_list_swch, R.id.text1);
                }
                mEmptyAdapter.clear();
                mEmptyAdapter.add(msg);
                mListView.setAdapter(mEmptyAdapter);
                mUsingAdapter = mEmptyAdapter;
            }
        });
    }

    protected void showErrorBase(final String msg) {
        // The same one-row display as showEmptyBase, used for the server-error message.
        addRequireAttachViewTask(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter = null;
                if(mEmptyAdapter == null) {
                    mEmptyAdapter = new ArrayAdapter<>(mActivity, R.layout.type_empty_list, R.id.text1);
                }
                mEmptyAdapter.clear();
                mEmptyAdapter.add(msg);
                mListView.setAdapter(mEmptyAdapter);
                mUsingAdapter = mEmptyAdapter;
            }
        });
    }

    /**
     * Drives the graph's loading and failure panels from page events. isWebViewError links the
     * error callbacks with onPageFinished.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The loading frame is hidden only when no error was reported during this load, so a
            // failure panel stays visible after the page finishes.
            if(!isWebViewError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sns_webview_graph_progress.setVisibility(View.GONE);
                        fl_loading_frame.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load starts without an error.
            isWebViewError = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Util.LogE("onReceivedError(WebView view, int errorCode," +
                    "String description, String failingUrl)"+errorCode+"\n"+description + "\n" + failingUrl);
            showWebViewError();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Util.LogE("onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)" +
                    "\n"+ errorResponse.getStatusCode() +
                    "\n"+ errorResponse.getData()+
                    "\n"+ request.getUrl());
            // Only main-frame HTTP errors show the failure panel; errors for subresources are only
            // logged.
            if (request.isForMainFrame()) {
                showWebViewError();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Util.LogE("onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)" +
                    error.getErrorCode() +
                    "\n"+ error.getDescription()+
                    "\n"+ request.getUrl());
            if (request.isForMainFrame()) {
                showWebViewError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // https.. 인증이 잘못된 경우 나타난다.
            // Note: it is not secure to proceed past any SSL error.
            super.onReceivedSslError(view, handler, error);
            // After the default handling, the graph load is stopped.
            mSns_webview_graph.stopLoading();
        }
    }

    private void showWebViewError() {
        // Shows the failure panel inside the loading frame with the retry link, and hides the
        // spinner.
        isWebViewError = true;
        sns_webview_graph_progress.setVisibility(View.GONE);
        fl_loading_frame.setVisibility(View.VISIBLE);
        ll_loading_fail.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the graph WebView with JavaScript and DOM storage on, a wide viewport fitted to the
     * screen, no zoom controls and 100% text zoom. It installs CustomWebViewClient.
     */
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSaveFormData(false);

        /* PC버전으로 웹보기 */
        settings.setUseWideViewPort(true);

        /* 화면 확대/축소 */
        settings.setSupportZoom(false); //zoom 사용유무
        settings.setBuiltInZoomControls(false); //내장 줌 컨트롤 사용 유무.
        // An initial scale of 1 together with the wide viewport and overview mode lets the page
        // start fitted to the view width.
        webView.setInitialScale(1);// 처음 웹페이지 로드 시 퍼센테이지로 확대/축소 설정
        settings.setDisplayZoomControls(false);// 돋보기 표시 안함

        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(true);
        settings.setTextZoom(100);

        /* DOM storage */
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new CustomWebViewClient());
        // Down and up touches give the WebView focus if it lacks it. Returning false lets the
        // WebView still handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    if(!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });
        // The default user agent string is kept and a fixed suffix is appended to it.
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        settings.setUserAgentString(defaultUserAgent + " YonhapnewsApp");
    }

    /**
     * dateStr : 2010-04-02 - 날짜
     * diff : +(-)1 - 더할 일 수
     * return : 기준 변경된 날짜
     */
    private String getStringDateSum(String dateStr, int diff) {
        String dateStr2 = "";
        Calendar cal = Calendar.getInstance();
        // The input must be yyyy-MM-dd; the three parts go to Calendar with the month made
        // 0-based.
        String[] date = dateStr.split("-");

        cal.set(Util.stringToInt(date[0]), Util.stringToInt(date[1]) - 1, Util.stringToInt(date[2]));

        // Adding days rolls over month and year, so the first of March minus one day gives the
        // last day of February.
        cal.add(Calendar.DAY_OF_MONTH, diff);

        Date time = cal.getTime();

        SimpleDateFormat outdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateStr2 = outdate.format(time);

        return dateStr2;
    }

    /** 소셜워치, 날짜검색, 소셜미디어 */
    @Override
    protected void lastItemVisible() {

        // Pages are requested only when no refresh is running and a response has arrived. A 300 ms
        // debounce applies, and only while the data adapter, not an empty or fail adapter, is
        // showing. Watch modes stop when the last page was empty or failed or when the cursor is
        // empty; the feed stops on the same results or when no page has been requested.
        if(!isRefresh && isResponse) {

            if(!mIsLastScrollRun) {
                mIsLastScrollRun = true;
                Util.Log("MyNewsListFragment >>> lastItemVisible");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLastScrollRun = false;
                    }
                }, 300);

                if(mUsingAdapter != null) {

                    if ("home_my_wwch".equals(mLinkValue) ||
                            "home_my_swch".equals(mLinkValue)) {
                        if (mRows != null && mUsingAdapter == mBaseAdapter) {

                            if (mResponseDataListSize == 0 || mResponseDataListSize == -1 || TextUtils.isEmpty(mLastseq)) {
                                return;
                            }
                            requestSearch(true);
                        }
                    }
                    else {
                        if (mRows != null && mUsingAdapter == mBaseAdapter) {
                            if (mResponseDataListSize == 0 || mResponseDataListSize == -1 || mPageNo == 0) {
                                return;
                            }

                            requestSearch(true);
                        }
                    }
                }
            }
        }
    }

    private void requestSearch(final boolean isPaging) {
        Util.Log(getLogHeader() + "requestSearch isPaging: " + isPaging);
        // In the web-watch mode the keyboard is closed before any search.
        if("home_my_wwch".equals(mLinkValue)) {
            Util.hideSoftKeyboard(mContext, et_search);
        }

        long delay = 0;
        // A new search sets isSearch and waits 1 second when the list progress bar is showing. In
        // the social mode it clears the current rows and notifies the adapter so the old items
        // disappear, and in every mode it resets the cursor before starting the timer with paging
        // off.
        if (!isPaging) {

            isSearch = true;

            delay = 0;

            if(isShowListProgressBar) {
                delay = 1000; // 1 sec.
            }

            // 기존 데이터 비우기
            if(mSwchHeader != null && mUsingAdapter == mBaseAdapter) {
                if(mLabelArticleListData != null &&
                        mLabelArticleListData.getDATA() != null) {
                    mLabelArticleListData.getDATA().clear();
                    if(mBaseAdapter != null) {
                        mBaseAdapter.notifyDataSetChanged();
                    }
                }
            }
            mLastseq = "";
            new BaseListFragment.StartTimer(delay, 100, "", false).start();
        } else {

            // A paging search shows the list progress bar and starts the timer with paging on,
            // waiting 1 second if the bar is already showing.
            showListProgressBar();

            if(isShowListProgressBar) {
                delay = 1000; // 1 sec.
            }

            new StartTimer(delay, 100, "", true).start();
        }
    }

    private void showNoUserLabel(boolean isShow) {
        Util.Log(getLogHeader() + "showNoUserLabel: " + isShow);
        // Nothing happens before the fragment view exists.
        if(mView != null) {

            if(isShow) {
                final OnOnceClickListener onOnceClickListener = new OnOnceClickListener() {
                    @Override
                    public void onOnceClick(View view) {
                        switch (view.getId()) {

                            // The keyword row opens the keyword settings screen with request code
                            // 1000 on the hosting activity.
                            case R.id.ll_keyword_set:
                                Intent intent = new Intent(getActivity(), SettingKeyWordMyNewsActivity.class);
                                if(mActivity != null) {
                                    mActivity.startActivityForResult(intent, 1000);
                                    mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                                }
                                break;
                            case R.id.tv_always_hide:
                                // Always-hide is saved in SharedData and blocks the banner in
                                // later checks. Close only sets a flag in the app data.
                                mNoUserLabelView.setVisibility(View.GONE);
                                SharedData.saveSharedData(mContext, "user_label_always_hide", true);
                                break;
                            case R.id.tv_close:
                                mNoUserLabelView.setVisibility(View.GONE);
                                if(app != null) {
                                    app.data().setNoUserLabelViewClose(true);
                                }
                                break;
                        }
                    }
                };
                // The ViewStub is inflated once. Later calls reuse mNoUserLabelView and only
                // update its padding and visibility.
                if (mNoUserLabelView == null) {
                    ViewStub viewStub = (ViewStub) mView.findViewById(R.id.view_bnr_keyword);
                    mNoUserLabelView = viewStub.inflate();

                    TextView tv_set_msg = (TextView) mNoUserLabelView.findViewById(R.id.tv_set_msg);
                    LinearLayout ll_keyword_set = (LinearLayout) mNoUserLabelView.findViewById(R.id.ll_keyword_set);
                    TextView tv_always_hide = (TextView) mNoUserLabelView.findViewById(R.id.tv_always_hide);
                    TextView tv_close = (TextView) mNoUserLabelView.findViewById(R.id.tv_close);

                    ll_keyword_set.setOnClickListener(onOnceClickListener);
                    tv_always_hide.setOnClickListener(onOnceClickListener);
                    tv_close.setOnClickListener(onOnceClickListener);

                    tv_set_msg.setText(Util.getHtmlSpanned(mActivity.getResources().getString(R.string.str_my_news_set_1)));

                }

                // The banner's top padding matches the top of the first row after the headers, so
                // it covers the list area below them. When no such row is laid out, it falls back
                // to 125 dp.
                int paddingTop = 0;
                if (mListView != null && mListView.getCount() > 0) {
                    View view2 = mListView.getChildAt(mListView.getHeaderViewsCount());
                    if (view2 != null) {
                        paddingTop = view2.getTop();
                    }
                }
                if (paddingTop <= 0) {
                    paddingTop = Util.dpToPx(mContext, 125.0F);
                }

                Util.Log("paddingTop: " + paddingTop);
                Util.Log("paddingTop DP: " + Util.pxToDp(paddingTop, mContext));

                mNoUserLabelView.setPadding(0, paddingTop, 0, 0);
                mNoUserLabelView.setVisibility(View.VISIBLE);
            }
            else {
                if(mNoUserLabelView != null) {
                    mNoUserLabelView.setVisibility(View.GONE);
                }
            }
        }
    }
}
