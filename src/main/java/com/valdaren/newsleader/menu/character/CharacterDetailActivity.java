package com.valdaren.newsleader.menu.character;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.BcontentModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the authorization callbacks so a token can be delivered either at once from
 * getAuthorization or later through onSuccesAuthorization.
 */
public class CharacterDetailActivity extends BaseFragmentActivity implements AuthSupport.AuthorizationAble {
    private Context mContext = null;
    private WebView mWebView = null;
    private ImageButton mBtnFavorite = null;
    private final int SCRAP_TYPE_SAVE = 0;
    private final int SCRAP_TYPE_UPDATE = 1;
    private final int SCRAP_TYPE_DELETE = 2;
    /**
     * True only after checkScrap finds the person or a save succeeds, and false again after a
     * successful delete; the favorite click reads it to decide between save and delete.
     */
    private boolean mIsScript = false;
    /**
     * Last result of getPeopleSimpleData, which is null when parsing failed.
     */
    private SimplePeopleDataModel mSimplePeopleDataModel = null;
    private ImageView iv_webview_retry;
    private LinearLayout lv_loading_fail;

    public static class SimplePeopleDataModel {
        public String CID = "", OFFICE = "", EXOFFICE = "", NAME = "", CHNNAME = "", IMG = "", BIRTHDAY = "", OPEN_YN = "", DELETE_YN = "", DEATHDAY = "";

        /**
         * Maps the person onto the list model: BIRTHDAY goes into DATETIME, and the title is built
         * from NAME and CHNNAME.
         */
        public BcontentModel.Data castBcontetModel() {
            BcontentModel.Data category = new BcontentModel().new Data();
            category.setCID(CID);
            category.setDATETIME(BIRTHDAY);
            category.setIMG(IMG);

            // NAME "Kim" with CHNNAME "X" gives "Kim (X)"; an empty CHNNAME leaves just "Kim".
            final String nameFormat = TextUtils.isEmpty(CHNNAME) ? NAME : NAME + " (" + CHNNAME + ")";
            // A non-empty DEATHDAY adds a fixed parenthesised marker in front of the formatted
            // name.
            category.setTITLE(TextUtils.isEmpty(DEATHDAY) ? nameFormat : "(\u6545)" + nameFormat);

            return category;
        }
    }

/**
 * Minimum gap in milliseconds between two link opens in shouldOverrideUrlLoading, measured with
 * SystemClock.elapsedRealtime.
 */
private static final long MIN_CLICK_INTERVAL = 800;
    /**
     * Starts at 0, so the first link always passes the interval check.
     */
    private long mLastClickTime;

