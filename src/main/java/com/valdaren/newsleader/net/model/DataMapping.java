/*
 * Keeps shared app state in one object: a URL lookup map, a viewer URL template, menu, label and
 * init models, the login model with its timestamps, a popup map, a one-shot key-value holder and a
 * list of pending authorization requests. Most members are plain getters and setters. getUrl and
 * getViewerUrl turn missing input into an empty string, getData removes what it returns, and
 * setLoginModelData also updates the global Define.scrapApiYn flag. getSCRAP_YN, getRefreshToken
 * and getGroupId read through the login model without a null check, so setLoginModelData must
 * first store a non-null model.
 */
package com.valdaren.newsleader.net.model;

import android.text.TextUtils;

import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.Util;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataMapping implements Serializable {

    private String deviceId;

    /**
     * Null until setVariableUrl is called; getUrl treats null as "no URLs" and returns "".
     */
    private HashMap<String, String> mobileVariableUrl;
    private MobileAppMenuModel originAppData;
    private LabelModel labelModelData;
    private InitModel initModel;


    private String viewerUrl;
    /**
     * Starts as "" so getUserSeq never returns null before setmUserSeq is called, unless null is
     * passed there.
     */
    private String mUserSeq = "";
    private boolean isNoUserLabelViewClose;

    /**
     * Keyed by mid; getPopupMap returns this live map, so callers fill it directly and getPopup
     * reads from it.
     */
    private final Map<String, MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> mPopupMap = new HashMap<>();

    /**
     * volatile so that a model stored or cleared on one thread is seen by readers on another.
     */
    private volatile LoginModel loginModelData;
    private long loginTimeMillis;
    private long refreshTokenTimeMillis;
    private HashMap<String, Object> dataHolder = new HashMap<>();

    /**
     * Live list returned by getAuthorizationAbleRequests; callers add and remove entries through
     * that reference.
     */
    private final List<AuthorizationAbleRequest> authorizationAbleRequests = new ArrayList<>();

    /**
     * Holds the caller through a WeakReference, so a pending entry does not keep the caller alive.
     */
    public static final class AuthorizationAbleRequest {
        int requestCode;
        WeakReference<AuthSupport.AuthorizationAble> refAuthorizationAble;

        public AuthorizationAbleRequest(int requestCode, WeakReference<AuthSupport.AuthorizationAble> refAuthorizationAble) {
            this.requestCode = requestCode;
            this.refAuthorizationAble = refAuthorizationAble;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Returns null once the caller has been garbage-collected, so callers must check before
         * use.
         */
        public AuthSupport.AuthorizationAble getCaller() {
            return refAuthorizationAble.get();
        }
    }

    /**
     * A second put under the same key replaces the earlier value.
     */
    public void addData(String key, Object data){
        dataHolder.put(key,data);
    }

    public boolean containsKey(String key){
        return dataHolder.containsKey(key);
    }

    // Returns the stored value and removes it from the holder
    public Object getData(String key){
        Object obj = null;
        try{
            // HashMap.remove returns null for an absent key, so a second read of the same key
            // yields null. Any exception is logged and null is returned.
            obj = dataHolder.remove(key);
        }catch(Exception e){
            Util.LogE(e.getMessage());
        }
        return obj;
    }

    public boolean isNoUserLabelViewClose() {
        return isNoUserLabelViewClose;
    }

    public void setNoUserLabelViewClose(boolean noUserLabelViewClose) {
        this.isNoUserLabelViewClose = noUserLabelViewClose;
    }

    /**
     * Returns "" when the map is null, the key is empty, or the key maps to null or "".
     */
    public String getUrl(String urlKey) {
        if (mobileVariableUrl == null || TextUtils.isEmpty(urlKey)) {
            return "";
        }
        String url = mobileVariableUrl.get(urlKey);
        return (TextUtils.isEmpty(url)) ? "" : url;
    }
    public void setVariableUrl(HashMap<String, String> variableUrl) {
        if(variableUrl == null)
            Util.LogE("variableUrl: null");
        this.mobileVariableUrl = variableUrl;
    }

    public String getViewerUrl() {
        return viewerUrl;
    }

    /**
     * Replaces every placeholder occurrence; e.g. template "view?app={APPCODE}&id={CONTENTS_ID}"
     * with "123" gives "view?app=AND_PHONE_MNL_KR&id=123".
     */
    public String getViewerUrl(String contentsID) {
        if( contentsID == null )
            return "";

        if( viewerUrl == null ) {
            Util.LogE("viewerUrl == null");
            return "";
        }
        String url = viewerUrl.replace("{APPCODE}", "AND_PHONE_MNL_KR");
        url = url.replace("{CONTENTS_ID}", contentsID);
        return url;
    }

    public void setViewerUrl(String viewerUrl) {
        this.viewerUrl = viewerUrl;
    }

    public InitModel getInitModel() {
        return initModel;
    }

    public void setInitModel(InitModel initModel) {
        this.initModel = initModel;
    }

    public LabelModel getLabelModelData(){
        return labelModelData;
    }

    public void setLabelModelData(LabelModel label) {
        this.labelModelData = label;
        // label must be non-null, since toString is called on it.
        Util.Log(label.toString());
    }

    public MobileAppMenuModel getAppData() {
        return originAppData;
    }

    public void setOriginAppData(MobileAppMenuModel originAppData) {
        this.originAppData = originAppData;
    }

    public String getSCRAP_YN() {
        // Upper-cases the stored value, so "y" comes back as "Y".
        return loginModelData.getDATA().getSCRAP_YN().toUpperCase();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRefreshToken() {
        // Throws NullPointerException when no login model is set, e.g. after loginDataClear.
        return this.loginModelData.getDATA().getREFRESH_TOKEN();
    }

    public String getGroupId() {
        return this.loginModelData.getDATA().getGROUP_ID();
    }

    public String getUserSeq() {
        return mUserSeq;
    }

    public MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu getPopup(String mid) {
        return mPopupMap.get(mid);
    }

    public Map<String, MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> getPopupMap() {
        return mPopupMap;
    }

    public void loginDataClear(){
        // Clears only the model; the timestamps, mUserSeq and Define.scrapApiYn keep their values.
        this.loginModelData = null;
    }

    public long getLoginTimeMillis() {
        return loginTimeMillis;
    }

    public void setLoginTimeMillis(long timeMillis) {
        this.loginTimeMillis = timeMillis;
    }

    public long getRefreshTokenTimeMillis() {
        return refreshTokenTimeMillis;
    }

    public void setRefreshTokenTimeMillis(long timeMillis) {
        this.refreshTokenTimeMillis = timeMillis;
    }

    public LoginModel getLoginModelData() {
        return loginModelData;
    }

    public void setLoginModelData(LoginModel loginData) {
        this.loginModelData = loginData;
        if (loginData != null) {
            // Only an exact "Y" sets the flag true; "y" gives false. A null loginData leaves the
            // flag unchanged.
            Define.scrapApiYn = "Y".equals(loginData.getDATA().getSCRAP_YN());
        }
    }

    public void setmUserSeq(String mUserSeq) {
        this.mUserSeq = mUserSeq;
    }

    public List<AuthorizationAbleRequest> getAuthorizationAbleRequests() {
        return authorizationAbleRequests;
    }
}
