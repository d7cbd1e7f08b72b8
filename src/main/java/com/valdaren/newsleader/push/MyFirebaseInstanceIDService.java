/*
 * Saves each newly issued FCM registration token under push_token through SharedData.
 * FcmManager.getToken writes the same key, so whichever path runs last leaves its token in place.
 */
package com.valdaren.newsleader.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valdaren.newsleader.common.SharedData;
import com.valdaren.newsleader.common.Util;

/**
 * 토큰 값이 재발급 된 경우 호출되는 Service
 *
 */

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseInstanceIDService";

    @Override
    public void onNewToken(String s) {
        SharedData.saveSharedData(getApplicationContext(), "push_token", s);
        Util.Log("Refreshed token: " + s);
    }
}
