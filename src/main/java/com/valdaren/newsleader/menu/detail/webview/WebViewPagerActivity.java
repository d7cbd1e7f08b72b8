/*
 * Shows a swipeable row of web pages, one WebViewFragment per WebViewMode, under a shared toolbar
 * whose buttons act on the current page. onCreate builds the mode list from intent extras or from
 * a list kept in app.data(), then wires the views and the adapter and runs onPage for the starting
 * position. Each later page selection runs onPage again: it resumes the visible WebView, pauses
 * its neighbours and refreshes the navigation, scrap and share controls. The adapter records each
 * fragment it creates in a map of weak references keyed by position, and per-page scrap and share
 * flags arrive later through setScrapable. Scraps go to a local SQLite table and, when
 * Define.scrapApiYn is set, also to a server after an authorization step.
 */
package com.valdaren.newsleader.menu.detail.webview;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.DynamicLink;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.ParcelabeleWWCHSameData;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AuthorizationAble so that getAuthorization can hand a token to runAuthRequestCode,
 * either at once or later through onSuccesAuthorization.
 */
public class WebViewPagerActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {

    public static final String VIEW_APPPEOPLEDETAILVIEW = "apppeopledetailview";
    public static final String VIEW_APPARTICLEDETAILVIEW = "apparticledetailview";
    private final  static  String FONT_NAME = "article-font";

    private String mUrl;
    private String mCid;
    private String mTitle;
    private boolean isPushDynamic; // 푸시 타고온 동적링크인지 확인용
    /**
     * Read from the "watch_type" extra with a default of 0. For pages that have only a WWCH
     * sequence, setWebViewButton shows the favorite checkbox only when this equals 4000.
     */
    private int mWatchType;

    /**
     * Set when the share button is handled and cleared by a runnable posted 2000 ms later, so taps
     * inside that window return early.
     */
    private boolean isShareRuning;
    private LinearLayout ll_more;
    ImageButton bt_back, bt_forward;
    private ImageButton bt_font_size;
    private View bt_refresh, bt_more;
    private ImageButton btn_top_right_2;
    private ImageButton bt_linkcopy;
    private TextView tv_url;
    private FrameLayout fl_webview_bottom;
    private ProgressBar pb_loading;
    private CheckBox cb_favorite;

    // for ViewPager
    private int mInitPosition;
    ViewPager mViewPager;
    /**
     * Its getCount and getItem read mWebViewModes directly, so the page count always equals the
     * list size.
     */
    CustomPagerAdapter mViewPagerAdapter;
    /**
     * One entry per pager page, indexed by page position. When initData builds it without a shared
     * list, it holds exactly one entry.
     */
    List<WebViewMode> mWebViewModes;

    private RelativeLayout lay_guide;//가이드 View

    /**
     * Set near the end of each onPage that finds its fragment, and null until then. The click
     * handlers, setWebViewButton, onActivityResult and runRsnScrap all act on whatever fragment it
     * holds.
     */
    private WeakReference<WebViewFragment> mCurrentFragmentWeakRef;
    /**
     * The adapter's getItem fills this map, keyed by page position. The references are weak so the
     * map does not keep a fragment alive after the state adapter drops it; a cleared or missing
     * entry makes onPage wait for the fragment to appear.
     */
    private Map<Integer, WeakReference<WebViewFragment>> WebviewFragmentRefs;
    /**
     * Created in onCreate on the main thread, so it runs the posted animation starts and the
     * share-lock reset on the main thread.
     */
    private Handler mHandler;
    /**
     * Request code checked in onActivityResult; a result for it makes the current fragment apply
     * its font size again.
     */
    public static final int RELATED_ARTICLES = 1200;
    /**
     * Updated at the start of onPage, even when the fragment is not ready yet, so goBack,
     * goForward and setScrapable always use the most recently selected page.
     */
    private int mCurrentPagePosition;
    /**
     * True from SETTLING until IDLE. The shared click listener ignores taps while it is true.
     */
    boolean mIsPagerSettling;

    // 스크랩 가능여부 맵 <페이지, 스크랩가능여부>
    private HashMap<Integer, Boolean> scrapableMap;
    /**
     * Like scrapableMap, this map and serviceAbleMap are filled only by setScrapable. A missing
     * key means the page has not reported yet, and get returns null for it.
     */
    private HashMap<Integer, Boolean> shareableMap;

    private HashMap<Integer, Boolean> serviceAbleMap;

    /**
     * Null means the current page's flags are not known yet; the more button and the scrap click
     * treat null as not scrapable. setWebViewButton forces it to true for pages with a WWCH
     * sequence.
     */
    private Boolean mCurrentWebViewIsScrapable;
    private Boolean mCurrentWebViewIsShareable;




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The maps and the handler are created before initView sets the adapter, because the
        // adapter's getItem writes into WebviewFragmentRefs as soon as the pager creates pages.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webveiw_pager);

