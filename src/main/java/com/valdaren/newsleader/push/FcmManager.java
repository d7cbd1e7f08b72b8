/*
 * Obtains the Firebase Cloud Messaging registration token and reports the outcome to the caller's
 * Handler, using message codes from ProgressType. getToken first runs checkPlayServices, which
 * posts its own failure message, and then initializes FirebaseApp. It then requests the token
 * asynchronously; the completion callback posts success with the token in obj, or failure, and
 * records flags through SharedData. The handler given to the constructor receives every result, so
 * it must be set before either method runs.
 */
package com.valdaren.newsleader.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;

public class FcmManager {
	/**
	 * Intent extra key under which a push payload Bundle travels; PushDynamicLinkActivity both
	 * writes and reads this extra.
	 */
	public static final String INTENT_KEY_PUSHDATA = "pushData";
	public static final String INTENT_KEY_IS_PUSH = "isPush";
	
	private Activity mAct;
	/**
	 * 기기에 대한 결과를 전달받는 Handler
	 */
	private Handler mHandler;
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	
	/**
	 * 구글에서 토큰값을 받아오기 위한 Manager.
	 * @param act
	 * @param handler	기기에 대한 결과를 Activity에 전달한다.
	 */
	public FcmManager(Activity act, Handler handler) {
		this.mAct = act;
		this.mHandler = handler;
	}
	
	/**
	 * 토큰값을 받아온다.
	 * Google Play Servcies를 먼저 업데이트 해야 한다.
	 * @param context
	 */
	public void getToken(Context context){
		
		// When Play Services is unavailable the handler has already been notified, and no token
		// request is made.
		if (checkPlayServices() == false) return;
		
		FirebaseApp.initializeApp(context);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // Stays empty on every failure path, so the push_token write below is
                        // skipped and any previously stored token is kept.
                        String token = "";
                        if (!task.isSuccessful()) {
                            mHandler.sendEmptyMessage(ProgressType.FCM_FAIL);
                        }else {
                            // Get new FCM registration token
                            String result = task.getResult();
                            Util.Log("token ==> : "+result);
                            if(result == null){
                                mHandler.sendEmptyMessage(ProgressType.FCM_FAIL);
                            }else {
                                // On success the token string goes in obj, with what set to
                                // FCM_SUCCESS.
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = ProgressType.FCM_SUCCESS;
                                mHandler.sendMessage(msg);
                                token = result;
                            }
                        }
                        // check_permission is saved as true once the request completes, whether or
                        // not a token was obtained.
                        SharedData.saveSharedData(context, "check_permission", true);
                        if (!token.isEmpty()) {
                            SharedData.saveSharedData(context, "push_token", token);
                        }
                    }
                });
	
	}
	
	
	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it does not, the result is sent to the handler.
	 */
	public boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(mAct);
		if (resultCode != ConnectionResult.SUCCESS) {
		    // A user-resolvable error posts the ConnectionResult code in obj. Any other error
		    // posts FCM_NO_SUPPORT with no payload. Both cases return false.
		    if (apiAvailability.isUserResolvableError(resultCode)) {
		    	Message msg = new Message();
	    		msg.obj = resultCode;
	    		msg.what = ProgressType.FCM_NO_IS_USER_RECOVERABLE;
	    		mHandler.sendMessage(msg);
		    } else {
		    	mHandler.sendEmptyMessage(ProgressType.FCM_NO_SUPPORT);
		    }
		    return false;
		}
		
		return true;
	}

	
	/**
	 * Values for Message.what sent to the handler, 100 to 103.
	 */
	public class ProgressType{
		public static final int FCM_SUCCESS  = 100;
		public static final int FCM_FAIL = 101;
		public static final int FCM_NO_IS_USER_RECOVERABLE = 102;
		public static final int FCM_NO_SUPPORT = 103;
	}
	
	
	private void showDialogWaringGoogle() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
		builder.setTitle("맞춤뉴스를 받을 수 없음");
		builder.setMessage("죄송합니다.\n맞춤뉴스를 받기 위해서는 구글 플레이 서비스를 업데이트하세요.")
				.setCancelable(false)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
