/*
 * Binds each article of a label article list to a list row and opens tapped articles in
 * WebViewPagerActivity. setData must run first: it stores the model, resolves the row layout and
 * resets the per-row expansion state that getView and showMore share. getView fills title, source,
 * time and portal icons, then wires the row click to goArticleSite. A count button can expand the
 * row into sub-rows for related articles, which open through goArticleMoreSubSite. Every launch
 * puts a WebViewModes object into the application's data map under a fresh UUID and passes only
 * that key in the Intent, through runActivity.
 */
package com.valdaren.newsleader.menu.newslist.mynews;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.net.model.LabelArticleListModel;
import com.valdaren.newsleader.net.model.LabelArticleListModel.Data;
import com.valdaren.newsleader.net.model.ParcelabeleWWCHSameData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WebSocialAdapter extends BaseAdapter {

    LabelArticleListModel mModel;
    Activity mActivity;
    Fragment mFragment;
    int layoutId;
    private String layoutName;
    private int moreLayoutId;

    private String mImgType;

    private String imagePos;
    boolean isEditMode;
    Runnable selectListDataChangeListener;
    private SparseBooleanArray openMoreList;
    protected static final boolean USE_WEBVIEW_PAGER = true;
    /**
     * Caches the views of one inflated row so recycled rows skip findViewById. A field stays null
     * when the resolved layout has no view with that id, which is why getView checks ll_checker,
     * lay_portals_p and lay_btn_count before using them.
     */
    static class ViewHolder{
        ImageView iv_icon_new;
        TextView tv_title;
        TextView tv_reg_dt;
        TextView tv_source;
        Button bt_count, bt_count_on;
        LinearLayout ll_more;
        LinearLayout ll_checker;
        ImageView bt_list_edit_select;
        LinearLayout lay_portals_p;
        CheckBox cb_favorite;
        ImageButton bt_share;
        LinearLayout lay_btn_count;
    }

    public void setData(Activity activity, LabelArticleListModel model) {
        // Leaves the selection list and listener null with edit mode off, so the edit-mode
        // branches that read them are never entered.
        setData(activity, model, null, null, false);
    }

    /**
     * Replaces the whole adapter state. Expanded rows are forgotten because openMoreList is
     * recreated, and the selection list is kept by reference, so goArticleSite adds to and removes
     * from the caller's own list.
     */
    public void setData(Activity activity, LabelArticleListModel model, List<Integer> _selectItemList, Runnable _selectListDataChangeListener, boolean isEditMode) {
        mActivity = activity;
        mModel = model;
        selectItemList = _selectItemList;
        this.isEditMode = isEditMode;
        selectListDataChangeListener = _selectListDataChangeListener;

        if (TextUtils.isEmpty(model.getLAYOUT_ID()))
            layoutName = "list_wwch";
        else
            layoutName = model.getLAYOUT_ID();

        // getIdentifier returns 0 when no layout resource has this name, for example an unknown
        // LAYOUT_ID from the server, so the check below falls back to the bundled layout.
        layoutId = activity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());
        if (layoutId <= 0)
            layoutId = R.layout.type_list_wwch;

        moreLayoutId = R.layout.type_list_wwch_sub;

        mImgType = ImageUtil.checkImgType(model.getIMG_TYPE());
        imagePos = "L";

        openMoreList = new SparseBooleanArray();
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        // Calls mModel directly, so the adapter must not be attached to a list before setData has
        // run.
        return mModel.getDATA().size();
    }

    @Override
    public Data getItem(int position) {
        return mModel.getDATA().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing may rely on stable item ids.
        return 0;
    }

    /**
     * Positions of rows chosen in edit mode; the same list is read in getView and changed in
     * goArticleSite.
     */
    List<Integer> selectItemList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Data info;
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final int parentPosition = position;

        if (convertView == null) {
            convertView = inflater.inflate(layoutId, null);
            holder = new ViewHolder();
            holder.iv_icon_new = convertView.findViewById(R.id.iv_icon_new);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_reg_dt = convertView.findViewById(R.id.tv_reg_dt);
            holder.tv_source = convertView.findViewById(R.id.tv_source);
            holder.bt_count = convertView.findViewById(R.id.bt_count);
            holder.bt_count_on = convertView.findViewById(R.id.bt_count_on);
            holder.ll_more = convertView.findViewById(R.id.ll_more);

            holder.ll_checker = convertView.findViewById(R.id.ll_checker);
            holder.bt_list_edit_select = convertView.findViewById(R.id.bt_list_edit_select);
            holder.lay_btn_count = convertView.findViewById(R.id.lay_btn_count);
            holder.lay_portals_p = convertView.findViewById(R.id.lay_portals_p);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set the check mark before the result check below so a recycled row never shows the mark
        // of the row it last held.
        if (holder.ll_checker!=null&&holder.bt_list_edit_select!=null) {
            if (isEditMode) {
                holder.ll_checker.setVisibility(View.VISIBLE);
                if (selectItemList.contains(position)) {
                    holder.bt_list_edit_select.setBackgroundResource(R.drawable.ico_check_on);
                } else {
                    holder.bt_list_edit_select.setBackgroundResource(R.drawable.ico_check_off);
                }
            } else {
                holder.ll_checker.setVisibility(View.GONE);
            }
        }

        // A failed result hides the row but still returns it, since a ListView must get a non-null
        // view back for every position.
        if (mModel == null || !mModel.isRESULT()) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);

        final View itemView = convertView;
        info = mModel.getDATA().get(position);
        // A row without a title is left blank and loses any click listener from its recycled past,
        // so tapping it opens nothing.
        if (TextUtils.isEmpty(info.getTitle())) {
            holder.tv_title.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }

        showTitle((FontTextView) holder.tv_title, info.getKEYWORD_ORG(), info.getTitle());
        showIconNew(holder, info);
        showSource(holder, info);
        showRegDt(holder, info);

        //포털아이콘 세로
        if (holder.lay_portals_p != null) {
            setPortalIcons(holder.lay_portals_p, info.getPortal_data(), true);
        }

        if(holder.lay_btn_count!=null) showMore(holder, info, itemView, parentPosition);

        String countCate = "";
        // The same-article count is used here only to tag the layout log line with ", MORE";
        // showMore reads it again to drive the count button.
        int sameMoreCnt = Util.stringToInt(info.getSame_count());
        if (sameMoreCnt > 0)
            countCate = ", MORE";

        if (Util.isLayoutLog)
            Util.Log(String.format(Locale.getDefault(),
                    "%d\t%s: %s\t news_cnt: %d",
                    position, layoutName, "SOURCE, REG_DT" + countCate,
                    mModel.getDATA().size()));

        // The listener is rebuilt on each bind because it captures this row's position and item; a
        // recycled view would otherwise open the article it showed before.
        convertView.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                goArticleSite(info.castSamData(), itemView, parentPosition);
            }
        });

        // Restore the expanded "more" list for recycled rows
        holder.ll_more.removeAllViews();
        // Clearing first means the replayed click below rebuilds the sub-rows from scratch instead
        // of adding them to ones left by the view's previous position. openMoreList returns false
        // for any position never opened, so those rows stay collapsed.
        if(openMoreList.get(parentPosition))
            holder.bt_count.performClick();
        else
            holder.ll_more.removeAllViews();

        return convertView;
    }

    /**
     * Hides and empties the container before checking the data, so a recycled container never
     * keeps icons from another article; null or empty portal data leaves it hidden.
     */
    private void setPortalIcons(ViewGroup container , List<Data.PortalData> portalData, boolean isLog ) {
        if(container==null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (portalData == null || portalData.size() == 0) return;

        View iconsView = mActivity.getLayoutInflater().inflate(R.layout.type_list_wwch_portal_icons, null);
        container.setVisibility(View.VISIBLE);
        container.addView(iconsView);
        setProtalIconsAddView(portalData, iconsView);
    }

    /**
     * Matches each entry against three fixed site names and reveals and wires only the matching
     * icon; entries with any other site name add nothing. A duplicate name just reveals the same
     * icon again and replaces its listener.
     */
    private void setProtalIconsAddView(List<Data.PortalData> portalData, View iconsView) {
        for (Data.PortalData data:portalData) {
            if(data.getSite_name().equals("네이버뉴스")){
                ImageView iv_naver = iconsView.findViewById(R.id.iv_portal_p_naver);
                iv_naver.setVisibility(View.VISIBLE);
                setPortalIconsSetClick(iv_naver, data);

            }else if(data.getSite_name().equals("다음뉴스")){
                ImageView iv_daum = iconsView.findViewById(R.id.iv_portal_p_daum);
                iv_daum.findViewById(R.id.iv_portal_p_daum).setVisibility(View.VISIBLE);
                setPortalIconsSetClick(iv_daum, data);

            }else if(data.getSite_name().equals("네이트뉴스")){
                ImageView iv_nate = iconsView.findViewById(R.id.iv_portal_p_nate);
                iv_nate.findViewById(R.id.iv_portal_p_nate).setVisibility(View.VISIBLE);
                setPortalIconsSetClick(iv_nate, data);
            }
        }
    }

    /**
     * Builds a one-page pager holding only this portal's copy of the article. The position extra
     * is therefore 0, the only valid index.
     */
    private void setPortalIconsSetClick(View iv_daum, Data.PortalData data) {
        iv_daum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    List<WebViewMode> list = new ArrayList<>();
                    WebViewModes modes = new WebViewModes();
                    final WebViewMode mode = new WebViewMode();

                    ParcelabeleWWCHSameData parcelabeleWWCHSameData = new ParcelabeleWWCHSameData();
                    parcelabeleWWCHSameData.setTitle(data.getTitle());
                    parcelabeleWWCHSameData.setCreate_time(data.getCreate_time());
                    parcelabeleWWCHSameData.setSeq(data.getSeq());
                    parcelabeleWWCHSameData.setSite_name(data.getSite_name());
                    parcelabeleWWCHSameData.setUrl(data.getUrl());

                    mode.setWwchData(parcelabeleWWCHSameData);
                    mode.setFinish_back_button(true);
                    mode.setStart_progress(true);
                    mode.setBtn_text_size(false);
                    mode.setUser_agent_yna(false);
                    list.add(mode);
                    modes.setModes(list);

                    YonhapApplication ynaApp = YonhapApplication.getInstance(mActivity.getApplicationContext());
                    if (ynaApp != null) {
                        Intent webDetailIntent = new Intent(mActivity, WebViewPagerActivity.class);
                        String uuid;
                        // Draws random UUIDs until one is not yet a key in the application data
                        // map, so an earlier launch's modes are never overwritten.
                        do {
                            uuid = TelephonyHelper.getUUIDRandom(mActivity);
                        } while (ynaApp.data().containsKey(uuid));
                        ynaApp.data().addData(uuid, modes);

                        Util.Log("uuid: " + uuid);
                        webDetailIntent.putExtra("watch_type", mModel.getWATCH_TYPE());
                        webDetailIntent.putExtra("modes", uuid);
                        webDetailIntent.putExtra("position", 0);

                        runActivity(webDetailIntent);
                    }
                }
            }
        });
    }

    private void showRegDt(ViewHolder holder, Data info) {
        // Removing "T" turns a timestamp of the form yyyy-MM-ddTHH:mm:ss into yyyy-MM-ddHH:mm:ss,
        // the input pattern passed here, which is reformatted as month, day and time for display.
        String reg_dt = Util.formattedDate(info.getCreate_time().replace("T", ""), "yyyy-MM-ddHH:mm:ss", "M월 d일 HH:mm");
        holder.tv_reg_dt.setText(reg_dt);
    }

    /**
     * Shared guard for both launch methods: it is set when a launch starts and cleared one second
     * later, so a second tap in that second opens nothing.
     */
    private boolean isGoDetail = false;

    private void goArticleMoreSubSite(Data.SameData sameData, View convertView, Integer parentPosition, Integer subPosition) {
        if (isGoDetail)
            return;

        isGoDetail = true;

        // A Handler made with no looper binds to the calling thread's looper, here the UI thread
        // that ran the click, so the reset runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoDetail = false;
            }
        }, 1000);

        mModel.getWATCH_TYPE();

        final WebViewModes modes = new WebViewModes();
        List<WebViewMode> list = new ArrayList<>();
        // Builds pages for all related articles of the parent row, not just the tapped one, so the
        // pager can swipe between them and opens at subPosition. Null entries are logged and
        // skipped.
        for (Data.SameData data : mModel.getDATA().get(parentPosition).getSame_data()) {

            WebViewMode mode = new WebViewMode();
            if (data == null) {
                Util.LogE("sameDatum == null");
                continue;
            }
            mode.setWwchData(data.castParcelableSamData());
            mode.setFinish_back_button(true);
            mode.setStart_progress(true);
            mode.setBtn_text_size(false);
            mode.setBtn_share(false);
            mode.setUser_agent_yna(false);
            list.add(mode);
        }

        modes.setModes(list);

        YonhapApplication ynaApp = YonhapApplication.getInstance(mActivity.getApplicationContext());
        if (ynaApp != null) {
            Intent webDetailIntent = new Intent(mActivity, WebViewPagerActivity.class);
            String uuid;
            do {
                uuid = TelephonyHelper.getUUIDRandom(mActivity);
            } while (ynaApp.data().containsKey(uuid));
            ynaApp.data().addData(uuid, modes);

            Util.Log("uuid: " + uuid);
            webDetailIntent.putExtra("watch_type", mModel.getWATCH_TYPE());
            webDetailIntent.putExtra("modes", uuid);
            webDetailIntent.putExtra("position", subPosition);

            runActivity(webDetailIntent);
        }
    }

    private void goArticleSite(Data.SameData info, View convertView, Integer position) {

        // In edit mode a tap only toggles selection and notifies the listener; no activity is
        // started.
        if (isEditMode) {
            ImageView iv_list_edit_select = convertView.findViewById(R.id.bt_list_edit_select);
            // position is an Integer, so remove picks List.remove(Object) and drops the matching
            // value instead of the element at that index. With position 3 in the list [5, 3], the
            // list becomes [5].
            if (selectItemList.contains(position)) {
                selectItemList.remove(position);
                if (iv_list_edit_select != null)
                    iv_list_edit_select.setBackgroundResource(R.drawable.ico_check_off);
                selectListDataChangeListener.run();
            } else {
                selectItemList.add(position);
                if (iv_list_edit_select != null)
                    iv_list_edit_select.setBackgroundResource(R.drawable.ico_check_on);
                selectListDataChangeListener.run();
            }
        } else {
            if (isGoDetail)
                return;

            isGoDetail = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isGoDetail = false;
                }
            }, 1000);

            int WATCH_TYPE = mModel.getWATCH_TYPE();

            final WebViewModes modes = new WebViewModes();
            List<WebViewMode> list = new ArrayList<>();
            // Each row of the list becomes one page, in list order, so the pager opens at the
            // tapped row's index and the user can swipe to its neighbours.
            for (Data data : mModel.getDATA()) {

                WebViewMode mode = new WebViewMode();
                mode.setWwchData(data.castParcelableSamData());
                mode.setFinish_back_button(true);
                mode.setStart_progress(true);
                mode.setBtn_text_size(false);

                // When the watch type is 5000 the pages get setCb_save(false); every other watch
                // type leaves that option as the mode's default.
                if (WATCH_TYPE == 5000) {
                    mode.setCb_save(false);
                }
                mode.setUser_agent_yna(false);
                list.add(mode);
            }

            modes.setModes(list);

            YonhapApplication ynaApp = YonhapApplication.getInstance(mActivity.getApplicationContext());
            if (ynaApp != null) {
                Intent webDetailIntent = new Intent(mActivity, WebViewPagerActivity.class);
                String uuid;
                do {
                    uuid = TelephonyHelper.getUUIDRandom(mActivity);
                } while (ynaApp.data().containsKey(uuid));
                ynaApp.data().addData(uuid, modes);

                Util.Log("uuid: " + uuid);
                webDetailIntent.putExtra("watch_type", WATCH_TYPE);
                webDetailIntent.putExtra("modes", uuid);
                webDetailIntent.putExtra("position", position);

                runActivity(webDetailIntent);
            }
        }
    }

    /**
     * When a fragment is set it starts the activity, so the result for request code 1400 is
     * delivered to that fragment rather than only to the activity; either way the activity runs
     * the slide transition.
     */
    private void runActivity(Intent intent) {
        Util.Log("runActivity");

        if (mFragment != null) {
            Util.Log("runActivity >>> mFragment ");
            mFragment.startActivityForResult(intent, 1400);
            mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } else {
            mActivity.startActivityForResult(intent, 1400);
            mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    private void showTitle(FontTextView tv_title, String keyword_org, String sam_title) {
            // An item without its own keyword uses the list-wide keyword from the model.
            if (keyword_org == null) keyword_org = mModel.getKEYWORD_ORG();

            tv_title.setTextWithOption(sam_title, layoutName,
                    null, null, null, null,
                    keyword_org, null);
    }

    private void showIconNew(ViewHolder holder, Data info) {
        // The new-article icon is hidden on every row, whatever the item holds.
        holder.iv_icon_new.setVisibility(View.GONE);
    }

    /**
     * An empty or null site name hides the source label, so a recycled row shows no stale source.
     */
    private void showSource(ViewHolder holder, Data info) {
        String editString = info.getSite_name();
        if (!TextUtils.isEmpty(editString)) {
            holder.tv_source.setVisibility(View.VISIBLE);
            holder.tv_source.setText(editString);
        } else {
            holder.tv_source.setVisibility(View.GONE);
        }
    }

    private void showMore(ViewHolder holder, Data info, View convertView, final int parentPosition) {
        // Only null counts as no portal data here; an empty list still takes the 16 dp margin even
        // though setPortalIcons shows no icons for it.
        boolean isPortalIcons = (info.getPortal_data() != null);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.lay_btn_count.getLayoutParams();
        if (isPortalIcons) {
            lp.bottomMargin = (int) Util.convertDpToPixel(mActivity, 16);
        } else {
            lp.bottomMargin = (int) Util.convertDpToPixel(mActivity, 13);
        }
        holder.lay_btn_count.setLayoutParams(lp);

        final int sameCnt = Util.stringToInt(info.getSame_count());

        //제목 margin.
        RelativeLayout.LayoutParams title_lp = (RelativeLayout.LayoutParams) holder.tv_title.getLayoutParams();
        // The title keeps a 50 dp right margin only when the count button shows and there are no
        // portal icons.
        if (sameCnt > 0 && !isPortalIcons) {
            title_lp.rightMargin = (int) Util.convertDpToPixel(mActivity, 50);
        } else {
            title_lp.rightMargin = (int) Util.convertDpToPixel(mActivity, 0);
        }

        // With a count of zero or less, or a count that is not a number as read by
        // Util.stringToInt, both buttons are hidden and the row cannot expand.
        if (sameCnt > 0) {
            holder.bt_count.setText(String.valueOf(sameCnt));
            holder.bt_count.setVisibility(View.VISIBLE);
            holder.bt_count_on.setVisibility(View.GONE);

            holder.bt_count.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {

                    // Recording the open state before building lets getView replay this click for
                    // the same position after the view is recycled.
                    openMoreList.put(parentPosition, true);

                    int sameSize = info.getSame_data().size();
                    // A mismatch is only logged; the loop uses the real list size, so with a count
                    // of 3 and 2 items two sub-rows are built.
                    if (sameCnt != sameSize)
                        Util.LogE("info.getSame_count(): " + sameCnt + "\nsameSize: " + sameSize);
                    for (int i = 0; i < sameSize; i++) {
                        final Data.SameData sameData = info.getSame_data().get(i);
                        final int subPosition = i;

                        View subView = mActivity.getLayoutInflater().inflate(moreLayoutId, null);

                        FontTextView moreTitle = subView.findViewById(R.id.tv_title);
                        showTitle(moreTitle, info.getKEYWORD_ORG(), sameData.getTitle());

                        TextView tvMoreSource = subView.findViewById(R.id.tv_source);
                        tvMoreSource.setText(sameData.getSite_name());

                        Util.Log("sameData.getCreate_time(): " + sameData.getCreate_time());
                        String reg_dt = Util.formattedDate(sameData.getCreate_time().replace("T", ""), "yyyy-MM-ddHH:mm:ss", "M월 d일 HH:mm");
                        TextView tv_reg_dt = subView.findViewById(R.id.tv_reg_dt);
                        tv_reg_dt.setText(reg_dt);

                        subView.setOnClickListener(new OnOnceClickListener() {
                            @Override
                            public void onOnceClick(View v) {
                                goArticleMoreSubSite(sameData, convertView, parentPosition, subPosition);
                            }
                        });

                        // Only the last sub-row gets a 16 dp tall spacer, which closes off the
                        // expanded block.
                        if (i == sameSize - 1) {
                            View line = subView.findViewById(R.id.view_white_space);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(mActivity, 16)
                            );
                            line.setLayoutParams(layoutParams);
                        }

                        ViewGroup portalIconsContainer = subView.findViewById(R.id.lay_portals_c);
                        setPortalIcons(portalIconsContainer, sameData.getPortal_data(), false);

                        holder.ll_more.addView(subView);
                    }

                    holder.bt_count.setVisibility(View.GONE);
                    holder.bt_count_on.setVisibility(View.VISIBLE);
                }
            });

            holder.bt_count_on.setOnClickListener(new OnOnceClickListener() {
                @Override
                public void onOnceClick(View v) {

                    // Marks the position closed so a later bind of this position does not
                    // re-expand it.
                    openMoreList.put(parentPosition, false);

                    holder.ll_more.removeAllViews();

                    holder.bt_count.setVisibility(View.VISIBLE);
                    holder.bt_count_on.setVisibility(View.GONE);
                }
            });
        } else {
            holder.bt_count.setVisibility(View.GONE);
            holder.bt_count_on.setVisibility(View.GONE);
        }
    }

}
