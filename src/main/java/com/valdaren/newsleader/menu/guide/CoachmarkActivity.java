/*
 * Shows a five-page swipeable guide in a ViewPager, with a page indicator that follows the
 * selected page. Pages 0 and 1 use a layout with a heading image above the picture, and pages 2 to
 * 4 use a layout with the picture only. When the last page is selected and the IS_RESHOW extra is
 * not true, the start button slides up into view; leaving that page slides it back down and hides
 * it. The button's tag holds a Boolean saying whether it should be showing, which the page
 * listener and the slide-down listener both read.
 */
package com.valdaren.newsleader.menu.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;

/**
 * Swipeable coach mark guide; the start button slides in on the last page.
 */
public class CoachmarkActivity extends BaseFragmentActivity {

    private PageIndicatorView mPageIndicatorView = null;

    private ImageAdapter mAdapter;
    private Animation mAnimSlideUp;
    private Animation mAnimSlideDown;

    private ImageButton mBtnClose;
    private Button mBtnStart;

    /**
     * Intent extra key; when true, onPageSelected skips the start button logic, so the button
     * stays hidden on every page.
     */
    public static final String IS_RESHOW = "is_reshow";

    /**
     * Used only for positions 0 and 1, matching the position <= 1 branch in instantiateItem.
     */
    public int[] mCoachmarkHeadImages = new int[]{
            R.drawable.ch_1_txt,
            R.drawable.ch_2_txt
    };

    /**
     * Its length sets the page count through getCount; the indicator count of 5 in initUI and the
     * last-page index 4 in onPageSelected both assume five entries.
     */
    public int[] mCoachmarkImages = new int[]{
            R.drawable.ch_1_img,
            R.drawable.ch_2_img,
            R.drawable.ch_3_img,
            R.drawable.ch_4_img,
            R.drawable.ch_5_img
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coachmark);
        // initUI runs first so the start button and its Boolean tag exist before any page change;
        // the page listener also needs the animations from initAnim, and both are set up before
        // the user can swipe.
        initUI();
        initAnim();
    }


    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            if (mPageIndicatorView != null) {
                mPageIndicatorView.setSelection(i);
            }

            // Read again from the launching intent on each page change.
            boolean is_reshow = getIntent().getBooleanExtra(IS_RESHOW, false);

            if (!is_reshow) {
                // Example: swiping from page 3 to 4 sets the tag true and plays the slide-up;
                // swiping back to 3 finds the tag true, clears it and plays the slide-down.
                if (i == 4) {
                    mBtnStart.setTag(true);
                    mBtnStart.startAnimation(mAnimSlideUp);
                } else {
                    // The cast relies on initUI having set the tag to false; the check avoids
                    // replaying the slide-down when moving between earlier pages where the button
                    // is already hidden.
                    if ((Boolean) mBtnStart.getTag()) {
                        mBtnStart.setTag(false);
                        mBtnStart.startAnimation(mAnimSlideDown);
                    }
                }
            }


        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Detaching both listeners first means a second tap while the activity is closing does
            // not call finish again.
            mBtnClose.setOnClickListener(null);
            mBtnStart.setOnClickListener(null);
            finish();
        }
    };

    private void initAnim() {

        mAnimSlideDown = AnimationUtils.loadAnimation(getBaseContext(), R.anim.coach_mark_slide_out_down);
        mAnimSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button becomes GONE when the slide-down ends, so the slide-out is seen.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the user returned to page 4 before the slide-down ended, the tag is true
                // again and the button is left visible.
                if (!(Boolean) mBtnStart.getTag()) {
                    mBtnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimSlideUp = AnimationUtils.loadAnimation(getBaseContext(), R.anim.coach_mark_slide_in_up);
        mAnimSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible when the animation starts so the slide-in itself is drawn, since
                // the button is GONE until then.
                mBtnStart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initUI() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        // The application context gives the adapter its inflater.
        mAdapter = new ImageAdapter(getApplicationContext());

        mPageIndicatorView = (PageIndicatorView) findViewById(R.id.page_indicator);
        mPageIndicatorView.setCount(5);
        // Set here because onPageSelected is not called for the first page shown.
        mPageIndicatorView.setSelection(0);

        mViewPager.setAdapter(mAdapter);

        mBtnClose = (ImageButton) findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(mOnClick);

        mBtnStart = (Button) findViewById(R.id.btn_start);
        mBtnStart.setVisibility(View.GONE);
        // The tag must hold a Boolean before any page change, since both listeners cast and unbox
        // it.
        mBtnStart.setTag(false);
        mBtnStart.setOnClickListener(mOnClick);

        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

    }

    /**
     * Inner, non-static class so it can read the activity's image arrays.
     */
    public class ImageAdapter extends PagerAdapter {

        LayoutInflater mInflater;

        Context context;

        ImageAdapter(Context context) {
            this.context = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mCoachmarkImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;

            if (context != null) {
                // Positions 0 and 1 also get a heading image from mCoachmarkHeadImages; positions
                // 2 to 4 get only the picture.
                if (position <= 1) {
                    view = mInflater.inflate(R.layout.view_coachmark01_02, container, false);
                    ImageView top = (ImageView) view.findViewById(R.id.iv_co_top);
                    ImageView bottom = (ImageView) view.findViewById(R.id.iv_co_bottom);
                    top.setImageResource(mCoachmarkHeadImages[position]);
                    bottom.setImageResource(mCoachmarkImages[position]);
                } else {
                    view = mInflater.inflate(R.layout.view_coachmark03_05, container, false);
                    ImageView bottom = (ImageView) view.findViewById(R.id.iv_co_bottom);
                    bottom.setImageResource(mCoachmarkImages[position]);
                }
            }

            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;

        }

        /**
         * Removes the page view that instantiateItem added, since the key object is that view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
