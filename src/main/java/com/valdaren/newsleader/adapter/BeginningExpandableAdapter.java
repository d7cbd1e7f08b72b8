/*
 * Backs an expandable drawer menu built from a list of DrawerMenuVO groups, each holding
 * DrawerMenuInfo children, and binds recycled rows through a ViewHolder kept in each view's tag.
 * The constructor attaches the adapter's own group and child click listeners to the list view.
 * Clicking a childless group or a child clears the isCheck flag on every group and child, checks
 * the clicked item, redraws the list and reports its name, code, menu path and id through
 * OnSetMenuListener, so at most one checked item comes from clicks.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.vo.DrawerMenuInfo;
import com.valdaren.newsleader.vo.DrawerMenuVO;

import java.util.ArrayList;

public class BeginningExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Held by reference, not copied: the click listeners flip isCheck on the caller's own items.
	 */
	ArrayList<DrawerMenuVO> mDrawerMenuList = new ArrayList<DrawerMenuVO>();
	Context mContext;
	LayoutInflater inflater;
	ExpandableListView mListView;
	/**
	 * A single shared holder, reassigned on every getGroupView and getChildView call, so it only
	 * refers to the row currently being bound.
	 */
	ViewHolder viewHolder;
	OnSetMenuListener mSetMenuListener;
	/**
	 * Receives the display name, code, menu path and id of the item just checked; it is called
	 * only when a click changes the selection.
	 */
	public interface OnSetMenuListener{ void onSetMenu( String categoryName, String categoryCode, String menuPath, String newsId); }

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
	 * refresh the view afterwards.
	 */
	public void setData(ArrayList<DrawerMenuVO> alist){
		mDrawerMenuList = alist;
	}

	public BeginningExpandableAdapter( Context context, ExpandableListView listView, OnSetMenuListener setMenuListener) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mListView = listView;
		mListView.setOnGroupClickListener(mGroupListener);
		mListView.setOnChildClickListener(mChildListener);
		mListView.animate();
		mSetMenuListener = setMenuListener;
	}

	@Override
	public DrawerMenuVO getGroup( int groupPosition) {
		return mDrawerMenuList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDrawerMenuList.size();
	}

	/**
	 * The id is simply the position, so it follows whatever item sits at that index.
	 */
	@Override
	public long getGroupId( int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cell_beginning_group, parent, false);
			viewHolder.fl_group = (RelativeLayout)convertView.findViewById(R.id.fl_group);
			viewHolder.tv_groupName = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.iv_right_icon = (ImageView)convertView.findViewById(R.id.iv_right_icon);
			viewHolder.iv_group_check = (ImageView)convertView.findViewById(R.id.iv_check);
			viewHolder.iv_left_icon = (ImageView)convertView.findViewById(R.id.iv_left_icon);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		DrawerMenuVO groupItem = mDrawerMenuList.get(groupPosition);

		viewHolder.tv_groupName.setText(groupItem.NAME);

		// An ICON_SET of 0 clears the image so a recycled view shows no icon.
		if(groupItem.ICON_SET != 0) viewHolder.iv_left_icon.setImageResource(groupItem.ICON_SET);
		else viewHolder.iv_left_icon.setImageDrawable(null);

		// The arrow's background shows whether the group is open.
		if(isExpanded) viewHolder.iv_right_icon.setBackgroundResource(R.drawable.btn_set_up);
		else viewHolder.iv_right_icon.setBackgroundResource(R.drawable.btn_set_down);



		// A group with no children is itself selectable, so its arrow is hidden and its check mark
		// shows isCheck. A group with children hides the check mark (GONE) and shows the arrow.
		// For example, a group with size 0 and isCheck true shows a selected check and no arrow.
		if( groupItem.size() <= 0){
			viewHolder.iv_right_icon.setVisibility(View.INVISIBLE);
			viewHolder.iv_group_check.setVisibility(View.VISIBLE);
			viewHolder.iv_group_check.setSelected( groupItem.isCheck);
		}
		else{
			viewHolder.iv_right_icon.setVisibility(View.VISIBLE);
			viewHolder.iv_group_check.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {return true;}

	@Override
	public DrawerMenuInfo getChild( int groupPosition, int childPosition) {
		DrawerMenuVO drawerMenuVO = mDrawerMenuList.get(groupPosition);
		return drawerMenuVO.get(childPosition);
	}

	@Override
	public long getChildId( int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount( int groupPosition) {
		return mDrawerMenuList.get(groupPosition).size();
	}

	@Override
	public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Unlike group rows, child rows are inflated without a parent.
			convertView = inflater.inflate(R.layout.cell_beginning_child, null);
			viewHolder.tv_childName = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.iv_child_check = (ImageView) convertView.findViewById(R.id.iv_check);
			viewHolder.ll_child = (RelativeLayout)convertView.findViewById(R.id.ll_child);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		DrawerMenuVO groupItem = mDrawerMenuList.get(groupPosition);
		DrawerMenuInfo item = groupItem.get(childPosition);

		viewHolder.tv_childName.setText(item.CHILD_NAME);
		viewHolder.tv_childName.setSelected(true);

		viewHolder.iv_child_check.setSelected( item.isCheck);

		return convertView;
	}

	@Override
	public boolean isChildSelectable( int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder{
		public RelativeLayout fl_group;
		public TextView tv_groupName;
		public ImageView iv_right_icon, iv_left_icon, iv_group_check;

		public TextView tv_childName;
		public ImageView iv_child_check;
		public RelativeLayout ll_child;
	}

	/**
	 * Groups with children return false straight away, so the list view performs its default
	 * expand or collapse. A childless group that is already checked does nothing. Otherwise the
	 * selection moves to it. False is returned in every case, so default handling always runs.
	 */
	ExpandableListView.OnGroupClickListener mGroupListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			String categoryName="";
			String categoryCode="";
			String categoryMenuPath="";
            String categoryID="";
			DrawerMenuVO positionGroup = mDrawerMenuList.get(groupPosition);
			if( positionGroup.size() > 0)
				return false;
			else{
				if( positionGroup.isCheck == false){

					// clear every check mark before selecting this group
					for(int pos = 0 ; pos < mDrawerMenuList.size() ; pos++){
						DrawerMenuVO depth1 = mDrawerMenuList.get(pos);
						depth1.isCheck = false;
						for( int child = 0 ; child < depth1.size() ; child ++)
							depth1.get(child).isCheck = false;
						// Writes back the same object; the list's size and order are unchanged.
						mDrawerMenuList.set(pos, depth1);
					}

					// Re-reads the group after the clearing loop, which also reset this group's
					// flag.
					positionGroup = mDrawerMenuList.get(groupPosition);
					positionGroup.isCheck = true;
					if( positionGroup.isCheck){
						categoryName = positionGroup.NAME;
						categoryCode = positionGroup.CODE;
						categoryMenuPath = positionGroup.MENU_PATH;
						categoryID = positionGroup.ID;
					}

					mDrawerMenuList.set(groupPosition, positionGroup);
					// Redraws before the callback so the new check mark is shown even if the
					// listener takes time.
					notifyDataSetChanged();
					if( positionGroup.isCheck) mSetMenuListener.onSetMenu(categoryName, categoryCode, categoryMenuPath, categoryID);
				}

				return false;
			}


		}
	};

	/**
	 * Mirrors the group handler for children: clear all flags, check the tapped child, redraw,
	 * then report.
	 */
	ExpandableListView.OnChildClickListener mChildListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			DrawerMenuVO depth1 = mDrawerMenuList.get(groupPosition);
			DrawerMenuInfo depth2 = depth1.get(childPosition);

			// Tapping the child that is already checked gives no callback and no redraw.
			if(depth2.isCheck) return false;

			// clear every check mark before selecting this child
			for(int pos = 0 ; pos < mDrawerMenuList.size() ; pos++){
				DrawerMenuVO d1 = mDrawerMenuList.get(pos);
				d1.isCheck = false;
				for( int child = 0 ; child < d1.size() ; child ++)
					d1.get(child).isCheck = false;
				mDrawerMenuList.set(pos, d1);
			}

			depth1 = mDrawerMenuList.get(groupPosition);
			depth2 = depth1.get(childPosition);
			depth2.isCheck = true;

			mDrawerMenuList.set(groupPosition, depth1);
			notifyDataSetChanged();

			if(depth2.isCheck) {
				// The reported name joins group and child, for example group "Sports" and child
				// "Baseball" give "Sports > Baseball", while code, path and id come from the
				// child.
				mSetMenuListener.onSetMenu(depth1.NAME + " > " + depth2.CHILD_NAME ,
						depth2.CHILD_CODE, depth2.CHILD_MENU_PATH, depth2.CHILD_ID);
			}

			return false;
		}
	};

}
