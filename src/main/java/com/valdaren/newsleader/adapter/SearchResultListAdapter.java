/*
 * Shows one category of a SearchResultModel, picked by a command string passed together with the
 * model in setData. "A" and "I" rows show a single item with a thumbnail, and "R" rows show a
 * single item with its source. "P", "G" and "M" rows each pack two items, so getCount halves the
 * item count and rounds up, and the binders read list indices position*2 and position*2+1. getView
 * inflates the layout for mCmd and fills only that category's ViewHolder fields. Each click goes
 * through OnOnceClickListener to the fragment's InterfaceSearchItem with the content id, a
 * plain-text title and mCmd.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.custom.FRelativeLayout;
import com.valdaren.newsleader.custom.TopCropImageView;
import com.valdaren.newsleader.menu.search.SearchResultListFragment;
import com.valdaren.newsleader.net.model.SearchResultModel;

public class SearchResultListAdapter extends BaseAdapter {

	// Context Var
	private Context mContext = null;

	// InterFace Var
	private SearchResultListFragment.InterfaceSearchItem mInterfaceSearchItem = null;

	// Data Var
	private String mCmd = null;
	/**
	 * Holds the result lists for every category; mCmd selects which list getCount and the binders
	 * read.
	 */
	private SearchResultModel mDataModel = null;
	/**
	 * Built from the application context, while mContext is kept for image loading.
	 */
	private LayoutInflater mInflater;

	// List View Holder
	class ViewHolder {
		// Latest
		TextView mATvTitle = null;
		/**
		 * Only the field group matching mCmd is filled when a row is inflated; the other groups
		 * stay null.
		 */
		TextView mATvRegDt = null;
		TopCropImageView mAIvThumb = null;

		// Photo,TouchOK
		FRelativeLayout mPRlLeft = null;
		/**
		 * The left and right cell containers of a two-item row; each takes its own click listener.
		 */
		FRelativeLayout mPRlRight = null;
		TextView mPTvTitleL = null;
		TextView mPTvRegDtL = null;
		TextView mPTvTitleR = null;
		TextView mPTvRegDtR = null;
		ImageView mPIvThumbL = null;
		ImageView mPIvThumbR = null;

		// Vod
		FRelativeLayout mRlLeft = null;
		FRelativeLayout mRlRight = null;
		TextView mVodTvTitleL = null;
		TextView mVodTvRegDtL = null;
		TextView mVodTvTitleR = null;
		TextView mVodTvRegDtR = null;
		ImageView mVodIvThumbL = null;
		ImageView mVodIvThumbR = null;
		TextView mVodTvPlaytimeL = null;
		TextView mVodTvPlaytimeR = null;
		ImageView mIvPlayL = null;
		ImageView mIvPlayR = null;

		// 보도자료
		TextView mRTvTitle = null;
		TextView mRTvSource = null;
		TextView mRTvRegDt = null;
		Button mRBtCount = null;
		Button mRBtCountOn = null;

	}

	/**
	 * The callback is stored as given and used by every item click.
	 */
	public SearchResultListAdapter(Context context, SearchResultListFragment.InterfaceSearchItem is) {
		mContext = context;
		mInterfaceSearchItem = is;
		mInflater = LayoutInflater.from(context.getApplicationContext());
	}

	/**
	 * Replaces the model and category together and does not call notifyDataSetChanged itself.
	 */
	public void setData(String cmd, SearchResultModel model) {
		mDataModel = model;
		mCmd = cmd;
	}

	@Override
	public int getCount() {
		if (mDataModel == null)
			return 0;
    // Takes the item total for the current category from the model; mCmd must be non-null once a
    // model is set.
    int nTotal = mDataModel.getCMDDataCount(mCmd);
    // Two items share a row, so odd totals round up: 5 items give 2 + 1 = 3 rows, 4 items give 2.
    if (mCmd.equals("P") || mCmd.equals("G") || mCmd.equals("M")) { //사진/이미지, 게티이미지, VOD
      if (nTotal % 2 == 0) { //짝수
        nTotal /= 2;
      } else {
        nTotal = (nTotal / 2) + 1; //홀수
      }
    }
		return nTotal;
	}

	@Override
	public Integer getItem(int position) {
		// Returns the row position itself; item data is always read from mDataModel inside the
		// binders.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// The layout and holder fields depend on mCmd, and each branch stores the holder as
			// the row's tag for later reuse.
			if (mCmd.equals("A")) { // 뉴스
				convertView = mInflater.inflate(R.layout.list_latest, null);
				vh.mATvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.mATvRegDt = (TextView) convertView.findViewById(R.id.tv_reg_dt);
				vh.mAIvThumb = (TopCropImageView) convertView.findViewById(R.id.iv_thumb_l);
				convertView.setTag(vh);
			} else if (mCmd.equals("P") || mCmd.equals("G")) { //사진/이미지, 게티이미지
				convertView = mInflater.inflate(R.layout.list_pto_latest, null);
				vh.mPRlLeft = (FRelativeLayout) convertView.findViewById(R.id.rl_left);
				vh.mPRlRight = (FRelativeLayout) convertView.findViewById(R.id.rl_right);
				vh.mPTvTitleL = (TextView) convertView.findViewById(R.id.tv_title_l);
				vh.mPTvRegDtL = (TextView) convertView.findViewById(R.id.tv_reg_dt_l);
				vh.mPTvTitleR = (TextView) convertView.findViewById(R.id.tv_title_r);
				vh.mPTvRegDtR = (TextView) convertView.findViewById(R.id.tv_reg_dt_r);
				vh.mPIvThumbL = (ImageView) convertView.findViewById(R.id.iv_thumb_l);
				vh.mPIvThumbR = (ImageView) convertView.findViewById(R.id.iv_thumb_r);
				convertView.setTag(vh);
			} else if (mCmd.equals("M")) { // VOD
				convertView = mInflater.inflate(R.layout.list_vod_latest, null);
				vh.mRlLeft = (FRelativeLayout) convertView.findViewById(R.id.rl_left);
				vh.mRlRight = (FRelativeLayout) convertView.findViewById(R.id.rl_right);
				vh.mVodTvTitleL = (TextView) convertView.findViewById(R.id.tv_title_l);
				vh.mVodTvRegDtL = (TextView) convertView.findViewById(R.id.tv_reg_dt_l);
				vh.mVodTvTitleR = (TextView) convertView.findViewById(R.id.tv_title_r);
				vh.mVodTvRegDtR = (TextView) convertView.findViewById(R.id.tv_reg_dt_r);
				vh.mVodIvThumbL = (ImageView) convertView.findViewById(R.id.iv_thumb_l);
				vh.mVodIvThumbR = (ImageView) convertView.findViewById(R.id.iv_thumb_r);
				vh.mVodTvPlaytimeL = (TextView) convertView.findViewById(R.id.tv_playtime_l);
				vh.mVodTvPlaytimeR = (TextView) convertView.findViewById(R.id.tv_playtime_r);
				vh.mIvPlayL = (ImageView) convertView.findViewById(R.id.iv_play_l);
				vh.mIvPlayR = (ImageView) convertView.findViewById(R.id.iv_play_r);
				convertView.setTag(vh);
			} else if (mCmd.equals("R")) { // 보도자료
				convertView = mInflater.inflate(R.layout.list_wwch, null);
				vh.mRTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.mRTvSource = (TextView) convertView.findViewById(R.id.tv_source);
				vh.mRTvRegDt = (TextView) convertView.findViewById(R.id.tv_reg_dt);
				vh.mRBtCount = (Button) convertView.findViewById(R.id.bt_count);
				vh.mRBtCountOn = (Button) convertView.findViewById(R.id.bt_count_on);
				convertView.setTag(vh);
			} else if (mCmd.equals("I")) { // 인사
				// Uses the same layout and holder fields as "A", so setNewsView can bind both
				// categories.
				convertView = mInflater.inflate(R.layout.list_latest, null);
				vh.mATvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.mATvRegDt = (TextView) convertView.findViewById(R.id.tv_reg_dt);
				vh.mAIvThumb = (TopCropImageView) convertView.findViewById(R.id.iv_thumb_l);
				convertView.setTag(vh);
			}
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// "A" and "I" need convertView because their click listener sits on the whole row, while
		// the two-item layouts put listeners on each cell.
		if (mCmd.equals("A") || mCmd.equals("I")) {
			setNewsView(convertView, vh, position, mCmd);
		} else if (mCmd.equals("P") || mCmd.equals("G")) {
			setPhotoView(vh, position, mCmd);
		} else if (mCmd.equals("M")) {
			setVodView(vh, position);
		} else if (mCmd.equals("R")) {
			setPressView(convertView, vh, position);
		}
		return convertView;

	}

	/**
	 * Hides the image when the URL is null or empty; otherwise it shows the view and loads the
	 * path from ImageUtil.getImagePath, called with an empty second argument, using an animation.
	 */
	private void showImg(Context context, ImageView iv, String strUrl) {
		if (TextUtils.isEmpty(strUrl)) {
			iv.setVisibility(View.GONE);
			return;
		}
		iv.setVisibility(View.VISIBLE);
    ImageUtil.setImageAnimation(context, ImageUtil.getImagePath(strUrl, ""), iv);
	}

	private void setNewsView(final View convertView, final ViewHolder vh, final int position, final String cmd) {
		String title = "";
		String dispDatetime = "";
		String thumbUrl = "";
		String cid = "";

		// 뉴스
		if (cmd.equals("A")) {
			// One item per row, so position indexes the result list directly.
			final SearchResultModel.YES_KR_A.result mItem = (SearchResultModel.YES_KR_A.result) mDataModel.getYES_KR_A().getResult().get(position);
			title = mItem.getTITLE();
			dispDatetime = mItem.getDISP_DATETIME();
			thumbUrl = mItem.getTHUMBNAIL_URL();
			cid = mItem.getCONTENTS_ID();

			// Final copies let the anonymous listener capture this item's values; the listener is
			// reset on every bind so a recycled row opens its current item.
			final String finalCid = cid;
			final String finalTitle = title;
			convertView.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View v) {
					mInterfaceSearchItem.onClick(finalCid, finalTitle, mCmd);
				}
			});
		} else if (cmd.equals("I")) { // 인사
			final SearchResultModel.KrInsa.result mItem = (SearchResultModel.KrInsa.result) mDataModel.getKR_INSA().getResult().get(position);
			title = mItem.getTITLE();
			dispDatetime = mItem.getDISP_DATETIME();
			thumbUrl = mItem.getTHUMBNAIL_URL();
			cid = mItem.getCONTENTS_ID();

			final String finalCid = cid;
			final String finalTitle = title;
			convertView.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View v) {
					mInterfaceSearchItem.onClick(finalCid, finalTitle, mCmd);
				}
			});
		}

		// The title may contain HTML markup, which Html.fromHtml renders as styled text.
		vh.mATvTitle.setText(Html.fromHtml(title));
		vh.mATvRegDt.setText(dispDatetime);
		// A missing thumbnail hides the image view and ends binding early.
		if (TextUtils.isEmpty(thumbUrl)) {
			vh.mAIvThumb.setVisibility(View.GONE);
			return;
		}
		vh.mAIvThumb.setVisibility(View.VISIBLE);
		showImg(mContext, vh.mAIvThumb, thumbUrl);
	}

	private void setPhotoView(final ViewHolder vh, final int position, final String cmd) {
		String leftTitle = "";
		String leftDatetime = "";
		String leftThumbUrl = "";
		String rightTitle = "";
		String rightDatetime = "";
		String rightThumbUrl = "";
		String leftCid = "";
		String rightCid = "";

		// 한 행에 두 개씩 표시
		int leftPosition = position * 2;
		// For example, row 2 shows items 4 and 5.
		int rightPosition = leftPosition + 1;

		if (cmd.equals("P")) { // 연합TOUCH PHOTO
			// The left index is read without a bounds check; rounding up in getCount means the
			// last row still has a left item when the model's two counts agree.
			final SearchResultModel.YES_KR_P_YH.result mItemLeft = (SearchResultModel.YES_KR_P_YH.result) mDataModel.getYES_KR_P_YH().getResult().get(leftPosition);
			leftTitle = mItemLeft.getTITLE();
			leftDatetime = mItemLeft.getDISP_DATETIME();
			leftThumbUrl = mItemLeft.getTHUMBNAIL_URL();
			leftCid = mItemLeft.getCONTENTS_ID();

			// The right item is read only when its index is below the result list size; otherwise
			// its fields stay empty.
			if (rightPosition < mDataModel.getCMDDataResultListCount(mCmd)) {
				final SearchResultModel.YES_KR_P_YH.result mItemRight = (SearchResultModel.YES_KR_P_YH.result) mDataModel.getYES_KR_P_YH().getResult().get(rightPosition);
				rightTitle = mItemRight.getTITLE();
				rightDatetime = mItemRight.getDISP_DATETIME();
				rightThumbUrl = mItemRight.getTHUMBNAIL_URL();
				rightCid = mItemRight.getCONTENTS_ID();
			}

		} else if (cmd.equals("G")) { // 게티이미지
			final SearchResultModel.YES_KR_G.result mItemLeft = (SearchResultModel.YES_KR_G.result) mDataModel.getYES_KR_G().getResult().get(leftPosition);
			leftTitle = mItemLeft.getTITLE();
			leftDatetime = mItemLeft.getDISP_DATETIME();
			leftThumbUrl = mItemLeft.getTHUMBNAIL_URL();
			leftCid = mItemLeft.getCONTENTS_ID();

			if (rightPosition < mDataModel.getCMDDataResultListCount(mCmd)) {
				final SearchResultModel.YES_KR_G.result mItemRight = (SearchResultModel.YES_KR_G.result) mDataModel.getYES_KR_G().getResult().get(rightPosition);
				rightTitle = mItemRight.getTITLE();
				rightDatetime = mItemRight.getDISP_DATETIME();
				rightThumbUrl = mItemRight.getTHUMBNAIL_URL();
				rightCid = mItemRight.getCONTENTS_ID();
			}
		}

		vh.mPTvTitleL.setText(Html.fromHtml(leftTitle));
		vh.mPTvRegDtL.setText(leftDatetime);
		showImg(mContext, vh.mPIvThumbL, leftThumbUrl);

		// INVISIBLE rather than GONE keeps the right cell's space, so a lone left item keeps its
		// usual width and place.
		if (rightPosition >= mDataModel.getCMDDataResultListCount(mCmd)) {
			vh.mPRlRight.setVisibility(View.INVISIBLE);
		} else {
			vh.mPRlRight.setVisibility(View.VISIBLE);
			vh.mPTvTitleR.setText(Html.fromHtml(rightTitle));
			vh.mPTvRegDtR.setText(rightDatetime);
			showImg(mContext, vh.mPIvThumbR, rightThumbUrl);
		}

		// Plain-text titles are passed to the callback; the right title is an empty string when
		// there is no right item.
		final String _tmpLeftTitle = String.valueOf(Html.fromHtml(leftTitle));
		final String _tmpRightTitle = String.valueOf(Html.fromHtml(rightTitle));

		final String _tmpLeftCid = leftCid;
		vh.mPRlLeft.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				mInterfaceSearchItem.onClick(_tmpLeftCid, _tmpLeftTitle, mCmd);
			}
		});

		final String _tmpRightCid = rightCid;
		vh.mPRlRight.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				// A hidden right cell ignores clicks, so an odd last row never reports an empty
				// item.
				if (vh.mPRlRight.getVisibility() == View.INVISIBLE)
					return;
				mInterfaceSearchItem.onClick(_tmpRightCid, _tmpRightTitle, mCmd);
			}
		});
	}

	private void setVodView(final ViewHolder vh, final int position) {
		String leftTitle = "";
		String leftDatetime = "";
		String leftThumbUrl = "";
		String leftCid = "";
		String rightCid = "";

		// Uses the same two-items-per-row mapping as setPhotoView.
		int leftPosition = position * 2;
		int rightPosition = leftPosition + 1;

		final SearchResultModel.YES_KR_M.result mItemLeft = (SearchResultModel.YES_KR_M.result) mDataModel.getYES_KR_M().getResult().get(leftPosition);
		leftTitle = mItemLeft.getTITLE();
		leftDatetime = mItemLeft.getDISP_DATETIME();
		leftThumbUrl = mItemLeft.getTHUMBNAIL_URL();

		vh.mVodTvTitleL.setText(Html.fromHtml(leftTitle));
		vh.mVodTvRegDtL.setText(leftDatetime);
		showImg(mContext, vh.mVodIvThumbL, leftThumbUrl);

		// 재생시간은 표시하지 않음
		vh.mVodTvPlaytimeL.setVisibility(View.GONE);
		// Every VOD cell shows the play icon and hides the play time text.
		vh.mIvPlayL.setVisibility(View.VISIBLE);
		leftCid = mItemLeft.getCONTENTS_ID();

		// Stays null when the row has no right item, and that null decides below whether a right
		// listener is attached.
		SearchResultModel.YES_KR_M.result mItemRight = null;
		// The right cell is hidden with INVISIBLE when rightPosition is past the end of the result
		// list.
		if (rightPosition >= mDataModel.getCMDDataResultListCount(mCmd)) {
			vh.mRlRight.setVisibility(View.INVISIBLE);
		} else {
			mItemRight = (SearchResultModel.YES_KR_M.result) mDataModel.getYES_KR_M().getResult().get(rightPosition);
			vh.mRlRight.setVisibility(View.VISIBLE);
			vh.mVodTvTitleR.setText(Html.fromHtml(mItemRight.getTITLE()));
			vh.mVodTvRegDtR.setText(mItemRight.getDISP_DATETIME());
			showImg(mContext, vh.mVodIvThumbR, mItemRight.getTHUMBNAIL_URL());

			// 재생시간은 표시하지 않음
			vh.mVodTvPlaytimeR.setVisibility(View.GONE);
			vh.mIvPlayR.setVisibility(View.VISIBLE);
			rightCid = mItemRight.getCONTENTS_ID();
		}
		final String _tmpLeftTitle = String.valueOf(Html.fromHtml(mItemLeft.getTITLE()));
		final String _tmpLeftCid = leftCid;

		vh.mRlLeft.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				mInterfaceSearchItem.onClick(_tmpLeftCid, _tmpLeftTitle, mCmd);
			}
		});

		// When there is no right item, a recycled row keeps its earlier right listener, and the
		// visibility check inside that listener stops the click.
		if (mItemRight != null) {
			final String _tmpRightTitle = String.valueOf(Html.fromHtml(mItemRight.getTITLE()));
			final String _tmpRightCid = rightCid;

			vh.mRlRight.setOnClickListener(new OnOnceClickListener() {
				@Override
				public void onOnceClick(View v) {
					if (vh.mRlRight.getVisibility() == View.INVISIBLE)
						return;
					mInterfaceSearchItem.onClick(_tmpRightCid, _tmpRightTitle, mCmd);
				}
			});
		}

	}

	private void setPressView(View view, final ViewHolder vh, final int position) {
		// Press items fill one row each; the count buttons are always hidden, and the source line
		// shows PRESS_CUST_NAME.
		final SearchResultModel.YES_KR_R.result data = (SearchResultModel.YES_KR_R.result) mDataModel.getYES_KR_R().getResult().get(position);
		vh.mRTvTitle.setText(Html.fromHtml(data.getTITLE()));
		vh.mRTvRegDt.setText(data.getDISP_DATETIME());
		vh.mRBtCount.setVisibility(View.GONE);
		vh.mRBtCountOn.setVisibility(View.GONE);
		vh.mRTvSource.setText(data.getPRESS_CUST_NAME());
		view.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				// The title is turned into plain text only when the row is clicked, and the item
				// is captured for that.
				mInterfaceSearchItem.onClick(data.getCONTENTS_ID(), String.valueOf(Html.fromHtml(data.getTITLE())), mCmd);
			}
		});
	}

}
