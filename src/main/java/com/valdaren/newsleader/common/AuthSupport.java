/*
 * Keeps the login tokens and gives callers an Authorization header value, asynchronously when the
 * token must be renewed. setLoginModel stores a login response and turns its lifetimes into
 * absolute expiry times. getAuthorization returns a Bearer value at once while the JWT is valid;
 * otherwise it returns an empty string and leaves the result to AuthorizationAble callbacks after
 * refreshToken runs or fails. Requests that arrive during a refresh are parked in the shared
 * DataMapping list and answered together by callBackAuthKeepList. setOriginMenuData separately
 * indexes the popup menus of a menu response by view name.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.menu.main.BaseFragment;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.menu.main.LoginActivity;
import com.valdaren.newsleader.net.model.DataMapping;
import com.valdaren.newsleader.net.model.LoginModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthSupport {
    
    
    //토큰 테스트
    private static final boolean TOKEN_TEST = false;   //true = 테스트 false = 라이브
    /**
     * These slack values shorten the server lifetimes in setLoginModel; the test pair replaces
     * TOKEN_SLACK only while TOKEN_TEST is true.
     */
    private static final int TEST_JWT_TOKEN_SLACK = 1794000;
    private static final int TEST_REFRESH_TOKEN_SLACK = 3588000;
    private static final int TOKEN_SLACK = 25000;
    
    public static final String JWT_TOKEN_HEADER = "Bearer "; // 회원가입 및 로그인 시 발급되는 JWT TOKEN 헤더에 넣을때 사용
    
    /**
     * A lazily built marker object, compared by identity in setLoginModel so that a refresh result
     * can be stored without a LoginActivity.
     */
    private Context mContext;
    private YonhapApplication application;
    private DataMapping mDataMapping;
    
    public AuthSupport(YonhapApplication application, DataMapping dataMapping) {
        this.application = application;
        this.mDataMapping = dataMapping;
    }
    
    private Context getContext() {
        if (null == mContext) {
            mContext = new ContextWrapper(null);
        }
        return mContext;
    }
    
    
    /**
     * Stores only when called from LoginActivity or with the marker from getContext; any other
     * context is ignored with no error.
     */
    public synchronized void setLoginModel(Context context, LoginModel loginModel) {
        Util.Log("setLoginModel");
        if (context instanceof LoginActivity || context == getContext()) {
            // 로그인 성공 시 시간을 고려하여 갱신 시간을 셋팅한다.
            long currentTimeMillis = System.currentTimeMillis();
            // The login time and model go into the shared DataMapping, which getAuthorization
            // reads later.
            mDataMapping.setLoginTimeMillis(currentTimeMillis);
            mDataMapping.setLoginModelData(loginModel);
            
            // Each expiry becomes now plus the server lifetime minus the slack: with a lifetime of
            // 600000 and TOKEN_SLACK of 25000, the token counts as expired 575000 ms after login,
            // so renewal starts early.
            LoginModel.Data loginData = loginModel.getDATA();
            
            Util.Log("loginData.getJWT_TOKEN_EXPIRE(): " + loginData.getJWT_TOKEN_EXPIRE());
            Util.Log("loginData.getREFRESH_TOKEN_EXPIRE(): " + loginData.getREFRESH_TOKEN_EXPIRE());
            
            //Jwt Token
            loginData.setJWT_TOKEN_EXPIRE_TIME(
                    loginData.getJWT_TOKEN_EXPIRE() + currentTimeMillis - (TOKEN_TEST ? TEST_JWT_TOKEN_SLACK : TOKEN_SLACK)); // 25초 정도
            // 빠르게 하려고 만료시간을 빼준다.
            // Refresh Token
            loginData.setREFRESH_TOKEN_EXPIRE_TIME(
                    loginData.getREFRESH_TOKEN_EXPIRE() + currentTimeMillis - (TOKEN_TEST ? TEST_REFRESH_TOKEN_SLACK : TOKEN_SLACK)); // 25초 정도
            // 빠르게 하려고 만료시간을 빼준다.
            
            String tokenExpire = "\u25a0\u25a0\u25a0"
                    + "setLoginModel JWT_TOKEN 남은 시간: " + parseMM(loginData.getJWT_TOKEN_EXPIRE_TIME() - currentTimeMillis) + "\t\t"
                    + "\u25a0\u25a0\u25a0"
                    + "setLoginModel REFRESH_TOKEN 남은 시간: " + parseMM(loginData.getREFRESH_TOKEN_EXPIRE_TIME() - currentTimeMillis);
            Util.Log(tokenExpire);
            
            mDataMapping.setmUserSeq(String.valueOf(loginModel.getDATA().getUSER_SEQ()));
        }
    }
    
    /**
     * Formats a millisecond span for the logs, in seconds up to 120 seconds and in whole minutes
     * above that: 90000 gives 90 초 and 150000 gives 2 분.
     */
    private String parseMM(long token_remain) {
        String app_remain;
        
        long parseLong = token_remain / 1000L;
        if (parseLong <= 120L) {
            app_remain = parseLong + " 초";
        } else {
            app_remain = (parseLong / 60L) + " 분";
        }
        return app_remain;
    }
    
    /**
     * An empty result means the answer comes later through the caller's onSuccesAuthorization or
     * onFailureAuthorization, matched by requestCode.
     */
    public synchronized String getAuthorization(AuthorizationAble caller, int requestCode) {
        // The caller is held weakly, so getCaller may return null once the caller is gone; every
        // use below checks for that.
        DataMapping.AuthorizationAbleRequest authorizationRequest = new DataMapping.AuthorizationAbleRequest(requestCode, new WeakReference<AuthorizationAble>(caller));
        long currentTimeMillis = System.currentTimeMillis(); // 현재시간을 구한다.
        LoginModel loginModel = mDataMapping.getLoginModelData();
        // ### 만약 loginData가 없다면 재시작하거나 종료한다.
        if (null == loginModel) {
            // With no stored login, an Activity or Fragment caller restarts the app through its
            // activity; any other caller, or a Fragment with no activity, ends the process.
            Activity activity = null;
            if (caller instanceof Activity) {
                activity = (Activity) caller;
            } else if (caller instanceof Fragment) {
                
                activity = ((Fragment) caller).getActivity();
            }
            
            if (null != activity) {
                application.restartApp(activity);
            } else {
                Runtime.getRuntime().exit(0);   // 종료시킨다.
            }
            return "";
        }
        
        String tokenRemain = "\u25a0\u25a0\u25a0" + "JWT_TOKEN 남은 시간: "
                + parseMM(loginModel.getDATA().getJWT_TOKEN_EXPIRE_TIME() - currentTimeMillis) + "\t\t "
                + "사용가능: " + ((loginModel.getDATA().getJWT_TOKEN_EXPIRE_TIME() - currentTimeMillis) > 0)
                + "\t\t"
                + "\u25a0\u25a0\u25a0" + "REFRESH_TOKEN 남은 시간: "
                + parseMM(mDataMapping.getLoginModelData().getDATA().getREFRESH_TOKEN_EXPIRE_TIME() - currentTimeMillis) + "\t\t "
                + "사용가능: " + ((loginModel.getDATA().getREFRESH_TOKEN_EXPIRE_TIME() - currentTimeMillis) > 0);
        Util.Log(tokenRemain);
        // The check is strict, so an expiry equal to now already counts as expired.
        if ((loginModel.getDATA().getJWT_TOKEN_EXPIRE_TIME() - currentTimeMillis) > 0) { // JWT_TOKEN 이 아직 유효한 경우
            return JWT_TOKEN_HEADER + loginModel.getDATA().getJWT_TOKEN();
        }
        
        // ### refreshToken
        if ((loginModel.getDATA().getREFRESH_TOKEN_EXPIRE_TIME() - currentTimeMillis) > 0) {
            // A refresh is still possible; refreshToken either answers this request itself or
            // queues it.
            refreshToken(authorizationRequest);
            // ### refresh 토큰시간이 만료된 경우 실패를 알린다.
        } else {
            // Both tokens have expired: the request is queued and the caller is told at once. It
            // stays queued until a successful flush clears the list.
            mDataMapping.getAuthorizationAbleRequests().add(authorizationRequest);
            AuthorizationAble authorizationAble = authorizationRequest.getCaller();
            if (authorizationAble != null) {
                authorizationAble.onFailureAuthorization(authorizationRequest.getRequestCode(), null);
            }
        }
        return "";
    }
    
    /**
     * Sends at most one refresh per 3-second window, measured from the last start rather than from
     * completion.
     */
    private synchronized void refreshToken(final DataMapping.AuthorizationAbleRequest authorizationRequest) {
        Util.Log("refreshToken");
        final long currentTimeMillis = System.currentTimeMillis();
        // A request inside the window joins the queue and is answered by callBackAuthKeepList when
        // the running call ends. One arriving 1000 ms after the last start is queued; one arriving
        // 3500 ms after starts a new call.
        if (mDataMapping.getRefreshTokenTimeMillis() != 0L
                && (currentTimeMillis - mDataMapping.getRefreshTokenTimeMillis()) < 3000L) { // 마지막 갱신 요청 후 3초가 지나지 않았으면
            // 중복 요청이라고 판단한다.
            mDataMapping.getAuthorizationAbleRequests().add(authorizationRequest);
            return;
        }
        // The start time is recorded before sending, so callers that follow see the window at
        // once.
        mDataMapping.setRefreshTokenTimeMillis(currentTimeMillis);
        setCallerLoadingBar(authorizationRequest, true);
        ApiClientService service = ApiClientService.retrofit.create(ApiClientService.class);
        // Sends the stored refresh token and device id with a fixed client-type string.
        Call<LoginModel> call = service.requestJWTToken("AND_PHONE_MNL_KR", mDataMapping.getRefreshToken(), mDataMapping.getDeviceId());
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                setCallerLoadingBar(authorizationRequest, false);
                final int requestCode = authorizationRequest.getRequestCode();
                if (response.code() == 200 && null != response.body() && null != response.body().getDATA()) {
                    Util.Log("refreshToken Success");
                    LoginModel loginModel = response.body();
                    // Passing the marker context lets setLoginModel accept the new tokens.
                    setLoginModel(getContext(), loginModel);
                    // The starter is not in the queue on this path, so it is answered here, before
                    // the queued callers.
                    if (authorizationRequest.getCaller() != null) {
                        authorizationRequest.getCaller().onSuccesAuthorization(requestCode, JWT_TOKEN_HEADER + mDataMapping.getLoginModelData().getDATA().getJWT_TOKEN());
                    }
                    callBackAuthKeepList(true);
                } else {
                    Util.LogE("refreshToken Fail");
                    // Queued requests are told of the failure, then the starter joins the queue.
                    callBackAuthKeepList(false);
                    mDataMapping.getAuthorizationAbleRequests().add(authorizationRequest);
                    if (authorizationRequest.getCaller() != null) {
                        authorizationRequest.getCaller().onFailureAuthorization(requestCode, null);
                    }
                    if (null != response.body()) {
                        int code = response.body().getERROR_CODE();
                        String msg = response.body().getMESSAGE();
                        Util.LogE("ERROR_CODE: " + code);
                        Util.LogE("MESSAGE: " + msg);
                    }
                }
            }
            
            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // On a transport failure the starter receives the Throwable; unlike the non-200
                // path, it is not added to the queue.
                Util.LogE("refreshToken Fail");
                setCallerLoadingBar(authorizationRequest, false);
                final int requestCode = authorizationRequest.getRequestCode();
                if (authorizationRequest.getCaller() != null) {
                    authorizationRequest.getCaller().onFailureAuthorization(requestCode, t);
                }
                callBackAuthKeepList(false);
            }
        });
    }
    
    /**
     * Shows or hides the loading bar on a BaseFragmentActivity caller, or on the
     * BaseFragmentActivity hosting a BaseFragment caller; other callers get none.
     */
    private void setCallerLoadingBar(DataMapping.AuthorizationAbleRequest authorizationRequest, boolean isShowLoading) {
        AuthorizationAble authorizationAble = authorizationRequest.getCaller();
        if (authorizationAble instanceof BaseFragmentActivity) {
            if (isShowLoading) {
                ((BaseFragmentActivity) authorizationAble).showLoadingBar();
            } else {
                ((BaseFragmentActivity) authorizationAble).dismissLoadingBar();
            }
        } else if (authorizationAble instanceof BaseFragment) {
            FragmentActivity activity = ((BaseFragment) authorizationAble).getActivity();
            if (activity instanceof BaseFragmentActivity) {
                if (isShowLoading) {
                    ((BaseFragmentActivity) activity).showLoadingBar();
                } else {
                    ((BaseFragmentActivity) activity).dismissLoadingBar();
                }
            }
        }
    }
    
    /**
     * Answers every queued request whose caller is still reachable. On success each gets the newly
     * stored Bearer value and the list is emptied. After a failure the list is kept, so those
     * callers are answered again at the next flush.
     */
    public void callBackAuthKeepList(boolean isSuccess) {
        List<DataMapping.AuthorizationAbleRequest> authorizationAbleRequests = mDataMapping.getAuthorizationAbleRequests();
        Util.Log("authorizationAbleRequests.size(): " + authorizationAbleRequests.size());
        for (DataMapping.AuthorizationAbleRequest authorizationRequest : authorizationAbleRequests) {
            AuthorizationAble authorizationAble = authorizationRequest.getCaller();
            if (authorizationAble == null) {
                Util.Log("caller == null");
                continue;
            }
            final int requestCode = authorizationRequest.getRequestCode();
            if (isSuccess) {
                Util.Log("callBackAuthKeepList>>> " + authorizationAble.getClass().getSimpleName() + "\tSuccess: " + requestCode);
                authorizationAble.onSuccesAuthorization(requestCode, JWT_TOKEN_HEADER + mDataMapping.getLoginModelData().getDATA().getJWT_TOKEN());
            } else {
                Util.Log("callBackAuthKeepList>>> " + authorizationAble.getClass().getSimpleName() + "\tFaill: " + requestCode);
                authorizationAble.onFailureAuthorization(requestCode, null);
            }
        }
        if (isSuccess) {
            Util.Log("authorizationAbleRequests.loginDataClear()");
            authorizationAbleRequests.clear();
        }
    }
    
    /**
     * Only a LoginActivity context is accepted. The menus of the first POPUP category go into the
     * popup map keyed by VIEW_NAME, and a repeated name keeps the last entry; later categories are
     * not scanned.
     */
    public void setOriginMenuData(Context context, MobileAppMenuModel mobileAppMenuModel) {
        if (context instanceof LoginActivity) {
            mDataMapping.setOriginAppData(mobileAppMenuModel);
            try {
                List<MobileAppMenuModel.MobileAppMenu.AppMenus> authMenuList = mobileAppMenuModel.getDATA().getMOBILE_APP_MENU().getMENUS();
                for (MobileAppMenuModel.MobileAppMenu.AppMenus appMenus : authMenuList) {
                    if ("POPUP".equals(appMenus.getCATEGORY())) {
                        List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> popupList = appMenus.getMENU();
                        for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu appGroupMenu : popupList) {
                            mDataMapping.getPopupMap().put(appGroupMenu.getVIEW_NAME(), appGroupMenu);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception while walking the menus is logged and ends the loop, so the map
                // may be partly filled.
                Util.LogE(e.getMessage());
            }
        }
    }
    
    /**
     * Callers implement this to receive the token result; requestCode lets one caller tell several
     * pending requests apart.
     */
    public interface AuthorizationAble {
        void getAuthorization(int requestCode);
        
        void onSuccesAuthorization(int requestCode, String jwtToken);
        
        void onFailureAuthorization(int requestCode, Throwable t);
        
        void runAuthRequestCode(int requestCode, String jwtToken);
    }
    
}
