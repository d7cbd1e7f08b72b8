/*
 * Shows a two-column grid of image cells inside a pull-to-refresh layout, with blank header views
 * that leave room for a header drawn by the host screen. `newInstance` stores the tab and menu
 * values in the arguments and keeps the scroll listener in one of two static fields. `onCreate`
 * reads those arguments and `onCreateView` builds the grid. For menus 1 and 4, scroll state and a
 * clamped scroll offset are passed to the matching static listener. On tab 11, a header with a
 * delete toggle and an ordering spinner is added. There the grid's cell count is the length of the
 * shared `checked` array, which cells write as they are ticked and which the delete button
 * shrinks. A pull to refresh only runs a one-second timer, and an `Integer` bus event scrolls back
 * to the top.
 */
package com.valdaren.newsleader.menu.newsroom;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.common.BusProvider;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.DeleteBtn;
import com.valdaren.newsleader.custom.HeaderGridView;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 내 콘텐츠 리스트 > 이미지형 리스트 Fragment
 * <p>
 * Tab: 콘텐츠 저장, 내 콘텐츠 저장
 * Menu: 마이뉴스룸, 검색
 */
public class MyContentsGraphicChildFragment extends BaseFragment {

    /**
     * Set in `onCreate` from the hosting activity and used for dp conversions and toasts, so views
     * are only built after `onCreate`.
     */
    Context mContext;
    // Page 번호
    int mTab = 0;
    // Activity 타입 - 검색, 마이 뉴스룸(Default)
    int mMenu = 0;

    /**
     * Created in `initView`; its cell count comes from `checked`, not from any data list.
     */
    GridViewAdapter mGridViewAdapter = null;
    HeaderGridView mGridView = null;

    SwipeRefreshLayout mSwipeRefresh;

    Spinner sp_orderby;
    /**
     * Last known spinner position; `onItemSelected` returns early when the new position equals it,
     * and `onResume` resyncs it from the spinner on tab 11.
     */
    int mSpinnerSelect = 0;
    /**
     * Only assigned through `initDeleteView` on tab 11, and `getView` reads it only under the same
     * tab check.
     */
    DeleteBtn bt_delete;
    /**
     * Recomputed on every `onScroll` call; true when the last cell is at least partly on screen.
     */
    boolean lastItemVisibleFlag = false;
    /**
     * Static, so it is shared by all instances; every `newInstance` call with menu 1 replaces it
     * for existing menu-1 fragments too, and the scroll callbacks call it without a null check.
     */
    static OnHeaderScrollListener onRoomHeaderScrollListener;
    static OnHeaderScrollListener onSearchHeaderScrollListener;

