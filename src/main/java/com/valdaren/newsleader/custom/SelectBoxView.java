/*
 * Builds a select-box row from view_select_box: a container, a title and an icon, each styled from
 * XML attributes. The XML constructor inflates and caches these three children before it reads the
 * attributes. The public setters can change the title, color, background and icon afterwards.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

/**
 * 1. 클래스명     : SelectBoxView
 * 2. 파일명       : SelectBoxView.java
 */
public class SelectBoxView extends LinearLayout {

    private OnClickListener mClickListener = null;
    Context mContext;
    LayoutInflater mInflater;

    LinearLayout ll_box;
    TextView tv_title;
    ImageView iv_icon;
    
    public SelectBoxView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout. The setters below depend on the children that
     * initView cached.
     */
    public SelectBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }

    protected void initView() {
        if (mInflater != null) {
            mInflater.inflate(R.layout.view_select_box, this);
            ll_box = (LinearLayout) findViewById(R.id.ll_box);
            tv_title = (TextView) findViewById(R.id.tv_title);
            iv_icon = (ImageView) findViewById(R.id.iv_icon);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
    	TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.SelectBoxViewIds);
        // The indices are positions in the SelectBoxViewIds styleable array. When an attribute is
        // absent, round_white, ico_simple and color_95989b are used instead.
        String titleString = attributeArray.getString(2);
        int bgId = attributeArray.getResourceId(0, R.drawable.round_white);
        int iconId = attributeArray.getResourceId(1, R.drawable.ico_simple);
        int titleColorId = attributeArray.getResourceId(3, R.color.color_95989b);
        attributeArray.recycle();

        if (titleString != null) setTitle(titleString);
        // The title color is always applied, taking the attribute or the default resource id and
        // passing it through Util.getColor.
        setTitleColor(Util.getColor(mContext, titleColorId));
        setBackGround(bgId);
        setIcon(iconId);
    }
    
    public void setTitle(String str) {
    	tv_title.setText(str);
    }
    
    public void setTitleColor(int color) {
    	tv_title.setTextColor(color);
    }

    public void setBackGround(int bgId) {
    	ll_box.setBackgroundResource(bgId);
    }

    public void setIcon(int iconId) {
    	iv_icon.setBackgroundResource(iconId);
    }
    
}
