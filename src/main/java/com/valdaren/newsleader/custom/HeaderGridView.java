/*
 * Wraps a grid adapter so that each added header fills a whole row. addHeaderView stores each
 * header inside a FullWidthFrame, setAdapter swaps in a HeaderViewGridAdapter when headers exist,
 * and onMeasure feeds the measured column count back into that adapter. The adapter puts all
 * header cells first: position p is header p / columns when p % columns is zero, and a FillerView
 * otherwise. After the header cells, positions are shifted into the wrapped adapter. A header
 * added after a header-less setAdapter is stored, but it is not shown until setAdapter is called
 * again.
 */
package com.valdaren.newsleader.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header views that each span a whole row. Headers are added before setAdapter,
 * which wraps the adapter: every header takes numColumns cells (the header, then empty fillers),
 * so the positions given to item click and scroll listeners count those cells too.
 */
public class HeaderGridView extends GridView {

    /**
     * Holds the FullWidthFrame wrappers, not the views passed in; the wrapper at index i is shown
     * in header row i.
     */
    private final List<View> mHeaderViews = new ArrayList<View>();
    /**
     * null while the grid shows the caller's adapter directly, that is, with no headers or with a
     * null adapter.
     */
    private HeaderViewGridAdapter mHeaderAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The frame lets the header be measured at full width, although the grid only offers it one
     * column's width.
     */
    public void addHeaderView(View v) {
        FrameLayout frame = new FullWidthFrame(getContext());
        frame.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderViews.add(frame);
        // With an existing wrapper the new row appears at once; without one the header waits for
        // the next setAdapter.
        if (mHeaderAdapter != null)
            mHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers the caller's adapter is used as is, so listener positions equal its own
        // positions.
        if (mHeaderViews.isEmpty() || adapter == null) {
            mHeaderAdapter = null;
            super.setAdapter(adapter);
        } else {
            // A new wrapper is made on each call; it registers an observer on the given adapter so
            // that the caller's data changes reach the grid.
            mHeaderAdapter = new HeaderViewGridAdapter(adapter);
            super.setAdapter(mHeaderAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only after measuring; header rows follow it.
        int columns = getNumColumns();
        // Example: mNumColumns starts at 1 and the grid measures to 2 columns, so each header
        // grows from 1 cell to 2 and the grid lays out its rows again. The columns > 0 guard keeps
        // mNumColumns positive, because the adapter divides by it and takes the modulo by it.
        if (mHeaderAdapter != null && columns > 0 && columns != mHeaderAdapter.mNumColumns) {
            mHeaderAdapter.mNumColumns = columns;
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    /** A header's frame is measured to the grid's inner width, not the column width. */
    private class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // This is the grid's content width; before the grid is measured it is zero or less,
            // and the frame then keeps the spec it was given.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            if (width > 0)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Empty cell beside a header, as tall as the header, so the next row starts below the header
     * (the grid places the next row under the last cell of a row).
     */
    private static class FillerView extends View {
        private final View mHeader;

        FillerView(Context context, View header) {
            super(context);
            mHeader = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is whatever the header last measured to, so it stays zero until the
            // header itself has been measured.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private class HeaderViewGridAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        /**
         * Stays at 1 until onMeasure reports the real column count.
         */
        int mNumColumns = 1;

        HeaderViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // The grid observes only this wrapper, so the wrapped adapter's change and invalidate
            // events must be forwarded for the grid to recount.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Example: 2 headers and 3 columns give 6 leading cells, so wrapped item 0 sits at
         * position 6.
         */
        private int headerCells() {
            return mHeaderViews.size() * mNumColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header and filler cells have no item (null) and id -1; every other position is
            // shifted down by headerCells.
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // false because header and filler cells are disabled; isEnabled reports this per
            // position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Header and filler cells use reserved negative view types, so no type is added to the
            // wrapped adapter's count.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // header frames are kept like list headers; fillers are never recycled
            if (position < headerCells())
                return position % mNumColumns == 0 ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : IGNORE_ITEM_VIEW_TYPE;
            return mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                if (position % mNumColumns == 0) {
                    // Example: with 3 columns, position 3 is header 1 and positions 4 and 5 are
                    // its fillers.
                    View header = mHeaderViews.get(position / mNumColumns);
                    // A view can have only one parent, so the header is detached from any other
                    // parent before it is returned.
                    if (header.getParent() != null && header.getParent() != parent)
                        ((ViewGroup) header.getParent()).removeView(header);
                    return header;
                }
                // A new filler is made on every call, since fillers are never recycled.
                return new FillerView(parent.getContext(), mHeaderViews.get(position / mNumColumns));
            }
            return mAdapter.getView(position - headerCells(), convertView, parent);
        }
    }
}
