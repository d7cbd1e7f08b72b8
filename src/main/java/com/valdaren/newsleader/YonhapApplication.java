/*
 * Holds the process-wide objects for the app. onCreate stores the instance in a static field and
 * builds one DataMapping, which it hands to both the AuthSupport and the MenuMover, so those two
 * share it. Other code reaches the instance through getInstance, which returns it only when given
 * the application context. The class also keeps the current menu model and pending push data,
 * broadcasts launcher badge counts, and can relaunch the app from the intro screen.
 */
package com.valdaren.newsleader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.MenuMover;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.main.IntroActivity;
import com.valdaren.newsleader.net.model.DataMapping;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;

public final class YonhapApplication extends Application {

    private static YonhapApplication instance;

    private AuthSupport mAuthSupport;
    private DataMapping mDataMapping;
    private MenuMover mMenuMover;
    private MobileAppMenuModel mobileAppMenuModel;

    private Bundle bundlePushData;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        init(getApplicationContext());
    }

    public void init(Context context) {
        // Any context other than the application context is ignored, so a call made with an
        // activity leaves the existing helpers untouched.
        if(context != getApplicationContext()) return;

        // QA 세팅 설정
        Define.isQa = (Boolean) SharedData.getSharedData(this, "is_qa", false);
        // Must be created before the two helpers below, because each one receives this same
        // mapping object.
        mDataMapping = new DataMapping();
        mAuthSupport = new AuthSupport(this, mDataMapping);
        mMenuMover = new MenuMover(this, mDataMapping);
    }

    public static YonhapApplication getInstance(Context context) {
        // Compares by identity, so a caller passing an activity context gets null and an error log
        // instead of the instance.
        if(context == instance.getApplicationContext()) return instance;

        Util.LogE("context != instance.getApplicationContext()");
        return null;
    }

    public AuthSupport auth() {
        return mAuthSupport;
    }
    public DataMapping data() {
        return mDataMapping;
    }
    public MenuMover mover() {
        return mMenuMover;
    }

    public MobileAppMenuModel getMobileAppMenuModel() {
        return mobileAppMenuModel;
    }
    public void setMobileAppMenuModel(MobileAppMenuModel mobileAppMenuModel) {
        this.mobileAppMenuModel = mobileAppMenuModel;
    }

    /**
     * Synchronized together with setOnPush, so a bundle stored on one thread is seen whole by a
     * reader on another.
     */
    public synchronized Bundle getPushData() {
        return bundlePushData;
    }

    public synchronized void setOnPush(Bundle bundlePushData) {
        Util.Log("setOnPush: " + bundlePushData);
        this.bundlePushData = bundlePushData;
    }

    /** 뱃지 카운트 설정 */
    public void setBadge(int count){
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", Util.getLauncherClassName(this));
        sendBroadcast(intent);
    }
    /**
     * Reads the notification count from the database, opening and closing the shared SQLite handle
     * around the query, then broadcasts it the same way setBadge(int) does.
     */
    public void setBadge() {
        SQLiteUtil.getInstance(YonhapApplication.this).singletonOpen();
        int nCnt = SQLiteUtil.getInstance(YonhapApplication.this).getNotificationCount();
        SQLiteUtil.getInstance(YonhapApplication.this).singletonClose();

        Intent intent = new Intent( "android.intent.action.BADGE_COUNT_UPDATE" );
        intent.putExtra( "badge_count", nCnt );
        intent.putExtra( "badge_count_package_name", getPackageName() );
        intent.putExtra( "badge_count_class_name", Util.getLauncherClassName( this ) );
        sendBroadcast( intent );
    }

    public void restartApp(Activity sourceActivity) {
        Intent i = new Intent(sourceActivity, IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sourceActivity.startActivity(i);

        // Finishes this task's activities before the exit call ends the whole process, so the
        // relaunch started above begins with freshly created application state.
        sourceActivity.finishAffinity();
        Runtime.getRuntime().exit(0);
    }
}
