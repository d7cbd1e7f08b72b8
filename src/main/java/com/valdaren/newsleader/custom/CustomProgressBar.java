package com.valdaren.newsleader.custom;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.valdaren.newsleader.common.Util;

/**
 * Indeterminate spinner. The (Context, listViewHeight, headerHeight) form is a list row filling
 * the visible list area below the headers, with the spinner centred in it.
 */
public class CustomProgressBar extends ProgressBar {

    private boolean mCenterInRow = false;

    public CustomProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public CustomProgressBar(Context context, int listViewHeight, int headerHeight) {
        super(context);
        setIndeterminate(true);
        mCenterInRow = true;
        int height = listViewHeight - headerHeight;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The spinner keeps its own size in the middle of the row, instead of growing to the row.
        if (mCenterInRow) {
            int size = Util.dpToPx(getContext(), 40);
            setPadding(Math.max(0, (w - size) / 2), Math.max(0, (h - size) / 2), Math.max(0, (w - size) / 2), Math.max(0, (h - size) / 2));
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
