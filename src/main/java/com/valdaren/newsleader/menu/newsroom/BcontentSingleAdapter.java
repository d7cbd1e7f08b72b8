/*
 * Shows a BcontentModel's items one per row by copying each entry into an ArticleListModel News
 * for the inherited SingleAdapter rendering. setData must run first. It fixes the activity, the
 * tab number, the data, the caller's selection list, a change callback, the edit flag and the row
 * layout. In edit mode a tap toggles that item's position in the shared list and runs the
 * callback. Otherwise the tab number decides the target: 116 opens CharacterDetailActivity with
 * the CID, 111 uses the superclass article view, and any other tab does nothing.
 */
package com.valdaren.newsleader.menu.newsroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.menu.newslist.SingleAdapter;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.BcontentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인 컨텐츠 어댑터
 */

public class BcontentSingleAdapter extends SingleAdapter {


    private BcontentModel mBDataModel;
    private List<CharacterDetailActivity.SimplePeopleDataModel> mPeoplesData;

    /**
     * 컨텐츠 편집 관련 코드
     */
    private List<Integer>  selectItemList;
    Runnable selectListDataChangeListener;
    /**
     * Chosen in setData, this decides where a tap goes outside edit mode.
     */
    int mTab;

    /**
     * 데이터 셋팅
     *
     * @param activity
     * @param data
     */


    public void setData(Activity activity, int tabMenu, BcontentModel data, List<Integer> list, Runnable runnable, boolean isEditMode) {
        mActivity = activity;
        mBDataModel = data;
        mTab = tabMenu;

        /**
         * 빈 Components / Body 객체 생성
         */
        mComponents = new ArticleListModel().new DataModel().new Components();
        mComponents.setBODY(new ArticleListModel().new DataModel().new Components().new Body());

        selectItemList = list;

        this.isEditMode = isEditMode;
        selectListDataChangeListener = runnable;

        viewList = new ArrayList<>();
        // Entries are copied in order, so viewList index i matches data index i. This lets getView
        // index the data and viewList with the same position.
        for (int i = 0; i < mBDataModel.getDATA().size(); i++) {
            ArticleListModel.DataModel.Components.News news = new ArticleListModel().new DataModel().new Components().new News();
            BcontentModel.Data contentData = mBDataModel.getDATA().get(i);
            news.setCID(contentData.getCID());
            news.setCONTENTS_ID(contentData.getCONTENTS_ID());

            news.setDATETIME(contentData.getDATETIME());

            if(contentData.getIMG() != null){
                String img =  contentData.getIMG().replace("https//","https://");
                news.setIMG(img);
            }

            news.setKEYWORD(contentData.getKEYWORD());
            news.setTITLE(contentData.getTITLE());
            news.setDURATION(contentData.getDURATION());

            // 기사 언어 코드가 2040 인 경우 이미지를 오른쪽에 배치
            if(Util.getArticleLang(contentData.getCID()) ==  2040 )
                news.setIMAGE_POS("R");

            viewList.add(news);
        }

        Util.Log("viewList: " +viewList.size());

        imagePos = "L";
        deleteWord = "";

        // A null LAYOUTID becomes an empty name, which getIdentifier resolves to 0, so the default
        // layout is used.
        layoutName = mBDataModel.getLAYOUTID() != null ? mBDataModel.getLAYOUTID().toLowerCase() : "";
        layoutId = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());

        //레이아웃이 없는경우 type_list_topnews 로 기본설정
        if (layoutId <= 0) {
            mIsDefaultLayout = true;
            layoutId = R.layout.type_list_topnews;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        // The superclass has already built or reused the row. Its holder's extra slot carries this
        // adapter's holder, which is created once per recycled view, and a foreign holder type
        // leaves the row undecorated.
        ViewHolder  holder = (ViewHolder)view.getTag();

        BcontentViewHolder bcontentViewHolder;

        if (holder.extra == null) {
            bcontentViewHolder = new BcontentViewHolder();
            holder.extra = bcontentViewHolder;
            bcontentViewHolder.ll_checker = view.findViewById(R.id.ll_checker);
            bcontentViewHolder.iv = view.findViewById(R.id.bt_list_edit_select);
        } else if(holder.extra instanceof BcontentViewHolder) {
            bcontentViewHolder = (BcontentViewHolder) holder.extra;
        } else {
            Util.LogE("!(singleViewHolder.extra instanceof BcontentViewHolder)");
            return view;
        }

        // Layouts without the checker container or icon skip edit decoration entirely.
        if(bcontentViewHolder.ll_checker != null && bcontentViewHolder.iv != null){

            String articleCID = mBDataModel.getDATA().get(position).getCID();
            int lang = Util.getArticleLang(articleCID);

            if (isEditMode) {
                bcontentViewHolder.ll_checker.setVisibility(View.VISIBLE);
                if (selectItemList.contains(position)) {
                    bcontentViewHolder.iv.setBackgroundResource(R.drawable.ico_check_on);
                } else {
                    bcontentViewHolder.iv.setBackgroundResource(R.drawable.ico_check_off);
                }
            } else {
                // Hiding the checker here matters because a recycled row may still show it from
                // edit mode.
                bcontentViewHolder.ll_checker.setVisibility(View.GONE);
            }

            ArticleListModel.DataModel.Components.News news = viewList.get(position);
        }

        return view;
    }

    @Override
    protected void goArticleViewDetail(String cid, View view, Integer integer) {
        /** 편집모드 여부 확인 */
        if (isEditMode) {
            ImageView iv = view.findViewById(R.id.bt_list_edit_select);
            if (selectItemList.contains(integer)) {
                // integer is a boxed Integer, so remove(Object) deletes the value rather than the
                // element at that position.
                selectItemList.remove(integer);
                if (iv != null)
                    iv.setBackgroundResource(R.drawable.ico_check_off);
                selectListDataChangeListener.run();
            } else {
                selectItemList.add(integer);
                if (iv != null)
                    iv.setBackgroundResource(R.drawable.ico_check_on);
                selectListDataChangeListener.run();
                Util.Log("selectItemList.add: "+ integer);
            }
        } else {
            // Only tabs 116 and 111 open anything. For tab 116, the CID passed on is the clicked
            // item's content id.
            switch(mTab){
                case 116:
                    //인물메뉴인 경우 CID 를 인물메뉴 디테일로 넘긴다.
                    Intent intent = new Intent(mActivity, CharacterDetailActivity.class);
                    intent.putExtra("CID", cid);
                    runActivity(intent);
                    break;

                case 111:
                    super.goArticleViewDetail( cid, view, integer);
                    break;

                default: break;
            }
        }
    }

    protected class BcontentViewHolder {
        ImageView iv;
        LinearLayout ll_checker;
    }

}
