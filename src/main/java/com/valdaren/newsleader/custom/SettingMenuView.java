/*
 * Builds a settings menu row from view_setting_menu with a title, a value text and an icon,
 * configured from XML attributes. The XML constructor inflates and caches the children, then
 * applies the attributes. The setters let code update the title, value, color and icon later.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

/**
 * 1. 클래스명     : SettingMenuView
 * 2. 파일명       : SettingMenuView.java
 */
public class SettingMenuView extends LinearLayout {

    private OnClickListener mClickListener = null;
    Context mContext;
    LayoutInflater mInflater;

    TextView tv_title;
    TextView tv_value;
    ImageView iv_icon;

    public SettingMenuView(Context context) {
        super(context);
    }

    public SettingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }

    protected void initView() {
        if (mInflater != null) {
            mInflater.inflate(R.layout.view_setting_menu, this);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_value = (TextView) findViewById(R.id.tv_value);
            iv_icon = (ImageView) findViewById(R.id.iv_icon);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
    	TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.SettingMenuViewIds);
        String titleString = attributeArray.getString(2);
        String valueString = attributeArray.getString(5);
        // The indices follow the SettingMenuViewIds styleable order. The icon falls back to
        // set_icon_arrow and the title color to color_555555.
        int iconId = attributeArray.getResourceId(0, R.drawable.set_icon_arrow);
        int titleColorId = attributeArray.getResourceId(3, R.color.color_555555);
        // The flag at index 4 decides whether tv_value is shown. It defaults to false, so any
        // value set from XML or through setValue stays hidden with GONE unless the flag is true.
        boolean bNew = attributeArray.getBoolean(4, false);
        attributeArray.recycle();

        if(bNew) {
        	tv_value.setVisibility(View.VISIBLE);
        }
        else {
        	tv_value.setVisibility(View.GONE);
        }

        if (titleString != null) setTitle(titleString);
        if (valueString != null) setValue(valueString);
        setTitleColor(Util.getColor(mContext, titleColorId));
        setIcon(iconId);
    }
    
    public void setTitle(String str) {
    	tv_title.setText(str);
    }

    public void setValue(String str) {
    	tv_value.setText(str);
    }
    
    public void setTitleColor(int color) {
    	tv_title.setTextColor(color);
    }

    public void setIcon(int iconId) {
    	// Unlike the other rows, the icon is set as the image content rather than as the
    	// background, so the ImageView's scale type applies to it.
    	iv_icon.setImageResource(iconId);
    }
}
