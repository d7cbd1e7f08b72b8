/*
 * Shows an image scaled so its height fills the view, centered horizontally and cropped at the
 * sides if it is wider than the view. The scale matrix is rebuilt whenever the frame size changes
 * or a new image is set, using the current view size.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitYCropImageView extends AppCompatImageView {

    private Matrix mMatrix;

    private boolean mHasFrame = false;

    public FitYCropImageView(Context context) {
        this(context, null, 0);
    }

    public FitYCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitYCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setScaleType(ScaleType.MATRIX);

        this.mHasFrame = false;
        this.mMatrix = new Matrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);

        // Only a real size change rebuilds the matrix.
        if (changed) {
            this.mHasFrame = true;
            this.setupScaleMatrix(r - l, b - t);
        }

        return changed;
    }

    // Scales the drawable to fit the view height and centers it horizontally.
    private void setupScaleMatrix(int width, int height) {
        // Also covers calls made from the superclass constructor, when mHasFrame is still false
        // and mMatrix has not been built yet.
        if( !this.mHasFrame )
        {
            return;
        }

        Drawable d = getDrawable();

        if( null == d )
        {
            return;
        }

        Matrix imageMatrix = this.mMatrix;
        int drawableWidth = d.getIntrinsicWidth();
        // Example: a 200x100 drawable in a 300x400 view gives scale 4; shifting by -100 and then
        // scaling spans x from -400 to 400, and adding 150 gives -250 to 550, centered at 150 with
        // height 0 to 400.
        float scaleFactor = (float)height / (float)d.getIntrinsicHeight();

        float xTrans = -drawableWidth / 2.0f;
        float yTrans = 0.0f;

        imageMatrix.setTranslate( xTrans, yTrans );
        imageMatrix.postScale( scaleFactor, scaleFactor, 0.0f, 0.0f );

        xTrans = width / 2.0f;
        yTrans = 0.0f;

        imageMatrix.postTranslate( xTrans, yTrans );

        setImageMatrix( imageMatrix );
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout, getWidth and getHeight are zero, but the mHasFrame check
        // returns before they are used.
        this.setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.setupScaleMatrix(getWidth(), getHeight());
    }
}
