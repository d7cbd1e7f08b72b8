package com.valdaren.newsleader.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.valdaren.newsleader.R;

import java.util.Timer;

/**
 * Hides a floating button layout during scrolling. Instances show it again after a pause; the
 * static methods show it only at the top.
 */
public class FloatingBtnAnim
{
    private static long mLastClickTime = 0;
    private static final long MIN_SCROLL_USE_INTERVAL = 500;

    private LinearLayout mLlBtnLayout;

    private int mPassedOriginY = 0;

    private Timer mTimer = null;

    private CountDownTimer mCountDownTimer;
    private Context mContext;

    public FloatingBtnAnim(Context pContext, LinearLayout pLlBtnLayout) {
        this.mContext = pContext;
        this.mLlBtnLayout = pLlBtnLayout;

        initTimer();
    }

    private void initTimer() {
        // Only onFinish does anything: the button reappears 500 ms after the last restart.
        mCountDownTimer = new CountDownTimer(MIN_SCROLL_USE_INTERVAL, MIN_SCROLL_USE_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 사용하지 않음.
            }

            @Override
            public void onFinish() {
                showBtn2(mContext, mLlBtnLayout);
            }
        };
    }

    /**
     * Method　:　setBtnLayout2
     * Input　:　originY
     * Output　:　없음.
     * View visibility animation
     */
    public void setBtnLayout2(final int originY) {
        try {

            // Only a change in position restarts the countdown, so repeating the same Y does not
            // extend the delay. For example, changes at 0, 100 and 300 ms show the button at 800
            // ms.
            if (mPassedOriginY != originY) {

                mPassedOriginY = originY;

                goneBtn2(mLlBtnLayout);
                // Cancel comes before start so that a pending onFinish from an earlier start
                // cannot show the button mid-scroll.
                mCountDownTimer.cancel();
                mCountDownTimer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();

            // exception 발생시 Timer 초기화
            initTimer();
        }
    }

    /**
     * 화면 아래 표시가 되는 버튼 보여지게 하는 함수
     * Method　:　showBtn2
     * Input　:　context / llContainer
     * Output　:　없음.
     */
    private void showBtn2(Context context, LinearLayout llContainer) {

        try {

            llContainer.setVisibility(View.VISIBLE);
            llContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_btn_visible)); // 버튼 표시 애니메이션


        } catch (Exception e) {
            e.printStackTrace();

            // exception 발생시 Timer 초기화
            initTimer();
        }

    }

    /**
     * 화면 아래 표시가 되는 버튼을 안보여지게 하는 메서드
     * Method　:　goneBtn2
     * Input　:　llContainer
     * Output　:　없음.
     */
    private void goneBtn2(LinearLayout llContainer) {

        try {
            llContainer.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();

            // exception 발생시 Timer 초기화
            initTimer();
        }

    }

    /**
     * Method　:　setBtnLayout
     * Input　:　context / llBtnLayout / originY
     * Output　:　없음.
     * View visibility animation
     */
    public static void setBtnLayout(Context context, final LinearLayout llBtnLayout, final int originY) {
        // The button is visible only at originY 0. The visibility checks stop the show animation
        // from replaying on every call while at the top.
        try {
            if (originY == 0) {
                if (llBtnLayout.getVisibility() == View.GONE) {
                    showBtn(context, llBtnLayout);
                }
            } else {
                if (llBtnLayout.getVisibility() == View.VISIBLE) {
                    goneBtn(context, llBtnLayout);
                }
            }
        } catch (Exception e) {
            // 예외는 무시
        }
    }
    /**
     *
     * Method　:　showBtn
     * Input　:　context / llBtnLayout
     * Output　:　없음.
     */
    private static void showBtn(Context context, LinearLayout llBtnLayout) {
        try {
            llBtnLayout.setVisibility(View.VISIBLE);
            llBtnLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_btn_visible)); // 버튼 표시 애니메이션
        } catch (Exception e) {
        }
    }

    /**
     *
     * Method　:　goneBtn
     * Input　:　context / llBtnLayout
     * Output　:　없음.
     */
    private static void goneBtn(Context context, LinearLayout llBtnLayout) {
        try {
            llBtnLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
