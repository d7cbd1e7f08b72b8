/*
 * Builds a settings row from view_setting_switch holding a title, a Switch and an optional divider
 * line. Attributes choose the title text, its font type and whether the line shows. The check
 * state and the change listener are passed straight through to the Switch.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.valdaren.newsleader.R;

/**
 * 1. 클래스명     : SettingSwitch
 * 2. 파일명       : SettingSwitch.java
 */
public class SettingSwitch extends LinearLayout {

    Context mContext;
    LayoutInflater mInflater;

    FontTextView tv_title;
    Switch bt_switch;
    View view_line;
    
    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }

    protected void initView() {
        if (mInflater != null) {
            mInflater.inflate(R.layout.view_setting_switch, this);
            tv_title = (FontTextView) findViewById(R.id.tv_title);
            bt_switch = (Switch) findViewById(R.id.bt_switch);
            view_line = (View) findViewById(R.id.view_line);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
    	TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingSwitchIds);
        String titleString = attributeArray.getString(2);
        // titleType defaults to -1, which falls into the else branch below, so only an explicit 1
        // selects the other font type. The line defaults to hidden.
        int titleType = attributeArray.getInt(0, -1);
        boolean bline = attributeArray.getBoolean(1, false);
        attributeArray.recycle();

        if (bline) {
        	view_line.setVisibility(View.VISIBLE);
        } else {
        	view_line.setVisibility(View.GONE);
        }
        
        if (titleString != null) setTitle(titleString);
        // 1: 굵은 폰트, 0: 기본 폰트
        if (titleType == 1) {
        	tv_title.setFontType(mContext, 1);
        } else {
        	tv_title.setFontType(mContext, 0);
        }
        // The switch is tagged with this row's XML id, which was read during the superclass
        // constructor. One OnCheckedChangeListener can then tell rows apart through the buttonView
        // tag.
        bt_switch.setTag(getId());
        
    }
    
    public void setTitle(String str) {
    	tv_title.setText(str);
    }

    public void setChecked(boolean isChecked) {
    	bt_switch.setChecked(isChecked);
    }

    public boolean isChecked() {
    	return bt_switch.isChecked();
    }

    /**
     * The listener receives the inner Switch as its buttonView, not this row.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    	bt_switch.setOnCheckedChangeListener(listener);
    }
}
