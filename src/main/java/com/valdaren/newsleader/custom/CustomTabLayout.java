package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

/**
 * TabLayout with scrollable-mode spacing (dp). The setters only store the values, because the
 * tabs are rebuilt by setupWithViewPager afterwards; setParams / setCustomTheme apply them to the
 * tab views.
 */
public class CustomTabLayout extends TabLayout {

    private int mTabMarginStart = -1;
    private int mTabFirstLastMargin = -1;
    private int mTabPaddingLeftRight = -1;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** space before each tab but the first */
    public void setScrollableTabMarginStart(int dp) {
        mTabMarginStart = dp;
    }

    /** space before the first tab and after the last */
    public void setScrollableTabFirstLastMargin(int dp) {
        mTabFirstLastMargin = dp;
    }

    /** horizontal padding inside each tab */
    public void setScrollableTabPaddingLeftRight(int dp) {
        mTabPaddingLeftRight = dp;
    }

    /**
     * Applies the stored spacing to the current tab views. Values never set are left alone.
     */
    public void setParams() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup))
            return;

        ViewGroup strip = (ViewGroup) getChildAt(0);
        int count = strip.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = strip.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();

            if (mTabMarginStart >= 0)
                lp.setMarginStart(i == 0 ? 0 : px(mTabMarginStart));
            if (mTabFirstLastMargin >= 0) {
                if (i == 0)
                    lp.setMarginStart(px(mTabFirstLastMargin));
                if (i == count - 1)
                    lp.setMarginEnd(px(mTabFirstLastMargin));
            }
            tabView.setLayoutParams(lp);

            if (mTabPaddingLeftRight >= 0)
                ViewCompat.setPaddingRelative(tabView, px(mTabPaddingLeftRight), tabView.getPaddingTop(), px(mTabPaddingLeftRight), tabView.getPaddingBottom());
        }
    }

    /**
     * Styling applied after the tabs got their custom views: indicator color and spacing.
     */
    public void setCustomTheme() {
        setSelectedTabIndicatorColor(Util.getColor(getContext(), R.color.tab_select_indicator_color));
        setParams();
    }

    private int px(int dp) {
        return (int) Util.convertDpToPixel(getContext(), dp);
    }
}
