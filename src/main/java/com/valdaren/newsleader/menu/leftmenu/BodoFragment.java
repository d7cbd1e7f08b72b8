/*
 * A list screen that loads rows from a URL template and can narrow them with a typed query and a
 * scope chosen in a spinner. The search button, the keyboard's search action and the cancel button
 * all call requestSearch, which fixes the query, the scope and whether the query goes in as a
 * customer name, then starts a StartTimer. When a request is built, getRequest turns that state
 * plus a page number into a URL. onSucces stores the result or appends it to the rows already
 * loaded, setNewsList binds the rows to BodoAdapter, and lastItemVisible asks for the next page
 * while more remain. Tapping a row hands every loaded row to WebViewPagerActivity through a random
 * key in the app's data store.
 */
package com.valdaren.newsleader.menu.leftmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.adapter.SmallSpinnerAdapter;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.CustomSearchView;
import com.valdaren.newsleader.custom.FontEditText;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.newslist.BaseListFragment;
import com.valdaren.newsleader.net.RetrofitCall;
import com.valdaren.newsleader.net.RetrofitCallAble;
import com.valdaren.newsleader.net.model.BodoModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class BodoFragment extends BaseListFragment {
    /**
     * Last spinner position seen. The switch in requestSearch reads it to pick the scope; the
     * spinner listener sets it, and so does getRequest on loads that are not refreshes.
     */
    int mSpinnerSelect = 0;
	/** * 구분 쿼리 키  */
	private static final String ADD_AUTHORITY_SEARCH_QUERY_TAIL = "{press_cust_name}";
	/**
	 * 검색어 인코딩
	 */
	private static final String QUERY_ENCODING = "UTF-8";

	/**
	 * 최소 클릭 간격
	 */
	private static final long MIN_CLICK_INTERVAL = 1200;

	private BodoAdapter mBodoAdapter;
	/**
	 * Holds every row loaded so far, together with the paging fields of the latest response. It is
	 * set to null when a non-paging request is built, so the next response replaces the rows
	 * instead of being appended to them.
	 */
	private BodoModel mBodoModel;
	
	private FontEditText et_search;
	private Spinner spinner;
	private CustomSearchView custom_searchbox;

	private FontTextView tv_title;
	private LinearLayout ll_search;
	
	private List<String> searchScope;

	/**
	 * Goes into {SCOPE}; mIsCustName decides whether the query fills {CUST_NAME} or {QUERY}.
	 */
	private String mSearchScope;
	protected String mQuery;

	private boolean mIsCustName;

	/**
	 * Set by the cancel button so that the empty text that follows reloads the unfiltered list
	 * instead of showing the "enter a search term" toast.
	 */
	private boolean isCancel;

	/**
	 * A page number of 0 means a new search has started. getRequest turns 0 into 1 and otherwise
	 * adds one. mCount becomes 20 on the first request.
	 */
	private int mPageNo, mCount;

	/**
	 * Blocks repeat calls of lastItemVisible for 300 ms after each accepted call.
	 */
	private boolean mIsLastScrollRun;

	private long mLastClickTime;

	public BodoFragment() {}
	public BodoFragment (BaseFragment.OnHeaderScrollListener onHeaderScrollListener, ViewPager vp) {
		super(onHeaderScrollListener, vp);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestData(final String url) {
		// getRequestApi runs when the call is built. On a non-paging load it clears the model
		// first, so the coming response replaces the rows.
		mRetrofitRequestCode = RetrofitCall.build(mContext, mDataUrl, url, this, new RetrofitCallAble<BodoModel>() {
			@Override
			public Call<BodoModel> getRequestApi(String url, ApiClientService apiClientService, String query_button) {
				if(!isPaging) {
					mBodoModel = null;
					if(mBodoAdapter != null) mBodoAdapter.notifyDataSetChanged();
				}
				return getRequest(url, apiClientService, query_button);
			}

			@Override
			public void onSucces(BodoModel response) {
				// A null response, or one without DATA, is ignored and the current model stays.
				if(response != null && response.getDATA() != null) {
					// The first response becomes the model. A later page becomes the model too, with
					// the rows loaded so far put in front of its own, so its paging fields are the
					// ones that the last-page check reads.
					if(mBodoModel == null || mBodoModel.getDATA() == null) {
						mBodoModel = response;
						if(mBodoAdapter != null) mBodoAdapter.notifyDataSetChanged();
					} else {
						response.getDATA().addAll(0, mBodoModel.getDATA());
						mBodoModel = response;
						if(mBodoAdapter != null) {
							mBodoAdapter.setDataList(mBodoModel, mQuery);
						}
					}
				}
			}
			@Override
			public void onFailure(Throwable t) {}
		});
		Util.Log("mRetrofitRequestCode: " + mRetrofitRequestCode);
	}

	@Override
	protected void setNewsList() {
		// With no model the failure view is shown. With a model but zero rows, the search box
		// state is still updated before the empty view is shown.
		if(mBodoModel == null || mBodoModel.getDATA() == null) {
			showFail(null);
			return;
		}
		
		if(TextUtils.isEmpty(mQuery)) {
			custom_searchbox.showBeforeSearch();
		}else {
			custom_searchbox.showAfterSearch();
		}

		if(mBodoModel.getDATA().isEmpty()) {
			showEmpty();
			return;
		}
		
		// Page 1 gets a new adapter, so a new search does not reuse the old one.
		if(mBodoAdapter == null || mPageNo == 1) {
			mBodoAdapter = new BodoAdapter(this);
			mListView.setOnItemClickListener(mOnItemClickListener);
		}
		mBodoAdapter.setDataList(mBodoModel, mQuery);
		// The click listener compares mBaseAdapter with the empty and failure adapters before it
		// opens a row.
		mBaseAdapter = mBodoAdapter;
	}

	protected Call<BodoModel> getRequest(String current_url, ApiClientService apiClientService, String query_button) {

		if(mQuery == null) mQuery = "";
		if(mSearchScope == null) mSearchScope = "";
		if(mCount == 0) mCount = 20;
		// Worked example: a new search sets the page to 0, so this request asks for page 1 and the
		// next two paging calls ask for pages 2 and 3. A refresh goes back to page 1.
		if(mPageNo == 0 || isRefresh) mPageNo = 1;
		else mPageNo++;
		String search_text; if(et_search.getText() == null) search_text = ""; else search_text = et_search.getText().toString();

		// On a refresh the saved query and scope are pushed back into the UI: the spinner moves to
		// the entry equal to mSearchScope, if there is one. On other loads the UI's current
		// spinner position and text become the state.
		if(isRefresh) {
			for(int i = 0; i < searchScope.size(); i++) {
				if(mSearchScope.equals(searchScope.get(i))) {
					spinner.setSelection(i); break;
				}
			}
			if(mQuery != null && !mQuery.equals(search_text)){
				et_search.setText(mQuery);
			}
		}else {
			mSpinnerSelect = spinner.getSelectedItemPosition();
			mQuery = search_text;
		}

		String url = "";
		// With no query the template comes from the app's data under mDataUrlKey, and only {COUNT}
		// and {PAGE_NO} are filled, for example 20 and 2. If app is null, the last stored mUrl is
		// used.
		if(TextUtils.isEmpty(mQuery)) {
			Util.Log("mDataUrlKey: " + mDataUrlKey);
			if(app != null) mUrl = app.data().getUrl(mDataUrlKey);
			Util.Log("mUrl: " + mUrl);
			url = mUrl.replace("{COUNT}", String.valueOf(mCount)).replace("{PAGE_NO}", String.valueOf(mPageNo));
		} else {
			if(app != null) mUrl = app.data().getUrl("YES_SEARCH_REPORT");

			String encoded_query, encoded_cust_name;
			
			// Only one of the two values is non-empty, so the query fills either {QUERY} or
			// {CUST_NAME} and the other placeholder becomes empty. If encoding fails, the raw
			// query is used.
			try {
				if(mIsCustName) {
					encoded_cust_name = URLEncoder.encode(mQuery, QUERY_ENCODING);
					encoded_query = "";
				}else {
					encoded_query = URLEncoder.encode(mQuery, QUERY_ENCODING);
					encoded_cust_name = "";
				}
			} catch (UnsupportedEncodingException e) {
				Util.LogE(e.getMessage());
				if(mIsCustName) {
					encoded_cust_name = mQuery;
					encoded_query = "";
				}else {
					encoded_query = mQuery;
					encoded_cust_name = "";
				}
			}

			// If the template is empty, url stays "" and is sent as it is.
			if(!TextUtils.isEmpty(mUrl)) {
				Util.Log("mUrl: " + mUrl);
				url = mUrl.replace("{QUERY}", encoded_query);
				
				url = url.replace("{CUST_NAME}", encoded_cust_name);
				// The scope is inserted unchanged; for spinner position 0, requestSearch has
				// already URL-encoded it.
				url = url.replace("{SCOPE}", mSearchScope);
				url = url.replace("{COUNT}", String.valueOf(mCount)).replace("{PAGE_NO}", String.valueOf(mPageNo));
			}
		}
		
		Util.Log("▷▷▷ Real URL: " + url);
		return apiClientService.getBodoList(query_button, url);
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		
		// The header holds the spinner. It shifts every list position by the header count, and the
		// click listener takes that back out.
		View headerView = getLayoutInflater().inflate(R.layout.header_press_kit, null, false);
		mListView.addHeaderView(headerView);

		tv_title = (FontTextView) rootView.findViewById(R.id.tv_title);
		tv_title.setFontType(mContext, 1, 1);
		tv_title.setText("보도자료");

		ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);

		// The order of the entries in this array gives the positions that requestSearch's switch
		// maps to scopes.
		String[] condition_list = mActivity.getResources().getStringArray(R.array.condition_list);
		searchScope = new ArrayList<String>();
		searchScope.addAll(Arrays.asList(condition_list));

		SmallSpinnerAdapter spAdapter = new SmallSpinnerAdapter(mContext, searchScope);
		spAdapter.setView_fontColor(Color.BLACK);
		spAdapter.setView_fontSize(14);
		spinner = (Spinner) headerView.findViewById(R.id.spinner);
		spinner.setAdapter(spAdapter);
		spinner.setOnItemSelectedListener(onItemSelectedListener);

		custom_searchbox = (CustomSearchView) rootView.findViewById(R.id.custom_searchview);
		custom_searchbox.setSearchOnClickListener(searchOnClickListener);
		custom_searchbox.setCancelOnClickListener(cancelOnClickListener);

		et_search = custom_searchbox.getEditView();
		et_search.addTextChangedListener(watcher);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any other editor action returns false, so default handling continues.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					requestSearch(false);
					return true;
				} else {
					return false;
				}

			}
		});
	}

	View.OnClickListener searchOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			requestSearch(false);
		}
	};
	
	View.OnClickListener cancelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The flag has to be set before the text is cleared, because requestSearch rejects an
			// empty query unless it is set.
			isCancel = true;
			et_search.setText("");
			requestSearch(false);
		}
	};
	
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// This only records the position; the new scope takes effect on the next search.
			if(mSpinnerSelect == position) return;
			mSpinnerSelect = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	/**
	 * Hides the keyboard and reads the query. An empty query is refused for a new search but
	 * allowed when paging or after cancel. isCancel is cleared only after that check passes.
	 */
	private void requestSearch(boolean isPaging) {
		Util.hideSoftKeyboard(mContext, et_search);
		
		mIsCustName = false;
		try {
			mQuery = et_search.getText().toString();
			if(!isCancel && !isPaging && TextUtils.isEmpty(mQuery)) {
				Util.Toast(mContext, "검색어를 입력하세요.");
				return;
			}
		} catch (Exception e) {
			Util.LogE(e.getMessage());
			return;
		}
		isCancel = false;
		// Worked example for position 0: the query "abc" gives the scope
		// "abc%7Bpress_cust_name%7D", and mIsCustName makes getRequest put the query in
		// {CUST_NAME}. A position outside 0 to 3 keeps the previous scope.
		switch(mSpinnerSelect) { 
			case 0 : 
				try {
					mSearchScope = URLEncoder.encode(mQuery + ADD_AUTHORITY_SEARCH_QUERY_TAIL, QUERY_ENCODING);
				} catch (UnsupportedEncodingException e) {
					Util.LogE(e.getMessage());
					mSearchScope = mQuery + ADD_AUTHORITY_SEARCH_QUERY_TAIL;
				}
				mIsCustName = true;
				break;
			case 1 :
				mSearchScope = "";
				break;
			case 2 : 
				mSearchScope = "title";
				break;
			case 3 : 
				mSearchScope = "text_body";
				break;
		}

		// Resetting the page to 0 makes getRequest start again at page 1. Paging also shows the
		// progress bar at the bottom of the list first.
		if (!isPaging) {
			mPageNo = 0;
			new StartTimer(0L, 100L, "", false).start();
		} else {
			showListProgressBar();
			new StartTimer(0L, 100L, "", true).start();
		}
	}

	@Override
	protected void lastItemVisible() {
		// Calls that arrive within 300 ms of an accepted call are dropped. The checks below run
		// only after a page number is set, rows exist and isResponse is true.
		if(mIsLastScrollRun) return;
		mIsLastScrollRun = true;
		Util.Log("BodoFragment >>> lastItemVisible");
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				mIsLastScrollRun = false;
			}
		}, 300);
		if (mPageNo != 0 && mBodoModel != null && mBodoModel.getDATA() !=null && !mBodoModel.getDATA().isEmpty() && isResponse) {
			// With no query, the next page is requested while the total exceeds the rows asked for
			// so far. Example: a total of 45 with 20 per page; on page 2, 45 > 40, so page 3 is
			// loaded; on page 3, 45 > 60 fails and loading stops.
			if(TextUtils.isEmpty(mQuery)) {
				if(mBodoModel.getTOTAL() == null || mBodoModel.getTOTAL().getDATA() == null || mBodoModel.getTOTAL().getDATA().isEmpty() || mBodoModel.getTOTAL().getDATA().get(0) == null) return;
				long total = ((BodoModel.TOTAL_DATA) mBodoModel.getTOTAL().getDATA().get(0)).getTOTAL();
				if (total > (mCount * mPageNo)) {
					requestSearch(true);
					Util.Log("mQuery: " + mQuery);
					Util.Log("BodoFragment >>> lastItemVisible  >>> requestSearch(true)");
				}
			} else {
				// For a search the page count is rounded up: a total of 45 with a count of 20
				// gives 2 remainder 5, so 3 pages. Loading stops once page_no reaches 3, or when
				// any of the fields is 0.
				long totalPage = mBodoModel.getTotalCount() / mBodoModel.getCount();
				if(mBodoModel.getTotalCount() % mBodoModel.getCount() != 0) {
					totalPage++;
				}
				if (mBodoModel.getPage_size() == 0 || mBodoModel.getPage_no() == 0 || mBodoModel.getPage_no() >= totalPage || mBodoModel.getTotalCount() == 0) return;
				requestSearch(true);
				Util.Log("mQuery: " + mQuery);
				Util.Log("BodoFragment >>> lastItemVisible  >>> requestSearch(true)");
			}
		}
	}

	@Override
	protected void showFail(Runnable retryRun) {
		super.showFail(retryRun);
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
			// Tapping the header gives position -1 after this subtraction and is ignored, as is
			// any tap while the empty or failure adapter is shown.
			position -= mListView.getHeaderViewsCount();
			Util.Log("mBodoAdapter.getCount(): " + mBodoAdapter.getCount() + "\tposition: " + position);
			if (position < 0 || mBaseAdapter == mEmptyAdapter || mBaseAdapter == mLoadFailAdapter) return;

			runWebViewPager(position);
		}
	};

	private void runWebViewPager(int i) {
		// Double-tap guard in milliseconds: after an accepted tap at 5000, a tap at 5800 (a gap of
		// 800) is ignored, and one at 6300 is accepted.
		long currentTime = SystemClock.elapsedRealtime();
		long gapTime = currentTime - mLastClickTime;
		if (gapTime > MIN_CLICK_INTERVAL) {
			mLastClickTime = currentTime;
			WebViewModes modes = new WebViewModes();
			ArrayList<WebViewMode> mWebViewModes = new ArrayList<WebViewMode>();
			// Every loaded row is passed, not just the tapped one, and the position picks which
			// row opens. A URL is set only when the activity is a BaseFragmentActivity.
			for(BodoModel.DATA data : mBodoModel.getDATA()) {
				WebViewMode mWabViewMode = new WebViewMode();
				String CONTENTS_ID = data.getCONTENTS_ID();
				String TITLE = data.getTITLE();
				mWabViewMode.setCid(CONTENTS_ID);
				mWabViewMode.setTitle(TITLE);
				if(mActivity instanceof BaseFragmentActivity) {
					BaseFragmentActivity mBaseFragmentActivity = (BaseFragmentActivity) mActivity;
					mWabViewMode.setUrl(mBaseFragmentActivity.getViewerUrl(CONTENTS_ID));
				}else {
					Util.LogE("! mActivity instanceof BaseFragmentActivity");
				}
				mWebViewModes.add(mWabViewMode);
			}
			modes.setModes(mWebViewModes);
			if(app != null) {
				Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
				String uuid;
				// Random keys are drawn until one is unused, so no stored entry is overwritten.
				// Only the key travels in the intent. If app is null, nothing opens.
				do {
					uuid = TelephonyHelper.getUUIDRandom(mActivity);
				} while (app.data().containsKey(uuid));
				app.data().addData(uuid, modes);
				Util.Log("uuid: " + uuid);
				intent.putExtra("modes", uuid);
				intent.putExtra("position", i);
				Util.Log("startActivity WebViewPagerActivity " + i);
				mActivity.startActivityForResult(intent, 1400);
				mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			}
		}
	}

	

	TextWatcher watcher = new TextWatcher() {
		String text;
		int length;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text switches to the 14dp style. The first character typed into an empty field
			// switches to the 16dp style. length keeps the previous length, so the style changes
			// only when the field goes from empty to non-empty or back.
			if (s.length() == 0) {
				et_search.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				et_search.setFontType(mContext, 0);
			} else if (length == 0) {
				et_search.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				et_search.setFontType(mContext, 8);
			}
			length = s.length();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			text = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {}

	};

	/**
	 * Caches a row's text views through the view's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public FontTextView tv_title;
		public FontTextView tv_reg_dt;
		public FontTextView tv_source;
	}

	/**
	 * Keeps a reference to the model's DATA list, not a copy, and stores the keyword as well.
	 */
	static class BodoAdapter extends BaseAdapter {
		private Fragment frag;
		private List<BodoModel.DATA> bodoModel;
		private String keyword;

		public BodoAdapter(Fragment frag) {
			this.frag = frag;
		}

		public void setDataList(BodoModel bodoModel, String keyword) {
			// A null model or null DATA is ignored, and the rows already shown stay.
			if(bodoModel == null || bodoModel.getDATA() == null) return;
			this.bodoModel = bodoModel.getDATA();
			this.keyword = keyword;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return bodoModel == null ? 0 : bodoModel.size();
		}

		@Override
		public Object getItem(int position) {
			return bodoModel == null ? null : bodoModel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return bodoModel == null ? 0 : position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder holder;
			// A new row view is inflated only when there is none to recycle; otherwise its holder
			// is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				v = frag.getLayoutInflater().inflate(R.layout.type_list_bodo, parent, false);
				holder.tv_title = (FontTextView) v.findViewById(R.id.tv_title);
				holder.tv_reg_dt = (FontTextView) v.findViewById(R.id.tv_reg_dt);
				holder.tv_source = (FontTextView) v.findViewById(R.id.tv_source);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			BodoModel.DATA mData = bodoModel.get(position);
			// Turns a yyyyMMddHHmmss timestamp into the "M월d일 HH:mm" pattern. A missing customer
			// name is shown as an empty source.
			String reg_date = Util.formattedDate(mData.getDATETIME(), "yyyyMMddHHmmss", "M월d일 HH:mm");
			String source = TextUtils.isEmpty(mData.getCUSTNAME()) ? "" : mData.getCUSTNAME();

			holder.tv_title.setText(Util.getHtmlSpanned(mData.getTITLE()));
			holder.tv_reg_dt.setText(reg_date);
			holder.tv_source.setText(source);

			return v;
		}
	}

}
