/*
 * Loads an article-list page from mDataUrl with an auth token, keeps the response in
 * mArticleListModel, and turns it into one MergeAdapter of stacked views and adapters. setNewsList
 * checks the model, and procNewsList adds a top bar, then for each component a margin, a header, a
 * body adapter chosen by TYPE and a footer. A header search mode swaps the request URL for a
 * search template and writes the results into the first component of a saved model. A popup-menu
 * spinner can switch mDataUrl, and a list/card toggle stores the view type in SharedData. Footers
 * page either locally ("PAGE") or by fetching more pages through request code 99007
 * ("SELECTPAGE"), and lastItemVisible clicks the footer held in the list view's tag.
 */
package com.valdaren.newsleader.menu.newslist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.commonsware.cwac.merge.MergeAdapter;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.ListFragmentHeadSearch;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.FooterSelectPageModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewsListFragment extends BaseListFragment {
	/**
	 * Views of the latest SELECTPAGE footer. footerSelectPage updates its count and, on the last
	 * page, swaps the title for the "no more" text.
	 */
	private View footerView;
	private ImageView footer_iv_show_more;
	private LinearLayout footer_ll_background;
	private TextView footer_tv_count1;
	private TextView footer_tv_title;
	private TextView footer_tv_title_more;
	private TextView footer_tv_total_count;
	/**
	 * Set when a SELECTPAGE fetch returns no items and cleared by every requestData. While set,
	 * footer clicks do nothing and procFooter hands back the cached mSelectPageFooter.
	 */
	private boolean isFooterSelectPageLast;
	
	/**
	 * Recomputed by procListViewTop: true when the page has a popup menu list and mPopupMode is
	 * not "T". procHeader uses it to pick how a "MOVE" header arrow behaves.
	 */
	private boolean isShowSpinnerPopupMenu;
	/**
	 * Model currently rendered. A non-paging request sets it to null so that onSucces adopts the
	 * next response.
	 */
	private ArticleListModel mArticleListModel;
	/**
	 * In a search-enabled tab, this is the first model shown, cut down to its first component.
	 * Search results are written into that component, and then this model becomes
	 * mArticleListModel again.
	 */
	private ArticleListModel mArticleListModelSaved;
	/**
	 * Kept so the same footer view can be returned once the last SELECTPAGE page has been reached.
	 */
	private View mSelectPageFooter;
	/**
	 * Page number for SELECTPAGE fetches. requestData resets it to 1, and footerSelectPage
	 * increments it before building the URL, so the first footer fetch asks for page 2.
	 */
	private int mSelectPagePageNo;
	
	//
	// Header Search 
	//
	private boolean mIsHeaderSearchMode = false;
	/**
	 * doSearch and doCancel switch the search flag and then request authorization under code
	 * 90001, which runAuthRequestCode passes on to the base class. A cancel reloads only when
	 * refreshListener is set.
	 */
	ListFragmentHeadSearch.RequestSearchInterface mRequestSearchInterface = new ListFragmentHeadSearch.RequestSearchInterface() {
		@Override
		public void doSearch(String s) {
			mIsHeaderSearchMode = true;
			getAuthorization(90001);
		}
		@Override
		public void doCancel() {
			mIsHeaderSearchMode = false;
			if (refreshListener != null ) {
				getAuthorization(90001);
			}
		}
		
		// Search refresh is accepted but has no effect here.
		@Override
		public void doSearchRefresh(String s) {
		}
	};
	/**
	 * Reacts only to selections that follow a touch or a header arrow tap. The chosen popup
	 * entry's LINK_VALUE becomes mDataUrl and its index becomes mSpinnerSelect.
	 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mIsSpinnerTouch) {
				// 사용자 클릭에 의한 동작경우만 진행 (Spinner 최초 생성시 및 데이터 변경시 postion값 채움 시 책갈피 이동 방지용)
				mIsSpinnerTouch = false;
				mSpinnerSelect = position;
				mDataUrl = mArticleListModel.getDATA().getPOPUP_MENU().get(position).getLINK_VALUE();
				Util.Log(getLogHeader() + "GO LINK_VALUE: " + mDataUrl);
				new StartTimer(0L, 100L, "", false).start();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) { }
	};
	/**
	 * Raised by the spinner touch listener and by the header arrow, and consumed by
	 * onItemSelected.
	 */
	boolean mIsSpinnerTouch = false;
	private View.OnTouchListener mSpinnerOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event unconsumed, so the Spinner still opens its
			// dropdown.
			mIsSpinnerTouch = true;
			return false;
		}
	};
	
	public NewsListFragment() {
		super();
	}
	/**
	 * Hands the header scroll listener and the pager to the base fragment.
	 */
	public NewsListFragment(BaseFragment.OnHeaderScrollListener onHeaderScrollListener, ViewPager viewPager) {
		super(onHeaderScrollListener, viewPager);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 8001 and 8002 are the two values that showSelectViewType stores under this key.
		super.onCreate(savedInstanceState);
		
		// 저장된 목록 형식 값을 가져오고, 없으면 디폴트값(목록형) 설정
		mSelectViewType = (int) SharedData.getSharedData(mContext, "list_card_select_view_type", 8002);
	}

	@Override
	public void userSelectPage() {
		// After the base class handles the page selection, the stored view type is checked again,
		// so a change made while this page was not selected is applied.
		super.userSelectPage();
		checkListCardViewType();
	}
	
	/**
	 * Does nothing without a context. When the stored type differs from the one in use, the list
	 * is hidden and a refresh is triggered, which requires refreshListener to be set.
	 */
	private void checkListCardViewType() {
		if (mContext != null) {
			int newViewType = (int) SharedData.getSharedData(mContext, "list_card_select_view_type", 8002);
			if (newViewType != mSelectViewType) {
				mSelectViewType = newViewType;
				mListView.setVisibility(View.INVISIBLE);
				/** 리스트카드 형식 변경 시 Refresh 동작 적용 */
				refreshListener.onRefresh();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = super.onCreateView(inflater, container, savedInstanceState);
		
		// Registers this fragment with the app's mover before the optional search header is added.
		if (app != null) app.mover().setNewsListFragmentWeakReference(this);
		// Only tabs whose mInbu_top_search is "T" get the search header, placed as a list header
		// above the merged content.
		if (mInbu_top_search != null && mInbu_top_search.equals("T")) {
			View view = listFragmentHeadSearchInit(mTabId).procHeader(getActivity());
			setRequestSearchInterface(mRequestSearchInterface);
			if (view != null) {
				mListView.addHeaderView(view);
			}
		}
		
		return convertView;
	}

	@Override
	public void requestData(final String token) {
			// The request code returned by RetrofitCall is kept in mRetrofitRequestCode. The URL
			// passed in is mDataUrl unless search mode replaces it below.
			mRetrofitRequestCode = RetrofitCall.build(this.mContext, this.mDataUrl, token, this, new RetrofitCallAble<ArticleListModel>() {
				@Override
				public Call<ArticleListModel> getRequestApi(String url, ApiClientService service, String token) {
					
					// While paging, the current model is kept, so the response is not adopted by
					// the null check in onSucces.
					if(!isPaging) mArticleListModel = null;
					
					mSelectPagePageNo = 1;
					isFooterSelectPageLast = false;		//  리스트카드 버튼 클릭 시 초기화 
					
					// header search mode 일 때 
					if (mInbu_top_search != null && mInbu_top_search.equals("T") 
							&& mIsHeaderSearchMode && mListFragmentHeadSearch != null) {
						mListFragmentHeadSearch.getSearchText().equals("");
					}
					
					// fragment 에서 헤더 검색 클릭 시 요청된 값
					if (mIsHeaderSearchMode && mListFragmentHeadSearch != null ) {
						String searchText = mListFragmentHeadSearch.getSearchText();
						if (!searchText.equals("") && app != null && mTabId != null ) 						{							
							String searchType = "0";
							
							if (mTabId.equals("2301000")) {
								searchType = "1";
							} else if (mTabId.equals("2302000")) {
								searchType = "2";
							} else if (mTabId.equals("2303000")) {
								searchType = "3";
							} else if (mTabId.equals("2304000")) {
								searchType = "4";
							}
							mListFragmentHeadSearch.setSearchMenuType(searchType);
							
							url = app.data().getUrl("YES_SEARCH_INSA");
							url = url.replace("{QUERY}", Util.getURLEncode(searchText));
							url = url.replace("{PAGE_NO}", String.valueOf(1));
							url = url.replace("{COUNT}", String.valueOf(20));
							url = url.replace("{SEARCH_MENU_TYPE}", searchType);
						}
					}
					
					Util.LogE("▷▷▷ Real URL2: " + url);
					return service.getArticleList(token, url);
				}

				@Override
				public void onSucces(ArticleListModel articleListModel) {
					// Depends on mArticleListModelSaved, which setNewsList sets on the first load
					// of a search tab.
					if (mInbu_top_search.equals("T") 
							&& mIsHeaderSearchMode 
							&& articleListModel.getYES_KR_A() != null ) {
						if (articleListModel.getYES_KR_A() != null && articleListModel.getYES_KR_A().getResult() != null) {
							int resultSize = articleListModel.getYES_KR_A().getResult().size();
							// Results always go into component 0, the only component left in the
							// saved model.
							ArticleListModel.DataModel.Components componentMode = mArticleListModelSaved.getDATA().getCOMPONENTS().get(0);
							
							// A new search replaces earlier results, while paging appends to them.
							if (!isPaging) {
								componentMode.getNEWS().clear();
							}

							
							// 기존 결과에 목록 추가
							for (int i = 0; i < resultSize; i++) {
								ArticleListModel.HeaderSearchModel.Result result = (ArticleListModel.HeaderSearchModel.Result) articleListModel.getYES_KR_A().getResult().get(i);
								ArticleListModel.DataModel.Components.News newsModel = componentMode.getNew_NewsModel();
								newsModel.setTITLE(result.getTITLE());
								newsModel.setDATETIME(result.getDIST_DATETIME());
								newsModel.setCID(result.getCONTENTS_ID());
								
								newsModel.setCONTENTS_ID(result.getCONTENTS_ID());
								newsModel.setURGENCY(result.getURGENCY());
								newsModel.setFULLTHUMBNAIL_URL(result.getTHUMBNAIL_URL());
								newsModel.setTitleUseHTML_TAG(true);
								componentMode.getNEWS().add(newsModel);
							}
							
							// footer setting 
							componentMode.setLAYOUT_ID("list_latest");
							componentMode.setFOOTER(componentMode.getNew_FOOTERModel());
							componentMode.getFOOTER().setLINK_TYPE("SELECTPAGE");
							componentMode.getFOOTER().setINCREMENT(20);
							componentMode.getFOOTER().setINITIAL(20);
							componentMode.getFOOTER().setLINK_URL(app.data().getUrl("YES_SEARCH_INSA"));
							componentMode.getFOOTER().setLINK_TITLE("더보기");
							
							mArticleListModel = mArticleListModelSaved;
						}
						return;
					}
					
					// REF_DATASET_ID 를 참조하는 Component 처리
					if (articleListModel != null 
							&& articleListModel.getDATA() != null 
							&& articleListModel.getDATA().getREF_DATASET_ID() != null) {
						List<ArticleListModel.DataModel.REF_DATASET_ID> ref_DATASET_IDs = articleListModel.getDATA().getREF_DATASET_ID();
						List<ArticleListModel.DataModel.Components> cmpList = articleListModel.getDATA().getCOMPONENTS();
						for (int i = 0; i < cmpList.size(); i++) {
							ArticleListModel.DataModel.Components componentMode = cmpList.get(i);
							if (componentMode.getBODY() != null 
									&& componentMode.getBODY().getCONFIG() != null 		
									&& componentMode.getBODY().getCONFIG().getREF_DATASET_ID() != null
									&& !componentMode.getBODY().getCONFIG().getREF_DATASET_ID().equals("")) {
								
								String refDatasetId = componentMode.getBODY().getCONFIG().getREF_DATASET_ID();
								for (int j = 0; j < ref_DATASET_IDs.size(); j++) {
									ArticleListModel.DataModel.REF_DATASET_ID dataset = ref_DATASET_IDs.get(j);
									if (dataset.getDATASET_ID().equals(refDatasetId)) {
										// match dataset_id 를 찾았으면 Component 모든 News(콘텐츠)의 NAMEPLATE를 찾은  TITLE 로 설정 한다.	
										String title = ref_DATASET_IDs.get(j).getTITLE();
										if (componentMode.getNEWS() != null && componentMode.getNEWS().size() > 0) {
											for (int k = 0; k < componentMode.getNEWS().size(); k++) {
												ArticleListModel.DataModel.Components.News newsModel = componentMode.getNEWS().get(k);
												newsModel.setNAMEPLATE(title);
											}
										}
										break;
									}
								}
							}
						}

					}
					
					
					// A successful response is adopted only when no model with DATA is held. When
					// paging over an existing model, this step leaves the current model unchanged.
					if (articleListModel != null && articleListModel.getDATA() != null 
							&& articleListModel.isRESULT()
							&& (mArticleListModel == null || mArticleListModel.getDATA() == null)) {
						mArticleListModel = articleListModel;
					} 
					
					// Stamps the current list/card choice into the data. isPageTitle changes only
					// when IS_SHOW_TITLE is present, and it is true only for "Y".
					if (mArticleListModel != null && mArticleListModel.getDATA() != null) {
						mArticleListModel.getDATA().setSELECT_TYPE(mSelectViewType);
						
						if (!TextUtils.isEmpty(mArticleListModel.getDATA().getIS_SHOW_TITLE()))
							isPageTitle = mArticleListModel.getDATA().getIS_SHOW_TITLE().equals("Y");
					}
				}

				@Override
				public void onFailure(Throwable e) {

				}
			});
			Util.Log("mRetrofitRequestCode: " + String.valueOf(mRetrofitRequestCode));
	}

	/**
	 * A missing model, DATA or COMPONENTS gives a toast when paging and the failure view
	 * otherwise. In a search tab with nothing saved yet, the search header is also hidden.
	 */
	@Override
	protected void setNewsList() {
		if (mArticleListModel == null || mArticleListModel.getDATA() == null  
				|| mArticleListModel.getDATA().getCOMPONENTS() == null ) {
			if (isPaging) {
				Util.Toast(mContext, "추가 뉴스가 없습니다.");
				return;
			}
			showFail(null);
			
			if (mInbu_top_search.equals("T") 
					&& mArticleListModelSaved == null){
				mListFragmentHeadSearch.setInVisibleHeaderView();
			}
			
			return;
		}
		
		// On the first load of a search tab, the model is saved and shown with the search header.
		if (mInbu_top_search.equals("T") 
				&& mArticleListModelSaved == null) {
			if (mArticleListModel.getDATA().getCOMPONENTS().size() == 0)
				mListFragmentHeadSearch.setInVisibleHeaderView();
				
			// The saved model is the same object as mArticleListModel, so the trimming below also
			// shrinks what is rendered now.
			mArticleListModelSaved = mArticleListModel;
			
			// size 가 1 보다 크면 component 는 삭제되어야 함 
			if (mArticleListModelSaved.getDATA().getCOMPONENTS().size() > 1){
				// Removing from the end down to index 1 keeps only component 0. For example, with
				// 3 components, index 2 and then index 1 are removed.
				for(int i = mArticleListModelSaved.getDATA().getCOMPONENTS().size() - 1 ; i >= 1 ; i--){
					mArticleListModelSaved.getDATA().getCOMPONENTS().remove(i);					
				}
			}
			
			mListFragmentHeadSearch.setVisibleHeaderView();
		}
		
		
		// Shows the empty view when no component has any news, before any adapter is built.
		if (isEmptyNewsList(mArticleListModel.getDATA().getCOMPONENTS())) {
			showEmpty();
			return;
		}
		
		// Each build starts a fresh MergeAdapter, which procNewsList fills and which then becomes
		// mBaseAdapter.
		mMergeAdapter = new MergeAdapter();

		procNewsList(mActivity);

        mBaseAdapter = mMergeAdapter;
	}

	/**
	 * Clears the per-component visible counts, adds the top bar, then handles each component in
	 * order: margin view, header, body by TYPE, footer. The footer is handed the body adapter so
	 * it can later raise that adapter's count.
	 */
	protected void procNewsList(Activity activity) {
		pageViewCnts.clear();

		procListViewTop();
		
		BaseAdapter adapter;
		View layout;

		List<ArticleListModel.DataModel.Components> components  =  mArticleListModel.getDATA().getCOMPONENTS(); 
		for (int i = 0 , componentsSize = components.size(); i < componentsSize; i++) {
			final ArticleListModel.DataModel.Components component = components.get(i);
			
			adapter = null;
			layout = null;
			
			// 컴포넌트간 이격공간 
			final int TOP_MARGIN = component.getTOP_MARGIN();
			// A positive TOP_MARGIN adds a spacer view before the component.
			if (TOP_MARGIN > 0) mMergeAdapter.addView(setMargin(TOP_MARGIN));
			
			// 헤더 
			final ArticleListModel.DataModel.Components.Header header = component.getHEADER();
			// A header is shown only when it has a non-empty title.
			if (header != null && header.getTITLE() != null && header.getTITLE().length() > 0) {
				if ((layout = procHeader(activity, header)) != null) mMergeAdapter.addView(layout);
			}
			
				// LIST and LISTCARD are matched ignoring case, THUMB and BANNER exactly. Each
				// branch needs a non-empty NEWS list, and a component that matches none of them
				// gets no body.
				if ((component.getTYPE().toUpperCase().equals("LIST") 
							|| component.getTYPE().toUpperCase().equals("LISTCARD"))
						&& component.getNEWS() != null && component.getNEWS().size() > 0) {
					// 1. 목록형
					adapter = procTypeListOrListCard(activity, component);
				} else if (component.getTYPE().equals("THUMB")
						&& (component.getLAYOUT_ID().equals("list_pto_gal") 
						|| component.getLAYOUT_ID().equals("list_pto_juyo")
						|| component.getLAYOUT_ID().equals("list_vod_juyo"))
						&& component.getNEWS() != null && component.getNEWS().size() > 0) {
					// 1-1. THUMB 중 layout_id 가 포토, 영상 일경우 목록형으로 처리
					adapter = procTypeListOrListCard(activity, component);
				} else if (component.getTYPE().equals("THUMB") && component.getNEWS() != null && component.getNEWS().size() > 0) {
					// 2. 썸네일 	
					adapter = procTypeThumb(activity, component, null);
				} else if (component.getTYPE().equals("BANNER") && component.getNEWS() != null && component.getNEWS().size() > 0) {
					// 3. 배너
					int layoutId = R.layout.type_list_topnews;
					// The BANNER's LAYOUT_ID is looked up as a layout resource name, and
					// getIdentifier returns 0 when none exists, which leads to the fallback. An
					// IllegalStateException ends the whole loop, so later components are not
					// added.
					try {

						layoutId = activity.getResources().getIdentifier(component.getLAYOUT_ID(), "layout", activity.getPackageName());
					} catch (IllegalStateException e) {
						Util.LogLine(getLogHeader() + e.getMessage()); 
						return;
					}
					if (layoutId <= 0) {
						layoutId = R.layout.type_list_topnews;	// 목록형 탑 뉴스;
					}
					
					// The banner view is added to the merge adapter inside procTypeBanner, so
					// adapter stays null and its footer gets a null body adapter.
					procTypeBanner(activity, component, null, layoutId);
				} 


				if (adapter != null) mMergeAdapter.addAdapter(adapter);
			
			final ArticleListModel.DataModel.Components.Footer footer = component.getFOOTER();
			// Footers need a non-null LINK_TITLE. An empty title still builds a footer, but a
			// hidden one.
			if (footer != null && footer.getLINK_TITLE() != null) {
				if ((layout = procFooter(activity, component, i, footer, adapter)) != null) mMergeAdapter.addView(layout);
			}
		}
	}
	
	/**
	 * Builds a DoubleAdapter limited to getViewCnt items.
	 */
	protected BaseAdapter procTypeThumb(Activity activity,
			final ArticleListModel.DataModel.Components component, View layout) {
		final int displayCount = getViewCnt(component);
		DoubleAdapter adapter = new DoubleAdapter();
		adapter.setDataList(activity, mArticleListModel.getDATA(), component, displayCount);
		adapter.notifyDataSetChanged();

		return adapter;
	}
	

	/**
	 * Count rule: FOOTER.INITIAL when a footer exists and it is non-zero, else NEWS_COUNT, capped
	 * at the loaded NEWS size. For example, INITIAL 0, NEWS_COUNT 30 and 20 loaded items give 20.
	 * NEWS must not be null.
	 */
	private int getViewCnt(ArticleListModel.DataModel.Components component) {
		final ArticleListModel.DataModel.Components.Footer footerFooterModel = component.getFOOTER();
		int viewCnt = (footerFooterModel != null) ? footerFooterModel.getINITIAL() : 0;
		if (viewCnt == 0) viewCnt = component.getNEWS_COUNT();
		if (viewCnt > component.getNEWS().size()) viewCnt = component.getNEWS().size();
		return viewCnt;
	}
	
	/**
	 * Inflates a title block with a 15dp font. For a "MOVE" link type, the arrow either selects
	 * the matching spinner entry (when the popup spinner is shown) or asks the parent layout
	 * fragment to select the tab with this header's LINK_URL.
	 */
	protected View procHeader(Activity activity, final ArticleListModel.DataModel.Components.Header header) {
		View layoutTitle = activity.getLayoutInflater().inflate(R.layout.type_title_block, null, false);
		View viewTitleTop = layoutTitle.findViewById(R.id.vi_top);
		View viewTitleBottom = layoutTitle.findViewById(R.id.vi_bottom);
		FontTextView titleView = (FontTextView) layoutTitle.findViewById(R.id.tv_title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
		titleView.setFontType(activity, 1, 1);
		titleView.setText(header.getTITLE());

		if ("MOVE".equals(header.getLINK_TYPE())) {
			if (isShowSpinnerPopupMenu) {
				LinearLayout llMoveTab = (LinearLayout) layoutTitle.findViewById(R.id.ll_move_tab);
				llMoveTab.setVisibility(View.VISIBLE);
				llMoveTab.findViewById(R.id.arrow_title_more).setOnClickListener(new OnOnceClickListener() {
					@Override
					public void onOnceClick(View v) {
						Util.LogE("ARTICLE_OPINION selectSpinner() 1 " + header.getTITLE() );
						// Scrolls to the top first. Then the first popup entry whose LINK_VALUE
						// equals the header URL is selected, with mIsSpinnerTouch raised so
						// onItemSelected treats it as a user choice and reloads.
						mListView.setSelectionFromTop(0, 0);

						List<ArticleListModel.DataModel.PopupMenu> select = mArticleListModel.getDATA().getPOPUP_MENU();
						
						int selectCnt = select.size();
						for(int i = 0; i < selectCnt; i++){
							ArticleListModel.DataModel.PopupMenu selectValue = select.get(i);

							String urlStr = header.getLINK_URL();
							if ((urlStr != null) && (urlStr.equals(selectValue.getLINK_VALUE()))) {
								Util.LogE("ARTICLE_OPINION selectSpinner() 2 = " + i );
								mIsSpinnerTouch = true;
								spinner.setSelection(i, false);
								break;
							}
						}
					}
				});
			} else {
				viewTitleTop.setVisibility(View.VISIBLE);
				viewTitleBottom.setVisibility(View.VISIBLE);
				LinearLayout llMoveTab = (LinearLayout) layoutTitle.findViewById(R.id.ll_move_tab);
				llMoveTab.setVisibility(View.VISIBLE);
				llMoveTab.findViewById(R.id.arrow_title_more).setOnClickListener(new OnOnceClickListener() {
					@Override
					public void onOnceClick(View v) {
						Fragment parentFragment = getParentFragment();
						if (parentFragment instanceof LayoutChildFragment) {
							((LayoutChildFragment) parentFragment).selectTabUrl(header.getLINK_URL());
						} else if (parentFragment instanceof LayoutParentFragment) {
							((LayoutParentFragment) parentFragment).selectTabUrl(header.getLINK_URL());
						}
					}
				});
			}
		}
		// HEADER_LINE "F" hides both this block's divider and view_line found in the fragment's
		// root view, and anything else shows them. view_line is shared, so the last header built
		// decides its state.
		View vDivider = layoutTitle.findViewById(R.id.divider);
		View vLine = mView.findViewById(R.id.view_line);
		if(vDivider != null) {
			if(header.getSTYLE() != null && header.getSTYLE().getHEADER_LINE() != null && header.getSTYLE().getHEADER_LINE().equals("F")){
				vDivider.setVisibility(View.GONE);
			} else {
				vDivider.setVisibility(View.VISIBLE);
			}

		}
		if(vLine != null) {
			if(header.getSTYLE() != null && header.getSTYLE().getHEADER_LINE() != null && header.getSTYLE().getHEADER_LINE().equals("F")){
				vLine.setVisibility(View.GONE);
			} else {
				vLine.setVisibility(View.VISIBLE);
			}
		}
		return layoutTitle;
	}
	
	/**
	 * The passed layout is replaced by the inflated layoutId. Everything, including adding the
	 * view, happens only when BODY is present. BG_COLOR goes through Color.parseColor, which
	 * throws on a format it cannot read. BG_URL is loaded only when its resolved path starts with
	 * "http".
	 */
	protected void procTypeBanner(final Activity activity,
			ArticleListModel.DataModel.Components component, View layout, int layoutId) {
		layout = activity.getLayoutInflater().inflate(layoutId, null, false);
		ArticleListModel.DataModel.Components.Body body = component.getBODY();
		if (body != null) {
			final ArticleListModel.DataModel.Components.Body.Config config = body.getCONFIG();
			final ArticleListModel.DataModel.Components.Body.Style style = body.getSTYLE();
			ImageView ivBanner = (ImageView) layout.findViewById(R.id.iv_banner);
			if (style != null && style.getBG_COLOR() != null) {
				ivBanner.setBackgroundColor(Color.parseColor(style.getBG_COLOR()));
			}
			
			String partImgUrl = (style != null) ? ImageUtil.getImagePath(style.getBG_URL()) : "";
			
			if (partImgUrl.startsWith("http")) {
				ImageUtil.setImageAnimation(activity, partImgUrl, ivBanner);
			}
			layout.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View view) {
					
					// Tapping the banner opens CONFIG.LINK_URL, trimmed, with an ACTION_VIEW
					// intent.
					Uri uri = Uri.parse(config.getLINK_URL().trim());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
			});
			mMergeAdapter.addView(layout);
		}
	}
	
	/**
	 * A SELECTPAGE footer shows every loaded item, because more come from the server. Other
	 * components show getViewCnt items. The body uses a SingleAdapter wired to mItemClick.
	 */
	protected BaseAdapter procTypeListOrListCard(Activity activity,
			final ArticleListModel.DataModel.Components component) {
		
		boolean use_select_paging = false;
		
		// footer 가 없는 경우가 존재함, 이 부분 예외처리
		try {
			// A missing footer throws here, and the catch leaves select paging off.
			use_select_paging = "SELECTPAGE".equals(component.getFOOTER().getLINK_TYPE());
		} catch (Exception e) {
			Util.LogE(e.getMessage());
		}
		
		final int displayCount = use_select_paging ? component.getNEWS().size() : getViewCnt(component); 
		
		SingleAdapter adapter = new SingleAdapter();
		adapter.setDataList(activity, mArticleListModel.getDATA(), component, displayCount);
		adapter.notifyDataSetChanged();
		adapter.setInterfaceOnClick(mItemClick);
		
		return adapter;
	}
	
	/**
	 * Wires the list/card toggle, where only the button for the other type is visible. Tapping the
	 * list button stores 8001 and shows the card button, and tapping the card button stores 8002.
	 * Either tap redraws through whenShowList with isResponse true and isShowList false, then
	 * fades the list in over 500 ms.
	 */
	private void showSelectViewType(View layout) {
		final LinearLayout listLL = (LinearLayout) layout.findViewById(R.id.ll_select_type_list);
		final LinearLayout cardLL = (LinearLayout) layout.findViewById(R.id.ll_select_type_card);
		
		listLL.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View view) {
				listLL.setVisibility(View.GONE);
				cardLL.setVisibility(View.VISIBLE);
				mSelectViewType = 8001;
				SharedData.saveSharedData(mContext, "list_card_select_view_type", 8001);
				Util.Log(getLogHeader() + "ViewType 변경 whenShowList");
				
				isResponse = true;
				isShowList = false;
				
				whenShowList();
				
				AlphaAnimation an = new AlphaAnimation(0.0F, 1.0F);
				an.setDuration(500);
				an.setFillAfter(true);
				mListView.startAnimation(an);
			}
		});
		
		cardLL.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View view) {
				cardLL.setVisibility(View.GONE);
				listLL.setVisibility(View.VISIBLE);
				
				mSelectViewType = 8002;
				SharedData.saveSharedData(mContext, "list_card_select_view_type", 8002);
				Util.Log(getLogHeader() + "ViewType 변경 whenShowList");
				
				isResponse = true;
				isShowList = false;
				
				whenShowList();
				
				AlphaAnimation an = new AlphaAnimation(0.0F, 1.0F);
				an.setDuration(500);
				an.setFillAfter(true);
				mListView.startAnimation(an);
			}
		});
		
		// Initial visibility follows the stored type. Any other value leaves both buttons as
		// inflated.
		if (mSelectViewType == 8002) {
			cardLL.setVisibility(View.GONE);
			listLL.setVisibility(View.VISIBLE);
		} else if (mSelectViewType == 8001) {
			listLL.setVisibility(View.GONE);
			cardLL.setVisibility(View.VISIBLE);
		}
		mArticleListModel.getDATA().setSELECT_TYPE(mSelectViewType);
		Util.Log("mSelectViewType: " + mSelectViewType);
	}
	
	/**
	 * Builds a footer in one of two modes. PAGE reveals more of the items already loaded, and
	 * SELECTPAGE fetches further pages. A Point tag records shown versus maximum, and the list
	 * view's tag points at the footer, which together let lastItemVisible click a hidden footer as
	 * the user scrolls. Any other link type gives no footer.
	 */
	protected View procFooter(Activity activity, final ArticleListModel.DataModel.Components component, final int componentIndex, final ArticleListModel.DataModel.Components.Footer footer, final BaseAdapter bodyAdapter) {
		final String linkTitle = footer.getLINK_TITLE();
		final String link_type = footer.getLINK_TYPE();
		final int incrementCnt = footer.getINCREMENT();
		
		int topMargin = 0;
		ArticleListModel.DataModel.Components.Footer.Style footerStyle = footer.getSTYLE(); 
		if (footerStyle != null) {
			String topMarginStr = footerStyle.getFOOTER_MORE_BTN_MARGIN_TOP();
			// FOOTER_MORE_BTN_MARGIN_TOP is read in dp and applied as top padding.
			if (!TextUtils.isEmpty(topMarginStr)) { 
				topMargin = Util.stringToInt(topMarginStr);
			}
		}
		
		if (link_type.equals("PAGE")) {
			final int newsCount = component.getNEWS_COUNT();
			final int initialCnt = footer.getINITIAL();
			// Records the initial count for this component. The click handler raises it by
			// INCREMENT.
			pageViewCnts.append(componentIndex, initialCnt);
			
			// No footer when the initial count already covers NEWS_COUNT.
			if (initialCnt >= component.getNEWS_COUNT()) return null;
			
			View layoutFooter = activity.getLayoutInflater().inflate(R.layout.type_btn_more, null, false);
			// An empty title keeps the footer as a 1x1 view that is gone. It is then used only
			// through performClick from lastItemVisible.
			if (linkTitle.length() == 0) {
				FrameLayout.LayoutParams hiddenLayoutParams = new FrameLayout.LayoutParams(1, 1);
				layoutFooter.setLayoutParams(hiddenLayoutParams);
				layoutFooter.setVisibility(View.GONE);
			}

			if (topMargin != 0) {
				int marginTop = Util.dpToPx(mContext, topMargin);
				layoutFooter.setPadding(0, marginTop, 0, 0);
			}
			
			final TextView tv_title = (TextView) layoutFooter.findViewById(R.id.tv_title);
			final TextView tv_title_more = (TextView) layoutFooter.findViewById(R.id.tv_title_more);
			final TextView tv_count1 = (TextView) layoutFooter.findViewById(R.id.tv_count1);
			final TextView tv_total_count = (TextView) layoutFooter.findViewById(R.id.tv_total_count);
			final ImageView iv_show_more = (ImageView) layoutFooter.findViewById(R.id.iv_show_more);
			final LinearLayout ll_background = (LinearLayout) layoutFooter.findViewById(R.id.ll_background);
			
			tv_title.setText(linkTitle);
			tv_title_more.setText("더 이상 콘텐츠가 없습니다.");
			tv_count1.setText(String.valueOf(initialCnt));
			tv_total_count.setText(" / " + component.getNEWS_COUNT());			
			
			final int totalCount = newsCount;
			// Each tap waits 400 ms, adds INCREMENT, caps at NEWS_COUNT and widens the body
			// adapter. For example, INITIAL 10, INCREMENT 10 and NEWS_COUNT 25 give 20, then 25,
			// when the "no more" text replaces the title.
			layoutFooter.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View view) {
					if (handler != null) {
						showListProgressBar();

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								int newsCountNow = pageViewCnts.get(componentIndex) + incrementCnt;
								
								if (newsCountNow >= totalCount) {
									newsCountNow = totalCount;
									iv_show_more.setVisibility(View.GONE);
									tv_title.setVisibility(View.GONE);
									tv_title_more.setVisibility(View.VISIBLE);
								}
								
								tv_count1.setText(String.valueOf(newsCountNow));
								
								if (bodyAdapter instanceof SingleAdapter) {
									if (mArticleListModel != null && mArticleListModel.getDATA() != null &&
											mArticleListModel.getDATA().getCOMPONENTS() != null) {
										SingleAdapter singleAdapter = (SingleAdapter) bodyAdapter;
										singleAdapter.setDataList(activity, mArticleListModel.getDATA(), component, newsCountNow);
										singleAdapter.notifyDataSetChanged();
										runDismissListProgressBar();
									}
								} else if (bodyAdapter instanceof DoubleAdapter) {
									if (mArticleListModel != null && mArticleListModel.getDATA() != null &&
											mArticleListModel.getDATA().getCOMPONENTS() != null) {
										DoubleAdapter doubleADapter = (DoubleAdapter) bodyAdapter;
										doubleADapter.setDataList(activity, mArticleListModel.getDATA(), component, newsCountNow);
										doubleADapter.notifyDataSetChanged();
										runDismissListProgressBar();
									}
								}
								
								pageViewCnts.put(componentIndex, newsCountNow);
								// For the hidden footer, the Point is kept in step so
								// lastItemVisible stops once x reaches y.
								if (linkTitle.length() == 0) {
									Object obj = view.getTag();
									if (obj instanceof Point) ((Point)obj).x = newsCountNow;
								}
								
								mListView.smoothScrollBy(0, 0);
							}
						}, 400);
					}
				}
			});
			
			if (linkTitle.length() == 0) {
				Object obj = new Point();
				((Point)obj).x = initialCnt;
				((Point)obj).y = newsCount;
				layoutFooter.setTag(obj);
			}
			
			// Only the most recently built footer is kept on the list view, so with several PAGE
			// footers only the last one is clicked automatically.
			mListView.setTag(layoutFooter);

			return layoutFooter;
		} else if (link_type.equals("SELECTPAGE")) {
			// After the last page, the cached footer is returned instead of a new one.
			if (isFooterSelectPageLast) {
				if (mSelectPageFooter != null ) {
					return mSelectPageFooter;
				}
			}
			final int initialCnt = footer.getINITIAL();
			List<ArticleListModel.DataModel.Components.News> newsForInitialCnt = component.getNEWS();
			// Uses the loaded count when it exceeds INITIAL, else INITIAL. For example, INITIAL 20
			// with 35 loaded items gives 35, and with 10 loaded items gives 20.
			int viewCnt = (newsForInitialCnt != null && initialCnt < newsForInitialCnt.size() ) ? newsForInitialCnt.size() : initialCnt; 
			pageViewCnts.append(componentIndex, viewCnt);
			
			if (incrementCnt == 0) {
				// SELECTPAGE는 footer 데이터에 증가값이 없으면 사용하지 않음
				Util.LogE(getLogHeader() + "footer 증가값 없음" );
				return null;
			}
			// Only the final component can page this way, since new items extend the bottom of the
			// list.
			if (mArticleListModel.getDATA().getCOMPONENTS().size() -1 != componentIndex) {
				Util.LogE(getLogHeader() + "footer SELECTPAGE 는 마지막 컴포넌트에서만 작동" );
				return null;
			}
			
			View layoutFooter = activity.getLayoutInflater().inflate(R.layout.type_btn_more, null, false);
			
			// The SELECTPAGE footer is always hidden, so paging runs only through
			// lastItemVisible's performClick.
			FrameLayout.LayoutParams hiddenLayoutParams = new FrameLayout.LayoutParams(1, 1);
			layoutFooter.setLayoutParams(hiddenLayoutParams);
			layoutFooter.setVisibility(View.GONE);

			if (topMargin != 0) {
				int marginTop = Util.dpToPx(mContext, topMargin);
				layoutFooter.setPadding(0, marginTop, 0, 0);
			}
			
			footer_tv_title = (TextView) layoutFooter.findViewById(R.id.tv_title);
			footer_tv_title_more = (TextView) layoutFooter.findViewById(R.id.tv_title_more);
			footer_tv_count1 = (TextView) layoutFooter.findViewById(R.id.tv_count1);
			footer_tv_total_count = (TextView) layoutFooter.findViewById(R.id.tv_total_count);
			footer_iv_show_more = (ImageView) layoutFooter.findViewById(R.id.iv_show_more);
			footer_ll_background = (LinearLayout) layoutFooter.findViewById(R.id.ll_background);
			
			footer_tv_title.setText(linkTitle);
			footer_tv_title_more.setText("더 이상 콘텐츠가 없습니다.");
			footer_tv_count1.setText(String.valueOf(viewCnt));
			footer_tv_total_count.setText(" / 5000");		//5000 으로 고정 
			
			// A tap goes through getAuthorizationData with code 99007, and runAuthRequestCode then
			// calls footerSelectPage with the saved view, index, adapter and component.
			layoutFooter.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View view) {
					Util.Log(getLogHeader() + "layoutFooter onClick");
					
					if (isFooterSelectPageLast) return;
					
					showListProgressBar();
					
					getAuthorizationData(99007, new Object[]{view, componentIndex, bodyAdapter, component});
				}
			});
			
			// x is the shown count and y the 5000 ceiling. lastItemVisible keeps clicking while x
			// is below y, unless the last page has been reached.
			Point obj = new Point();
			obj.x = viewCnt;
			obj.y = 5000;		// 종료 조건 기준 최대 호출 건 
			layoutFooter.setTag(obj);
			mListView.setTag(layoutFooter);		
			
			mSelectPageFooter = layoutFooter;
			return layoutFooter;
		}
		
		// link_type 없는 경우 null 반환 
		return null;
	}
	
	/**
	 * Dismisses the progress bar through the list view's message queue. It does nothing when there
	 * is no list view.
	 */
	private void runDismissListProgressBar()
	{
		if (mListView != null) {
			mListView.post(new Runnable() {
				@Override
				public void run() {
					dismissListProgressBar();			
				}
			});
		}
	}
		
	/**
	 * Fetches the next page for a SELECTPAGE footer. The page number is incremented first, then
	 * the footer URL's placeholders are filled. The search template gets the current query, page,
	 * 20 and the search type. Other templates get dataset id, source URL, data type, INCREMENT as
	 * both page size and count, and the page number.
	 */
	private void footerSelectPage(String token, View view, int componentIndex, BaseAdapter bodyAdapter, ArticleListModel.DataModel.Components component) {
		String linkTitle = component.getFOOTER().getLINK_TITLE();
		final int incrementCnt = component.getFOOTER().getINCREMENT();
		String link_url = component.getFOOTER().getLINK_URL();
		
		String dataset_id = component.getDATASET_ID() == null ? "" : component.getDATASET_ID() ;
		String data_src_url = component.getDATA_SRC_URL() == null ? "" : component.getDATA_SRC_URL() ;
		String data_type = component.getDATA_TYPE() == null ? "" : component.getDATA_TYPE() ;
		
		mSelectPagePageNo++;
		
		if (link_url.equals(app.data().getUrl("YES_SEARCH_INSA"))){
			// header search 용 
			link_url = link_url.replace("{QUERY}", Util.getURLEncode(mListFragmentHeadSearch.getSearchText()));
			link_url = link_url.replace("{PAGE_NO}", String.valueOf(mSelectPagePageNo));
			link_url = link_url.replace("{COUNT}", String.valueOf(20));
			link_url = link_url.replace("{SEARCH_MENU_TYPE}", mListFragmentHeadSearch.getSearchMenuType());
		} else {
			// 컴포넌트 데이터 용 
			link_url = link_url.replace("{DATASET_ID}", dataset_id);
			link_url = link_url.replace("{DATA_SRC_URL}", data_src_url);
			link_url = link_url.replace("{DATA_TYPE}", data_type);
			link_url = link_url.replace("{PAGE_SIZE}", String.valueOf(incrementCnt));
			link_url = link_url.replace("{COUNT}", String.valueOf(incrementCnt));
			link_url = link_url.replace("{PAGE_NO}", String.valueOf(mSelectPagePageNo));
		}
		
			RetrofitCall.build(mContext, link_url, token, null, new RetrofitCallAble<FooterSelectPageModel>() {
				
				@Override
				public Call<FooterSelectPageModel> getRequestApi(String url, ApiClientService service, String token) {
					Util.LogE("▷▷▷ Real URL1: " + url);
					return service.getFooterSelectPage(token, url);
				}

				@Override
				public void onSucces(final FooterSelectPageModel data) {
					if (data == null ) {
						runDismissListProgressBar();
						return;
					}
					
					if (data.getKR_ARTICLE() != null 
							&& data.getKR_ARTICLE() != null 
							&& data.getKR_ARTICLE().getResult() != null ) {
						
						if (data.getDATA() == null) {
							data.setDATA(data.new_Data());
						}
						
						int resultSize = data.getKR_ARTICLE().getResult().size();
						for (int i = 0; i < resultSize; i++ ) {
							ArticleListModel.HeaderSearchModel.Result result = (ArticleListModel.HeaderSearchModel.Result) data.getKR_ARTICLE().getResult().get(i);
							ArticleListModel.DataModel.Components.News new_NewsModel = component.getNew_NewsModel();
							
							new_NewsModel.setTITLE(result.getTITLE());
							new_NewsModel.setDATETIME(result.getDIST_DATETIME());
							new_NewsModel.setCID(result.getCONTENTS_ID());
							
							new_NewsModel.setCONTENTS_ID(result.getCONTENTS_ID());
							new_NewsModel.setURGENCY(result.getURGENCY());
							new_NewsModel.setFULLTHUMBNAIL_URL(result.getTHUMBNAIL_URL());
							new_NewsModel.setTitleUseHTML_TAG(true);
							
							data.getDATA().add(new_NewsModel);
						}
					}
					
					// 더 이상 데이터가 없을 때 마지막 페이지로 처리
					if (data.getDATA() != null && data.getDATA().size() == 0){
						isFooterSelectPageLast = true;
						final int newsCountNow = pageViewCnts.get(componentIndex);
						
						footer_iv_show_more.setVisibility(View.GONE);
						footer_tv_title.setVisibility(View.GONE);
						footer_tv_title_more.setVisibility(View.VISIBLE);
						
						// 마지막 동작시 보여지는 콘텐츠 개수로 변경
						footer_tv_total_count.setText(" / " + newsCountNow);
						runDismissListProgressBar();
						return;
					}
					// The merge runs on the handler. The component's NEWS list takes the new items
					// through newsListAddOverlapDelete, and its full size becomes the adapter
					// count, the stored count and the footer Point's x.
					if (handler != null) {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								// 증가값 갱신 
								int newsCountNow = pageViewCnts.get(componentIndex);
								
								footer_tv_count1.setText(String.valueOf(newsCountNow));										
								
								if (bodyAdapter instanceof SingleAdapter) {
									if (mArticleListModel != null && mArticleListModel.getDATA() != null &&
											mArticleListModel.getDATA().getCOMPONENTS() != null) {
										
										// 현재 list 제외한 나머지 중복 뉴스 목록을 삭제 후 다시 add 
										component.newsListAddOverlapDelete(data.getDATA());
										newsCountNow = component.getNEWS().size();

										((SingleAdapter)bodyAdapter).setDataList(mActivity, mArticleListModel.getDATA(), component, newsCountNow);										
										bodyAdapter.notifyDataSetChanged();
										runDismissListProgressBar();
									}
								} else if (bodyAdapter instanceof DoubleAdapter) {
									if (mArticleListModel != null && mArticleListModel.getDATA() != null &&
											mArticleListModel.getDATA().getCOMPONENTS() != null) {
										// 현재 list 제외한 나머지 중복 뉴스 목록을 삭제 후 다시 add 
										component.newsListAddOverlapDelete(data.getDATA());
										newsCountNow = component.getNEWS().size();
										
										((DoubleAdapter)bodyAdapter).setDataList(mActivity, mArticleListModel.getDATA(), component, newsCountNow);
										bodyAdapter.notifyDataSetChanged();
										runDismissListProgressBar();
									}
								}
								
								pageViewCnts.put(componentIndex, newsCountNow);
								Object obj = view.getTag();
								if (obj instanceof Point) ((Point)obj).x = newsCountNow;
								
								mListView.smoothScrollBy(0, 0);
							}
						});
					}
					
					
					// Also reached when handler is null, so the progress bar is always dismissed
					// after a response.
					runDismissListProgressBar();
				}

				@Override
				public void onFailure(Throwable e) {
					runDismissListProgressBar();
				}
			});
		}

	
	/**
	 * Chooses the top bar. A page-title layout is used when titles are on, PAGE_NAME is non-empty
	 * and there is no popup spinner; its "_AR" variant applies when PAGE_ID contains "_AR". The
	 * selector layout is used when there is a spinner or any LISTCARD component, and otherwise
	 * nothing is added. PAGE_ID must be non-null, since it is upper-cased for the log.
	 */
	protected void procListViewTop() {
		Util.Log(getLogHeader() + "procListViewTop");

		isShowSpinnerPopupMenu = false;
		List<ArticleListModel.DataModel.PopupMenu> select = mArticleListModel.getDATA().getPOPUP_MENU();
		if (select != null) {
			if("T".equals(mPopupMode)){
				isShowSpinnerPopupMenu = false;
			}else{
				isShowSpinnerPopupMenu = true;
			}
		}

		List<ArticleListModel.DataModel.Components> cmpList = mArticleListModel.getDATA().getCOMPONENTS();
		boolean isUseListCardViewType = false;
		for (ArticleListModel.DataModel.Components componentMode : cmpList) {
			if (componentMode.getTYPE().toUpperCase().equals("LISTCARD")) {
				isUseListCardViewType = true;
				break;
			}
		}

		Util.Log("PAGE_ID: " + mArticleListModel.getDATA().getPAGE_ID().toUpperCase());
		
		View layout = null;
		String pageTitle = mArticleListModel.getDATA().getPAGE_NAME();
		
		if (this.isPageTitle && !TextUtils.isEmpty(pageTitle) && !isShowSpinnerPopupMenu ) {
			String pageId = mArticleListModel.getDATA().getPAGE_ID().toUpperCase();
			if(!TextUtils.isEmpty(pageId) && pageId.contains("_AR")){
				layout = mActivity.getLayoutInflater().inflate(R.layout.type_title_page_ar, null, false);
			} else{
				layout = mActivity.getLayoutInflater().inflate(R.layout.type_title_page_viewtype, null, false);
			}
			FontTextView titleView = (FontTextView) layout.findViewById(R.id.tv_title);
			titleView.setFontType(mContext, 1, 1);
			titleView.setText(mArticleListModel.getDATA().getPAGE_NAME());
		} 
		else if(isShowSpinnerPopupMenu || isUseListCardViewType){
			layout = mActivity.getLayoutInflater().inflate(R.layout.type_title_page_select_viewtype, null, false);
		} 
		else {
			return;
		}
		
		if(layout == null){
			return;
		}
		
		// The select box stays visible only for the spinner. With no spinner it is hidden unless
		// page titles are on.
		if (isShowSpinnerPopupMenu && select != null) {
			showSelectBox(select, layout);
		} else {
			if (!isPageTitle) {
				layout.findViewById(R.id.ll_select_box).setVisibility(View.GONE);
			}
		}
		
		// The list/card toggle appears only when a component has type LISTCARD, in any case.
		if (isUseListCardViewType) {
			showSelectViewType(layout);
		} else {
			layout.findViewById(R.id.ll_select_viewtype).setVisibility(View.GONE);
		}
		
		mMergeAdapter.addView(layout);
	}

	/**
	 * Fills the spinner with popup menu names and preselects the entry whose ID equals
	 * POPUP_SUB_MENU_ID. When none matches, mSpinnerSelect keeps its earlier value, and -1 falls
	 * back to 0.
	 */
	private void showSelectBox(List<ArticleListModel.DataModel.PopupMenu> select, View layout) {
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < select.size(); i++) {
			ArticleListModel.DataModel.PopupMenu selectValue = select.get(i);
			if (mArticleListModel.getDATA().getPOPUP_SUB_MENU_ID() != null
					&& mArticleListModel.getDATA().getPOPUP_SUB_MENU_ID().equals(selectValue.getID())) {
				mSpinnerSelect = i;
			}
			data.add(selectValue.getNAME());
		}

		// Each rebuild inflates a new spinner, so the old one is detached and the touch flag
		// cleared first.
		if (spinner != null) {
			spinner.setOnItemSelectedListener(null);
			spinner.setOnTouchListener(null);
			spinner.setAdapter(null);
			spinner = null;
			mIsSpinnerTouch = false;
		}

		spinner = (Spinner) layout.findViewById(R.id.spinner);
		SmallSpinnerAdapter adapter = new SmallSpinnerAdapter(mContext, R.layout.view_page_title_spinner, data);
		adapter.setFontType(1);
		spinner.setAdapter(adapter);
		// The selection is made before the listeners are attached and with the touch flag down, so
		// it does not trigger a reload.
		if (mSpinnerSelect != -1) spinner.setSelection(mSpinnerSelect, false);
		else spinner.setSelection(0, false);
		
		spinner.setOnTouchListener(mSpinnerOnTouchListener);
		spinner.setOnItemSelectedListener(onItemSelectedListener );

		layout.findViewById(R.id.view_line);
		layout.findViewById(R.id.ll_select_box).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns true for an empty component list, or when every component has a null or empty NEWS
	 * list.
	 */
	private boolean isEmptyNewsList(List<ArticleListModel.DataModel.Components> components) {
		for (ArticleListModel.DataModel.Components component : components) {
			if (component.getNEWS() != null && !component.getNEWS().isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Automatic paging runs only when not refreshing, after a response, with a non-empty list and
	 * an adapter. It reads the footer from the list view's tag and the footer's Point, and clicks
	 * when x is below y. For example, a SELECTPAGE footer at 20 of 5000 is clicked.
	 */
	@Override
	protected void lastItemVisible() {
		if (!isRefresh && isResponse && mListView != null &&  mListView.getCount() != 0 && mBaseAdapter != null) {
			Util.Log(getLogHeader() + "lastItemVisible");
			View layoutView = (View)mListView.getTag();
			if (layoutView == null) {
				Util.Log("Paging 객체 mListView.getTag() == null ");
				return;
			}
			
			Object obj = layoutView.getTag();
			if (!(obj instanceof Point)) {
				Util.Log("Paging 객체  layoutView.getTag()  not instanceof Point ");
				return;
			}
			Point point = (Point) obj;
			Util.Log("현재 기사수 /  최대 기사수: " + point.x + " / " + point.y );
			if (point.x < point.y)  layoutView.performClick();
		}
 	}
	
	/**
	 * Parameters waiting for authorization, keyed by request code. While a code is pending,
	 * further calls with that code are dropped, so repeated footer clicks start one fetch. The
	 * entry is removed when authorization succeeds or fails.
	 */
	Map<Integer, Object[]> requestParamDataMap = new HashMap<Integer, Object[]>();
	public synchronized void getAuthorizationData(int requestCode, Object[] requestData) {
		if (requestParamDataMap.containsKey(requestCode)) return;

		requestParamDataMap.put(requestCode, requestData);

		getAuthorization(requestCode);
	}

	@Override
	public void onFailureAuthorization(int requestCode, Throwable t) {
		// Removing the entry on failure lets a later click try again.
		requestParamDataMap.remove(requestCode);
		super.onFailureAuthorization(requestCode, t);
	}

	@Override
	public void runAuthRequestCode(int requestCode, String authToken) {
		// The parameters are removed before dispatch. Code 99007 runs footerSelectPage with them,
		// and every other code goes to the base class.
		Object[] requestData = requestParamDataMap.remove(requestCode);
		
		 if (requestCode == 99007) {
			 if (requestData != null)
				 footerSelectPage(authToken, (View)requestData[0], (int)requestData[1], (BaseAdapter)requestData[2], (ArticleListModel.DataModel.Components)requestData[3]);

		} else {
			super.runAuthRequestCode(requestCode, authToken);
		}
	}
}
