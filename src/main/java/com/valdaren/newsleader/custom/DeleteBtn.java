/*
 * Builds a compound button by inflating view_delete_btn into itself and keeping its box, title and
 * icon views. When it is created from XML, attributes supply the title, background and icon, with
 * selector drawables as the defaults. Selection state is pushed to all three child views so their
 * selectors change together, and it is read back from the box.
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

public class DeleteBtn extends LinearLayout {

    LinearLayout ll_box;
    TextView tv_title;
    ImageView iv_icon;

    private OnClickListener mClickListener = null;

    LayoutInflater mInflater;
    Context         mContext;

    public DeleteBtn(Context context) {
        super(context);
        mContext    = context;
        mInflater   = LayoutInflater.from(context);
        initView();
    }

    public DeleteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext    = context;
        mInflater   = LayoutInflater.from(context);

        initView();
        // Must run after initView, since it writes into the child views that initView looks up.
        setAttributeData(attrs);
    }

    protected void initView(){
        if (null != mInflater) {
            mInflater.inflate(R.layout.view_delete_btn, this);

            ll_box          = findViewById(R.id.ll_box);
            tv_title        = findViewById(R.id.tv_title);
            iv_icon         = findViewById(R.id.iv_icon);
        }
    }

    protected void setAttributeData(AttributeSet attrs){
        TypedArray attributeToArray = mContext.obtainStyledAttributes(attrs, R.styleable.SelectBoxViewIds);
        // Indices follow the SelectBoxViewIds styleable: 0 background, 1 icon, 2 text, 3 text
        // color; getString gives null when the text is absent.
        String strText          = attributeToArray.getString(2);
        int bgImageIds          = attributeToArray.getResourceId(0, R.drawable.selector_delete_bg);
        int iconImageIds        = attributeToArray.getResourceId(1, R.drawable.selector_ico_delete);
        int textColor           = attributeToArray.getResourceId(3, R.color.selector_delete_btn_text);
        attributeToArray.recycle();

        // Without a text attribute the title keeps whatever text the inflated layout holds.
        if (null != strText) {
            setTitle(strText);
        }
        setBackGround(bgImageIds);
        setIcon(iconImageIds);
    }


    @Override
    public void setSelected(boolean pSelected) {
        // All three children are set so that each selector drawable switches state; super is not
        // called, so this layout's own selected flag stays as it was.
        ll_box.setSelected(pSelected);
        tv_title.setSelected(pSelected);
        iv_icon.setSelected(pSelected);
    }

    @Override
    public boolean isSelected(){
        return ll_box.isSelected();
    }

    public void setTitle(String titleText) {
        tv_title.setText(titleText);
    }


    public void setTitleColor(int pColor) {
        tv_title.setTextColor(Util.getColor(mContext, pColor));
    }


    public void setBackGround(int pBgIcon) {
        ll_box.setBackgroundResource(pBgIcon);
    }


    public void setIcon(int pIcon) {
        iv_icon.setBackgroundResource(pIcon);
    }

}
