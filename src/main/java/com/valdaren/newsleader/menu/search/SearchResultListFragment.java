/*
 * Shows one category of search results, chosen by a command letter passed in as an argument. Its
 * data comes from the SearchResultModel held by SearchActivity. When the category has rows, it
 * builds the list and adapter and pages in more results as the user scrolls. A loading footer
 * shows only while the loaded count is below the total, and the footer's presence is what allows
 * the next page request. Otherwise it shows the no-data view.
 */
package com.valdaren.newsleader.menu.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SearchResultListAdapter;
import com.valdaren.newsleader.common.FloatingBtnAnim;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.SearchResultModel;

@SuppressLint("InflateParams")
public class SearchResultListFragment extends BaseFragment {

    private Context mContext;
    private String mCmd;
    private SearchResultListAdapter mAdapter;
    private SearchResultModel mDataModel;
    private View mFooterMoreLoading = null;
    private LinearLayout mLlBtnGroup;
    private ListView mListView = null;
    /**
     * The last page already loaded into the shared model. It starts at 1 and is raised only after
     * the next page loads successfully.
     */
    private int mPage;
    /**
     * Set while a page request is in flight, because onScroll fires repeatedly while the end of
     * the list stays visible.
     */
    private boolean mIsLoadingAddItem = false;
    private FloatingBtnAnim mFloatingBtnAnim = null;

    /**
     * The command goes into the arguments bundle, so it is restored when the fragment is
     * recreated.
     */
    public static SearchResultListFragment newInstance(String cmd) {
        SearchResultListFragment f = new SearchResultListFragment();
        Bundle b = new Bundle();
        b.putString("ARG_CMD", cmd);
        f.setArguments(b);

        return f;
    }

    public SearchResultListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mDataModel = (SearchResultModel) ((SearchActivity) getActivity()).getSearchResultModel();
        mPage = 1;
        if (getArguments() != null) {
            mCmd = getArguments().getString("ARG_CMD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_search_result_list, container, false);
        Util.cheakVariable(getActivity(), getApp(), mDataModel);
        initView(rootView, inflater);
        return rootView;
    }

    private void initView(View rootview, LayoutInflater inflater) {

        View view_nodata = rootview.findViewById(R.id.view_search_none);

        // When this category has no rows, the list, adapter and footer are never set up, and the
        // scroll and click listeners are never attached.
        if (mDataModel.getCMDDataCount(mCmd) > 0) {
            view_nodata.setVisibility(View.GONE);

            mLlBtnGroup = rootview.findViewById(R.id.ll_btn_group);
            ImageButton bt_top = rootview.findViewById(R.id.bt_top);
            bt_top.setOnClickListener(onClickListener);

            mListView = rootview.findViewById(R.id.listview);
            mListView.setVerticalScrollBarEnabled(false);
            mListView.setOnScrollListener(mOnScrollListener);

            // The photo, graphic and video command letters get a 30 dp spacer header above the
            // first row.
            if (mCmd.equals("P") || mCmd.equals("G") || mCmd.equals("M")) {
                mListView.addHeaderView(setMargin(30));
            }

            mAdapter = new SearchResultListAdapter(mContext, mInterfaceSearchItem);
            mListView.setAdapter(mAdapter);
            mAdapter.setData(mCmd, mDataModel);

            // Inflated before the call below, because checkAndSetMoreLoading may attach it
            // straight away.
            mFooterMoreLoading = inflater.inflate(R.layout.cell_more_loading, null);
            adapterNotifyDataSetChangedAndAddFooterLoading();
            mFloatingBtnAnim = new FloatingBtnAnim(mContext, mLlBtnGroup);
        } else {
            view_nodata.setVisibility(View.VISIBLE);
            return;
        }
    }


    private OnOnceClickListener onClickListener = new OnOnceClickListener() {

        @Override
        public void onOnceClick(View v) {
            if (v.getId() == R.id.bt_top) {
                mListView.smoothScrollToPosition(0);
            }
        }
    };

    InterfaceSearchItem mInterfaceSearchItem = new InterfaceSearchItem() {
        @Override
        public void onClick(String link, String newsid, String serviceid) {
            ((SearchActivity) getActivity()).goToDetailView(link, newsid, serviceid);
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            onTopBtnScrollListener.onScrollY(getScrollY(view), 0);

            // The last visible row is the final row, footer included. For example, first 10 plus
            // visible 5 equals a total of 15. The footer check means that only categories with
            // results left request more.
            int lastpos = firstVisibleItem + visibleItemCount;
            if (lastpos == totalItemCount && mListView.getFooterViewsCount() > 0) {

                if (mIsLoadingAddItem)
                    return;
                mIsLoadingAddItem = true;
                try {
                    callMoreData();
                } catch (Exception e) {
                    Util.Toast(mContext, getString(R.string.error_server_call));
                    mIsLoadingAddItem = false;
                }
            }
        }
    };

    OnHeaderScrollListener onTopBtnScrollListener = new OnHeaderScrollListener() {

        @Override
        public void onScrollY(int scrollY, int yHeader) {
            if (mFloatingBtnAnim != null)
                mFloatingBtnAnim.setBtnLayout2(scrollY);
        }

        @Override
        public void onScrollState(int scrollState) {

        }
    };


    protected View setMargin(int nDpHeight) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.type_list_space, null, false);