        // Fragment를 저장해둘 Map을 할당한다.
        WebviewFragmentRefs = new HashMap<>();
        scrapableMap        = new HashMap<Integer, Boolean>();
        shareableMap        = new HashMap<Integer, Boolean>();

        serviceAbleMap      = new HashMap<Integer, Boolean>();

        mHandler = new Handler();
        initData();
        initView();

        // The page listener is attached only below, so neither branch here goes through
        // onPageSelected. Position 0 calls onPage directly, an index past the end leaves the pager
        // on page 0, and the post below runs onPage again for whatever page is current. For
        // position 0, onPage therefore runs twice.
        if (mInitPosition == 0) {
            onPage(mInitPosition);
        } else if (mInitPosition > 0 && mInitPosition < mWebViewModes.size()) {
            mViewPager.setCurrentItem(mInitPosition);
        }

        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(onPageChangeListener);
            // The runnable runs after the pager has been laid out, once getItem has had a chance
            // to register the visible fragments. It calls the listener by hand for the current
            // item.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    onPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
                }
            });
        }

        // Runs after initView because it depends on lay_guide having been looked up.
        intGuideView();
    }

    /**
     * When the screen was opened from a push dynamic link, Util.appForeground runs first, even if
     * this back press then only closes the guide. While the guide is visible, a back press hides
     * it and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        // 푸시 다이나믹링크로 들어와서 메인페이지로 이동
        if (isPushDynamic) Util.appForeground(this);

        // 가이드 View Close
        if (lay_guide != null && lay_guide.getVisibility() == View.VISIBLE) {
            lay_guide.setVisibility(View.GONE);
            return;
        }

        // finish and the slide-out transition are applied before the superclass handles the back
        // press.
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        super.onBackPressed();
    }

    // 첨부파일 다운로드 권한 요청 결과
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 14784 is handled. Nothing here retries the download, so the toast asks
        // the user to tap the attachment again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 14784) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 권한 허용됨
                Toast.makeText(this, "권한을 확인했습니다.\n첨부파일을 다시 눌러 다운로드를 하세요.", Toast.LENGTH_LONG).show();
            } else {
                // 권한 거부됨
                Toast.makeText(this, "권한이 없습니다. 파일을 다운로드 하기 위해서는 권한이 필요합니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the coach-mark guide once. The flag is saved as true before the guide is shown, so it
     * will not appear again even if the app closes while it is on screen.
     */
    private void intGuideView() {
        Boolean isShowedGuide = (Boolean) SharedData.getSharedData(this, "IS_SHOWED_COACHMARK_DETAIL", false);
        if (!isShowedGuide) {
            // 한번 본적 있다면 이제 안봄ㅋ
            SharedData.saveSharedData(this, "IS_SHOWED_COACHMARK_DETAIL", true);
            // An empty click listener makes the background consume taps, so they do not reach the
            // pager underneath while the guide is open.
            findViewById(R.id.tv_coach_view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // empty for eating touch
                }
            });
            lay_guide.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_coach_view_x).setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View view) {
                    lay_guide.setVisibility(View.GONE);
                }
            });
            findViewById(R.id.tv_coach_view_text01).setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View view) {
                    lay_guide.setVisibility(View.GONE);
                }
            });
        }
    }



    /**
     * Picks the page list in this order: a WebViewModes object stored in app.data() under the
     * "modes" key, then the parcelable "mode" merged with url, cid and title, then a new mode
     * built from the url alone, then the parcelable mode alone, and finally the default mode. For
     * example, with url "u", an empty cid and a parcelable mode present, the mode's url becomes
     * "u", its cid is left as it was, and it becomes the only page.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mCid = intent.getStringExtra("cid");
            mTitle = intent.getStringExtra("title");
            isPushDynamic = intent.getBooleanExtra("is_push_dynamic", false);
            mWatchType = intent.getIntExtra("watch_type", 0);

            Util.Log("!! WebViewPagerActivity >>> mUrl: " + mUrl);
            Util.Log("!! WebViewPagerActivity >>> mCid: " + mCid);
            Util.Log("!! WebViewPagerActivity >>> mTitle: " + mTitle);

            // Not checked here; onCreate ignores any value outside 0 to size minus 1.
            mInitPosition = intent.getIntExtra("position", 0);

            WebViewModes webViewModes = null;
            String dataKey = intent.getStringExtra("modes");
            // The extra is a lookup key into app.data(), not the list itself. A missing key or a
            // stored value of another type falls through to building a single page.
            if (!TextUtils.isEmpty(dataKey)) {
                Object modes = app.data().getData(dataKey);
                if (modes instanceof WebViewModes) {
                    webViewModes = (WebViewModes) modes;
                }
            }

            WebViewMode webViewMode = intent.getParcelableExtra("mode");

            if (webViewModes != null) {
                mWebViewModes = webViewModes.getModes();

            } else {
                mWebViewModes = new ArrayList<>();
                // In this branch non-empty intent values overwrite the mode's url, cid and title.
                if (!TextUtils.isEmpty(mUrl) && webViewMode != null) {
                    webViewMode.setUrl(mUrl);
                    if (!TextUtils.isEmpty(mCid)) {
                        webViewMode.setCid(mCid);
                    }
                    if (!TextUtils.isEmpty(mTitle)) {
                        webViewMode.setTitle(mTitle);
                    }
                    mWebViewModes.add(webViewMode);
                } else if (!TextUtils.isEmpty(mUrl)) {
                    WebViewMode mode = new WebViewMode();
                    mode.setUrl(mUrl);
                    if (!TextUtils.isEmpty(mCid)) {
                        mode.setCid(mCid);
                    }
                    if (!TextUtils.isEmpty(mTitle)) {
                        mode.setTitle(mTitle);
                    }
                    mWebViewModes.add(mode);
                } else if (webViewMode != null) {
                    // Unlike the branch above, cid and title are filled in only where the mode has
                    // none of its own.
                    if (TextUtils.isEmpty(webViewMode.getCid()) && !TextUtils.isEmpty(mCid)) {
                        webViewMode.setCid(mCid);
                    }
                    if (TextUtils.isEmpty(webViewMode.getTitle()) && !TextUtils.isEmpty(mTitle)) {
                        webViewMode.setTitle(mTitle);
                    }

                    mWebViewModes.add(webViewMode);
                } else {
                    // Falls back to the shared default mode object when the intent carries neither
                    // a url nor a mode.
                    mWebViewModes.add(WebViewFragment.WEBVIEW_DEFAULT_MODE);
                }
            }
        }
    }

    private void initView() {
        ll_more                 = (LinearLayout) findViewById(R.id.ll_more);
        bt_back                 = (ImageButton) findViewById(R.id.bt_back);
        bt_font_size            = (ImageButton) findViewById(R.id.bt_font_size);
        btn_top_right_2         = (ImageButton) findViewById(R.id.btn_top_right_2);
        bt_forward              = (ImageButton) findViewById(R.id.bt_forward);
        bt_more                 = findViewById(R.id.bt_more);
        cb_favorite             = (CheckBox)findViewById(R.id.cb_favorite);
        bt_linkcopy             = (ImageButton) findViewById(R.id.bt_linkcopy);
        tv_url                  = (TextView) findViewById(R.id.tv_url);
        fl_webview_bottom       = (FrameLayout) findViewById(R.id.fl_webview_bottom);
        pb_loading              = (ProgressBar)findViewById(R.id.pb_loading);


        // The font, top-left, share, refresh, copy and open buttons all share onClickListener,
        // which dispatches by view id and ignores taps while the pager settles. Back and forward
        // use plain listeners, so they still respond during settling.
        bt_font_size.setOnClickListener(onClickListener);
        bt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goBack();
            }
        });
        bt_forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                goForward();
            }
        });
        bt_refresh = findViewById(R.id.bt_refresh);

        // 가이드 화면 뷰
        lay_guide = (RelativeLayout) findViewById(R.id.lay_guide);
        findViewById(R.id.btn_top_left).setOnClickListener(onClickListener);

        btn_top_right_2.setOnClickListener(onClickListener);
        bt_refresh.setOnClickListener(onClickListener);
        findViewById(R.id.bt_copy).setOnClickListener(onClickListener);
        findViewById(R.id.bt_open).setOnClickListener(onClickListener);

        // Toggles the extra menu only when the current page is known to be scrapable. A null or
        // false flag shows a toast instead and leaves the menu unchanged.
        bt_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCurrentWebViewIsScrapable != null && mCurrentWebViewIsScrapable) {
                    if (ll_more.isShown()) {
                        bt_more.setBackgroundResource(R.drawable.btn_webview_more);
                        ll_more.setVisibility(View.GONE);
                    } else {
                        bt_more.setBackgroundResource(R.drawable.btn_webview_more_on);
                        ll_more.setVisibility(View.VISIBLE);
                    }
                    return ;
                }
                // Reached when mCurrentWebViewIsScrapable is null or false.
                Util.Toast(WebViewPagerActivity.this, getResources().getString(R.string.scrap_paid_articles_more));
            }
        });

        cb_favorite.setOnClickListener(scrapClickListener);

        mViewPager = findViewById(R.id.webview_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment reaches the
        // resumed state; its neighbours stay started.
        mViewPagerAdapter = new CustomPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RELATED_ARTICLES is acted on, and only when a current fragment is still reachable
        // through the weak reference.
        super.onActivityResult(requestCode, resultCode, data);

        Util.Log("WebViewPagerActivity onActivityResult requestCode: " + requestCode);
        WebViewFragment webViewFragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        switch (requestCode) {
            case RELATED_ARTICLES:
                if (webViewFragment != null)
                    webViewFragment.fontSizeChangeCurrent();
                break;
            default:
                break;
        }
    }

    public void setTopBarUrlUI(String url) {
        if (url == null) return;
        tv_url.setVisibility(View.VISIBLE);
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            tv_url.setText(host);
        } catch (URISyntaxException e) {
            tv_url.setText(url);
        }

        bt_linkcopy.setVisibility(View.VISIBLE);
        // The listener is replaced on every call, so the copy button always copies the most recent
        // url passed in.
        bt_linkcopy.setOnClickListener(v -> {
            Util.saveClipboard(this, url);
            Util.Toast(this, "URL이 복사되었습니다.");
        });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Util.Log("WebviewPagerActivity >>> onPageSelected " + position);
            onPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // DRAGGING matches neither branch, so the flag keeps its previous value during a drag.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                mIsPagerSettling = true;
            } else {
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    mIsPagerSettling = false;
            }
        }
    };

    /**
     * ViewPager 페이지 선택 시 호출
     *
     * @param position
     */
    protected void onPage(int position) {
        Util.Log("WebviewPagerActivity >>> onPageSelected >>> onPage " + position);

        // Stored before the readiness check, so a setScrapable call that arrives while this page
        // is still waiting already counts as the current page.
        mCurrentPagePosition = position;
        WeakReference<WebViewFragment> currentWebViewFragmentWeakRef =
                WebviewFragmentRefs.get(position);
        WebViewFragment currentFragment = null;
        if (currentWebViewFragmentWeakRef != null) {
            currentFragment = currentWebViewFragmentWeakRef.get();
        } else {
            Util.Log("null == WebviewFragmentRefs.get(position)");
        }

        // The fragment has not been created yet, or it has been collected. A polling thread calls
        // onPage again on the UI thread once the map has an entry, and no controls are touched
        // until then.
        if (currentFragment == null) {
            // 프래그먼트가 생성될 때까지 기다린 후 onPage 재호출
            CurrentWebViewInitCheck checkThread = new CurrentWebViewInitCheck(this,position);
            checkThread.start();

            return;
        }



        // instantiateItem returns the adapter's existing fragment for the position, or creates one
        // through getItem, and the current page's WebView is resumed.
        Object resumeFragment = mViewPagerAdapter.instantiateItem(mViewPager, position);
        if (resumeFragment instanceof WebViewFragment) {
            WebViewFragment webViewFragment = (WebViewFragment) resumeFragment;
            if (webViewFragment.getWebView() != null)
                webViewFragment.getWebView().onResume();
        }



        // 이전페이지를 돌려준다.
        WebViewFragment previousFragment = null;

        // Only the pages directly left and right exist as neighbours, and bounds checks keep the
        // lookups inside 0 to count minus 1. Their WebViews are paused so that only the visible
        // page keeps running.
        if (position != 0) {
            Object object = mViewPagerAdapter.instantiateItem(mViewPager, position - 1);
            if (object instanceof WebViewFragment) {
                previousFragment = (WebViewFragment) object;
            }
        }

        // 다음 페이지를 돌려준다.
        WebViewFragment nextFragment = null;

        if (position < mViewPagerAdapter.getCount() - 1) {
            Object object = mViewPagerAdapter.instantiateItem(mViewPager, position + 1);
            if (object instanceof WebViewFragment) {
                nextFragment = (WebViewFragment) object;
            }
        }

        if (previousFragment != null){
            if (previousFragment.getWebView() != null){
                previousFragment.getWebView().onPause();
            }

        }
        if (nextFragment != null){
            if (nextFragment.getWebView() != null){
                nextFragment.getWebView().onPause();
            }

        }


        // The arrow images are switched between on and off to match what goBack and goForward will
        // allow from this position.
        if (canGoBack(position)) {
            bt_back.setBackgroundResource(R.drawable.btn_webview_pre_on);
        } else {
            bt_back.setBackgroundResource(R.drawable.btn_webview_pre_off);
        }
        if (canGoForward(position)) {
            bt_forward.setBackgroundResource(R.drawable.btn_webview_next_on);
        } else {
            bt_forward.setBackgroundResource(R.drawable.btn_webview_next_off);
        }
        // Set before setWebViewButton runs, because that method reads the cid and WWCH sequence
        // from this reference.
        mCurrentFragmentWeakRef = currentWebViewFragmentWeakRef;
        WebViewMode mode = mWebViewModes.get(position);

        boolean isCid = !TextUtils.isEmpty(currentFragment.getCid());
        boolean isWWchSeq = !TextUtils.isEmpty(currentFragment.getWWCHSeq());
        Util.Log("WebViewPagerActivity >>> onPage >>> isCid: " + isCid + "\t\tisWWchSeq: " + isWWchSeq);
        // Either flag may still be null if the page has not called setScrapable yet.
        // setWebViewButton then shows the loading spinner and hides the action buttons.
        Boolean isScrap = scrapableMap.get(position);
        Boolean isShare = shareableMap.get(position);
        Util.Log("WebViewPagerActivity >>>  onPage >>> isScrap: " + isScrap);
        setWebViewButton(isScrap, isShare);

        // Only made visible here, for pages with a WWCH sequence.
        if (isWWchSeq)
            fl_webview_bottom.setVisibility(View.VISIBLE);

        // Hidden when the mode turns off text size. For pages with a cid and no sequence,
        // setWebViewButton shows it again once the flags are known.
        if (!mode.isBtn_text_size()) {
            bt_font_size.setVisibility(View.GONE);
        }

        // 내 스크랩 여부를 확인한다.
        SQLiteUtil sqLiteUtil = SQLiteUtil.getInstance(this);
        sqLiteUtil.singletonOpen();

        cb_favorite.setChecked(sqLiteUtil.isScrap(currentFragment.getCid(), currentFragment.getWWCHSeq()));

        SQLiteUtil.getInstance(this).singletonClose();

        int count = mViewPagerAdapter.getCount();

    }

    /**
     * True only when the next index exists. With 3 pages, position 1 gives 2, which is below 3, so
     * true; position 2 gives 3, so false.
     */
    private boolean canGoForward(int position) {
        int goForwardPosition = position + 1;
        return mWebViewModes != null && mWebViewModes.size() > goForwardPosition
                && goForwardPosition >= 0;

    }

    /**
     * Position 0 gives -1, which fails the >= 0 test. Any position up to size gives a target below
     * size, so the lower bound is the only real limit.
     */
    private boolean canGoBack(int position) {
        int goBackPosition = position -1;
        return mWebViewModes != null && mWebViewModes.size() > goBackPosition
                && goBackPosition >= 0;
    }

    /**
     * 다음 페이지로 이동합니다.
     */
    private void goForward() {
        // Moves from the stored position rather than the pager's current item. setCurrentItem then
        // triggers onPageSelected, which updates mCurrentPagePosition through onPage.
        if (canGoForward(mCurrentPagePosition)) {
            runAnim(bt_forward);
            int next = mCurrentPagePosition + 1;
            mViewPager.setCurrentItem(next);
        }
    }

    /**
     * 이전 페이지로 이동합니다.
     */
    private void goBack() {
        if (canGoBack(mCurrentPagePosition)) {
            runAnim(bt_back);
            int previous = mCurrentPagePosition - 1;
            mViewPager.setCurrentItem(previous);
        }
    }

    /**
     * Records the three flags for a page and refreshes the buttons if that page is current. Every
     * position onPage stores is zero or more, so a call with -1 neither stores nor refreshes
     * anything. The method is synchronized on the activity, as getAuthorization is.
     */
    public synchronized void setScrapable(int position, Boolean isScrap, Boolean isShare, Boolean isServiceAble) {
        if (position != -1){
            scrapableMap.put(position, isScrap);
            shareableMap.put(position, isShare);
            serviceAbleMap.put(position, isServiceAble);
        }

        if (mCurrentPagePosition == position)
            setWebViewButton(isScrap, isShare);
    }

    /**
     * A null isScrap means the page is still loading: the spinner shows and every action button is
     * hidden. Otherwise a cid page shows share and favorite; a page with only a sequence shows
     * share, and shows favorite only when the watch type is 4000; a page with neither hides both.
     * The more button follows the scrap flag. Pages with a sequence end up with more visible and
     * both flags forced to true in every case.
     */
    public void setWebViewButton(Boolean isScrap, Boolean isShare) {

        boolean isCid = false;
        boolean isWWchSeq = false;

        WebViewFragment currentWebViewFragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (currentWebViewFragment != null) {
            isCid = !TextUtils.isEmpty(currentWebViewFragment.getCid());
            isWWchSeq = !TextUtils.isEmpty(currentWebViewFragment.getWWCHSeq());
        }

        mCurrentWebViewIsScrapable = isScrap;
        mCurrentWebViewIsShareable = isShare;


        if (isScrap != null) {
            pb_loading.setVisibility(View.GONE);


            // Shows text size only for pages with a cid and no WWCH sequence; other pages keep
            // their current visibility.
            if(!isWWchSeq && isCid)
                bt_font_size.setVisibility(View.VISIBLE);

            if (!isCid) {
                if (!isWWchSeq) {
                    btn_top_right_2.setVisibility(View.GONE);
                    cb_favorite.setVisibility(View.GONE);
                } else {
                    btn_top_right_2.setVisibility(View.VISIBLE);
                    if(mWatchType == 4000)
                        cb_favorite.setVisibility(View.VISIBLE);
                    else
                        cb_favorite.setVisibility(View.GONE);
                }
            } else {
                btn_top_right_2.setVisibility(View.VISIBLE);
                cb_favorite.setVisibility(View.VISIBLE);
            }

            // isScrap is non-null in this branch, so unboxing the field just assigned from it
            // cannot throw.
            if (mCurrentWebViewIsScrapable) {
                bt_more.setVisibility(View.VISIBLE);
            } else {
                bt_more.setVisibility(View.GONE);
            }
        } else {
            pb_loading.setVisibility(View.VISIBLE);

            bt_more.setVisibility(View.GONE);
            btn_top_right_2.setVisibility(View.GONE);
            cb_favorite.setVisibility(View.GONE);
            bt_font_size.setVisibility(View.GONE);

        }

        // Applied after both branches, so it overrides the hidden state even while the page is
        // still loading.
        if (isWWchSeq) {
            bt_more.setVisibility(View.VISIBLE);
            mCurrentWebViewIsScrapable = true;
            mCurrentWebViewIsShareable = true;
        }
    }

    /**
     * Scales the view to 1.3 times its size around its centre over 150 ms, then back over another
     * 150 ms, for 300 ms in all. The start is posted to the main handler, and the scale-down
     * starts from the first animation's end callback.
     */
    private void runAnim(View v) {
        // 확대 후 원래 크기로 돌아오는 애니메이션
        ScaleAnimation scaleUp = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleDown = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,  ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(150);
        scaleDown.setDuration(150);

        // Animation Listener
        scaleUp.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                v.startAnimation(scaleDown);

            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                v.startAnimation(scaleUp);
            }
        });
    }

    boolean isShowingFragmentFromViewPager(int position) {

        // Compares against the pager's own current item, not mCurrentPagePosition, so it can
        // differ while onPage is still waiting for a fragment.
        if (mViewPager.getCurrentItem() == position) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mViewPager != null) {
            // Detaches the page listener that onCreate attached.
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    class CustomPagerAdapter extends FragmentStatePagerAdapter {

        public CustomPagerAdapter(FragmentManager pagerFragmentManager, int behavior) {
            super(pagerFragmentManager, behavior);
        }

        @Override
        public WebViewFragment getItem(int position) {
            Util.Log("getItem(): " + position);

            WebViewMode mode = mWebViewModes.get(position);
            Bundle args = new Bundle();
            args.putParcelable("mode", mode);
            args.putInt("position", position);

            WebViewFragment webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(args);
            // This registration is what onPage and CurrentWebViewInitCheck look for before
            // updating the controls.
            WebviewFragmentRefs.put(position, new WeakReference<WebViewFragment>(webViewFragment));
            return webViewFragment;
        }

        @Override
        public int getCount() {
            return mWebViewModes.size();
        }
    }

    View.OnClickListener scrapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Toggles the current page's local scrap. A CheckBox changes its checked state before
            // onClick runs, so the code sets the state again explicitly after the database result.
            WebViewFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();

            if (mCurrentWebViewIsScrapable != null && mCurrentWebViewIsScrapable) {

                SQLiteUtil.getInstance(WebViewPagerActivity.this).singletonOpen();

                // Already stored: the row is deleted, and the checkbox is unchecked with a toast
                // only when deleteScrapNews returns 0.
                if (SQLiteUtil.getInstance(WebViewPagerActivity.this).isScrap(fragment.getCid(), fragment.getWWCHSeq())) {


                    long dResult = SQLiteUtil.getInstance(WebViewPagerActivity.this).deleteScrapNews(fragment.getCid(), fragment.getWWCHSeq());

                    if (dResult == 0) {
                        cb_favorite.setChecked(false);
                        Util.Toast(WebViewPagerActivity.this, getString(R.string.scr_cancel));
                    }
                } else {
                    // A page with neither a cid nor a sequence cannot be scrapped and returns
                    // here.
                    if (TextUtils.isEmpty(fragment.getCid()) && TextUtils.isEmpty(fragment.getWWCHSeq())) {
                        return;
                    }

                    Util.Log("Define.scrapApiYn: " + Define.scrapApiYn);
                    // When the server scrap is enabled, getAuthorization(99006) runs before the
                    // local insert and reaches runRsnScrap through runAuthRequestCode.
                    if (Define.scrapApiYn)
                        getAuthorization(99006);

                    ParcelabeleWWCHSameData mWWCHdata = fragment.getMode().getWwchData();
                    // The title and url come from the WWCH data when the mode has it, and from the
                    // mode and fragment otherwise. The create time and site name are empty strings
                    // without WWCH data.
                    String scrapTitle = mWWCHdata != null ? mWWCHdata.getTitle() : fragment.getMode().getTitle();

                    long iResult = SQLiteUtil.getInstance(WebViewPagerActivity.this).insertScrapNews(
                            fragment.getCid(),
                            scrapTitle,
                            "",
                            mWWCHdata != null ? mWWCHdata.getCreate_time() : "",
                            fragment.getWWCHSeq(),
                            mWWCHdata != null ? mWWCHdata.getSite_name() : "",
                            mWWCHdata != null ? mWWCHdata.getUrl() : fragment.getUrl(),
                            System.currentTimeMillis());

                    Util.Log("뉴스 스크랩 insertScrapNews cid: " + fragment.getCid() + "\t\tmWWCHSeq: " + fragment.getWWCHSeq());
                    Util.LogE("wwchData.getTitle() = " + scrapTitle);

                    // The checkbox is checked and the success toast shown only for a positive
                    // insert result.
                    if (iResult > 0) {
                        cb_favorite.setChecked(true);
                        Util.Toast(WebViewPagerActivity.this, getString(R.string.scr_complete));
                    }
                }

                SQLiteUtil.getInstance(WebViewPagerActivity.this).singletonClose();
                return;
            }

            // Not scrapable, or not yet known: the toast explains why, and the checkbox is forced
            // back to unchecked after the click toggled it.
            Util.Toast(WebViewPagerActivity.this, getResources().getString(R.string.scrap_paid_articles_scrap));
            cb_favorite.setChecked(false);
        }
    };

    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View v) {

            // Taps are dropped while the pager settles or when no current fragment is reachable,
            // so the cases below can read fragment without a null check.
            WebViewFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
            if (mIsPagerSettling || fragment == null) { // ViewPager 로딩 중에 Click 막기용
                return ;
            }

            switch (v.getId()) {


                case R.id.btn_top_left:
                    // Goes through onBackPressed, so this button also closes the guide first when
                    // it is visible.
                    onBackPressed();
                    break;
                case R.id.btn_top_right_2:
                    // Only one share per 2000 ms window. The lock is set before any sharing
                    // happens and is cleared only by the delayed runnable.
                    if (isShareRuning) return;
                    runAnim(btn_top_right_2);
                    isShareRuning = true;

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isShareRuning = false;
                            }
                        }, 2000);
                    }

                    final String wwchSeq = fragment.getWWCHSeq();
                    // Pages with a sequence share the url of the first mode whose WWCH data has
                    // that same seq. If no mode matches, an empty string is shared.
                    if (!TextUtils.isEmpty(wwchSeq)) {
                        if (mCurrentWebViewIsShareable) {

                            String shareWWchUrl = "";
                            for (WebViewMode webViewMode : mWebViewModes) {
                                ParcelabeleWWCHSameData parcelabeleWWCHData = webViewMode.getWwchData();

                                if (parcelabeleWWCHData != null && wwchSeq.equals(parcelabeleWWCHData.getSeq())) {
                                    shareWWchUrl = parcelabeleWWCHData.getUrl();
                                    break;
                                }
                            }

                            // Any exception from building the chooser or starting it is only
                            // logged.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, shareWWchUrl);
                                intent.setType("text/plain");
                                Intent chooser = Intent.createChooser(intent, "공유하기");
                                startActivity(chooser);

                            } catch (Exception e) {
                                Util.LogE(e.getMessage());


                            }

                        } else {
                            Util.Toast(WebViewPagerActivity.this, getResources().getString(R.string.scrap_paid_articles_share));
                        }

                    } else {

                        // Pages without a sequence share a dynamic link built from the cid.
                        WebViewFragment currentFragment = fragment;

                        String title = null;
                        String cid = currentFragment.getCid();
                        WebViewMode mode = currentFragment.getMode();

                        // When the fragment has a mode, the mode's cid replaces the fragment's
                        // cid, even when the mode's cid is null.
                        if (mode != null) {
                            cid = mode.getCid();
                            title = mode.getTitle();
                        }

                        if (!TextUtils.isEmpty(cid)) {

                            // A page that has not reported its service flag counts as false.
                            boolean serviceable =   serviceAbleMap.get(mCurrentPagePosition) == null ? false : serviceAbleMap.get(mCurrentPagePosition);
                            String shortsLinkUrl = "";
                            String shareUrl = "";
                            String shortsPreviewUrl = "";

                            // The share urls are read by key from app.data(), and each one stays
                            // an empty string when app is null.
                            if (app != null) {
                                shortsLinkUrl = app.data().getUrl("CONTENTS_SHARE");
                                shareUrl = app.data().getUrl("SHARE_URL");
                                shortsPreviewUrl = app.data().getUrl("SHARE_PREVIEW_URL");
                            }
                            // 동적링크 공유하기
                            DynamicLink.onDynamicLinkClick(WebViewPagerActivity.this, shortsLinkUrl, title, cid, serviceable, mCurrentWebViewIsShareable, shareUrl, shortsPreviewUrl);
                        } else {
                            Util.LogE("기사의 정보가 없습니다. 공유가 불가능합니다.");
                        }
                    }
                    break;

                case R.id.bt_refresh:
                    runAnim(bt_refresh);
                    // Reloads the current fragment, the one held by mCurrentFragmentWeakRef.
                    fragment.reload();
                    break;
                case R.id.bt_font_size:
                    runAnim(bt_font_size);
                    fragment.fontSizeChange();

                    break;
                case R.id.bt_copy:

                    // The "{CONTENTS_ID}" placeholder in the share template is replaced by the
                    // cid, so ".../view/{CONTENTS_ID}" with cid "A1" copies ".../view/A1". With no
                    // template or no cid, the fragment's own url is copied instead.
                    String cidCopy    = fragment.getCid();
                    String webUrl     = fragment.getUrl();

                    String shareUrl   = app.data().getUrl("CONTENTS_SHARE");
                    if(!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(cidCopy)) {
                        webUrl    = shareUrl.replace("{CONTENTS_ID}", cidCopy);
                    }

                    Util.saveClipboard(WebViewPagerActivity.this, webUrl);
                    Util.Toast(WebViewPagerActivity.this, "URL을 복사했습니다.");

                    break;
                case R.id.bt_open:

                    // Builds the url to open by the same rule as bt_copy and hands it to
                    // ACTION_VIEW.
                    String url       = app.data().getUrl("CONTENTS_SHARE");
                    String cid       = fragment.getCid();

                    Intent intentOpen = new Intent(Intent.ACTION_VIEW);

                    if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cid)) {
                        intentOpen.setData(Uri.parse(url.replace("{CONTENTS_ID}", cid)));
                    } else {
                        intentOpen.setData(Uri.parse(fragment.getUrl()));
                    }
                    startActivity(intentOpen);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Polls every 100 ms, off the main thread, until the activity is gone or WebviewFragmentRefs
     * has an entry for the position. It holds the activity only weakly, so a finished activity can
     * still be collected while it waits.
     */
    private static class CurrentWebViewInitCheck extends Thread {
        private WeakReference<WebViewPagerActivity> weakReference;
        private int position;

        public CurrentWebViewInitCheck(WebViewPagerActivity activity, int position){
            weakReference = new WeakReference<WebViewPagerActivity>(activity);
            this.position = position;
        }



        @Override
        public void run() {
            Util.Log(String.format(Locale.getDefault(), "webviewFragment Handler page %d: Start 프래그먼트 생성될때까지 대기", position));
            int sleepCount = 0;
            WebViewPagerActivity activity;
            while (true) {
                activity = weakReference.get();
                // Tests only that an entry exists, not that its weak reference still holds a
                // fragment. If the fragment was collected, onPage starts another check.
                if (activity == null || activity.WebviewFragmentRefs.get(position) != null)
                    break;

                try {
                    sleep(100); //블로킹 sleep!
                } catch (InterruptedException e) {
                }

                sleepCount++;
                // The loop stops once sleepCount exceeds 20, which is after 21 sleeps or about 2.1
                // s.
                if (2000 < sleepCount * 100)
                    break;

            }

            final WebViewPagerActivity finalActivity = activity;
            if (finalActivity != null ) {
                // onPage is posted again only when sleepCount is below 20, meaning the entry
                // appeared after at most 19 sleeps, about 1.9 s. An entry found after exactly 20
                // sleeps is logged as a timeout.
                if (2000 > sleepCount * 100 ) {
                    Util.Log(String.format(Locale.getDefault(), "webviewFragment Handler page %d: Run onPage() 프래그먼트 생성되어 onPage 재시작", position));
                    finalActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalActivity.onPage(position);
                        }
                    });
                } else {
                    Util.Log(String.format(Locale.getDefault(), "webviewFragment Handler page %d:TimeOut", position));
                }
            }
        }
    }

    @Override
    public void runAuthRequestCode(int requestCode, String token) {
        // Only 99006 is handled, and it sends the token to runRsnScrap; other codes are ignored.
        switch (requestCode) {
            case 99006:
                Util.Log("WebViewFragment >>> runAuthRequestCode >>>  REQUEST_CODE_RSN_SCRAP");
                runRsnScrap(token);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void getAuthorization(int requestCode) {

        // runAuthRequestCode runs here only when a non-empty token comes back from this call.
        // onSuccesAuthorization runs the same dispatch when a token arrives through the callback.
        String token = app.auth().getAuthorization(this, requestCode);
        if (!TextUtils.isEmpty(token)) {
            runAuthRequestCode(requestCode, token);
        }
    }

    @Override
    public void onSuccesAuthorization(int requestCode, String token) {
        runAuthRequestCode(requestCode, token);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable throwable) {
        // A failed authorization hides the loading bar and sends the user to the login screen.
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }

    /**
     * 현재 기사를 서버 스크랩에 등록합니다.
     *
     * @param token
     */
    private void runRsnScrap(String token) {

        // Sends a server scrap request to the "SCRAP" url. It sends nothing when that url is empty
        // or no current fragment is reachable.
        String url = "";
        String type;
        String contentId;

        if (app != null) {
            url = app.data().getUrl("SCRAP");
        }

        if (!TextUtils.isEmpty(url)) {
            WebViewFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                // A WWCH sequence takes priority and is sent with type "wwatch"; otherwise the cid
                // is sent with type "yna".
                contentId = fragment.getWWCHSeq();
                if (!TextUtils.isEmpty(contentId))
                    type = "wwatch";
                else {
                    contentId = fragment.getCid();
                    type = "yna";
                }
                // The call is asynchronous, and both outcomes are only logged, so the local scrap
                // state does not depend on the server result.
                ApiClientService.retrofit.create(ApiClientService.class).insertUserScrap(token, url, app.data().getUserSeq(), type, contentId).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String body = response.body();

                        if (body != null) {
                            Util.Log(body);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Util.LogE(t.getMessage());
                    }
                });
            }
        }
    }
}
