/*
 * Builds a settings row from view_setting_check with a title, a check image and an optional
 * divider line. The checked state has no field of its own; it lives in the check image's selected
 * flag. setChecked and isChecked simply write and read that flag.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;

/**
 * 1. 클래스명     : SettingCheckView
 * 2. 파일명       : SettingCheckView.java
 */
public class SettingCheckView extends LinearLayout {

    Context mContext;
    LayoutInflater mInflater;

    TextView tv_title;
    ImageView iv_check;
    LinearLayout ll_check;
    View view_line;
    
    public SettingCheckView(Context context) {
        super(context);
    }

    public SettingCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }

    protected void initView() {
        if (mInflater != null) {
            mInflater.inflate(R.layout.view_setting_check, this);
            tv_title = (TextView) findViewById(R.id.tv_title);
            iv_check = (ImageView) findViewById(R.id.iv_check);
            ll_check = (LinearLayout) findViewById(R.id.ll_check);
            view_line = (View) findViewById(R.id.view_line);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
        TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingCheckViewIds);
        // The indices follow the SettingCheckViewIds styleable array. The title size defaults to
        // 14, and the line shows unless it is turned off.
        String titleString = attributeArray.getString(1);
        int textSize = attributeArray.getInt(2, 14);
        boolean bline = attributeArray.getBoolean(0, true);
        attributeArray.recycle();

        if (titleString != null) {
            setTitle(titleString);
        }

        // The size is always applied in dip units, so a missing attribute still yields 14 dip.
        setTitleSize(textSize);

        if (bline)  {
        	view_line.setVisibility(View.VISIBLE);
	    } else {
        	// GONE removes the line from layout, so the row gets shorter instead of leaving a
        	// blank strip.
        	view_line.setVisibility(View.GONE);
	    }
    }

    public void setTitleSize(int size) {
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitle(String str) {
        tv_title.setText(str);
    }

    /**
     * No click handling in this class changes this state, so callers must set it themselves.
     */
    public void setChecked(boolean isCheck) {
    	iv_check.setSelected(isCheck);
    }

    public boolean isChecked() {
    	return iv_check.isSelected();
    }
}
