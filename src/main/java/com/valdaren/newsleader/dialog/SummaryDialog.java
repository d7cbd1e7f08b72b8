package com.valdaren.newsleader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class SummaryDialog {
    private Dialog      mDialog;
    private WebView     mWv;
    private RelativeLayout mRayFail;
    private LinearLayout mRayRetray;
    private ImageButton       mBt_pop_close;

    private class CustomWebViewClient extends WebViewClient {
        private Activity mAct;

        public CustomWebViewClient(Activity act) {
            this.mAct = act;
        }

        /**
         * Two overloads are needed because older WebView versions call the String form and newer
         * ones call the request form. Both return true, so the WebView never navigates by itself:
         * the close address dismisses the popup and any other address leaves it for an ACTION_VIEW
         * activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("app://POPUP_CLOSE")) {
                dismissDialog();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mAct.startActivity(intent);
                mAct.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.equals("app://POPUP_CLOSE")) {
                dismissDialog();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mAct.startActivity(intent);
                mAct.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
            return true;
        }

        /**
         * A load error on the main page hides the page and shows the retry panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failUI();
        }

        /**
         * Errors on images, scripts or frames are ignored so that one missing sub-resource does
         * not hide an otherwise working page.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                failUI();
            }
        }
    }

    /**
     * Retry in the constructor's click listener reverses both visibility changes.
     */
    private void failUI() {
        mRayFail.setVisibility(View.VISIBLE);
        mWv.setVisibility(View.GONE);
    }

    public SummaryDialog(Activity act, String strUrl) throws UnsupportedEncodingException, MalformedURLException {

        // java.net.URL throws MalformedURLException for a protocol it has no handler for, so the
        // custom scheme is rewritten only to let the query be parsed.
        strUrl = strUrl.replace("app://", "https://");
        
        URL url = new URL(strUrl);
        String query = url.getQuery();

        Map<String, String> query_pairs = Util.getQueryMap(query);

        String targetUrl = query_pairs.get("targeturl");
        // marginh must hold two comma-separated integers, height in dp then inset in dp; for
        // example marginh=400,20 gives a 400 dp tall window with a 20 dp transparent inset.
        String marginh = query_pairs.get("marginh");
        targetUrl = Util.decodeURLParam(targetUrl, "UTF-8");

        String[] marginh_values = marginh.split(",");

        // Everything after "bindingdata=" to the end of the string is treated as its value and
        // percent-encoded. URLEncoder turns spaces into "+", so they are rewritten as "%20"; for
        // example "a b&c" becomes "a%20b%26c".
        int bindingIndex = targetUrl.indexOf("bindingdata=");
        if (bindingIndex >= 0) {
            String bindingdata = targetUrl.substring(bindingIndex + "bindingdata=".length());
            targetUrl = targetUrl.replace(bindingdata, URLEncoder.encode(bindingdata, "UTF-8").replace("+", "%20"));
        }

        mDialog = new Dialog(act);

        // Window features must be requested before setContentView, or Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(R.layout.dialog_summary);

        mWv = (WebView) mDialog.findViewById(R.id.wv);
        mRayFail = (RelativeLayout) mDialog.findViewById(R.id.ray_fail);
        mRayRetray = (LinearLayout) mDialog.findViewById(R.id.ll_label_load_fail);
        mBt_pop_close = (ImageButton) mDialog.findViewById(R.id.bt_pop_close);

        mRayRetray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWv == null || mRayFail == null) {
                    return;
                }

                mWv.setVisibility(View.VISIBLE);
                mRayFail.setVisibility(View.GONE);

                // Reloads whatever URL the WebView currently reports, which after a failure is
                // normally the page that failed.
                mWv.loadUrl(mWv.getUrl());
            }
        });

        mBt_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        mWv.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that an error on the very first load already
        // reaches failUI.
        mWv.setWebViewClient(new CustomWebViewClient(act));
        mWv.loadUrl(targetUrl);

        // Adjust the window attributes
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;

        window.setAttributes(wlp);

        ColorDrawable colorcd = new ColorDrawable(Color.TRANSPARENT);
        // The inset pads the transparent background on every side, which narrows the full-width
        // window horizontally.
        InsetDrawable insertInset = new InsetDrawable(colorcd, Util.dpToPx(act, Integer.parseInt(marginh_values[1])));
        window.setBackgroundDrawable(insertInset);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, Util.dpToPx(act, Integer.parseInt(marginh_values[0])));

        mDialog.show();
    }

    /**
     * Returns quietly when already closed, so the close button and the close link can both call it
     * without checking first.
     */
    public void dismissDialog() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        
        mDialog.dismiss();
    }

    public boolean isShowDialog() {
        if (mDialog == null) {
            return false;
        }

        return mDialog.isShowing();

    }
}
