/*
 * Feeds a list of strings to a spinner. The closed spinner is drawn from a configurable layout,
 * and each drop-down row from a fixed row layout; both are expected to hold a text view with id
 * tv_title. Styling comes from the setters and is applied when the views are drawn. Size, color
 * and font values of zero mean unset and leave the layout's own styling, except the closed view's
 * font pair, which is handed to a FontTextView title with no zero check. Positions double as item
 * ids.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.custom.FontTextView;

import java.util.List;

public class SmallSpinnerAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * Held by reference, so each call reads the list's current contents; it must not be null,
	 * since getCount calls size on it directly.
	 */
	List<String> data;
    int layoutId;

    /**
     * view_fontType and fontType are passed together to FontTextView.setFontType for the closed
     * view; the drop-down uses only dropdown_fontType.
     */
    int view_fontType;
	int fontType;

    int view_fontSize;
    int view_fontColor;

    int dropdown_fontType;
    int dropdown_fontSize;
    int dropdown_fontColor;

	public SmallSpinnerAdapter(Context context, List<String> data) {
		// Defaults the closed view to the view_small_spinner layout.
		this(context, R.layout.view_small_spinner, data);
	}

	public SmallSpinnerAdapter(Context context, int layoutId, List<String> data) {
		this.context = context;
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//스피너뷰
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is offered; a reused view keeps styling from earlier
		// calls, which the zero checks below do not reset.
		if (convertView == null) {
			convertView = inflater.inflate(this.layoutId, parent, false);
		}

		String stringData =null;

		if (data!=null) {
			stringData = data.get(position);

			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// Sizes are applied in dip units, so 14 gives 14dp text rather than 14 pixels.
			if(view_fontSize != 0){
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, view_fontSize);
            }
            // The value is a color int, not a resource id; 0 is taken as unset.
            if(view_fontColor != 0){
                tv_title.setTextColor(view_fontColor);
            }
			if(tv_title instanceof FontTextView){
                FontTextView tv_design = (FontTextView)tv_title;
                tv_design.setFontType(context, view_fontType, fontType);
            }

			tv_title.setText(stringData);
		}
		
		return convertView;
	}

	//스피너 드롭다운 아이템
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Drop-down rows always use cell_small_spinner, whatever layoutId the constructor
			// received.
			convertView = inflater.inflate(R.layout.cell_small_spinner, parent, false);
		}
		
		
		String stringData = data.get(position);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);

        if(dropdown_fontSize != 0){
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dropdown_fontSize);
        }
        if(dropdown_fontColor != 0){
            tv_title.setTextColor(dropdown_fontColor);
        }
        if(tv_title instanceof FontTextView){
            FontTextView tv_design = (FontTextView)tv_title;

            // Unlike the closed view, the font changes only when a nonzero type was set, and the
            // single-type overload is used.
            if(dropdown_fontType != 0){
                tv_design.setFontType(context, dropdown_fontType);
            }
        }

		tv_title.setText(stringData);
		
		return convertView;
	}

    public int getView_fontType() {
        return view_fontType;
    }

    public void setView_fontType(int view_fontType) {
        this.view_fontType = view_fontType;
    }

    public int getFontType() {
        return fontType;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public int getView_fontSize() {
        return view_fontSize;
    }

    public void setView_fontSize(int view_fontSize) {
        this.view_fontSize = view_fontSize;
    }

    public int getView_fontColor() {
        return view_fontColor;
    }

    public void setView_fontColor(int view_fontColor) {
        this.view_fontColor = view_fontColor;
    }

    public int getDropdown_fontType() {
        return dropdown_fontType;
    }

    public void setDropdown_fontType(int dropdown_fontType) {
        this.dropdown_fontType = dropdown_fontType;
    }

    public int getDropdown_fontSize() {
        return dropdown_fontSize;
    }

    public void setDropdown_fontSize(int dropdown_fontSize) {
        this.dropdown_fontSize = dropdown_fontSize;
    }

    public int getDropdown_fontColor() {
        return dropdown_fontColor;
    }

    public void setDropdown_fontColor(int dropdown_fontColor) {
        this.dropdown_fontColor = dropdown_fontColor;
    }
}