        view.setPadding(0, Util.dpToPx(mContext, nDpHeight), 0, 0);
        return view;
    }


    private void adapterNotifyDataSetChangedAndAddFooterLoading() {
        mAdapter.notifyDataSetChanged();
        checkAndSetMoreLoading();
    }

    /**
     * 목록 끝에 도달하면 다음 페이지를 불러오는 함수
     */

    private void callMoreData() {
        if (!mCmd.equals("I")) {
            ((SearchActivity) getActivity()).callTotalSearch(99003, ((SearchActivity) getActivity()).getSearchedKeyword(), ((SearchActivity) getActivity()).getSearchOptionData(), mCmd, mPage + 1, new SearchActivity.InterfaceTotalSearchFinish() {

                @Override
                public void onFinishTotalSearch() {
                    // The callback adds the new rows to the shared model. The adapter is refreshed
                    // and the footer rechecked, so the footer goes away once the total is reached.
                    mPage++;
                    mIsLoadingAddItem = false;
                    adapterNotifyDataSetChangedAndAddFooterLoading();
                }

                @Override
                public void onFailTotalSearch() {
                    Util.Toast(mContext, getString(R.string.error_server_call));
                    // Removing the footer stops the end-of-list check in onScroll from firing
                    // again.
                    setFooterMoreLoading(false);
                }
            });
        } else {
            ((SearchActivity) getActivity()).callOnlyInsaSearch(99013, mPage + 1, true, "", new SearchActivity.InterfaceTotalSearchFinish() {

                @Override
                public void onFinishTotalSearch() {
                    mPage++;
                    mIsLoadingAddItem = false;
                    adapterNotifyDataSetChangedAndAddFooterLoading();
                }

                @Override
                public void onFailTotalSearch() {
                    Util.Toast(mContext, getString(R.string.error_server_call));
                    setFooterMoreLoading(false);
                }
            });
        }

    }

    // 남은 결과가 있으면 더보기 로딩 푸터를 붙인다
    private void checkAndSetMoreLoading() {

        // For example, with 20 of 57 results loaded the footer is attached; at 57 of 57 it is
        // removed.
        if (mDataModel.getCMDDataCount(mCmd) < mDataModel.getCMDDataTotalCount(mCmd)) {

            setFooterMoreLoading(true);
        } else {

            setFooterMoreLoading(false);
        }
    }

    private void setFooterMoreLoading(boolean isShow) {
        if (isShow) {
            // Checking the footer count makes repeated calls safe, so the same footer is never
            // attached twice.
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterMoreLoading);
            }
        } else {
            if (mListView.getFooterViewsCount() >= 1) {
                mListView.removeFooterView(mFooterMoreLoading);
            }
        }
    }

    /**
     * The adapter reports a tapped result's link, news id and service id, which are forwarded
     * unchanged to SearchActivity.goToDetailView.
     */
    public interface InterfaceSearchItem {
        void onClick(String link, String newsid, String serviceid);
    }
}