    OnOnceClickListener onClickListener = new OnOnceClickListener() {
        @Override
        public void onOnceClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_favorite) {
                // The tag is set by scrapManage when page data arrives, so the button is only
                // enabled once this holds a model.
                SimplePeopleDataModel datamodel = (SimplePeopleDataModel) view.getTag();
                scrapManage(false, datamodel);
            } else if (id == R.id.btn_top_left) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_character_view);
        initView();
        settingWebView();
        // 92001 is the only request code runAuthRequestCode acts on; reload uses the same code.
        getAuthorization(92001);
    }

    private void initView() {
        mWebView = findViewById(R.id.webview);
        ImageButton btnClose = findViewById(R.id.btn_top_left);
        btnClose.setOnClickListener(onClickListener);
        mBtnFavorite = findViewById(R.id.btn_favorite);
        mBtnFavorite.setOnClickListener(onClickListener);
        // Stays disabled until scrapManage sees data with DELETE_YN "N" and OPEN_YN "Y".
        mBtnFavorite.setEnabled(false);
        lv_loading_fail = findViewById(R.id.lv_loading_fail);
        iv_webview_retry = findViewById(R.id.iv_webview_retry);
        iv_webview_retry.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View view) {
                reload();
            }
        });
    }

    /**
     * Hides the failure panel, blanks the page, then fetches a token again so the reload carries a
     * current Authorization header.
     */
    public void reload() {
        lv_loading_fail.setVisibility(View.GONE);
        mWebView.loadUrl("about:blank");
        getAuthorization(92001);
    }

    private void callJavaScriptForSimpleData() {
        mWebView.loadUrl("javascript:getPeopleMeta()");
    }

    private void callJavaScriptForSimpleDataEncoding() {
        mWebView.loadUrl("javascript:getPeopleMetaEncoding()");
    }

    /**
     * With isFromWeb true it reacts to data parsed from the page; with false it is the user's
     * toggle on the favorite button and flips the stored state based on mIsScript. A null model
     * from the web does nothing, leaving the button disabled.
     */
    private void scrapManage(boolean isFromWeb, SimplePeopleDataModel datamodel) {
        if (isFromWeb) {
            if (datamodel != null) {
                // Stored on the button so the click listener can hand the same model back when the
                // user toggles.
                mBtnFavorite.setTag(datamodel);
                if (datamodel.DELETE_YN.equals("N") && datamodel.OPEN_YN.equals("Y")) {
                    /* 삭제여부가 N 이고 공개여부가 Y   */
                    mBtnFavorite.setEnabled(true);
                    if (checkScrap(datamodel)) {
                        mIsScript = true;
                        mBtnFavorite.setBackgroundResource(R.drawable.btn_con_mark_on);
                        // An existing bookmark is rewritten with the fresh fields from the page so
                        // stored name, office and image follow the source.
                        doSaveUpdateDelPeople(SCRAP_TYPE_UPDATE, datamodel);
                    }
                } else {
                    /* 삭제여부가 Y 이거나 공개여부가 N   */
                    mBtnFavorite.setVisibility(View.GONE);
                    // Hidden or deleted people lose the button and any bookmark row for their CID.
                    doSaveUpdateDelPeople(SCRAP_TYPE_DELETE, datamodel);
                }
            }
        } else {
            // The icon and mIsScript only change when the database call reports success; on
            // failure a toast is shown and state is left as it was.
            if (mIsScript) {
                if (doSaveUpdateDelPeople(SCRAP_TYPE_DELETE, datamodel)) {
                    mIsScript = false;
                    mBtnFavorite.setBackgroundResource(R.drawable.btn_con_mark_off);
                    Util.Toast(this, "보관함에서 삭제하였습니다..");
                } else {
                    Util.Toast(this, "보관함 기능에 오류가 있습니다.");
                }
            } else {
                if (doSaveUpdateDelPeople(SCRAP_TYPE_SAVE, datamodel)) {
                    mIsScript = true;
                    mBtnFavorite.setBackgroundResource(R.drawable.btn_con_mark_on);
                    Util.Toast(this, "보관함에 추가하였습니다.");
                } else {
                    Util.Toast(this, "보관함 기능에 오류가 있습니다.");
                }
            }
        }
    }

    /**
     * Opens the shared SQLiteUtil instance, asks whether the CID is stored, and closes it again;
     * each database helper here follows this open, call, close order.
     */
    private boolean checkScrap(SimplePeopleDataModel datamodel) {
        SQLiteUtil.getInstance(getApplicationContext()).singletonOpen();
        boolean result = SQLiteUtil.getInstance(getApplicationContext()).isScrapPeople(datamodel.CID);
        SQLiteUtil.getInstance(getApplicationContext()).singletonClose();
        return result;
    }

    /**
     * Runs one insert, update or delete by type and returns its success flag; an unknown type
     * leaves the result false. Delete is keyed only by CID.
     */
    private boolean doSaveUpdateDelPeople(int type, SimplePeopleDataModel datamodel) {
        boolean result = false;
        SQLiteUtil.getInstance(getApplicationContext()).singletonOpen();
        switch (type) {
            case SCRAP_TYPE_SAVE:
                result = SQLiteUtil.getInstance(getApplicationContext()).insertScrapPeople(datamodel);
                break;
            case SCRAP_TYPE_UPDATE:
                result = SQLiteUtil.getInstance(getApplicationContext()).updateScrapPeople(datamodel);
                break;
            case SCRAP_TYPE_DELETE:
                result = SQLiteUtil.getInstance(getApplicationContext()).deleteScrapPeople(new String[]{datamodel.CID});
                break;
        }
        SQLiteUtil.getInstance(getApplicationContext()).singletonClose();
        return result;
    }

    /**
     * A FULL_URL extra takes precedence over CID; with neither present, an error toast is shown
     * and nothing is loaded.
     */
    private void loadUrl(String token) {
        String full_link_url = getIntent().getStringExtra("FULL_URL");
        if (full_link_url != null && !full_link_url.trim().equals("")) {
            // The userseq parameter is rewritten to the current user before loading, whatever
            // value the incoming link had.
            String newUrlString = Util.replaceUrlParameter(full_link_url, "userseq", app.data().getUserSeq());
            // The Authorization header is attached only when the link's scheme and host match the
            // PEOPLE_DETAIL_VIEW template; other hosts load without it.
            if (isSameOrigin(newUrlString, app.data().getUrl("PEOPLE_DETAIL_VIEW"))) {
                mWebView.loadUrl(newUrlString, getCustomHeaders(token));
            } else {
                mWebView.loadUrl(newUrlString);
            }
            Log.e("dev", "people link Url = " + newUrlString);
        } else {
            String cid = getIntent().getStringExtra("CID");
            if (cid != null && !cid.trim().equals("")) {
                // Fills the {APPCODE}, {CONTENTS_ID} and {USER_SEQ} placeholders of the
                // detail-view template.
                String loadUrl = app.data().getUrl("PEOPLE_DETAIL_VIEW").replace("{APPCODE}", "AND_PHONE_MNL_KR").replace("{CONTENTS_ID}", cid).replace("{USER_SEQ}", app.data().getUserSeq());
                Log.e("dev", "load url = " + loadUrl);
                mWebView.loadUrl(loadUrl, getCustomHeaders(token));
            } else {
                Util.Toast(this, getString(R.string.normal_data_error));
            }
        }
    }

    /**
     * Compares scheme and host case-insensitively and ignores port and path; a null argument, or a
     * URL with no host or scheme, gives false. Same host with http against https gives false.
     */
    private boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * The token is sent unchanged as the Authorization value; no prefix is added.
     */
    public Map<String, String> getCustomHeaders(String token) {
        Map<String, String> customHeaders = new HashMap<String, String>();
        customHeaders.put("Authorization", token);
        return customHeaders;
    }

    private void settingWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Scale 1 together with wide viewport and overview mode lets the page start zoomed out to
        // fit its layout width.
        mWebView.setInitialScale(1);
        settings.setDisplayZoomControls(false);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        settings.setTextZoom(100);  //폰트 사이즈 고정

        // Needed, with JavaScript window opening enabled, for window.open calls to reach
        // ChromeClient.onCreateWindow.
        settings.setSupportMultipleWindows(true);
        /** Dom Storage를 사용가능하도록 설정 **/
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        // 터치 시 웹뷰가 포커스를 갖도록 요청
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

                // Returning false leaves the event to the WebView, so scrolling and clicks still
                // work after focus is requested.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applies a left-to-right exit animation, the reverse of the one used when a detail screen
        // is opened from a link.
        this.overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        super.onBackPressed();
    }

    private SimplePeopleDataModel getPeopleSimpleData(String url) {
        // peoplescrap:// 뒤의 "key=value" 항목들이 "@@" 로 구분되어 전달됨
        SimplePeopleDataModel result = null;
        try {
            Util.Log("javascript = " + URLDecoder.decode(url,"UTF-8"));
            JSONObject json = null;
            String input = URLDecoder.decode(url.substring(14, url.length()), "UTF-8");
            // An empty remainder still splits into one empty entry, which has no '=' and so
            // returns null.
            String[] datas = input.split("@@");
            json = new JSONObject();
            for (String data : datas) {
                // Only the first '=' splits key from value, so a value may itself contain '='; a
                // repeated key keeps its last value.
                int nSplitterIndex = data.indexOf("=");
                if (nSplitterIndex == -1) {
                    return result;
                }
                String key = data.substring(0, nSplitterIndex);
                String value = data.substring(nSplitterIndex + 1, data.length());
                json.put(key, value);
            }
            result = new SimplePeopleDataModel();
            // Missing keys become "", so scrapManage's equals checks on OPEN_YN and DELETE_YN
            // never see null; the "thumnailURL" key is read exactly as spelled here.
            result.CID = json.isNull("contentsId") ? "" : json.getString("contentsId");
            result.NAME = json.isNull("name") ? "" : json.getString("name");
            result.CHNNAME = json.isNull("chnName") ? "" : json.getString("chnName");
            result.OFFICE = json.isNull("nowOffice") ? "" : json.getString("nowOffice");
            result.EXOFFICE = json.isNull("exOffice") ? "" : json.getString("exOffice");
            result.BIRTHDAY = json.isNull("birthDate") ? "" : json.getString("birthDate");
            result.IMG = json.isNull("thumnailURL") ? "" : json.getString("thumnailURL");
            result.OPEN_YN = json.isNull("openYn") ? "" : json.getString("openYn");
            result.DELETE_YN = json.isNull("deleteYn") ? "" : json.getString("deleteYn");

            result.DEATHDAY = json.isNull("deathDate") ? "" : json.getString("deathDate");
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Handles JavaScript dialogs, geolocation prompts and new-window requests for the main
     * WebView.
     */
    WebChromeClient webChromeClient = new ChromeClient();

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                final Message href = view.getHandler().obtainMessage();
                view.requestFocusNodeHref(href);
                href.getData().getString("url");
            } catch (Exception e) {
                Log.e("dev", "onCreateWindow e = " + e.toString());
            }

            // The new window is a fresh WebView with JavaScript and zoom enabled, handed to the
            // engine through the transport message instead of being added to this layout.
            WebView popupWebView = new WebView(mContext);
            WebSettings settings = popupWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);


            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();

            // Returning true tells the WebView that a window was supplied through resultMsg.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true means the page waits until drawPopup's dialog calls confirm or cancel
            // on the result.
            drawPopup(message, result);
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The dialog has only a confirm button, so a confirm() in the page returns true on the
            // button and false only when the dialog is cancelled.
            drawPopup(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsTimeout() {
            return super.onJsTimeout();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(CharacterDetailActivity.this, R.style.DialogTheme);
            AlertDialog.Builder b = new AlertDialog.Builder(ctw);
            b.setTitle("알림");
            b.setMessage(origin + "\n위치 정보 사용을 허용하시겠습니까?");
            b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The last argument false means the choice is not retained, so the prompt is
                    // asked again next time.
                    callback.invoke(origin, true, false);
                }
            });
            b.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, false, false);
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(origin, false, false);
                }
            });
            b.show();
        }
    }

    /**
     * Intercepts every navigation: custom schemes are handled in-app and all other links open a
     * new detail activity instead of loading here.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("dev", "shouldOverrideUrlLoading url = " + url);
            // Matched with contains, so the scheme string anywhere in the URL triggers parsing.
            if (url.contains("peoplescrap://")) {
                mSimplePeopleDataModel = getPeopleSimpleData(url);
                scrapManage(true, mSimplePeopleDataModel);

            } else if (url.startsWith("https://peoplemodify/")) {
                String value = null;
                try {
                    // If decoding throws, value keeps the undecoded substring, so
                    // CharacterModifyActivity still receives data.
                    value = url.substring(21);    //"https://peoplemodify/" 제외한 값을 파싱
                    value = URLDecoder.decode(value, "UTF-8");  //Decode.
                } catch (UnsupportedEncodingException e) {
                    Log.e("dev",e.toString());
                }
                Intent intent = new Intent(CharacterDetailActivity.this, CharacterModifyActivity.class);
                intent.putExtra("data", value);
                startActivity(intent);
            } else {

                // Example: a link at 5000 ms opens; another at 5600 ms is 600 ms later, at most
                // 800, and is dropped without loading anywhere.
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;

                // 중복 클릭인 경우
                if (elapsedTime <= MIN_CLICK_INTERVAL) {
                    return true;
                }
                mLastClickTime = currentClickTime;
                // Each ordinary link stacks another detail activity carrying the link as FULL_URL,
                // which goes through loadUrl's same-origin header check.
                Intent intent = new Intent(mContext, CharacterDetailActivity.class);
                intent.putExtra("FULL_URL", url);
                startActivity(intent);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
            // Always true, so the WebView itself never navigates away from the loaded detail page.
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            findViewById(R.id.pg_loading).setVisibility(View.GONE);
            // Runs after every finished page, so the bookmark state is re-read from the page each
            // time it loads.
            callJavaScriptForSimpleDataEncoding();
            super.onPageFinished(view, url);
        }

        /******************************************* Error 발생시 callback *******************************************/
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Util.LogE("WebView ErrorCode: " + errorCode);
            // Code -10 hides the failure panel, codes -1, 1 and -11 leave it unchanged, and any
            // other code shows it with the retry image.
            if (errorCode == -10) {
                lv_loading_fail.setVisibility(View.GONE);
            } else {
                if (errorCode != -1 && errorCode != 1 && errorCode != -11)
                    lv_loading_fail.setVisibility(View.VISIBLE);
            }
        }

        // 마쉬멜로우전용
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures change the panel; a failing image or script in the page is
            // ignored.
            if (!request.isForMainFrame()) {
                return;
            }
            Util.LogE("WebView ErrorCode: " + error.getErrorCode());
            int errorCode = error.getErrorCode();
            if (errorCode == -10) {
                lv_loading_fail.setVisibility(View.GONE);
            } else {
                if (errorCode != -1 && errorCode != 1 && errorCode != -11)
                    lv_loading_fail.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Shows a JavaScript alert or confirm as a native dialog: the button confirms the result, and
     * back or touching outside cancels it, so the page is never left waiting.
     */
    private void drawPopup(String msg, final JsResult result) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(CharacterDetailActivity.this, R.style.DialogTheme);
        AlertDialog.Builder b = new AlertDialog.Builder(ctw);
        b.setTitle("알림");
        b.setMessage(msg);
        b.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b.setCancelable(true);
        AlertDialog dialog = b.show();
        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
        // The message view can only be found after show has built the dialog, so the text size is
        // set afterwards.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        dialog.show();
    }


    @Override
    public synchronized void getAuthorization(final int requestCode) {
        String token = app.auth().getAuthorization(this, requestCode);
        if (!TextUtils.isEmpty(token))
            runAuthRequestCode(requestCode, token);
    }

    @Override
    public void runAuthRequestCode(int requestCode, String token) {
        // Any other request code is ignored.
        if (requestCode == 92001) {
            loadUrl(token);
        }
    }


    @Override
    public void onSuccesAuthorization(int requestCode, String token) {
        runAuthRequestCode(requestCode, token);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable e) {
        // On failure the loading bar is dismissed and the user is sent to the login screen.
        dismissLoadingBar();
        Util.goLoginActivity(this);
    }
}
