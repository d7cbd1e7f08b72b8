/*
 * Shows the media-trend list under a bold "미디어동향" title header, loads its items page by page into
 * mMediaTrendModel, and opens all items as web pages when one is tapped. requestData merges each
 * response into the model, setNewsList gives the model to MediaTrendAdapter, and the base list
 * shows it through mBaseAdapter. Taps are checked for header offset, placeholder adapters and
 * repeats, and are then turned into a pager launch. ContryTopNewsFragment also reuses the nested
 * MediaTrendAdapter and ViewHolder.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.MediaTrendModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MediaTrendFragment extends BaseListFragment {
	private FontTextView tv_title;
	/**
	 * Accumulates loaded items. A fresh request clears it, and paging responses are appended to
	 * its DATA list.
	 */
	private MediaTrendModel mMediaTrendModel;
	private MediaTrendAdapter mMediaTrendAdapter;

	/**
	 * Elapsed-realtime milliseconds of the last tap that opened the pager. It starts at 0.
	 */
	private long mLastClickTime;
	/**
	 * Taps must be more than 1200 ms apart to be accepted.
	 */
	private static final long MIN_CLICK_INTERVAL = 1200L; // 더블클릭 시간초

	public MediaTrendFragment() {
		super();
	}

	public MediaTrendFragment(BaseFragment.OnHeaderScrollListener headerScrollListener, ViewPager viewPager) {
		super(headerScrollListener, viewPager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestData(String mode) {
		// Passes this fragment as owner and stores the returned request code.
		mRetrofitRequestCode = RetrofitCall.build(mContext, mDataUrl, mode, MediaTrendFragment.this, new RetrofitCallAble<MediaTrendModel>() {

			@Override
			public Call<MediaTrendModel> getRequestApi(String mode, ApiClientService apiService, String url) {
				// Only a non-paging request clears the model, so a refresh starts from an empty
				// list while paging keeps earlier items.
				if(!isPaging) {
					mMediaTrendModel = null;
				}
				// Fills {APPCODE} and {USER_SEQ} in the MEDIATODAY_LIST template. If app is null,
				// an empty string is sent.
				return apiService.getMediaTrendList(url, app != null ? app.data().getUrl("MEDIATODAY_LIST").replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{USER_SEQ}", app.data().getUserSeq()) : "");
			}

			@Override
			public void onSucces(MediaTrendModel response) {
				// Replaces a missing model with the response, or appends the response items to the
				// current list. A null response or null DATA changes nothing.
				if(response != null && response.getDATA() != null) {
					if(mMediaTrendModel != null && mMediaTrendModel.getDATA() != null) {
						mMediaTrendModel.getDATA().addAll(response.getDATA());
					} else {
						mMediaTrendModel = response;
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
		Util.Log("mRetrofitRequestCode: " + mRetrofitRequestCode);
	}

	@Override
	protected void setNewsList() {
		// Null data leads to the failure view and an empty list to the empty view. Only a
		// non-empty list installs the news adapter.
		if(mMediaTrendModel != null && mMediaTrendModel.getDATA() != null) {
			if(mMediaTrendModel.getDATA().isEmpty()) {
				showEmpty();
				return;
			}
			if(mMediaTrendAdapter == null) {
				// A single adapter instance serves every load of this fragment.
				mMediaTrendAdapter = new MediaTrendAdapter(this);
			}
			// The adapter receives a copied list, so later appends to the model need another
			// setNewsList call before they show.
			mMediaTrendAdapter.setDataList(mMediaTrendModel);
			mBaseAdapter = mMediaTrendAdapter;
		} else {
			showFail(null);
		}

	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		// The header is inflated with no parent and added as a list header. This shifts every data
		// row down by one position.
		View header = getLayoutInflater().inflate(R.layout.type_title_page, null, false);
		tv_title = (FontTextView) header.findViewById(R.id.tv_title);
		// Sets the header title to bold through FontTextView's own font setter.
		tv_title.setFontType(mContext, Typeface.BOLD, 1);
		tv_title.setText("미디어동향");
		mListView.addHeaderView(header);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	protected void lastItemVisible() {
		Util.Log("MediaTrendFragment >>> lastItemVisible");
	}

	@Override
	protected void showFail(Runnable runnable) {
		super.showFail(runnable);
	}

	static class MediaTrendAdapter extends BaseAdapter {

		private Fragment frag;
		private List<MediaTrendModel.DATA> mediaTrendModel;

		public MediaTrendAdapter(Fragment frag) {
			this.frag = frag;
		}

		/**
		 * Ignores null input, keeping whatever list was set before.
		 */
		public void setDataList(MediaTrendModel articleModel) {
			if(articleModel != null && articleModel.getDATA() != null) {
				mediaTrendModel = new ArrayList<>();
				mediaTrendModel.addAll(articleModel.getDATA());
			}
		}
		@Override
		public int getCount() {
			// Count of the last copied list, not of the live model.
			return mediaTrendModel.size();
		}

		@Override
		public Object getItem(int position) {
			return mediaTrendModel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = frag.getLayoutInflater().inflate(R.layout.type_list_latest, parent, false);
				holder.tv_title = (FontTextView)convertView.findViewById(R.id.tv_title);
				holder.tv_reg_dt = (FontTextView)convertView.findViewById(R.id.tv_reg_dt);
				holder.iv_thumb_l = (ImageView)convertView.findViewById(R.id.iv_thumb_l);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			MediaTrendModel.DATA data = mediaTrendModel.get(position);
			// Formats the yyyyMMddHHmmss distribution time as a month/day hour:minute label.
			String reg_dtStr = Util.formattedDate(data.getDIST_DATE(), "yyyyMMddHHmmss", "M월d일 HH:mm");
			holder.tv_title.setText(Util.getHtmlSpanned(data.getTITLE()));
			holder.tv_reg_dt.setText(reg_dtStr);
			// The thumbnail view in the shared row layout is always hidden here.
			holder.iv_thumb_l.setVisibility(View.GONE);
			return convertView;
		}
	}

	static class ViewHolder {
		FontTextView tv_title, tv_reg_dt;
		ImageView iv_thumb_l;
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts the title header. A tap on the first data row (list position 1) becomes
			// index 0, and a tap on the header becomes -1 and is ignored.
			position = position - mListView.getHeaderViewsCount();
			Util.Log("mMediaTrendAdapter.getCount(): " + (mMediaTrendAdapter != null ? mMediaTrendAdapter.getCount() : 0) + "\t" + "position: " + position);
			// Skips taps while the empty or failure placeholder adapter is shown, or when no items
			// are loaded.
			if(position >= 0 && mBaseAdapter != mEmptyAdapter
					&& mBaseAdapter != mLoadFailAdapter
					&& mMediaTrendModel != null && mMediaTrendModel.getDATA() != null){
				runWebViewPager(position);
			}
		}
	}; // end mOnItemClickListener

	/**
	 * Drops a tap unless more than 1200 ms have passed since the last accepted one. Only accepted
	 * taps move mLastClickTime.
	 */
	private void runWebViewPager(int position) {
		/////////////////////////////////////////
		// 더블클릭 방지
		long currentClickTime = SystemClock.elapsedRealtime();
		long elapsedTime = currentClickTime - mLastClickTime;
		if (elapsedTime > MIN_CLICK_INTERVAL) {
			mLastClickTime = currentClickTime;
		} else {
			return;
		}
		/////////////////////////////////////////

		WebViewModes webViewModes = new WebViewModes();
		ArrayList<WebViewMode> webViewMode = new ArrayList<>();
		String url = "";
		if(app != null) {
			url = app.data().getUrl("MEDIATODAY_INFO");
		}
		// Builds one page per loaded item by filling {DIST_DATE} and {DEPT_ID} into the
		// MEDIATODAY_INFO template. Without app the template is empty, so every URL is empty.
		for(MediaTrendModel.DATA data : mMediaTrendModel.getDATA()) {
			WebViewMode aWebViewMode = new WebViewMode();
			aWebViewMode.setUrl(url.replace("{DIST_DATE}", data.getDIST_DATE()).replace("{DEPT_ID}", data.getDEPT_ID()));
			webViewMode.add(aWebViewMode);
		}
		webViewModes.setModes(webViewMode);
		if(app != null) {
			Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
			String uuid = null;
			// Repeats until the random key is unused in app data, so the new page list does not
			// overwrite an existing entry.
			do {
				uuid = TelephonyHelper.getUUIDRandom(mActivity);
			} while (app.data().containsKey(uuid));
			// Stores the page list in app data. The intent passes the key under "modes" and the
			// starting page under "position".
			app.data().addData(uuid, webViewModes);

			Util.Log("uuid: " + uuid);
			intent.putExtra("modes", uuid);
			intent.putExtra("position", position);
			Util.Log("startActivity WebViewPagerActivity " + position);
			// Starts the pager for a result with request code 1400, then plays a
			// slide-in-from-right transition.
			mActivity.startActivityForResult(intent, 1400);
			mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
		}
	}
}
