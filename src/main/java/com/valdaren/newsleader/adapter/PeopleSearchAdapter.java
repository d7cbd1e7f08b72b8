/*
 * Backs a list of people search results with one PeopleSearchModel whose DATA list supplies every
 * row. setPeopleSearchModel replaces the held model and resets the page counter to 1.
 * addPeopleSearchModel appends another response's DATA to that model and increments the counter,
 * so getPage tells how many pages are loaded. Because appending dereferences the held model,
 * setPeopleSearchModel must run first. getView reuses row views through a ListViewHolder tag, and
 * setContent fills in the name, birth year, offices and thumbnail.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.net.model.PeopleSearchModel;

public class PeopleSearchAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private PeopleSearchModel mPeopleSearchModel = null;
	private int mPage = 1;

	public void setPeopleSearchModel(PeopleSearchModel model) {
		mPeopleSearchModel = model;
		mPage = 1;
	}

	public void addPeopleSearchModel(PeopleSearchModel model) {
		// Requires an earlier setPeopleSearchModel, since mPeopleSearchModel is dereferenced
		// without a null check; the page counter only advances here.
		mPeopleSearchModel.addDATA(model.getDATA());
		mPage++;
	}

	public String getPeopleSearchModelCID(int position) {
		// Reads the content id straight from DATA, so position must be below getCount.
		return ((PeopleSearchModel.DataModel) mPeopleSearchModel.getDATA().get(position)).getCONTENTS_ID();
	}

	public int getPage() {
		return mPage;
	}

	public PeopleSearchAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Reports zero rows until a model with a DATA list has been set, so the list can be
		// attached before the first response arrives.
		if (mPeopleSearchModel == null || mPeopleSearchModel.getDATA() == null)
			return 0;
		else
			return mPeopleSearchModel.getDATA().size();
	}

	@Override
	public Object getItem(int position) {
		return mPeopleSearchModel.getDATA().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		// The item is looked up before the view is reused, so every bind reads the current DATA
		// entry.
		PeopleSearchModel.DataModel model = (PeopleSearchModel.DataModel) mPeopleSearchModel.getDATA().get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_character_search_result, null);
			holder = new ListViewHolder();
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_birth = (TextView) convertView.findViewById(R.id.tv_birth);
			holder.tv_office = (TextView) convertView.findViewById(R.id.tv_history1);
			holder.tv_exOffice = (TextView) convertView.findViewById(R.id.tv_history2);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		setContent(holder, model);
		return convertView;
	}

	private void setContent(ListViewHolder holder, PeopleSearchModel.DataModel model) {
		String birth = "";
		String name = "";
		String death = "";
		String nowOffice = "";
		String exOffice = "";
		String strChinChar = "";

		// Keeps only the first four characters; for example "19650312" shows "1965", and a null or
		// shorter value leaves the field empty.
		if (model.getBIRTH_DATE() != null && model.getBIRTH_DATE().length() >= 4) {
			birth = model.getBIRTH_DATE().substring(0, 4);
		}
		holder.tv_birth.setText(birth);

		death = model.getDEATH_DATE();
		// A non-blank CHNCHAR_NAME is appended in parentheses, so NAME "A" with CHNCHAR_NAME "B"
		// becomes "A (B)".
		if (model.getCHNCHAR_NAME() != null && !model.getCHNCHAR_NAME().trim().equals("")) {
			strChinChar = " (" + model.getCHNCHAR_NAME() + ")";
		}
		name = model.getNAME() + strChinChar;
		// Assumes getDEATH_DATE is non-null; any non-blank value adds a fixed prefix before the
		// name.
		if (!death.trim().equals(""))
			name = "(\u6545)" + name;

		holder.tv_name.setText(name);
		nowOffice = model.getNOW_OFFICE();
		exOffice = model.getEX_OFFICE();

		// Visibility is set in both branches because a recycled row may have hidden this line for
		// an earlier item; GONE collapses the empty line. NOW_OFFICE and EX_OFFICE are assumed
		// non-null.
		if (nowOffice.length() > 0) {
			holder.tv_office.setVisibility(View.VISIBLE);
			holder.tv_office.setText("[現] " + nowOffice);
		} else {
			holder.tv_office.setVisibility(View.GONE);
		}

		if (exOffice.length() > 0) {
			holder.tv_exOffice.setVisibility(View.VISIBLE);
			holder.tv_exOffice.setText("[前] " + exOffice);
		} else {
			holder.tv_exOffice.setVisibility(View.GONE);
		}
    ImageUtil.setImage(Glide.with(mContext), model.getTHUMBNAIL_URL(), holder.iv_photo);
	}

	/**
	 * Caches the row's child views on the row's tag so recycled rows skip findViewById.
	 */
	class ListViewHolder {
		ImageView iv_photo = null;
		TextView tv_name = null;
		TextView tv_birth = null;
		TextView tv_office = null;
		TextView tv_exOffice = null;
	}

}
