/*
 * Builds a row from the view_more_list layout holding a title, a trailing icon and a divider line,
 * all set from XML attributes. The XML constructor inflates the layout and caches the child views
 * first, then reads and applies the attributes, so the setters only work after that inflation has
 * run.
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
 * 1. 클래스명     : MoreListView
 * 2. 파일명       : MoreListView.java
 */
public class MoreListView extends LinearLayout {

    private OnClickListener mClickListener = null;
    Context mContext;
    LayoutInflater mInflater;

    TextView tv_title;
    ImageView iv_more;
    View view_line;
    
    public MoreListView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the children. initView must run before setAttributeData,
     * because setAttributeData writes into the views that initView cached.
     */
    public MoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }
    
    protected void initView() {
        if (mInflater != null) {
            mInflater.inflate(R.layout.view_more_list, this);
            tv_title = (TextView) findViewById(R.id.tv_title);
            iv_more = (ImageView) findViewById(R.id.iv_more);
            view_line = (View) findViewById(R.id.view_line);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
    	TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.MoreListViewIds);
        // The indices are positions in the MoreListViewIds styleable array, so they must follow
        // its attribute order.
        String titleString = attributeArray.getString(2);
        int iconId = attributeArray.getResourceId(0, R.drawable.ico_tit_next);
        int titleColorId = attributeArray.getResourceId(3, R.color.color_147daf);
        // Both flags default to true, so the icon and the line show unless the XML turns them off.
        // A hidden one is set to INVISIBLE, so it still keeps its space in the row.
        boolean viewMore = attributeArray.getBoolean(4, true);
        boolean viewLine = attributeArray.getBoolean(1, true);
        attributeArray.recycle();

        if (titleString != null) setTitle(titleString);
        if (viewMore)   iv_more.setVisibility(View.VISIBLE);
        else            iv_more.setVisibility(View.INVISIBLE);
        if (viewLine)   view_line.setVisibility(View.VISIBLE);
        else            view_line.setVisibility(View.INVISIBLE);
        // The title color is always applied. When the attribute is absent, the color_147daf
        // resource id is passed through Util.getColor.
        setTitleColor(Util.getColor(mContext, titleColorId));
        setIcon(iconId);
    }
    
    public void setTitle(String str) {
    	tv_title.setText(str);
    }

    public void setTitleColor(int color) {
    	tv_title.setTextColor(color);
    }

    public void setIcon(int iconId) {
    	iv_more.setBackgroundResource(iconId);
    }
    
    
}
