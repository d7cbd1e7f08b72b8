/*
 * Turns a list of group menus, each with optional child menus, into rows for an
 * ExpandableListView. A group row is either a bare divider line or a titled row with an expand
 * arrow and an icon; the icon comes from a URL or from a pair of drawable names. A child row shows
 * its name, an optional subtitle, an optional new tag, an optional icon and a favorite toggle. One
 * selected menu ID decides which row is drawn selected; it is set directly, or found by matching a
 * page query parameter. Toggling a favorite writes to SQLite through SQLiteUtil, rebuilds the
 * children of the FAVORITE group from the database and refreshes the list.
 */
package com.valdaren.newsleader.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu;
import com.valdaren.newsleader.net.model.MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu;
import com.valdaren.newsleader.net.model.MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu.Xtra;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * The constructor stores the caller's list reference as given. The favorite click handler
	 * later replaces the FAVORITE group's children inside this same list, so the caller sees those
	 * changes.
	 */
	ArrayList<AppGroupMenu> mAppGroupMenuList;

	Context mContext;
	/**
	 * Used to force FAVORITE groups open while binding, and to scroll the list after a favorite is
	 * added.
	 */
	ExpandableListView mExpandableListView;

	LayoutInflater inflater = null;
	/**
	 * Shared by getGroupView and getChildView. Each call reassigns it from the recycled view's tag
	 * or a new holder before use, so it only ever refers to the row being bound.
	 */
	ViewHolder viewHolder = null;
	
	/**
	 * Must not be null, because getGroupView and getChildView call equals on it. An ID that
	 * matches no menu leaves every row unselected.
	 */
	String mSelMenuID = "0100000";

	public ExpandableAdapter(Context context, ExpandableListView cornerSummaryGuidList,
							 ArrayList<AppGroupMenu> appMenuList) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mExpandableListView = cornerSummaryGuidList;
		mAppGroupMenuList = appMenuList;

	}

	/**
	 * 선택된 메뉴 변경
	 * @param id
	 * */
	public void setSelMenuID(String id) {
		this.mSelMenuID = id;
	}

	public String getmSelMenuID() {
		return mSelMenuID;
	}

	/**
	 * 선택된 메뉴 pageName, Id조회해서 변경
	 * @param pageName
	 * */
	public void setSelMenuPageName(String pageName) {
		if (pageName != null) {
			pageName = pageName.trim();
			String linkValue, page;
			for (AppGroupMenu group : mAppGroupMenuList) {
				linkValue = group.getLINK_VALUE();
				Uri uri = Uri.parse(linkValue);
				try {
					// getQueryParameter throws for opaque URIs. That case is logged and treated as
					// no page here, and the child lookup below does the same.
					page = uri.getQueryParameter("page");
				} catch (Exception e) {
					Util.LogE(e.getMessage());
					page = null;
				}
				if (page != null) {
					// Both sides are trimmed, so surrounding whitespace in the link does not stop
					// a match.
					page = page.trim();
				}

				// equals returns false for a null page, so links without a page parameter never
				// match.
				if (pageName.equals(page)) {
					this.mSelMenuID = group.getID();
					return;
				}

				// child
				List<AppChildMenu> appChildMenuList = group.getMENU();
				if (appChildMenuList != null) {
					for (AppChildMenu child : appChildMenuList) {
						linkValue = child.getLINK_VALUE();
						uri = Uri.parse(linkValue);
						try {
							page = uri.getQueryParameter("page");
						} catch (Exception e) {
							Util.LogE(e.getMessage());
							page = null;
						}
						if (page != null) {
							page = page.trim();
						}

						if (pageName.equals(page)) {
							this.mSelMenuID = child.getID();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public String getGroup(int groupPosition) {
		// Returns the display name only; getGroupMenu returns the whole model object.
		String menuTitle = mAppGroupMenuList.get(groupPosition).getNAME();
		return menuTitle;
	}

	/**
	 * 그룹에 포지션에 맞는 메뉴 오브젝트 반환
	 * @param groupPosition
	 * */
	public AppGroupMenu getGroupMenu(int groupPosition) {
		AppGroupMenu groupMenu = mAppGroupMenuList.get(groupPosition);
		return groupMenu;
	}

	/**
	 * 그룹 포지션에 해당되는 메뉴의 URL 주소 반환
	 * @param groupPosition
	 * */
	public String getGroupLinkValue(int groupPosition) {
		String linkValue = mAppGroupMenuList.get(groupPosition).getLINK_VALUE();
		return linkValue;
	}

	/**
	 * 그룹 포지션에 해당되는 메뉴의 LINK TYPE 반환
	 * @param groupPosition
	 * */
	public String getGroupLinkType(int groupPosition) {
		String linkType = mAppGroupMenuList.get(groupPosition).getLINK_TYPE();
		return linkType;
	}

	/**
	 * 그룹 포지션에 해당되는 메뉴의 추가 정보 반환
	 * @param groupPosition
	 * */
	public Xtra getGroupXtra(int groupPosition) {
		Xtra xtra = mAppGroupMenuList.get(groupPosition).getXTRA_1();
		return xtra;
	}

	// 주어진 menuId 의 그룹, 자식 포지션을 int 배열로 반환
	// 리더에서 좌측 메뉴에 없는 메뉴일 경우 (-1, -1)
	public int[] getMenuPosition(String menuId) {

		// Returns {groupPosition, childPosition}. When a group's own ID matches, the search stops
		// with child -1; for example, a match on group 2 gives {2, -1}. An empty or null ID, or
		// one found nowhere, gives {-1, -1}.
		int gPosition = -1, cPosition = -1;

		if( TextUtils.isEmpty(menuId)) {
			return new int[] {gPosition, cPosition};
		}


		for(int i = 0 ; i< mAppGroupMenuList.size() ; i++){
			AppGroupMenu gr = mAppGroupMenuList.get(i);

			// The group's own ID is compared before its children are checked.
			if(menuId.equals(gr.getID()))	{
				gPosition = i;
				break;
			}

			List<AppChildMenu> appChildMenuList = gr.getMENU();
			if (appChildMenuList != null) {
				for (int j=0; j<appChildMenuList.size() ; j++) {
					AppChildMenu ch = appChildMenuList.get(j);

					if( menuId.equals(ch.getID()) ) {
						gPosition = i;
						cPosition = j;
						break;
					}
				}
			}
		}

		return new int[] {gPosition, cPosition};
	}

	// 그룹 포지션에 해당되는 메뉴ID 반환
	public String getGroupMenuId(int groupPosition) {
		String menuId = mAppGroupMenuList.get(groupPosition).getID();
		return menuId;
	}

	@Override
	public long getGroupId(int groupPosition) { return groupPosition; }

	@Override
	public boolean hasStableIds() { return true; }

	@Override
	public int getGroupCount() {
		return mAppGroupMenuList.size();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		final AppGroupMenu groupMenu = mAppGroupMenuList.get(groupPosition);
		List<AppChildMenu> appChildMenuList = groupMenu.getMENU();
		// Holder pattern: a new row inflates the layout and caches its views in the tag; a
		// recycled row reuses that cache.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cell_drawer_group, parent,
					false);

			viewHolder.ll_group = convertView.findViewById(R.id.ll_group);
			viewHolder.tv_groupName = convertView.findViewById(R.id.tv_title);
			viewHolder.iv_left_icon = convertView.findViewById(R.id.iv_left_icon);
			viewHolder.iv_right_icon = convertView.findViewById(R.id.iv_right_icon);
			viewHolder.view_group_line = convertView.findViewById(R.id.view_group_line);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A LINE group shows only the divider and returns early, so no title, icon or selection
		// work is done for it.
		if(groupMenu.getTYPE().equals("LINE")){
			viewHolder.ll_group.setVisibility(View.GONE);
			viewHolder.view_group_line.setVisibility(View.VISIBLE);
			return convertView;
		}else{
			viewHolder.view_group_line.setVisibility(View.GONE);
			viewHolder.ll_group.setVisibility(View.VISIBLE);
			viewHolder.tv_groupName.setText(getGroup(groupPosition));
		}

		// A FAVORITE group gets a fixed text color and no arrow. It is expanded again every time
		// it is bound, so it stays open.
		if(groupMenu.getTYPE().equals("FAVORITE")){
			viewHolder.tv_groupName.setTextColor(Util.getColor(mContext, R.color.color_333333));
			viewHolder.iv_right_icon.setVisibility(View.INVISIBLE);

			mExpandableListView.expandGroup(groupPosition);
		}else{
			viewHolder.tv_groupName.setTextColor(mContext.getResources().getColorStateList(R.color.selector_side_group_txt));
			viewHolder.iv_right_icon.setVisibility(View.VISIBLE);
			// Groups without children hide the arrow; INVISIBLE keeps its layout space.
			if (appChildMenuList == null || appChildMenuList.size() <= 0) {
				viewHolder.iv_right_icon.setVisibility(View.INVISIBLE);
			}
		}

		//group 아이콘
		String icon_set = groupMenu.getICON_SET();
		String icon_URL = groupMenu.getICON_URL();

		// A non-blank icon URL takes precedence over ICON_SET. When the URL holds several values
		// separated by '|', only the first is loaded.
		if (icon_URL != null && !icon_URL.trim().equals("")) {
			String[] urls = icon_URL.split("\\|");
			viewHolder.iv_left_icon.setVisibility(View.VISIBLE);
			showImg(viewHolder.iv_left_icon, urls[0]);
		} else if (icon_set != null && icon_set.endsWith(".png")) {
			String[] arr = icon_set.split("\\|");

			String temp = null;
			String normal = arr[0];
			normal = normal.substring(0, normal.length() - 4);
			temp = arr[1];
			String press = temp.substring(0, temp.length() - 4);

			viewHolder.iv_left_icon.setVisibility(View.VISIBLE);
			// getIdentifier returns 0 for an unknown name; getDrawable then throws
			// NotFoundException, which is caught below so that only that state is skipped.
			int iconResource = mContext.getResources().getIdentifier(normal, "drawable",
					mContext.getPackageName());
			int iconResourceP = mContext.getResources().getIdentifier(press, "drawable",
					mContext.getPackageName());

			// StateListDrawable uses the first state that matches, so the pressed and selected
			// entries must be added before the empty default state.
			StateListDrawable drawable = new StateListDrawable();

			try {
				drawable.addState(new int[] { android.R.attr.state_pressed },
						mContext.getResources().getDrawable(iconResourceP));
			} catch (Resources.NotFoundException e) {
				Util.LogE(e.getMessage());
			}
			try {
				drawable.addState(new int[] { android.R.attr.state_selected },
						mContext.getResources().getDrawable(iconResourceP));
			} catch (Resources.NotFoundException e) {
				Util.LogE(e.getMessage());
			}
			try {
				drawable.addState(new int[] {}, mContext.getResources().getDrawable(iconResource));
			} catch (Resources.NotFoundException e) {
				Util.LogE(e.getMessage());
			}
			// FAVORITE and ADD groups show the plain normal image with no pressed or selected
			// swap.
			if (groupMenu.getTYPE().equals("FAVORITE") || groupMenu.getTYPE().equals("ADD")) {
				viewHolder.iv_left_icon.setImageResource(iconResource);
			} else {
				viewHolder.iv_left_icon.setImageDrawable(drawable);
			}
		}else{
			// INVISIBLE, unlike GONE, keeps the icon's space in the row.
			viewHolder.iv_left_icon.setVisibility(View.INVISIBLE);
		}

		if (isExpanded) {
			viewHolder.iv_right_icon.setImageResource(R.drawable.ico_up_01);
		} else {
			viewHolder.iv_right_icon.setImageResource(R.drawable.ico_down_01);
		}

		// The selected flag drives the selector colors, including the text color list set for
		// non-favorite groups above.
		if(mSelMenuID.equals(groupMenu.getID())){
			viewHolder.ll_group.setSelected(true);
			viewHolder.tv_groupName.setSelected(true);
		}else{
			viewHolder.ll_group.setSelected(false);
			viewHolder.tv_groupName.setSelected(false);
		}

		// Returning false does not consume the touch, so the list view still handles group clicks
		// and expansion.
		viewHolder.ll_group.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		return convertView;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Reads getMENU without a null check. getChildrenCount returns 0 for a null list, so the
		// list view does not request children of such a group.
		AppChildMenu child = mAppGroupMenuList.get(groupPosition).getMENU().get(childPosition);
		return child.getNAME();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<AppChildMenu> child = mAppGroupMenuList.get(groupPosition).getMENU();
		return child != null ? child.size() : 0;
	}


	// 해당 포지션의 자식 메뉴ID 반환
	public String getChildMenuId(int groupPosition, int childPosition){
		String menuId = mAppGroupMenuList.get(groupPosition).getMENU().get(childPosition).getID();
		return menuId;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		final AppGroupMenu groupMenu = mAppGroupMenuList.get(groupPosition);
		final AppChildMenu child = groupMenu.getMENU().get(childPosition);

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Inflated with a null parent, so the root's layout parameters from XML are not
			// applied.
			convertView = inflater.inflate(R.layout.cell_drawer_child, null);
			viewHolder.tv_childName = convertView.findViewById(R.id.tv_title);
			viewHolder.tv_childName_sub = convertView.findViewById(R.id.tv_title_sub);
			viewHolder.iv_menu_newtag = convertView.findViewById(R.id.iv_menu_newtag);
			viewHolder.iv_favorite = convertView.findViewById(R.id.iv_favorite);
			viewHolder.iv_left_icon = convertView.findViewById(R.id.iv_icon);
			viewHolder.view_chiild_auto_line = convertView.findViewById(R.id.view_chiild_auto_line);
			viewHolder.view_child_line = convertView.findViewById(R.id.view_child_line);
			viewHolder.view_child_line_large = convertView.findViewById(R.id.view_child_line_large);
			viewHolder.view_child_line_large_top = convertView.findViewById(R.id.view_child_line_large_top);

			viewHolder.ll_child = convertView.findViewById(R.id.ll_child);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows may still show lines from an earlier child, so these three lines are reset
		// before the checks below.
		viewHolder.view_child_line.setVisibility(View.GONE);
		viewHolder.view_child_line_large.setVisibility(View.GONE);
		viewHolder.view_child_line_large_top.setVisibility(View.GONE);

		if(isLastChild){

			// For the last child of any group except the last, the auto line is hidden when the
			// next group is a LINE divider.
			if( mAppGroupMenuList.size()-1 != groupPosition ) {
				try {
					if ("LINE".equals(mAppGroupMenuList.get(groupPosition + 1).getTYPE()))
						viewHolder.view_chiild_auto_line.setVisibility(View.GONE);
				} catch (Exception ex) {
					Util.LogE(ex.getMessage());
				}
			}

		}

		if(isLastChild){
			// Children of group "3100000" use the large line style instead of the auto line.
			if(groupMenu.getID().equals("3100000")){
				viewHolder.view_child_line_large.setVisibility(View.VISIBLE);
				viewHolder.view_chiild_auto_line.setVisibility(View.GONE);
			}else{
				viewHolder.view_child_line_large.setVisibility(View.GONE);
				// When the next group is a LINE, the auto line keeps the GONE set earlier in this
				// call.
				if (mAppGroupMenuList.size() - 1 == groupPosition
						|| !"LINE".equals(mAppGroupMenuList.get(groupPosition + 1).getTYPE()))
					viewHolder.view_chiild_auto_line.setVisibility(View.VISIBLE);
			}
		}else{
			if(groupMenu.getID().equals("3100000")){
				// Only the first child of that group gets the large top line.
				if(childPosition == 0){
					viewHolder.view_child_line_large_top.setVisibility(View.VISIBLE);
				}else{
					viewHolder.view_child_line_large_top.setVisibility(View.GONE);
				}
				viewHolder.view_child_line_large.setVisibility(View.VISIBLE);
				viewHolder.view_chiild_auto_line.setVisibility(View.GONE);
			}else {
				viewHolder.view_chiild_auto_line.setVisibility(View.VISIBLE);
			}
		}

		// When IS_FAVORITE is null, the star's visibility is left as the recycled row had it.
		if( child.getIS_FAVORITE() != null ) {
			if ( child.getIS_FAVORITE().equals("Y") )
				viewHolder.iv_favorite.setVisibility(View.VISIBLE);
			else
				viewHolder.iv_favorite.setVisibility(View.INVISIBLE);
		}

		// The child icon URL is passed whole, not split on '|' as group URLs are. A child without
		// an icon collapses the icon's space with GONE.
		if(child.getICON_URL() != null && !child.getICON_URL().trim().equals("")){
			viewHolder.iv_left_icon.setVisibility(View.VISIBLE);
			showImg(viewHolder.iv_left_icon, child.getICON_URL());
		}else{
			viewHolder.iv_left_icon.setVisibility(View.GONE);
		}

		// The subtitle appears only when XTRA_1 has a non-blank CHANNEL_DESC.
		if (child.getXTRA_1() != null) {
			if (child.getXTRA_1().getCHANNEL_DESC() != null && !child.getXTRA_1().getCHANNEL_DESC().trim().equals("")) {
				viewHolder.tv_childName_sub.setVisibility(View.VISIBLE);
				viewHolder.tv_childName_sub.setText(child.getXTRA_1().getCHANNEL_DESC());
			} else {
				viewHolder.tv_childName_sub.setVisibility(View.GONE);
			}
		}else{
			viewHolder.tv_childName_sub.setVisibility(View.GONE);
		}

		if (child.getXTRA_1() != null) {
			// The new tag appears only when ICON_NEW trims to "Y".
			if (child.getXTRA_1().getICON_NEW() != null && child.getXTRA_1().getICON_NEW().trim().equals("Y")) {
				viewHolder.iv_menu_newtag.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_menu_newtag.setVisibility(View.GONE);
			}
		}else{
			viewHolder.iv_menu_newtag.setVisibility(View.GONE);
		}

		// Favorite children are labelled "parent > name". Every "뉴스" is removed from the parent
		// name, which is then trimmed, so a parent "Sports뉴스" and name "Baseball" show "Sports >
		// Baseball".
		if(groupMenu.getTYPE().equals("FAVORITE")){
			String prevMenuName = child.getPARENT_NAME().replace("뉴스","");
			viewHolder.tv_childName.setText( prevMenuName.trim() + " > " + child.getNAME());
			viewHolder.iv_favorite.setSelected(true);
		}else{
			viewHolder.tv_childName.setText(child.getNAME());

			// Favorite status is read from the database on every bind; the singleton connection is
			// opened before the query and closed after it.
			SQLiteUtil.getInstance(mContext).singletonOpen();
			boolean isFavorite = SQLiteUtil.getInstance(mContext).isFavoriteMenu(child.getID());
			SQLiteUtil.getInstance(mContext).singletonClose();

			if(isFavorite){
				viewHolder.iv_favorite.setSelected(true);
			}else{
				viewHolder.iv_favorite.setSelected(false);
			}
		}

		// A new listener is set on each bind, so it captures the child and group of the row
		// currently shown. The view's selected state is flipped before the database write.
		viewHolder.iv_favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.isSelected()) {
					v.setSelected(false);

					SQLiteUtil.getInstance(mContext).singletonOpen();

					// After deleting by child ID, the FAVORITE group's children are reloaded from
					// the database and the list is refreshed. Because of the break, only the first
					// FAVORITE group is rebuilt.
					SQLiteUtil.getInstance(mContext).deleteMenu(child.getID());
					for(int i=0 ; i< mAppGroupMenuList.size() ; i++){
						AppGroupMenu group = mAppGroupMenuList.get(i);
						if (group.getTYPE().equals("FAVORITE")) {
							group.setMENU(SQLiteUtil.getInstance(mContext).selectFavriteMenu(mAppGroupMenuList));
							mAppGroupMenuList.set(i, group);
							ExpandableAdapter.this.notifyDataSetChanged();

							break;
						}
					}

					SQLiteUtil.getInstance(mContext).singletonClose();

				} else {
					v.setSelected(true);

					SQLiteUtil.getInstance(mContext).singletonOpen();
					// Stores the child together with its group's name, which FAVORITE rows later
					// show as the parent label.
					SQLiteUtil.getInstance(mContext).insertMenu(groupMenu.getNAME(), child);

					for (int i = 0; i < mAppGroupMenuList.size(); i++) {
						AppGroupMenu group = mAppGroupMenuList.get(i);
						if (group.getTYPE().equals("FAVORITE")) {

							group.setMENU(SQLiteUtil.getInstance(mContext).selectFavriteMenu(mAppGroupMenuList));
							mAppGroupMenuList.set(i, group);
							ExpandableAdapter.this.notifyDataSetChanged();

							Util.Toast(mContext, "즐겨찾기에 등록되었습니다.");

							// After the refresh, the list scrolls to two rows below the first
							// visible position.
							mExpandableListView.setSelection(mExpandableListView.getFirstVisiblePosition() + 2);     // 뷰 위치 이동
							break;
						}
					}

					// Closed only after the loop, so selectFavriteMenu runs while the connection
					// is open.
					SQLiteUtil.getInstance(mContext).singletonClose();
				}
			}
		});


		// Children of FAVORITE and ADD groups get no selection styling here.
		if(groupMenu.getTYPE().equals("FAVORITE") || groupMenu.getTYPE().equals("ADD")){

		}else{
			// A child is shown selected only when its ID equals mSelMenuID; children of group
			// "3100000" are never shown selected.
			if(!mSelMenuID.equals(child.getID()) || groupMenu.getID().equals("3100000")){
				viewHolder.tv_childName.setSelected(false);
				viewHolder.tv_childName.setTextColor(Util.getColor(mContext, R.color.black));
			}else{
				viewHolder.tv_childName.setSelected(true);
				viewHolder.tv_childName.setTextColor(Util.getColor(mContext, R.color.tab_select_indicator_color));
			}
		}


		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself selectable, so the list view delivers child clicks.
		return true;
	}

	/**
	 * One holder type serves both row layouts. A group row fills only the group fields and a child
	 * row only the child fields, plus iv_left_icon in both; the rest stay null.
	 */
	class ViewHolder {
		public LinearLayout ll_group;
		public TextView tv_groupName;
		public ImageView iv_left_icon, iv_right_icon;
		public View view_group_line;
		public LinearLayout ll_child;
		public TextView tv_childName, tv_childName_sub;
		public ImageView iv_favorite, iv_menu_newtag;
		public View view_chiild_auto_line;
		public View view_child_line;
		public View view_child_line_large;
		public View view_child_line_large_top;
	}

	private void showImg(final ImageView img, String str_url) {
		if (mContext != null) {
			// Loads the image through ImageUtil with a Glide request manager for mContext; nothing
			// is loaded when mContext is null.
			ImageUtil.setImage(Glide.with(mContext), str_url, img);
		}
	}

}
