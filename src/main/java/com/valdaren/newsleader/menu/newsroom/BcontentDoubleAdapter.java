/*
 * Shows a BcontentModel's items two per row by copying each entry into an ArticleListModel News
 * and handing the resulting viewList to the inherited DoubleAdapter rendering. setData must run
 * before the list is drawn. It fixes the activity, the data, the caller's selection list, a change
 * callback, the edit flag and the row layout. In edit mode getView draws a check icon and shadow
 * for each half of a row. Taps are routed to inEditModeClickItem, which toggles that item's index
 * in the shared selection list and then runs the callback.
 */
package com.valdaren.newsleader.menu.newsroom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.newslist.DoubleAdapter;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.BcontentModel;

import java.util.ArrayList;
import java.util.List;

public class BcontentDoubleAdapter extends DoubleAdapter {

    protected BcontentModel mBDataModel;
    /**
     * Holds item indices into viewList, not row positions. Row p covers items 2p and 2p+1. The
     * list belongs to the caller and is changed in place, so the caller sees every toggle.
     */
    private List<Integer> selectItemList;


    /**
     * Run after every selection toggle so the owner can react to the new selection.
     */
    Runnable selectListDataChangeListener;

    public void setData(Activity activity, BcontentModel data, List<Integer> list, Runnable runnable, boolean isEidtMode) {
        mActivity = activity;

        mBDataModel = data;

        /**
         * 빈 Components / Body 객체 생성
         */
        mComponents = new ArticleListModel().new DataModel().new Components();
        mBody = new ArticleListModel().new DataModel().new Components().new Body();
        mComponents.setBODY(mBody);

        selectItemList = list;

        isEditMode = (isEidtMode);

        selectListDataChangeListener = runnable;

        viewList = new ArrayList<>();
        // Entries are copied in order, so viewList index i matches data index i. Only these seven
        // fields are carried over.
        for (int i = 0; i < mBDataModel.getDATA().size(); i++) {
            ArticleListModel.DataModel.Components.News news = new ArticleListModel().new DataModel().new Components().new News();
            BcontentModel.Data contentData = mBDataModel.getDATA().get(i);
            news.setCID(contentData.getCID());
            news.setCONTENTS_ID(contentData.getCONTENTS_ID());
            news.setDATETIME(contentData.getDATETIME());
            news.setIMG(contentData.getIMG());
            news.setKEYWORD(contentData.getKEYWORD());
            news.setTITLE(contentData.getTITLE());
            news.setDURATION(contentData.getDURATION());

            viewList.add(news);
        }
        deleteWord = "";

        // A null LAYOUTID becomes an empty name, and getIdentifier then returns 0. A LAYOUTID of
        // "ABC" would look up R.layout.abc.
        layoutName = mBDataModel.getLAYOUTID() != null ? mBDataModel.getLAYOUTID().toLowerCase() : "";
        layoutId = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());

