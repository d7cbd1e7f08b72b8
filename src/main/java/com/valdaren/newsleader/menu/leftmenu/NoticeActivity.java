/*
 * Shows a list of notices. The activity works out a list URL from the intent's "xtra" extra,
 * falling back to the "NOTICE_LIST" key, sets its page count to 20, and places a
 * NoticeListFragment in fl_content. The fragment fetches a NoticeModel through RetrofitCall.
 * setNewsList then either shows an empty panel or binds a NoticeAdapter that keeps only entries
 * whose SERVICE_YN is "Y". Tapping a row stores one WebViewMode per such entry in app.data() under
 * a fresh key and opens WebViewPagerActivity at that row. Once the list is bound, a pending NOTICE
 * push opens its detail page and clears the push data.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.model.NoticeModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NoticeActivity extends BaseFragmentActivity {

    float lastTopScrollY, lastBottomScrollY, lastUpBtnGroupY, lastDownBtnGroupY;
    int lastY = 0;
    Context mContext = null;
    /**
     * List URL worked out in onCreate; setContent replaces its "{COUNT}" placeholder with 20, so
     * later calls find no placeholder and leave it as it is.
     */
    private String mUrl;

    /**
     * Header bar that onHeaderScrollListener moves up and down as the list scrolls.
     */
    private LinearLayout ll_header;
    private ImageButton bt_top;
    private LinearLayout ll_btn_group;

    /**
     * One listener serves both the top button and the back button. The back button finishes the
     * activity first, and every click is then also passed to onClickSendFragment.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_top_left) {
                NoticeActivity.this.onBackPressed();
            }
            onClickSendFragment(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.type_act_notice);

        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        ll_btn_group = (LinearLayout) findViewById(R.id.ll_btn_group);
        bt_top = (ImageButton) findViewById(R.id.bt_top);
        bt_top.setOnClickListener(onClickListener);

        View btn_left = findViewById(R.id.btn_top_left);
        btn_left.setOnClickListener(onClickListener);

        // Menu extra that names the URL key to use; it stays null when the intent has no "xtra".
        MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra xtra = null;

        Intent intent = getIntent();
        if (intent != null) {
            xtra = (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra) intent
                .getSerializableExtra("xtra");
            // When app is null, mUrl stays null and the fragment gets a null "url" argument.
            if (app != null) {
                if(xtra != null) {
                    mUrl = app.data().getUrl(xtra.getDATA_URL_KEY());
                }else {
                    mUrl = app.data().getUrl("NOTICE_LIST");
                }
            }
        }

        setContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; a new fragment is built from the mUrl worked out
        // in onCreate.
        setContent();
    }

    /**
     * Each call builds a new list fragment and replaces whatever is in fl_content. For example,
     * "list?n={COUNT}" becomes "list?n=20".
     */
    private void setContent() {
        NoticeListFragment frag = new NoticeListFragment(onHeaderScrollListener, null);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl = mUrl.replace("{COUNT}", "20");
        }
        bundle.putString("url", mUrl);
        bundle.putInt("force_depth", 1);
        bundle.putInt("act_menu", 0);
        frag.setArguments(bundle);
        replaceContent(frag, R.id.fl_content);
    }

    /**
     * Only onScrollY acts: the header is moved by the translation the fragment reports, so it
     * slides along with the list. Scroll-state changes are ignored.
     */
    BaseFragment.OnHeaderScrollListener onHeaderScrollListener = new BaseFragment.OnHeaderScrollListener() {
        @Override
        public void onScrollState(int scrollState) {

        }

        @Override
        public void onScrollY(int Y, int translationY) {
            ll_header.setTranslationY(translationY);
        }
    };

    /**
     * Closes the screen with a left-in, right-out animation, the reverse of the animation used
     * when screens here are opened.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /*1:1 문의 : 이동*/
    private void goSuggestion() {
        // CLEAR_TOP together with SINGLE_TOP reuses a SuggestionActivity already in the task,
        // clearing the activities above it, rather than stacking a second one.
        Intent intent = new Intent(mContext, SuggestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /****************************************************************
     * 공지사항 목록
     ***************************************************************/
    public static class NoticeListFragment extends BaseListFragment {
        /**
         * Row positions count the list's header views, so that count is subtracted, and taps on
         * headers give a negative index and are ignored. With one header, tapping the third notice
         * row (position 3) opens notice index 2.
         */
        private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                position -= mListView.getHeaderViewsCount();
                Util.Log("mNoticeAdapter.getCount(): " + mNoticeAdapter.getCount() + "\tposition: " + position);
                if (position >= 0) {
                    runWebViewPager(position);
                }
            }
        };
        /**
         * Last NoticeModel received from the server; the adapter and the web-view pager are both
         * built from it.
         */
        private NoticeModel mNoticeData;
        private NoticeAdapter mNoticeAdapter;

        /**
         * Public no-argument constructor, which the framework needs to recreate the fragment.
         */
        public NoticeListFragment() {
            super();
        }

        /**
         * Passes the scroll listener and pager to the base class; NoticeActivity passes a null
         * pager.
         */
        public NoticeListFragment(BaseFragment.OnHeaderScrollListener onHeaderScrollListener, ViewPager mViewPager) {
            super(onHeaderScrollListener, mViewPager);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The empty-state layout is inflated into the base view's fl_content, so
            // showNoticeEmpty can later find ll_notice_empty by id.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if (view != null) {
                ViewGroup root = (ViewGroup) view.findViewById(R.id.fl_content);
                inflater.inflate(R.layout.type_layout_notice_empty, root);
            }
            setButton(false, false);

            return view;
        }

        @Override
        public void requestData(String data_url_code) {
            // The request code that RetrofitCall.build returns is kept in mRetrofitRequestCode;
            // the API call passes both the code and the resolved URL to getNoticeList.
            mRetrofitRequestCode = RetrofitCall.build(mContext, mDataUrl, data_url_code, this, new RetrofitCallAble<NoticeModel>() {
                @Override
                public Call<NoticeModel> getRequestApi(String url, ApiClientService apiClientService, String code) {
                    // A request that is not paging first drops the old data, so a failed reload
                    // does not keep showing the previous list.
                    if (!isPaging) mNoticeData = null;
                    Util.Log("▷▷▷ Real URL: " + url);
                    return apiClientService.getNoticeList(data_url_code, url);
                }

                @Override
                public void onSucces(NoticeModel data) {
                    mNoticeData = data;
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
            Util.Log("mRetrofitRequestCode: " + mRetrofitRequestCode);
        }

        @Override
        protected void setNewsList() {
            // A null model, a null DATA list and an empty DATA list all count as no notices.
            if (mNoticeData == null || mNoticeData.getDATA() == null || mNoticeData.getDATA().size() == 0) {
                showNoticeEmpty(true);
            } else {
                showNoticeEmpty(false);

                // A new adapter is made on each call and replaces the previous one on the list
                // view.
                mNoticeAdapter = new NoticeAdapter(this);
                mNoticeAdapter.setDataList(mNoticeData);
                mListView.setAdapter(mNoticeAdapter);
                mListView.setOnItemClickListener(mOnItemClickListener);
                // A pending push is handled only after the list has been filled with data.
                onPush();
            }
        }

        /**
         * Applies the same SERVICE_YN filter as the adapter, so the row position matches the mode
         * index. For DATA [Y, N, Y], the rows show entries 0 and 2; tapping row 1 builds two
         * modes, and index 1 holds entry 2.
         */
        private void runWebViewPager(int position) {
            WebViewModes modes = new WebViewModes();
            ArrayList<WebViewMode> datas = new ArrayList<>();
            String content;
            for (NoticeModel.DATA data : mNoticeData.getDATA()) {
                // 목록과 같은 순서가 되도록 service_yn=Y 만 추가
                if (!"Y".equals(data.getSERVICE_YN())) continue;
                WebViewMode data1 = new WebViewMode();
                content = data.getCONTENT();
                data1.setBtn_text_size(false);
                data1.setContent(content);
                datas.add(data1);
            }
            modes.setModes(datas);

            // Random keys are drawn until one is not yet in app.data(), so stored modes are never
            // overwritten. When app is null the key stays empty and nothing is stored.
            String key = "";
            if (app != null) {
                key = TelephonyHelper.getUUIDRandom(mActivity);
                while (app.data().containsKey(key)) {
                    key = TelephonyHelper.getUUIDRandom(mActivity);
                }

                app.data().addData(key, modes);
            }
            Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
            // Only the key goes into the intent; the pager activity finds the modes under that
            // key.
            intent.putExtra("modes", key);
            intent.putExtra("position", position);
            Util.Log("startActivity WebViewPagerActivity " + position);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }

        /**
         * Switches the empty panel on or off. When it is shown, the suggestion label gets a
         * highlight background and a click handler that opens the suggestion screen, but only when
         * the host activity is a NoticeActivity; under any other host the click does nothing.
         */
        private void showNoticeEmpty(boolean show) {
            LinearLayout ll_notice_empty = (LinearLayout) mView.findViewById(R.id.ll_notice_empty);
            if (show) {
                ll_notice_empty.setVisibility(View.VISIBLE);
                FontTextView tv_report_write = (FontTextView) ll_notice_empty.findViewById(R.id.tv_report_write);
                String text = tv_report_write.getText().toString();
                tv_report_write.setTextWithBackgroundColor(text, text, "#ffeae5");
                tv_report_write.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof NoticeActivity) {
                            ((NoticeActivity) activity).goSuggestion();
                        }
                    }
                });
            } else {
                ll_notice_empty.setVisibility(View.GONE);
            }
        }

        @Override
        protected void lastItemVisible() {

        }

        /**
         * Opens a notice detail from push data only when push_type is NOTICE, notice_seq is not
         * empty and a NOTICE_DETAIL URL exists; "{NOTICE_SEQ}" is replaced by the sequence, so
         * "detail?s={NOTICE_SEQ}" with seq 7 becomes "detail?s=7". In every other case the push
         * data is left untouched.
         */
        protected void onPush() {
            Util.Log("NoticeActivity >>> onPush");
            /*push 데이터를 받았으면 처리한다.*/
            Bundle push = null;
            if (app != null) {
                push = app.getPushData();
            }
            /*공지사항 */
            if (push != null && push.getString("push_type").equals(MyFirebaseMessagingService.PushType.NOTICE.name())) {
                String noticeSeq = push.getString("notice_seq");
                Util.Log("noticeSeq: " + noticeSeq);
                if (!TextUtils.isEmpty(noticeSeq)) {
                    String url = "";
                    if (app != null) {
                        url = app.data().getUrl("NOTICE_DETAIL");
                    }
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("{NOTICE_SEQ}", noticeSeq);
                        Util.Log("NoticeActivity >>> onPush >>> url" + url);
                        Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
                        intent.putExtra("url", url);
                        Util.Log("startActivity WebViewPagerActivity noticeSeq: " + noticeSeq);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    /*Push 처리가 끝났으므로 push 데이터를 clear한다.*/
                        if (app != null) {
                            // Clearing the push data stops the same detail page from opening again
                            // the next time setNewsList runs.
                            app.setOnPush(null);
                        }

                    }
                }
            }
        }
    }

    /**
     * Adapter over the notices whose SERVICE_YN is "Y", kept in server order; it shows each one as
     * a title and a registration date.
     */
    static class NoticeAdapter extends BaseAdapter {

        private List<NoticeModel.DATA> noticeModel;
        private Fragment frag;

        public NoticeAdapter(Fragment frag) {
            super();
            this.frag = frag;
        }

        /**
         * Builds a new list on each call; a null model gives an empty list, so getCount returns 0.
         */
        public void setDataList(NoticeModel data) {
            noticeModel = new ArrayList<>();
            if (data != null) {
                for (NoticeModel.DATA newsData : data.getDATA()) {
                    // *공지 서비스 Y/N
                    // *service_yn=Y 조건만 리스트에 추가
                    if ("Y".equals(newsData.getSERVICE_YN())) {
                        noticeModel.add(newsData);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Valid only after setDataList has run; before that, noticeModel is null.
            return noticeModel.size();
        }

        @Override
        public Object getItem(int position) {
            return noticeModel.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position in the filtered list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            if (convertView == null) {
                vh = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.type_list_notice, parent, false);
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tv_reg_dt = (TextView) convertView.findViewById(R.id.tv_reg_dt);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            NoticeModel.DATA note = noticeModel.get(position);
            vh.tv_title.setText(note.getTITLE());
            String date = Util.formattedDate(note.getREGIST_DATETIME(), "yyyyMMddHHmmss", "yyyy.MM.dd");
            vh.tv_reg_dt.setText(date);
            return convertView;
        }
    }

    /**
     * Caches a row's title and date views so getView does not look them up again when a row is
     * reused.
     */
    static class ViewHolder {
        TextView tv_title, tv_reg_dt;
    }
}
