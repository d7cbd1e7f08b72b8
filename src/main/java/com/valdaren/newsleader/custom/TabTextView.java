/*
 * Extends FontTextView with a selected flag that switches both the font type and the text color.
 * The flag can be set from an XML attribute or in code.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valdaren.newsleader.R;

/**
 * 1. 클래스명     : TabTextView
 * 2. 파일명       : TabTextView.java
 */
public class TabTextView extends FontTextView {

    private boolean isSelected = false;

	public TabTextView(Context context) {
		super(context);
	}
	
	public TabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        setCustomFont(context, attrs);
	}

    //Attribute 지정 선택 상태 적용
    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.TabTextViewIds);
        isSelected = a.getBoolean(0, false);

        setSelected(ctx, isSelected);
        a.recycle();
    }

	/**
	 * This overload keeps the state in its own field and does not call View.setSelected. As a
	 * result, View.isSelected() and state-list drawables do not follow it; read the state back
	 * with isSelected(Context).
	 */
	public void setSelected(Context context, boolean isSelected) {
		this.isSelected = isSelected;
		if(isSelected){
            setFontType(context, 1);
            setTextColor(this.getResources().getColor(R.color.color_1792cc));
		} else {
            setFontType(context, 0);
            setTextColor(this.getResources().getColor(R.color.color_40474d));
		}
	}
	
	public boolean isSelected(Context context) {
		return isSelected;
	}
	
}
