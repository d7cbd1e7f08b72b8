/*
 * Shows a list of news items as rows of two cells and turns a tap on a cell into the matching
 * detail screen. setDataList must run first: it copies the items, reads the image-type and
 * title-word settings from the component body, and resolves the row layout from the component's
 * layout id, falling back to list_card. getView inflates or reuses a row and records, in the
 * shared mLayoutProps list, which optional fields that layout has; showLayoutList fills only those
 * fields, and getView then clears the list. Every tap is queued in requestParamDataMap under code
 * 95001 and handed to onClick once an authorization token arrives. onClick chooses by content id
 * between the web view pager, a photo detail screen built from local items, and one built from a
 * Retrofit response, while the isGoDetail flag blocks repeated launches for one second.
 */
package com.valdaren.newsleader.menu.newslist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.custom.TopCropImageView;
import com.valdaren.newsleader.dialog.PopupFactory;
import com.valdaren.newsleader.menu.detail.PhotoDetailActivity;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.ArticleListModel.DataModel.Components.News;
import com.valdaren.newsleader.net.model.IptModel;
import com.valdaren.newsleader.net.model.PyhModel;
import com.valdaren.newsleader.net.model.RemakeDataModel;
import com.valdaren.newsleader.net.model.RemakeDataModel.DataModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AuthorizationAble so that authorization results come back to this adapter through
 * runAuthRequestCode, onSuccesAuthorization and onFailureAuthorization, each keyed by the request
 * code passed to getAuthorization.
 */
public class DoubleAdapter extends BaseAdapter implements AuthSupport.AuthorizationAble {

	/**
	 * Fixed at true, so goArticleViewDetail always opens the web view pager.
	 */
	protected static final boolean USE_WEBVIEW_PAGER = true;

	protected Activity mActivity;

	/**
	 * Whole response model; goArticleWebViewPager scans its COMPONENTS for others that share this
	 * component's DATA_GROUP.
	 */
	private ArticleListModel.DataModel mDataModel;
	protected ArticleListModel.DataModel.Components mComponents;
	protected ArticleListModel.DataModel.Components.Body mBody;

	/**
	 * Codes of the optional fields of the row being bound: 501 thumbnails, 502 date, 503 keyword
	 * labels, 509 play time, 510 rank number. It is filled while a row is inflated, restored from
	 * ViewHolder.layoutProps for a reused row, and cleared at the end of every getView.
	 */
	private final ArrayList<Integer> mLayoutProps = new ArrayList<Integer>(20);
	ArrayList<ArticleListModel.DataModel.Components.News> newsList;
	/**
	 * Items in display order; row n shows items 2n and 2n+1.
	 */
	protected ArrayList<ArticleListModel.DataModel.Components.News> viewList;

	/**
	 * Resolved in setDataList; layoutName also picks which optional views getView looks up and
	 * which count fields it fills.
	 */
	protected int layoutId;
	protected String layoutName;

	private Fragment mFragment;
	/**
	 * Set while a detail screen is being opened and reset by a delayed task one second later;
	 * goPhotoViewDetail, requestPyhData and requestIpt return early while it is set.
	 */
	boolean isGoDetail;
	/**
	 * True when LAYOUT_ID names no layout resource and list_card is used instead; here it only
	 * turns on extra error logging in showLayoutList.
	 */
	protected boolean mIsDefaultLayout;
	/**
	 * Passed negated to every OnOnceClickListener created in setOnClickLR.
	 */
	protected boolean isEditMode;
	/**
	 * Suffix handed to ImageUtil when image paths are built: "_T" by default, otherwise "_" plus
	 * the body's IMG_TYPE, so an IMG_TYPE of "P" gives "_P".
	 */
	protected String imgType;
	/**
	 * Words removed from titles, taken from CONFIG.TITLE_DEL_WORDS; empty when that is unset.
	 */
	protected String deleteWord;

	/**
	 * Caches a row's child views and is stored as the row's tag. Fields are set only when the
	 * inflated layout contains those views, so for any one layout many of them stay null.
	 */
	public class ViewHolder {
		TextView tv_title_l;
		TextView tv_title_r;
		TextView tv_num_l;
		TextView tv_num_r;
		TextView tv_reg_dt_l;
		TextView tv_reg_dt_r;
		TextView tv_keyword_labels_l;
		TextView tv_keyword_labels_r;
		TextView tv_playtime_l;
		TextView tv_playtime_r;
		TextView tv_div_l;
		TextView tv_div_r;
		TextView tv_a_cnt_l;
		TextView tv_a_cnt_r;
		TextView tv_p_cnt_l;
		TextView tv_p_cnt_r;

		ImageView iv_thumb_l;
		ImageView iv_thumb_r;
		ImageView iv_icon_l;
		ImageView iv_icon_r;

		/**
		 * The view with id rl_left or rl_right lands in ll_* when it is a LinearLayout and in rl_*
		 * when it is a RelativeLayout; the other field of the pair stays null.
		 */
		LinearLayout ll_left;
		LinearLayout ll_right;

		RelativeLayout rl_left;
		RelativeLayout rl_right;

		public Object extra;
		/**
		 * Snapshot of mLayoutProps taken when the row was inflated, used to rebuild the field list
		 * each time the row is reused.
		 */
		Integer[] layoutProps;
		protected ViewHolder() {
		}
	}

	/**
	 * 적재된 데이터 리스트 세팅
	 *
	 * @param activity
	 * @param dataModel
	 * @param components
	 */
	public void setDataList(Activity activity, ArticleListModel.DataModel dataModel,
							ArticleListModel.DataModel.Components components, int dataListSize) {

		// Every call replaces the items and settings, so calling it again resets the adapter to
		// the new component.
		mActivity = activity;
		mComponents = components;
		mDataModel = dataModel;
		viewList = new ArrayList<>();

		// Entries 0 to dataListSize-1 are read by index, so dataListSize must not exceed the size
		// of the NEWS list; a smaller value shows only a prefix.
		for (int nIndex = 0; nIndex < dataListSize; nIndex++) {

			ArticleListModel.DataModel.Components.News news = components.getNEWS().get(nIndex);
			viewList.add(news);
		}

		//TODO dataModel 과 components 가 null일 경우 어떻게 처리해야하는지... NPE 방지 코드임(결과적으로 데이터를 제대로 못불러왔다는 의미)
		if (mDataModel == null) {
			// Empty placeholder models let the later reads of mDataModel and mComponents work on
			// an object instead of null.
			mDataModel = new ArticleListModel().new DataModel();
		}
		if (mComponents == null) {
			mComponents = new ArticleListModel().new DataModel().new Components();
			mBody = new ArticleListModel().new DataModel().new Components().new Body();
			mComponents.setBODY(mBody);
		}

		// Defaults are set on every call, so settings from an earlier component do not carry over.
		imgType = "_T";
		deleteWord = "";

		ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
		if (body != null) {
			mBody = body;
			if (body.getIMG_TYPE() != null && body.getIMG_TYPE().length() > 0){
				imgType = "_" + body.getIMG_TYPE();
			}

			ArticleListModel.DataModel.Components.Body.Config cartCinfig = body.getCONFIG();
			if (cartCinfig != null && cartCinfig.getTITLE_DEL_WORDS() != null) {
				deleteWord = cartCinfig.getTITLE_DEL_WORDS();
			}
		}

		// LAYOUT_ID is lower-cased to match a resource name, so "LIST_VOD_FAV" looks up the layout
		// list_vod_fav; getIdentifier returns 0 when no layout of that name exists.
		layoutName = (mComponents.getLAYOUT_ID() != null) ? mComponents.getLAYOUT_ID().toLowerCase() : "";
		layoutId = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());

