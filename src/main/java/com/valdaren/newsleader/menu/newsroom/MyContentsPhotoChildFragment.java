/*
 * Shows a grid of placeholder photo cells under a blank header, and the number of cells is the
 * length of the checked array rather than any loaded data. The arguments set the tab and the menu.
 * Menu 1 or 4 picks which static scroll listener receives scroll state and offsets, and which
 * activity's top buttons setButton configures. Tab 11 adds a storage header with a delete toggle
 * and an order spinner; while the toggle is selected, cells can be checked, and deselecting it
 * shrinks checked by the number marked. Pull-to-refresh runs a one-second timer, and any Integer
 * posted on the shared bus scrolls the grid to the top.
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
import android.widget.FrameLayout;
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

public class MyContentsPhotoChildFragment extends BaseFragment {

	/**
	 * Tab code from the arguments; 11 turns on the storage header, delete mode, and the spinner
	 * handling in onResume and getView.
	 */
	int mTab;
	Context mContext;
	HeaderGridView mGridView;
	GridViewAdapter mGridViewAdapter;
	SwipeRefreshLayout mSwipeRefresh;

    /**
     * Last spinner position handled; it starts at 0, so the spinner's first selection callback for
     * position 0 produces no toast.
     */
    int mSpinnerSelect = 0;
	
	/**
	 * Menu code from the arguments; 1 and 4 are the only values with header scroll listeners,
	 * button setup and their own header offsets.
	 */
	int mMenu;
	boolean lastItemVisibleFlag = false;
	/**
	 * Static, so every instance shares them: newInstance overwrites the one for its menu, and the
	 * most recently stored listener receives callbacks from all instances of that menu.
	 */
	static OnHeaderScrollListener onRoomHeaderScrollListener;
	static OnHeaderScrollListener onSearchHeaderScrollListener;

	
	/**
	 * Tab and menu go into the arguments so onCreate can read them back after recreation; the
	 * listener is stored only for menu 1 or 4, and other menus keep none.
	 */
	public static MyContentsPhotoChildFragment newInstance(int tab, int menu, OnHeaderScrollListener onHeaderScrollListener) {
		MyContentsPhotoChildFragment fragment = new MyContentsPhotoChildFragment();
		Bundle args = new Bundle();
		args.putInt("act_menu", menu);
		args.putInt("frag_tab", tab);
		fragment.setArguments(args);

		if (menu == 1) onRoomHeaderScrollListener = onHeaderScrollListener;
		else if (menu == 4) onSearchHeaderScrollListener = onHeaderScrollListener;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();

		// Without arguments, mTab and mMenu stay 0, so no tab-11 or menu-specific behaviour runs.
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


        // Resyncs mSpinnerSelect with the spinner on return, so a selection callback for the
        // position already shown is ignored by the early return in onItemSelected.
        if (mTab == 11 && sp_orderby != null) {
            mSpinnerSelect = sp_orderby.getSelectedItemPosition();
        }

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only while attached and hosted by one of the three activities; it resets the grid
		// to its first row and reapplies the top buttons, because setButton casts the activity.
		if (getActivity() != null) {
			if (getActivity() instanceof MainActivity || getActivity() instanceof MyNewsRoomActivity || getActivity() instanceof SearchActivity) {
				mGridView.setSelection(0);
				setButton();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with register in initView so the bus stops delivering getPost events after
		// destruction.
		BusProvider.getInstance().unregister(this);
	}

	private void initView(View view) {
		setButton();

		mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
		mSwipeRefresh.setOnRefreshListener(refreshListener);

		mGridView = (HeaderGridView) view.findViewById(R.id.gridview);
		// Menu 4 uses a header with the search views shown and the tab view hidden; the refresh
		// indicator's start offset of 127 matches the header height onScroll uses for this menu,
		// as 83 does in the else branch.
		if (mMenu == 4) {

			mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 127), (int) Util.convertDpToPixel(mContext, 188));
			mGridView.setOnScrollListener(onScrollListener);
			
			View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
			
			View mTabView = (View) headerView.findViewById(R.id.view_tab);
			mTabView.setVisibility(View.GONE);
			
			View mSearchView = (View) headerView.findViewById(R.id.view_search);
			mSearchView.setVisibility(View.VISIBLE);
	
			View mSearchTabView = (View) headerView.findViewById(R.id.view_search_tab);
			mSearchTabView.setVisibility(View.VISIBLE);
	
			mGridView.addHeaderView(headerView);
		} else {

			mSwipeRefresh.setProgressViewOffset(false, (int) Util.convertDpToPixel(mContext, 83), (int) Util.convertDpToPixel(mContext, 144));
			mGridView.setOnScrollListener(onScrollListener);
			View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_blank_layout, null, false);
			mGridView.addHeaderView(headerView);
			
		}
		
		// Added after the blank header, so the storage header sits below it; this must run before
		// the adapter is set, because getView reads bt_delete for tab 11.
		if (mTab == 11) {
			initDeleteView();
		}

		mGridViewAdapter = new GridViewAdapter(mContext, R.layout.cell_single_photo_tab);
		mGridView.setAdapter(mGridViewAdapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		// Registered after mGridView is assigned, so getPost can use it.
		BusProvider.getInstance().register(this);
	}
	
	private void initDeleteView() {
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_my_room_storage, null, false);
		mGridView.addHeaderView(headerView);

		// bt_delete and sp_orderby are assigned only for tab 11, which is why getView and onResume
		// check mTab before using them.
		bt_delete = (DeleteBtn) headerView.findViewById(R.id.bt_delete);
		bt_delete.setOnClickListener(onClickListener);
		String[] mList = getResources().getStringArray(R.array.orderby_list);
		List<String> spinnerArrayList = new ArrayList<String>();
		
		for (String item: mList)
			spinnerArrayList.add(item);

		SmallSpinnerAdapter adapter = new SmallSpinnerAdapter(mContext, spinnerArrayList);

		sp_orderby = (Spinner) headerView.findViewById(R.id.sp_orderby);
		sp_orderby.setAdapter(adapter);

		sp_orderby.setOnItemSelectedListener(onItemSelectedListener);
	}
	
	private void setButton() {
		// Menu 1 casts to BaseFragmentActivity and also sets the search button and banner; menu 4
		// needs a SearchActivity host; other menus change nothing.
		if (mMenu == 1) {
			((BaseFragmentActivity) getActivity()).setUseTopButton(true);
			((BaseFragmentActivity) getActivity()).setTopButton(0);
			((BaseFragmentActivity) getActivity()).setUseSearchButton(true);
			((BaseFragmentActivity) getActivity()).setSearchButton(0);
			((BaseFragmentActivity) getActivity()).setBanner(0);
		} else if (mMenu == 4) {
			((SearchActivity) getActivity()).setUseTopButton(true);
			((SearchActivity) getActivity()).setTopButton(0);
		}
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Forwards scroll state to the static listener shared by this fragment's menu.
			if (mMenu == 1) onRoomHeaderScrollListener.onScrollState(scrollState);
			else if (mMenu == 4) onSearchHeaderScrollListener.onScrollState(scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: first visible 5, 6 visible, 11 total gives 5 + 6 >= 11, so true; an empty
			// grid always gives false.
			lastItemVisibleFlag = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

			int mHeaderHeight = (int) (mMenu == 4 ? Util.convertDpToPixel(mContext, 127) : Util.convertDpToPixel(mContext, 83));
			// Header 이동
			if (view.getChildCount() > 0) {
	            int scrollY = getScrollY(view);
	            // Clamps to minus the header height, so the header moves at most its own height;
	            // the listener still gets the unclamped value as its first argument.
	            if (scrollY < -mHeaderHeight) {
	            	scrollY = -mHeaderHeight;
	            }
	            
				if (mMenu == 1) onRoomHeaderScrollListener.onScrollY(getScrollY(view), scrollY);
				else if (mMenu == 4) onSearchHeaderScrollListener.onScrollY(getScrollY(view), scrollY);
			}
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_delete:
				// Toggles delete mode; the removal step runs only on the press that deselects the
				// button.
				bt_delete.setSelected(!bt_delete.isSelected());

				if (!bt_delete.isSelected()) {
					int count = 0;
					for (int i = 0; i < checked.length; i++) {
						if (checked[i]) count++;
					}
					
					if (count > 0) {
						// Replaces checked with a smaller all-false array: 10 cells with 3 checked
						// become 7 unchecked cells, and the grid shows 7 after
						// notifyDataSetChanged. Only how many were checked matters, not which.
						boolean[] newArray = new boolean[checked.length - count];
						checked = newArray;
						Util.Toast(mContext, count + "건이 삭제되었습니다.");
					}
				}
				// Redraws on every toggle so the check boxes show or hide for the new mode.
				mGridViewAdapter.notifyDataSetChanged();

				break;

			}
		}
	};
	
	// swipeRefresh
	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// 1000 ms timer with 100 ms ticks; only onFinish acts, so the refresh lasts about a
			// second and loads nothing.
			new StartTimer(1000, 100).start();
		}
	};

	Spinner sp_orderby;
	DeleteBtn bt_delete;
	/**
	 * One entry per grid cell: its length is the adapter count, and each value marks that position
	 * as checked for deletion.
	 */
	boolean[] checked = new boolean[10];

	class GridViewAdapter extends BaseAdapter {
		private int mLayoutId;
		private Context context;

		public GridViewAdapter(Context context, int layoutId) {
			this.context = context;
			mLayoutId = layoutId;
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			GridViewHolder holder = null;
			// Child views are inflated and cached only for a new cell; recycled cells reuse the
			// holder from the tag, so all per-position state below must be set on each call.
			if (convertView == null) {
				convertView = inflater.inflate(mLayoutId, null);

				holder = new GridViewHolder();
				holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.view_select = (View) convertView.findViewById(R.id.view_select);
				holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);

				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}

			// Even positions get 10 dp left and 4 dp right padding, odd ones the reverse, giving 8
			// dp between neighbours and 10 dp at the outer edges; 10 + 4 + 4 + 10 is the 28
			// subtracted in imageSize.
			if (position % 2 == 0) {
				convertView.setPadding((int) Util.convertDpToPixel(mContext, 10), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 4),
						(int) Util.convertDpToPixel(mContext, 12));
			} else {
				convertView.setPadding((int) Util.convertDpToPixel(mContext, 4), (int) Util.convertDpToPixel(mContext, 20), (int) Util.convertDpToPixel(mContext, 10),
						(int) Util.convertDpToPixel(mContext, 12));
			}

			if (mTab == 11) {
				// In delete mode a tap anywhere on the cell toggles its check box; outside delete
				// mode the click listener is cleared, so a recycled cell keeps no toggle.
				if (bt_delete.isSelected()) {
					holder.cb_delete.setVisibility(View.VISIBLE);

					final GridViewHolder mHolder = holder;
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// setChecked also fires the check-change listener set below, which
							// updates checked and the overlay; these lines repeat that result.
							mHolder.cb_delete.setChecked(!mHolder.cb_delete.isChecked());
							checked[position] = mHolder.cb_delete.isChecked();
							if (mHolder.cb_delete.isChecked()) {
								mHolder.view_select.setVisibility(View.VISIBLE);
							} else {
								mHolder.view_select.setVisibility(View.GONE);
							}

						}
					});

					holder.view_select.setVisibility(checked[position] ? View.VISIBLE : View.GONE);
					
				} else {
					holder.cb_delete.setVisibility(View.GONE);
					convertView.setOnClickListener(null);
				}

				final GridViewHolder mHolder = holder;
				// Replaced on every bind before setChecked, so the setChecked callback writes to
				// this position and not to the position a recycled cell showed before.
				holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							mHolder.view_select.setVisibility(View.VISIBLE);
						} else {
							mHolder.view_select.setVisibility(View.GONE);
						}
						checked[position] = mHolder.cb_delete.isChecked();
					}
				});
				holder.cb_delete.setChecked(checked[position]);
				
				// setChecked may have shown the overlay through the listener; outside delete mode
				// it is hidden whatever checked holds.
				if (!bt_delete.isSelected()) {
					holder.view_select.setVisibility(View.GONE);
				}

			}
			
			float windowWidth = Util.getWindowWidth(mContext); // 기기별 화면 가로 면적(px)
			// Example: a 360 dp wide screen gives (360 - 28) / 2 = 166 dp, so each thumbnail is
			// 166 dp tall.
			float imageSize = (Util.convertPixelsToDp(mContext, windowWidth) - 28) / 2; // 여백 제외 이미지 가로 면적(dp)

			FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) holder.iv_thumb.getLayoutParams();
			// Only the height is changed, on the params object the view already holds, so the
			// thumbnail height follows the screen width.
			imageParam.height = (int) Util.convertDpToPixel(mContext, imageSize);
			return convertView;
		}

	}

	static class GridViewHolder {
		ImageView iv_thumb = null;
		ImageView iv_icon = null;
		View view_select = null;
		CheckBox cb_delete = null;
		TextView tv_title = null;
		TextView tv_date = null;
		TextView tv_category = null;
	}

	public class StartTimer extends CountDownTimer {
		public StartTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			Toast.makeText(mContext, "새로고침 완료", Toast.LENGTH_SHORT).show();
			// Ends the swipe refresh that refreshListener began.
			mSwipeRefresh.setRefreshing(false);

		}
	}

	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Skips repeat selections of the current position, including the spinner's initial
			// callback for position 0.
			if (mSpinnerSelect == position) return;
			
			mSpinnerSelect = position;
			String item = (String) sp_orderby.getSelectedItem();
			Util.Toast(mContext, item + " 선택");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};
	
	/**
	 * Otto delivers any posted Integer here while the fragment is registered; the value is
	 * ignored, and the grid scrolls back to position 0.
	 */
	@Subscribe
	public void getPost(Integer mInteger) {
		mGridView.smoothScrollToPositionFromTop(0, 0);
	}

}
