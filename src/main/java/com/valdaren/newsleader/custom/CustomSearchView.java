package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valdaren.newsleader.R;

/**
 * Search box: a FontEditText, a cancel (X) button and a search button. Before a search only the
 * search button shows; after it the cancel button shows too. The IME action is left to callers.
 */
public class CustomSearchView extends LinearLayout {

    private FontEditText et_search;
    private ImageButton bt_search;
    private ImageButton bt_cancel;

    public CustomSearchView(Context context) {
        super(context);
        initView(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_search, this, true);
        et_search = (FontEditText) findViewById(R.id.csv_et_search);
        bt_search = (ImageButton) findViewById(R.id.csv_bt_search);
        bt_cancel = (ImageButton) findViewById(R.id.csv_bt_cancel);
        showBeforeSearch();
    }

    public void setSearchOnClickListener(View.OnClickListener listener) {
        bt_search.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        bt_cancel.setOnClickListener(listener);
    }

    public void showBeforeSearch() {
        bt_cancel.setVisibility(View.GONE);
        bt_search.setVisibility(View.VISIBLE);
    }

    public void showAfterSearch() {
        bt_cancel.setVisibility(View.VISIBLE);
        bt_search.setVisibility(View.VISIBLE);
    }

    public FontEditText getEditView() {
        return et_search;
    }
}
