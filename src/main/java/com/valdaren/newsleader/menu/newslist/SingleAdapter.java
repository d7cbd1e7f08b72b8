/*
 * Binds one component's news items to list rows and routes taps on them to an article pager, a
 * photo viewer or an external link. setDataList must run first. It fixes the item list, the image
 * size suffix, the default thumbnail side, the title words to strip and the layout resource, and
 * getView and every open-detail path read these. Row parts are tracked as integer codes: the
 * lookup helpers add codes while a row is inflated, getView snapshots them into the ViewHolder,
 * showLayoutList dispatches each code to a show method, and getView then clears the shared list.
 * Photo-layout taps first pass through the authorization interface, which holds the tap arguments
 * per request code until a token arrives, and may fetch the photo set over Retrofit before the
 * viewer starts. The isGoDetail flag blocks a second photo launch for one second after the first.
 */
package com.valdaren.newsleader.menu.newslist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.YonhapApplication;
import com.valdaren.newsleader.common.AuthSupport;
import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.OnOnceClickListener;
import com.valdaren.newsleader.common.SQLiteUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.custom.TelephonyHelper;
import com.valdaren.newsleader.custom.TopCropImageView;
import com.valdaren.newsleader.dialog.PopupFactory;
import com.valdaren.newsleader.menu.detail.PhotoDetailActivity;
import com.valdaren.newsleader.menu.detail.webview.WebViewMode;
import com.valdaren.newsleader.menu.detail.webview.WebViewModes;
import com.valdaren.newsleader.menu.detail.webview.WebViewPagerActivity;
import com.valdaren.newsleader.menu.main.BaseFragmentActivity;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.IptModel;
import com.valdaren.newsleader.net.model.PyhModel;
import com.valdaren.newsleader.net.model.RemakeDataModel;
import com.valdaren.newsleader.net.service.ApiClientService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements AuthSupport.AuthorizationAble so the host activity can hand a token back later
 * through onSuccesAuthorization or onFailureAuthorization. goArticleViewDetail, showImg and
 * runActivity are protected and can be overridden by subclasses.
 */
public class SingleAdapter extends BaseAdapter implements AuthSupport.AuthorizationAble {
    /**
     * Host activity, used for inflation, resources, the read-history database, toasts and starting
     * screens. setDataList sets it, so getView cannot run before that call.
     */
    protected Activity mActivity;
    /**
     * Whole response data. goArticleWebViewPager scans all its components to merge items that
     * share this component's data group, and its SELECT_TYPE can switch a card list layout.
     */
    protected ArticleListModel.DataModel mDataModel;
    /**
     * The component this adapter shows. Its HEADER, BODY (config and action) and TYPE drive layout
     * choice, padding and tap routing.
     */
    protected ArticleListModel.DataModel.Components mComponents;
    /**
     * Image size suffix with a leading underscore, "_T" by default, passed to ImageUtil to choose
     * the image variant for every image this adapter loads.
     */
    protected String mImgType;
    /**
     * Default thumbnail side, "L" or "R", compared case-insensitively. A news item's own IMAGE_POS
     * overrides it in showImgLR but not in showPeopleImg.
     */
    protected String imagePos;
    /**
     * Text removed from titles through Util.deleteWord. It is empty when the config has no
     * TITLE_DEL_WORDS.
     */
    protected String deleteWord;
    /**
     * Lower-cased layout name. It selects the layout resource and decides which row parts getView
     * looks up. It becomes "list_topnews" when no resource matches.
     */
    protected String layoutName;
    /**
     * Items shown: the first articleTotal entries of the component's NEWS list. getCount, getItem,
     * the local photo viewer and the pager all read from it.
     */
    protected ArrayList<ArticleListModel.DataModel.Components.News> viewList;
    /**
     * When set, runActivity starts screens through this fragment so that the fragment receives the
     * result.
     */
    private Fragment mFragment;
    /**
     * Layout resource id resolved from layoutName. Because of the fallback it is never zero after
     * setDataList.
     */
    protected int layoutId;
    /**
     * True only from a fallback in setDataList until the end of the next getView, which resets it.
     * Because of this, the fallback log in showLayoutList fires for one row.
     */
    protected boolean mIsDefaultLayout;
    // 각 List들의 사용 Layout Property 항목
    private final ArrayList<Integer> mLayoutProps = new ArrayList<>(20);
    /**
     * Optional callback, run before a non-photo row opens its article.
     */
    private BaseListFragment.ItemClick mItemClick;
    /**
     * Read each time getView builds a row's click listener, so a change applies only to rows bound
     * after it.
     */
    protected boolean isEditMode;
    RemakeDataModel remakeDataModel;
    /**
     * One-second launch guard shared by goPhotoViewDetail, requestPyhData and requestIpt. Each
     * sets it on entry, and a delayed Handler post clears it, so repeated taps within that second
     * are ignored.
     */
    protected boolean isGoDetail;
    /**
     * Pending tap arguments keyed by authorization request code. getAuthorizationData fills it,
     * and runAuthRequestCode or onFailureAuthorization empties it.
     */
    Map<Integer, Object[]> requestParamDataMap = new HashMap<>();

    /**
     * Empty constructor. The adapter cannot be shown until setDataList runs, because getCount
     * reads viewList.
     */
    public SingleAdapter() {
    }