    /**
     * Only menu 1 and menu 4 keep the listener; for any other menu value the listener is dropped
     * and scroll events are not forwarded.
     */
    public static MyContentsGraphicChildFragment newInstance(int tab, int menu, OnHeaderScrollListener listener) {
        MyContentsGraphicChildFragment fragment = new MyContentsGraphicChildFragment();
        Bundle args = new Bundle();
        args.putInt("act_menu", menu);
        args.putInt("frag_tab", tab);
        fragment.setArguments(args);

        // Activity 타입에 따라 Listener 초기화
        if (menu == 1) {
            onRoomHeaderScrollListener = listener;
        } else if (menu == 4) {
            onSearchHeaderScrollListener = listener;
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        // Without arguments both values stay 0, so neither the tab-11 header nor listener
        // forwarding applies.
        if (getArguments() != null) {
            mTab = getArguments().getInt("frag_tab");
            mMenu = getArguments().getInt("act_menu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_gridview, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // `sp_orderby` exists only on tab 11; resyncing means a later callback for the same
        // position is ignored.
        if (mTab == 11 && sp_orderby != null) {
            mSpinnerSelect = sp_orderby.getSelectedItemPosition();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only these three host activity types get the grid reset to its first row and the host
        // buttons reapplied.
        if (getActivity() != null && (getActivity() instanceof MainActivity || getActivity() instanceof MyNewsRoomActivity || getActivity() instanceof SearchActivity)) {
            mGridView.setSelection(0);
            setButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the bus registration at the end of `initView`.
        BusProvider.getInstance().unregister(this);
    }

    private void initView(View view) {

        // `setButton` casts the host: for menu 1 it must be a `BaseFragmentActivity`, for menu 4 a
        // `SearchActivity`.
        setButton();

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(refreshListener);

        // HeaderGridView 호출
        mGridView = (HeaderGridView) view.findViewById(R.id.gridview);

        if (mMenu == 4) {
            // The refresh spinner starts at 127dp and ends at 188dp, below the taller search
            // header; 127dp is also the clamp height used in `onScroll`.
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 127), (int) Util.convertDpToPixel(mContext, 127 + 61));
            // 스크롤 이벤트 Listener 초기화
            mGridView.setOnScrollListener(onScrollListener);
            // 상단 여백 View
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
            // The search variant of the blank header hides the tab spacer and shows the search bar
            // and search tab spacers.
            view1.findViewById(R.id.view_tab).setVisibility(View.GONE);
            view1.findViewById(R.id.view_search).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.view_search_tab).setVisibility(View.VISIBLE);
            mGridView.addHeaderView(view1);
        } else {
            // Other menus use the shorter 83dp header, so the spinner travels from 83dp to 144dp.
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 83), (int) Util.convertDpToPixel(mContext, 83 + 61));
            // 스크롤 이벤트 Listener 초기화
            mGridView.setOnScrollListener(onScrollListener);
            // 상단 여백 View (스크롤 액션 이벤트를 위해 83dp 만큼) - Padding 값을 설정하면 마지막 셀 리스트가 줄어들게됨
            View view1 = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
            mGridView.addHeaderView(view1);
        }

        // 콘텐츠 저장 Tab 일때만...
        if (mTab == 11) {
            // 콘텐츠 저장 상단 버튼
            initDeleteView();
        }

        // Adapter 생성
        mGridViewAdapter = new GridViewAdapter(mContext, R.layout.cell_single_graphic_tab);
        mGridView.setAdapter(mGridViewAdapter);
        // Left empty; in delete mode taps are handled by the per-cell click listeners set in
        // `getView`.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long j) {

            }
        });

        // Registered last, so `getPost` can only arrive once `mGridView` exists.
        BusProvider.getInstance().register(this);
    }

    private void initDeleteView() {
        // 콘텐츠 저장 상단 버튼 헤더뷰 추가
        View view = getActivity().getLayoutInflater().inflate(R.layout.header_my_room_storage, null, false);
        // Added after the blank header, so the delete/sort bar sits below the reserved space.
        mGridView.addHeaderView(view);

        bt_delete = (DeleteBtn) view.findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(onClickListener);

        // 정렬 기준 항목
        String[] list = getResources().getStringArray(R.array.orderby_list);
        // Copies the string array into a list for `SmallSpinnerAdapter`.
        List<String> mList = new ArrayList<>();
        for (String tmp : list) {
            mList.add(tmp);
        }

        // 정렬 Spinner 설정
        SmallSpinnerAdapter adapter = new SmallSpinnerAdapter(mContext, mList);

        sp_orderby = (Spinner) view.findViewById(R.id.sp_orderby);
        sp_orderby.setAdapter(adapter);
        // The spinner reports position 0 once it lays out; since `mSpinnerSelect` starts at 0,
        // that first callback returns early.
        sp_orderby.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void setButton() {
        // Menu 1 shows the top, search and banner controls; menu 4 shows only the top button;
        // other menus leave the host untouched.
        if (mMenu == 1) {
            ((BaseFragmentActivity) getActivity()).setUseTopButton(true);
            ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
            ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
            ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);
            ((BaseFragmentActivity) getActivity()).setBanner(View.VISIBLE);
        } else if (mMenu == 4) {
            ((SearchActivity) getActivity()).setUseTopButton(true);
            ((SearchActivity) getActivity()).setTopButton(View.VISIBLE);
        }
    }

    // 스크롤 이벤트 오버라이드
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only menus 1 and 4 forward scroll state; other menu values drop it.
            if (mMenu == 1) {
                onRoomHeaderScrollListener.onScrollState(scrollState);
            } else if (mMenu == 4) {
                onSearchHeaderScrollListener.onScrollState(scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible 8, visible count 4, total 12 gives 12 >= 12, so true; a total
            // of 0 always yields false.
            lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

            int defaultHeight;
            // `defaultHeight` matches the blank header height for this menu, 127dp for search and
            // 83dp otherwise.
            if (mMenu == 4) {
                defaultHeight = (int) Util.convertDpToPixel(mContext, 127);
            } else {
                defaultHeight = (int) Util.convertDpToPixel(mContext, 83);
            }

            if (view.getChildCount() > 0) {
                // Clamps the offset so it never goes below `-defaultHeight`. For example, with
                // `defaultHeight` 166, -300 becomes -166 while -100 passes through unchanged.
                int yPos = getScrollY(view);
                if (yPos < -defaultHeight) {
                    yPos = -defaultHeight;
                }

                if (mMenu == 1) {
                    // The listener receives the unclamped value, recomputed, followed by the
                    // clamped one.
                    onRoomHeaderScrollListener.onScrollY(getScrollY(view), yPos);
                } else if (mMenu == 4) {
                    onSearchHeaderScrollListener.onScrollY(getScrollY(view), yPos);
                }
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_delete:
                    // Selecting the button enters delete mode; deselecting it leaves delete mode
                    // and applies the deletion of ticked cells.
                    bt_delete.setSelected(!bt_delete.isSelected());
                    if (!bt_delete.isSelected()) {
                        int count = 0;
                        // Counts the ticked cells.
                        for (int cnt = 0; cnt < checked.length; cnt++) {
                            if (checked[cnt])
                                count++;
                        }
                        if (count > 0) {
                            // Example: 10 cells with 3 ticked gives a new all-false array of 7, so
                            // 7 cells remain and every tick is cleared; with none ticked the array
                            // is kept.
                            boolean checkedTmp[] = new boolean[checked.length - count];
                            checked = checkedTmp;
                            Util.Toast(mContext, count + "건이 삭제되었습니다.");
                        }
                    }
                    // Redraws in both directions so the checkboxes appear or disappear with the
                    // mode.
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * One tick flag per cell, and the grid's only item source; starts with 10 unticked cells and
     * is shared by the adapter, the cell listeners and the delete button.
     */
    boolean[] checked = new boolean[10];

    class GridViewAdapter extends BaseAdapter {
        private Context context;
        private int mLayoutId;

        public GridViewAdapter(Context context, int nLayoutId) {
            this.context = context;
            this.mLayoutId = nLayoutId;
        }

        @Override
        public int getCount() {
            // Resizing `checked` is what changes the number of cells.
            return checked.length;
        }

        @Override
        public Object getItem(int position) {
            // Cells carry no item object or id; they are identified only by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            GridViewHolder gridViewHolder;

            // Inflates and caches child lookups only for new views; recycled views reuse their
            // tagged holder.
            if (view == null) {
                view = mInflater.inflate(mLayoutId, null);

                gridViewHolder = new GridViewHolder();
                gridViewHolder.iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
                gridViewHolder.view_select = view.findViewById(R.id.view_select);
                gridViewHolder.cb_delete = (CheckBox) view.findViewById(R.id.cb_delete);

                gridViewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                gridViewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                gridViewHolder.tv_category = (TextView) view.findViewById(R.id.tv_category);

                view.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) view.getTag();
            }

            // 셀 spacing 설정
            if (position % 2 == 0) {
                // Even positions form the left column, with 10dp outer left and 4dp inner right
                // padding; odd positions mirror this so the gap between columns stays 8dp.
                view.setPadding((int) Util.convertDpToPixel(mContext, 10), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 4), (int) Util.convertDpToPixel(mContext, 12));
            } else {
                view.setPadding((int) Util.convertDpToPixel(mContext, 4), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 10), (int) Util.convertDpToPixel(mContext, 12));
            }

            // 콘텐츠 저장 일때만...
            if (mTab == 11) {
                // In delete mode a tap anywhere on the cell toggles its checkbox and the selection
                // overlay.
                if (bt_delete.isSelected()) {
                    gridViewHolder.cb_delete.setVisibility(View.VISIBLE);

                    final GridViewHolder holder = gridViewHolder;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.cb_delete.setChecked(!holder.cb_delete.isChecked());
                            // `checked` is written both here and by the checkbox change listener
                            // set below.
                            checked[position] = holder.cb_delete.isChecked();
                            if (holder.cb_delete.isChecked()) {
                                holder.view_select.setVisibility(View.VISIBLE);
                            } else {
                                holder.view_select.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Restores the overlay from `checked`, since a recycled view may still show a
                    // previous position's state.
                    gridViewHolder.view_select.setVisibility(checked[position] ? View.VISIBLE : View.GONE);
                } else {
                    gridViewHolder.cb_delete.setVisibility(View.GONE);
                    view.setOnClickListener(null);
                }

                final GridViewHolder holder = gridViewHolder;
                // Replaced on every bind because a recycled view still holds a listener for its
                // old position; it is set before `setChecked` so any change fires with the current
                // position.
                gridViewHolder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            holder.view_select.setVisibility(View.VISIBLE);
                        } else {
                            holder.view_select.setVisibility(View.GONE);
                        }
                        checked[position] = holder.cb_delete.isChecked();
                    }
                });
                gridViewHolder.cb_delete.setChecked(checked[position]);

                // Outside delete mode the overlay stays hidden even for ticked cells.
                if (!bt_delete.isSelected()) {
                    gridViewHolder.view_select.setVisibility(View.GONE);
                }
            }

            return view;
        }

    }

    /**
     * Holds a cell's child views, stored on the cell with `setTag` so lookups happen once per
     * inflated view.
     */
    static class GridViewHolder {
        ImageView iv_thumb = null;
        View view_select = null;
        CheckBox cb_delete = null;

        TextView tv_title = null;
        TextView tv_date = null;
        TextView tv_category = null;
    }

    /**
     * Otto delivers by parameter type, so any `Integer` posted on the bus scrolls the grid to the
     * top; the value itself is ignored.
     */
    @Subscribe
    public void getPost(Integer event) {
        mGridView.smoothScrollToPositionFromTop(0, 0);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Each pull starts a new one-second timer with 100ms ticks.
            new StartTimer(1000, 100).start();
        }
    };

    public class StartTimer extends CountDownTimer {

        public StartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Toast.makeText(mContext, "새로고침 완료", Toast.LENGTH_SHORT).show();

            // Stops the refresh indicator started by the pull gesture.
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // A repeated position, including the initial callback for position 0, is ignored.
            if (mSpinnerSelect == i) return;

            mSpinnerSelect = i;

            // Reads the label of the newly selected ordering entry.
            String str = (String) sp_orderby.getSelectedItem();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

}
