/*
 * Binds suggestion entries to rows that show the question, the answer state and the posting date,
 * plus an expandable panel holding the question text and the reply. setData must be called first;
 * until then getCount reports 0. Each panel's open or closed state is kept on the entry itself
 * through REPLY_OPEN, so recycled row views are restored on rebinding. Opening a panel near the
 * bottom of the parent list scrolls it into view.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.SuggestionListModel;

public class SuggestAnswerListAdapter extends BaseAdapter {

	private SuggestionListModel suggestionListData;
	private Context mContext;
	/**
	 * Optional; when null, opening a panel does not scroll.
	 */
	private ListView mParentListView;	// 상위 리스트뷰
	
	public SuggestAnswerListAdapter(Context mContext, ListView parentListView){
		this.mContext = mContext;
		this.mParentListView = parentListView;
	}
	
	@Override
	public int getCount() {
		if(null == suggestionListData){
			return 0;
		}
		
		return suggestionListData.getDATA().size();
	}

	@Override
	public Object getItem(int position) {
		if(null == suggestionListData){
			return null;
		}
		
		return suggestionListData.getDATA().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SuggestionListModel.Data data = (SuggestionListModel.Data) suggestionListData.getDATA().get(position);
		ListViewHolder holder;
		
		// The holder caches the child lookups in the row's tag, so recycled rows skip
		// findViewById.
		if(null == convertView){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.cell_suggestion_answer, null);
			holder = new ListViewHolder();
			holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			holder.tv_answer_state = (TextView) convertView.findViewById(R.id.tv_answer_state);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.bt_more = (ImageButton) convertView.findViewById(R.id.bt_more);
			holder.ll_answer = (LinearLayout) convertView.findViewById(R.id.lv_answer);
			holder.iv_new_icon = (ImageView) convertView.findViewById(R.id.iv_new_icon);

			holder.tv_reply_q_title = (TextView) convertView.findViewById(R.id.tv_reply_q_title);
			holder.tv_reply_q_content = (TextView) convertView.findViewById(R.id.tv_reply_q_content);
			holder.tv_reply_a_content = (TextView) convertView.findViewById(R.id.tv_reply_a_content);
			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		
		final ListViewHolder holder_temp = holder;
		// A fresh listener is built on each bind so it captures this position and entry, replacing
		// the one left on a recycled row.
		View.OnClickListener onClickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                	// The panel's current visibility decides the toggle, and REPLY_OPEN is updated
                	// to match so a later rebind shows the same state.
                	if(holder_temp.ll_answer.isShown()){
                		data.setREPLY_OPEN(false);
                		holder_temp.ll_answer.setVisibility(View.GONE);
                		holder_temp.bt_more.setBackgroundResource(R.drawable.arrow_report_1);
                	}else{
                		data.setREPLY_OPEN(true);
                		openReply(data, holder_temp, position);

                	}
            }
        };
        
        holder.tv_answer_state.setOnClickListener(onClickListener);
        holder.bt_more.setOnClickListener(onClickListener);
		
		holder.tv_question.setText(data.getTITLE());
		holder.tv_reply_q_title.setText(data.getTITLE());
		holder.tv_reply_q_content.setText(data.getCONTENT());
		
		// 답변완료 시 : 블루
		if("Y".equals(data.getREPLY_YN())){
			holder.tv_answer_state.setTextColor(
					mContext.getResources().getColor(R.color.color_1792cc));
			
			holder.tv_answer_state.setText("답변보기");

			holder.bt_more.setVisibility(View.VISIBLE);

			// 답변완료 시 : 하단 답변 보기
			if(data.isREPLY_OPEN()){
				// Calling openReply on rebind restores the open panel and also reruns its scroll
				// check.
				openReply(data, holder, position);
			}else{
				// The new icon shows only until the reply is first opened, since openReply clears
				// IS_NEW_ICON.
				if(data.isIS_NEW_ICON()){
					holder.iv_new_icon.setVisibility(View.VISIBLE);
				}else{
					holder.iv_new_icon.setVisibility(View.GONE);
				}
				holder.ll_answer.setVisibility(View.GONE);
				holder.bt_more.setBackgroundResource(R.drawable.arrow_report_1);
			}
			
			holder.tv_reply_a_content.setTextColor(
					Util.getColor(mContext, R.color.color_1792cc));
			holder.tv_reply_a_content.setText(data.getREPLY_BODY());
			
		}else{
			// 답변 준비중 시 : 회색
			holder.tv_answer_state.setTextColor(
					mContext.getResources().getColor(R.color.color_636c73));
			
			holder.tv_answer_state.setText("답변 준비중");

			holder.bt_more.setBackgroundResource(R.drawable.arrow_report_1);

			holder.bt_more.setVisibility(View.VISIBLE);
			holder.iv_new_icon.setVisibility(View.GONE);
			// Unanswered rows always start closed, even if REPLY_OPEN is set; the arrow still
			// opens the panel, which then shows the suggest_reply_yet text.
			holder.ll_answer.setVisibility(View.GONE);
			holder.tv_reply_a_content.setTextColor(
					Util.getColor(mContext, R.color.color_9a9ea0));
			holder.tv_reply_a_content.setText(R.string.suggest_reply_yet);
		}

		// 문의일자 표시
		String date = Util.formattedDate(data.getREGIST_DATETIME(),"yyyyMMddHHmmss","yyyy.M.dd");
		// The stored pattern yyyyMMddHHmmss is reformatted to yyyy.M.dd, so a single-digit month
		// loses its leading zero while the day keeps it.
		holder.tv_date.setText(date);
		
		return convertView;
	}
	
	static class ListViewHolder {
		TextView tv_question;
		TextView tv_answer_state;
		TextView tv_date;
		ImageButton bt_more;
		LinearLayout ll_answer;
		ImageView iv_new_icon;
		TextView tv_reply_q_title;
		TextView tv_reply_q_content;
		TextView tv_reply_a_content;
	}
	
	/**
	 * Marks the entry as seen, switches to the open arrow and shows the panel. The scroll is
	 * deferred with post so it runs after the list has laid out the expanded row.
	 */
	private void openReply(final SuggestionListModel.Data data, final ListViewHolder holder, final int position){
		data.setIS_NEW_ICON(false);
		holder.iv_new_icon.setVisibility(View.GONE);
		holder.bt_more.setBackgroundResource(R.drawable.arrow_report_2);
		
		holder.ll_answer.setVisibility(View.VISIBLE);
		
		if(mParentListView != null){
			mParentListView.post(new Runnable() {
	            @Override
	            public void run() {
	            	// Scrolls only when the row sits at or below the last visible one, counting
	            	// header rows: with one header, row 4 and last visible position 5, 5 <= 5, so
	            	// it scrolls.
	            	if(mParentListView.getLastVisiblePosition() <= position + mParentListView.getHeaderViewsCount()){
	            		// The last row has no next position to reveal, so the list is scrolled by
	            		// the answer panel's height over the system short animation time;
	            		// otherwise the next row is brought into view.
	            		if(position == (SuggestAnswerListAdapter.this.getCount())-1){
	            		   mParentListView.smoothScrollBy(holder.ll_answer.getHeight(),
	            				   mContext.getResources().getInteger(android.R.integer.config_shortAnimTime));
	            		} else{
	            			mParentListView.smoothScrollToPosition(position+1);
	            		}
	            	}
	            }
	        });
		}
	}

	/**
	 * Does not notify the list itself, so notifyDataSetChanged is needed for the rows to refresh.
	 */
	public void setData(SuggestionListModel listData) {
		this.suggestionListData = listData;
	}

}
