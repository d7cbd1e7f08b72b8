/*
 * Builds the left navigation drawer from two lists of menu models. The top list goes to an
 * ExpandableAdapter behind an ExpandableListView, while each item in the bottom list is inflated
 * into an icon-and-title row appended to a horizontal strip. Click handling comes entirely from
 * the caller's listeners. Bottom rows are kept in a map keyed by menu id string, so the two
 * selection setters can mark or clear them, pass the selection on to the adapter and then refresh
 * the list.
 */
package com.valdaren.newsleader.drawer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//use for left side menu
public class DrawerMenu {
    ExpandableListView                          mExpandableListView;
    View                                        mDrawerLayout;
    Activity mActivity;
    ExpandableListView.OnGroupClickListener     mLeftMenuListener;
    ExpandableListView.OnChildClickListener     mLeftChildMenuListener;
    View.OnClickListener                        mLeftDownMenuListener;

    /**
     * Holds only the bottom rows; the top entries are owned and highlighted by the adapter.
     */
    Map<String /* id */, View>                      mLeftDownMenuViews;

    ExpandableAdapter mExpandableAdapter;

    public DrawerMenu(View drawerLayout, Activity activity
            , ArrayList<AppGroupMenu> topModels, ArrayList<AppGroupMenu> downModels
            , ExpandableListView.OnGroupClickListener lisLeftdMenu
            , ExpandableListView.OnChildClickListener lisLeftChildMenu, View.OnClickListener lisLeftdDownMenu) {
        mDrawerLayout = drawerLayout;
        mActivity = activity;
        mLeftMenuListener = lisLeftdMenu;
        mLeftChildMenuListener = lisLeftChildMenu;
        mLeftDownMenuListener = lisLeftdDownMenu;

        mExpandableListView = (ExpandableListView)drawerLayout.findViewById(R.id.listDrawer);
        mLeftDownMenuViews = new HashMap<>();

        // View.findViewById also matches the view itself, so the second lookup of ll_menu inside
        // initLeftDownMenu can resolve to this same view.
        final View ll_menu = drawerLayout.findViewById(R.id.ll_menu);

        mExpandableAdapter = new ExpandableAdapter(mActivity, mExpandableListView, topModels);
        //set adapter
        mExpandableListView.setAdapter(mExpandableAdapter);
        //set listeners
        mExpandableListView.setOnGroupClickListener(mLeftMenuListener);
        mExpandableListView.setOnChildClickListener(mLeftChildMenuListener);
        // Collapse and expand need no extra handling; the listeners are no-ops.
        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        //down menu init
        initLeftDownMenu(downModels, ll_menu);
    }

