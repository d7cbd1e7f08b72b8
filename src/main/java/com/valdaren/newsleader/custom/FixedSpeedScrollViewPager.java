/*
 * A ViewPager whose page animations run for a fixed duration, set by swapping in its internal
 * scroller through reflection at construction. Touch can be blocked entirely, in which case every
 * event is consumed, or paging can be turned off, in which case events are neither handled nor
 * intercepted. Nested ViewPagers take the drags unless this pager is marked as the root, and
 * setCurrentItem animates only while isAnim is true.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedSpeedScrollViewPager extends ViewPager {
    private boolean isTouchBlock;
    boolean isAnim = true;
    private FixedSpeedScroller mScroller = null;

    private boolean enabled = true;

    private boolean isRootViewPagerScroll;
    public FixedSpeedScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A blocked pager reports each event as handled without paging.
        if(isTouchBlock) return true;
        if (this.enabled) {
            return super.onTouchEvent(event);
        }
        // When paging is off, a touch installs the scroller only if none is installed yet.
        if (this.mScroller == null) {
            init();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true here takes every gesture away from child views while the pager is
        // blocked.
        if(isTouchBlock) return true;
        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    public void setTouchBlock(boolean isTouchBlock){
        this.isTouchBlock = isTouchBlock;
    }

    public boolean isTouchBlock(){
        return this.isTouchBlock;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;

    }


    // Replaces ViewPager's private scroller via reflection to control the scroll duration.
    private void init() {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            this.mScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            // If getDeclaredField throws, the exception is dropped, mScroller stays null and
            // setScrollDuration has no effect.
            mScroller.set(this, this.mScroller);

        }
        catch (Exception e) {
        }
    }


    public void setScrollDuration(int duration){
        if(this.mScroller != null) {
            mScroller.setScrollDuration(duration);
        }
    }

    private class FixedSpeedScroller extends Scroller{
        private int mDuration = 160;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator,  flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration that ViewPager computes is ignored; both overloads use mDuration, 160
            // ms unless setScrollDuration changes it.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setScrollDuration(int duration){
            this.mDuration = duration;
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting a nested ViewPager as scrollable makes ViewPager leave the drag to it instead
        // of paging itself; setting rootViewPagerScroll restores the default check.
        if ((!isRootViewPagerScroll)&&(v!=this)&&(v instanceof ViewPager)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // With isAnim false every page change jumps, even when a smooth scroll was requested.
        super.setCurrentItem(item, isAnim && smoothScroll );
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form animates exactly when isAnim is true.
        super.setCurrentItem(item, isAnim);
    }

    public boolean getIsAnim() { return isAnim; }

    public void setIsAnim(boolean anim) {
        isAnim = anim;
    }

    public boolean isRootViewPagerScroll() {
        return isRootViewPagerScroll;
    }

    public void setRootViewPagerScroll(boolean rootViewPagerScroll) {
        isRootViewPagerScroll = rootViewPagerScroll;
    }

}
