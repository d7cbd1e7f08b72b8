/*
 * Turns a link type and value from menu data into an action. run resolves the type name to
 * LinkType, then hands the value to the caller's callback for DATA, APPPAGE and WEBVIEW, or starts
 * an external ACTION_VIEW intent for EXTERN. runWebView is used for WEBVIEW links when no callback
 * is given, and it can also be called directly.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;

public class MenuProcess {
    public enum LinkType {
        DATA, WEBVIEW, EXTERN, APPPAGE
    }

    public interface MenuLinkTypeData {
        void runLinkTypeData(String linkValue);
    }

    public interface MenuLinkTypeAppPage {
        void runLinkTypeAppPage(String linkValue);
    }

    public interface MenuViewName {
        void runViewName(String viewName);
    }

    public interface MenuLinkTypeWebView {
        void runLinkTypeWebView(String url);
    }

    /**
     * 링크 타입에 따라 화면 이동을 처리한다.
     *
     * @param linkType  DATA, WEBVIEW, EXTERN, APPPAGE 중 하나
     * @param linkValue 링크 타입별 값
     * @return 처리했으면 true, 지원하지 않는 타입이면 false
     */
    public static boolean run(Activity activity, MenuLinkTypeData MenuLinkTypeData, MenuLinkTypeAppPage MenuLinkTypeAppPage, MenuLinkTypeWebView MenuLinkTypeWebView,
                              String linkType, String linkValue) {
        // Packed into an array only because getLinkType takes its arguments that way; index 0 is
        // the type and index 1 the value.
        String[] parameters = new String[]{linkType, linkValue};
        LinkType linkTypeEnum = getLinkType(parameters);
        // Null covers an empty type, an empty value and an unknown type name, so run returns false
        // for all three without acting.
        if (linkTypeEnum == null) {
            return false;
        }

        Intent intent;
        switch (linkTypeEnum) {
            case DATA:
                // A missing callback still counts as handled: run returns true even though nothing
                // happened.
                if (MenuLinkTypeData != null) {
                    MenuLinkTypeData.runLinkTypeData(linkValue);
                }
                break;
            case APPPAGE:
                if (MenuLinkTypeAppPage != null) {
                    MenuLinkTypeAppPage.runLinkTypeAppPage(linkValue);
                }
                break;
            case WEBVIEW:
                if (MenuLinkTypeWebView != null) {
                    MenuLinkTypeWebView.runLinkTypeWebView(linkValue);
                } else {
                    runWebView(activity, linkValue);
                }
                break;
            case EXTERN:
                // getLinkType has already checked that the value is not empty. If no app can
                // handle the URI, the exception is logged and run still returns true.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkValue));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Util.LogE(e.getMessage());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * @param parameters 0번방 linkType, 1번방 linkValue
     * @return enum LinkType 타입 반환.
     */
    private static LinkType getLinkType(String[] parameters) {
        LinkType linkType = null;
        if (TextUtils.isEmpty(parameters[0]) || TextUtils.isEmpty(parameters[1])) {
            return null;
        }
        try {
            // Matching ignores case, and Locale.ROOT keeps the upper-casing independent of the
            // device language, so "webview" maps to WEBVIEW everywhere. An unknown name makes
            // valueOf throw, which leaves linkType null.
            linkType = LinkType.valueOf(parameters[0].toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            Util.LogE("linkTypeString: " + parameters[0]);
            Util.LogE(e.getMessage());
        }
        if (linkType == null) {
            return null;
        }

        return linkType;
    }

    public static void runWebView(Activity activity, String url) {
        // Only values starting with "http", which includes https, open a page; anything else is
        // ignored. The page opens in WebViewPagerActivity, with the four WebViewMode setters
        // called with false and a slide-in transition.
        if (url.startsWith("http")) {
            Intent webView = new Intent(activity, WebViewPagerActivity.class);
            webView.putExtra("url", url);
            WebViewMode mode = new WebViewMode();
            mode.setBtn_share(false);
            mode.setBtn_text_size(false);
            mode.setCb_save(false);
            mode.setFl_webview_bottom(false);
            webView.putExtra("mode", mode);
            activity.startActivity(webView);
            activity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

}