    //down menu init
    private void initLeftDownMenu(ArrayList<AppGroupMenu> models, View ll_topMenu) {
        for (int n = 0; n < models.size(); n++) {
            AppGroupMenu leftMenuModel = models.get(n);
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // Inflating with a null parent drops any layout params from the XML root, which is why
            // explicit params are set below.
            View newLayout = inflater.inflate(R.layout.drawer_iconlink_listitem, null, false);
            ImageView iv_icon = (ImageView) newLayout.findViewById(R.id.iv_icon);
            TextView tv_title = (TextView) newLayout.findViewById(R.id.tv_title);

            // A zero width with a weight makes the rows share the strip by weight. For example,
            // rows named "TV", "Home" and "Settings" get weights 0.9, 1.0 and 1.1, so "Settings"
            // takes 1.1/3.0, about 37%, of the width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (leftMenuModel.getNAME().length() > 5) {
                param.weight = 1.1f;
            } else if(leftMenuModel.getNAME().length() <= 2) {
                param.weight = 0.9f;
            } else {
                param.weight = 1.0f;
            }

            newLayout.setLayoutParams(param);

            String iconSet = leftMenuModel.getICON_SET();
            if (iconSet != null && iconSet.endsWith(".png")) {
                // ICON_SET is expected as "normal.png|selected.png". Each part loses its last four
                // characters, the ".png", to become a drawable resource name, so a value ending in
                // ".png" without a "|" fails here.
                String[] icons = iconSet.split("\\|");
                String icon_n_raw = icons[0];
                String icon_n = icon_n_raw.substring(0, icon_n_raw.length() - 4);
                String icon_s_raw = icons[1];
                String icon_s = icon_s_raw.substring(0, icon_s_raw.length() - 4);

                // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
                // NotFoundException. Each catch below therefore just logs and leaves that state
                // out of the drawable.
                int id_icon_n = mActivity.getResources().getIdentifier(icon_n, "drawable", mActivity.getPackageName());
                int id_icon_s = mActivity.getResources().getIdentifier(icon_s, "drawable", mActivity.getPackageName());

                // StateListDrawable uses the first state set that matches, so pressed and selected
                // come first and the empty set is added last as the fallback.
                StateListDrawable sld = new StateListDrawable();
                try {
                    sld.addState(new int[]{android.R.attr.state_pressed}, mActivity.getResources().getDrawable(id_icon_s));
                } catch (Resources.NotFoundException e) {
                    Util.LogE(e.getMessage());
                }

                try {
                    sld.addState(new int[]{android.R.attr.state_selected}, mActivity.getResources().getDrawable(id_icon_s));
                } catch (Resources.NotFoundException e) {
                    Util.LogE(e.getMessage());
                }

                try {
                    sld.addState(new int[]{}, mActivity.getResources().getDrawable(id_icon_n));
                } catch (Resources.NotFoundException e) {
                    Util.LogE(e.getMessage());
                }

                // FAVORITE rows show the normal icon as a plain resource, so they never change on
                // press or selection.
                if (leftMenuModel.getTYPE().equals("FAVORITE")) {
                    iv_icon.setImageResource(id_icon_n);
                } else {
                    iv_icon.setImageDrawable(sld);
                }

                iv_icon.setVisibility(View.VISIBLE);
            }  else {
                iv_icon.setVisibility(View.GONE);
            }

            tv_title.setText(leftMenuModel.getNAME());

            String leftMenuModelID = leftMenuModel.getID();
            // The row is the View handed to the shared click listener, so this numeric id is how
            // the caller can tell which bottom item was tapped.
            newLayout.setId(Util.stringToInt(leftMenuModelID));
            newLayout.setOnClickListener(mLeftDownMenuListener);

            LinearLayout ll_menu = (LinearLayout) ll_topMenu.findViewById(R.id.ll_menu);
            ll_menu.addView(newLayout);

            // A duplicate id replaces the earlier map entry. The earlier row stays in the strip,
            // but the selection setters no longer update it.
            mLeftDownMenuViews.put(leftMenuModelID, newLayout);
        }
    }

    /**
     * A null id changes nothing, not even the adapter's selection.
     */
    public void setSelMenuID(String selMenuID) {
        if (selMenuID == null) {
            return;
        }

        // Exactly the row whose key equals the id is selected and all others are cleared, so a
        // previous selection does not linger.
        Iterator downMenuViewIt = mLeftDownMenuViews.entrySet().iterator();
        while (downMenuViewIt.hasNext()) {
            Map.Entry<String, View> menus = (Map.Entry<String, View>)downMenuViewIt.next();

            View downMenu = menus.getValue();

            if (selMenuID.equals(menus.getKey())) {
                downMenu.findViewById(R.id.iv_icon).setSelected(true);
                downMenu.findViewById(R.id.tv_title).setSelected(true);
            } else {
                downMenu.findViewById(R.id.iv_icon).setSelected(false);
                downMenu.findViewById(R.id.tv_title).setSelected(false);
            }
        }

        mExpandableAdapter.setSelMenuID(selMenuID);
        // The adapter is refreshed so the top list redraws with the new selection.
        mExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom rows are matched only by id, so selecting by page name clears all of them and leaves
     * highlighting to the adapter. Unlike setSelMenuID, a null name is passed through.
     */
    public void setSelMenuPageName(String selMenuPageName) {
        Iterator downMenuViewIt = mLeftDownMenuViews.entrySet().iterator();
        while (downMenuViewIt.hasNext()) {
            Map.Entry<String, View> menus = (Map.Entry<String, View>)downMenuViewIt.next();
            View downMenu = menus.getValue();

            downMenu.findViewById(R.id.iv_icon).setSelected(false);
            downMenu.findViewById(R.id.tv_title).setSelected(false);
        }

        mExpandableAdapter.setSelMenuPageName(selMenuPageName);
        mExpandableAdapter.notifyDataSetChanged();
    }

    public ExpandableListView getExpandableListView() {
        return mExpandableListView;
    }
}
