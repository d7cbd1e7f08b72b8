/*
 * Shows one page of an article pager in a WebView. The page is either inline HTML or a URL fetched
 * with an authorization token, and in-page navigation is routed to native screens, downloads,
 * dialogs or outside apps. initData picks the source from the "mode" argument and onCreateView
 * builds the WebView and starts loading; a token from getAuthorization then passes through
 * runAuthRequestCode into loadWebView. A non-empty mWWCHSeq gives a looser mode: no JavaScript
 * bridge, no auth header, loading moved to onResume, and plain web links kept inside the WebView.
 * After each successful load, three script queries report bookmark, share and service flags to the
 * hosting WebViewPagerActivity, while a background thread watches early load progress.
 */
package com.valdaren.newsleader.menu.detail.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.common.YNADownLoadManager;
import com.valdaren.newsleader.dialog.SettingTextSizeDialog;
import com.valdaren.newsleader.dialog.SummaryDialog;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.net.model.ParcelabeleWWCHSameData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements AuthorizationAble so the shared auth helper can hand tokens back through
 * runAuthRequestCode and the success and failure callbacks.
 */
public class WebViewFragment extends BaseFragment implements AuthSupport.AuthorizationAble {

	/**
	 * checkUrl opens a SummaryDialog for any URL starting with this prefix instead of navigating
	 * to it.
	 */
	public static final String APP_POPUP = "app://POPUP";
	/**
	 * Fallback mode that initData uses when the arguments carry none; built with the boolean
	 * constructor argument true.
	 */
	public static final WebViewMode WEBVIEW_DEFAULT_MODE = new WebViewMode(true);
	/**
	 * checkUrl sends URLs starting with either attach prefix to the download manager instead of
	 * the WebView; the QA prefix is tested on its own because it does not start with the first
	 * one.
	 */
	public static final String ATTACH_FILE_URL_STARTWITH = "https://cdnvod.yonhapnews.co.kr/yonhapnewsvod/attach/";
	public static final String ATTACH_FILE_URL_STARTWITH_QA = "https://cdnvod.yonhapnews.co.kr/yonhapnewsvod/meps/qa/attach/";
	/**
	 * Prefix of the font class name. The stored text-size index plus one is appended, so the
	 * default index 2 yields article-font3.
	 */
	private static final String FONT_NAME = "article-font";

