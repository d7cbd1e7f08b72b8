package com.valdaren.newsleader.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 클래스명     : SearchKeywordView
 * 2. 파일명       : SearchKeywordView.java
 */
public class SearchKeywordView extends FrameLayout {
    Context mContext;
    private LinearLayout mFooter;       //Footer(Button)이 추가될 레이아웃
    private LinearLayout mChild;        //추가되는 키워드들이 들어갈 레이아웃

    private View mFooterView;           //Footer View

    /**
     * Once true, setChildItems does nothing more.
     */
    private boolean isSetView = false;
    private List<View> mChildItemViews; //추가되는 View의 배열


    public SearchKeywordView(Context context) {
        super(context);
        init(context);
    }

    public SearchKeywordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchKeywordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 뷰 초기화
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_search_keyword_view, this);

        mFooter = (LinearLayout) view.findViewById(R.id.ll_keyword_list_footer);
        mChild = (LinearLayout) view.findViewById(R.id.ll_keyword_list);

        //List로 처리 (최대10개)
        mChildItemViews = new ArrayList<View>();
    }

    /**
     * The limit is checked before the one-time guard, so a count over 10 throws even on a repeated
     * call. Items are inflated without a root, so each gets mChild's default layout params.
     */
    public void setChildItems(int layId, int count) {
        if (count > 10)
            throw new RuntimeException("SearchKeywordView much view create");

        // A second call returns without change, even if layId or count differ.
        if (isSetView)
            return;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < count; i++) {
            View v = inflater.inflate(layId, null, false);
            mChild.addView(v);
            mChildItemViews.add(v);
        }
        isSetView = true;
    }

    /**
     * 추가된 View들의 셋팅을 위해 Parent View들을 반환한다.
     */
    public List<View> getChildItemViews() {
        // This returns the live list rather than a copy, so changes made by the caller show up
        // here.
        return mChildItemViews;
    }

    /**
     * Footer View를 추가한다. 1개만 추가된다.
     */
    public void addFooterView(View footerView) {
        if (footerView == null)
            return;

        // Only one footer is kept. A new one replaces the old, and a null argument leaves the
        // current footer in place.
        if (mFooterView != null)
            mFooter.removeView(mFooterView);

        mFooter.addView(footerView);
        mFooterView = footerView;
    }
    
    /**
     * Footer View를 반환한다
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 상단에 패딩을 위한 빈 레이아웃 생성후 반환.
     * LinearLayout에 레이아웃을 추가할 때 상단 마진 값을 주는 것이 아니라 상단에 빈 레이아웃을 중간에 삽입하는 방식으로 한다.
     */
    protected View makeTopPaddingDp(int dp) {
        View view = new View(mContext);
        // The width fills the parent and the height is dp converted to pixels; for example, 10 dp
        // is 20 px at density 2.0.
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(mContext, dp));
        view.setLayoutParams(lp);

        return view;
    }
}
