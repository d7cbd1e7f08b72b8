/*
 * Shows a grid of initially ten video cells inside a swipe-to-refresh layout, with a blank header
 * added on top whose content depends on the menu value passed to newInstance. newInstance stores
 * the caller's header scroll listener in a static field chosen by that menu value (1 or 4), and
 * the scroll listener later forwards scroll state and a clamped scroll offset to the same field.
 * When the tab value is 11, a second header with a delete toggle and an order-by spinner is added;
 * turning the toggle on shows per-cell checkboxes, and turning it off shrinks the shared checked
 * array by the number of checked cells. A bus subscription registered at the end of initView and
 * removed in onDestroy scrolls the grid back to the top.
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

public class MyContentsVodChildFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; mMenu picks the header layout, the host buttons and
     * which static scroll listener gets events, and a tab of 11 turns on the delete header.
     */
    int mTab, mMenu;
    Context mContext;

    GridViewAdapter mGridViewAdapter = null;
    HeaderGridView mGridView = null;

    /**
     * Last spinner position already acted on; onItemSelected only toasts when the new position
     * differs, so the initial callback for position 0 stays silent.
     */
    int mSpinnerSelect = 0;
    /**
     * Set in onScroll to whether the last item has reached the bottom of the visible range.
     */
    boolean lastItemVisibleFlag = false;
    DeleteBtn bt_delete;
    Spinner sp_orderby;
    /**
     * One entry per grid cell: its length is the adapter's count, and delete mode stores each
     * cell's check state by position.
     */
    boolean[] checked = new boolean[10];
    /**
     * SRP 연결
     */
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Static, so every instance with the same menu value shares the listener from the latest
     * newInstance call for that value; it must be set before scroll events arrive, because
     * onScrollListener calls it directly.
     */
    static OnHeaderScrollListener onRoomHeaderScrollListener;
    static OnHeaderScrollListener onSearchHeaderScrollListener;

    /**
     * Tab and menu go into the arguments so they survive recreation, while the listener is kept in
     * a static field; menu values other than 1 and 4 leave both static listeners unchanged.
     */
    public static MyContentsVodChildFragment newInstance(int tab, int menu, OnHeaderScrollListener onHeaderScrollListener) {
        MyContentsVodChildFragment fragment = new MyContentsVodChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("act_menu", menu);
        bundle.putInt("frag_tab", tab);
        fragment.setArguments(bundle);

        if (menu == 1)
            onRoomHeaderScrollListener = onHeaderScrollListener;
        else if (menu == 4)
            onSearchHeaderScrollListener = onHeaderScrollListener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        if (getArguments() != null) {
            mTab = getArguments().getInt("frag_tab");
            mMenu = getArguments().getInt("act_menu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_gridview, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resyncs the remembered position with the spinner, so a later selection callback for that
        // same position does not toast.
        if (mTab == 11 && sp_orderby != null)
            mSpinnerSelect = sp_orderby.getSelectedItemPosition();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //탭 전환 시 스크롤 위치를 맨 위로 되돌림
        if (getActivity() != null && (getActivity() instanceof MainActivity || getActivity() instanceof MyNewsRoomActivity || getActivity() instanceof SearchActivity)) {
            mGridView.setSelection(0);
            setButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of initView.
        BusProvider.getInstance().unregister(this);
    }

    private void initView(View view) {
        // setButton runs first, so the host's buttons are set before any views are looked up.
        setButton();

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(refreshListener);
        mGridView = (HeaderGridView) view.findViewById(R.id.gridview);

        if (mMenu == 4) {
            // Refresh spinner travels from 127dp to 188dp for menu 4 and from 83dp to 144dp
            // otherwise; the start offsets equal the headerHeight used in onScroll.
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 127), (int) Util.convertDpToPixel(mContext, 188));
            mGridView.setOnScrollListener(onScrollListener);

            // The search header variant hides the tab strip and shows the search bar and search
            // tabs.
            View header = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
            header.findViewById(R.id.view_tab).setVisibility(View.GONE);
            header.findViewById(R.id.view_search).setVisibility(View.VISIBLE);
            header.findViewById(R.id.view_search_tab).setVisibility(View.VISIBLE);
            mGridView.addHeaderView(header);
        } else {
            mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 83), (int) Util.convertDpToPixel(mContext, 144));
            mGridView.setOnScrollListener(onScrollListener);

            View header = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
            mGridView.addHeaderView(header);
        }

        // Added after the blank header, so the delete and order-by row sits below it.
        if (mTab == 11)
            initDeleteView();

        mGridViewAdapter = new GridViewAdapter(mContext, R.layout.cell_single_vod_tab);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Util.Log("position ==> : " + position);
            }
        });

        // Registered last, once mGridView exists, since getPost scrolls it.
        BusProvider.getInstance().register(this);
    }

    private void initDeleteView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.header_my_room_storage, null, false);
        mGridView.addHeaderView(view);
        bt_delete = (DeleteBtn) view.findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(onClickListener);

        // The string array is copied into a list because SmallSpinnerAdapter is built from a List.
        String[] arr = getResources().getStringArray(R.array.orderby_list);
        List<String> serverCodes = new ArrayList<>();

        for (String server : arr)
            serverCodes.add(server);

        SmallSpinnerAdapter dataAdapter = new SmallSpinnerAdapter(mContext, serverCodes);
        sp_orderby = (Spinner) view.findViewById(R.id.sp_orderby);
        sp_orderby.setAdapter(dataAdapter);
        sp_orderby.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void setButton() {
        // Menu 1 requires a BaseFragmentActivity host and menu 4 a SearchActivity host, since the
        // activity is cast directly; other menu values change nothing.
        if (mMenu == 1) {
            ((BaseFragmentActivity) getActivity()).setUseTopButton(true);
            ((BaseFragmentActivity) getActivity()).setTopButton(View.VISIBLE);
            ((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
            ((BaseFragmentActivity) getActivity()).setSearchButton(View.VISIBLE);
            ((BaseFragmentActivity) getActivity()).setBanner(View.GONE);
        } else if (mMenu == 4) {
            ((SearchActivity) getActivity()).setUseTopButton(true);
            ((SearchActivity) getActivity()).setTopButton(View.VISIBLE);
        }
    }

    /**
     * Count comes from the checked array; getItem and getItemId return placeholders, and all cell
     * content is applied in getView.
     */
    class GridViewAdapter extends BaseAdapter {
        private Context context;
        private int mLayoutId;

        public GridViewAdapter(Context context, int layoutId) {
            this.context = context;
            this.mLayoutId = layoutId;
        }

        @Override
        public int getCount() {
            // Replacing checked changes the cell count on the next notifyDataSetChanged: 10 cells
            // with 3 deleted leaves 7.
            return checked.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final GridViewHolder holder;
            // Holder pattern: a new view is inflated and its child views cached in a tag, and a
            // recycled view reuses that tag.
            if (view == null) {
                view = li.inflate(mLayoutId, null);
                holder = new GridViewHolder();
                holder.iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
                holder.view_select = view.findViewById(R.id.view_select);
                holder.cb_delete = (CheckBox) view.findViewById(R.id.cb_delete);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                holder.tv_category = (TextView) view.findViewById(R.id.tv_category);
                view.setTag(holder);
            } else {
                holder = (GridViewHolder) view.getTag();
            }

            // Even positions get 10dp left and 4dp right padding, odd positions 4dp left and 10dp
            // right; position 3 is odd, so it gets 4dp left and 10dp right.
            if ((position % 2) == 0)
                view.setPadding((int) Util.convertDpToPixel(mContext, 10), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 4), (int) Util.convertDpToPixel(mContext, 12));
            else
                view.setPadding((int) Util.convertDpToPixel(mContext, 4), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 10), (int) Util.convertDpToPixel(mContext, 12));

            // Title depends only on position: 0 and 1 have their own text, and every later
            // position shares the third.
            if (position == 0)
                holder.tv_title.setText("2018 평창 올림픽");
            else if (position == 1)
                holder.tv_title.setText("2018 평창 올림픽 쇼트트랙");
            else
                holder.tv_title.setText("2018 평창 올림픽 쇼트트랙 열심히 달린다.");

            // bt_delete exists only when the tab is 11, so delete handling is limited to that tab.
            if (mTab == 11) {
                if (bt_delete.isSelected()) {
                    holder.cb_delete.setVisibility(View.VISIBLE);
                    // Replaced on every bind so the captured position matches the cell this view
                    // now shows; a tap flips the checkbox, stores it and shows or hides the
                    // selection overlay.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.cb_delete.setChecked(!holder.cb_delete.isChecked());
                            checked[position] = holder.cb_delete.isChecked();

                            if (holder.cb_delete.isChecked())
                                holder.view_select.setVisibility(View.VISIBLE);
                            else
                                holder.view_select.setVisibility(View.GONE);
                        }
                    });

                    // Views are recycled, so the overlay is restored from the stored state rather
                    // than left from the previous position.
                    if (checked[position])
                        holder.view_select.setVisibility(View.VISIBLE);
                    else
                        holder.view_select.setVisibility(View.GONE);
                } else
                    holder.cb_delete.setVisibility(View.GONE);

                // Set before the setChecked call below, so restoring the state fires this cell's
                // listener and writes the same value back, not the listener of the position this
                // view showed before.
                holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked)
                            holder.view_select.setVisibility(View.VISIBLE);
                        else
                            holder.view_select.setVisibility(View.GONE);

                        checked[position] = holder.cb_delete.isChecked();
                    }
                });
                holder.cb_delete.setChecked(checked[position]);
                // Outside delete mode the overlay is forced hidden even if setChecked above just
                // showed it.
                if (!bt_delete.isSelected())
                    holder.view_select.setVisibility(View.GONE);
            }

            return view;
        }
    }

    static class GridViewHolder {
        ImageView iv_thumb = null;
        View view_select = null;
        CheckBox cb_delete = null;

        TextView tv_time = null;
        TextView tv_title = null;
        TextView tv_date = null;
        TextView tv_category = null;
    }

    /**
     * 편집 버튼 클릭
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Turning delete mode off counts checked cells; if any, checked becomes a shorter,
            // all-false array and a toast reports the count: 10 cells with 3 checked gives 7 cells
            // and a count of 3. The adapter is refreshed in both directions so checkboxes appear
            // or disappear.
            switch (view.getId()) {
                case R.id.bt_delete:
                    bt_delete.setSelected(!bt_delete.isSelected());

                    if (!bt_delete.isSelected()) {
                        int cnt = 0;

                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i])
                                cnt++;
                        }

                        if (cnt > 0) {
                            checked = new boolean[checked.length - cnt];
                            Util.Toast(mContext, cnt + "건이 삭제되었습니다.");
                        }
                    }
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView v, int scrollState) {
            // The static listener is chosen by menu value, and other values forward nothing.
            if (mMenu == 1)
                onRoomHeaderScrollListener.onScrollState(scrollState);
            else if (mMenu == 4)
                onSearchHeaderScrollListener.onScrollState(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True once the visible range reaches the end: first 4 plus 6 visible against 10 total
            // gives true, and an empty grid always gives false.
            lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

            // 127dp for menu 4 and 83dp otherwise, matching the header offsets set in initView.
            int headerHeight = (int) (mMenu == 4 ? Util.convertDpToPixel(mContext, 127) : Util.convertDpToPixel(mContext, 83));
            final int currentScrollY;
            // Skipped while the grid has no children; otherwise both the raw offset and a copy
            // clamped at -headerHeight are sent, e.g. with headerHeight 249 a raw value of -400
            // becomes -249 and -100 passes through unchanged.
            if (view.getChildCount() > 0) {
                currentScrollY = getScrollY(view);
                int scrollY = currentScrollY;

                if (scrollY < -headerHeight) {
                    scrollY = -headerHeight;
                }

                if (mMenu == 1)
                    onRoomHeaderScrollListener.onScrollY(currentScrollY, scrollY);
                else if (mMenu == 4)
                    onSearchHeaderScrollListener.onScrollY(currentScrollY, scrollY);
            }
        }
    };

    /**
     * SRP
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A 1000 ms timer with a 1 ms tick; the refresh indicator stays on until its onFinish.
            new StartTimer(1000, 1).start();
        }
    };

    /**
     * onTick does nothing; onFinish shows a completion toast and stops the swipe indicator.
     */
    public class StartTimer extends CountDownTimer {
        public StartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Toast.makeText(mContext, "새로고침 완료", Toast.LENGTH_SHORT).show();
            mSwipeRefresh.setRefreshing(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // Only a change of position toasts the selected label and updates the remembered one.
            if (mSpinnerSelect != position) {
                mSpinnerSelect = position;

                String str = (String) sp_orderby.getSelectedItem();
                Util.Toast(mContext, str + " 선택");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Otto calls this for any Integer posted on the bus while registered; the value is ignored and
     * the grid scrolls back to the top.
     */
    @Subscribe
    public void getPost(Integer num) {
        mGridView.smoothScrollToPositionFromTop(0, 0);
    }
}
