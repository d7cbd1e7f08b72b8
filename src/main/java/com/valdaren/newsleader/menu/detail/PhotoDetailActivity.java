/*
 * Shows a photo list as a swipeable pager, switches to a thumbnail grid, and lets the user scrap
 * (bookmark) or share the current photo. The launching intent supplies the photo model, start
 * index, menu value and mode. The hosted PhotoDetailFragment calls back into setPagePosition,
 * setCid and setGuideLayoutAndAnimation on each page change, which keeps mIndex and mCurretCid
 * pointing at the visible photo. The scrap and share handlers then find the DataModel whose CID
 * equals mCurretCid. The selected flag of btn_top_right_2 marks grid mode, and prevFragment leaves
 * it by popping the fragment back stack and restoring the top buttons.
 */
package com.valdaren.newsleader.menu.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.DynamicLink;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.RemakeDataModel;

public class PhotoDetailActivity extends BaseFragmentActivity {

	Context mContext;
	RemakeDataModel mRemakeDataModel;
	int mIndex;
	private String pictorialTitle;

	LinearLayout ll_top;
	private ImageView iv_guide_left, iv_guide_Right;
	private ImageView btn_top_left;
	private View btn_top_right_1;
	ImageButton btn_top_right_2;
	CheckBox bt_scrap;
	TextView tv_page_now;
	/**
	 * CID of the photo on screen, written only by setCid; kept non-null so the equals calls in the
	 * click handler cannot throw.
	 */
	String mCurretCid = "";
	/**
	 * Whether the guide arrows are currently shown, recorded by the isLastOne branch of
	 * setGuideLayoutAndAnimation; per-page arrow updates are applied only while this is true.
	 */
	private boolean mIsShowGuideView = true;
	/**
	 * Set for the "webview_photo" mode so prevFragment keeps scrap and share hidden when it
	 * restores the top bar.
	 */
	private boolean isNewsBodyPhoto = false;
	String mCmd;
	int mMenu;

