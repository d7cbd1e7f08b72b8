/*
 * An EditText that loads one of two bundled Noto Sans KR typefaces and can show a clear button as
 * its right compound drawable. XML attributes choose the font and whether the button starts out
 * shown. Touches inside the button's zone clear the text on release, and other touches go to any
 * listener set from outside. The single-argument constructor applies neither the font nor the
 * clear button.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;

public class FontEditText extends AppCompatEditText implements View.OnTouchListener {

    /**
     * Values of the font attribute; any value other than NORMAL selects the bold face.
     */
    public static final int NORMAL  = 0;
    public static final int BOLD    = 1;

    private Drawable clearDrawable;
    /**
     * Listener supplied by callers, called from onTouch for touches outside the clear zone.
     */
    private OnTouchListener onTouchListener;


    private Context mContext=null;

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTypeface(context, attrs);
        mContext = context;
        initClearButton(context,attrs);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTypeface(context, attrs);
        mContext = context;
        initClearButton(context,attrs);
    }

    public FontEditText(Context context) {
        super(context);
        mContext = context;
    }

    private void initClearButton(Context context, AttributeSet attrs) {

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
        // Index 0 of the FontEditText styleable; the button stays off when the attribute is
        // absent.
        final boolean clearButtonEnabled = a.getBoolean(0, false);
        a.recycle();
        if (clearButtonEnabled) {
            setClearButtonVisibility(context, true);
        }
    }


    public void setClearButtonVisibility(Context context, boolean visible) {
        if (visible) {
            if (clearDrawable != null) {
                // Reuses the drawable built on the first show; the touch listener has been
                // registered since then.
                clearDrawable.setVisible(true, false);
                setCompoundDrawables(null, null, clearDrawable, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.btn_clear);
                if (drawable != null) {
                    clearDrawable = DrawableCompat.wrap(drawable);
                    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
                    clearDrawable.setVisible(true, false);
                    setCompoundDrawables(null, null, clearDrawable, null);
                    // Registered through super, because this class's setOnTouchListener keeps an
                    // outside listener for onTouch to pass touches on to. It happens only when the
                    // drawable is first created.
                    super.setOnTouchListener(this);
                }
            }
        } else {
            // Hiding keeps this view as its touch listener, but onTouch then sees an invisible
            // drawable and forwards every touch.
            if (clearDrawable != null) {
                clearDrawable.setVisible(false, false);
                setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only reached after the clear drawable has been created, since that is when this listener
        // is registered, so clearDrawable is not null here.
        int x = (int) event.getX();
        int margin = Util.dpToPx(v.getContext(),5);
        // The zone spans the drawable width plus a 5 dp margin on each side, inside the right
        // padding. Example: width 300, padding 20, drawable 48 and a 10 px margin give 222 < x <
        // 290.
        int left = getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() - margin;
        int right = getWidth() - getPaddingRight() + margin;

        if (clearDrawable.isVisible() && x > left && x < right) {
            // Every event in the zone is consumed, so the EditText's own onTouchEvent never runs
            // for it, but only ACTION_UP clears the text and any error.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText(null);
            }
            return true;
        } else {
            if (onTouchListener != null) {
                return onTouchListener.onTouch(v, event);
            } else {
                return false;
            }
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Once the clear drawable exists, onTouch passes the touches outside the clear zone to the
        // stored listener; until then the listener is registered directly.
        this.onTouchListener = onTouchListener;
        if (clearDrawable == null) {
            super.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * Makes the same font choice as applyTypeface, but can be called after construction with an
     * explicit id.
     */
    public void setFontType(Context context, int pFontId) {

        Typeface myTypeface = null;

        try {
            if (pFontId == NORMAL) {
                myTypeface = Typeface.createFromAsset(context.getAssets(), "font/NotoSansKR-Normal.otf");
            } else {
                myTypeface = Typeface.createFromAsset(context.getAssets(), "font/NotoSansKR-Bold.otf");
            }

            setTypeface(myTypeface);
        } catch (Exception e) {
            // can't find the font file
        }
    }

    private void applyTypeface(Context context, AttributeSet attrs) {

        Typeface myTypeface = null;

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontIds);
        // Index 0 of the FontIds styleable, defaulting to NORMAL.
        final int fontId = a.getInt(0, 0);
        a.recycle();

        try {
            if (fontId == NORMAL) {
                myTypeface = Typeface.createFromAsset(context.getAssets(), "font/NotoSansKR-Normal.otf");
            } else {
                myTypeface = Typeface.createFromAsset(context.getAssets(), "font/NotoSansKR-Bold.otf");
            }

            setTypeface(myTypeface);
        } catch (Exception e) {
            // can't find the font file
        }
    }

}
