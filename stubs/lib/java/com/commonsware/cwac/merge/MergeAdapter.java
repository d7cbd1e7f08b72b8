// Stand-in for com.commonsware.cwac.merge.MergeAdapter (CWAC MergeAdapter library, served by no
// registry). Written from the app's callers: new MergeAdapter(), addAdapter(ListAdapter),
// addView(View), used as a BaseAdapter on a ListView.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of pieces in the order added: adapters, and single views (one disabled row each,
 * never recycled). A change in any piece adapter is passed on to this adapter's observers.
 */
public class MergeAdapter extends BaseAdapter {

    private final List<Object> pieces = new ArrayList<Object>();

    private final DataSetObserver cascade = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(cascade);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        pieces.add(view);
        notifyDataSetChanged();
    }

    /** the piece holding position, with position made local to it in local[0] */
    private Object pieceAt(int position, int[] local) {
        for (Object piece : pieces) {
            int size = size(piece);
            if (position < size) {
                local[0] = position;
                return piece;
            }
            position -= size;
        }
        return null;
    }

    private static int size(Object piece) {
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object piece : pieces)
            count += size(piece);
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(local[0]) : piece;
    }

    @Override
    public long getItemId(int position) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(local[0]) : position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Object piece : pieces) {
            if (piece instanceof ListAdapter)
                count += ((ListAdapter) piece).getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (Object piece : pieces) {
            int size = size(piece);
            if (position < size) {
                if (!(piece instanceof ListAdapter))
                    return IGNORE_ITEM_VIEW_TYPE;
                int type = ((ListAdapter) piece).getItemViewType(position);
                return type < 0 ? type : offset + type;
            }
            position -= size;
            if (piece instanceof ListAdapter)
                offset += ((ListAdapter) piece).getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        return piece instanceof ListAdapter && ((ListAdapter) piece).isEnabled(local[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] local = new int[1];
        Object piece = pieceAt(position, local);
        if (piece instanceof ListAdapter)
            return ((ListAdapter) piece).getView(local[0], convertView, parent);
        return (View) piece;
    }
}
