/*
 * A ListView whose rows can be dragged to reorder them. A caller starts a drag with onGrab, which
 * snapshots the row into mHoverCell, hides the real row and takes the gesture from parent views.
 * onTouchEvent moves the image with the finger; handleCellSwitch compares its centre with the
 * midpoints of the neighbouring rows and asks the Listener to swap. The adapter must be a
 * BaseAdapter, and its item ids must follow the moved item, because the row is tracked by
 * mMobileItemId rather than by position. Releasing or cancelling the touch clears the drag state
 * and gives interception back to the parents.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Drag-to-reorder list. onGrab lifts the row as a floating image; dragging it past the middle of
 * a neighbour row calls Listener.swapElements and redraws. Rows are followed by the adapter's
 * item id. All rows are measured, because the list sits in a ScrollView.
 */
public class ChangeableListView extends ListView {

    public interface Listener {
        void swapElements(int indexOne, int indexTwo);
    }

    /**
     * Must swap the two items in the adapter's data; the list only redraws afterwards.
     */
    private Listener mListener;

    private BitmapDrawable mHoverCell;
    /**
     * Top of the grabbed row when it was grabbed; the image moves by the finger's offset from this
     * point.
     */
    private int mHoverTop;
    /**
     * -1 means the next MOVE event sets the starting Y.
     */
    private int mDownY;
    private long mMobileItemId = INVALID_ROW_ID;
    private boolean mCellIsMobile = false;
    /**
     * Set after a swap and cleared in layoutChildren, so only one swap happens per layout pass.
     */
    private boolean mSwitchPending = false;

    public ChangeableListView(Context context) {
        super(context);
    }

    public ChangeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Starts dragging the row of position. The touch that called it goes on to this list.
     */
    public void onGrab(int position, RelativeLayout row) {
        if (mCellIsMobile || getAdapter() == null)
            return;

        // Converts the adapter position to a child index; if that row is off screen, the passed
        // row is drawn instead.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null)
            child = row;
        // Bitmap.createBitmap throws for a zero width or height, so an unmeasured row cannot be
        // grabbed.
        if (child.getWidth() <= 0 || child.getHeight() <= 0)
            return;

        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(bitmap));
        mHoverCell = new BitmapDrawable(getResources(), bitmap);
        // 200 of 255 makes the floating image partly transparent.
        mHoverCell.setAlpha(200);
        mHoverTop = child.getTop();
        mHoverCell.setBounds(child.getLeft(), mHoverTop, child.getRight(), mHoverTop + child.getHeight());

        mMobileItemId = getAdapter().getItemId(position);
        mCellIsMobile = true;
        ViewParent parent = getParent();
        // Stops a parent such as the ScrollView from taking over the drag.
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
        // The grab can come after DOWN has already passed, so the first MOVE sets the origin and
        // the image doesn't jump.
        mDownY = -1;
        updateMobileVisibility();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCellIsMobile) {
                    if (mDownY == -1)
                        mDownY = (int) ev.getY();
                    // For example, mHoverTop 120, mDownY 300 and a current Y of 340 give top 160.
                    int top = mHoverTop + (int) ev.getY() - mDownY;
                    mHoverCell.setBounds(mHoverCell.getBounds().left, top, mHoverCell.getBounds().right, top + mHoverCell.getBounds().height());
                    invalidate();
                    handleCellSwitch();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCellIsMobile) {
                    touchEventsEnded();
                    // The parent class gets CANCEL instead of UP, so releasing the drag doesn't
                    // trigger a row press or click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void handleCellSwitch() {
        if (mSwitchPending || mListener == null)
            return;

        // Looked up by id, because each swap changes the dragged item's position.
        int position = getPositionForId(mMobileItemId);
        if (position == INVALID_POSITION)
            return;

        int center = mHoverCell.getBounds().centerY();
        // getChildAt returns null for an out-of-range index, so a neighbour that is off screen or
        // missing counts as absent.
        View above = getChildAt(position - 1 - getFirstVisiblePosition());
        View below = getChildAt(position + 1 - getFirstVisiblePosition());

        int target = INVALID_POSITION;
        // Moving down is checked first. Example: the row below has top 200 and height 100, so its
        // midpoint is 250; a hover centre of 260 swaps with position+1.
        if (below != null && position + 1 < getAdapter().getCount() && center > below.getTop() + below.getHeight() / 2)
            target = position + 1;
        else if (above != null && position > 0 && center < above.getTop() + above.getHeight() / 2)
            target = position - 1;

        if (target != INVALID_POSITION) {
            mListener.swapElements(position, target);
            // Redrawing requires the adapter to be a BaseAdapter.
            mSwitchPending = true;
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private int getPositionForId(long itemId) {
        // Linear scan; with duplicate ids, the first match wins.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            if (getAdapter().getItemId(i) == itemId)
                return i;
        }
        return INVALID_POSITION;
    }

    private void touchEventsEnded() {
        mCellIsMobile = false;
        mMobileItemId = INVALID_ROW_ID;
        mHoverCell = null;
        mSwitchPending = false;
        updateMobileVisibility();
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    /** hides the row under the floating image, shows every other */
    private void updateMobileVisibility() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            boolean mobile = mCellIsMobile && getAdapter().getItemId(first + i) == mMobileItemId;
            getChildAt(i).setVisibility(mobile ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // A fresh layout shows the swapped data, so the next swap may go ahead.
        mSwitchPending = false;
        if (getAdapter() != null)
            updateMobileVisibility();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHoverCell != null)
            mHoverCell.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height this large lets the ListView measure every row, as it must inside a
        // ScrollView; shifting right by 2 keeps the value inside MeasureSpec's 30 size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
