/*
 * Entry activity that turns one of four launch sources into a push payload Bundle and routes it: a
 * notification tap, an app-scheme link, a web article link or a Firebase Dynamic Link. The payload
 * holds push_type plus an article id or url. onCreate tests those sources in order. Each path ends
 * in onNotification when the application holds login data, or otherwise in restartApp, which saves
 * the payload as JSON under save_push_data and relaunches IntroActivity as a new task.
 * onNotification dispatches by push type to the article viewer, suggestion or notice screens, and
 * restartOnPush does the same for a running MainActivity.
 */
package com.valdaren.newsleader.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.leftmenu.NoticeActivity;
import com.valdaren.newsleader.menu.leftmenu.SuggestionActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.menu.main.MainActivity;

import org.json.JSONObject;

public class PushDynamicLinkActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.Log("PushDynamicLinkActivity >>> onCreate");
        super.onCreate(savedInstanceState);

        //If the activity is launched from a deep link, this method will parse the deep link data uri
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        Intent launchIntent = getIntent();

        // A notification tap already carries the payload Bundle, so it is routed as is.
        if(launchIntent != null && launchIntent.getBundleExtra(FcmManager.INTENT_KEY_PUSHDATA) != null){
            onNotification(app,this,launchIntent);
        }else if(launchIntent != null && launchIntent.getData() != null &&
                launchIntent.getData().getScheme() != null && launchIntent.getData().getScheme().contains("ynanewsleader") &&
                launchIntent.getData().getHost() != null && launchIntent.getData().getHost().equals("view")) {

            // The path must begin with "/" and be longer than 5 characters after trimming; the
            // slash is dropped and the rest becomes the article id. Example: "/123456" gives id
            // "123456", while "/1234" (length 5) shows the error toast and closes.
            if(launchIntent.getData().getPath() != null && launchIntent.getData().getPath().startsWith("/") &&
                    launchIntent.getData().getPath().trim().length() > 5) {
                final String path = launchIntent.getData().getPath().trim().substring(1);

                Bundle pushData = new Bundle();
                pushData.putString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE, MyFirebaseMessagingService.PushType.DYNAMIC_LINK.name());
                pushData.putString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_ID, path);
                // The payload is put on the launch intent itself, so onNotification and restartApp
                // find it under the same extra key as for a notification tap.
                launchIntent.putExtra(FcmManager.INTENT_KEY_PUSHDATA, pushData);
                // Present login data is treated as a live session, which allows direct routing;
                // otherwise the app is restarted with the payload saved.
                if (app != null && app.data() != null && app.data().getLoginModelData() != null) {
                    Util.Log("!! applink >>> 앱 실행중일때");
                    onNotification(app, this, launchIntent);
                } else {
                    Util.Log("!! applink >>> 앱 재시작 로직");
                    // Login data is cleared before the restart, so the relaunched app begins from
                    // an empty login state.
                    if (app != null)
                        app.data().loginDataClear();
                    restartApp(this, launchIntent);
                }
            }else{

                Util.Toast(this, "LINK ERROR..");
                finish();

            }



        }else if(launchIntent != null && launchIntent.getData() != null
                && launchIntent.getData().getHost() != null && launchIntent.getData().getHost().contains("news.example")
                && launchIntent.getData().getPath() != null && launchIntent.getData().getPath().startsWith("/cid")){

            // Only the last path segment becomes the id; for example, a path "/cid/12345" yields
            // "12345".
            final String path = launchIntent.getData().getLastPathSegment();
            Bundle pushData = new Bundle();
            pushData.putString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE, MyFirebaseMessagingService.PushType.DYNAMIC_LINK.name());
            pushData.putString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_ID, path);
            launchIntent.putExtra(FcmManager.INTENT_KEY_PUSHDATA, pushData);

            if(app != null && app.data() != null && app.data().getLoginModelData() != null){
                Util.Log("!! applink >>> 앱 실행중일때");
                onNotification(app,this,launchIntent);
            }else {
                Util.Log("!! applink >>> 앱 재시작 로직");
                if(app != null) app.data().loginDataClear();
                restartApp(this,launchIntent);
            }

        }else{
            //dynamic link
            handleDynamicLink(app, this);
        }

    }


    /**
     * Routes the payload found under the pushData extra; when there is none, nothing happens and
     * no activity is finished. Missing application or login data sends the intent to restartApp
     * instead of routing. CONTENT and DYNAMIC_LINK open the article viewer, COMMENT opens
     * suggestions and NOTICE opens notices.
     */
    public static void onNotification(final YonhapApplication application, final Activity ctx, final Intent intent) {

        Util.LogE("PushDynamicLinkActivity >>> onNotification");
        Util.LogE("PushIntent: "+ Util.intentToString(intent));
        final Bundle pushData = intent.getBundleExtra(FcmManager.INTENT_KEY_PUSHDATA);
        if(pushData != null) {

            Util.LogE("application == null: "+ (application == null));
            if (application != null) {
                Util.LogE("application.data()== null: "+ (application.data() == null));
                if (application.data() != null) {
                    Util.LogE("application.data().getLoginModelData() == null: "+ (application.data().getLoginModelData() == null));
                }
            }

            // restartApp calls finishAffinity on ctx, so the return keeps a closing activity from
            // starting any screen.
            if (application == null || application.data() == null || application.data().getLoginModelData() == null) {
                Util.Log("PushDynamicLinkActivity >>> 앱 실행 로직");
                restartApp(ctx, intent);
                return;
            }

            String push_type = pushData.getString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE);
            // A missing type becomes "" so the equals checks cannot throw; an unknown type opens
            // nothing, but this activity still finishes below.
            if(push_type == null) push_type = "";
            if (push_type.equals(MyFirebaseMessagingService.PushType.CONTENT.name())) {
                showArticleContent(application, ctx, pushData);
            } else if (push_type.equals(MyFirebaseMessagingService.PushType.COMMENT.name())) {
                application.setOnPush(pushData);
                String seq = pushData.getString(MyFirebaseMessagingService.INTENT_KEY_COMMENT_SEQ);
                // The database is opened before the query and closed after the insert. The comment
                // seq is inserted with flag "Y" only when isSuggestionNew(seq) returns false.
                SQLiteUtil.getInstance(application).singletonOpen();
                if (!SQLiteUtil.getInstance(application).isSuggestionNew(seq)) {
                    SQLiteUtil.getInstance(application).insertSuggestion(seq, "Y");
                }
                SQLiteUtil.getInstance(application).singletonClose();

                Intent intent2 = new Intent(ctx, SuggestionActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing SuggestionActivity in the task
                // instead of stacking a second one.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ctx.startActivity(intent2);
                ctx.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            } else if (push_type.equals(MyFirebaseMessagingService.PushType.NOTICE.name())) {
                application.setOnPush(pushData);
                Intent intent2 = new Intent(ctx, NoticeActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ctx.startActivity(intent2);
                ctx.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }else if (push_type.equals(MyFirebaseMessagingService.PushType.DYNAMIC_LINK.name())) {
                showArticleContent(application, ctx, pushData);
            }

            // Only this activity closes after routing; another activity that passes itself in
            // stays open.
            if(ctx instanceof PushDynamicLinkActivity)
                ctx.finish();
        }
    }


    /**
     * Content 상세 화면을 보여준다.
     * @param application
     * @param ctx
     * @param pushData
     */
    private static void showArticleContent(final YonhapApplication application, final Activity ctx, final Bundle pushData) {

        /// 1. Get Article CID  & 2. Get url
        String cid =  pushData.getString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_ID);
        String dynamicLinkUrl =  pushData.getString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_URL);

        // An explicit url in the payload, as set by handleDynamicLink, takes precedence. Otherwise
        // the viewer url is built from the cid, which is what happens for a CONTENT push without
        // news_url.
        String url = TextUtils.isEmpty(dynamicLinkUrl) ? application.data().getViewerUrl(cid) : dynamicLinkUrl;

        Util.LogE("PushDynamicLinkActivity >>> WebViewPagerActivity >>> onNewIntent >>>  startActivity WebViewPagerActivity.class");
        Intent intent2 = new Intent(ctx, WebViewPagerActivity.class);
        intent2.putExtra("url", url);
        intent2.putExtra("cid", cid);
        // The flag and the full payload go to the viewer so it can tell that it was opened from a
        // push or a link.
        intent2.putExtra("is_push_dynamic", true);
        intent2.putExtra(FcmManager.INTENT_KEY_PUSHDATA, pushData);
        ctx.startActivity(intent2);
        ctx.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * 앱이 실행되어 있는 상태에서의 push 처리
     * @param application
     * @param act
     * @param pushData
     */
    public static void restartOnPush(final YonhapApplication application, final MainActivity act, final Bundle pushData) {

        Util.LogE("restartOnPush >>> Restart");
        Util.Log("restartOnPush");

        // The payload is stored on the application before moving, for CONTENT, COMMENT and NOTICE
        // alike.
        application.setOnPush(pushData);
        String type = pushData.getString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE) ;
        if (MyFirebaseMessagingService.PushType.CONTENT.name().equals(type)) {
            // Each push type passes its own code to mover().move; DYNAMIC_LINK skips the mover and
            // opens the viewer directly.
            application.mover().move(application.getApplicationContext(), act, "2500000", "");
        } else if (MyFirebaseMessagingService.PushType.COMMENT.name().equals(type)) {
            application.mover().move(application.getApplicationContext(), act, "1300000", "");
        } else if (MyFirebaseMessagingService.PushType.NOTICE.name().equals(type)) {
            application.mover().move(application.getApplicationContext(), act, "1400000", "");
        }
        else if (MyFirebaseMessagingService.PushType.DYNAMIC_LINK.name().equals(type)) {
            showArticleContent(application, act, pushData);
        }
    }

    /**
     * push 데이터를 저장하고 앱을 재시작한다.
     * @param act
     * @param intent
     */
    private static void restartApp(final Activity act, final Intent intent) {

        Util.LogE("!! restartApp >>> ");
        Context context = act;
        Intent bringIntent = new Intent(context, IntroActivity.class);

        // MAIN with LAUNCHER and NEW_TASK starts IntroActivity as a fresh task. This is needed
        // because finishAffinity below removes the current task's activities.
        bringIntent.setAction(Intent.ACTION_MAIN).addCategory(
                Intent.CATEGORY_LAUNCHER).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);

        //PUSH DATA 백업처리
        final Bundle pushData = intent.getBundleExtra(FcmManager.INTENT_KEY_PUSHDATA);
        if(pushData != null) {
            // If JSON conversion fails, an empty string is still saved under save_push_data and
            // replaces any earlier value.
            String jsonStrBundle = "";
            try {
                JSONObject jsonBundle = Util.bundleToJson(pushData);
                jsonStrBundle = jsonBundle.toString();
            } catch (Exception e) {
                Util.LogE(e.getMessage());
            }
            Util.Log("!! PushDynamicLinkActivity >>> jsonStrBundle: "+jsonStrBundle);
            SharedData.saveSharedData(context, "save_push_data", jsonStrBundle);
        }

        // The old activities are finished before IntroActivity is started, so the relaunch is the
        // only screen left.
        act.finishAffinity();
        act.startActivity(bringIntent);
    }


    private void handleDynamicLink(final YonhapApplication application, final Context context) {

        FirebaseApp.initializeApp(context);
        // Listeners bound to this activity are removed when it stops, so results are delivered
        // only while it is active.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        // With no pending link the activity simply closes and opens nothing.
                        if (pendingDynamicLinkData == null || pendingDynamicLinkData.getLink() == null) {
                            Util.Log("No have dynamic link");
                            finish();
                            return;
                        }
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        Util.LogE("deepLink ==> : " + deepLink.toString());
                        String ret = null;

                        try {
                            // Link parameters are read from the last path segment, not from the
                            // query string.
                            ret = deepLink.getLastPathSegment();
                        } catch (Exception e) {
                            Util.LogE(e.getMessage());
                        }

                        try {
                            // A null segment makes split throw, and the catch below then finishes
                            // the activity.
                            String[] params = ret.split("&");
                            JSONObject jsonObject = new JSONObject();
                            for(String param: params) {
                                // Each piece is split at its first "="; "cid=123&foo" gives cid
                                // "123" and drops "foo", which has no "=".
                                int index = param.indexOf("=");
                                if(index != -1) {
                                    String name = param.substring(0, index);
                                    String value = param.substring(index+1, param.length());
                                    jsonObject.put(name, value);
                                }
                            }

                            // isNull is true for absent keys, so a missing cid or url becomes "".
                            String cid = jsonObject.isNull("cid") ? "": jsonObject.getString("cid");
                            String url = jsonObject.isNull("url") ? "": jsonObject.getString("url");
                            Util.LogE("deepLink ==> : cid = "+cid+", url = "+url);
                            // Continues when at least one of cid and url is non-empty; if both are
                            // empty the activity just closes.
                            if (!(TextUtils.isEmpty(cid) && TextUtils.isEmpty(url))) {

                                Bundle pushData = new Bundle();
                                pushData.putString(MyFirebaseMessagingService.INTENT_KEY_PUSHTYPE, MyFirebaseMessagingService.PushType.DYNAMIC_LINK.name());
                                pushData.putString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_ID, cid);
                                pushData.putString(MyFirebaseMessagingService.INTENT_KEY_CONTENT_ARTICLE_URL, url);

                                // This bare Intent carries only the payload extra, which is all
                                // that onNotification and restartApp read from it.
                                Intent intent = new Intent();
                                intent.putExtra(FcmManager.INTENT_KEY_PUSHDATA, pushData);

                                if (application != null && application.data() != null && application.data().getLoginModelData() != null) {
                                    onNotification(application, PushDynamicLinkActivity.this, intent);
                                } else {
                                    Util.Log("PushDynamicLinkActivity >>> 앱 실행 로직");
                                    // Unlike the onCreate branches, this checks data() for null
                                    // before clearing the login data.
                                    if (application != null && application.data() != null)
                                        application.data().loginDataClear();
                                    restartApp(PushDynamicLinkActivity.this, intent);
                                }

                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            Util.LogE(e.getMessage());
                            finish();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Util.LogE(e.getMessage());
                        finish();
                    }
                });
    }


}
