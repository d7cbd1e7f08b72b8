/*
 * Wraps an editable field with a clear icon, an optional search button and a background image, all
 * inflated from view_ppsrch_basic_edittext. The XML constructor inflates and caches the children,
 * then setAttributeData applies the text, hint, colors, size and background. It also moves the
 * clear icon depending on whether the search button is shown, and only then wires the clear click
 * and the text watcher. The two listeners work together: clearing empties the field, and the
 * resulting change hides the clear icon.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;

/**
 * 1. 클래스명     : PpSrchBasicEditText
 * 2. 파일명       : PpSrchBasicEditText.java
 */
public class PpSrchBasicEditText extends RelativeLayout {

    Context mContext;
    LayoutInflater mInflater;
    
    private FontEditText mEtBaseSearch = null;      //edittext
    private ImageView mIvBaseSearchDel = null;      //edittext 지우기 버튼
    private ImageButton mBtnBaseSearch = null;      //검색 버튼
    private ImageView mIvEditTextBg = null;         //edittext background

    /**
     * 검색어 지우기 버튼 클릭 이벤트 리스너
     */
    private View.OnClickListener mIvBaseSearchDelOnClick = new View.OnClickListener() {
        // Setting empty text fires the watcher's onTextChanged with length 0, and that hides this
        // same icon.
        public void onClick(View v) {
            mEtBaseSearch.setText("");
        }
    };
    
    /**
     * 검색어 변경 이벤트 리스너
     */
    private TextWatcher etWatcher = new TextWatcher() {
        String text = null;

        @Override
        public void afterTextChanged(Editable arg0) {}

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            text = arg0.toString();
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Visibility follows the new length. Empty text hides the clear icon with GONE, and
            // any text brings it back; for example, typing one character after a clear makes it
            // VISIBLE again.
            if (arg0.length() == 0) {
                mIvBaseSearchDel.setVisibility(View.GONE);
            } else {
                if (mIvBaseSearchDel.getVisibility() == View.GONE)
                    mIvBaseSearchDel.setVisibility(View.VISIBLE);
            }
        }
    };

    public PpSrchBasicEditText(Context context) {
        super(context);
    }

    public PpSrchBasicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        setAttributeData(attrs);
    }

    protected void initView() {
        if (mInflater != null) {
            View v = mInflater.inflate(R.layout.view_ppsrch_basic_edittext, this);
            mEtBaseSearch = (FontEditText) v.findViewById(R.id.et_subview);
            mIvBaseSearchDel = (ImageView) v.findViewById(R.id.iv_subview_del);
            mBtnBaseSearch = (ImageButton) v.findViewById(R.id.btn_subview_search);
            // getId() returns the id that the XML assigned during super(context, attrs). The
            // search button's tag therefore lets one shared click listener tell which instance was
            // tapped.
            mBtnBaseSearch.setTag(getId());
            mIvEditTextBg = (ImageView) v.findViewById(R.id.iv_subview_edittext_bg);
        }
    }

    protected void setAttributeData(AttributeSet attrs) {
    	TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable.PpSrchEditTextAttr);
        String text = attributeArray.getString(2);

        String hint = attributeArray.getString(4);
        // Colors are read with getInt, so these attributes must hold color values rather than
        // resource ids. The defaults are the resolved black and color_b2b2b2 colors.
        int textColor = attributeArray.getInt(3, mContext.getResources().getColor(R.color.black));
        int textHintColor = attributeArray.getInt(5, mContext.getResources().getColor(R.color.color_b2b2b2));
        int bg = attributeArray.getResourceId(0, R.drawable.input_pp_1);
        // The font size defaults to 10 and is applied later in dip units.
        int fontSize = attributeArray.getInt(6, 10);
        boolean isSearch = attributeArray.getBoolean(1, false);
        attributeArray.recycle();

        if (text != null) setText(text);
        if (hint != null) setHintText(hint);

        // 검색버튼체크여부에 따른 UI변경
        if (isSearch) {
        	mBtnBaseSearch.setVisibility(View.VISIBLE);
            // With the search button shown, the clear icon is anchored to the button's left with a
            // 4 dp margin. The ALIGN_PARENT_RIGHT rule is removed so that only the LEFT_OF anchor
            // applies.
            LayoutParams lp = (LayoutParams) mIvBaseSearchDel.getLayoutParams();
            lp.addRule(LEFT_OF, R.id.btn_subview_search);
            lp.removeRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = (int) Util.convertDpToPixel(mContext, 4);
            mIvBaseSearchDel.setLayoutParams(lp);
        } else {
            mBtnBaseSearch.setVisibility(View.GONE);
            // Without the button, the clear icon goes back to the parent's right edge with a 10 dp
            // margin, and the LEFT_OF rule is dropped.
            LayoutParams lp = (LayoutParams) mIvBaseSearchDel.getLayoutParams();
            lp.removeRule(LEFT_OF);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = (int) Util.convertDpToPixel(mContext, 10);
            mIvBaseSearchDel.setLayoutParams(lp);
        }

        setTextColor(textColor);
        setTextHintColor(textHintColor);
        setBg(bg);
        setTextSize(fontSize);
        // The listeners are attached last, after any attribute text has already been set through
        // setText.
        mIvBaseSearchDel.setOnClickListener(mIvBaseSearchDelOnClick);
        mEtBaseSearch.addTextChangedListener(etWatcher);
    }

    public void setText(String s) {
        mEtBaseSearch.setText(s);
    }

    public void setHintText(String s) {
        mEtBaseSearch.setHint(s);
    }

    public void setTextColor(int color) {
        mEtBaseSearch.setTextColor(color);
    }

    public void setTextHintColor(int color) {
        mEtBaseSearch.setHintTextColor(color);
    }

    public void setTextSize(int size) {
        mEtBaseSearch.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setBg(int res) {
        mIvEditTextBg.setBackgroundResource(res);
    }

    /**
     * The button is GONE unless the isSearch attribute is true, so a listener set here has no
     * visible target otherwise.
     */
    public void setSearchBtnOnClickListener(OnOnceClickListener listener) {
        mBtnBaseSearch.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return mEtBaseSearch;
    }
    
    public String getText() {
    	return mEtBaseSearch.getText().toString();
    }
}
