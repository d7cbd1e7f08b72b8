/*
 * Shows a person-search screen where the user types keywords, optionally in four extra detail
 * fields, and opens a search-result screen with them. It also lists a popularity ranking fetched
 * from a server and up to four people saved in the local database. Loading the ranking goes
 * through the authorization callback: getAuthorization obtains a token, runAuthRequestCode builds
 * the date range, requestPeoplePopular calls the API, and setCharacterFav replaces five
 * placeholder rows with the returned entries. The saved people are reread from SQLite on each
 * resume, so saves or removals made on other screens appear when the user comes back. Scroll
 * movement is forwarded to a header listener shared by all instances, and the host's top button is
 * registered only between onResume and onPause.
 */
package com.valdaren.newsleader.menu.character;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomScrollView;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.PpSrchBasicEditText;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.search.SearchActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.PeoplePopularModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Implements the authorization callback so the ranking request can run either right away, when a
 * token is already at hand, or later through onSuccesAuthorization.
 */
public class CharacterChildFragment extends BaseFragment implements AuthSupport.AuthorizationAble{
    /**
     * Static, so every instance shares the listener that the most recent newInstance call stored;
     * the scroll listeners below call it to move the host's header.
     */
    static OnHeaderScrollListener onHeaderScrollListener;
    /** 검색어 입력창 */
    private PpSrchBasicEditText mEtBaseSearch = null;
    /** 상세 검색 */
    private boolean mIsDetailSearch = false;
    /** 상세 검색 레이아웃 */
    private LinearLayout mLayDetailSearchInput = null;
    /** 상세검색 - 이름 입력창 */
    private PpSrchBasicEditText mEtSearchDetailName = null;
    /** 상세검색 - 출생지 입력창 */
    private PpSrchBasicEditText mEtSearchDetailBirthPlace = null;
    /** 상세검색 - 직업 입력창 */
    private PpSrchBasicEditText mEtSearchDetailJob = null;
    /** 상세검색 - 학교 출신 입력창 */
    private PpSrchBasicEditText mEtSearchDetailSchool = null;
    /** 검색 버튼 */
    private Button mBtnSearchDetail = null;
    /** 스크롤 뷰 */
    private CustomScrollView mScrollView;

    /** 저장된 인물로 이동 */
    private RelativeLayout mLayGoSaved = null;

    private LinearLayout    mLayPpsrchFav            = null;
    private LayoutInflater  mInflaterViewCharacterFav= null;
    private FontTextView    mTvFavInfo               = null;
    private FontTextView    mTvFavError              = null;
    private ProgressBar     mPbFavLoading            = null;

    private boolean         mIsPpFavLoaded           = false;

    /**
     * The fragment keeps and sends the constant names: KR or NK becomes the people type in the
     * ranking URL and the search type passed to the result screen.
     */
    public enum PeopleFavType {
        KR, // 국내인물
        NK  // 북한인물
    }

    /**
     * Both types stay KR when the no-argument constructor is used.
     */
    private String mPeopleFavType     = PeopleFavType.KR.name(); // PP 즐겨찾기 타입
    private String mPeopleSearchType  = PeopleFavType.KR.name(); // PP 검색 타입

    public CharacterChildFragment() {}


    /**
     * Stores the search type, later sent as stype to the result screen, and the favorite type,
     * later used as the ranking URL's people type.
     */
    public CharacterChildFragment(String peopleSearch, String peopleFavorite){
        this.mPeopleSearchType = peopleSearch;
        this.mPeopleFavType    = peopleFavorite;
    }