		// Unknown layout ids fall back to list_card, so layoutId is always positive after
		// setDataList.
		if (layoutId <= 0) {
			mIsDefaultLayout = true;
			layoutName = "list_card";
			layoutId = R.layout.list_card;
		}

		Util.Log("===== layoutName: " + layoutName + "\t\timgType: " + imgType + " =====");
	}

	public void setFragment(Fragment fragment) {
		this.mFragment = fragment;
	}


	@Override
	public int getCount() {

		// layoutId stays 0 until setDataList runs, so this check also keeps viewList, which is
		// null until then, from being read.
		if (layoutId <= 0) {
			return 0;
		}
		// Two items per row, rounded up: 5 items give 5/2+1 = 3 rows, and the last row holds only
		// item 4.
		if (viewList.size() % 2 == 0) {
			return viewList.size() / 2;
		} else {
			return viewList.size() / 2 + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return viewList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 더블 타입의 레이아웃 목록 정의
	 *
	 * @param nPosition
	 * @param convertView
	 * @return
	 */
	@Override
	public View getView(final int nPosition, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		final LayoutInflater inflater = LayoutInflater.from(mActivity);

		if (convertView == null) {
			holder = new ViewHolder();
			// A new row gets a new holder; the view lookups below run only once per inflated row.
			convertView = inflater.inflate(layoutId, null);
			convertView.setTag(holder);

			holder.iv_thumb_l = (ImageView) convertView.findViewById(R.id.iv_thumb_l);
			holder.iv_thumb_r = (ImageView) convertView.findViewById(R.id.iv_thumb_r);

			holder.tv_title_l = (TextView) convertView.findViewById(R.id.tv_title_l);
			holder.tv_title_r = (TextView) convertView.findViewById(R.id.tv_title_r);

			View tempLayoutView_l = convertView.findViewById(R.id.rl_left);
			View tempLayoutView_r = convertView.findViewById(R.id.rl_right);
			if(tempLayoutView_l instanceof LinearLayout){
				holder.ll_left = (LinearLayout) tempLayoutView_l;

			} else if(tempLayoutView_l instanceof RelativeLayout){
				holder.rl_left = (RelativeLayout) tempLayoutView_l;

			}

			if(tempLayoutView_r instanceof LinearLayout) {
				holder.ll_right = (LinearLayout) tempLayoutView_r;

			} else if(tempLayoutView_r instanceof RelativeLayout){
				holder.rl_right = (RelativeLayout) tempLayoutView_r;
			}


			// Each layout-specific lookup fills holder fields and appends that field's code to
			// mLayoutProps; layouts not listed here get no optional fields other than the
			// thumbnails.
			if (layoutName.equals("list_pto_fav")) {
				getViewNum(convertView, holder);

			} else if (layoutName.equals("list_pto_latest")) {
				getViewRegdt(convertView, holder);

			} else if (layoutName.equals("list_pto_my")) {
				getViewRegdt(convertView, holder);
				getViewKeywordLabels(convertView, holder);

			} else if (layoutName.equals("list_vod_sec")) {
				getViewPlaytime(convertView, holder);

			} else if (layoutName.equals("list_vod_fav")) {
				getViewNum(convertView, holder);
				getViewPlaytime(convertView, holder);

			} else if (layoutName.equals("list_vod_latest")) {
				getViewRegdt(convertView, holder);
				getViewPlaytime(convertView, holder);

			} else if (layoutName.equals("list_latest_label")) {
				getViewRegdt(convertView, holder);
				getViewKeywordLabels(convertView, holder);

			} else if (layoutName.equals("list_vod_my")) {
				getViewRegdt(convertView, holder);
				getViewPlaytime(convertView, holder);
				getViewKeywordLabels(convertView, holder);
			} else if (layoutName.equals("list_vod_edit")) {
				getViewPlaytime(convertView, holder);
				getViewRegdt(convertView, holder);
			} else if (layoutName.equals("list_pto_edit")) {
				getViewRegdt(convertView, holder);
			}

			// toArray fills the given one-element array when the list holds at most one code: with
			// no codes the result is {null}, which is why showLayoutList skips null entries; with
			// one code the result is {code}.
			holder.layoutProps = mLayoutProps.toArray(new Integer[]{0});
		} else {
			// A reused row keeps its earlier view lookups; its field codes come back from
			// holder.layoutProps in showLayoutList.
			holder = (ViewHolder) convertView.getTag();
		}

		// Row nPosition shows items 2n and 2n+1, so row 2 shows items 4 and 5, and news_r stays
		// null when item 5 does not exist.
		final ArticleListModel.DataModel.Components.News news_l = viewList.get(nPosition * 2);
		ArticleListModel.DataModel.Components.News news_r = null;

		// The right selection button is shown only when the row has a right item.
		final ImageView bt_check_r = ((ImageView) convertView.findViewById(R.id.bt_list_edit_select_r));
		if (nPosition * 2 + 1 <= viewList.size() - 1) {
			news_r = viewList.get(nPosition * 2 + 1);
			if (bt_check_r != null) {
				bt_check_r.setVisibility(View.VISIBLE);
			}
		} else {
			if (bt_check_r != null) {
				bt_check_r.setVisibility(View.GONE);
			}
		}

		// Must run before mLayoutProps is cleared at the end of this method, since it reads and
		// extends that list.
		showLayoutList(holder, nPosition, news_l, news_r);
		setOnClickLR(nPosition, holder, news_l, news_r);

		/**
		 * BODY > ACTION > TARGET: '|' 로 구분된 값 목록
		 * 예) P|A|IPT|M|HKR
		 */
		if(mBody!= null) {
			ArticleListModel.DataModel.Components.Body.Action action = mBody.getACTION();
			if (action != null) {

				String[] splitTarget = action.getTARGET().split("\\|");
				for (int i = 0; i < splitTarget.length; i++) {
					String target = splitTarget[i];
					if (target.startsWith("P")) {
						action.getPYH();
					} else if (target.startsWith("A") || target.startsWith("X")) {
						action.getAKR();
					} else if (target.startsWith("IPT")) {
						action.getIPT();
					} else if (target.startsWith("M")) {
						action.getMYH();
					} else if (target.startsWith("HKR")) {
						action.getHKR();
					}
				}
			}
		}

		/**
		 * BODY > CONFIG > SECTION_ICON: T일 경우 섹션 명을 텍스트로 표시한다.
		 */
		if (layoutName.equals("list_pto_sec") || layoutName.equals("dual_box_todaypto")) {
			// For dual_box_todaypto the section text is hidden here whatever SECTION_ICON says;
			// for list_pto_sec the check below never hides it, because its condition includes that
			// layout name.
			if (!layoutName.equals("list_pto_sec")) {
				holder.tv_div_l.setVisibility(View.GONE);
				holder.tv_div_r.setVisibility(View.GONE);
			}

			if (mBody != null) {
				if (!(mBody.getCONFIG() != null && mBody.getCONFIG().getSECTION_ICON() != null &&
						mBody.getCONFIG().getSECTION_ICON().equals("T") || layoutName.equals("list_pto_sec"))) {
					holder.tv_div_l.setVisibility(View.GONE);
					holder.tv_div_r.setVisibility(View.GONE);
				}
			}
		} else if (layoutName.equals("dual_urgency_issue") || layoutName.equals("issue_main_dual_list")) {
			// These layouts show the ACOUNT and PCOUNT values of both items of the pair.
			holder.tv_a_cnt_l.setText(String.valueOf(news_l.getACOUNT()));
			holder.tv_a_cnt_r.setText(String.valueOf(news_r.getACOUNT()));

			holder.tv_p_cnt_l.setText(String.valueOf(news_l.getPCOUNT()));
			holder.tv_p_cnt_r.setText(String.valueOf(news_r.getPCOUNT()));
		} else if (layoutName.equals("iss_hd_cell") || layoutName.equals("headlines_gal_cell")) {
			holder.tv_a_cnt_l.setText(String.valueOf(news_l.getACOUNT()));
			holder.tv_a_cnt_r.setText(String.valueOf(news_r.getACOUNT()));
			holder.tv_p_cnt_l.setText(String.valueOf(news_l.getPCOUNT()));
			holder.tv_p_cnt_r.setText(String.valueOf(news_r.getPCOUNT()));
		} else if (layoutName.equals("dual_homegrp_grp")) {
		}

		// 레이아웃 조건 리스트 초기화
		mLayoutProps.clear();

		return convertView;
	}

	/**
	 * 각 뷰 영역의 아이템 클릭 설정
	 *
	 * @param nPosition
	 * @param holder
	 * @param news_l
	 * @param news_r
	 */
	private void setOnClickLR(final int nPosition, final ViewHolder holder, final News news_l, final News news_r) {

		// Each tap passes the item, the tapped view and the item's index in viewList (2n or 2n+1)
		// to getAuthorizationData, so the click runs only once a token is available.
		if (null != holder.rl_left) {
			holder.rl_left.setOnClickListener(new OnOnceClickListener(!isEditMode) {
				@Override
				public void onOnceClick(View v) {
					getAuthorizationData(95001, new Object[]{news_l, v, nPosition * 2});
				}
			});

		}

		if (null != holder.rl_right) {

			// The right container is shown only when item 2n+1 exists; INVISIBLE rather than GONE
			// keeps its space in the row.
			if (nPosition * 2 + 1 <= viewList.size() - 1) {
				holder.rl_right.setVisibility(View.VISIBLE);
				holder.rl_right.setOnClickListener(new OnOnceClickListener(!isEditMode) {
					@Override
					public void onOnceClick(View v) {
						getAuthorizationData(95001, new Object[]{news_r, v, nPosition * 2 + 1});
					}
				});
			} else {
				holder.rl_right.setVisibility(View.INVISIBLE);
			}
		}

		if (null != holder.ll_left) {
			holder.ll_left.setOnClickListener(new OnOnceClickListener(!isEditMode) {
				@Override
				public void onOnceClick(View v) {
					getAuthorizationData(95001, new Object[]{news_l, v, nPosition * 2});
				}
			});

		}

		if (null != holder.ll_right) {
			if (nPosition * 2 + 1 <= viewList.size() - 1) {
				holder.ll_right.setVisibility(View.VISIBLE);
				holder.ll_right.setOnClickListener(new OnOnceClickListener(!isEditMode) {
					@Override
					public void onOnceClick(View v) {
						getAuthorizationData(95001, new Object[]{news_r, v, nPosition * 2 + 1});
					}
				});
			} else {
				holder.ll_right.setVisibility(View.INVISIBLE);
			}
		}

		// The left thumbnail gets its own listener only when neither container found holds it, so
		// a thumbnail placed outside the containers still opens the item.
		if (((null == holder.rl_left) || (null == holder.rl_left.findViewById(R.id.iv_thumb_l))) &&
				((null == holder.ll_left) || (null == holder.ll_left.findViewById(R.id.iv_thumb_l))) &&
				(null != holder.iv_thumb_l)) {
			holder.iv_thumb_l.setOnClickListener(new OnOnceClickListener(!isEditMode) {
				@Override
				public void onOnceClick(View v) {
					getAuthorizationData(95001, new Object[]{news_l, v, nPosition * 2});
				}
			});
		}

		// Same rule for the right thumbnail, which is also made invisible when the row has no
		// right item.
		if (((null == holder.rl_right) || (null == holder.rl_right.findViewById(R.id.iv_thumb_r))) &&
				((null == holder.ll_right) || (null == holder.ll_right.findViewById(R.id.iv_thumb_r))) &&
				(null != holder.iv_thumb_r)) {
			if (nPosition * 2 + 1 <= viewList.size() - 1) {
				holder.iv_thumb_r.setVisibility(View.VISIBLE);
				holder.iv_thumb_r.setOnClickListener(new OnOnceClickListener(!isEditMode) {
					@Override
					public void onOnceClick(View v) {
						getAuthorizationData(95001, new Object[]{news_r, v, nPosition * 2 + 1});
					}
				});
			} else {
				holder.iv_thumb_r.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Util.formattedDate turns the compact yyyyMMddHHmmss DATETIME into month, day and hour:minute
	 * text; the right field is hidden when the row has no right item.
	 */
	private void showRegDt(ViewHolder holder, News news_l, News news_r) {
		String formatted_dt = Util.formattedDate(news_l.getDATETIME(), "yyyyMMddHHmmss", "M월 d일 HH:mm");
		holder.tv_reg_dt_l.setText(formatted_dt);

		if (news_r != null) {
			String formatted_dt_r = Util.formattedDate(news_r.getDATETIME(), "yyyyMMddHHmmss", "M월 d일 HH:mm");
			holder.tv_reg_dt_r.setText(formatted_dt_r);
			holder.tv_reg_dt_r.setVisibility(View.VISIBLE);
		} else {
			holder.tv_reg_dt_r.setVisibility(View.GONE);
		}
	}

	/**
	 * 메인 이미지 셋팅
	 *
	 * @param holder
	 * @param news_l
	 * @param news_r
	 */
	private void showImgLR(ViewHolder holder, News news_l, News news_r) {
		// Only paths that start with http are loaded; TopCropImageView thumbnails go through
		// setImageAnimation, and any other view goes through setImageAnimationOriginal.
		String imagePath = ImageUtil.getImagePath(news_l.getIMG(), imgType);
		if (imagePath.startsWith("http")) {
			if (holder.iv_thumb_l instanceof TopCropImageView) {
				ImageUtil.setImageAnimation(mActivity, imagePath, holder.iv_thumb_l);
			} else {
				ImageUtil.setImageAnimationOriginal(mActivity, imagePath, holder.iv_thumb_l);
			}
		}

		if (news_r != null) {
			imagePath = ImageUtil.getImagePath(news_r.getIMG(), imgType);
			if (imagePath.startsWith("http")) {
				if (holder.iv_thumb_r instanceof TopCropImageView) {
					ImageUtil.setImageAnimation(mActivity, imagePath, holder.iv_thumb_r);
				} else {
					ImageUtil.setImageAnimationOriginal(mActivity, imagePath, holder.iv_thumb_r);
				}
			}
		}
	}

	/**
	 * Fills the title, then runs the handler for each recorded field code in the order the codes
	 * were added.
	 */
	private void showLayoutList(ViewHolder holder, int position, ArticleListModel.DataModel.Components.News news_l, ArticleListModel.DataModel.Components.News news_r) {

		//제목
		showTitle(holder, news_l, news_r);

		// On a fresh row mLayoutProps still holds the codes added during inflation, so this
		// refills it only for a reused row.
		if (holder.layoutProps.length > 0 && mLayoutProps.isEmpty()) {
			mLayoutProps.addAll(Arrays.asList(holder.layoutProps));
		}

		// Thumbnails are not recorded during inflation; code 501 is added here whenever both
		// thumbnail views exist.
		if (holder.iv_thumb_l != null && holder.iv_thumb_r != null) {
			mLayoutProps.add(501);
		}

		// The codes are turned into readable names only for logging, and only when both test flags
		// are set.
		if (Util.isTest) {
			final StringBuilder buffer = new StringBuilder(20);
			for (int t = 0; t < mLayoutProps.size(); t++) {
				if (buffer.length() > 0) {
					buffer.append(", ");
				}
				buffer.append(Define.LayoutProps.getPropToStr(mLayoutProps.get(t)));
			}

			if (Util.isLayoutLog) {
				Util.Log(position + "\t" + layoutName + ": " + buffer.toString());
			}
		}

		// Codes with no case here do nothing.
		for (Integer item : mLayoutProps) {
			if (item == null) {
				continue;
			}
			switch (item) {
				case 501:
					showImgLR(holder, news_l, news_r);
					break;
				case 502:
					showRegDt(holder, news_l, news_r);
					break;
				case 509:
					showPlaytime(holder, news_l, news_r);
					break;
				case 510:
					showViewNum(holder, position, news_l, news_r);
					break;
				case 503:
					showKeywordLabels(holder, news_l, news_r);
					break;
			}
		}

		// The image paths are worked out here only to be logged.
		if (mIsDefaultLayout) {
			String imagePath_l = news_l.getIMG();
			String imagePath_r = news_r !=null ? news_r.getIMG():"";

			Util.LogE("??? layoutName, imagePath, imgType) ==> : " + layoutName + ", " + imgType + ", img_l: " + ImageUtil.getImagePath(imagePath_l)
					+"img_r: " + ImageUtil.getImagePath(imagePath_r) + ","+ imgType);
		}
	}

	/**
	 * 재생시간 표시
	 *
	 * @param holder
	 * @param news_l
	 * @param news_r
	 */
	private void showPlaytime(ViewHolder holder, News news_l, News news_r) {
		// DURATION is formatted by Util.parsePlayTime; each side is hidden when its item has no
		// duration.
		if (!TextUtils.isEmpty(news_l.getDURATION())) {
			holder.tv_playtime_l.setText(Util.parsePlayTime(news_l.getDURATION()));
			holder.tv_playtime_l.setVisibility(View.VISIBLE);
		} else {
			holder.tv_playtime_l.setVisibility(View.GONE);
		}

		if (news_r != null && !TextUtils.isEmpty(news_r.getDURATION())) {
			holder.tv_playtime_r.setText(Util.parsePlayTime(news_r.getDURATION()));
			holder.tv_playtime_r.setVisibility(View.VISIBLE);
		} else {
			holder.tv_playtime_r.setVisibility(View.GONE);
		}
	}

	/**
	 * 뷰수 표시
	 *
	 * @param holder
	 * @param position
	 * @param news_l
	 * @param news_r
	 */
	private void showViewNum(ViewHolder holder, int position, News news_l, News news_r) {
		// The numbers are 1-based ranks worked out from the row position: row 3 gives 7 on the
		// left and 8 on the right.
		holder.tv_num_l.setText(String.valueOf(position * 2 + 1));

		if (news_r != null) {
			holder.tv_num_r.setText(String.valueOf(position * 2 + 2));
			holder.tv_num_r.setVisibility(View.VISIBLE);
		} else {
			holder.tv_num_r.setVisibility(View.GONE);
		}
	}

	/**
	 * 타이틀 텍스트 설정
	 *
	 * @param holder
	 * @param news_l
	 * @param news_r
     */
	private void showTitle(final ViewHolder holder, News news_l, News news_r) {
		// Only FontTextView titles get text here, with the body settings, layout name and
		// deleteWord passed on; a plain TextView is not given text by this method.
		if(holder.tv_title_l instanceof FontTextView){
			((FontTextView)holder.tv_title_l).setTextWithOption(mBody, news_l, layoutName, deleteWord);
		}
		if (news_r != null) {

			if(holder.tv_title_r instanceof FontTextView){
				((FontTextView)holder.tv_title_r).setTextWithOption(mBody, news_r, layoutName, deleteWord);
			}

			holder.tv_title_r.setVisibility(View.VISIBLE);
		} else {
			holder.tv_title_r.setVisibility(View.GONE);
		}
	}

	private void showKeywordLabels(ViewHolder holder, News news_l, News news_r) {

		// The left label is set to an empty string rather than hidden, while the right label is
		// hidden when it has no text.
		String keywordLabels_l = news_l.getLABEL_NAME();

		if(TextUtils.isEmpty(keywordLabels_l)){
			keywordLabels_l = "";
		}

		holder.tv_keyword_labels_l.setText(keywordLabels_l);

		if (news_r != null) {

			String labelName = news_r.getLABEL_NAME();
			if (!TextUtils.isEmpty(labelName)) {

				holder.tv_keyword_labels_r.setText(labelName);
				holder.tv_keyword_labels_r.setVisibility(View.VISIBLE);

			} else {
				holder.tv_keyword_labels_r.setVisibility(View.GONE);
			}
		} else {
			holder.tv_keyword_labels_r.setVisibility(View.GONE);
		}
	}


	/**
	 * Looks up the play-time views and records code 509, so showPlaytime runs for every row of
	 * this layout.
	 */
	private void getViewPlaytime(View v, final ViewHolder holder) {
		holder.tv_playtime_l = (TextView) v.findViewById(R.id.tv_playtime_l);
		holder.tv_playtime_r = (TextView) v.findViewById(R.id.tv_playtime_r);
		mLayoutProps.add(509);
	}

	/**
	 * Looks up the keyword label views and records code 503 for showKeywordLabels.
	 */
	private void getViewKeywordLabels(View v, final ViewHolder holder) {
		holder.tv_keyword_labels_l = (TextView) v.findViewById(R.id.tv_keyword_labels_l);
		holder.tv_keyword_labels_r = (TextView) v.findViewById(R.id.tv_keyword_labels_r);
		mLayoutProps.add(503);
	}

	/**
	 * Looks up the rank number views and records code 510 for showViewNum.
	 */
	private void getViewNum(View v, final ViewHolder holder) {
		holder.tv_num_l = (TextView) v.findViewById(R.id.tv_num_l);
		holder.tv_num_r = (TextView) v.findViewById(R.id.tv_num_r);
		mLayoutProps.add(510);
	}

	/**
	 * Looks up the date views and records code 502 for showRegDt.
	 */
	private void getViewRegdt(View v, final ViewHolder holder) {
		holder.tv_reg_dt_l = (TextView) v.findViewById(R.id.tv_reg_dt_l);
		holder.tv_reg_dt_r = (TextView) v.findViewById(R.id.tv_reg_dt_r);
		mLayoutProps.add(502);
	}

	/**
	 * 클릭 이벤트 처리
	 *
	 * @param news
	 * @param view
	 * @param position
	 */
	private void onClick(ArticleListModel.DataModel.Components.News news, View view, int position, String authorization) {

		// With no content id, only a WEB_LINK view type on the HKR action opens the item's URL,
		// through an ACTION_VIEW intent to an outside app.
		if (news.getCID() == null) {

			ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
			if (body != null) {
				ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
				if (action != null && action.getHKR().getVIEW_TYPE().equals("WEB_LINK")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(news.getURL().trim()));
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				}
			}
		} else {
			// list_pto_my rows go to the web view pager whatever their id, as do ids that start
			// with A, X, G or M.
			if (layoutName.equals("list_pto_my") ||
					news.getCID().startsWith("A") ||
					news.getCID().startsWith("X") ||
					news.getCID().startsWith("G") ||
					news.getCID().startsWith("M")) {
				goArticleViewDetail(news.getCID(), view, position);
			} else if (news.getCID().startsWith("P")) {

				//ACTION
				ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
				if (body != null) {
					ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
					if (action != null) {
						// TARGET is split on '|'; the first target starting with P whose PYH view
						// type is PHOTO_VIEW sends a server request and ends the method; otherwise
						// the local photo screen opens below.
						String[] splitTarget = action.getTARGET().split("\\|");
						for (int i = 0; i < splitTarget.length; i++) {
							String target = splitTarget[i];
							if (target.startsWith("P")) {

								ArticleListModel.DataModel.Components.Body.Action.Pyh objTarget = action.getPYH();
								if (objTarget.getVIEW_TYPE().equals("PHOTO_VIEW")) {

									String strUrl;
									// With no parameters the bare VIEW_URL is used; otherwise the
									// placeholders are filled in, so
									// "cid={CONTENTS_ID}&ds={DATASET_ID}&app={APPCODE}" with CID
									// "P123" and dataset 7 gives VIEW_URL +
									// "?cid=P123&ds=7&app=AND_PHONE_MNL_KR".
									if (objTarget.getVIEW_PARAMS() == null) {
										strUrl = objTarget.getVIEW_URL();
									} else {
										String strParams = objTarget.getVIEW_PARAMS();
										strParams = strParams.replace("{CONTENTS_ID}", news.getCID());
										strParams = strParams.replace("{DATASET_ID}", String.valueOf(news.getDATASET_ID()));
										strUrl = objTarget.getVIEW_URL() + "?" + strParams.replace("{APPCODE}", "AND_PHONE_MNL_KR");
									}

									String strTitle;
									// {TITLE} is checked before {SECTION_NAME}, and only one of
									// the two is replaced.
									if (objTarget.getVIEW_TITLE().contains("{TITLE}")){
										strTitle = objTarget.getVIEW_TITLE().replace("{TITLE}", news.getTITLE());
									} else if (objTarget.getVIEW_TITLE().contains("{SECTION_NAME}")) {
										strTitle = objTarget.getVIEW_TITLE().replace("{SECTION_NAME}", news.getSECTION_NAME());
									} else {
										strTitle = objTarget.getVIEW_TITLE();
									}

									// strTitle goes into the section argument and becomes the
									// SECTION of the photo model.
									requestPyhData(strUrl, news.getCID(), strTitle, authorization);
									return;
								}
							}
						}
					}
				}

				// Used when no photo action applies: the photo screen is built from the items
				// already in viewList.
				goPhotoViewDetail("P", news.getSECTION_NAME(), view, position);

			} else if (news.getCID().startsWith("IPT")) {

				//ACTION
				ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
				if (body != null) {
					ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
					if (action != null) {
						String[] splitTarget = action.getTARGET().split("\\|");
						for (int i = 0; i < splitTarget.length; i++) {
							String target = splitTarget[i];
							// Here the target must equal IPT exactly, unlike the prefix test used
							// for photos.
							if (target.equals("IPT")) {

								ArticleListModel.DataModel.Components.Body.Action.Ipt objTarget = action.getIPT();
								if (objTarget.getVIEW_TYPE().equals("GALLERY_VIEW")) {

									String strUrl;
									if (objTarget.getVIEW_PARAMS() == null) {
										strUrl = objTarget.getVIEW_URL();
									} else {
										String strParams = objTarget.getVIEW_PARAMS();
										strParams = strParams.replace("{CONTENTS_ID}", news.getCID());
										strParams = strParams.replace("{DATASET_ID}", String.valueOf(news.getDATASET_ID()));
										strUrl = objTarget.getVIEW_URL() + "?" + strParams.replace("{APPCODE}", "AND_PHONE_MNL_KR");
									}

									String strTitle;
									if (objTarget.getVIEW_TITLE().contains("{TITLE}")){
										strTitle = objTarget.getVIEW_TITLE().replace("{TITLE}", news.getTITLE());
									} else if (objTarget.getVIEW_TITLE().contains("{SECTION_NAME}")) {
										strTitle = objTarget.getVIEW_TITLE().replace("{SECTION_NAME}", news.getSECTION_NAME());
									} else {
										strTitle = objTarget.getVIEW_TITLE();
									}

									String pictorialTitle = "";
									// The item title is passed as pictorial_title only when the
									// component name or header title contains 화보; otherwise an
									// empty string is sent.
									if ((mComponents.getNAME() != null && mComponents.getNAME().contains("화보")) ||
											(mComponents.getHEADER() != null && mComponents.getHEADER().getTITLE().contains("화보"))) {
										pictorialTitle = news.getTITLE();
									}

									requestIpt(strUrl, news.getCID(), strTitle, pictorialTitle , authorization);
									return;
								}
							}
						}
					}
				}

				// Used when no gallery action applies, building the screen from viewList items
				// whose id starts with IPT.
				goPhotoViewDetail("IPT", news.getSECTION_NAME(), view, position);
			}
		}
	}


	/**
	 * 사진상세 액티비티 호출
	 *
	 * @param cmd
	 * @param section
	 * @param view
	 * @param position
	 */
	protected void goPhotoViewDetail(String cmd, String section, View view, int position) {
		// Same as the five-argument form with an empty mode.
		goPhotoViewDetail(cmd, section, view, position, "");
	}
	protected void goPhotoViewDetail(String cmd, String section, View view, int position, String mode) {

		// One shared flag guards this method and both request methods, so a second tap within one
		// second opens nothing.
		if (isGoDetail) {
			return;
		}

		this.isGoDetail = true;
		// The Handler is bound to the calling thread's looper; after 1000 ms it clears the flag so
		// that a later tap can open a screen again.
		new Handler().postDelayed(new Runnable() {
			// 클릭후 1초간 이벤트 중단
			@Override
			public void run() {
				isGoDetail = false;
			}
		}, 1000);

		RemakeDataModel remakeDataModel = new RemakeDataModel();
		List<DataModel> remakeList = new ArrayList<DataModel>();
		// Only items whose content id starts with cmd go into the photo model; titles lose
		// deleteWord and image paths get the imgType suffix.
		for (News item : viewList) {
			if (item.getCID() != null && item.getCID().startsWith(cmd)) {
				DataModel remakeItem = new RemakeDataModel().new DataModel();

				remakeItem.setCONTENT(item.getBODY());
				remakeItem.setTITLE(Util.deleteWord(item.getTITLE(), deleteWord));
				remakeItem.setIMG(ImageUtil.getImageReplacePath(item.getIMG(), imgType));
				remakeItem.setIMG_TYPE(mBody != null ? mBody.getIMG_TYPE() : null);

				// Falls back to REGIST_DATETIME when DATETIME is null or empty.
				String datetime = item.getDATETIME();
				if (datetime == null || datetime.isEmpty()) {
					datetime = item.getREGIST_DATETIME();
				}

				remakeItem.setDATETIME(datetime);
				remakeItem.setCID(item.getCID());

				remakeList.add(remakeItem);
			}
		}
		remakeDataModel.setDATA(remakeList);
		remakeDataModel.setTOTAL(String.valueOf(remakeList.size()));
		remakeDataModel.setSECTION(section);
		// position indexes the unfiltered viewList, while the focus must index the filtered list:
		// with ids [A1, P1, P2] and a tap on P2 (position 2), the list is [P1, P2] and
		// focusPosition becomes 1.
		remakeDataModel.setCID(viewList.get(position).getCID());
		remakeDataModel.setTITLE(viewList.get(position).getTITLE());

		int focusPosition = 0;
		int inx = 0;
		for (DataModel remakeItem : remakeDataModel.getDATA()) {
			if (remakeDataModel.getCID().equals(remakeItem.getCID())) {
				focusPosition = inx;
				break;
			}
			inx++;
		}

		// Checked after the model is built; when no item matched, a toast is shown and nothing is
		// launched.
		if (remakeList.size() <= 0) {
			Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
			return;
		}

		// The photo screen gets the model, the start index, the prefix and the mode.
		Intent i = new Intent(mActivity, PhotoDetailActivity.class);
		i.putExtra("ARG_DATA", remakeDataModel);
		i.putExtra("act_menu", 5);
		i.putExtra("ARG_POSITION", focusPosition);
		i.putExtra("ARG_CMD", cmd);
		i.putExtra(Define.PHOTO_MODE, mode);

		runActivity(i);
	}

	/**
	 * WebView 액티비티 호출
	 *
	 * @param cid
	 * @param position
	 */
	protected void goArticleViewDetail(String cid, View view, Integer position) {

		if (USE_WEBVIEW_PAGER) {
			goArticleWebViewPager(cid, position);
		}
	}

	/**
	 * 상세보기 ViewPager 활용
	 *
	 * @param cid
	 * @param position
	 */
	private void goArticleWebViewPager(String cid, int position) {

		// Builds one WebViewMode per item, carrying content id, title and viewer URL, and opens
		// the pager at the tapped item.
		final WebViewModes modes = new WebViewModes();
		final List<WebViewMode> listWebViewMode = new ArrayList<>();
		final List<News> listNews;
		int groupPosition = 0;

		// When the component has a DATA_GROUP, the items of every component in that group are
		// joined in order, so the pager can move across them.
		String groupKey = mComponents.getDATA_GROUP();
		boolean isGroup = !TextUtils.isEmpty(groupKey);
		if (isGroup) {
			listNews = new ArrayList<>();
			for (ArticleListModel.DataModel.Components items : mDataModel.getCOMPONENTS()) {
				if (groupKey.equals(items.getDATA_GROUP())) {
					// containsAll relies on News.equals; for the component that holds every
					// viewList item, the offset is the count of items gathered so far, so with a
					// 4-item component before this one, position 2 becomes 6.
					if (items.getNEWS().containsAll(viewList)) {
						//현재 ViewList를 찾음.
						groupPosition = listNews.size() + position;
					}
					listNews.addAll(items.getNEWS());
				}
			}
		} else {
			listNews = null;
		}

		List<News> listViewList;
		// Without a group, or when the group yields no items, the pager shows only this
		// component's items at the tapped index.
		if (listNews == null || listNews.isEmpty()) {
			//뷰피저를 띄우기 위한 일반적인 작업
			listViewList = viewList;
		} else {
			//그룹 값이 있을 경우 뷰피저사용
			listViewList = listNews;
			position = groupPosition;
		}

		for (News item : listViewList) {
			final WebViewMode mode = new WebViewMode();
			final String itemCid = item.getCID();
			final String title = item.getTITLE();

			mode.setCid(itemCid);
			mode.setTitle(title);

			// The viewer URL comes from BaseFragmentActivity; with any other activity the mode is
			// left without a URL and only an error is logged.
			if (mActivity instanceof BaseFragmentActivity) {
				String url = ((BaseFragmentActivity) mActivity).getViewerUrl(itemCid);
				mode.setUrl(url);
			} else {
				Util.LogE("! mActivity instanceof BaseFragmentActivity");
			}
			listWebViewMode.add(mode);
		}
		modes.setModes(listWebViewMode);

		YonhapApplication application = YonhapApplication.getInstance(mActivity.getApplicationContext());
		// When no application instance is returned, nothing is launched.
		if (null != application) {
			Intent i = new Intent(mActivity, WebViewPagerActivity.class);

			String uuid;
			// Random keys are drawn until one is not yet in the application data store; the intent
			// carries only that key and the start position, while the modes stay in the store
			// under the key.
			do {
				uuid = TelephonyHelper.getUUIDRandom(mActivity);
			} while (application.data().containsKey(uuid));

			application.data().addData(uuid, modes);

			Util.Log("uuid: " + uuid);

			i.putExtra("modes", uuid);
			i.putExtra("position", position);

			runActivity(i);
		}
	}

	/**
	 * 사진 데이터 호출
	 * @param url
	 * @param cid
	 * @param section
	 */
	protected void requestPyhData(String url, final String cid, final String section, final String authorization) {

		// Same one-second guard as goPhotoViewDetail, using the shared isGoDetail flag.
		if (isGoDetail) {
			return;
		}
		this.isGoDetail = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isGoDetail = false;
			}
		}, 1000);

		ApiClientService adapter = ApiClientService.retrofit.create(ApiClientService.class);
		// The token is passed with the full URL, so placeholder filling must already be done by
		// onClick.
		Call<PyhModel> call = adapter.getPyhData(authorization, url);
		call.enqueue(new Callback<PyhModel>() {
			@Override
			public void onResponse(Call<PyhModel> call, Response<PyhModel> response) {
				if (response.isSuccessful()) {
					PyhModel model = response.body();
					// A successful response with no body shows the server error popup; the popup's
					// handler ignores every message.
					if (model == null) {
						PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
							public void handleMessage(Message msg) {
								switch (msg.what) {
									default:
										break;
								}
							}
						});
						return;
					}

					RemakeDataModel remakeDataModel = new RemakeDataModel();
					List<PyhModel.Data> pyhDataList = model.getDATA();
					// A response without DATA ends here, with no screen and no popup.
					if (pyhDataList != null) {
						int focusPosition = 0;
						List<DataModel> remakeList = new ArrayList<DataModel>();
						for (PyhModel.Data item : pyhDataList) {
							DataModel remakeItem = new RemakeDataModel().new DataModel();

							remakeItem.setCONTENT(item.getBODY());
							remakeItem.setTITLE(Util.deleteWord(item.getTITLE(), deleteWord));
							// The original image path is used first; IMG is used only when ORG_IMG
							// gives an empty path.
							String getPath = ImageUtil.getImagePath(item.getORG_IMG());
							if (getPath.isEmpty()) {
								getPath = ImageUtil.getImagePath(item.getIMG());
							}
							remakeItem.setIMG(ImageUtil.getImageReplacePath(getPath, imgType));
							remakeItem.setDATETIME(item.getDATETIME());
							remakeItem.setCID(item.getCID());
							remakeItem.setSNS_YN(item.getSNS_YN());
							remakeItem.setBOOKMARK_YN(item.getBOOKMARK_YN());

							remakeList.add(remakeItem);
						}

						remakeDataModel.setDATA(remakeList);
						remakeDataModel.setTOTAL(String.valueOf(remakeList.size()));
						remakeDataModel.setSECTION(section);
						remakeDataModel.setCID(cid);

						// The start index is the position of the tapped content id in the
						// response; with no match the screen opens at index 0.
						int inx = 0;
						for (DataModel remakeItem : remakeDataModel.getDATA()) {
							if (remakeDataModel.getCID().equals(remakeItem.getCID())) {
								focusPosition = inx;
								break;
							}
							inx++;
						}

						// An empty DATA list shows a toast instead of opening the screen.
						if (remakeList.size() <= 0) {
							Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
							return;
						}

						Intent intent = new Intent(mActivity, PhotoDetailActivity.class);

						intent.putExtra("act_menu", 5);
						intent.putExtra("ARG_DATA", remakeDataModel);
						intent.putExtra("ARG_POSITION", focusPosition);
						intent.putExtra("ARG_CMD", "P");
						runActivity(intent);
					}
				} else {
					// An unsuccessful HTTP status and a network failure below both show the same
					// server error popup.
					PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
						public void handleMessage(Message msg) {
							switch (msg.what) {
								default:
									break;
							}
						}
					});
				}
			}

			@Override
			public void onFailure(Call<PyhModel> call, Throwable t) {
				PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
							default:
								break;
						}
					}
				});
			}
		});
	}

	/**
	 * 화보정보 호출
	 *
	 * @param url
	 * @param cid
	 * @param section
     */
	private void requestIpt(String url, final String cid, final String section, final String title, final String authorization) {

		// Same one-second guard as the other launch paths.
		if (isGoDetail) {
			return;
		}
		this.isGoDetail = true;

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isGoDetail = false;
			}
		}, 1000);

		ApiClientService mService = ApiClientService.retrofit.create(ApiClientService.class);
		Call<IptModel> call = mService.getIptData(authorization, url);
		call.enqueue(new Callback<IptModel>() {
			@Override
			public void onResponse(Call<IptModel> call, Response<IptModel> response) {
				if (response.isSuccessful()) {
					IptModel model = response.body();
					if (model == null) {
						PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
							public void handleMessage(Message msg) {
								switch (msg.what) {
									default:
										break;
								}
							}
						});
						return;
					}

					RemakeDataModel remakeDataModel = new RemakeDataModel();
					// The gallery entries come from REFERENCE; when it is absent nothing happens.
					List<IptModel.Rerference> iptDataList = model.getREFERENCE();

					if (iptDataList != null) {
						int focusPosition = 0;
						List<DataModel> remakeList = new ArrayList<DataModel>();
						for (IptModel.Rerference item : iptDataList) {
							DataModel remakeItem = new RemakeDataModel().new DataModel();

							remakeItem.setCONTENT(item.getBODY());
							remakeItem.setTITLE(Util.deleteWord(item.getTITLE(), deleteWord));

							String getPath = ImageUtil.getImagePath(item.getORG_IMG());
							if (getPath.isEmpty()) {
								getPath = ImageUtil.getImagePath(item.getIMG());
							}
							remakeItem.setIMG(ImageUtil.getImageReplacePath(getPath, imgType));
							remakeItem.setDATETIME(item.getDATETIME());
							// LINK_CID becomes the item id, so the focus is found by matching the
							// tapped content id against the link ids; with no match the screen
							// opens at index 0.
							remakeItem.setCID(item.getLINK_CID());
							remakeItem.setSNS_YN(item.getSNS_YN());
							remakeItem.setBOOKMARK_YN(item.getBOOKMARK_YN());

							remakeList.add(remakeItem);
						}

						remakeDataModel.setDATA(remakeList);
						// Counted from the response list, which matches remakeList because each
						// entry is copied once.
						remakeDataModel.setTOTAL(String.valueOf(iptDataList.size()));
						remakeDataModel.setSECTION(section);
						remakeDataModel.setCID(cid);

						int inx = 0;

						for (DataModel remakeItem : remakeDataModel.getDATA()) {
							if (remakeDataModel.getCID().equals(remakeItem.getCID())) {
								focusPosition = inx;
								break;
							}
							inx++;
						}

						if (remakeList.size() <= 0) {
							Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
							return;
						}

						Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
						intent.putExtra("act_menu", 5);

						intent.putExtra("ARG_DATA", remakeDataModel);
						// Only this path sends pictorial_title, which is empty unless onClick
						// found 화보 in the component name or header.
						intent.putExtra("pictorial_title", title);
						intent.putExtra("ARG_POSITION", focusPosition);
						intent.putExtra("ARG_CMD", "IPT");
						runActivity(intent);
					}
				} else {
					PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
						public void handleMessage(Message msg) {
							switch (msg.what) {
								default:
									break;
							}
						}
					});
				}

			}

			@Override
			public void onFailure(Call<IptModel> call, Throwable t) {
				PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
							default:
								break;
						}
					}
				});
			}
		});
	}

	/**
	 * Pending tap arguments by request code, stored as {News, View, Integer index}. An entry stays
	 * until runAuthRequestCode or onFailureAuthorization removes it, or until getAuthorization
	 * drops it because the activity is not a BaseFragmentActivity.
	 */
	Map<Integer, Object[]> requestParamDataMap = new HashMap<>();


	/**
	 * Requests are keyed by code. While one for 95001 is pending, further taps are dropped until
	 * the entry is removed.
	 */
	public synchronized void getAuthorizationData(int code, Object[] data) {
		// This method and getAuthorization are both synchronized on the adapter, so the check and
		// the put cannot interleave between threads.
		if (requestParamDataMap.containsKey(code)) {
			return;
		}

		requestParamDataMap.put(code, data);
		getAuthorization(code);
	}

	@Override
	public void runAuthRequestCode(int code, String auth) {
		switch (code) {
			case 95001:
				// The entry is removed before onClick runs, so the next tap can be queued;
				// objects[2] is unboxed to the int index.
				Object[] objects = requestParamDataMap.remove(code);
				onClick(((ArticleListModel.DataModel.Components.News) objects[0]), ((View) objects[1]), ((Integer) objects[2]), auth);
				break;
		}
	}

	@Override
	public synchronized void getAuthorization(int code) {
		String auth = "";

		if (mActivity instanceof BaseFragmentActivity) {
			// A non-empty return means a token is ready now; the activity is also handed this
			// adapter and the code, through which a later result can come back.
			auth = ((BaseFragmentActivity) mActivity).getAuthorization(this, code);
		} else {
			Util.LogE("! mActivity instanceof BaseFragmentActivity");
			requestParamDataMap.remove(code);
		}

		// An empty token runs nothing here; unless removed above, the request stays pending in
		// requestParamDataMap.
		if (!TextUtils.isEmpty(auth)) {
			runAuthRequestCode(code, auth);
		} else {
			Util.LogE("TextUtils.isEmpty(auth)");
		}
	}


	@Override
	public void onSuccesAuthorization(int authrequestCode, String auth) {
		// A later token takes the same path as an immediate one and uses up the pending entry.
		runAuthRequestCode(authrequestCode, auth);
	}

	@Override
	public void onFailureAuthorization(int code, Throwable t) {
		// A failed authorization drops the pending tap and sends the user to the login screen.
		requestParamDataMap.remove(code);
		Util.goLoginActivity(mActivity);
	}



	/**
	 * 상세 화면 액티비티 실행
	 */
	private void runActivity(final Intent intent) {
		// Starting through the fragment sends the result for request code 1400 to the fragment's
		// onActivityResult, and starting through the activity sends it to the activity; the slide
		// transition is applied either way.
		if (null != mFragment) {
			Util.LogE("runActivity >>> mFragment ");
			mFragment.startActivityForResult(intent, 1400);
			mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		} else {
			mActivity.startActivityForResult(intent, 1400);
			mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		}
	}
}
