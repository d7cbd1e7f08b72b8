/*
 * Holds app-wide constants: a server base URL chosen by the mutable isQa flag, intent and bundle
 * keys, request codes, tab ids with their display and key arrays, and layout-property ids that
 * LayoutProps can turn back into names. Every member is static. Apart from isQa, scrapApiYn and
 * PEOPLE_VIEW, every field is final, so the values are fixed at compile time. Readers elsewhere
 * match on the exact values, so any change here has to be matched by that code.
 */
package com.valdaren.newsleader.common;

public final class Define
{
    /**
     * Mutable global switch that getServerUrl reads on every call, so setting it at runtime
     * changes the host returned by every later lookup; false, the starting value, selects the
     * production host.
     */
    public static boolean isQa = false;
    /**
     * Has no initializer, so as a static boolean it reads false until some caller assigns it.
     */
    public static boolean scrapApiYn;
    /**
     * 서버 체크용
     */
    public static String getServerUrl(){
        return isQa ? "https://qa-mobile.newsapp.example" : "https://mobile.newsapp.example";
    }

    public static final int    REQUEST_SETTING_ACTIVITY = 1000;

    /**
     * Also concatenated into PEOPLE_VIEW when the class is initialized, so both stay tied to this
     * single code.
     */
    public static final String APP_CODE = "AND_PHONE_MNL_KR";


    public static final int VIEWPAGER_SCROLL_ANIMATION_TIME = 150;

    /**
     * Zero, so any wait measured by this value adds no delay.
     */
    public static final long FAKE_LOADING_TIME = 0 ;

    /**
     * Screen ids written in hex; each one has to stay distinct from the others so that a receiver
     * can tell the screens apart.
     */
    public static final int ACT_MAIN   = 0x00000000;

    /** MainActivity 에서 사용 **/
    public static final int ACT_ROOM   = 0x00000001;
    public static final int ACT_WATCH  = 0x00000003;
    public static final int ACT_SEARCH = 0x00000004;
    public static final int ACT_PHOTO = 0x00000005;
    public static final int ACT_VOD = 0x00000006;
    public static final int ACT_GRAPHIC = 0x00000007;

    /** LeftMenuActivity 에서 사용 **/
    public static final int ACT_LEFT_MENU = 0x00000321;
    /**
     * Bundle and intent keys are plain strings, so sender and receiver must use the same constant
     * for a value to be found.
     */
    public static final String ACT_MENU_KEY = "act_menu";

    /** 프레그먼트 TAG KEY **/
    public static final String FRAGMENT_TAG = "fragment_tag";

    /** 메뉴에서 사용하는 키 **/
    public static final String MENU_DATA = "data";
    public static final String CHILD_MENU_DATA = "child_data";
    public static final String MENU_DATA_LIST = "data_list";

    /** WebView 관련 KEY **/
    public static final String WEBVIEW_MODE = "mode";
    public static final String WEBVIEW_MODE_LIST_DATA_KEY = "modes";
    public static final String WEBVIEW_POSITION = "position";

    /**
     * Request codes are ints so they can be compared with the code handed back with a result.
     */
    public static final int WEBVIEW_REQUEST_CODE = 1400;

    /** Photo Activity 관련 setting key **/
    public static final String PHOTO_MODE = "pmode";
    public static final String PHOTO_MODE_WEBVIEW_PHOTO = "webview_photo";

    /*****************************************************************************
    /* 프레그먼트간  데이터 전달 KEY                                                    *
     *****************************************************************************/
    public static final String ARG_DATA = "ARG_DATA";
    /**
     * Argument keys for fragment bundles; each key holds one kind of value, so two arguments must
     * not share a key.
     */
    public static final String ARG_CMD = "ARG_CMD";
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_POSITION = "ARG_POSITION";
    public static final String ARG_TITLE = "ARG_TITLE";

    /** 프래그먼트간 데이터 전달 **/
    public static final String FRAG_CID_KEY = "frag_cid";
    /**
     * Keys for passing a content id and a tab between fragments.
     */
    public static final String FRAG_TAB_KEY = "frag_tab";

    /*****************************************************************************
     * 서버와 통신 시 사용하는 List Model Class define                              *
     *****************************************************************************/
    /**
     * 글 정보를 리스트로 얻어 올 때 사용하는 Class
     */
    public static final String ARTICLE_LIST_MODEL = "com.valdaren.newsleader.net.model.ArticleListModel";
    /**
     * Fully qualified class names kept as strings, so renaming or moving a model class does not
     * update them and each string must be edited by hand to match.
     */
    public static final String LABEL_MODEL = "com.valdaren.newsleader.net.model.LabelModel";
    public static final String LABEL_ARTICLE_LIST_MODEL = "com.valdaren.newsleader.net.model.LabelArticleListModel";

