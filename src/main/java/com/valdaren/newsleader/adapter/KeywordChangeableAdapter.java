/*
 * Drives a list of saved keyword rows that always shows maxRow entries: setData pads the given
 * list with empty LabelModel.Data items, keeps a backup of the real entries for
 * returnToChangeBefore, and maps each item to its starting index for getItemId. Each row shows up
 * to three keywords joined by AND or OR, or a hint when the row is empty. In trans mode a grab
 * handle replaces the edit and add buttons, and change() swaps two rows in place. Taps go to the
 * Listener with the row position and the live list.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.net.model.LabelModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordChangeableAdapter extends BaseAdapter {

	/**
	 * This is the list passed to setData itself, so padding and clearAllData change the caller's
	 * list.
	 */
	private List<LabelModel.Data> mListData;
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * Stored row target, reused by returnToChangeBefore to pad the restored list again.
	 */
	private int mMaxRow;

	final int INVALID_ID = -1;
	/**
	 * Maps each item to its index at setData time. getCount reads this map's size rather than the
	 * list's size.
	 */
	final Map<LabelModel.Data, Integer> mIdMap = new HashMap<LabelModel.Data, Integer>();
	/**
	 * Holds only the real entries given to setData, before padding, as the state to roll back to.
	 */
	private List<LabelModel.Data> mListDataBackUp = new ArrayList<LabelModel.Data>();

	private boolean mIsTransMode = false;
	/**
	 * Reflects whether setData received any real entries, judged before padding.
	 */
	private boolean mIsHavePersonKeywordData = false;

	private Listener listener;

	public KeywordChangeableAdapter( Context mContext) {
		this.mContext = mContext;
		mInflater =  (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The backup is copied first, and clearAllData then empties the previously held list before
	 * the new one is taken.
	 */
	public void setData( List<LabelModel.Data> mListData, int maxRow) {
		this.mListDataBackUp.clear();
		this.mListDataBackUp.addAll(mListData);

		this.mMaxRow = maxRow;

		if(mListData.size() == 0) mIsHavePersonKeywordData = false;
		else mIsHavePersonKeywordData = true;

		clearAllData();

		this.mListData = mListData;

		// pad the list with empty rows up to maxRow
		if( mListData.size() < maxRow){
			int start = mListData.size();
			LabelModel lm = new LabelModel();
			for( ; maxRow > start; maxRow--){
				LabelModel.Data data = lm.new Data();
				this.mListData.add(data);
			}
		}
		// Ids are fixed here, so after change() swaps rows each item keeps the id of the index it
		// started at.
		for (int i = 0; i < this.mListData.size(); i++)
			mIdMap.put(this.mListData.get(i), i);
	}

	/**
	 * In AND mode one border wraps the whole keyword group, the words lose their own background,
	 * and the connectors get 12dp side padding. In OR mode each word gets its own border and the
	 * connectors get 6dp.
	 */
	private void keywordImages(ListViewHolder holder, boolean andCondition) {
		if (andCondition){
			//lay_keyword_word_parent andCondition 키워드 배경색 적용
			holder.lay_keyword_word_parent.setBackgroundResource(R.drawable.btn_keyword_brdr);

			holder.tv_keyword_word1.setBackgroundResource(0);
			holder.tv_keyword_word1.setPadding(0, 0, 0, 0);//AND 형식이기에 패딩 없음
			holder.tv_keyword_word3.setBackgroundResource(0);
			holder.tv_keyword_word3.setPadding(0, 0, 0, 0);//AND 형식이기에 패딩 없음
			holder.tv_keyword_word5.setBackgroundResource(0);
			holder.tv_keyword_word5.setPadding(0, 0, 0, 0);//AND 형식이기에 패딩 없음
			
			holder.tv_keyword_word2.setPadding(Util.dpToPx2(mContext, 12), 0, Util.dpToPx2(mContext, 12), 0);
			holder.tv_keyword_word4.setPadding(Util.dpToPx2(mContext, 12), 0, Util.dpToPx2(mContext, 12), 0);

			//AND
			holder.tv_keyword_word2.setText("AND");
			holder.tv_keyword_word4.setText("AND");		
		}
		else{
			//lay_keyword_word_parent andCondition 키워드 배경색 미적용
			holder.lay_keyword_word_parent.setBackgroundResource(0);

			// Only this branch resets the parent's padding.
			holder.lay_keyword_word_parent.setPadding(0, 0, 0, 0);

			holder.tv_keyword_word1.setBackgroundResource(R.drawable.btn_keyword_brdr);

			holder.tv_keyword_word3.setBackgroundResource(R.drawable.btn_keyword_brdr);

			holder.tv_keyword_word5.setBackgroundResource(R.drawable.btn_keyword_brdr);
			
			holder.tv_keyword_word2.setPadding(Util.dpToPx2(mContext, 6), 0, Util.dpToPx2(mContext, 6), 0);
			holder.tv_keyword_word4.setPadding(Util.dpToPx2(mContext, 6), 0, Util.dpToPx2(mContext, 6), 0);
		}
	}

	public boolean isHavePersonKeywordData(){ return mIsHavePersonKeywordData; }

	public void setTransMode(boolean isTransMode) { mIsTransMode = isTransMode; }

	/**
	 * 그립클릭
	 * 수정
	 * 추가
	 */
	public void setListener(Listener listener) { this.listener = listener; }

	/**
	 * The map size includes the padding rows, so the count equals maxRow when fewer real entries
	 * were given.
	 */
	@Override
	public int getCount() { return mIdMap == null ? 0 : mIdMap.size(); }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ListViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_setting_person_keyword, null);

			holder = new ListViewHolder();
			holder.row = (RelativeLayout) convertView.findViewById(R.id.lytPattern);
			holder.iv_keyword_change = (ImageView) convertView.findViewById(R.id.iv_keyword_change);
			holder.iv_keyword_edit = (ImageView) convertView.findViewById(R.id.iv_keyword_edit);
			holder.iv_keyword_add = (ImageView) convertView.findViewById(R.id.iv_keyword_add);
			holder.lay_keyword_word_parent = (LinearLayout) convertView.findViewById(R.id.lay_keyword_word_parent);
			holder.tv_keyword_word1 = (FontTextView) convertView.findViewById(R.id.tv_keyword_word1);
			holder.tv_keyword_word2 = (FontTextView) convertView.findViewById(R.id.tv_keyword_word2);
			holder.tv_keyword_word3 = (FontTextView) convertView.findViewById(R.id.tv_keyword_word3);
			holder.tv_keyword_word4 = (FontTextView) convertView.findViewById(R.id.tv_keyword_word4);
			holder.tv_keyword_word5 = (FontTextView) convertView.findViewById(R.id.tv_keyword_word5);
			holder.tv_keyword_hint = (FontTextView) convertView.findViewById(R.id.tv_keyword_hint);
			holder.iv_inputbox = (ImageView) convertView.findViewById(R.id.iv_inputbox);

			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}

		setContent(holder, position);

		return convertView;
	}

	private void setContent(final ListViewHolder holder, final int position) {
		// All five word views start hidden because a recycled row may still show words from an
		// earlier item.
		holder.tv_keyword_word1.setVisibility(View.GONE);
		holder.tv_keyword_word2.setVisibility(View.GONE);
		holder.tv_keyword_word3.setVisibility(View.GONE);
		holder.tv_keyword_word4.setVisibility(View.GONE);
		holder.tv_keyword_word5.setVisibility(View.GONE);

		// A null or blank LABEL_SEQ marks an empty padding row, which shows the hint instead of
		// words.
		if (mListData.get(position).getLABEL_SEQ() == null || mListData.get(position).getLABEL_SEQ().trim().equals("")) {
			holder.tv_keyword_hint.setVisibility(View.VISIBLE);
			holder.lay_keyword_word_parent.setVisibility(View.GONE);
		} else {
			holder.tv_keyword_hint.setVisibility(View.GONE);
			holder.lay_keyword_word_parent.setVisibility(View.VISIBLE);

			// A missing CONDITION is shown as AND. Any value other than "A" shows OR.
			if(mListData.get(position).getCONDITION() == null || mListData.get(position).getCONDITION().equals("A")) {
				keywordImages(holder, true);
				holder.tv_keyword_word2.setText("AND");
				holder.tv_keyword_word4.setText("AND");
			} else {
				keywordImages(holder, false);
				holder.tv_keyword_word2.setText("OR");
				holder.tv_keyword_word4.setText("OR");
			}

			// up to three space-separated keywords fill word1, word3 and word5
			String[] str = mListData.get(position).getKEYWORD_ORG().split(" ");

			// Each extra keyword also reveals the connector before it. For example, "a b" shows
			// word1 "a", connector word2 and word3 "b", while a fourth or later token is ignored.
			for (int i = 0; i < str.length; i++) {
				switch(i){
				case 0:
					holder.tv_keyword_word1.setVisibility(View.VISIBLE);
					holder.tv_keyword_word1.setText(str[i]);
					break;
				
				case 1:
					holder.tv_keyword_word2.setVisibility(View.VISIBLE);
					holder.tv_keyword_word3.setVisibility(View.VISIBLE);
					holder.tv_keyword_word3.setText(str[i]);
					break;
					
				case 2:
					holder.tv_keyword_word4.setVisibility(View.VISIBLE);
					holder.tv_keyword_word5.setVisibility(View.VISIBLE);
					holder.tv_keyword_word5.setText(str[i]);
					break;
				}
			}
		}
		if (mIsTransMode) {
			holder.iv_keyword_edit.setVisibility(View.GONE);
			holder.iv_keyword_add.setVisibility(View.GONE);
			holder.iv_keyword_change.setVisibility(View.VISIBLE);
		} else {
			holder.iv_keyword_change.setVisibility(View.GONE);
			// The add button depends only on a null LABEL_SEQ, so a blank but non-null sequence
			// shows edit here while showing the hint above.
			if (mListData.get(position).getLABEL_SEQ() == null) {
				holder.iv_keyword_edit.setVisibility(View.GONE);
				holder.iv_keyword_add.setVisibility(View.VISIBLE);
			} else {
				holder.iv_keyword_edit.setVisibility(View.VISIBLE);
				holder.iv_keyword_add.setVisibility(View.GONE);
			}
		}

		// Listeners are rebound on every bind so the captured position matches the row's current
		// item.
		holder.iv_keyword_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onEdit(position, getDataList());
			}
		});
		holder.iv_keyword_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdd(position, getDataList());
			}
		});
		// Fires on every touch event on the handle and returns false, so the event is not consumed
		// here.
		holder.iv_keyword_change.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listener.onGrab(position, holder.row);
				return false;
			}
		});

		// The input box acts only outside trans mode, choosing add for rows without a LABEL_SEQ
		// and edit otherwise.
		holder.iv_inputbox.setOnClickListener(new OnOnceClickListener() {
			@Override
			public void onOnceClick(View v) {
				if (!mIsTransMode) {
					if (mListData.get(position).getLABEL_SEQ() == null) {
						listener.onAdd(position, getDataList());
					} else {
						listener.onEdit(position, getDataList());
					}
				}
			}
		});
	}

	@Override
	public Object getItem(int position) { return mListData.get(position); }

	/**
	 * Out-of-range positions give INVALID_ID. Otherwise the item's id from mIdMap is returned.
	 */
	@Override
	public long getItemId(int position) {
		if (position < 0 || position >= mIdMap.size()) return INVALID_ID;
		LabelModel.Data item = (LabelModel.Data) getItem(position);
		return mIdMap.get(item);
	}

	/**
	 * Swaps two rows in place without notifyDataSetChanged. The ids in mIdMap travel with the
	 * items.
	 */
	public void change(int startPos, int endPos) {
		LabelModel.Data rowItem = mListData.get(startPos);
		mListData.set(startPos, mListData.get(endPos));
		mListData.set(endPos, rowItem);
	}

	public interface Listener {
		void onAdd(int position, List<LabelModel.Data> list);
		void onEdit(int position, List<LabelModel.Data> list);
		void onGrab(int position, RelativeLayout row);
	}

	public List<LabelModel.Data> getDataList() { return mListData; }

	public void returnToChangeBefore(){
		// The copy is made before setData clears the backup, so the saved entries survive the
		// clear and addAll.
		setData(new ArrayList<LabelModel.Data>(mListDataBackUp), mMaxRow);
	}

	/**
	 * Clears both the id map and the held list, which is the caller's list.
	 */
	public void clearAllData(){
		mIdMap.clear();
		if (mListData != null)
			mListData.clear();		
	}

	@Override
	public boolean hasStableIds() { return false; }

	class ListViewHolder {
		RelativeLayout row = null;
		TextView tv_keyword = null;
		ImageView iv_keyword_change = null;
		ImageView iv_keyword_edit = null;
		ImageView iv_keyword_add = null;
		LinearLayout lay_keyword_word_parent = null;
		FontTextView tv_keyword_word1 = null;
		FontTextView tv_keyword_word2 = null;
		FontTextView tv_keyword_word3 = null;
		FontTextView tv_keyword_word4 = null;
		FontTextView tv_keyword_word5 = null;

		FontTextView tv_keyword_hint = null;

		ImageView iv_inputbox=null;
	}
}
