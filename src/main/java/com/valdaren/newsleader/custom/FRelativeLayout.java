package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used as the left/right cell container of the 2-column photo/VOD rows.
 */
public class FRelativeLayout extends RelativeLayout {

    public FRelativeLayout(Context context) {
        super(context);
    }

    public FRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