	private String mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.act_photo_pinch);

		// 0 is the default when the caller passed no menu value; the screen still opens after the
		// warning toast.
		mMenu = getIntent().getIntExtra("act_menu", 0);
		// Must be non-null, since initView reads getTOTAL from it right away.
		mRemakeDataModel = (RemakeDataModel) getIntent().getSerializableExtra("ARG_DATA");
		pictorialTitle = getIntent().getStringExtra("pictorial_title");
		mIndex = getIntent().getIntExtra("ARG_POSITION", 0);
		mMode = getIntent().getStringExtra("pmode"); // webview_photo: 스크랩, 공유 버튼 안보임

		if (mMenu == 0) {
			Util.Toast(mContext, "페이지 오류(메뉴값 넘어오지 않음)");
		}

		initView();
		process();
	}

	private void initView() {
		tv_page_now = (TextView) findViewById(R.id.tv_page_now);
		TextView tv_page_total = (TextView) findViewById(R.id.tv_page_total);

		btn_top_left = (ImageView) findViewById(R.id.btn_top_left);
		btn_top_left.setOnClickListener(onClickListener);
		btn_top_right_1 = findViewById(R.id.btn_top_right_1);
		btn_top_right_1.setOnClickListener(onClickListener);
		btn_top_right_2 = (ImageButton) findViewById(R.id.btn_top_right_2);
		btn_top_right_2.setOnClickListener(onClickListener);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		iv_guide_left = (ImageView) findViewById(R.id.iv_guide_left);
		iv_guide_Right = (ImageView) findViewById(R.id.iv_guide_right);
		// Tag 1 marks an arrow as enabled and 0 as disabled; setGuideLayoutAndAnimation reads
		// these tags.
		iv_guide_Right.setTag(1);

		// The counter is 1-based, so index 2 shows "3".
		tv_page_now.setText(String.valueOf(mIndex + 1));
		tv_page_total.setText(" / " + mRemakeDataModel.getTOTAL());

		findViewById(R.id.btn_top_right_2).setVisibility(View.VISIBLE);

		Fragment fragment = new PhotoDetailFragment();
		Bundle args = new Bundle();
		args.putInt("act_menu", mMenu);
		args.putInt("ARG_POSITION", mIndex);
		args.putSerializable("ARG_DATA", mRemakeDataModel);
		args.putSerializable("pictorial_title", pictorialTitle);
		fragment.setArguments(args);
		// The "PINCH" tag lets setPrevGrid find this pager fragment again after the grid is
		// dismissed.
		replaceContent(fragment, R.id.fl_content, "PINCH");

		bt_scrap = (CheckBox) findViewById(R.id.cb_favorite);
		bt_scrap.setOnClickListener(onClickListener);

		// 사진첩 처리
		if ("webview_photo".equals(mMode)) {
			// 뉴스본문에서 열린 사진첩
			isNewsBodyPhoto = true;
			bt_scrap.setVisibility(View.GONE);
			btn_top_right_1.setVisibility(View.GONE);
		}
	}

	public void setPagePosition(int position) {
		mIndex = position;
		tv_page_now.setText(String.valueOf(position+1));
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.btn_top_left:
					// In grid mode the back arrow returns to the pager instead of closing the
					// activity.
					if (btn_top_right_2.isSelected()) {
						prevFragment();
						return;
					} else {
						onBackPressed();
					}
					break;
				case R.id.btn_top_right_2:
					if (btn_top_right_2.isSelected()) {
						prevFragment();
					} else {
						// Grid mode hides back, scrap and share; prevFragment shows them again.
						btn_top_left.setVisibility(View.INVISIBLE);
						bt_scrap.setVisibility(View.GONE);
						btn_top_right_1.setVisibility(View.GONE);
						PhotoDetailGridFragment fragment = new PhotoDetailGridFragment();
						Bundle args = new Bundle();
						args.putInt("act_menu", mMenu);
						args.putSerializable("data", mRemakeDataModel);
						args.putSerializable("pictorial_title", pictorialTitle);
						// Passes mIndex, the page last reported through setPagePosition.
						args.putInt("current_photo_index", mIndex);
						fragment.setArguments(args);

						viewContent(fragment, "GRID",R.id.fl_content);

						// The selected flag marks grid mode, so the next press of this button or
						// of back runs prevFragment.
						btn_top_right_2.setSelected(true);
					}
					break;
				case R.id.cb_favorite: // 스크랩
					// Scans for the item matching mCurretCid. When nothing matches, or the match
					// may not be scrapped, control reaches the setChecked(false) below, which
					// undoes the CheckBox's own toggle.
					for (RemakeDataModel.DataModel data : mRemakeDataModel.getDATA()) {
						Util.Log("mCurretCid: " + mCurretCid);
						Util.Log("data.getCID(): " + data.getCID());
						if (mCurretCid.equals(data.getCID())) {
							String cid = data.getCID();
							boolean isStartsWithPyh = false;
							if (!TextUtils.isEmpty(cid)) {
								isStartsWithPyh = cid.toUpperCase().startsWith("PYH"); // 포토 여부
							}
							Util.Log(mCurretCid + " 스크랩 isStartsWithPyh: " + isStartsWithPyh);
							String bookmarkYN = data.getBOOKMARK_YN();

							// Scrapping is allowed when BOOKMARK_YN is "Y", or when it is null and
							// the CID starts with "PYH" in any case. For example, "pyh01" with a
							// null flag is allowed, "ABC" with a null flag is refused, and "N" is
							// always refused with the paid-article toast.
							if ("Y".equals(bookmarkYN) || ("N".equals(bookmarkYN) == false && bookmarkYN == null && isStartsWithPyh )) {
								SQLiteUtil.getInstance(mContext).singletonOpen();
								// Toggles the scrap. An existing scrap is deleted, and a delete
								// result of 0 is shown as cancelled while any other value leaves
								// the box checked; a missing scrap is inserted.
								if (SQLiteUtil.getInstance(mContext).isScrap(mCurretCid, "")) {
									if (SQLiteUtil.getInstance(mContext).deleteScrapNews(mCurretCid, "") == 0) {
										bt_scrap.setChecked(false);
										Util.Toast(mContext, getString(R.string.scr_photo_cancel));
									} else {
										bt_scrap.setChecked(true);
									}
								} else {
									// Stores only the CID, the title and the current time, with
									// the other fields left blank; a positive row id counts as
									// success.
									long result = SQLiteUtil.getInstance(mContext).insertScrapNews(data.getCID(), data.getTITLE(), "", "","", "", "", System.currentTimeMillis());
									Util.Log("포토 스크랩 insertScrap cid: " + data.getCID());
									if (result > 0) {
										bt_scrap.setChecked(true);
										Util.Toast(mContext, getString(R.string.scr_photo_complete));
									} else {
										Util.LogE("result: " + result);
										bt_scrap.setChecked(false);
									}
								}
								SQLiteUtil.getInstance(mContext).singletonClose();
								// Returning here skips the setChecked(false) after the loop, so
								// the state set above stays.
								return;
							} else {
								Util.Toast(PhotoDetailActivity.this, getResources().getString(R.string.scrap_paid_articles_scrap));
							}
						}
					}
					bt_scrap.setChecked(false);
					break;

				case R.id.btn_top_right_1: // 공유
					// The label lets the first matching item end the scan after one share.
					loop:
					for (RemakeDataModel.DataModel data : mRemakeDataModel.getDATA()) {
						if (mCurretCid.equals(data.getCID())) {
							String cid = data.getCID();
							boolean isStartsWithPyh = false;
							if (!TextUtils.isEmpty(cid)) {
								isStartsWithPyh = cid.toUpperCase().startsWith("PYH"); // 포토 여부
							}
							Util.Log(mCurretCid + " 공유 isStartsWithPyh: " + isStartsWithPyh);
							String snsYN = data.getSNS_YN();

							boolean isPaidArticles = false;
							// Same rule as scrapping but on SNS_YN: "Y", or null with a "PYH" CID,
							// sets the flag passed to DynamicLink.
							if ("Y".equals(snsYN) || ("N".equals(snsYN) == false && snsYN == null && isStartsWithPyh)) {
								isPaidArticles = true;
							}
							String contentsShareUrl = "";
							String contentsShareBaseUrl = "";
							String sharePreviewUrl = "";
							// Without app, the three URLs go to DynamicLink as empty strings.
							if (app != null) {
								contentsShareUrl = app.data().getUrl("CONTENTS_SHARE");
								contentsShareBaseUrl = app.data().getUrl("SHARE_URL");
								sharePreviewUrl = app.data().getUrl("SHARE_PREVIEW_URL");
							}

							DynamicLink.onDynamicLinkClick(PhotoDetailActivity.this, contentsShareUrl, data.getTITLE(), mCurretCid, true, isPaidArticles, contentsShareBaseUrl, sharePreviewUrl);

							break loop;
						}
					}
					break;
			}
		}
	};

	private void process() {
		getIntent().getIntExtra("ARG_POSITION", 0);
		mCmd = getIntent().getStringExtra("ARG_CMD");
	}

	@Override
	public void onBackPressed() {
		// Calling overridePendingTransition right after finish makes the exit slide out to the
		// right.
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
		super.onBackPressed();
	}

	/**
	 * Acts only while the pager fragment fills fl_content, so calls made in grid mode are ignored.
	 * It slides the top bar in for VISIBLE and out otherwise, and passes the same visibility to
	 * the neighbouring pages' bottom bars.
	 */
	public void setTopLayoutAndAnimation(int visible) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
		if (fragment instanceof PhotoDetailFragment) {
			((PhotoDetailFragment) fragment).setCountLayout(visible);
			ll_top.startAnimation(AnimationUtils.loadAnimation(mContext, visible == View.VISIBLE ? R.anim.slide_in_down : R.anim.slide_out_up));
			ll_top.setVisibility(visible);
		}
	}

	/**
	 * With isLastOne true it shows or hides, with animation, only the arrows whose tag is 1, and
	 * records the result in mIsShowGuideView. With isLastOne false it stores the enabled flags in
	 * the tags and, if guides are shown, applies them at once without animation. Exceptions are
	 * swallowed, which leaves the arrows unchanged.
	 */
	public void setGuideLayoutAndAnimation(boolean isLastOne, int visible, boolean leftVisible, boolean rightVisible) {
		try {
			if (isLastOne) {
				// 가이드 가 보이거나 안보일때 셋팅해준다.
				if (visible == View.VISIBLE) {
					mIsShowGuideView = true;
				} else {
					mIsShowGuideView = false;
				}
				// left 가이드 사용이 활성화적일 때 처리한다.
				if (((int) iv_guide_left.getTag()) == 1) {
					iv_guide_left.startAnimation(AnimationUtils.loadAnimation(mContext, visible == View.VISIBLE ? R.anim.slide_in_left : R.anim.slide_out_left));
					iv_guide_left.setVisibility(visible);
				}
				// right 가이드 사용이 활성화적일 때 처리한다.
				if (((int) iv_guide_Right.getTag()) == 1) {
					iv_guide_Right.startAnimation(AnimationUtils.loadAnimation(mContext, visible == View.VISIBLE ? R.anim.slide_in_right : R.anim.slide_out_right));
					iv_guide_Right.setVisibility(visible);
				}
			} else {
				// 화살표 표시 유무를 tag 에 셋팅한다.
				if (leftVisible) {
					// On the first of three pages (left false, right true), the left tag becomes 0
					// and that arrow GONE, and the right tag becomes 1 and that arrow VISIBLE.
					iv_guide_left.setTag(1);
				} else {
					iv_guide_left.setTag(0);
				}

				if (rightVisible) {
					iv_guide_Right.setTag(1);
				} else {
					iv_guide_Right.setTag(0);
				}

				// 가이드 뷰 사용이 활성화 일때만 보이길 원할 때 처리한다.
				if (mIsShowGuideView) {
					if (((int) iv_guide_left.getTag()) == 1) {
						iv_guide_left.setVisibility(View.VISIBLE);
					} else {
						iv_guide_left.setVisibility(View.GONE);
					}

					if (((int) iv_guide_Right.getTag()) == 1) {
						iv_guide_Right.setVisibility(View.VISIBLE);
					} else {
						iv_guide_Right.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception ignored) {

		}
	}

	/**
	 * Called with the index picked in the grid: it leaves grid mode and then moves the pager found
	 * by its "PINCH" tag to that page.
	 */
	public void setPrevGrid(int index) {
		btn_top_right_2.setSelected(false);
		prevFragment();
		PhotoDetailFragment fragment = (PhotoDetailFragment) ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag("PINCH");
		fragment.setPageIndex(index);
	}

	/**
	 * Scrap and share come back only when the photos were not opened from a news body.
	 */
	public void prevFragment() {
		btn_top_left.setVisibility(View.VISIBLE);
		if (isNewsBodyPhoto == false) {
			bt_scrap.setVisibility(View.VISIBLE);
			btn_top_right_1.setVisibility(View.VISIBLE);
		}
		btn_top_right_2.setSelected(false);
		((FragmentActivity) mContext).getSupportFragmentManager().popBackStack();
	}

	/**
	 * Runs on each page selection. It syncs the scrap checkbox with the local store and records
	 * the CID as viewed.
	 */
	public void setCid(String cid) {
		Util.Log("setCid: " + cid);
		mCurretCid = cid;
		//cid 가 null일 경우 빈값 세팅
		if (mCurretCid == null) {
			mCurretCid = "";
		}

		SQLiteUtil.getInstance(mContext).singletonOpen();
		if (SQLiteUtil.getInstance(mContext).isScrap(cid, "")) {
			bt_scrap.setChecked(true);
		} else {
			bt_scrap.setChecked(false);
		}

		// The view record is inserted only on the first visit, so revisiting a photo adds no
		// duplicate.
		if (SQLiteUtil.getInstance(mContext).isView(cid) == false) {
			SQLiteUtil.getInstance(mContext).insertViewNews(cid);
		}
		SQLiteUtil.getInstance(mContext).singletonClose();
	}

}