    /**
     * Prepares all per-list state from the component. articleTotal must not exceed the size of the
     * component's NEWS list, or the copy loop throws IndexOutOfBoundsException. A smaller count
     * shows only the leading items, and zero gives an empty list.
     */
    public void setDataList(Activity activity, ArticleListModel.DataModel dataModel, ArticleListModel.DataModel.Components components, int articleTotal) {
        mActivity = activity;
        mDataModel = dataModel;
        mComponents = components;

        viewList = new ArrayList<>();
        for (int i = 0; i < articleTotal; i++) {
            ArticleListModel.DataModel.Components.News news = components.getNEWS().get(i);
            viewList.add(news);
        }

        // Defaults that stay in place when BODY or its CONFIG leaves a value unset or empty.
        mImgType = "_T";
        imagePos = "L";
        deleteWord = "";
        layoutName = components.getLAYOUT_ID() != null ? components.getLAYOUT_ID().toLowerCase() : "";
        ArticleListModel.DataModel.Components.Body body = components.getBODY();
        if (body != null) {
            if (body.getIMG_TYPE() != null && body.getIMG_TYPE().length() > 0) {
                mImgType = "_" + body.getIMG_TYPE();
                // The replace collapses a doubled underscore, so IMG_TYPE "P4" and "_P4" both give
                // "_P4". It replaces every "__" anywhere in the string, not only at the start.
                mImgType = mImgType.replace("__", "_");
            }
            ArticleListModel.DataModel.Components.Body.Config config = body.getCONFIG();
            if (config != null) {
                if (config.getTHUMB_POS() != null && config.getTHUMB_POS().length() > 0) {
                    imagePos = config.getTHUMB_POS();
                }

                if (config.getTITLE_DEL_WORDS() != null){
                    deleteWord = config.getTITLE_DEL_WORDS();
                }
            }
        }

        if (mComponents.getTYPE() != null) {
            // For LISTCARD components, SELECT_TYPE overrides the configured layout. 8002 forces
            // "list_card", 8001 turns "list_card" into "list_news", and any other value keeps the
            // config's name.
            if ("LISTCARD".equals(mComponents.getTYPE())) {
                if (mDataModel.getSELECT_TYPE() == 8002)
                    layoutName = "list_card";
                else if (mDataModel.getSELECT_TYPE() == 8001) {
                    if ("list_card".equals(layoutName)) {
                        layoutName = "list_news";
                    }
                }

                // A card layout chooses its own size suffix: CARD_IMAGE_SIZE "P2" gives "_P2", and
                // an empty or missing value gives "_P4". It replaces any suffix taken from
                // IMG_TYPE, and no doubled underscore is collapsed on this path.
                if ("list_card".equals(layoutName) && body != null && body.getCONFIG() != null) {
                    String card_image_size = body.getCONFIG().getCARD_IMAGE_SIZE();
                    if (!TextUtils.isEmpty(card_image_size)) {
                        mImgType = "_" + card_image_size;
                    } else {
                        mImgType = "_P4";
                    }
                }
            }

        }

        // getIdentifier looks for a layout resource whose name equals layoutName and returns 0
        // when none exists, for example for an empty LAYOUT_ID. After the fallback, every
        // name-based branch below and in getView treats the list as "list_topnews".
        layoutId = mActivity.getResources().getIdentifier(layoutName, "layout", mActivity.getPackageName());
        if (layoutId <= 0) {
            mIsDefaultLayout = true;
            layoutName = "list_topnews";
            layoutId = R.layout.type_list_topnews;
        }
        Util.Log("===== layoutName: " + layoutName + "\t\tmImgType: " + mImgType + " =====");
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setInterfaceOnClick(BaseListFragment.ItemClick _item) {
        mItemClick = _item;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row. A fresh row inflates layoutId and caches the common views in a ViewHolder. It
     * then calls the lookup helpers that this layoutName needs, each of which adds a part code to
     * mLayoutProps. A recycled row reuses its holder instead. Click listeners are rebuilt on every
     * bind; otherwise a recycled view would keep the previous item's target.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the XML root's layout_* attributes are not applied to
            // the row.
            convertView = inflater.inflate(layoutId, null);
            convertView.setTag(holder);

            // Views absent from the chosen layout come back null. Later steps either test these
            // fields before use or touch them only for layouts known to contain them.
            holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.view_padding_bottom = convertView.findViewById(R.id.view_list_card_padding_bottom);
            holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_relation = (LinearLayout) convertView.findViewById(R.id.ll_relation);
            holder.iv_thumb_l = (ImageView) convertView.findViewById(R.id.iv_thumb_l);
            holder.iv_thumb_r = (ImageView) convertView.findViewById(R.id.iv_thumb_r);
            holder.tv_reg_dt = (TextView) convertView.findViewById(R.id.tv_reg_dt);
            holder.tv_title_nameplate = (TextView) convertView.findViewById(R.id.tv_title_nameplate);

            // Each branch adds the part codes for views that only this layout has. For example,
            // "list_alert" adds 505, 504 and 503 in that order, which is also the order in which
            // they are shown.
            if ("list_latest".equals(layoutName)) {
                getViewIconNew(convertView, holder);
            } else if ("list_alert".equals(layoutName)) {
                getViewIconNew(convertView, holder);
                getViewReceiveTime(convertView, holder);
                getViewKeywordLabels(convertView, holder);
            } else if ("list_wwch".equals(layoutName) || "list_swch".equals(layoutName)) {
                getViewIconNew(convertView, holder);
                getViewSource(convertView, holder);
                getViewMore(convertView, holder);
            } else if ("list_localtop".equals(layoutName)) {
                getViewIconNew(convertView, holder);
                getViewSource(convertView, holder);
            } else if ("list_pto_gal".equals(layoutName)) {
                getViewImgCnt(convertView, holder);
            } else if ("list_vod_juyo".equals(layoutName)) {
                getViewPlayTime(convertView, holder);
            } else if ("list_pp_edit".equals(layoutName)) {
                getVIewBirthday(convertView, holder);
                getVIewPeopleImg(convertView, holder);
            } else if ("list_latest_label".equals(layoutName)) {
                getViewKeywordLabels(convertView, holder);
            }

            // Snapshots the part codes so a recycled row can restore them, because mLayoutProps is
            // cleared at the end of every getView. When the list is empty, toArray into a one-slot
            // array returns that same array with its only slot set to null. The snapshot is
            // therefore never empty, and showLayoutList skips the null.
            holder.layoutProps = mLayoutProps.toArray(new Integer[]{0});
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ArticleListModel.DataModel.Components.Header header = mComponents.getHEADER();
        if (header != null) {
            // Padding applies only when the header title is non-empty, and only for the gallery
            // and latest layouts. The first row gets no top padding; the other rows get equal top
            // and bottom padding. On a 2.0-density screen a later gallery row becomes 40, 32, 40,
            // 32 pixels (left, top, right, bottom).
            if (!(header.getTITLE() == null || header.getTITLE().length() <= 0)) {
                int paddingEnd = Util.dpToPx(mActivity, 20);
                int paddingEndWwch = Util.dpToPx(mActivity, 16);
                int paddingEndWwchLatest = Util.dpToPx(mActivity, 18);
                if ("list_pto_gal".equals(layoutName) && holder.ll_layout != null) {
                    if (position == 0) {
                        holder.ll_layout.setPadding(paddingEnd, 0, paddingEnd, paddingEndWwch);
                    } else {
                        holder.ll_layout.setPadding(paddingEnd, paddingEndWwch, paddingEnd, paddingEndWwch);
                    }
                } else if ("list_latest".equals(layoutName) && holder.ll_layout != null) {
                    if (position == 0) {
                        holder.ll_layout.setPadding(paddingEnd, 0, paddingEnd, paddingEndWwchLatest);
                    } else {
                        holder.ll_layout.setPadding(paddingEnd, paddingEndWwchLatest, paddingEnd, paddingEndWwchLatest);
                    }
                }
            }
        }

        final ArticleListModel.DataModel.Components.News news = viewList.get(position);

        procArticleRead(holder, news);

        // The order matters here. showLayoutList reads mLayoutProps while it still holds this
        // row's codes, and getView clears it only afterwards.
        showLayoutList(position, holder, news);
        // Affects only layouts with a tv_title_nameplate view; for all others the holder field is
        // null and nothing happens.
        showNamePlateCardView(holder, news);


        String news_rel = null;
        ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
        if (body != null && body.getCONFIG() != null) {
            news_rel = body.getCONFIG().getNEWS_REL();
        }

        // Photo layouts defer the tap through authorization, using request code 95001 and the
        // arguments news, view and position. runAuthRequestCode unpacks them by index in that
        // order, so both places must change together.
        if ("list_pto_gal".equals(layoutName) || "list_pto_juyo".equals(layoutName)) {
            convertView.setOnClickListener(new OnOnceClickListener(!isEditMode) {
                @Override
                public void onOnceClick(View v) {
                    if (!TextUtils.isEmpty(news.getCID())) {
                        if (mComponents.getBODY() != null) {
                            getAuthorizationData(95001, new Object[] {news, v, position});
                        }
                    }
                }
            });
        } else {
            // Other layouts call mItemClick first and then open the article pager. An item with an
            // empty CID, or a component without BODY, only triggers the callback.
            convertView.setOnClickListener(new OnOnceClickListener(!isEditMode) {
                @Override
                public void onOnceClick(View v) {
                    if (mItemClick != null) {
                        mItemClick.onClick();
                    }

                    if (!TextUtils.isEmpty(news.getCID())) {
                        if (mComponents.getBODY() != null) {
                            goArticleViewDetail(news.getCID(), v, position);
                        }
                    }
                }
            });
        }

        // This reset limits the fallback log to one row. It also leaves mLayoutProps empty for the
        // next getView, which then restores that row's codes from its holder or rebuilds them on
        // inflation.
        mIsDefaultLayout = false;
        mLayoutProps.clear();

        // Local top items use other field getters (getTitle, getSite, getPubDate, getLink) and
        // their own date pattern. The source text here overwrites what showSource wrote for code
        // 506 earlier in this call. The listener set here replaces the one set above, so the tap
        // hands the link to whatever activity handles ACTION_VIEW for that URI.
        if ("list_localtop".equals(layoutName)) {
            holder.tv_title.setText(news.getTitle());

            holder.tv_source.setText(news.getSite());

            String dateTime = Util.formattedDate(news.getPubDate(), "yyyyMMddHHmmss", "M월 d일 HH:mm");
            holder.tv_reg_dt.setText(dateTime);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(news.getLink()));
                    mActivity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Opens the article pager. The view argument is ignored here and is available to overrides.
     */
    protected void goArticleViewDetail(String cid, View v, Integer position) {
        goArticleWebViewPager(cid, position);
    }

    /**
     * Builds the pager's page list. With a DATA_GROUP, the items of every component in that group
     * are concatenated in component order, and the tapped index is shifted by the items before
     * this component. Example: the first component has 3 items and this one has 4; tapping row 1
     * here opens page 3+1=4. Without a group, or when the merge is empty, the pages are viewList
     * and the index is the tapped row.
     */
    private void goArticleWebViewPager(String cid, int position) {
        WebViewModes modes = new WebViewModes();
        ArrayList<WebViewMode> list = new ArrayList<WebViewMode>();
        String groupName = mComponents.getDATA_GROUP();
        List<ArticleListModel.DataModel.Components.News> wholeNews = null;
        int groupPosition = 0;
        if (!TextUtils.isEmpty(groupName)) { // 그룹명이 있을 경우 WHOLE_DATA 에서 일치하는 그룹들의 News 합하여 추출
            wholeNews = new ArrayList<>();
            for (ArticleListModel.DataModel.Components components : mDataModel.getCOMPONENTS()) {
                if (groupName.equals(components.getDATA_GROUP())) {
                    // 포지션 재설정
                    if (components.getNEWS().containsAll(viewList)) {
                        // The containsAll test above finds the component that holds this adapter's
                        // items. If several components qualify, the offset of the last one wins.
                        groupPosition = wholeNews.size() + position;
                    }
                    wholeNews.addAll(components.getNEWS());
                }
            }
        }

        // DataGroup 이 있는 데이터일 경우 그룹명이 일치하는 데이터 리스트 정보
        // 없을 경우 현재 Components 의 News 데이터 리스트 정보
        List<ArticleListModel.DataModel.Components.News> newsList;
        if (wholeNews != null && !wholeNews.isEmpty()) {
            newsList = wholeNews;
            position = groupPosition;
        } else {
            newsList = viewList;
        }
        for (ArticleListModel.DataModel.Components.News news : newsList) {
            WebViewMode mode = new WebViewMode();
            String articleCID = news.getCID();
            String title = news.getTITLE();
            mode.setCid(articleCID);
            mode.setTitle(title);
            // Pages get a viewer URL only when the host is a BaseFragmentActivity. Otherwise they
            // carry only CID and title.
            if (mActivity instanceof BaseFragmentActivity) {
                mode.setUrl(((BaseFragmentActivity) mActivity).getViewerUrl(articleCID));
            } else {
                Util.LogE("! mActivity instanceof BaseFragmentActivity");
            }
            list.add(mode);
        }
        modes.setModes(list);

        // The page list goes into an application-level data map, and only its key travels in the
        // extras. The loop draws new random keys until it finds an unused one, so an existing
        // entry is not overwritten. If the application instance is null, nothing opens.
        YonhapApplication mApp = YonhapApplication.getInstance(mActivity.getApplicationContext());
        if (mApp != null) {
            Intent intent = new Intent(mActivity, WebViewPagerActivity.class);
            String uuid;
            do {
                uuid = TelephonyHelper.getUUIDRandom(mActivity);
            } while (mApp.data().containsKey(uuid));
            mApp.data().addData(uuid, modes);
            Util.Log("uuid: " + uuid);
            intent.putExtra("modes", uuid);
            intent.putExtra("position", position);
            runActivity(intent);
        }
    }

    /**
     * Routes a photo-layout tap by CID prefix, carrying the token from authorization. A null CID
     * opens the item's URL through ACTION_VIEW, but only when the HKR action's view type is
     * WEB_LINK. A, X, G and M open the article pager. P and IPT first try a server-side action and
     * otherwise open the local viewer. Any other prefix does nothing.
     */
    private void goPhoto(final ArticleListModel.DataModel.Components.News news, final View view, final int position, final String auth) {
        if (news.getCID() == null) {
            ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
            if (body != null) {
                ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
                if (action != null) {
                    // With a null CID, the action must have an HKR entry that has a VIEW_TYPE, or
                    // this line throws.
                    if (action.getHKR().getVIEW_TYPE().equals("WEB_LINK")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(news.getURL().trim()));
                        runActivity(intent);
                        return;
                    }
                }
            }
        } else if (news.getCID().startsWith("A") || news.getCID().startsWith("X") || news.getCID().startsWith("G") || news.getCID().startsWith("M")) {
            goArticleViewDetail(news.getCID(), view, position);
        } else if (news.getCID().startsWith("P")) {
            ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
            if (body != null) {
                ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
                if (action != null) {
                    // TARGET lists targets separated by "|", such as "A|P|IPT"; the pipe is
                    // escaped because split takes a regular expression. For P, any target that
                    // begins with P counts, while the IPT branch needs the exact text "IPT".
                    String[] action_list = action.getTARGET().split("\\|");
                    for (String target : action_list) {
                        if (target.startsWith("P")) {
                            ArticleListModel.DataModel.Components.Body.Action.Pyh pyhVT = action.getPYH();
                            // A P target whose view type is not PHOTO_VIEW lets the loop continue.
                            // If no target qualifies, control drops to the local viewer below.
                            if (pyhVT.getVIEW_TYPE().equals("PHOTO_VIEW")) {
                                String url = "";
                                // Placeholders in VIEW_PARAMS are filled and the result is joined
                                // to VIEW_URL with "?". Example: VIEW_URL "u" and params
                                // "cid={CONTENTS_ID}&set={DATASET_ID}", with CID "P12" and dataset
                                // 7, give "u?cid=P12&set=7". Without params, VIEW_URL is used as
                                // it is.
                                if (pyhVT.getVIEW_PARAMS() == null) {
                                    url = pyhVT.getVIEW_URL();
                                } else {
                                    String tmp = pyhVT.getVIEW_PARAMS();
                                    tmp = tmp.replace("{CONTENTS_ID}", news.getCID());
                                    tmp = tmp.replace("{DATASET_ID}", String.valueOf(news.getDATASET_ID()));
                                    tmp = tmp.replace("{APPCODE}", "AND_PHONE_MNL_KR");
                                    url = pyhVT.getVIEW_URL() + "?" + tmp;
                                }
                                String title = "";
                                // {TITLE} takes precedence: in a template that contains both
                                // placeholders, only {TITLE} is replaced. A template with neither
                                // is used literally.
                                if (pyhVT.getVIEW_TITLE().contains("{TITLE}")) {
                                    title = pyhVT.getVIEW_TITLE().replace("{TITLE}", news.getTITLE());
                                } else if (pyhVT.getVIEW_TITLE().contains("{SECTION_NAME}")) {
                                    title = pyhVT.getVIEW_TITLE().replace("{SECTION_NAME}", news.getSECTION_NAME());
                                } else {
                                    title = pyhVT.getVIEW_TITLE();
                                }
                                requestPyhData(url, news.getCID(), title, auth);
                                return;
                            }

                        }
                    }
                }
            }
            // Reached only when no server action applied. It shows the P-prefixed items already
            // held in viewList, starting at the tapped one.
            goPhotoViewDetail("P", news.getSECTION_NAME(), position);
        } else if (news.getCID().startsWith("IPT")) {
            ArticleListModel.DataModel.Components.Body body = mComponents.getBODY();
            if (body != null) {
                ArticleListModel.DataModel.Components.Body.Action action = body.getACTION();
                if (action != null) {
                    String[] action_list = action.getTARGET().split("\\|");
                    for (String target : action_list) {
                        if (target.equals("IPT")) {
                            ArticleListModel.DataModel.Components.Body.Action.Ipt iptVT = action.getIPT();
                            if (iptVT.getVIEW_TYPE().equals("GALLERY_VIEW")) {
                                String url = "";
                                if (iptVT.getVIEW_PARAMS() == null) {
                                    url = iptVT.getVIEW_URL();
                                } else {
                                    String tmp = iptVT.getVIEW_PARAMS();
                                    tmp = tmp.replace("{CONTENTS_ID}", news.getCID());
                                    tmp = tmp.replace("{DATASET_ID}", String.valueOf(news.getDATASET_ID()));
                                    tmp = tmp.replace("{APPCODE}", "AND_PHONE_MNL_KR");
                                    url = iptVT.getVIEW_URL() + "?" + tmp;
                                }
                                String title = "";
                                if (iptVT.getVIEW_TITLE().contains("{TITLE}")) {
                                    title = iptVT.getVIEW_TITLE().replace("{TITLE}", news.getTITLE());
                                } else if (iptVT.getVIEW_TITLE().contains("{SECTION_NAME}")) {
                                    title = iptVT.getVIEW_TITLE().replace("{SECTION_NAME}", news.getSECTION_NAME());
                                } else {
                                    title = iptVT.getVIEW_TITLE();
                                }

                                // Gallery items whose component name or header title contains "화보"
                                // pass their own title as pictorial_title. Otherwise the extra
                                // carries an empty string.
                                String pictorial_title = "";
                                if ((mComponents.getNAME() != null && mComponents.getNAME().contains("화보"))
                                        || (mComponents.getHEADER() != null && mComponents.getHEADER().getTITLE() != null && mComponents.getHEADER().getTITLE().contains("화보"))) {
                                    pictorial_title = news.getTITLE();
                                }

                                requestIpt(url, news.getCID(), title, pictorial_title, auth);
                                return;
                            }

                        }
                    }
                }
            }
            // Same fallback as for P, filtered on the IPT prefix.
            goPhotoViewDetail("IPT", news.getSECTION_NAME(), position);
        }
    }

    /**
     * Opens the photo viewer over items already loaded. Only items whose CID starts with CMD are
     * included, and the start index is the tapped item's place among them. Example: viewList P1,
     * A2, P3 with row 2 tapped gives pages P1 and P3 with ARG_POSITION 1. The method returns early
     * if called within a second of a previous launch.
     */
    private void goPhotoViewDetail(String CMD, String sectionName, int position) {
        if (isGoDetail) return;

        isGoDetail = true;
        // Handler() binds to the calling thread's looper, here the UI thread that handled the
        // click, so the flag is cleared there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoDetail = false;
            }
        }, 1000);

        RemakeDataModel remakeDataModel = new RemakeDataModel();
        List<RemakeDataModel.DataModel> DATA = new ArrayList();
        for (ArticleListModel.DataModel.Components.News news : viewList) {
            if (news.getCID() != null && news.getCID().startsWith(CMD)) {
                RemakeDataModel.DataModel dataModel = new RemakeDataModel().new DataModel();
                dataModel.setCONTENT(news.getBODY());
                dataModel.setTITLE(Util.deleteWord(news.getTITLE(), deleteWord));
                dataModel.setIMG(ImageUtil.getImageReplacePath(news.getIMG(), mImgType));
                dataModel.setIMG_TYPE(mImgType);

                // A missing or empty DATETIME falls back to REGIST_DATETIME.
                String dateTime = news.getDATETIME();
                if (dateTime == null || dateTime.isEmpty()) {
                    dateTime = news.getREGIST_DATETIME();
                }
                dataModel.setDATETIME(dateTime);
                dataModel.setCID(news.getCID());
                DATA.add(dataModel);
            }
        }
        remakeDataModel.setDATA(DATA);
        remakeDataModel.setTOTAL(String.valueOf(DATA.size()));
        remakeDataModel.setSECTION(sectionName);
        // position must be a valid viewList index. The tapped CID starts with CMD, so it is among
        // the pages and mPosition points at it.
        remakeDataModel.setCID(viewList.get(position).getCID());
        int mPosition = 0;
        int i = 0;
        for (RemakeDataModel.DataModel dataModel : remakeDataModel.getDATA()) {
            if (remakeDataModel.getCID().equals(dataModel.getCID())) {
                mPosition = i;
                break;
            }
            i++;
        }

        // With no matching items, a preview-failure toast appears instead of an empty viewer.
        if (DATA.size() > 0) {
            Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
            intent.putExtra("ARG_DATA", remakeDataModel);
            intent.putExtra("act_menu", 5);
            intent.putExtra("ARG_POSITION", mPosition);
            intent.putExtra("ARG_CMD", CMD);

            runActivity(intent);
        } else {
            Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
        }
    }


    /**
     * Fetches the photo set for a P item from url with the token and converts each entry into the
     * viewer model. It opens the viewer at the entry whose CID equals the tapped cid, or at 0 if
     * none matches. It shares the one-second guard with the other launch paths.
     */
    private void requestPyhData(String url, final String cid, final String title, final String auth) {
        if (isGoDetail) return;

        isGoDetail = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoDetail = false;
            }
        }, 1000);

        ApiClientService api = ApiClientService.retrofit.create(ApiClientService.class);
        Call<PyhModel> call = api.getPyhData(auth, url);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and start activities.
        call.enqueue(new retrofit2.Callback<PyhModel>() {

            @Override
            public void onResponse(Call<PyhModel> call, Response<PyhModel> response) {
                if (response.isSuccessful()) {
                    PyhModel pyhModel = response.body();
                    if (pyhModel != null) {

                        RemakeDataModel remakeDataModel = new RemakeDataModel();

                        List<PyhModel.Data> datas = pyhModel.getDATA();
                        // A body without DATA ends silently, with no popup, unlike a null body.
                        if (datas == null)
                            return;

                        List<RemakeDataModel.DataModel> DATA = new ArrayList();
                        for (PyhModel.Data data : datas) {
                            RemakeDataModel.DataModel dataModel = new RemakeDataModel().new DataModel();
                            dataModel.setCONTENT(data.getBODY());
                            dataModel.setTITLE(Util.deleteWord(data.getTITLE(), deleteWord));

                            // ORG_IMG is preferred. IMG is used only when getImagePath returns an
                            // empty string for ORG_IMG.
                            String imagePath = ImageUtil.getImagePath(data.getORG_IMG());
                            if (imagePath.isEmpty())
                                imagePath = ImageUtil.getImagePath(data.getIMG());

                            dataModel.setIMG(ImageUtil.getImageReplacePath(imagePath, mImgType));
                            dataModel.setDATETIME(data.getDATETIME());
                            dataModel.setCID(data.getCID());
                            dataModel.setSNS_YN(data.getSNS_YN());
                            dataModel.setBOOKMARK_YN(data.getBOOKMARK_YN());

                            DATA.add(dataModel);
                        }
                        remakeDataModel.setDATA(DATA);
                        remakeDataModel.setTOTAL(String.valueOf(DATA.size()));
                        remakeDataModel.setSECTION(title);
                        remakeDataModel.setCID(cid);
                        int mPosition = 0;
                        int i = 0;
                        for (RemakeDataModel.DataModel dataModel : remakeDataModel.getDATA()) {
                            if (remakeDataModel.getCID().equals(dataModel.getCID())) {
                                mPosition = i;
                                break;
                            }
                            i++;
                        }

                        if (DATA.size() > 0) {
                            Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
                            intent.putExtra("act_menu", 5);
                            intent.putExtra("ARG_DATA", remakeDataModel);
                            intent.putExtra("ARG_POSITION", mPosition);
                            // The command is fixed to "P", matching the prefix of the local P
                            // path.
                            intent.putExtra("ARG_CMD", "P");

                            runActivity(intent);
                        } else {
                            Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
                        }
                    } else {
                        // A null body, an unsuccessful HTTP status and a transport failure all end
                        // in the same server-error popup.
                        PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                int whichButton = msg.what;
                            }
                        });
                    }
                } else {
                    //network error
                    PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int whichButton = msg.what;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PyhModel> call, Throwable t) {
                //network error
                PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int whichButton = msg.what;
                    }
                });
            }
        });
    }


    /**
     * Same flow as requestPyhData, for IPT galleries, with three differences. Entries come from
     * REFERENCE. Each page's CID is its LINK_CID, so the start index compares the tapped cid with
     * link ids and falls back to 0. pictorial_title travels as an extra.
     */
    private void requestIpt(String url, final String cid, final String title, final String pictorial_title, final String auth) {
        if (isGoDetail) return;

        isGoDetail = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoDetail = false;
            }
        }, 1000);

        ApiClientService api = ApiClientService.retrofit.create(ApiClientService.class);
        Call<IptModel> call = api.getIptData(auth, url);

        call.enqueue(new retrofit2.Callback<IptModel>() {

            @Override
            public void onResponse(Call<IptModel> call, Response<IptModel> response) {
                if (response.isSuccessful()) {
                    IptModel pyhModel = response.body();
                    if (pyhModel != null) {

                        RemakeDataModel remakeDataModel = new RemakeDataModel();

                        List<IptModel.Rerference> datas = pyhModel.getREFERENCE();
                        if (datas == null)
                            return;

                        List<RemakeDataModel.DataModel> DATA = new ArrayList();
                        for (IptModel.Rerference data : datas) {
                            RemakeDataModel.DataModel dataModel = new RemakeDataModel().new DataModel();
                            dataModel.setCONTENT(data.getBODY());
                            dataModel.setTITLE(Util.deleteWord(data.getTITLE(), deleteWord));

                            String imagePath = ImageUtil.getImagePath(data.getORG_IMG());
                            if (imagePath.isEmpty())
                                imagePath = ImageUtil.getImagePath(data.getIMG());

                            dataModel.setIMG(ImageUtil.getImageReplacePath(imagePath, mImgType));
                            dataModel.setDATETIME(data.getDATETIME());
                            dataModel.setCID(data.getLINK_CID());
                            dataModel.setSNS_YN(data.getSNS_YN());
                            dataModel.setBOOKMARK_YN(data.getBOOKMARK_YN());

                            DATA.add(dataModel);
                        }
                        remakeDataModel.setDATA(DATA);
                        // One page is built per reference, so this equals DATA.size().
                        remakeDataModel.setTOTAL(String.valueOf(datas.size()));
                        remakeDataModel.setSECTION(title);
                        remakeDataModel.setCID(cid);
                        int mPosition = 0;
                        int i = 0;
                        for (RemakeDataModel.DataModel dataModel : remakeDataModel.getDATA()) {
                            if (remakeDataModel.getCID().equals(dataModel.getCID())) {
                                mPosition = i;
                                break;
                            }
                            i++;
                        }

                        if (DATA.size() > 0) {
                            Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
                            intent.putExtra("act_menu", 5);
                            intent.putExtra("ARG_DATA", remakeDataModel);
                            intent.putExtra("pictorial_title", pictorial_title);
                            intent.putExtra("ARG_POSITION", mPosition);
                            intent.putExtra("ARG_CMD", "IPT");

                            runActivity(intent);
                        } else {
                            Util.Toast(mActivity, mActivity.getString(R.string.preview_fail));
                        }
                    } else {
                        PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                int whichButton = msg.what;
                            }
                        });
                    }
                } else {
                    //network error
                    PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int whichButton = msg.what;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<IptModel> call, Throwable t) {
                //network error
                PopupFactory.drawOnePopup(mActivity, mActivity.getString(R.string.error_server_call), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int whichButton = msg.what;
                    }
                });
            }
        });
    }

    /**
     * Opens the shared database, checks whether this CID is recorded as viewed, and closes it
     * again on every bind. The result goes into the title's activated state, which selectors keyed
     * on state_activated can use to style read titles.
     */
    private void procArticleRead(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        SQLiteUtil.getInstance(mActivity).singletonOpen();
        if (SQLiteUtil.getInstance(mActivity).isView(news.getCID())) {
            holder.tv_title.setActivated(true); // 읽음 처리

        } else {
            // 안읽음 처리
            holder.tv_title.setActivated(false);
        }
        SQLiteUtil.getInstance(mActivity).singletonClose();
    }

    /**
     * Shows the title, then every part code in mLayoutProps. For a fresh row the list already
     * holds the codes added during inflation. For a recycled row it is empty, so the holder's
     * snapshot is copied in. Codes 500 to 502 are never snapshotted; each call adds them based on
     * which views exist, 500 when iv_thumb exists and 501 only when both side thumbnails exist.
     */
    private void showLayoutList(int pos, ViewHolder holder, ArticleListModel.DataModel.Components.News n) {
        // title 처리
        showTitle(holder, n);

        if (holder.layoutProps.length > 0 && mLayoutProps.isEmpty()) {
            mLayoutProps.addAll(Arrays.asList(holder.layoutProps));
        }

        // layout 특성에 따라 사용되는 Property 구분을 위한 사용자 구분값 추가
        if (holder.iv_thumb != null) {
            mLayoutProps.add(500);
        } else if (holder.iv_thumb_l != null && holder.iv_thumb_r != null) {
            mLayoutProps.add(501);
        }
        if (holder.tv_reg_dt != null) {
            mLayoutProps.add(502);
        }

        // Debug-only listing of the codes by name, logged when both test flags are on.
        if (Util.isTest) {
            StringBuilder sb = new StringBuilder(20);
            for (int i = 0; i < mLayoutProps.size(); i++) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(Define.LayoutProps.getPropToStr(mLayoutProps.get(i)));
            }
            if (Util.isLayoutLog) {
                Util.Log(pos + "\t" + layoutName + ": " + sb.toString() + "\t news_cnt: " + viewList.size());
            }
        }

        // Dispatch runs in list order. Codes without a case, such as 510, are ignored, and so are
        // null slots from an empty snapshot.
        for (Integer i : mLayoutProps) {
            if (i == null) continue;
            switch (i) {
                case 500:
                    showImg(holder.iv_thumb, n);
                    break;
                case 501:
                    showImgLR(holder, n);
                    break;
                case 502:
                    showRegDt(holder, n);
                    break;
                case 503:
                    showKeywordLabels(holder, n);
                    break;
                case 504:
                    showReceiveTime(holder, n);
                    break;
                case 505:
                    showIconNew(holder, n);
                    break;
                case 506:
                    showSource(holder, n);
                    break;
                case 507:
                    showMore(holder, n);
                    break;
                case 508:
                    showImgCnt(holder, n);
                    break;
                case 509:
                    showPlaytime(holder, n);
                    break;
                case 511:
                    showBirthday(holder, n);
                    break;
                case 512:
                    showPeopleImg(holder, n);
                    break;
            }
        }

        // Only logs the resolved image path for the fallback layout; no view changes.
        if (mIsDefaultLayout) {
            String imagePath = ImageUtil.getImagePath(n.getIMG(), mImgType);
            Util.LogE("??? layoutName, imagePath, mImgType) ==> : " + layoutName + ", " + mImgType + ", " + imagePath);
        }
    }

    /**
     * Shows the person image on the side named by the adapter-wide imagePos. A value other than L
     * or R leaves both views as they were. Only layouts that ran getVIewPeopleImg have these
     * views.
     */
    private void showPeopleImg(ViewHolder holder, ArticleListModel.DataModel.Components.News n) {
        if (imagePos.toUpperCase().equals("L")) {
            holder.iv_people_l.setVisibility(View.VISIBLE);
            holder.iv_people_r.setVisibility(View.GONE);

            showPeopleImage(holder.iv_people_l, n, R.drawable.icon_profile_2);
        } else if (imagePos.toUpperCase().equals("R")) {
            holder.iv_people_l.setVisibility(View.GONE);
            holder.iv_people_r.setVisibility(View.VISIBLE);

            showPeopleImage(holder.iv_people_r, n, R.drawable.icon_profile_2);
        }
    }

    /**
     * Shows DATETIME as stored, without date formatting.
     */
    private void showBirthday(ViewHolder holder, ArticleListModel.DataModel.Components.News n) {
        holder.tv_birthday.setText(n.getDATETIME());
    }

    /**
     * 생년월일
     */
    private void getVIewBirthday(View convertView, ViewHolder holder) {
        // Each lookup helper caches its views in the holder and appends one part code, and that
        // code decides which show method runs for the row. A new row part therefore needs a
        // helper, a branch in getView and a case in showLayoutList.
        holder.tv_birthday = (TextView) convertView.findViewById(R.id.tv_birthday);
        mLayoutProps.add(511);
    }

    /**
     * 인물이미지
     */
    private void getVIewPeopleImg(View convertView, ViewHolder holder) {
        holder.iv_people_l = (ImageView) convertView.findViewById(R.id.iv_people_l);
        holder.iv_people_r = (ImageView) convertView.findViewById(R.id.iv_people_r);
        mLayoutProps.add(512);
    }

    /**
     * 동영상 - 재생시간
     */
    private void getViewPlayTime(View convertView, ViewHolder holder) {
        holder.tv_playtime = (TextView) convertView.findViewById(R.id.tv_playtime);
        mLayoutProps.add(509);
    }

    /**
     * 포토 - 이미지 수
     */
    private void getViewImgCnt(View convertView, ViewHolder holder) {
        holder.tv_img_cnt = (TextView) convertView.findViewById(R.id.tv_img_cnt);
        mLayoutProps.add(508);
    }

    /**
     * More 버틀
     */
    private void getViewMore(View convertView, ViewHolder holder) {
        // The More part needs all three views, because showMore toggles both buttons and fills the
        // container.
        holder.bt_count = (Button) convertView.findViewById(R.id.bt_count);
        holder.bt_count_on = (Button) convertView.findViewById(R.id.bt_count_on);
        holder.ll_more = (LinearLayout) convertView.findViewById(R.id.ll_more);
        mLayoutProps.add(507);
    }

    /**
     * source
     */
    private void getViewSource(View convertView, ViewHolder holder) {
        holder.tv_source = (TextView) convertView.findViewById(R.id.tv_source);
        mLayoutProps.add(506);
    }

    /**
     * 키워드 라벨
     */
    private void getViewKeywordLabels(View convertView, ViewHolder holder) {
        holder.tv_keyword_labels = (TextView) convertView.findViewById(R.id.tv_keyword_labels);
        mLayoutProps.add(503);
    }

    /**
     * 수신시간
     */
    private void getViewReceiveTime(View convertView, ViewHolder holder) {
        holder.tv_receive_time = (TextView) convertView.findViewById(R.id.tv_receive_time);
        mLayoutProps.add(504);
    }

    /**
     * New 아이콘
     */
    private void getViewIconNew(View convertView, ViewHolder holder) {
        holder.iv_icon_new = (ImageView) convertView.findViewById(R.id.iv_icon_new);
        mLayoutProps.add(505);
    }

    // 제목 영역
    private void showTitle(ViewHolder holder, ArticleListModel.DataModel.Components.News n) {
        // Titles are set only on a FontTextView; a plain TextView only logs. Items flagged for
        // HTML go through setTextWithHTML. The others get the nameplate and then the BODY options.
        // Card layouts skip the nameplate here because showNamePlateCardView shows it in a
        // separate view.
        if (holder.tv_title instanceof FontTextView) {
            if (!n.isTitleUseHTML_TAG()) {
                if (!layoutName.equals("list_card")) {
                    ((FontTextView) holder.tv_title).setNamePlate(n.getNAMEPLATE());
                }
                ((FontTextView) holder.tv_title).setTextWithOption(mComponents.getBODY(), n, layoutName, deleteWord);
            } else {
                ((FontTextView) holder.tv_title).setTextWithHTML(n.getTITLE(), deleteWord);
            }
        } else {
            Util.LogE("No FontTextView use");
        }
    }

    private void showNamePlateCardView(ViewHolder holder, ArticleListModel.DataModel.Components.News n) {
        // A null or empty nameplate hides the card's nameplate view and clears its text, so a
        // recycled row shows nothing stale.
        if (n.getNAMEPLATE() == null || n.getNAMEPLATE().equals("")) {
            if (holder.tv_title_nameplate != null) {
                holder.tv_title_nameplate.setText("");
                holder.tv_title_nameplate.setVisibility(View.GONE);
            }
        } else {
            if (holder.tv_title_nameplate != null) {
                holder.tv_title_nameplate.setText(n.getNAMEPLATE());
                holder.tv_title_nameplate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 키워드 라벨
     */
    private void showKeywordLabels(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // In alert rows, URGENCY "0" shows a fixed urgent label, and any other value shows the
        // label name after a "#". Other layouts show the label name as it is.
        if ("list_alert".equals(layoutName)) {
            if ("0".equals(news.getURGENCY())) {
                holder.tv_keyword_labels.setText("#긴급뉴스");
            } else {
                holder.tv_keyword_labels.setText("#" + news.getLABEL_NAME());
            }
        } else {
            holder.tv_keyword_labels.setText(news.getLABEL_NAME());
        }
    }

    /**
     * 수신시간
     */
    private void showReceiveTime(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // DATETIME in yyyyMMddHHmmss is turned into milliseconds and then into a relative label.
        // The highlight colour applies only when that label is exactly "지금". The colour is set in
        // both cases, so a recycled row does not keep the highlight.
        String recieveTime = Util.getPastTime(
                Util.dateToMilisecond("yyyyMMddHHmmss", news.getDATETIME()));

        int color = Util.getColor(mActivity, R.color.color_9a9ea0);
        if (recieveTime.equals("지금")) {
            color = Util.getColor(mActivity, R.color.color_eb911e);
        }
        holder.tv_receive_time.setTextColor(color);
        holder.tv_receive_time.setText(recieveTime);
    }

    /**
     * 이미지
     */
    protected void showImg(ImageView iv, ArticleListModel.DataModel.Components.News news) {
        // fullThumbnailURL
        if (!TextUtils.isEmpty(news.getFULLTHUMBNAIL_URL())) {
            // Source priority is FULLTHUMBNAIL_URL, then IMG, then THUMBNAIL. With none of them
            // the view is hidden, and card rows switch to their no-image divider.
            showImg_deep(iv, news.getFULLTHUMBNAIL_URL());
        } else if (TextUtils.isEmpty(news.getIMG())) {
            if (TextUtils.isEmpty(news.getTHUMBNAIL())) {
                iv.setVisibility(View.GONE);
                if ("list_card".equals(layoutName)) imgOrNotListCardLayout(iv, false);
            } else {
                showImg_deep(iv, news.getTHUMBNAIL());
            }
        } else {
            showImg_deep(iv, news.getIMG());
        }
    }

    /**
     * 이미지
     */
    private void showImg_deep(ImageView iv, String imageUrl) {
        // Visibility is restored because a recycled view may have been hidden for an earlier item.
        // TopCropImageView and other views go through different ImageUtil loaders.
        iv.setVisibility(View.VISIBLE);
        if ("list_card".equals(layoutName)) imgOrNotListCardLayout(iv, true);
        if (iv instanceof TopCropImageView) {
            ImageUtil.setImageAnimation(mActivity, ImageUtil.getImagePath(imageUrl, mImgType), iv);
        } else {
            ImageUtil.setImageAnimationOriginal(mActivity, ImageUtil.getImagePath(imageUrl, mImgType), iv);
        }
    }

    /**
     * Toggles the card's bottom spacer and divider line, which sit under the image's grandparent.
     * With an image the spacer shows and the line hides; without one the reverse applies. A view
     * without a parent makes the lookup throw, which is caught, leaving both untouched; ids the
     * layout lacks are skipped.
     */
    public static void imgOrNotListCardLayout(ImageView iv, boolean isImg) {
        View viewPaddingBottom = null, viewLine = null;
        ViewParent viewVg = null;
        try { viewVg = iv.getParent().getParent(); } catch (Exception e) { }
        if (viewVg instanceof ViewGroup) {
            viewLine = ((ViewGroup) viewVg).findViewById(R.id.view_list_card_line);
            viewPaddingBottom = ((ViewGroup) viewVg).findViewById(R.id.view_list_card_padding_bottom);
        }
        if (viewPaddingBottom != null) { viewPaddingBottom.setVisibility(isImg ? View.VISIBLE : View.GONE); }
        if (viewLine != null) { viewLine.setVisibility(isImg ? View.GONE : View.VISIBLE); }
    }

    /**
     * IMG wins over THUMBNAIL, and each loads with pic as placeholder. With neither, pic is shown
     * directly and visibility is left unchanged.
     */
    private void showPeopleImage(ImageView iv, ArticleListModel.DataModel.Components.News news, int pic) {
        if (TextUtils.isEmpty(news.getIMG())) {
            if (TextUtils.isEmpty(news.getTHUMBNAIL())) {
                iv.setImageResource(pic);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageUtil.setImageAnimationHolder(mActivity, ImageUtil.getImagePath(news.getTHUMBNAIL(), mImgType), iv, pic);
            }
        } else {
            iv.setVisibility(View.VISIBLE);
            ImageUtil.setImageAnimationHolder(mActivity, ImageUtil.getImagePath(news.getIMG(), mImgType), iv, pic);
        }
    }

    /**
     * 날짜
     */
    private void showRegDt(ViewHolder holder, ArticleListModel.DataModel.Components.News info) {
        // Two-letter language codes compared against part of the item's CONTENTS_ID.
        String ARABIC = "AR";
        String ENGLISH = "EN";
        String CHINESE = "CK";
        String JAPANESE = "JP";

        Locale dateLocal = new Locale(ENGLISH, "US");
        String G_ID = info.getCONTENTS_ID();
        boolean isReadingRight = false;
        String locale = "";
        // Characters 1 and 2 of CONTENTS_ID choose the date locale; for example, an id starting
        // "AEN" gives "EN". EN, CK and JP keep US English, while SP and FR use the Spanish and
        // French ISO 639 codes. AR keeps US English but right-aligns the text. Ids of four
        // characters or fewer, and other codes, also keep US English.
        if (G_ID != null && G_ID.length() > 3) {
            locale = G_ID.substring(1, 3).toUpperCase();
            if (locale.equals(ENGLISH) || locale.equals(CHINESE) || locale.equals(JAPANESE)) {
                dateLocal = new Locale(ENGLISH, "US");
            } else if (locale.equals(ARABIC)) {
                isReadingRight = true;
            } else if (locale.equals("SP")) {
                dateLocal = new Locale("spa");
            } else if (locale.equals("FR")) {
                dateLocal = new Locale("fra");
            }
        }
        // The output pattern comes from Util.getContryDateFormat for the item's CID; the locale
        // only affects month and day names.
        String dateString = Util.formattedDate(dateLocal, info.getDATETIME(), "yyyyMMddHHmmss",
                Util.getContryDateFormat(mActivity, info.getCID()));
        // Gravity is set in both branches, so a recycled row loses the alignment of its previous
        // item.
        if (isReadingRight) {
            holder.tv_reg_dt.setGravity(Gravity.END);
        } else {
            holder.tv_reg_dt.setGravity(Gravity.START);
        }
        holder.tv_reg_dt.setText(dateString);

    }

    /**
     * 썸네일 이미지포지션
     */
    private void showImgLR(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // The item's IMAGE_POS wins over the adapter default. For example, an item with "r" and a
        // default of "L" shows the right thumbnail. Any other value leaves both views as they
        // were.
        String img_pos = news.getIMAGE_POS();
        if (TextUtils.isEmpty(img_pos)) {
            img_pos = imagePos;
        }
        if (img_pos.toUpperCase().equals("L")) {
            holder.iv_thumb_l.setVisibility(View.VISIBLE);
            holder.iv_thumb_r.setVisibility(View.GONE);

            showImg(holder.iv_thumb_l, news);

        } else if (img_pos.toUpperCase().equals("R")) {
            holder.iv_thumb_r.setVisibility(View.VISIBLE);
            holder.iv_thumb_l.setVisibility(View.GONE);

            showImg(holder.iv_thumb_r, news);
        }
    }

    /**
     * New 아이콘
     */
    private void showIconNew(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // Always hidden, whatever the item holds.
        holder.iv_icon_new.setVisibility(View.GONE);
    }

    /**
     * 동영상 - 재생시간
     */
    private void showPlaytime(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // An empty DURATION hides the view, so a recycled row does not show an old playing time.
        if (!TextUtils.isEmpty(news.getDURATION())) {
            holder.tv_playtime.setVisibility(View.VISIBLE);
            String playtime = Util.parsePlayTime(news.getDURATION());
            holder.tv_playtime.setText(playtime);
        } else {
            holder.tv_playtime.setVisibility(View.GONE);
        }
    }

    /**
     * 포토 - 이미지 수
     */
    private void showImgCnt(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // PCOUNT is shown as decimal text.
        holder.tv_img_cnt.setText(String.valueOf(news.getPCOUNT()));
    }

    /**
     * source
     */
    private void showSource(ViewHolder holder, ArticleListModel.DataModel.Components.News news) {
        // Shown with a fixed literal, whatever the item holds.
        holder.tv_source.setVisibility(View.VISIBLE);
        holder.tv_source.setText("예시통신");

    }

    /**
     * More 버틀
     */
    private void showMore(ViewHolder holder, final ArticleListModel.DataModel.Components.News news) {
        // The count is parsed from a fixed string, so it is 5 and the expand button shows on every
        // bind. ll_more is emptied first, so a recycled row starts collapsed.
        final int sameAticleCnt = Util.stringToInt("5");
        holder.ll_more.removeAllViews();
        if (sameAticleCnt > 0) {
            holder.bt_count.setVisibility(View.VISIBLE);
            holder.bt_count.setText("5");
            holder.bt_count_on.setVisibility(View.GONE);
        } else {
            holder.bt_count.setVisibility(View.GONE);
            holder.bt_count_on.setVisibility(View.GONE);
        }
        holder.bt_count.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                // Expanding inflates one sub row per count, each filled from this item's title and
                // date with a fixed source text. The last sub row's spacer is set 16dp high to
                // close the block. Tapping a sub row does nothing.
                for (int i = 0; i < sameAticleCnt; i++) {
                    View view = mActivity.getLayoutInflater().inflate(R.layout.type_list_wwch_sub, null);

                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setText(news.getTITLE());

                    TextView tv_source = (TextView) view.findViewById(R.id.tv_source);
                    tv_source.setText("테스트뉴스");

                    String dateTime = Util.formattedDate(news.getDATETIME(), "yyyyMMddHHmmss", "M월 d일 HH:mm");
                    TextView tv_reg_dt = (TextView) view.findViewById(R.id.tv_reg_dt);
                    tv_reg_dt.setText(dateTime);

                    view.setOnClickListener(new OnOnceClickListener() {
                        @Override
                        public void onOnceClick(View v) {
                        }
                    });
                    if (i == sameAticleCnt - 1) {
                        View view_white_space = view.findViewById(R.id.view_white_space);
                        view_white_space.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(mActivity, 16)));
                    }
                    holder.ll_more.addView(view);
                }
                holder.bt_count.setVisibility(View.GONE);
                holder.bt_count_on.setVisibility(View.VISIBLE);
            }
        });

        // Collapsing removes the sub rows and restores the expand button. Both listeners capture
        // this holder and are replaced on every bind.
        holder.bt_count_on.setOnClickListener(new OnOnceClickListener() {
            @Override
            public void onOnceClick(View v) {
                holder.ll_more.removeAllViews();
                holder.bt_count.setVisibility(View.VISIBLE);
                holder.bt_count_on.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cached views of one inflated row, stored as the row's tag. Fields stay null for views the
     * layout lacks, and layoutProps keeps the part codes found at inflation.
     */
    public class ViewHolder {
        LinearLayout ll_layout;
        View view_padding_bottom;
        public ImageView iv_thumb_l;
        public ImageView iv_thumb_r;
        ImageView iv_thumb;
        TextView tv_title;
        TextView tv_content;
        TextView tv_reg_dt;
        TextView tv_num;
        TextView tv_section;
        TextView tv_p_cnt;
        TextView tv_m_cnt;
        TextView tv_a_cnt;

        public Object extra;

        LinearLayout ll_relation;

        ImageView iv_people_l;
        ImageView iv_people_r;
        RelativeLayout rl_thumb_l;
        RelativeLayout rl_thumb_r;
        ImageView iv_icon_new;
        TextView tv_receive_time;
        TextView tv_keyword_labels;
        TextView tv_source;
        TextView tv_playtime;
        TextView tv_img_cnt;
        Button bt_count;
        Button bt_count_on;
        LinearLayout ll_more;
        TextView tv_birthday;
        TextView tv_title_nameplate;
        Integer[] layoutProps;

        protected ViewHolder() {
        }
    }

    public synchronized void getAuthorizationData(int requestCode, Object[] objs) {
        // One pending request per code: while a request waits for authorization, further taps with
        // the same code are dropped. The entry is removed when the request runs or authorization fails.
        if (requestParamDataMap.containsKey(requestCode)) return;
        // The arguments are stored before asking for a token, because getAuthorization may call
        // runAuthRequestCode at once, which reads and removes them.
        requestParamDataMap.put(requestCode, objs);
        getAuthorization(requestCode);
    }

    @Override
    public void runAuthRequestCode(int requestCode, String auth) {
        // Only code 95001 is handled. Removing the entry here is what lets the next tap with this
        // code through, and the objects are cast back in the order getView stored them.
        if (requestCode == 95001) {
            Object[] objs = requestParamDataMap.remove(requestCode);
            goPhoto((ArticleListModel.DataModel.Components.News) objs[0]
                , (View) objs[1], (Integer) objs[2], auth);
        }
    }

    /**
     * Asks the host activity for a token. A non-empty token runs the request at once. An empty one
     * leaves the stored arguments in place, so taps with the same code stay blocked until
     * onSuccesAuthorization or onFailureAuthorization runs. A host that is not a
     * BaseFragmentActivity always yields an empty token here.
     */
    @Override
    public synchronized void getAuthorization(int requestCode) {
        String auth = "";
        if (mActivity instanceof BaseFragmentActivity) {
            auth = ((BaseFragmentActivity) mActivity).getAuthorization(this, requestCode);
        } else {
            Util.LogE("! mActivity instanceof BaseFragmentActivity");
        }
        if (!TextUtils.isEmpty(auth)) {
            runAuthRequestCode(requestCode, auth);
        } else {
            Util.LogE("TextUtils.isEmpty(auth)");
        }
    }

    /**
     * Delayed token path; it runs the same pending request that getAuthorization would have run at
     * once.
     */
    @Override
    public void onSuccesAuthorization(int requestCode, String auth) {
        runAuthRequestCode(requestCode, auth);
    }

    @Override
    public void onFailureAuthorization(int requestCode, Throwable th) {
        // Drops the pending arguments so that a later tap can retry, then opens the login screen.
        requestParamDataMap.remove(requestCode);
        Util.goLoginActivity(mActivity);
    }

    /**
     * Every detail screen starts with request code 1400 and the same slide animation. With a
     * fragment set, the fragment receives the result; otherwise the activity does.
     */
    protected void runActivity(Intent intent) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 1400);
            mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } else {
            mActivity.startActivityForResult(intent, 1400);
            mActivity.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }
}