        //레이아웃이 없는경우 list_card 로 기본설정
        if (layoutId <= 0) {
            mIsDefaultLayout = true;
            layoutId = R.layout.list_card;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        /** 아이템 만들기 */
        convertView = super.getView(position, convertView, parent);

        // The superclass has already built or reused the row and tagged it with its ViewHolder.
        // The holder's extra slot carries this adapter's holder, which is created once per
        // recycled view.
        ViewHolder doubleViewHolder = (ViewHolder) convertView.getTag();

        BcontentViewHolder bcontentViewHolder;

        if (doubleViewHolder.extra == null) {
            bcontentViewHolder = new BcontentViewHolder();
            doubleViewHolder.extra = bcontentViewHolder;
            bcontentViewHolder.iv_l = convertView.findViewById(R.id.bt_list_edit_select_l);
            bcontentViewHolder.iv_r = convertView.findViewById(R.id.bt_list_edit_select_r);
            bcontentViewHolder.shadowLeft = convertView.findViewById(R.id.vi_shadow_left);
            bcontentViewHolder.shadowRight = convertView.findViewById(R.id.vi_shadow_right);
        } else if (doubleViewHolder.extra instanceof BcontentViewHolder) {
            bcontentViewHolder = (BcontentViewHolder) doubleViewHolder.extra;
        } else {
            // If the slot holds another holder type, the row is returned without any edit
            // decoration.
            Util.LogE("!(doubleViewHolder.extra instanceof BcontentViewHolder)");
            return convertView;
        }


        // 편집모드인 경우 좌/우 아이템의 선택 상태 표시
        if (bcontentViewHolder.iv_l != null && bcontentViewHolder.iv_r != null) {
            if (isEditMode) {
                bcontentViewHolder.iv_l.setVisibility(View.VISIBLE);
                bcontentViewHolder.iv_r.setVisibility(View.VISIBLE);

                // The left half of row p is item 2p. For example, row 3 shows items 6 and 7.
                if (selectItemList.contains(position * 2)) {
                    bcontentViewHolder.iv_l.setBackgroundResource(R.drawable.ico_check_on);
                    if (bcontentViewHolder.shadowLeft != null)
                        bcontentViewHolder.shadowLeft.setVisibility(View.VISIBLE);
                } else {
                    bcontentViewHolder.iv_l.setBackgroundResource(R.drawable.ico_check_off);
                    if (bcontentViewHolder.shadowLeft != null)
                        bcontentViewHolder.shadowLeft.setVisibility(View.GONE);
                }

                if (selectItemList.contains(position * 2 + 1)) {
                    bcontentViewHolder.iv_r.setBackgroundResource(R.drawable.ico_check_on);
                    if (bcontentViewHolder.shadowRight != null)
                        bcontentViewHolder.shadowRight.setVisibility(View.VISIBLE);
                } else {
                    bcontentViewHolder.iv_r.setBackgroundResource(R.drawable.ico_check_off);
                    if (bcontentViewHolder.shadowRight != null)
                        bcontentViewHolder.shadowRight.setVisibility(View.GONE);
                }

                // With an odd item count the last row has no right item. For 5 items, row 2 gives
                // 2*2+1 = 5, which is greater than the last index 4, so the right icon is hidden.
                if (viewList.size() - 1 < 2 * position + 1)
                    bcontentViewHolder.iv_r.setVisibility(View.GONE);

            } else {
                // Hiding everything here matters because a recycled row may still show icons and
                // shadows from edit mode.
                bcontentViewHolder.iv_l.setVisibility(View.GONE);
                bcontentViewHolder.iv_r.setVisibility(View.GONE);
                if (bcontentViewHolder.shadowLeft != null)
                    bcontentViewHolder.shadowLeft.setVisibility(View.GONE);
                if (bcontentViewHolder.shadowRight != null)
                    bcontentViewHolder.shadowRight.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    /**
     * 기사뷰 상세 보기 진입 함수
     *
     * @param cid
     */
    @Override
    protected void goArticleViewDetail(String cid, View view, Integer integer) {

        /** 편집모드 여부 확인 */
        if (isEditMode) {
            // In edit mode a tap toggles the selection instead of opening the article. Here
            // integer is the item index.
            inEditModeClickItem(view, integer);
        } else {
            super.goArticleViewDetail(cid, view, integer);
        }


    }

    /**
     * 사진뷰 상세 보기 진입 함수
     *
     * @param cid
     */
    @Override
    protected void goPhotoViewDetail(String cid, String img, View view, int position) {
        if (isEditMode) {
            inEditModeClickItem(view, position);
        } else {
            // Outside edit mode, photo items open through the same path as articles.
            goArticleViewDetail(cid, view, position);
        }
    }

    /**
     * An even index means the left half and an odd index means the right half. The icon and shadow
     * are looked up in the tapped view's direct parent. If that parent is not a ViewGroup or has
     * no icon, nothing changes and the callback is not run.
     */
    private void inEditModeClickItem(View view, Integer integer) {
        ImageView	iv;
        View shadowView;
        ViewParent pa = view.getParent();
        if (integer % 2 == 0) {

            //left click
            if(pa instanceof ViewGroup) {
                iv = ((ViewGroup)pa).findViewById( R.id.bt_list_edit_select_l); ;
                shadowView = ((ViewGroup)pa).findViewById( R.id.vi_shadow_left); ;
            }
            else {
                iv = null; shadowView = null;
            }

        } else {

            //right click
            if(pa instanceof ViewGroup) {
                iv = ((ViewGroup)pa).findViewById( R.id.bt_list_edit_select_r); ;
                shadowView = ((ViewGroup)pa).findViewById( R.id.vi_shadow_right); ;
            }
            else{
                iv = null; shadowView = null;
            }

        }

        if (iv == null)
            return;

        if (selectItemList.contains(integer)) {
            // Because integer is a boxed Integer, remove(Object) is chosen, which deletes the
            // value itself. Passing an int would pick remove(int) and delete by position instead.
            selectItemList.remove(integer);
            iv.setBackgroundResource(R.drawable.ico_check_off);
            if (shadowView != null)
                shadowView.setVisibility(View.GONE) ;
            selectListDataChangeListener.run();
        } else {
            selectItemList.add(integer);
            iv.setBackgroundResource(R.drawable.ico_check_on);
            if (shadowView != null)
                shadowView.setVisibility(View.VISIBLE) ;
            selectListDataChangeListener.run();
        }
    }

    /**
     * Walks up from pa's parent, so pa itself is never checked, until it reaches a ViewGroup with
     * id ll_edit_root. It then searches that group for id. It returns null once the top of the
     * hierarchy is passed.
     */
    private ImageView searchEditRoot(ViewParent pa, int id) {
        do{
            pa = pa.getParent();
            if(pa == null)
                return null;
            if(pa instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) pa;
                if (vg.getId() == R.id.ll_edit_root) {
                    return vg.findViewById(id);
                }
            }
        }while (pa != null);

        return null;
    }

    /**
     * Caches one row's check icons and shadows so getView avoids repeated findViewById calls on
     * recycled rows.
     */
    protected class BcontentViewHolder {

        ImageView iv_l;
        ImageView iv_r;

        View shadowLeft;
        View shadowRight;

        boolean isBcontenInit;

        public boolean isBcontenInit() {
            return isBcontenInit;
        }

        public void setBcontenInit(boolean bcontenInit) {
            isBcontenInit = bcontenInit;
        }


    }


}
