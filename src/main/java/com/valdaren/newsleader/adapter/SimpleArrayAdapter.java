/*
 * Array adapter for strings that leaves binding and view recycling to ArrayAdapter. On each bind
 * it attaches one shared click listener to the row's text1 view and, if the layout has one, its
 * text2 view. The shorter constructor starts with an empty list.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdaren.newsleader.R;

import java.util.ArrayList;

public class SimpleArrayAdapter extends ArrayAdapter<String> {
  // Layout Var
  private final int mLayoutId;

  // OnClickListener
  private final View.OnClickListener mOnClickListener;

  // Array
  private final ArrayList<String> mArrayList;

  public SimpleArrayAdapter(Context context, int layoutId, int textViewId, ArrayList<String> objects, View.OnClickListener onClickListener) {
    // textViewId tells ArrayAdapter which TextView receives each string.
    super(context, layoutId, textViewId, objects);
    mArrayList = objects;
    mLayoutId = layoutId;
    mOnClickListener = onClickListener;
  }

  public SimpleArrayAdapter(Context context, int layoutId, int textViewId, View.OnClickListener onClickListener) {
    this(context, layoutId, textViewId, new ArrayList<String>(), onClickListener);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The superclass reuses or inflates the row and sets the item text before the listeners are
    // attached.
    View view = super.getView(position, convertView, parent);
    // The layout must contain R.id.text1, which is used without a null check; text2 is optional.
    TextView text1 = (TextView) view.findViewById(R.id.text1);
    TextView text2 = (TextView) view.findViewById(R.id.text2);

    // The listener is set again on every bind, so recycled rows always use this adapter's
    // listener.
    text1.setOnClickListener(mOnClickListener);

    if (text2 != null) {
      text2.setOnClickListener(mOnClickListener);
    }

    return view;
  }
}