    /**
     * Besides building the fragment, this overwrites the static header listener, which also
     * changes where any other instance already showing reports its scrolling.
     */
    public static CharacterChildFragment newInstance(String peopleSearch, String peopleFavorite, OnHeaderScrollListener onHeaderScrollListener) {
        CharacterChildFragment f = new CharacterChildFragment(peopleSearch, peopleFavorite);
        CharacterChildFragment.onHeaderScrollListener = onHeaderScrollListener;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity as the context used for inflating, toasts, intents and database
        // access.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_character_child, container, false);
        initView(v);
        // mIsPpFavLoaded makes the ranking request run at most once per fragment view, whether
        // onCreateView or setUserVisibleHint gets there first. It is set before the request, so a
        // failed load is not retried by either path.
        if(!mIsPpFavLoaded) {
            mIsPpFavLoaded = true;
            getAuthorization(90001);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next onCreateView or visible hint load the ranking again into
        // the new view's rows, since the old rows went away with the old view.
        mIsPpFavLoaded = false;
    }

    @Override
    public void onResume() {
        // Saved people are reread on each resume, after super.onResume, so the four slots match
        // the database even after changes made on the detail screen.
        super.onResume();

        // 저장된 인물 조회
        setSavedPeopleItems(getView());
        // Each add here is paired with a remove of the same listener object in onPause.
        if(mActivity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)mActivity).addFragmentOnClickListenerList(btnTopOnClickListener);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the ranking on first visibility when app is available and no load has started; the
        // same flag used in onCreateView stops a second request.
        if(isVisibleToUser && app != null) {
            // 인증 체크
            if(!mIsPpFavLoaded) {
                mIsPpFavLoaded = true;
                getAuthorization(90001);
                }
            }

        // Runs on every hint change, visible or not, and returns the scroll to the top whenever
        // the host is one of the three listed activities.
        if(getActivity() != null && (getActivity() instanceof MainActivity || getActivity() instanceof MyNewsRoomActivity || getActivity() instanceof SearchActivity)) {
            mScrollView.scrollTo(0, 0);
        }
    }