    public static final String LABEL_WEB_SOCIAL_WATCH_MODEL = "com.valdaren.newsleader.net.model.LabelArticleListModel";

    public static final String NOTICE_MODEL = "com.valdaren.newsleader.net.model.NoticeModel";

    public static final String BODO_MODEL = "com.valdaren.newsleader.net.model.BodoModel";


    /*****************************************************************************
     * Drawer List Activity 에서 사용하는 RequestCode Define                        *
     *****************************************************************************/

    public static final int REQUEST_CODE_REQUESTDATA = 90001;
    /**
     * Request codes are grouped by their leading digits: 90xxx to 93xxx fetch data, 94xxx set
     * data, 95xxx and 96xxx handle clicks and labels, 81xxx and 82xxx handle registrations, and
     * 99xxx handle search and related calls.
     */
    public static final int REQUEST_CODE_SHOW_GRAPH = 91001;
    public static final int REQUEST_CODE_WEBVIEW = 92001;
    public static final int REQUEST_CODE_GET_DATA = 93001;
    public static final int REQUEST_CODE_GET_DATA_PRESS_LIST = 93002;

    public static final int REQUEST_CODE_SET_DATA = 94001;
    public static final int REQUEST_CODE_SET_DATA_KEYWORD_ORDER = 94002;
    public static final int REQUEST_CODE_SET_DATA_KEYWORD_ADD = 94003;
    public static final int REQUEST_CODE_SET_DATA_KEYWORD_DEL = 94004;
    public static final int REQUEST_CODE_SET_DATA_KEYWORD_MODIFY = 94005;
    public static final int REQUEST_CODE_SET_DATA_MAJORPRESS_SEND_YN = 94006;

    public static final int REQUEST_CODE_SET_CLICK = 95001;

    public static final int REQUEST_CODE_LABEL = 96001;

    public static final int REQUEST_CODE_CHAR_REG = 81001;
    public static final int REQUEST_CODE_CHAR_MODIFY = 81002;
    public static final int REQUEST_CODE_CHAR_MODIFY_GETDATA = 81003;
    public static final int REQUEST_CODE_JEBO_INSA_REG = 82001;
    public static final int REQUEST_CODE_JEBO_BUGO_REG = 82002;

    public static final int REQUEST_CODE_SEARCH_AC_KEYWORD = 99001;
    public static final int REQUEST_CODE_SEARCH_NEWS_FIRST = 99002;
    public static final int REQUEST_CODE_SEARCH_NEWS_CONTINUE = 99003;
    public static final int REQUEST_CODE_SUGGESTION_INSERT = 99004;
    public static final int REQUEST_CODE_SUGGESTION_LIST = 99005;
    public static final int REQUEST_CODE_RSN_SCRAP = 99006;
    public static final int REQUEST_CODE_FOOTER_SELECTPAGE = 99007;
    public static final int REQUEST_CODE_EXIST_MENUID = 99007;
    public static final int REQUEST_CODE_ONLY_INSA_SEARCH_NEWS_CONTINUE = 99013;

    public static final String TAB_LAYOUT_MODE = "tab_layout_mode";

    /**
     * -1 stays outside the positive tab ids, so it cannot be mistaken for a real tab.
     */
    public static final int TAB_NONE = -1;
    public static final int TAB_CONTENTS = 10;
    public static final int TAB_STORAGE = 11;

    //Tab Storage
    public static final int TAB_STORAGE_NEWS = 111;
    /**
     * Storage sub-tab ids run from 111 to 116 in the same order as both string arrays below, so an
     * id minus 111 is the matching array index; for example TAB_STORAGE_PHOTO, 113, lines up with
     * index 2.
     */
    public static final int TAB_STORAGE_WWCH = 112;
    public static final int TAB_STORAGE_PHOTO = 113;
    public static final int TAB_STORAGE_VOD = 114;
    public static final int TAB_STORAGE_GRAPHIC = 115;
    public static final int TAB_STORAGE_CHARACTER = 116;

