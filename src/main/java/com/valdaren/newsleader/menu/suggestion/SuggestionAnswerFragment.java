/*
 * Shows the user's suggestions and their answers in a list with a header and pull-to-refresh. A
 * pull asks a SuggestionActivity host for authorization with code 99005, and setDataList takes the
 * returned list: it records the view time, marks answered items in SQLite, rebuilds the adapter
 * and stops the spinner. onPush fetches one suggestion through RetrofitCall, then scrolls to its
 * row and opens its reply. It can only find that row after setDataList has filled
 * mSuggestListData.
 */
package com.valdaren.newsleader.menu.suggestion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SuggestAnswerListAdapter;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.SuggestionListModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.Date;

import retrofit2.Call;

public class SuggestionAnswerFragment extends BaseFragment {
    ListView mListView;
    SuggestAnswerListAdapter mListViewAdapter;
    Context mContext = null;
    /**
     * Stays null when the host is not a BaseFragmentActivity, so each use below checks it first.
     */
    BaseFragmentActivity mActivity = null;
    /**
     * Last list passed to setDataList; onPush searches it by QNA_SEQ to find the row to open.
     */
    private SuggestionListModel mSuggestListData;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        FragmentActivity act = getActivity();
        if( act instanceof BaseFragmentActivity) {
            mActivity = (BaseFragmentActivity) act;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_suggestion_answer, container, false);
        
        initView(view);
        
        return view;    
    }
    
    private void initView(View view) {
        mListView = view.findViewById(R.id.listview);
        mListView.setVisibility(View.VISIBLE);
        Util.Log("mListView.setVisibility(View.VISIBLE)");
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.frag_suggestion_answer_header, null);
        // The header takes list position 0, which is why onPush adds getHeaderViewsCount() to the
        // data index.
        mListView.addHeaderView(headerView);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a SuggestionActivity host can reload; with any other host the pull starts
                // no request, and this fragment stops the spinner only in setDataList.
                if (mActivity instanceof SuggestionActivity) {
                    ((SuggestionActivity) mActivity).getAuthorization(99005);
                }
            }
        });
    }

    public void setDataList(SuggestionListModel listData) {

        // Records the current time, passed through the yyyyMMddHHmmss pattern, as the moment
        // answers were last seen; it is written even when listData is null.
        SharedData.saveSharedData(mContext, "comment_answer_confirmation_time",
                Util.dateToMilisecond("yyyyMMddHHmmss", Util.getDate(new Date(), "yyyyMMddHHmmss")));

        mSuggestListData = listData;
        
        //새글이 있으면 트리거를 Y로 설정함.

        if (mSuggestListData != null) {
            // The database is opened once around the whole loop and closed after it, not per item.
            SQLiteUtil.getInstance(mContext).singletonOpen();

            for (SuggestionListModel.Data item : mSuggestListData.getDATA()) {
                // Only answered items are recorded, and a seq that isSuggestionNew already reports
                // is not inserted again.
                if ("Y".equals(item.getREPLY_YN())) {
                    String qna_seq = String.valueOf(item.getQNA_SEQ());
                    if (!SQLiteUtil.getInstance(mContext).isSuggestionNew(qna_seq)) {
                        SQLiteUtil.getInstance(mContext).insertSuggestion(qna_seq, "Y");
                    }
                }
            }

            SQLiteUtil.getInstance(mContext).singletonClose();
        }


        
        // A new adapter is created on every call; with null listData it is still attached and
        // receives null.
        mListViewAdapter = new SuggestAnswerListAdapter(mContext, mListView);
        mListViewAdapter.setData(mSuggestListData);
        mListView.setAdapter(mListViewAdapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * qna_seq names the suggestion to open and accessToken is forwarded to the request; the
     * loading bar is dismissed on each outcome handled here.
     */
    public void onPush(String accessToken, String qna_seq) {
        Util.Log("SuggestionAnswerFragment >>> comment_seq: " + qna_seq);

        if(TextUtils.isEmpty(qna_seq)) {
            if (mActivity != null) {
                mActivity.dismissLoadingBar();
            }
        } else {
            String commentDetailUrl = app.data().getUrl("COMMENT_DETAIL");
            if (!TextUtils.isEmpty(commentDetailUrl)) {
                // For example, a template ending in {USER_SEQ}/{QNA_SEQ} with qna_seq "42" ends in
                // the user's seq followed by /42.
                commentDetailUrl = commentDetailUrl.replace("{USER_SEQ}", app.data().getUserSeq());
                commentDetailUrl = commentDetailUrl.replace("{QNA_SEQ}", qna_seq);
                Util.Log("SuggestionAnswerFragment >>> onPush >>> COMMENT_DETAIL url" + commentDetailUrl);
                // No finish listener is passed, so only the callbacks below react; a 401 response
                // is handled inside RetrofitCall and reaches neither of them.
                RetrofitCall.build(mContext, commentDetailUrl, accessToken, null, new RetrofitCallAble<SuggestionListModel>() {
                    @Override
                    public Call<SuggestionListModel> getRequestApi(String url, ApiClientService apiClientService, String token) {
                        return apiClientService.getSuggestionDetail(token, url);
                    }
                    
                    @Override
                    public void onSucces(SuggestionListModel item) {
                        if (mActivity != null) {
                            mActivity.dismissLoadingBar();
                        }
                        // The fetched detail is only checked for non-null; the row that is opened
                        // comes from mSuggestListData.
                        if (item != null) {
                            if(mSuggestListData != null && mSuggestListData.getDATA() != null){
                                for(int i = 0 ; i < mSuggestListData.getDATA().size() ; i++) {
                                    SuggestionListModel.Data listItem = mSuggestListData.getDATA().get(i);
                                    // qna_seq is parsed to compare with the int QNA_SEQ, and the
                                    // break makes the first match win.
                                    if(Util.stringToInt(qna_seq) == listItem.getQNA_SEQ()) {
                                        // Data index i maps to list position i plus the header
                                        // count, e.g. index 3 with one header scrolls to position
                                        // 4.
                                        mListView.smoothScrollToPosition(i + mListView.getHeaderViewsCount());
                                        // The reply is opened 150 ms later, after the smooth
                                        // scroll has been started, and the adapter is then told to
                                        // redraw.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                listItem.setREPLY_OPEN(true);
                                                mListViewAdapter.notifyDataSetChanged();
                                            }
                                        }, 150);
                                        break;
                                    }
                                }
                            }
                        }
                    }
    
                    @Override
                    public void onFailure(Throwable t) {
                        if (mActivity != null) {
                            mActivity.dismissLoadingBar();
                        }
                    }
                } );
            } else {
                if (mActivity != null) {
                    mActivity.dismissLoadingBar();
                }
            }
        }
    }
}