    private void initView(View v) {
        mScrollView = (CustomScrollView) v.findViewById(R.id.scrollview);
        mScrollView.setOnScrollChangeListener(scrollChangeListener);
        mScrollView.setOnScrollStatusListener(scrollStatusListener);
        // The host is cast to MainActivity for its tab layout height; a positive height becomes
        // bottom padding, while zero or less leaves the layout's padding as it is.
        int paddingBottomHeight = ((MainActivity)mActivity).getTabLayoutHeight();
        if(paddingBottomHeight > 0) {
            mScrollView.setPadding(0, 0, 0, paddingBottomHeight);
        }
        
        mEtBaseSearch =  v.findViewById(R.id.et_base_search);
        // The search button inside the base field goes to mOnOnceClickListener, which recognises
        // it by the btn_subview_search id.
        mEtBaseSearch.setSearchBtnOnClickListener(mOnOnceClickListener);
        mEtBaseSearch.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search action runs the same search as the buttons and consumes the event;
        // any other action returns false so default handling continues.
        mEtBaseSearch.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(mPeopleSearchType);
                    return true;
                }
                return false;
            }
        });

        mLayDetailSearchInput = v.findViewById(R.id.lay_detail_search_input);
        mEtSearchDetailName = v.findViewById(R.id.et_search_detail_name);
        mEtSearchDetailBirthPlace = v.findViewById(R.id.et_search_detail_birthplace);
        mEtSearchDetailJob = v.findViewById(R.id.et_search_detail_job);
        mEtSearchDetailSchool = v.findViewById(R.id.et_search_detail_school);
        mBtnSearchDetail = v.findViewById(R.id.btn_search_detail);
        mBtnSearchDetail.setOnClickListener(mOnOnceClickListener);
        LinearLayout btnLayout = v.findViewById(R.id.lay_detail_search_enable_btn);
        // The toggle row goes to mOnClickListener, which shows or hides the four detail fields and
        // sets mIsDetailSearch to match.
        btnLayout.setOnClickListener(mOnClickListener);

        mLayGoSaved = v.findViewById(R.id.lay_go_saved);
        mLayGoSaved.setOnClickListener(mOnOnceClickListener);

        mLayPpsrchFav = v.findViewById(R.id.lay_ppsrch_fav);
        // Kept for inflating ranking rows in setCharacterFav once the request returns.
        mInflaterViewCharacterFav = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPbFavLoading = (ProgressBar) v.findViewById(R.id.pb_loading);
        mTvFavInfo = v.findViewById(R.id.tv_fav_info);
        mTvFavError = v.findViewById(R.id.tv_fav_error);
        // Fills the ranking area with five loading placeholders until the server answer replaces
        // them.
        setCharacterFav(null, true);
    }

    OnOnceClickListener btnTopOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            switch (v.getId()) {
                // Registered with the host in onResume; the host passes its top-button clicks
                // here, and only bt_top is handled.
                case R.id.bt_top:
                    mScrollView.smoothScrollTo(0,0);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume so the host stops passing top-button clicks to
        // this fragment while it is paused.
        if(mActivity instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)mActivity).removeFragmentOnClickListenerList(btnTopOnClickListener);
    }

    /**
     * With start true, model is ignored and five placeholder cells with their loading image
     * visible are appended; with start false, model must be non-null and its list replaces every
     * row.
     */
    private void setCharacterFav(PeoplePopularModel model, boolean start) {
        if (start) {
            for (int i = 0; i < 5; i++) {
                View vw = mInflaterViewCharacterFav.inflate(R.layout.cell_character_fav, null);
                vw.findViewById(R.id.iv_load_pp).setVisibility(View.VISIBLE);
                mLayPpsrchFav.addView(vw);
            }
        } else {
            List<PeoplePopularModel.DataModel> list = model.getDATA();

            // An empty or missing list clears the placeholders and leaves the area empty, without
            // showing the error text.
            if(list == null || list.size() <= 0) {
                mLayPpsrchFav.removeAllViews();
                return;
            }

            mLayPpsrchFav.removeAllViews();
            for(int i = 0; i < list.size(); i++) {
                View vw = mInflaterViewCharacterFav.inflate(R.layout.cell_character_fav, null);
                PeoplePopularModel.DataModel item = list.get(i);

                String chnName = "";
                // The CHNCHAR_NAME part is added only when it holds more than spaces. Example:
                // NAME "Kim" and CHNCHAR_NAME "金" give "Kim (金)", and a non-empty DEATH_DATE turns
                // that into "(故)Kim (金)".
                if (item.getCHNCHAR_NAME() != null && !item.getCHNCHAR_NAME().trim().equals(""))
                    chnName = " (" + item.getCHNCHAR_NAME() + ")";

                String name = item.getNAME() + chnName;
                if(!TextUtils.isEmpty(item.getDEATH_DATE())) {
                    name = "(故)" + name;
                }
                TextView tvName = vw.findViewById(R.id.tv_name);
                tvName.setText(name);

                // The birth date is shown as given; a null date leaves the cell's layout text.
                if (item.getBIRTH_DATE() != null) {
                    TextView tvBirth = vw.findViewById(R.id.tv_birth);
                    tvBirth.setText(item.getBIRTH_DATE());
                }

                // Current office wins over former office. The chosen text has runs of two or more
                // spaces collapsed and gets a space after any comma followed directly by a
                // non-space: "Minister,Party  head" becomes "[現] Minister, Party head".
                if (item.getNOW_OFFICE() != null && !item.getNOW_OFFICE().trim().equals("")) {
                    String replace1 = item.getNOW_OFFICE().replaceAll(" {2,}", " ");
                    String replace2 = replace1.replaceAll(",(\\S)", ", $1");
                    TextView tvNowOffice = vw.findViewById(R.id.tv_job);
                    tvNowOffice.setText("[現] " + replace2);
                } else if (item.getEX_OFFICE() != null && !item.getEX_OFFICE().trim().equals("")) {
                    String replace1 = item.getEX_OFFICE().replaceAll(" {2,}", " ");
                    String replace2 = replace1.replaceAll(",(\\S)", ", $1");
                    TextView tvNowOffice = vw.findViewById(R.id.tv_job);
                    tvNowOffice.setText("[前] " + replace2);
                }

                TextView tvRank = vw.findViewById(R.id.tv_rank);
                tvRank.setText(item.getRANK());


                String thumbnail = item.getTHUMBNAIL_URL();
                // A blank or missing thumbnail URL leaves the cell's layout image in place.
                if(thumbnail != null && !thumbnail.trim().equals("")) {
                    ImageView iv = (ImageView) vw.findViewById(R.id.iv_thumb);
                    ImageUtil.setImage(Glide.with(this), item.getTHUMBNAIL_URL(), iv);
                }

                // The row keeps its data model as its tag; FavRowItemOnClickListener reads the
                // CONTENTS_ID from it to open the detail screen.
                vw.setTag(item);
                vw.setOnClickListener(FavRowItemOnClickListener);
                mLayPpsrchFav.addView(vw);
            }
        }
    }

    OnOnceClickListener FavRowItemOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            // The tag is always the DataModel set in setCharacterFav, because only those rows get
            // this listener.
            PeoplePopularModel.DataModel model = (PeoplePopularModel.DataModel) v.getTag();
            // 인물 디테일 이동
            String strCid = model.getCONTENTS_ID();
            startActivityToCharacterDetailActivity(strCid);
        }
    };

    OnOnceClickListener SavedPeopleItemOnClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            // The tag holds the saved person's CID set in setSavedPeopleItems; hidden slots lose
            // this listener, and the null check skips a view without a tag.
            if (v.getTag() != null) {
                String strCid = (String) v.getTag();
                startActivityToCharacterDetailActivity(strCid);
            }
        }
    };



    /**
     * - 상세 화면 이동
     * @param strCid
     */
    private void startActivityToCharacterDetailActivity(String strCid) {
        // The detail screen receives the id under the "CID" extra; the slide animation is applied
        // right after startActivity.
        Intent intent = new Intent(mContext, CharacterDetailActivity.class);
        intent.putExtra("CID", strCid);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
    * - 검색은 2글자 이상일 때만(단 1글자 검색 안됨)
    * - 검색어 키워드 중 하나라도 한글자일 때
    * - 검색어 키워드가 전부 비었을 때
    * @return
    */
    private boolean searchKeyowordCheck() {
        // All five trimmed fields are joined only to test that at least one has text; hidden
        // detail fields still count, because closing the panel changes only its visibility and
        // keeps their text.
        String allKeywordCheck = mEtBaseSearch.getText().trim()
                                + mEtSearchDetailName.getText().trim()
                                + mEtSearchDetailBirthPlace.getText().trim()
                                + mEtSearchDetailJob.getText().trim()
                                + mEtSearchDetailSchool.getText().trim();

        if(allKeywordCheck.trim().equals("")) {
            Util.Toast(mContext, getString(R.string.ppsrch_plz_keyword));
            return false;
        }

        // Any single field of exactly one character rejects the search even if others are longer:
        // base "AB" with name "C" shows the two-character toast. Empty fields pass this check.
        if(mEtBaseSearch.getText().trim().length() == 1
                    || mEtSearchDetailName.getText().trim().length() == 1
                    || mEtSearchDetailBirthPlace.getText().trim().length() == 1
                    || mEtSearchDetailJob.getText().trim().length() == 1
                    || mEtSearchDetailSchool.getText().trim().length() == 1) {
            Util.Toast(mContext, getString(R.string.ppsrch_plz_keyword_two_word));
            return false;
        }

        return true;
    }

    /**
     * - 키워드로 검색
     */
    private void requestSearch(String ptype) {
        // Nothing is sent when the check fails; its toast has already told the user why.
        if(!searchKeyowordCheck()) return;

        Util.hideSoftKeyboard(mContext, mEtBaseSearch.getEditText());
        Intent intent = new Intent(mContext, CharacterSearchResultActivity.class);

        // The type passed in goes under "stype" while "ptype" and the category are sent empty; all
        // five trimmed fields are sent every time, whether or not the detail panel is open.
        intent.putExtra("stype", ptype);
        intent.putExtra("ptype", "");
        intent.putExtra("isDetailSearch", mIsDetailSearch); // 상세 검색 여부


        intent.putExtra("BaseSearch", mEtBaseSearch.getText().trim());
        intent.putExtra("DetailSearchName", mEtSearchDetailName.getText().trim());
        intent.putExtra("DetailSearchBirthPlace", mEtSearchDetailBirthPlace.getText().trim());
        intent.putExtra("DetailSearchJob", mEtSearchDetailJob.getText().trim());
        intent.putExtra("DetailSearchSchool", mEtSearchDetailSchool.getText().trim());

        intent.putExtra(CharacterSearchResultActivity.CharacterSearchResultIntentKey.PCATEGORY, "");
        // The title keyword comes from getAllKeyword, so it follows mIsDetailSearch rather than
        // which fields hold text.
        intent.putExtra(CharacterSearchResultActivity.CharacterSearchResultIntentKey.TITLE_SEARCH_KEYWORD, getAllKeyword());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * - 상세검색일 때 인물명과 키워드를 이어 붙여서 Result Activity
     * @return
     */
    private String getAllKeyword() {
        String resultAllKeyword = "";
        // Without detail search only the base field is used. In detail mode each non-empty trimmed
        // field is added in screen order followed by a space, so base "Kim" and job "actor" give
        // "Kim actor " with the trailing space kept, and all empty fields give "".
        if(mIsDetailSearch == false) {
            resultAllKeyword =  mEtBaseSearch.getText().trim();
        } else {
            StringBuffer stringBuffer = new StringBuffer();

            if(!mEtBaseSearch.getText().trim().equals("")) {
                stringBuffer.append(mEtBaseSearch.getText().trim()).append(" ");
            }
            if(!mEtSearchDetailName.getText().trim().equals("")) {
                stringBuffer.append(mEtSearchDetailName.getText().trim()).append(" ");
            }
            if(!mEtSearchDetailBirthPlace.getText().trim().equals("")) {
                stringBuffer.append(mEtSearchDetailBirthPlace.getText().trim()).append(" ");
            }
            if(!mEtSearchDetailJob.getText().trim().equals("")) {
                stringBuffer.append(mEtSearchDetailJob.getText().trim()).append(" ");
            }
            if(!mEtSearchDetailSchool.getText().trim().equals("")) {
                stringBuffer.append(mEtSearchDetailSchool.getText().trim()).append(" ");
            }

            resultAllKeyword = stringBuffer.toString();
        }

        return resultAllKeyword;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.lay_detail_search_enable_btn:
                    // The panel's visibility is the toggle state; the flag, icon and label are set
                    // to match it, so getAllKeyword and requestSearch use the mode the user sees.
                    if(mLayDetailSearchInput.getVisibility() == View.VISIBLE) {
                        mLayDetailSearchInput.setVisibility(View.GONE);
                        ((ImageView)v.findViewById(R.id.iv_detail_search_enable_btn)).setImageResource(R.drawable.icon_searchmore);
                        ((TextView)v.findViewById(R.id.tv_detail_search_enable_btn)).setText(R.string.ppsrch_detail_search);
                        mIsDetailSearch = false;
                    } else  {
                        mLayDetailSearchInput.setVisibility(View.VISIBLE);
                        ((ImageView)v.findViewById(R.id.iv_detail_search_enable_btn)).setImageResource(R.drawable.icon_searchmore_x);
                        ((TextView)v.findViewById(R.id.tv_detail_search_enable_btn)).setText(R.string.ppsrch_detail_search_close);
                        mIsDetailSearch = true;
                    }
                    break;
            }
        }
    };

    OnOnceClickListener mOnOnceClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {
            switch(v.getId()) {
                case R.id.lay_go_saved:
                    // Opens the saved-people screen through the app's mover with these fixed
                    // codes.
                    app.mover().move(mContext.getApplicationContext(), mActivity, "2906000", "2900000");
                    break;
                case R.id.btn_subview_search:
                    // The search button carries an int tag naming the field it belongs to; only
                    // the base search field's button starts a search here.
                    if((int) v.getTag() == R.id.et_base_search) {
                        requestSearch(mPeopleSearchType);
                    }
                    break;
                case R.id.btn_search_detail: // 검색
                    requestSearch(mPeopleSearchType);
                    break;
            }
        }
    };

    private CustomScrollView.OnScrollStatusListener scrollStatusListener = new CustomScrollView.OnScrollStatusListener() {
        @Override
        public void onScrollStopped(int y) {
            // Reports 0 when scrolling stops and 2 while it moves; the header listener decides
            // what these states mean.
            onHeaderScrollListener.onScrollState(0);
        }

        @Override
        public void onScrollMove(int y) {
            onHeaderScrollListener.onScrollState(2);
        }
    };

    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // 헤더 이동량은 헤더 높이(41dp)까지만
            int headerHeight = (int) Util.convertDpToPixel(mContext, 41);
            int scrollHeaderY = scrollY;
            if(scrollHeaderY > headerHeight) {
                scrollHeaderY = headerHeight;
            }

            onHeaderScrollListener.onScrollY(-scrollY, -scrollHeaderY);
        }
    };

    /**
     * 인기인 랭킹 조회
     * @param fromDate yyyyMMdd
     * @param toDate yyyyMMdd
     * @param ptype
     * @param count
     * @param authorization
     */
    private void requestPeoplePopular(final String fromDate, final String toDate, final String ptype, final String count, String authorization) {
        // The call is built from a URL template held in app data, and both callbacks write
        // straight into the ranking area's views.
        RetrofitCall.build(mContext, "", authorization, null, new RetrofitCallAble<PeoplePopularModel>() {

            @Override
            public Call<PeoplePopularModel> getRequestApi(String tag, ApiClientService api, String authorization) {
                String _url = app.data().getUrl("PEOPLE_POPULAR");

                // Each placeholder is replaced by the given values and a fixed app code; an empty
                // template is passed on unchanged.
                if (!TextUtils.isEmpty(_url)) {
                    _url = _url.replace("{APPCODE}", "AND_PHONE_MNL_KR");
                    _url = _url.replace("{COUNT}", count);			// 건 수
                    _url = _url.replace("{PEOPLE_TYPE}", ptype);		// 국내, 북한
                    _url = _url.replace("{FROM}", fromDate);			// yyyyMMdd
                    _url = _url.replace("{TO}", toDate);				// yyyyMMdd
                }

                Util.Log("▷▷▷ Real _url: " + _url);

                return api.requestPeoplePopular(authorization, _url);
            }

            @Override
            public void onSucces(PeoplePopularModel result) {
                // A null result or a false RESULT flag is handled like a network failure: error
                // text shown, info text hidden, and every row, placeholders included, removed.
                if (result != null && result.isRESULT()) {
                    setCharacterFav(result, false);
                }  else {
                    mTvFavError.setVisibility(View.VISIBLE);
                    mTvFavInfo.setVisibility(View.GONE);
                    mLayPpsrchFav.removeAllViews();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mTvFavError.setVisibility(View.VISIBLE);
                mTvFavInfo.setVisibility(View.GONE);
                mLayPpsrchFav.removeAllViews();
            }
        });
    }

    /**
     * - 최대 네명까지 보여주기
     * @param v
     */
    private void setSavedPeopleItems(View v) {
        // The database is opened just for this read and closed right after it; the loop below
        // shows at most the first four entries.
        SQLiteUtil.getInstance(mContext).singletonOpen();
        final List<CharacterDetailActivity.SimplePeopleDataModel> listScrapPeopleFour = SQLiteUtil.getInstance(mContext).getListScrapPeopleFour();
        SQLiteUtil.getInstance(mContext).singletonClose();

        LinearLayout layPpsrchSaved = v.findViewById(R.id.lay_ppsrch_saved);
        TextView tvCateHome_not_saved_people = v.findViewById(R.id.tv_not_saved_people);


        if (listScrapPeopleFour == null || listScrapPeopleFour.size() == 0) {
            tvCateHome_not_saved_people.setVisibility(View.VISIBLE);
            layPpsrchSaved.setVisibility(View.GONE);
        } else {
            tvCateHome_not_saved_people.setVisibility(View.GONE);
            layPpsrchSaved.setVisibility(View.VISIBLE);

            // The saved area must hold at least four children, each a RelativeLayout whose first
            // child is the clickable slot. Slots past the list size are hidden and lose their
            // click listener, so two saved people leave slots 3 and 4 hidden.
            for (int i = 0; i < 4; i++) {
                RelativeLayout layRrld = (RelativeLayout) layPpsrchSaved.getChildAt(i);
                RelativeLayout layPpsrchSavedChild = (RelativeLayout) layRrld.getChildAt(0);
                if (i < listScrapPeopleFour.size()) {
                    layPpsrchSavedChild.setVisibility(View.VISIBLE);
                    ImageView ivProfile = layPpsrchSavedChild.findViewById(R.id.iv_profile_image);
                    TextView tvProfileName1 = layPpsrchSavedChild.findViewById(R.id.tv_profile_name1);
                    TextView tvProfileName2 = layPpsrchSavedChild.findViewById(R.id.tv_profile_name2);

                    String strImgUrl = listScrapPeopleFour.get(i).IMG;
                    if (strImgUrl == null || strImgUrl.trim().isEmpty()) {
                        ivProfile.setImageResource(R.drawable.icon_profile_1);
                    } else {
                        // Inserts the missing colon into a URL that starts with "https//" before
                        // loading it.
                        String url = strImgUrl.replace("https//", "https://");
                        ImageUtil.setImage(Glide.with(this), url, ivProfile);
                    }

                    String deathDay = listScrapPeopleFour.get(i).DEATHDAY;
                    String name = listScrapPeopleFour.get(i).NAME;
                    // DEATHDAY and BIRTHDAY are used without null checks, so the database must
                    // give empty strings rather than null. CHNNAME "金" with BIRTHDAY "1950" shows
                    // "金(1950)"; an empty birthday shows CHNNAME alone.
                    if(!deathDay.equals("")) {
                        name = "(故)" + name;
                    }
                    tvProfileName1.setText(name);

                    String chnName = listScrapPeopleFour.get(i).CHNNAME;
                    String birth = listScrapPeopleFour.get(i).BIRTHDAY;
                    tvProfileName2.setText(chnName + (birth.trim().equals("") ? "" : "(" + birth + ")"));
                    layPpsrchSavedChild.setTag(listScrapPeopleFour.get(i).CID);
                    layPpsrchSavedChild.setOnClickListener(SavedPeopleItemOnClickListener);
                } else {
                    layPpsrchSavedChild.setOnClickListener(null);
                    layPpsrchSavedChild.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public synchronized void getAuthorization(int authRequestCode) {
        // Asks the auth helper for a token with this fragment as callback; a non-empty token runs
        // the request at once, otherwise the request runs only if onSuccesAuthorization is later
        // called with that code. Nothing happens while app is null.
        if(app != null) {
            String authorization = app.auth().getAuthorization(this, authRequestCode);

            if(!TextUtils.isEmpty(authorization)) {
                runAuthRequestCode(authRequestCode, authorization);
            }
        }
    }

    @Override
    public void runAuthRequestCode(int authRequestCode, String authorization) {
        switch(authRequestCode) {
            case 90001:
                // The ranking window runs from 30 days ago to today, both yyyyMMdd, asking for 10
                // entries of the favorite type. 90001 is the only code handled; any other code
                // does nothing.
                String curDate  = Util.getDate(new Date(), "yyyyMMdd");
                String prevDate = Util.getAgoDayDate(30, "yyyyMMdd");
                requestPeoplePopular(prevDate, curDate, mPeopleFavType, "10", authorization);
                break;
        }
    }

    @Override
    public void onSuccesAuthorization(int authRequestCode, String authorization) {
        // Shares runAuthRequestCode with the immediate path, so a token that arrives late triggers
        // the same request.
        runAuthRequestCode(authRequestCode, authorization);
    }

    @Override
    public void onFailureAuthorization(int authRequestCode, Throwable t) {
        // A failed authorization ends at the login screen instead of showing the ranking error
        // text.
        dismissLoadingBar();
        Util.goLoginActivity(getActivity());
    }
}
