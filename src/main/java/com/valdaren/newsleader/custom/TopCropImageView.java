/*
 * Displays an image scaled to cover the whole view, anchored to the top edge and centred
 * horizontally. The constructor forces the MATRIX scale type and allocates one Matrix that is
 * reused on every recompute. setFrame records that a size exists and recomputes with the new
 * bounds. Each setImage override recomputes with the view's current width and height.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {
    /**
     * Stays false until the first setFrame that changes bounds. Until then, any setImage call,
     * including one made during construction, returns before mMatrix is touched.
     */
    private boolean mHasFrame;
    private Matrix mMatrix;

    public TopCropImageView(Context context) {
        this(context, null, 0);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
        mHasFrame = false;
        mMatrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            mHasFrame = true;
            setupScaleMatrix(r - l, b - t);
        }
        return changed;
    }

    private void setupScaleMatrix(int availableWidth, int availableHeight) {
        if (!mHasFrame) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Matrix matrix = mMatrix;

        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();

        // Taking the larger ratio makes the image fill both dimensions, cropping the excess.
        // Example: a 200x100 drawable in a 400x400 view gives scale max(4, 2) = 4. Shifting by
        // -100, scaling to -400 and adding 200 puts its 800-pixel width at -200..600, centred on
        // 200, and its height at 0..400.
        float scale = Math.max(availableHeight / (float) drawableHeight, availableWidth / (float) drawableWidth);
        float cropX = -drawableWidth / 2.0f;
        float cropY = 0.0f;
        float x = availableWidth / 2.0f;
        float y = 0.0f;

        // The order matters: shift left by half the drawable width, scale about the origin, then
        // move right by half the view width. Because y stays 0, the top of the image stays at the
        // top of the view and any extra height is cropped at the bottom.
        matrix.setTranslate(cropX, cropY);
        matrix.postScale(scale, scale, 0.0f, 0.0f);
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setupScaleMatrix(getWidth(), getHeight());
    }
}
