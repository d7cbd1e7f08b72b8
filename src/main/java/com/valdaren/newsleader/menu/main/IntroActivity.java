/*
 * Runs the app's launch screen. It decides whether to continue at all, gets the user's consent,
 * sets up push, asks the server for init data and then hands off to LoginActivity. onCreate reads
 * and clears any saved push JSON, may exit early for a launcher tap onto an existing back stack or
 * on a rooted device, and otherwise goes on to showPersonalInfoDialog. Once consent is stored,
 * startWork sets notification channels and requests an FCM token, and FCMResultHandler calls
 * requestInit on every outcome. requestInit stores the InitModel; isShowUpdatePopup may stop at an
 * update dialog, and otherwise goNextPage forwards any push data to the login screen, while
 * failures loop through retryAlert back into requestInit.
 */
package com.valdaren.newsleader.menu.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.dialog.CustomAlertDialog;
import com.valdaren.newsleader.dialog.PersonalInfoDialog;
import com.valdaren.newsleader.net.model.InitModel;
import com.valdaren.newsleader.net.service.ApiClientService;
import com.valdaren.newsleader.push.FcmManager;
import com.valdaren.newsleader.push.YNAChannel;
import com.valdaren.newsleader.security.tiger.PenetrationTesting;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends BaseFragmentActivity {

    /**
     * Keeps the saved push JSON for startActivityToLogin after onCreate has cleared its stored
     * copy.
     */
    private String jsonStrBundle;       // push data saved as JSON before launch
    private Context mContext = null;
    private PersonalInfoDialog mPersonalInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Util.LogE("IntroActivity >>> start");
        jsonStrBundle = (String) SharedData.getSharedData(mContext, "save_push_data", "");
        if (!TextUtils.isEmpty(jsonStrBundle)) {
            app.init(getApplicationContext());
            // Cleared right after reading so the same push data is not replayed on a later launch;
            // this run still has it in jsonStrBundle.
            SharedData.saveSharedData(mContext, "save_push_data", "");
        } else {
            // Only reached when no push JSON was saved. A launcher tap while the task already
            // holds more than one activity finishes at once, leaving the existing stack in front,
            // and app.init is skipped for it.
            if (checkBackStackLauncher(getIntent())) {
                Util.LogE("IntroActivity >>> jsonStrBundle \ub370\uc774\ud130 \uc5c6\uace0, \ubc31\uc2a4\ud0dd \uc788\uace0, \uc571\ub7f0\ucc98 \uc2e4\ud589\uc758 \uacbd\uc6b0 \uc561\ud2f0\ube44\ud2f0 \uc885\ub8cc \ub9ac\ud134 (\ud478\uc2dc \uadf8\ub8f9 \ub20c\ub800\uc744 \uacbd\uc6b0)");
                finish();
                return;
            }
            app.init(getApplicationContext());
        }

        setContentView(R.layout.act_intro);

        // block rooted devices
        if (!Util.isTest && (PenetrationTesting.rooting() || PenetrationTesting.rootCheck() || PenetrationTesting.execCmd())) {
            // Skipped entirely when Util.isTest is set. Otherwise any one of the three
            // PenetrationTesting checks returning true ends the activity here, and the return
            // keeps the consent dialog and all later setup from running.
            Util.Toast(mContext, "\ub8e8\ud305\ub41c \ub2e8\ub9d0\uae30\uc5d0\uc11c\ub294 \uc0ac\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4.");
            finish();
            return;
        }

        PenetrationTesting.getKeyHash(mContext);

        showPersonalInfoDialog();
    }

    /**
     * The stored isShowedPrivacyPolicy flag short-circuits to startWork, so the dialog only
     * appears until it has been accepted once. The first listener hides the dialog and leaves
     * through onBackPressed without storing anything, so the dialog comes back on the next launch.
     * The second listener stores the flag and continues. An exception in either listener only
     * shows a toast.
     */
    private void showPersonalInfoDialog() {
        if ((boolean) SharedData.getSharedData(mContext, "isShowedPrivacyPolicy", false)) {
            startWork();
            return;
        }

        mPersonalInfoDialog = new PersonalInfoDialog(mContext,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            mPersonalInfoDialog.hideDialog();
                            onBackPressed();
                        } catch (Exception ex) {
                            Util.Toast(mContext, getString(R.string.fatal_error));
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The flag is written before startWork, so even if init later fails
                            // the dialog is not shown again.
                            SharedData.saveSharedData(mContext, "isShowedPrivacyPolicy", true);
                            mPersonalInfoDialog.hideDialog();
                            startWork();
                        } catch (Exception ex) {
                            Util.Toast(mContext, getString(R.string.fatal_error));
                        }
                    }
                }
        );
    }

    /**
     * getFCMToken starts the chain that ends in requestInit. The loading bar shown here stays up
     * until requestInit's outcome dismisses it through the success path, goNextPage or retryAlert.
     */
    private void startWork() {
        showLoadingBar();
        setPushChannel();
        getFCMToken();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Only logs. Since setIntent is not called, getIntent() in startActivityToLogin still
        // returns the intent that created the activity, so push data arriving here is not
        // forwarded.
        Util.LogE("onNewIntent >>> intent : " + Util.intentToString(newIntent));
    }

    /**
     * Sets up the Oreo notification channels
     */
    private void setPushChannel() {
        try {
            new YNAChannel().oreoCheckSetChannelAndReset(getApplicationContext());
        } catch (Exception ignored) {
        }
    }

    private void getFCMToken() {
        // The FcmManager reports its outcome to FCMResultHandler as a message code, and that
        // handler is what moves the flow on to requestInit.
        FcmManager fcmMgr = new FcmManager(IntroActivity.this, new FCMResultHandler());
        fcmMgr.getToken(IntroActivity.this);
    }

    /**
     * Init
     */
    private void requestInit() {

        // The status passed to retryAlert tells failures apart: 1 means no response, 0 a non-200
        // code, -1 a 200 with no body, and -2 an exception while checking versions or navigating.
        ApiClientService.retrofit.create(ApiClientService.class).requestInit("AND_PHONE_MNL_KR").enqueue(new Callback<InitModel>() {
            @Override
            public void onResponse(Call<InitModel> call, Response<InitModel> response) {
                Util.Log("raw ==> : " + response.raw());
                // Callbacks can arrive after the activity is finishing; returning here avoids
                // showing dialogs or starting LoginActivity from it.
                if (isFinishing()) return;

                if (response.code() == 200) {
                    InitModel init = response.body();
                    if (init != null) {
                        // SAVE
                        app.data().setInitModel(init);
                        // The model is stored before any dialog or navigation, so it is kept even
                        // when an update dialog stops the flow here.
                        dismissLoadingBar();

                        try {
                            // A true result means a dialog now owns the next step, since its
                            // buttons call finish or goNextPage. Navigating here as well would
                            // open the login screen behind that dialog.
                            if (isShowUpdatePopup(init)) {
                                return;
                            }
                            goNextPage();

                        } catch (Exception e) {
                            Util.LogE(e.getMessage());
                            retryAlert(-2);

                        }

                    } else {
                        retryAlert(-1);
                    }
                } else {
                    retryAlert(0);
                }
            }

            @Override
            public void onFailure(Call<InitModel> call, Throwable t) {
                if (isFinishing()) return;

                retryAlert(1);
            }
        });
    }

    /**
     * Returns true only when it has shown a dialog whose buttons decide what happens next.
     * FORCE_VERSION is checked first; if it is absent or not newer, LAST_VERSION is checked by its
     * POPUP_TYPE. A ONCE popup already shown for that version, an unmatched type, or no newer
     * version returns false and lets requestInit navigate. An empty or null version or type string
     * throws, and requestInit's catch turns that into retryAlert(-2).
     */
    private boolean isShowUpdatePopup(InitModel init) {
        InitModel.DATA.FORCEVERSION force = init.getDATA().getFORCE_VERSION();
        InitModel.DATA.LASTVERSION last = init.getDATA().getLAST_VERSION();

        // Force Version
        if (force != null) {
            final String forceDownloadURL = force.getDOWNLOAD_URL();
            String ver = force.getAPPS_VERSION();
            String FORCE_VERSION = "";
            // A leading V in either case is dropped before comparing: "V2.4.0" or "v2.4.0" become
            // "2.4.0", while "2.4.0" is used unchanged.
            String first = Character.toString(ver.charAt(0));
            if (first.toUpperCase().equals("V")) {
                FORCE_VERSION = ver.substring(1, ver.length());
            } else {
                FORCE_VERSION = ver;
            }

            // The dialog is shown only when Util.isServerVerHigh returns true for the installed
            // version name against this one. Both buttons finish the activity, so the flow never
            // reaches the login screen from here.
            if (Util.isServerVerHigh(Util.getAppVerName(mContext), FORCE_VERSION)) {
                String message = force.getVERSION_DESCRIPTION();
                if (message == null) message = "";

                CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), message, getString(R.string.alert_exit), getString(R.string.alert_update),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Util.goToPlayStore(mContext, forceDownloadURL);
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }
                );

                return true;
            }
        }

        // Last Version
        if (last != null) {
            final String lastDownloadURL = last.getDOWNLOAD_URL();
            String ver = last.getAPPS_VERSION();
            String first = Character.toString(ver.charAt(0));
            if (first.toUpperCase().equals("V")) {
                ver = ver.substring(1, ver.length());
            }

            if (Util.isServerVerHigh(Util.getAppVerName(mContext), ver)) {
                String type = last.getPOPUP_TYPE();
                String message = last.getVERSION_DESCRIPTION();
                if (message == null) message = "";

                if (type.equals("ONCE")) {
                    // The flag key is the enum name followed by the stripped version, for example
                    // IS_SHOWED plus "2.4.0". Each new server version therefore gets its own ONCE
                    // popup.
                    boolean isShow = (boolean) SharedData.getSharedData(mContext, SharedData.ONCE_UPDATE_POPUP.IS_SHOWED.name() + ver, false);
                    if (!isShow) {
                        CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), message, getString(R.string.alert_confirm), getString(R.string.alert_update),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            Util.goToPlayStore(mContext, lastDownloadURL);
                                            finish();
                                        } else {
                                            goNextPage();
                                        }
                                    }
                                }
                        );
                        // Saved as soon as the dialog is shown, not when a button is pressed, so
                        // leaving with the dialog open still counts as shown.
                        SharedData.saveSharedData(mContext, SharedData.ONCE_UPDATE_POPUP.IS_SHOWED.name() + ver, true);
                        return true;
                    }

                } else if (type.equals("FORCE")) {
                    // FORCE behaves like the FORCE_VERSION dialog, since both buttons finish.
                    // CONTINUE below matches ONCE but keeps no shown flag, so it appears on every
                    // launch while the server version stays newer.
                    CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), message, getString(R.string.alert_exit), getString(R.string.alert_update),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Util.goToPlayStore(mContext, lastDownloadURL);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            }
                    );
                    return true;

                } else if (type.equals("CONTINUE")) {
                    CustomAlertDialog.showTwoListener(mContext, getString(R.string.alert_title), message, getString(R.string.alert_confirm), getString(R.string.alert_update),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Util.goToPlayStore(mContext, lastDownloadURL);
                                        finish();
                                    } else {
                                        goNextPage();
                                    }
                                }
                            }
                    );
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * The push data source is chosen in this order: the saved JSON from onCreate, else the
     * pushData bundle of the launching intent, else none. If the JSON fails to parse, nothing is
     * attached, because the intent bundle is only used when no JSON was saved. This activity
     * finishes after starting the login screen, so back does not return here.
     */
    private void startActivityToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Util.Log("getIntent : " + Util.intentToString(getIntent()));
        Bundle bundlePushData = getIntent().getBundleExtra("pushData");

        Util.Log("IntroActivity >>> jsonStrBundle: " + jsonStrBundle);
        Util.Log("IntroActivity >>> bundlePushData: " + bundlePushData);
        Bundle buundlePushMerge = null;
        if (!TextUtils.isEmpty(jsonStrBundle)) {
            JSONObject object = null;
            try {
                object = new JSONObject(jsonStrBundle);
                buundlePushMerge = Util.jsonToBundle(object);
            } catch (JSONException e) {
                Util.LogE(e.getMessage());
            }
            if (buundlePushMerge != null) {
                intent.putExtra("pushData", buundlePushMerge);
            }
        } else if (bundlePushData != null) {
            intent.putExtra("pushData", bundlePushData);
        } else {
            Util.Log("IntroActivity IntroActivity >>> No Push ");
        }

        startActivity(intent);
        overridePendingTransition(R.anim.anim_login_visible, R.anim.anim_intro_gone);
        finish();
    }

    private void goNextPage() {
        dismissLoadingBar();
        startActivityToLogin();
    }

    /**
     * CHECK BACKSTACK LAUNCHER
     */
    private boolean checkBackStackLauncher(Intent intent) {
        // Returns true only when the first task reported holds more than one activity and the
        // intent has ACTION_MAIN with CATEGORY_LAUNCHER. Example: a launcher tap with three
        // activities in that task returns true, while the same tap with one activity, or a
        // non-launcher intent with three, returns false.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        ActivityManager.RunningTaskInfo task = tasks.get(0);

        int numActivities = task.numActivities;
        if (numActivities == 1)
            return false;

        String action = intent.getAction();
        boolean isLauncherrun = false;
        if (Intent.ACTION_MAIN.equals(action)) {
            Set<String> categories = intent.getCategories();
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER))
                isLauncherrun = true;
        }

        if (isLauncherrun == true) {
            return true;
        }

        return false;
    }

    /**
     * ERROR RETRY ALERT
     *
     * @param status
     */
    protected void retryAlert(final int status) {
        // Checked first so no dialog is attached to a finishing activity. The retry button shows
        // the loading bar again and repeats the whole init request; the other button finishes. The
        // status is appended to the message, so the numeric code from requestInit is visible.
        if (isFinishing()) return;
        dismissLoadingBar();

        CustomAlertDialog.showTwoListener(
                mContext, getString(R.string.alert_title),
                getString(R.string.service_network_error) + "\n" + "\nSTATUS:" + status, getString(R.string.exit), getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showLoadingBar();
                            requestInit();
                        } else {
                            finish();
                        }
                    }
                }
        );
    }


    /*************** CLASS & HANDLER ***************/

    // Start Logo Timer
    public class StartTimer extends CountDownTimer {
        public StartTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Performs the same steps as goNextPage once the countdown ends; ticks do nothing.
            dismissLoadingBar();
            startActivityToLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // at this point not handling
        }
    }

    // FCM Result Handler
    class FCMResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The codes 100 to 103 come from the FcmManager created in getFCMToken. Every path
            // ends in requestInit, at once on 100 or after the error dialog is confirmed
            // otherwise, so a failed token still lets startup go on.
            switch (msg.what) {
                case 100: {
                    Util.Log("=======    FCM_SUCCESS");
                    requestInit();
                }
                break;
                case 101: {
                    Util.Log("=======    FCM_FAIL");
                    CustomAlertDialog.showOne(mContext,
                            getString(R.string.alert_title),
                            getString(R.string.fail_init_fcm_error),
                            getString(R.string.alert_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestInit();
                                }
                            }
                    );
                }
                break;
                case 102: {
                    // msg.obj must hold an Integer for this cast; its value is only shown in the
                    // message.
                    int resultCode = (int) msg.obj;
                    Util.Log("=======    FCM_NO_IS_USER_RECOVERABLE");
                    CustomAlertDialog.showOne(mContext,
                            getString(R.string.alert_title),
                            getString(R.string.fail_init_fcm_error) + " Code : " + resultCode,
                            getString(R.string.alert_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestInit();
                                }
                            }
                    );
                }
                break;
                case 103: {
                    Util.Log("=======    FCM_NO_SUPPORT");
                    CustomAlertDialog.showOne(mContext,
                            getString(R.string.alert_title),
                            getString(R.string.fail_init_fcm_error),
                            getString(R.string.alert_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestInit();
                                }
                            }
                    );
                }
                break;
            }
        }
    }

}
