/*
 * Shows one tab of locally scrapped items in an editable list: requestData reads scraps from the
 * SQLite store and filters them for the tab. It then either builds the list model directly (tabs
 * 112 and 116) or fetches full content for the collected content IDs through the bookmark-list
 * URL. Every path ends in setNewsList, which posts showStorageList on the handler; that picks an
 * adapter through procLabelArticle or procBcontent and shows the list, the empty view or the
 * failure view. The edit header, created on the first successful showing, holds the sort spinner,
 * an edit button and a select-all row, while a bottom bar deletes the selected rows. Selection is
 * shared with the adapters as selectItemList, a list of row positions that runDeleteSelectItem
 * maps back to seq values or content IDs before deleting and reloading.
 */
package com.valdaren.newsleader.menu.newsroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.menu.newslist.mynews.WebSocialAdapter;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.BcontentModel;
import com.valdaren.newsleader.net.model.LabelArticleListModel;
import com.valdaren.newsleader.net.model.ScrapNewsModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MyStorageChild extends BaseListFragment {

	private View header;
	private FrameLayout layout_select_order_edit;
	private LinearLayout layout_btn_selectall;
	private View layout_btn_delete;
	private Spinner sp_orderby;
	/**
	 * Row positions chosen in edit mode; the adapters and the select-all row write into this same
	 * list, and runDeleteSelectItem uses each entry as an index into mWwchSeqList or mNewsCidList.
	 */
	private List<Integer> selectItemList = new ArrayList<Integer>();

	private FontTextView layout_delete_tv_count;
	private LinearLayout layout_delete_ll_delete;
	private FontTextView layout_delete_tv_cancel;
	/**
	 * Blank 54dp list footer, added only while in edit mode, so the last rows can scroll out from
	 * under the delete bar that sits over the list bottom.
	 */
	private View whiteSpaceFooter;

	private LabelArticleListModel mLabelArticleListData;
	private BcontentModel mBcontentData;
	private ScrapNewsModel mScrapData;
	private List<CharacterDetailActivity.SimplePeopleDataModel> mScrapDataPeoples;
	/**
	 * Page passed to the scrap query; requestData turns 0 into 1 before the first read.
	 */
	private int mPage = 0;
	/**
	 * Tab code read from the arguments; 111 to 116 select which scraps are shown and which adapter
	 * is used.
	 */
	private int mTab;

	public MyStorageChild() {
		super();
	}
	public MyStorageChild(BaseFragment.OnHeaderScrollListener headerScrollListener, ViewPager viewpager) {
		super(headerScrollListener,viewpager);
	}

	/**
	 * Last spinner position handled; starting at 0 matches the spinner's first selection, so that
	 * initial callback does not trigger a reload.
	 */
	private int mSpinnerSelect = 0;
	private boolean[] checked = new boolean[10];
	/**
	 * Seq-based rows built for tab 112; the same list object becomes the data of
	 * mLabelArticleListData, so adapter positions index it directly.
	 */
	private List<LabelArticleListModel.Data> mWwchSeqList = new ArrayList<LabelArticleListModel.Data>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			mTab = bundle.getInt("storage_tab");
			Util.Log("storage_tab: " + mTab);
			try {
				// Tab codes start at 111, so 113 reads index 2; a code outside the array lands in
				// the catch and leaves the tab name empty.
				mMyTabName = Define.TAB_STORAGE_STR_LIST[mTab - 111];
			} catch (Exception e) {
				mMyTabName = "";
				Util.LogE(getLogHeader() + e.getMessage());
			}
		}
		
	}

	/**
	 * Content IDs behind the rows of every tab except 112; after a content fetch it is rebuilt in
	 * the order the server returned the items, which is the order the adapter shows.
	 */
	private List<String> mNewsCidList = new ArrayList<String>();

	private ImageView iv_check;
	private LinearLayout ll_select_all;

	private ImageView bt_delete;

	private BaseAdapter mBaseAdapter;
	/**
	 * Sort code for the scrap query: 105 is the spinner's first entry and 106 its second.
	 */
	private int mSortMode = 105;
	private boolean isEditMode;
	/**
	 * When set, setNewsList redraws with no delay instead of waiting 300 ms; edit-mode toggles and
	 * deletes set it so the redraw is immediate.
	 */
	private boolean isNoViewPagerAnim;
	/**
	 * True only when requestData handed off to requestBcontent; showStorageList uses it to tell a
	 * failed fetch from a plain lack of data.
	 */
	private boolean isRunRequestBcontent;
	AdapterView.OnItemSelectedListener deleteOnItemSelectedListener=new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
		{
			// Ignores a repeat of the current position, including the callback the spinner fires
			// when it is first laid out at position 0.
			if(mSpinnerSelect==position)
				return;
			mSpinnerSelect=position;

			// Positions other than 0 and 1 keep the current sort mode but still reload.
			switch (position)
			{
				case 0:
					// 스크랩 등록순
					mSortMode = 105;
					break;
				case 1:
					// 스크랩 뉴스발행시간
					mSortMode = 106;
					break;
				default:
					break;
			}

			// 정렬이 바뀌었으므로 데이터를 새로 받아 온다.
			getAuthorization(90001);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	/**
	 * Builds the header and delete bar once; showStorageList calls it only while header is null,
	 * and only after an adapter has been set.
	 */
	private void initEditHeaderView() {
		// 헤더 지정
		header = LayoutInflater.from(mContext).inflate(R.layout.type_select_order_edit, null, false);
		mListView.addHeaderView(header);

		// The delete bar is not put in the list; it is added to the fragment layout below with
		// bottom gravity, so it stays fixed while the list scrolls.
		layout_btn_delete = LayoutInflater.from(mContext).inflate(R.layout.type_select_order_btn_delete, null, false);
		layout_select_order_edit = (FrameLayout) header.findViewById(R.id.layout_select_order_edit);
		layout_btn_selectall = (LinearLayout) header.findViewById(R.id.layout_btn_selectall);
		bt_delete = (ImageView) header.findViewById(R.id.bt_delete);
		// Entering edit mode adds the spacer footer; the cancel button and runDeleteSelectItem
		// remove it again.
		bt_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				isNoViewPagerAnim = true;
				isEditMode=true;
				mListView.addFooterView(whiteSpaceFooter);
				refrashLayout();
			}
		});

		// Created after the listener above is set but before any click can reach it, so the footer
		// exists whenever edit mode is entered.
		whiteSpaceFooter = new View(mContext);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		lp.height = Util.dpToPx(mContext, 54.0F);
		whiteSpaceFooter.setLayoutParams(lp);
		
		layout_btn_delete.setVisibility(View.GONE);
		layout_delete_tv_count = (FontTextView) layout_btn_delete.findViewById(R.id.tv_delete_count);
		layout_delete_ll_delete = (LinearLayout) layout_btn_delete.findViewById(R.id.ll_delete);
		layout_delete_tv_cancel = (FontTextView) layout_btn_delete.findViewById(R.id.tv_cancel);
		
		layout_delete_ll_delete.setOnClickListener(layout_delete_onClickListener);
		layout_delete_tv_cancel.setOnClickListener(layout_delete_onClickListener);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;

		fragAddView(layout_btn_delete, params);

		ll_select_all = (LinearLayout) header.findViewById(R.id.ll_select_all);
		iv_check = (ImageView) header.findViewById(R.id.iv_check);
		// Toggles select-all: for 5 rows with 2 selected, the 3 missing positions are added and
		// the icon turns on; a second tap with all 5 selected clears the list.
		ll_select_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int m_Count;
                // Tab 112 counts label rows and every other tab counts content rows; the model for
                // the current tab must already be loaded, which holds once the header is visible.
                if (mTab == 112) {
                    m_Count = mLabelArticleListData.getDATA().size();
                } else {
                    m_Count = mBcontentData.getDATA().size();
                }
                if (selectItemList.size() < m_Count) {
                    //선택 리스트에 없는 항목만 추가한다.
                    for (int i = 0; i < m_Count; i++) {
                        if (!selectItemList.contains(i)) {
                            selectItemList.add(i);
                        }
                    }
                    iv_check.setImageResource(R.drawable.ico_check_on);
                } else {
                    selectItemList.clear();
                    iv_check.setImageResource(R.drawable.ico_check_off);
                }

                layout_delete_tv_count.setText(String.valueOf(selectItemList.size()));
                if (mBaseAdapter != null) {
                    mBaseAdapter.notifyDataSetChanged();
                }
            }
        });

		// The spinner entries come from the orderby_list resource, and their positions must match
		// the two cases in deleteOnItemSelectedListener.
		String[] orderby_list = mActivity.getResources().getStringArray(R.array.orderby_list);
		List<String> deleteSpinnerOption=new ArrayList<>();
		for(String deleteData:orderby_list){
			deleteSpinnerOption.add(deleteData);
		}

        SmallSpinnerAdapter spinner_adapter = new SmallSpinnerAdapter(mContext, deleteSpinnerOption);
        spinner_adapter.setView_fontColor(Color.BLACK);
        spinner_adapter.setView_fontSize(14);

        sp_orderby = (Spinner) header.findViewById(R.id.sp_orderby);
        sp_orderby.setAdapter(spinner_adapter);
		sp_orderby.setOnItemSelectedListener(deleteOnItemSelectedListener);


	}
	/**
	 * Handles the bottom bar; setting isNoViewPagerAnim makes the redraw after either button skip
	 * the 300 ms delay.
	 */
	private OnOnceClickListener layout_delete_onClickListener = new OnOnceClickListener()
	{
		@Override
		public void onOnceClick(View v)
		{
			int id = v.getId();
			isNoViewPagerAnim=true;
			switch(id){
				case R.id.ll_delete:
					// The count label mirrors selectItemList.size(), so a zero count shows a toast
					// instead of the confirm dialog.
					if(Util.stringToInt(layout_delete_tv_count.getText().toString())>0){
						String title = getString(R.string.alert_title);
						String msg = String.format(getString(R.string.alert_msg_delete),layout_delete_tv_count.getText().toString());
						String firstBtn = getString(R.string.alert_confirm);
						String secondBtn = getString(R.string.alert_cancel);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletion runs for every button other than BUTTON_POSITIVE.
								if(which==DialogInterface.BUTTON_POSITIVE){
									return;
								}

								runDeleteSelectItem();
							}
						};
						CustomAlertDialog.showTwoListener(mContext, title, msg, firstBtn, secondBtn, listener);
					}else{
						Util.Toast(mContext, getResources().getString(R.string.alert_msg_delete_count_zero));
					}
					break;
				// Cancel drops the selection and leaves edit mode; the redraw rebuilds the adapter
				// with the edit flag off.
				case R.id.tv_cancel:
					selectItemList.clear();
					isEditMode=false;
					mListView.removeFooterView(whiteSpaceFooter);
					refrashLayout();
					break;
			}

		}
	};
	/**
	 * Passed to the adapters, which run it after a selection change; it keeps the check icon and
	 * the count label in step with selectItemList.
	 */
	private Runnable selectListDataChangeListener = new Runnable() {
		
		@Override
		public void run() {
			int m_Count;
			if(mTab == 112){
				m_Count = mLabelArticleListData.getDATA().size();
			} else {
				m_Count = mBcontentData.getDATA().size();
			}
			// With 4 rows and 3 selected the icon is off; with all 4 selected it turns on.
			if(selectItemList.size()<m_Count){
				iv_check.setImageResource(R.drawable.ico_check_off);
			}else{
				iv_check.setImageResource(R.drawable.ico_check_on);
			}
			layout_delete_tv_count.setText(String.valueOf(selectItemList.size()));
		}
	};

	/**
	 * Every call restarts from the local store: selection, content IDs and seq rows are cleared,
	 * and loaded models are dropped unless isPaging is set.
	 */
	@Override
	public void requestData(final String cacheMode) {
		Util.Log(getLogHeader() + "mMyTabName: " + mMyTabName);
		isRunRequestBcontent = false;
		mWwchSeqList.clear();
		mNewsCidList.clear();
		if(!isPaging){
			mBcontentData=null;
			mLabelArticleListData=null;
		}
		selectItemList.clear();
		mScrapData = null;
		// The store is opened around the reads and closed before any network work begins.
		SQLiteUtil.getInstance(mContext).singletonOpen();
		{
			if(mPage == 0){
				mPage = 1;
			}

			if(mTab == 116){
				// People scraps ignore the page and take only a sort flag: false for mode 105,
				// true otherwise.
				mScrapDataPeoples = SQLiteUtil.getInstance(mContext).getListScrapPeople(mSortMode == 105?false:true);
			} else {
				// Other tabs read up to 300 scraps of the current page, sorted by mSortMode.
				mScrapData = SQLiteUtil.getInstance(mContext).selectScrapNewsVO(mPage, 300,mSortMode);
			}
		}
		SQLiteUtil.getInstance(mContext).singletonClose();


		// Nothing stored for the tab still goes through setNewsList, where showStorageList maps
		// the missing model to the empty view.
		if (mTab == 116) {
			if (mScrapDataPeoples == null || mScrapDataPeoples.isEmpty()) {
				Util.Log(getLogHeader() + "mScrapDataPeoples == null || mScrapDataPeoples.size() == 0");
				setNewsList();
				return;
			}
			Util.Log(getLogHeader() + "인물 스크랩 mScrapDataPeoples.size(): " + mScrapDataPeoples.size());
		} else {
			if (mScrapData == null || mScrapData.getDATA() == null || mScrapData.getDATA().isEmpty()) {
				Util.Log(getLogHeader() + "mScrapData == null || mScrapData.getDATA() == null || mScrapData.getDATA().isEmpty()");
				setNewsList();
				return;
			}
			Util.Log(getLogHeader() + "인물외 전부 mScrapData.getDATA().size(): " + mScrapData.getDATA().size());
		}



		// People scraps are converted locally into content rows, so this tab never calls the
		// server.
		if (mTab == 116) {
			BcontentModel bcontentModel = new BcontentModel();
			final List<BcontentModel.Data> data = new ArrayList<BcontentModel.Data>();
			for (CharacterDetailActivity.SimplePeopleDataModel peopleModel : mScrapDataPeoples)
			{
				BcontentModel.Data d = peopleModel.castBcontetModel();
				data.add(d);
				mNewsCidList.add(peopleModel.CID);
			}
			bcontentModel.setDATA(data);
			mBcontentData = bcontentModel;

			setNewsList();
			return;
		} else {
			// Tab 112 keeps only scraps with a seq; other tabs keep only scraps with a content ID
			// whose prefix fits the tab: A, X or R for 111, P or IPT for 113, M for 114 and G for
			// 115.
			for(ScrapNewsModel.ScrapNews imgData : mScrapData.getDATA()){
				if(mTab == 112){
					if(TextUtils.isEmpty(imgData.getSeq())){
                        continue;
                    }
					LabelArticleListModel.Data data = new LabelArticleListModel().new Data();
					data.setSeq(imgData.getSeq());
					data.setTitle(imgData.getTitle());
					data.setCreate_time(imgData.getCreateTime());
					data.setSite_name(imgData.getSiteName());
					data.setUrl(imgData.getUrl());
					mWwchSeqList.add(data);
				}else{
					if(TextUtils.isEmpty(imgData.getCid())){
                        continue;
                    }
					if(mTab == 111) {
						if(!imgData.getCid().startsWith("A") && !imgData.getCid().startsWith("X") && !imgData.getCid().startsWith("R")) {
							continue;
						}	
					}
					if(mTab == 113) {
						if(!imgData.getCid().startsWith("P") && !imgData.getCid().startsWith("IPT")) {
							continue;
						}	
					}
					if(mTab == 114) {
						if(!imgData.getCid().startsWith("M")) {
							continue;
						}	
					}
					if(mTab == 115) {
						if(!imgData.getCid().startsWith("G")) {
							continue;
						}	
					}
					mNewsCidList.add(imgData.getCid());
				}
			}
		}

		Util.Log(getLogHeader() + "mWwchSeqList.size(): " + mWwchSeqList.size());
		Util.Log(getLogHeader() + "mNewsCidList.size(): " + mNewsCidList.size());

		// Tab 112 is shown straight from the stored fields, with no server fetch.
		if(mTab == 112){
			LabelArticleListModel labelArticleModel = new LabelArticleListModel();
			labelArticleModel.setDATA(mWwchSeqList);
			labelArticleModel.setRESULT(true);
			mLabelArticleListData = labelArticleModel;
			
			setNewsList();
			return;
		}
		// If the prefix filter left nothing, setNewsList is called without a fetch and the empty
		// view is shown.
		if (!mNewsCidList.isEmpty()) {
			requestBcontent(mNewsCidList, cacheMode);

		} else
		{
			setNewsList();
		}
	}	

	/**
	 * Both overrides hide the loading bar and the edit header and delete bar before the base view
	 * is shown.
	 */
	@Override
	protected void showFail(Runnable failCallback) {
		dismissLoadingBar();
		exitEditMode();
		super.showFail(failCallback);
	}
	@Override
	protected void showEmpty(){
		dismissLoadingBar();
		exitEditMode();
		showEmpty(mActivity.getResources().getString(R.string.scrap_data_null));
	}

	/**
	 * Hides the header and delete bar and clears the edit flag, but leaves the spacer footer and
	 * selectItemList as they are.
	 */
	private void exitEditMode()
	{
		if(header!=null){
			header.setVisibility(View.GONE);
		}
		if(layout_btn_delete!=null){
			layout_btn_delete.setVisibility(View.GONE);
		}
		//하단 선택 삭제 버튼 상태 처리
		isEditMode=false;
	}

	/**
	 * Fetches full content for all IDs in one request; success and failure both end in
	 * setNewsList, and the flag set here makes a missing result count as a failure.
	 */
	private void requestBcontent(final List<String> cidList, String cacheMode) {
		isRunRequestBcontent=true;
		RetrofitCall.build(mContext,mDataUrl,cacheMode, this, new RetrofitCallAble<BcontentModel>() {
			@Override
			public Call<BcontentModel> getRequestApi(String dataUrl, ApiClientService request, String cacheMode) {
				if(!isPaging){
					mBcontentData=null;
				}
				// IDs are joined with commas, for example A1, M2 becomes "A1,M2", and put in place
				// of {CONTENTS_IDS} in the BOOKMARK_LIST URL.
				StringBuilder sb = new StringBuilder();
				for (String cid : cidList) {
					if(sb.length()>0)
						sb.append(",");
					sb.append(cid);
				}
				String TMP_URL =app.data().getUrl("BOOKMARK_LIST");
				if (TextUtils.isEmpty(TMP_URL)) {
					Util.LogE(getLogHeader() + "\"BOOKMARK_LIST\" == \"\"");
					return null;
				}
				String REAL_URL = TMP_URL.replace("{CONTENTS_IDS}", sb.toString());
				Util.Log(getLogHeader() + "▷▷▷ Real URL: " + REAL_URL);
				return request.getBcontent(cacheMode, REAL_URL);
			}

			@Override
			public void onSucces(BcontentModel results) {
				// Rebuilds mNewsCidList from the response order, so delete indices follow what the
				// adapter shows rather than what the store returned.
				mNewsCidList.clear();
				if(results!=null&&results.getDATA()!=null){
					Util.Log(getLogHeader() + "requestBcontent Data size : " + results.getDATA().size());
					// With kept data the results are appended; otherwise the response becomes the
					// model.
					if(mBcontentData!=null&&mBcontentData.getDATA()!=null){
						mBcontentData.getDATA().addAll(results.getDATA());
					}else{
						mBcontentData=results;
					}
					for (BcontentModel.Data data : results.getDATA()) {
						mNewsCidList.add(data.getCONTENTS_ID());
					}
				}
				setNewsList();
			}

			@Override
			public void onFailure(Throwable error) {
				setNewsList();
			}
		});
	}

	/**
	 * Marks the loading bar as cancelable and posts the redraw; without a handler yet, the work is
	 * queued to run once the view is attached.
	 */
	@Override
	protected void setNewsList() {
		isLoadingBarCancel = true;
		Runnable runnable=new Runnable(){
			@Override
			public void run() {
				Util.Log(getLogHeader() + "showStorageList");
                // The inner post waits 300 ms unless isNoViewPagerAnim is set, and then clears
                // that flag so later loads wait again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isNoViewPagerAnim = false;
                        dismissLoadingBar();
                        showStorageList();
                    }
                }, isNoViewPagerAnim?0L:300L);
			}
		};
		if (handler != null) {
			handler.post(runnable);

		} else {
			addRequireAttachViewTask(runnable);
		}
	}
	/**
	 * Left empty, so reaching the end of the list starts no further loading from this fragment.
	 */
	@Override
	protected void lastItemVisible(){
	}

	/**
	 * Resolves the tab's model to -1 (failure), 0 (empty) or 1 (adapter ready) and updates the
	 * header, the delete bar and the list to match.
	 */
	private void showStorageList() {
        Util.Log(getLogHeader() + "8 : " + Util.getDate(new Date(System.currentTimeMillis()), "HH:mm:ss"));

        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);

        // -1: 실패, 0: 데이터 없음, 1: 데이터 설정됨
        int result;
        if (mTab == 112) {
            result = procLabelArticle();
        } else {
            result = procBcontent();
        }

        // With no server fetch made, a missing model means the store had nothing, so it is shown
        // as empty rather than as a failure.
        if (!isRunRequestBcontent && result == -1)
            result = 0;

        if (result == 0) {
            Util.Log(getLogHeader() + "showEmpty");
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            showEmpty();
        } else if (result == -1) {
            Util.Log(getLogHeader() + "showFail");
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            showFail(null);
        } else if (result == 1) {

            // procLabelArticle and procBcontent build a new adapter on each call, so a result of 1
            // always installs it on the list.
            if (mUsingAdapter != mBaseAdapter) {
                mListView.setAdapter(mBaseAdapter);
                Util.Log(getLogHeader() + "mListView.setAdapter(mBaseAdapter)");
                mUsingAdapter = mBaseAdapter;
            }
            if (mBaseAdapter != null) {
                mBaseAdapter.notifyDataSetChanged();
            }
            if (header == null) {
                initEditHeaderView();
            } else {
                header.setVisibility(View.VISIBLE);
            }

            // In edit mode the sort and edit row is hidden, the select-all row and delete bar are
            // shown, and the listener syncs the count and check icon.
            if (isEditMode) {
                layout_select_order_edit.setVisibility(View.GONE);
                layout_btn_selectall.setVisibility(View.VISIBLE);
                layout_btn_delete.setVisibility(View.VISIBLE);
                selectListDataChangeListener.run();
			}else
			{
				//하단 선택 삭제 버튼 상태 처리
				if(layout_select_order_edit!=null){
					layout_select_order_edit.setVisibility(View.VISIBLE);
					layout_btn_selectall.setVisibility(View.GONE);
					layout_btn_delete.setVisibility(View.GONE);
				}
			}
		}
		mListView.setVisibility(View.VISIBLE);
		Util.Log(getLogHeader() + "mListView.setVisibility(View.VISIBLE)");

		mSwipeRefresh.setEnabled(true);
		Util.Log(getLogHeader() + "mSwipeRefresh.setEnabled(true)");
	}

	/**
	 * Returns 1 after installing a WebSocialAdapter, 0 for an empty successful model, and -1 when
	 * the model is missing, unsuccessful or has no data.
	 */
	private int procLabelArticle() {
		Util.Log(getLogHeader() + "mNeedCastDataModel instanceof LabelArticleListModel");
		if(mLabelArticleListData != null) {
			if( mLabelArticleListData.isRESULT() && mLabelArticleListData.getDATA() != null ){
				if(mLabelArticleListData.getDATA().isEmpty()){
					return 0;
				}
				Util.Log(getLogHeader() + " isRESULT = true");
				mLabelArticleListData.setWATCH_TYPE(4000);// 혹시모를 잘못된 값 교체
				mLabelArticleListData.setLAYOUT_ID("list_edit2");// 혹시모를 잘못된 값 교체
				mBaseAdapter = new WebSocialAdapter();
				((WebSocialAdapter) mBaseAdapter).setData(mActivity, mLabelArticleListData, selectItemList, selectListDataChangeListener,isEditMode);
				((WebSocialAdapter) mBaseAdapter).setFragment(this);
				return 1;
			}
			return -1;
		}
		return -1;
	}
	/**
	 * Builds the adapter for content tabs; a missing model or one without data returns -1, an
	 * empty list 0 and an unknown tab also 0.
	 */
	private int procBcontent() {
		if(mBcontentData != null  && mBcontentData.getDATA() != null ) {
			if(mBcontentData.getDATA().isEmpty()){
				return 0;
			}
			Util.Log(getLogHeader() + " isRESULT = true");
			// Cases fall through and each only fills an empty layout id, so the first case entered
			// decides it: 111 keeps list_edit, 116 gets list_pp_edit and 113 keeps list_pto_edit.
			switch (mTab) {
				case 111:
					if(TextUtils.isEmpty(mBcontentData.getLAYOUTID())) {
						mBcontentData.setLAYOUTID("list_edit");
					}
				case 116:
					if(TextUtils.isEmpty(mBcontentData.getLAYOUTID())) {
						mBcontentData.setLAYOUTID("list_pp_edit");
					}
					try {
						Util.Log(getLogHeader() + "mBcontentData.getDATA().size() : " + mBcontentData.getDATA().size());
					} catch (Exception e) {
					}
					// Tabs 111 and 116 use the single-column adapter, which is the only one also
					// given the tab code.
					mBaseAdapter = new BcontentSingleAdapter();
					((BcontentSingleAdapter) mBaseAdapter).setData(mActivity,mTab, mBcontentData, selectItemList, selectListDataChangeListener,isEditMode);
					((BcontentSingleAdapter) mBaseAdapter).setFragment(this);
					break;
				case 113:
					if(TextUtils.isEmpty(mBcontentData.getLAYOUTID())) {
						mBcontentData.setLAYOUTID("list_pto_edit");
					}
				case 114:
					if(TextUtils.isEmpty(mBcontentData.getLAYOUTID())) {
						mBcontentData.setLAYOUTID("list_vod_edit");
					}
				case 115:
					if(TextUtils.isEmpty(mBcontentData.getLAYOUTID())) {
						mBcontentData.setLAYOUTID("list_pto_edit");
					}
					// Tabs 113, 114 and 115 share the two-column adapter.
					mBaseAdapter = new BcontentDoubleAdapter();
					((BcontentDoubleAdapter) mBaseAdapter).setData(mActivity, mBcontentData, selectItemList, selectListDataChangeListener,isEditMode);
					((BcontentDoubleAdapter) mBaseAdapter).setFragment(this);

					break;
				default:
					Util.LogE("Unknown mTab: " + mTab);
					return 0;
			}
			return 1;
		}
		return -1;
	}


	/**
	 * Maps each selected position to its seq (tab 112) or content ID (other tabs), deletes those
	 * scraps from the store, leaves edit mode and reloads.
	 */
	private void runDeleteSelectItem() {
		Util.Log("MyStorageChild >>> runDeleteSelectItem");
		List<String> deleteList = new ArrayList<String>();
		List<String> seqDeleteList = new ArrayList<String>();
		int deleteIndex = 0;
		if (mTab == 112) {
			for (Integer selectItem : selectItemList) {
				deleteIndex = selectItem;
				seqDeleteList.add(mWwchSeqList.get(deleteIndex).getSeq());
			}
		} else {
			for (Integer selectItem : selectItemList) {
				deleteIndex = selectItem;
				deleteList.add(mNewsCidList.get(deleteIndex));
			}
		}

		// People scraps and news scraps are removed by different store calls; for news the ID list
		// and the seq list go in together, and only one of them is filled.
		if (mTab == 116) {
			SQLiteUtil.getInstance(mContext).singletonOpen();
			SQLiteUtil.getInstance(mContext).deleteScrapManyPeople(deleteList.toArray(new String[]{}));
			SQLiteUtil.getInstance(mContext).singletonClose();
		}
		else {
			SQLiteUtil.getInstance(mContext).singletonOpen();
			SQLiteUtil.getInstance(mContext).deleteScrapNewsArray(deleteList, seqDeleteList);
			SQLiteUtil.getInstance(mContext).singletonClose();
		}

		//삭제 후 편집 모드 종료
		isEditMode=false;
		// The footer is removed before the reload so the refreshed list has no spacer left at its
		// end.
		mListView.removeFooterView(whiteSpaceFooter);
        getAuthorization(90001);
    }

    /**
     * Redraws the current data through setNewsList without reading the store again.
     */
    protected void refrashLayout() {
        setNewsList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a request with code 1400 reloads the list, so the shown scraps match the
        // store again.
        if (requestCode == 1400) {
            Util.Log(getLogHeader() + "onActivityResult >>> Define.WEBVIEW_REQUEST_CODE");
            //뉴스 보기 후 복귀한 경우, 뉴스 리스트를 다시 보여줌
            getAuthorization(90001);
        }
    }

}