    /**
     * Parallel to TAB_STORAGE_STR_LIST: entries at the same index describe the same tab, so adding
     * or reordering a tab means changing both arrays together.
     */
    public static final String[] TAB_STORAGE_STRINGS_ARRAY = { "뉴스", "웹워치", "포토", "영상", "그래픽", "인물" } ;// storageTab string 은 KEY 가 아니라 화면에 표시하기 위한 값

    public static final String[] TAB_STORAGE_STR_LIST = { "TAB_STORAGE_NEWS", "TAB_STORAGE_WWCH", "TAB_STORAGE_PHOTO",
            "TAB_STORAGE_VOD", "TAB_STORAGE_GRAPHIC", "TAB_STORAGE_CHARACTER"} ;// 서버에 TAB KEY 로 전달되는 값

    /**
     * Extra keys that carry a starting page id and a link value between screens.
     */
    public static final String BEGINNING_PAGE_ID = "beginning_id";

    public static final String LINK_VALUE = "linkValue";

    public static final String LABEL_PRINT_HEADER = "#";
    /**
     * Fixed at compile time to false, so every branch that tests it takes the non-highlight path.
     */
    public static final boolean IS_KEYWORD_HIGHLIGHT = false;


    /**
     * The two sort modes are adjacent values, 105 for newest and 106 for oldest.
     */
    public static final int SORT_MODE_NEW = 105;
    public static final int SORT_MODE_OLD = 106;

    /**
     * Language ids are spaced ten apart, from 2010 up to 2060.
     */
    public static final int LANG_EN = 2010;
    public static final int LANG_CK = 2020;
    public static final int LANG_JP = 2030;
    public static final int LANG_AR = 2040;
    public static final int LANG_SP = 2050;
    public static final int LANG_FR = 2060;

    /**
     * Broadcast action string; a receiver only gets the intent if it filters on exactly this
     * action.
     */
    public static final String PUSH_BROAD_CAST = "com.valdaren.newsleader.broadcast";

    /**
     * Popup type strings, compared as exact text against the type each popup carries.
     */
    public static final String POPUP_TYPE_CONTINUE = "CONTINUE";
    public static final String POPUP_TYPE_ONCE = "ONCE";

    public static final String POPUP_TYPE_FORCE = "FORCE";


    /**
     * View Porp
     */
    public static final class LayoutProps {

        /**
         * Maps a layout-prop id back to the name of its constant. A null argument, or any value
         * outside 500 to 512, falls through to an empty string; for example 508 returns IMG_CNT
         * and 600 returns an empty string.
         */
        public static String getPropToStr(Integer layoutProps) {
            if (layoutProps != null) {
                // Switching on the Integer unboxes it, which is why the null check has to come
                // first.
                switch (layoutProps) {
                    case SINGLE_IMAGEVIEW:
                        return "SINGLE_IMAGEVIEW";
                    case LR_IMAGEVIEW:
                        return "LR_IMAGEVIEW";
                    case REG_DT:
                        return "REG_DT";
                    case KEYWORD_LABELS:
                        return "KEYWORD_LABELS";
                    case RECEIVETIME:
                        return "RECEIVETIME";
                    case ICON_NEW:
                        return "ICON_NEW";
                    case SOURCE:
                        return "SOURCE";
                    case MORE:
                        return "MORE";
                    case IMG_CNT:
                        return "IMG_CNT";
                    case PLAYTIME:
                        return "PLAYTIME";
                    case VIEW_NUM:
                        return "VIEW_NUM";
                    case BIRTHDAY:
                        return "BIRTHDAY";
                    case PEOPLE_IMG:
                        return "PEOPLE_IMG";
                }
            }
            return "";
        }

        /**
         * Ids from 500 to 512 are consecutive; a new id also needs its own case in getPropToStr,
         * or it will map to an empty string.
         */
        public static final int SINGLE_IMAGEVIEW = 500;
        public static final int LR_IMAGEVIEW = 501;
        public static final int REG_DT = 502;
        public static final int KEYWORD_LABELS = 503;
        public static final int RECEIVETIME = 504;
        public static final int ICON_NEW = 505;
        public static final int SOURCE = 506;
        public static final int MORE = 507;
        public static final int IMG_CNT = 508;
        public static final int PLAYTIME = 509;
        public static final int VIEW_NUM = 510;
        public static final int BIRTHDAY = 511;
        public static final int PEOPLE_IMG = 512;


    }

    //공유서비스 URL
    public static String PEOPLE_VIEW = "/view/people.detail?appcode="+Define.APP_CODE+"&cid=";

}
