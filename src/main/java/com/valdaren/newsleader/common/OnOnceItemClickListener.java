package com.valdaren.newsleader.common;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Unlike OnOnceClickListener, onItemClick is not final, so an override can skip the throttle.
 */
public abstract class OnOnceItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_CLICK_INTERVAL = 800; //800ms
    private long mLastClickTime;

    // 디폴트 생성자로 생성한 경우에는 기존대로 연타 방지 기능을 수행합니다.
    private boolean isUseDelay = true;

    public OnOnceItemClickListener() { }

    // 생성자를 통한 설정으로 isUseDelay를 변경합니다.
    public OnOnceItemClickListener(boolean isUseDelay) {
        this.isUseDelay = isUseDelay;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 연속 클릭 방지 false 라면. 연속 클릭 방지하지 않음.
        if(isUseDelay) {
            long currentClickTime = SystemClock.elapsedRealtime();
            long elapsedTime = currentClickTime - mLastClickTime;

            // A tap exactly 800 ms after the last accepted one is still dropped. Dropped taps do
            // not move the timer.
            if (elapsedTime <= MIN_CLICK_INTERVAL) {
                return;
            }

            mLastClickTime = currentClickTime;
            onOnceItemClick(parent, view, position, id);
        } else {
            onOnceItemClick(parent, view, position, id);
        }
    }

    public abstract void onOnceItemClick(AdapterView<?> parent, View view, int position, long id);
}