	private SettingTextSizeDialog mTextSizedialog;
	private Context mContext;
	private WebView mWebView;
	private WebViewMode mMode;
	private AppInterface mBridge;
	private Activity mActivity;
	private int mPosition;
	private LinearLayout lv_loading_fail;
	private ImageView iv_webview_retry;
	/**
	 * mWWCHSeq doubles as a mode switch: when it is non-empty the page is handled as an outside
	 * site (see shouldOverrideUrlLoading, loadWebView, initWebView). mReloadUrl holds the URL
	 * already warned about in recciveError, so its toast shows once per URL.
	 */
	private String mUrl, mCid, mWWCHSeq, mReloadUrl, mContent;
	private ParcelabeleWWCHSameData mWWCHData;
	/**
	 * Progress watcher started on each page start; kept so onDestroy and the SSL dialog can stop
	 * it.
	 */
	private PageStartThread mStartThread;
	/**
	 * Set once load progress reaches 60 percent and cleared on each page start; PageStartThread
	 * stops polling when it turns true.
	 */
	private boolean is60perLoad;
	/**
	 * Guard that drops a second goArticleView call within one second.
	 */
	private boolean isGoDetail;
	/**
	 * Null until the matching script query answers. The check methods treat null as not yet known
	 * before they report to the activity.
	 */
	private Boolean mIsBookmark, mIsSnsShare, mIsService;
	/**
	 * Makes dismissLoadingBar run once per climb past 70 percent; progress dropping below 70 arms
	 * it again.
	 */
	private boolean isOnceProgressChanged;
	/**
	 * True after any onPageFinished. onResume uses it so the WWCH load it triggers stops repeating
	 * once a page has finished.
	 */
	private boolean isPageFinished;
	/**
	 * Set by recciveError for errors that show the failure layout and cleared in onPageStarted;
	 * while it is true, onPageFinished skips the cid and flag checks.
	 */
	private boolean isWebViewError;
	/**
	 * Created in onCreateView, registered in onResume and unregistered in onPause.
	 */
	private YNADownLoadManager mYNADownLoadManager = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context and activity are cached here and read later from WebView callbacks and dialogs.
		mContext = getContext();
		mActivity = getActivity();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_webview, container, false);
		initView(view);
		// Pages with a WWCH sequence are not loaded here; onResume loads them until a page has
		// finished.
		if(mWWCHSeq == null || mWWCHSeq.equals("")){
			howRun();
		}
		// Must exist before onResume, which registers it without a null check.
		mYNADownLoadManager = new YNADownLoadManager();
		return view;
	}

	private void initView(View view) {
		lv_loading_fail = (LinearLayout) view.findViewById(R.id.lv_loading_fail);
		iv_webview_retry = (ImageView)view.findViewById(R.id.iv_webview_retry);
		// The retry button on the failure layout reloads through the same blank-then-authorize
		// path as reload().
		iv_webview_retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
		initWebView(view);
	}

	/**
	 * Inline HTML is shown directly, with no base URL and no token. Otherwise loading waits for an
	 * auth token under request code 92001, the only code runAuthRequestCode handles.
	 */
	private void howRun() {

		if (mContent != null) {
			mWebView.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
		} else {
			getAuthorization(92001);
		}
	}

	/**
	 * Source precedence: inline content from the mode wins. Next, WWCH data with a non-empty URL
	 * supplies the URL and sequence, with an empty cid. Otherwise the mode's own URL and cid are
	 * used, the WWCH data becomes the default and the sequence is set empty.
	 */
	private void initData() {
		Bundle args = getArguments();
		if(args != null){
			mPosition = args.getInt("position", 0);
			mMode = (WebViewMode) args.getParcelable("mode");

			if (mMode != null) {
				mContent = mMode.getContent();

                if (TextUtils.isEmpty(mContent)) {
					mWWCHData = mMode.getWwchData();

					if(mWWCHData != null && !TextUtils.isEmpty(mWWCHData.getUrl())){
						mUrl = mWWCHData.getUrl();
						mCid = "";
						mWWCHSeq = mWWCHData.getSeq();
					}else{
						mUrl = mMode.getUrl();
						mCid = mMode.getCid();
						mWWCHData = WebViewMode.DEFAULT_WWCH_DATA;
						mWWCHSeq = "";
					}

					Util.Log(getLogHeader() + " URL: " + mUrl);
					Util.Log(getLogHeader() + " CID: " + mCid);
					Util.LogE(getLogHeader() + " CID: " + mCid);
					Util.Log(getLogHeader() + " WWCH_SEQ: " + mWWCHSeq);
				}else{
					Util.Log(getLogHeader() + " mContent");
				}
			}
		}

		// Covers both missing arguments and a missing mode parcel, so mMode is non-null once this
		// method returns.
		if(mMode == null){
			mMode = WEBVIEW_DEFAULT_MODE;
			Util.LogE(getLogHeader() + "mMode == null");
		}
	}

	private void initWebView(View view) {
        mWebView = (WebView)view.findViewById(R.id.frag_webview);
		// API 26 and up: asks for bound renderer priority and lets it be waived while the view is
		// not visible.
		if(Build.VERSION.SDK_INT>=26){
			mWebView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
		}

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSaveFormData(false);
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		settings.setBuiltInZoomControls(true);
		mWebView.setInitialScale(1);
		settings.setDisplayZoomControls(false);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		settings.setMediaPlaybackRequiresUserGesture(false);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setHorizontalScrollbarOverlay(true);
        // Text zoom is pinned at 100 percent; article font size changes go through the fontSetting
        // script call instead.
        settings.setTextZoom(100);
		settings.setDomStorageEnabled(true);

		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setWebChromeClient(new FullscreenableChromeClient(mActivity));
		//터치 시 focus까지
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				return false;
			}
		});

		// Appends an app marker to the default user agent when the mode asks for it; the logged
		// value is the agent before any change.
		if (mMode != null) {
			String userAgent = mWebView.getSettings().getUserAgentString();

			if (mMode.isUser_agent_yna()) {
				settings.setUserAgentString(userAgent + " " + "YonhapnewsApp");
			}else{
				Util.Log(getLogHeader() + "mMode.isUser_agent_yna(): " + mMode.isUser_agent_yna());
			}
			Util.Log(getLogHeader() + "userAgent ==> : " + userAgent);
		}
		mBridge = new AppInterface(mContext, mActivity);
		StringBuffer sb = new StringBuffer();
		// Stored text-size index (default 2) plus one gives the class name passed to pages; for
		// example, index 2 becomes article-font3.
		int lastFontSize = (Integer) SharedData.getSharedData(mContext, SharedData.DesignSetting.TEXT_SIZE.name(), new Integer(2));
		sb.append(FONT_NAME + (lastFontSize+1));
		mBridge.put("font", sb.toString());
		// The bridge is exposed to scripts as news only for pages without a WWCH sequence.
		if (TextUtils.isEmpty(mWWCHSeq)) {
			mWebView.addJavascriptInterface(mBridge, "news");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Blanks the page first, then after 250 ms requests a token again, so the page is fetched
	 * fresh with a current Authorization header.
	 */
	public void reload() {
		Util.LogE("webview page reload");
		mWebView.loadUrl("about:blank");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getAuthorization(92001);
			}
		}, 250L);
	}

	// intent:// 주소 실행, 실패 시 fallback 주소 또는 마켓으로 이동
	private boolean handleIntentUriGeneric(String url) {
		try {
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			// forbid explicit call
			intent.setComponent(null);
			// forbid Intent with selector Intent
			intent.setSelector(null);

			try {
				// Fallback order when no app handles the intent: an http(s) browser_fallback_url
				// extra, then intent data with an http(s) scheme, then the store page for the
				// intent's package. If none applies, nothing opens.
				mActivity.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException ex) {

				String fallbackUrl = intent.getStringExtra("browser_fallback_url");
				if (!TextUtils.isEmpty(fallbackUrl)
						&& (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
					Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
					mActivity.startActivity(fallback);
					return true;
				}

				Uri data = intent.getData();
				if (data != null) {
					String scheme;
					if (data.getScheme() == null) {
						scheme = "";
					} else {
						scheme = data.getScheme().toLowerCase();
					}
					if ("http".equals(scheme) || "https".equals(scheme)) {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, data));
						return true;
					}
				}

				String packagename = intent.getPackage();
				if (!TextUtils.isEmpty(packagename)) {
					try {
						// The market scheme needs a store app; without one the same details page
						// opens on the web.
						Uri uri = Uri.parse("market://details?id=" + packagename);
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (ActivityNotFoundException e) {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packagename);
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
					return true;
				}

				return true;
			}
		} catch (URISyntaxException e) {
			Log.e("WebView", "Bad intent URI: " + url, e);
		} catch (Exception e) {
			Log.e("WebView", "Failed to handle intent: " + url, e);
		}
		return true;
	}

	/**
	 * Navigation policy and load lifecycle for the main WebView.
	 */
	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("kimhs", "1 shouldOverrideUrlLoading = " + url);
			if (mWWCHSeq != null && !mWWCHSeq.equals("")) {
				if ((url.startsWith("http://") || url.startsWith("https://"))) {
					return false;
				} else if (url.startsWith("intent://")) {
					return handleIntentUriGeneric(url);
				}

				return true;
			} else {
				return checkUrl(url);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			if (mWWCHSeq != null && !mWWCHSeq.equals("")) {
				String url = request.getUrl().toString();
				if ((url.startsWith("http://") || url.startsWith("https://"))) {
					return false;
				} else if (url.startsWith("intent://")) {
					return handleIntentUriGeneric(url);
				}

				return true;
			} else {
				String url = request.getUrl().toString();
				return checkUrl(url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Util.Log(getLogHeader() + "onPageFinished: " + url);
			dismissLoadingBar();
			isPageFinished = true;
			if (!isWebViewError) {
				mReloadUrl = "";
				// A cid query parameter in the finished URL replaces mCid; when it is missing, the
				// previous value stays.
				Uri uri = Uri.parse(url);
				String dCid = null;
				try{
					dCid = uri.getQueryParameter("cid");
				}catch(Exception e){
					Util.LogE(e.getMessage());
				}
				if(!TextUtils.isEmpty(dCid)){
					mCid = dCid;
				}
				// Three independent async script calls whose results can arrive in any order,
				// which is why each callback checks the other flags before reporting.
				checkBookmark();
				checkSnsShare();
				checkServiceYN();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// For WWCH pages, the activity's top bar shows the address being loaded.
			if (mWWCHSeq != null && !mWWCHSeq.equals("")) {
				Activity activity = getActivity();
				if(activity instanceof WebViewPagerActivity){
					((WebViewPagerActivity) activity).setTopBarUrlUI(url);
				}
			}

			// Resets per-load state: clears the error flag, turns back on JavaScript that
			// recciveError may have turned off, hides the failure layout and starts a new progress
			// watcher.
			isWebViewError = false;
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setVisibility(View.VISIBLE);
			lv_loading_fail.setVisibility(View.GONE);
			is60perLoad = false;
			mStartThread = new PageStartThread(WebViewFragment.this, true);
			mStartThread.start();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Older callback; every error code is passed on.
			recciveError(errorCode);
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			int errorCode = error.getErrorCode();
			if (request.isForMainFrame()) {
				recciveError(errorCode);
			}
		}

		/**
		 * https 에러 처리
		 */
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError sslerror) {
			// Neither button lets the load proceed; both cancel the request, and the cancel button
			// also stops loading and the progress watcher. When the fragment is not added or not
			// visible, the dialog is skipped and the request is cancelled at once.
			android.app.AlertDialog.Builder builder;
			try {
				builder = new android.app.AlertDialog.Builder(mContext);
				builder.setMessage("신뢰하는 보안 인증서가 아닙니다.\n페이지를 불러올 수 없습니다.");
				builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (handler != null)
							handler.cancel();
						if (mWebView != null)
							mWebView.stopLoading();
						if (mStartThread != null) {
							mStartThread.safeStop();
						}
					}
				});
				android.app.AlertDialog dialog = builder.create();
				if (isAdded() && !(handler == null) && isVisible()) {
					dialog.show();
				} else if (handler != null) {
					handler.cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (handler != null)
					handler.cancel();
			}
		}
	}

	/**
	 * Sorts error codes into three outcomes. Unsupported-scheme and host-lookup errors keep the
	 * page visible, switch JavaScript off and toast once per URL. Unknown, code 1 and
	 * SSL-handshake errors change nothing. Every other code sets isWebViewError and shows the
	 * retry layout.
	 */
	public void recciveError(int errorCode) {
		Log.e("kimhs", "Webview errorCode = " + errorCode);
		if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
			lv_loading_fail.setVisibility(View.GONE);
			mWebView.getSettings().setJavaScriptEnabled(false);
			// mReloadUrl equal to mUrl means the toast was already shown for this URL; an
			// error-free onPageFinished clears it.
			if (!TextUtils.isEmpty(mReloadUrl) && mReloadUrl.equals(mUrl)) {
				//한번만
			}else{
				mReloadUrl = mUrl;
				Util.LogE("mReloadUrl = " + mReloadUrl);
				try{
					// Toast failures are ignored so error handling does not throw.
					Toast.makeText(mContext, "일부 화면의 내용을 불러오지 못할 수 있습니다." + errorCode, Toast.LENGTH_SHORT).show();
				}catch(Exception e){

				}

			}
		} else if (errorCode == WebViewClient.ERROR_UNKNOWN || errorCode == 1 || errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
			// 화면 변경 없음
		} else {

			isWebViewError = true;
			lv_loading_fail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		// Stops the progress watcher so it ends its loop at the next check.
		super.onDestroy();

		if (mStartThread != null) {
			mStartThread.safeStop();
			mStartThread = null;
		}
	}

    private String getLogHeader(){
		return "webFragPage "+mPosition+": ";
	}
	
	/**
	 * Chrome client: tracks load progress, turns script dialogs into native popups, routes new
	 * windows through checkUrl and shows HTML5 fullscreen views over the activity's decor view.
	 */
	class FullscreenableChromeClient extends WebChromeClient {

		private View mCustomView;
		private CustomViewCallback mCustomViewCallback;
		private FrameLayout mFullscreenContainer;
		private int mOriginalOrientation;
		/**
		 * Shadows the fragment's mActivity; set once from the constructor.
		 */
		private Activity mActivity = null;
		private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		public FullscreenableChromeClient(Activity activity) {
			mActivity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// is60perLoad latches at 60 percent; only onPageStarted clears it.
			if (!is60perLoad) {
				if (newProgress >= 60) {
					is60perLoad = true;
                }
            }

            // Example: progress 50, 80, 90 dismisses the loading bar once, at 80; a drop to 30 and
            // a rise back to 75 dismisses it again.
            if(newProgress < 70){
                Util.Log(getLogHeader() + "newProgress < 70");
                isOnceProgressChanged = false;
            }else{
                if(!isOnceProgressChanged){
                    Util.Log(WebViewFragment.this.getLogHeader() + "newProgress >= 70");
                    isOnceProgressChanged = true;
                    dismissLoadingBar();
                    Util.Log(WebViewFragment.this.getLogHeader() + "onProgressChanged fragment.dismissLoadingBar()");
                }
            }
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Util.LogE(getLogHeader() + "Console.log: " + consoleMessage.message() + "\n"
					+ consoleMessage.messageLevel()+"\n"+consoleMessage.sourceId());
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// The new WebView is handed back to the engine through the transport. Its client sends
			// every requested URL to checkUrl, whatever this page's WWCH sequence.
			final WebView newWebView = new WebView(mActivity);
			WebSettings settings = newWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);;
			settings.setSupportMultipleWindows(true);
			settings.setBuiltInZoomControls(true);
			settings.setSupportZoom(true);;
			settings.setUseWideViewPort(true);;
			settings.setSaveFormData(false);;
			settings.setSavePassword(false);;
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(newWebView);
			resultMsg.sendToTarget();
			newWebView.setWebViewClient(new WebViewClient() {

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    return checkUrl(url);
                }

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return checkUrl(url);
				}
			});
			// Returning true tells the engine that a window was supplied through resultMsg.
			return true;
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
			drawPopup(message, result);
			return true;
		}

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

		@Override
		public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
			drawPopup(message, result);
			return true;
		}

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenHolder(mActivity);
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
            mCustomView = view;
            // setFullscreen reads mCustomView, so mCustomView must be set before this call.
            setFullscreen(true);
            mCustomViewCallback = callback;
            mActivity.setRequestedOrientation(mOriginalOrientation);
            super.onShowCustomView(view, callback);
        }

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			onShowCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			// Does nothing when no view is shown. Otherwise it clears the flags, removes the
			// holder, notifies the callback and forces portrait orientation.
			if (mCustomView == null)
				return;
			mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			// Runs while mCustomView is still set, so that view's system UI flags are reset before
			// the reference is dropped.
			setFullscreen(false);
			FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
			decor.removeView(mFullscreenContainer);
			mFullscreenContainer = null;
			mCustomView = null;
			mCustomViewCallback.onCustomViewHidden();
			mActivity.setRequestedOrientation(mOriginalOrientation);
		}

		/**
		 * Toggles FLAG_FULLSCREEN on the window. When enabling, the custom view also hides
		 * navigation with sticky immersive mode, so a swipe brings the bars back only briefly.
		 */
		private void setFullscreen(boolean enabled) {
			Window window = mActivity.getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (enabled) {
				winParams.flags |= bits;
				mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} else {
				winParams.flags &= ~bits;
				if(mCustomView != null){
					mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
			window.setAttributes(winParams);
		}

		/**
		 * Black backdrop that consumes every touch so taps do not reach the views beneath the
		 * fullscreen video.
		 */
		class FullscreenHolder extends FrameLayout {
			public FullscreenHolder(Context ctx) {
				super(ctx);
				setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
			}

			@Override
			public boolean onTouchEvent(MotionEvent evt) {
				return true;
			}
		}
	}

	/**
	 * OK confirms the script dialog; back or an outside tap cancels it. The 18 dp message size is
	 * set after show(), once the dialog's views exist, and any exception cancels the result so the
	 * page is not left waiting.
	 */
	private void drawPopup(String message, final JsResult result) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogTheme));
			builder.setTitle("알림");
			builder.setMessage(message);
			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});

			builder.setCancelable(true);
			AlertDialog dialog = builder.show();
			TextView text = (TextView)dialog.findViewById(android.R.id.message);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
			result.cancel();
		}
	}

    /**
     * Applies the stored text size. It updates the bridge value that pages read, calls fontSetting
     * in this page and, inside the pager, in the pages at mPosition-1 and mPosition+1. Example:
     * stored index 3 gives fontSetting('article-font4').
     */
    private View.OnClickListener onTextDialogClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Null when reached through fontSizeChangeCurrent before the dialog was ever opened.
			if (mTextSizedialog != null)
				mTextSizedialog.hideDialog();
			StringBuffer sb = new StringBuffer();
			final int lastFontSize = (Integer)SharedData.getSharedData(mContext, SharedData.DesignSetting.TEXT_SIZE.name(), new Integer(2))+1;
			Util.Log(getLogHeader()+"javascript fontSetting : "+lastFontSize);
			sb.append(FONT_NAME + lastFontSize);
			mBridge.put("font", sb.toString());

			final String sendURL = "fontSetting('" + FONT_NAME + lastFontSize + "')";
			mWebView.evaluateJavascript(sendURL, null);

            Activity activity = getActivity();
			if (activity instanceof WebViewPagerActivity) {
                WebViewPagerActivity.CustomPagerAdapter mAdapter = ((WebViewPagerActivity) activity).mViewPagerAdapter;
                WebViewFragment beforeFrag = null;
				// Bounds checks keep neighbour lookups within 0..getCount()-1, so the first and
				// last pages update only one neighbour.
				if (mPosition != 0) {
                    Object fragobj = mAdapter.instantiateItem(((WebViewPagerActivity) activity).mViewPager, mPosition-1);
					if (fragobj instanceof WebViewFragment) {
                        beforeFrag = (WebViewFragment)fragobj;
                    }
                }
				WebViewFragment afterFrag = null;
				if (mPosition < mAdapter.getCount()-1) {
                    Object fragobj = mAdapter.instantiateItem(((WebViewPagerActivity) activity).mViewPager, mPosition+1);
					if (fragobj instanceof WebViewFragment) {
						afterFrag = (WebViewFragment)fragobj;
					}
				}
				if(beforeFrag != null){
					if (beforeFrag.getWebView() != null) {
						beforeFrag.getWebView().evaluateJavascript(sendURL, null);
                    }
				}
				if(afterFrag != null){
					if (afterFrag.getWebView() != null) {
						afterFrag.getWebView().evaluateJavascript(sendURL, null);
                    }
                }
			}
		}
	};

	/**
	 * Re-applies the stored size without a dialog; the listener does not read the view it is
	 * given, so passing null is fine.
	 */
	void fontSizeChangeCurrent() {
		onTextDialogClickListener.onClick(null);
	}

	/**
	 * Opens the size dialog; its click runs the shared listener, which reads the stored size.
	 */
	void fontSizeChange() {
		mTextSizedialog = new SettingTextSizeDialog(mActivity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTextDialogClickListener.onClick(v);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// WWCH pages load here instead of in onCreateView, and again on each resume until a page
		// has finished.
		if (mWWCHSeq != null && !mWWCHSeq.equals("") && !isPageFinished) {
			howRun();
        }

        try{
            // WebView pause and resume follow the fragment's lifecycle; failures are only logged.
            mWebView.onResume();
        }catch(Exception e){
            Util.LogE(getLogHeader()+e.getMessage());
        }

        mYNADownLoadManager.registerRec(getContext());
	}

	@Override
	public void onPause() {
		super.onPause();

        try{
            mWebView.onPause();
		}catch(Exception e){
            Util.LogE(getLogHeader()+e.getMessage());
        }
		if(mYNADownLoadManager != null)
			mYNADownLoadManager.unRegisterRec(getContext());
	}

	/**
	 * Static, with a weak reference, so the running thread does not keep a destroyed fragment in
	 * memory.
	 */
	static class PageStartThread extends Thread {
		private WeakReference<WebViewFragment> reference;
		private boolean stop;
		private boolean isJustStartProgress;

		public PageStartThread(WebViewFragment fragment, boolean isJustStart) {
			reference = new WeakReference<WebViewFragment>(fragment);
			isJustStartProgress = isJustStart;
		}

		public void safeStop() {
			stop = true;
		}

		@Override
		public void run() {
			// Polls about every 100 ms for up to 1600 ms after a page start, roughly 16 passes. It
			// stops early when the fragment is collected, safeStop was called, the loading dialog
			// is showing or progress reached 60 percent.
			long finalstop = System.currentTimeMillis() + 1600L;
			while (true) {
				WebViewFragment fragment = reference.get();
				if (fragment == null) {
					break;
				}

				if (stop) {
					break;
				}

				if (fragment.sLoadingDialog.isShowing()) {
					break;
				}

				if (fragment.is60perLoad) {
					break;
				}

				if (finalstop <= System.currentTimeMillis()) {
					break;
				}

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
				}

					// Each pass runs on this background thread and asks the pager activity about
					// this fragment's position.
					Activity activity = fragment.getActivity();

					if(activity instanceof WebViewPagerActivity)
						((WebViewPagerActivity) activity).isShowingFragmentFromViewPager(fragment.mPosition);
			}
		}
	}

	/**
	 * Empty URLs return false and load normally. Every other URL returns true, so the WebView
	 * never loads it itself and this method decides where it goes.
	 */
	public boolean checkUrl(String url) {
		if(TextUtils.isEmpty(url)) return false;
		Log.e("kimhs", "1 url = " + url);
		Uri uri = Uri.parse(url);
		String dView = uri.getQueryParameter("view");

		// A view query parameter selects a native screen: article detail or person detail, each
		// taking the last path segment as its id.
		if (null != dView && dView.equals("apparticledetailview")) {
			goArticleView(uri.getLastPathSegment());
		} else if (null != dView && dView.equals("apppeopledetailview")) {
			String cid = uri.getLastPathSegment();
			Intent intent = new Intent(mActivity, CharacterDetailActivity.class);
			intent.putExtra("CID", cid);
			startActivity(intent);
		} else if (url.startsWith(ATTACH_FILE_URL_STARTWITH)) {
			mYNADownLoadManager.startDownlaodAttachFile(getActivity(), url);
        } else if (url.startsWith(ATTACH_FILE_URL_STARTWITH_QA)) {
             mYNADownLoadManager.startDownlaodAttachFile(getActivity(), url);
		} else if(url.startsWith(APP_POPUP)){
			Util.LogE("dUrl = " + url);
			try {
				new SummaryDialog(getActivity(), url);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		} else {

			// Only the viewer URL's part before '?' is compared, case-insensitively. A URL under
			// the server's /view/ path also counts as an article link and has that prefix removed
			// before use.
			String goURL = app.data().getViewerUrl();
			String[] parse = goURL.split("\\?");
			if(parse.length > 0)goURL = parse[0];
			else goURL = "";

			if ((!TextUtils.isEmpty(goURL)
					&& url.toLowerCase().startsWith(goURL.toLowerCase())
					|| url.startsWith(Define.getServerUrl() + "/view/"))) {

				goArticleView(url.replace(Define.getServerUrl() + "/view/", ""));

			} else {

				// For links on the news host, the cid comes from the query or else the last path
				// segment. Ids starting with A, M or G open the article viewer; anything else
				// opens externally.
				if (url.contains("yna.co.kr")) {

					String dCid = uri.getQueryParameter("cid");

					if (dCid == null) {
						dCid = uri.getLastPathSegment();
					}

					// | binds tighter than &&, so the null check guards all three startsWith
					// calls.
					if (dCid != null && dCid.startsWith("A") | dCid.startsWith("M") | dCid.startsWith("G")) {
						goArticleView(dCid);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
					}

				} else {
					// Any other link opens in an outside app with a slide transition.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
				}
			}
		}
		return true;
	}

	/**
	 * Debounced: a second call within 1000 ms is dropped. Opens a new pager activity for the
	 * article with saving turned off, under request code 1200.
	 */
	private void goArticleView(String nid) {
		if(isGoDetail)return;
		isGoDetail = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isGoDetail = false;
			}
		}, 1000);
		Intent intent = new Intent(mContext, WebViewPagerActivity.class);
		intent.putExtra("url", app.data().getViewerUrl(nid));
		WebViewMode mode = new WebViewMode();
		mode.setCb_save(false);
		intent.putExtra("mode", mode);
		mActivity.startActivityForResult(intent, 1200);
		mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
	}

	/**
	 * Asks the page for its bookmark flag; only the JSON literal true counts, so null or any other
	 * result gives false. Reports to the pager once the share flag is known, so the service flag
	 * may still be null at that point.
	 */
	public void checkBookmark() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("javascript:getBookMarkYN();", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Util.Log("getBookMarkYN: " + s);
						if ("true".equals(s)) {
							mIsBookmark = true;
						} else {
							mIsBookmark = false;
						}
						if ((mIsSnsShare != null)) {

                            Activity activity = getActivity();
                            if (activity instanceof WebViewPagerActivity) {
                                Util.Log("WebViewFragment >>> mIsBookmark: "+String.valueOf(mIsBookmark)
                                    +"    mIsSnsShare: "+String.valueOf(mIsSnsShare)
                                    +"\nmCid = "+mCid+"\nmIsService = "+String.valueOf(mIsService)+", mPosition: "+mPosition);
                                ((WebViewPagerActivity) activity).setScrapable(mPosition, mIsBookmark, mIsSnsShare, mIsService);
                            }
						}
					}

				});
			}
		});
	}

	/**
	 * Same pattern for the share flag; it reports once the bookmark flag is known.
	 */
	public void checkSnsShare() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("javascript:getSnsYn();", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Util.Log("getSnsYn: " + s);
						if ("true".equals(s)) {
							mIsSnsShare = true;
						} else {
							mIsSnsShare = false;
						}

						if ((mIsBookmark != null)) {
							Activity activity = getActivity();
                            if (activity instanceof WebViewPagerActivity) {
                                Util.Log("WebViewFragment >>> mIsBookmark: "+String.valueOf(mIsBookmark)
                                    +"    mIsSnsShare: "+String.valueOf(mIsSnsShare)
                                    +"\nmCid = "+mCid+"\nmIsService = "+String.valueOf(mIsService)+", mPosition: "+mPosition);
                                ((WebViewPagerActivity) activity).setScrapable(mPosition, mIsBookmark, mIsSnsShare, mIsService);
                            }
						}
					}
				});
    		}
		});
    }

    /**
     * Same pattern for the service flag; it reports once the bookmark flag is known, even if the
     * share flag is still null.
     */
    public void checkServiceYN() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript("javascript:getServiceYn();", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						Util.Log("getServiceYn: " + s);
						if ("true".equals(s)) {
							mIsService = true;
						} else {
							mIsService = false;
						}

						if ((mIsBookmark != null)) {
							Activity activity = getActivity();
                            if (activity instanceof WebViewPagerActivity) {
                                Util.Log("WebViewFragment >>> mIsBookmark: "+String.valueOf(mIsBookmark)
                                    +"    mIsSnsShare: "+String.valueOf(mIsSnsShare)
                                    +"\nmCid = "+mCid+"\nmIsService = "+String.valueOf(mIsService)+", mPosition: "+mPosition);
                                ((WebViewPagerActivity) activity).setScrapable(mPosition, mIsBookmark, mIsSnsShare, mIsService);
                            }

						}
					}
				});
			}
		});
	}

	/**
	 * Builds a single header, Authorization, carrying the token exactly as given.
	 */
	public Map<String, String> getCustomHeaders(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);

		return headers;
    }

	@Override
	public void runAuthRequestCode(int requestCode, String token) {
		switch (requestCode) {
			case 92001: {
				Util.Log("WebViewFragment >>> runAuthRequestCode >>>  REQUEST_CODE_WEBVIEW");
                if (Util.isConnected(mContext)) {
                    loadWebView(mUrl, token);
                } else {
                    recciveError(2020);
                }
            }
            break;
		}
	}

    @Override
    synchronized public void getAuthorization(final int requestCode) {
		String token = app.auth().getAuthorization(this, requestCode);

		if(!TextUtils.isEmpty(token)) {
			runAuthRequestCode(requestCode, token);
        }
    }

	@Override
    public void onSuccesAuthorization(int requestCode, String token) {
        runAuthRequestCode(requestCode, token);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable e) {
		dismissLoadingBar();
        Util.goLoginActivity(mActivity);
    }

	/**
	 * Empty URLs are ignored. WWCH pages load without the token, while other pages carry it as an
	 * Authorization header. JavaScript is turned back on first because recciveError may have
	 * turned it off.
	 */
	private void loadWebView(String url, String token) {
		if(TextUtils.isEmpty(url))return;

		Log.e("kimhs", "2 url = " + url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		if (!TextUtils.isEmpty(mWWCHSeq)){
			mWebView.loadUrl(url);
		}else
			mWebView.loadUrl(url, getCustomHeaders(token));
	}

	public WebViewMode getMode(){
		return mMode;
	}

	/**
	 * Used by neighbouring pages so the font listener can run fontSetting in this WebView.
	 */
	public WebView getWebView(){
		return mWebView;
	}

	public String getUrl(){
		return mUrl;
	}

	public String getCid(){
		return mCid;
	}

	public String getWWCHSeq(){
        return mWWCHSeq;
    }
}
