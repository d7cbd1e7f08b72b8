/*
 * A NestedScrollView that reports every scroll offset through onScrollMove. Each scroll change
 * also restarts a check that rereads scrollY every STOP_CHECK_DELAY ms. The check calls
 * onScrollStopped once, when two reads in a row are equal, so a fling is reported only after it
 * ends.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports each scroll move, and once the scroll (drag or fling) has
 * settled, the stop: scrollY unchanged over STOP_CHECK_DELAY ms.
 */
public class CustomScrollView extends NestedScrollView {

    public interface OnScrollStatusListener {
        void onScrollStopped(int y);
        void onScrollMove(int y);
    }

    private static final int STOP_CHECK_DELAY = 100;

    private OnScrollStatusListener mStatusListener;
    /**
     * The last scrollY seen, either from a scroll change or from the previous check.
     */
    private int mLastCheckY;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // For example, scrollY is 500 at one check and still 500 after 100 ms, which reports
            // onScrollStopped(500).
            if (y == mLastCheckY) {
                if (mStatusListener != null)
                    mStatusListener.onScrollStopped(y);
            } else {
                mLastCheckY = y;
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        mStatusListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mStatusListener != null)
            mStatusListener.onScrollMove(t);
        mLastCheckY = t;
        // Removing the pending check first keeps only one check queued at a time.
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_CHECK_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it cannot run after the view has left the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
