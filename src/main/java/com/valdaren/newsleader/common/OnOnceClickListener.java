package com.valdaren.newsleader.common;

import android.os.SystemClock;
import android.view.View;

/**
 * onClick is final so subclasses cannot skip the throttle.
 */
public abstract class OnOnceClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 800; //800ms
    private long mLastClickTime;

    // 디폴트 생성자로 생성한 경우에는 기존대로 연타 방지 기능을 수행합니다.
    private boolean isUseDelay = true;

    public OnOnceClickListener() { }

    // 생성자를 통한 설정으로 isUseDelay를 변경합니다.
    public OnOnceClickListener(boolean isUseDelay) {
        this.isUseDelay = isUseDelay;
    }

    @Override
    public final void onClick(View v) {
        // 연속 클릭 방지 false 라면. 연속 클릭 방지하지 않음.
        if(isUseDelay) {
            long currentClickTime = SystemClock.elapsedRealtime();
            long elapsedTime = currentClickTime - mLastClickTime;

            // Only accepted clicks reset the timer. With taps at t, t+500 and t+900 ms, the second
            // is dropped and the third is accepted.
            if (elapsedTime <= MIN_CLICK_INTERVAL) {
                return;
            }

            mLastClickTime = currentClickTime;
            onOnceClick(v);
        } else {
            onOnceClick(v);
        }
    }

    public abstract void onOnceClick(View v);
}
