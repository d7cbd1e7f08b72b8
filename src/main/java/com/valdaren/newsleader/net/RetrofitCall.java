/*
 * Builds and enqueues a Retrofit request for a caller-supplied RetrofitCallAble and reports the
 * outcome back to it. The type picks one of three Retrofit instances on ApiClientService, the
 * caller turns the service into a Call, and each enqueued call gets a request code from a counter
 * shared under the class lock. A 200 response with a body goes to onSucces; a 401 restarts the app
 * instead; any other outcome goes to onFailure. The optional finish listener receives the same
 * request code with the success flag.
 */
package com.valdaren.newsleader.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.net.service.ApiClientService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCall {

    /** json 통신 */
    public static final int TYPE_JSON = 0;
    /** 주로 문자열을 받아오기위한 */
    public static final int TYPE_STRING = 1;
    /** xml -> model 받아올 경우 */
    public static final int TYPE_XML = 2;

    /**
     * Shared by all callers; read and incremented only inside the synchronized block in build.
     */
    private static int mRequestCode = 0;

    /**
     * 기본 통신 객체 생성
     * @param url1 요청 url
     * @param callAble 통신 결과 콜백
     * @param finishListener 통신 완료 콜백
     */
    public static <T> int build(Context context, String url1, String jwt, RetrofitCallFinishListener finishListener, RetrofitCallAble<T> callAble) {
        return build(context, TYPE_JSON, url1, jwt, finishListener, callAble);
    }


    /**
     * 기본 통신 객체 생성
     * @param type 통신 객체 종류
     * @param url1 요청 url
     * @param callAble 통신 결과 콜백
     * @param finishListener 통신 완료 콜백
     */
    public static <T> int build(Context context, int type, String url1, String jwt, RetrofitCallFinishListener finishListener, RetrofitCallAble<T> callAble) {
        ApiClientService apiClientService = null;
        switch(type) {
            case TYPE_JSON:
                apiClientService = ApiClientService.retrofit.create(ApiClientService.class);
                break;
            case TYPE_STRING:
                apiClientService = ApiClientService.retrofitString.create(ApiClientService.class);
                break;
            case TYPE_XML:
                apiClientService = ApiClientService.retrofitXmltoModel.create(ApiClientService.class);
                break;
            default:
                // Any unknown type falls back to the JSON instance.
                apiClientService = ApiClientService.retrofit.create(ApiClientService.class);
                break;
        }

        Call<T> call = callAble.getRequestApi(url1, apiClientService, jwt);
        // -1 is never a real request code, since codes start at 0, so callers can tell that no
        // request was sent.
        if (call == null) {
            return -1;
        }
        final int requestCode;
        synchronized (RetrofitCall.class) {
            // Codes run from 0 up to Integer.MAX_VALUE - 2: when the counter reaches MAX_VALUE - 1
            // it restarts, so that call gets 0 and the next one 1, and the increment never
            // overflows.
            if (mRequestCode == Integer.MAX_VALUE - 1) { //정수 범위 오버
                mRequestCode = 0;
            }
            requestCode = (mRequestCode++);
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.code() == 200) {
                    T responseModel = response.body();
                    // A 200 with a null body is logged and falls through to the failure path with
                    // "200" as the message.
                    if(responseModel != null) {
                        Util.Log( "onSucces " + requestCode );
                        callAble.onSucces(responseModel);
                        if (finishListener != null) {
                            finishListener.onCallFinish(requestCode, true);
                        }
                        return;
                    } else {
                        Util.LogE(call.request().url() + ">>> response.body() == null");
                    }
                } else if (response.code() == 401) {
                    // On 401 the app restarts from IntroActivity, restartApp runs only if callAble
                    // is itself a Fragment or Activity, and neither onFailure nor the finish
                    // listener is called.
                    Util.Toast(context, "로그인 정보가 만료되어 재시작합니다.");
                    Intent intent = new Intent(context, IntroActivity.class);
                    context.startActivity(intent);

                    if (callAble instanceof Fragment) {
                        Activity activity = ((Fragment) callAble).getActivity();
                        if (activity != null) {
                            Application application = activity.getApplication();
                            if( application instanceof YonhapApplication) {
                                ((YonhapApplication) application).restartApp(activity);
                            }

                        }
                    } else if (callAble instanceof Activity) {
                        Activity activity = (Activity) callAble;
                        Application application = activity.getApplication();
                        if( application instanceof YonhapApplication) {
                            ((YonhapApplication) application).restartApp(activity);
                        }

                    }



                    return;
                } else {
                    Util.LogE(call.request().url() + ">>> response code: " + response.code());
                }
                // Codes other than 200 and 401 reach onFailure with the code as the message, e.g.
                // "500".
                callAble.onFailure(new Throwable(String.valueOf(response.code())));
                if (finishListener != null) {
                    finishListener.onCallFinish(requestCode, false);
                }
            }
    
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Util.LogE(call.request().url() + ">>> onFailure: " + t.getMessage());
                callAble.onFailure(t);
                if (finishListener != null) {
                    finishListener.onCallFinish(requestCode, false);
                }
            }
        });
        // The code is returned before the response arrives, so a finish listener can match it to
        // this request.
        return requestCode;
    }

}
