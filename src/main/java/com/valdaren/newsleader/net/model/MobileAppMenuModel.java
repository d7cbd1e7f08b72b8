/*
 * Holds a response with a MESSAGE, a RESULT flag and a Data block that carries a channel list, a
 * domain list, a config object, a release number and a menu tree. The tree runs from MobileAppMenu
 * to AppMenus (a category plus a left-menu flag), then AppGroupMenu, then AppChildMenu, and each
 * AppChildMenu can hold more AppChildMenu, so depth has no fixed limit. Every nested class is an
 * inner, Serializable class, so each object keeps a hidden reference to its enclosing one, and
 * serializing any node also writes the objects around it. castAppChildMenu turns a group entry
 * into a child entry so both levels can be handled as one type.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 모바일 앱  메뉴 정보 모델
 */
public class MobileAppMenuModel implements Serializable {

    /**
     * Fields carry no access modifier, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String MESSAGE;
    /**
     * Read through isRESULT; it is false until set.
     */
    boolean RESULT;
    /**
     * Holds everything else in the response. It is null until set, so a caller reading nested
     * values through getDATA() checks it first.
     */
    Data DATA;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public Data getDATA() {
        return DATA;
    }

    /**
     * Replaces the whole Data block; nothing from the previous block is merged into the new one.
     */
    public void setDATA(Data DATA) {
        this.DATA = DATA;
    }

    /**
     * Inner, not static: building one needs an enclosing model, as model.new Data(), and each
     * instance keeps that model as a hidden reference.
     */
    public class Data implements Serializable {

        /**
         * The element type is the Data class nested in RsnChannelListModel, a different type from
         * this Data despite the same simple name.
         */
        List<RsnChannelListModel.Data> RSN_CHANNEL_LIST;
        List<DomainList> DOMAIN_LIST;
        MobileAppConfig MOBILE_APP_CONFIG;
        /**
         * An int that reads 0 when never set; nothing in this model compares it with any other
         * version value.
         */
        int RELEASE_VERSION;
        /**
         * Root of the menu tree; the tree hangs off Data, not off the top-level model.
         */
        MobileAppMenu MOBILE_APP_MENU;

        /**
         * Returns the stored list itself, so a caller that edits it changes this Data.
         */
        public List<RsnChannelListModel.Data> getRSN_CHANNEL_LIST() {
            return RSN_CHANNEL_LIST;
        }

        public void setRSN_CHANNEL_LIST(List<RsnChannelListModel.Data> RSN_CHANNEL_LIST) {
            this.RSN_CHANNEL_LIST = RSN_CHANNEL_LIST;
        }

        public List<DomainList> getDOMAIN_LIST() {
            return DOMAIN_LIST;
        }

        public void setDOMAIN_LIST(List<DomainList> DOMAIN_LIST) {
            this.DOMAIN_LIST = DOMAIN_LIST;
        }

        public MobileAppConfig getMOBILE_APP_CONFIG() {
            return MOBILE_APP_CONFIG;
        }

        public void setMOBILE_APP_CONFIG(MobileAppConfig MOBILE_APP_CONFIG) {
            this.MOBILE_APP_CONFIG = MOBILE_APP_CONFIG;
        }

        public int getRELEASE_VERSION() {
            return RELEASE_VERSION;
        }

        public void setRELEASE_VERSION(int RELEASE_VERSION) {
            this.RELEASE_VERSION = RELEASE_VERSION;
        }

        public MobileAppMenu getMOBILE_APP_MENU() {
            return MOBILE_APP_MENU;
        }

        public void setMOBILE_APP_MENU(MobileAppMenu MOBILE_APP_MENU) {
            this.MOBILE_APP_MENU = MOBILE_APP_MENU;
        }

        /**
         * One entry per domain with three string fields. Its enclosing instance is the Data
         * object, so it is created as data.new DomainList().
         */
        public class DomainList implements Serializable {

            String DOMAIN_NAME;
            String DOMAIN_TITLE;
            String LANG_ORIGIN_NAME;

            public String getLANG_ORIGIN_NAME() {
                return LANG_ORIGIN_NAME;
            }

            public void setLANG_ORIGIN_NAME(String LANG_ORIGIN_NAME) {
                this.LANG_ORIGIN_NAME = LANG_ORIGIN_NAME;
            }

            public String getDOMAIN_TITLE() {
                return DOMAIN_TITLE;
            }

            public void setDOMAIN_TITLE(String DOMAIN_TITLE) {
                this.DOMAIN_TITLE = DOMAIN_TITLE;
            }

            public String getDOMAIN_NAME() {
                return DOMAIN_NAME;
            }

            public void setDOMAIN_NAME(String DOMAIN_NAME) {
                this.DOMAIN_NAME = DOMAIN_NAME;
            }
        }
    }

    /**
     * Declared directly inside MobileAppMenuModel, not inside Data, so its enclosing instance is
     * the top-level model even though Data holds the reference to it.
     */
    public class MobileAppConfig implements Serializable {

        /**
         * Kept apart from MobileAppMenu's CREATE_DATE; this model never compares the two.
         */
        String CREATE_DATE;
        NoticeUpdateInfo NOTICE_UPDATE_INFO;
        HashMap<String, String> VARIABLE_URL;
        BodyConvert BODY_CONVERT;

        public String getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(String CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public NoticeUpdateInfo getNOTICE_UPDATE_INFO() {
            return NOTICE_UPDATE_INFO;
        }

        public void setNOTICE_UPDATE_INFO(NoticeUpdateInfo NOTICE_UPDATE_INFO) {
            this.NOTICE_UPDATE_INFO = NOTICE_UPDATE_INFO;
        }

        public HashMap getVARIABLE_URL() {
            return VARIABLE_URL;
        }

        public void setVARIABLE_URL(HashMap VARIABLE_URL) {
            this.VARIABLE_URL = VARIABLE_URL;
        }

        public BodyConvert getBODY_CONVERT() {
            return BODY_CONVERT;
        }

        public void setBODY_CONVERT(BodyConvert BODY_CONVERT) {
            this.BODY_CONVERT = BODY_CONVERT;
        }

        /**
         * Pairs an ID with a registration time, both held as strings; nothing here parses REGTIME.
         */
        public class NoticeUpdateInfo implements Serializable {

            String ID;
            String REGTIME;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getREGTIME() {
                return REGTIME;
            }

            public void setREGTIME(String REGTIME) {
                this.REGTIME = REGTIME;
            }
        }

        public class VariableUrl implements Serializable {

            String IMG;
            String COMMENT_LIST;
            String COMMENT_INSERT;
            String COMMENT_DETAIL;
            String COMMENT_UPDATE_INFO;
            String DEL_LIST;

            public String getIMG() {
                return IMG;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public String getCOMMENT_LIST() {
                return COMMENT_LIST;
            }

            public void setCOMMENT_LIST(String COMMENT_LIST) {
                this.COMMENT_LIST = COMMENT_LIST;
            }

            public String getCOMMENT_INSERT() {
                return COMMENT_INSERT;
            }

            public void setCOMMENT_INSERT(String COMMENT_INSERT) {
                this.COMMENT_INSERT = COMMENT_INSERT;
            }

            public String getCOMMENT_DETAIL() {
                return COMMENT_DETAIL;
            }

            public void setCOMMENT_DETAIL(String COMMENT_DETAIL) {
                this.COMMENT_DETAIL = COMMENT_DETAIL;
            }

            public String getCOMMENT_UPDATE_INFO() {
                return COMMENT_UPDATE_INFO;
            }

            public void setCOMMENT_UPDATE_INFO(String COMMENT_UPDATE_INFO) {
                this.COMMENT_UPDATE_INFO = COMMENT_UPDATE_INFO;
            }

            public String getDEL_LIST() {
                return DEL_LIST;
            }

            public void setDEL_LIST(String DEL_LIST) {
                this.DEL_LIST = DEL_LIST;
            }
        }

        /**
         * Holds a single VIEWER string that stays null until set.
         */
        public class BodyConvert implements Serializable {

            String VIEWER;

            public String getVIEWER() {
                return VIEWER;
            }

            public void setVIEWER(String VIEWER) {
                this.VIEWER = VIEWER;
            }
        }
    }

    /**
     * Like MobileAppConfig, it is declared at the top level of the model, so its enclosing
     * instance is the MobileAppMenuModel, not the Data that refers to it.
     */
    public class MobileAppMenu implements Serializable {

        /**
         * Stored as text; this model does not parse it or compare it with MobileAppConfig's
         * CREATE_DATE.
         */
        String CREATE_DATE;
        /**
         * Top level of the menu tree: one AppMenus per category, each holding its own group
         * entries.
         */
        List<AppMenus> MENUS;

        public String getCREATE_DATE() {
            return CREATE_DATE;
        }

        public void setCREATE_DATE(String CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public List<AppMenus> getMENUS() {
            return MENUS;
        }

        public void setMENUS(List<AppMenus> MENUS) {
            this.MENUS = MENUS;
        }

        /**
         * Its enclosing instance is a MobileAppMenu, so entries are created as appMenu.new
         * AppMenus().
         */
        public class AppMenus implements Serializable {

            String CATEGORY;
            /**
             * A real boolean, unlike IS_FAVORITE on the entries below, which is held as a String.
             */
            boolean IS_LEFT_MENU;
            List<AppGroupMenu> MENU;

            public String getCATEGORY() {
                return CATEGORY;
            }

            public void setCATEGORY(String CATEGORY) {
                this.CATEGORY = CATEGORY;
            }

            public boolean isIS_LEFT_MENU() {
                return IS_LEFT_MENU;
            }

            public void setIS_LEFT_MENU(boolean IS_LEFT_MENU) {
                this.IS_LEFT_MENU = IS_LEFT_MENU;
            }

            /**
             * Returns the stored list itself, so a caller that reorders it changes the order held
             * by this entry.
             */
            public List<AppGroupMenu> getMENU() {
                return MENU;
            }

            public void setMENU(List<AppGroupMenu> MENU) {
                this.MENU = MENU;
            }

            /**
             * Second level of the tree. It carries the same display and link fields as
             * AppChildMenu plus CATEGORY, but the two classes share no supertype, so code that
             * walks both levels calls castAppChildMenu to get one type.
             */
            public class AppGroupMenu implements Serializable {

                String CATEGORY;
                /**
                 * Typed as AppChildMenu.Xtra, the class nested inside AppChildMenu, so a group
                 * entry and its children use the same extra-settings type.
                 */
                AppChildMenu.Xtra XTRA_1;
                String ICON_SET;
                /**
                 * DISPLAY_ORDER, DEPTH and SEQ are ints that read 0 when unset. Nothing in this
                 * model sorts by them, so any ordering is left to the caller.
                 */
                int DISPLAY_ORDER;
                /**
                 * A String, not a boolean, so callers compare its text rather than test a truth
                 * value.
                 */
                String IS_FAVORITE;
                String PARENT_ID;
                String NAME;
                String FOOTER_TYPE;
                String VIEW_NAME;
                String ICON_URL;
                String LINK_TYPE;
                String ID;
                String LINK_VALUE;
                String TYPE;
                int DEPTH;
                int SEQ;
                /**
                 * Third level: the children of this group. Each child can nest further children
                 * through its own MENU list.
                 */
                List<AppChildMenu> MENU;

                public String getCATEGORY() {
                    return CATEGORY;
                }

                public void setCATEGORY(String CATEGORY) {
                    this.CATEGORY = CATEGORY;
                }

                public AppChildMenu.Xtra getXTRA_1() {
                    return XTRA_1;
                }

                public void setXTRA_1(AppChildMenu.Xtra XTRA_1) {
                    this.XTRA_1 = XTRA_1;
                }

                public String getICON_SET() {
                    return ICON_SET;
                }

                public void setICON_SET(String ICON_SET) {
                    this.ICON_SET = ICON_SET;
                }

                public int getDISPLAY_ORDER() {
                    return DISPLAY_ORDER;
                }

                public void setDISPLAY_ORDER(int DISPLAY_ORDER) {
                    this.DISPLAY_ORDER = DISPLAY_ORDER;
                }

                public String getIS_FAVORITE() {
                    return IS_FAVORITE;
                }

                public void setIS_FAVORITE(String IS_FAVORITE) {
                    this.IS_FAVORITE = IS_FAVORITE;
                }

                public String getPARENT_ID() {
                    return PARENT_ID;
                }

                public void setPARENT_ID(String PARENT_ID) {
                    this.PARENT_ID = PARENT_ID;
                }

                public String getNAME() {
                    return NAME;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public String getFOOTER_TYPE() {
                    return FOOTER_TYPE;
                }

                public void setFOOTER_TYPE(String FOOTER_TYPE) {
                    this.FOOTER_TYPE = FOOTER_TYPE;
                }

                public String getVIEW_NAME() {
                    return VIEW_NAME;
                }

                public void setVIEW_NAME(String VIEW_NAME) {
                    this.VIEW_NAME = VIEW_NAME;
                }

                public String getICON_URL() {
                    return ICON_URL;
                }

                public void setICON_URL(String ICON_URL) {
                    this.ICON_URL = ICON_URL;
                }

                public String getLINK_TYPE() {
                    return LINK_TYPE;
                }

                public void setLINK_TYPE(String LINK_TYPE) {
                    this.LINK_TYPE = LINK_TYPE;
                }

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getLINK_VALUE() {
                    return LINK_VALUE;
                }

                public void setLINK_VALUE(String LINK_VALUE) {
                    this.LINK_VALUE = LINK_VALUE;
                }

                public String getTYPE() {
                    return TYPE;
                }

                public void setTYPE(String TYPE) {
                    this.TYPE = TYPE;
                }

                public int getDEPTH() {
                    return DEPTH;
                }

                public void setDEPTH(int DEPTH) {
                    this.DEPTH = DEPTH;
                }

                public int getSEQ() {
                    return SEQ;
                }

                public void setSEQ(int SEQ) {
                    this.SEQ = SEQ;
                }

                public List<AppChildMenu> getMENU() {
                    return MENU;
                }

                public void setMENU(List<AppChildMenu> MENU) {
                    this.MENU = MENU;
                }

                /**
                 * Builds a child-level copy of this group entry, so both levels can be handled as
                 * AppChildMenu. The copy is shallow: XTRA_1 and the MENU list are the same
                 * objects, so a change through either entry shows in both. PARENT_NAME is never
                 * set on the copy and stays null. CATEGORY has no counterpart on AppChildMenu.
                 */
                public AppChildMenu castAppChildMenu() {
                    // The new child's enclosing instance is this group entry, because AppChildMenu
                    // is an inner class of AppGroupMenu.
                    AppChildMenu menu = new AppChildMenu();
                    // DEPTH is copied unchanged, so a group at depth 1 gives a copy that also
                    // reports depth 1, not 2.
                    menu.setDEPTH(getDEPTH());
                    menu.setICON_SET(getICON_SET());
                    menu.setDISPLAY_ORDER(getDISPLAY_ORDER());
                    menu.setFOOTER_TYPE(getFOOTER_TYPE());
                    menu.setICON_URL(getICON_URL());
                    menu.setID(getID());
                    menu.setIS_FAVORITE(getIS_FAVORITE());
                    menu.setLINK_TYPE(getLINK_TYPE());
                    menu.setLINK_VALUE(getLINK_VALUE());
                    menu.setVIEW_NAME(getVIEW_NAME());
                    menu.setNAME(getNAME());
                    menu.setPARENT_ID(getPARENT_ID());
                    menu.setXTRA_1(getXTRA_1());
                    menu.setTYPE(getTYPE());
                    menu.setSEQ(getSEQ());
                    menu.setMENU(getMENU());
                    return menu;
                }

                /**
                 * Inner class of AppGroupMenu, so each child keeps a group as a hidden reference;
                 * a copy made by castAppChildMenu is tied to the group it came from.
                 */
                public class AppChildMenu implements Serializable {

                    Xtra XTRA_1;
                    String ICON_SET;
                    int DISPLAY_ORDER;
                    String IS_FAVORITE;
                    String PARENT_ID;
                    String NAME;
                    String FOOTER_TYPE;
                    String VIEW_NAME;
                    String ICON_URL;
                    String LINK_TYPE;
                    String ID;
                    String LINK_VALUE;
                    String TYPE;
                    int DEPTH;
                    int SEQ;
                    /**
                     * A list of the same type, which lets children nest. A walk over the tree
                     * recurses here and stops when the list is null or empty.
                     */
                    List<AppChildMenu> MENU;


                    public Xtra getXTRA_1() {
                        return XTRA_1;
                    }

                    public void setXTRA_1(Xtra XTRA_1) {
                        this.XTRA_1 = XTRA_1;
                    }

                    public String getICON_SET() {
                        return ICON_SET;
                    }

                    public void setICON_SET(String ICON_SET) {
                        this.ICON_SET = ICON_SET;
                    }

                    public int getDISPLAY_ORDER() {
                        return DISPLAY_ORDER;
                    }

                    public void setDISPLAY_ORDER(int DISPLAY_ORDER) {
                        this.DISPLAY_ORDER = DISPLAY_ORDER;
                    }

                    public String getIS_FAVORITE() {
                        return IS_FAVORITE;
                    }

                    public void setIS_FAVORITE(String IS_FAVORITE) {
                        this.IS_FAVORITE = IS_FAVORITE;
                    }

                    public String getPARENT_ID() {
                        return PARENT_ID;
                    }

                    public void setPARENT_ID(String PARENT_ID) {
                        this.PARENT_ID = PARENT_ID;
                    }

                    /**
                     * No AppGroupMenu field matches it, so whoever builds or fills the child has
                     * to supply the parent's name.
                     */
                    String PARENT_NAME;

                    public String getPARENT_NAME() {
                        return PARENT_NAME;
                    }

                    public void setPARENT_NAME(String PARENT_NAME) {
                        this.PARENT_NAME = PARENT_NAME;
                    }

                    public String getNAME() {
                        return NAME;
                    }

                    public void setNAME(String NAME) {
                        this.NAME = NAME;
                    }

                    public String getFOOTER_TYPE() {
                        return FOOTER_TYPE;
                    }

                    public void setFOOTER_TYPE(String FOOTER_TYPE) {
                        this.FOOTER_TYPE = FOOTER_TYPE;
                    }

                    public String getVIEW_NAME() {
                        return VIEW_NAME;
                    }

                    public void setVIEW_NAME(String VIEW_NAME) {
                        this.VIEW_NAME = VIEW_NAME;
                    }

                    public String getICON_URL() {
                        return ICON_URL;
                    }

                    public void setICON_URL(String ICON_URL) {
                        this.ICON_URL = ICON_URL;
                    }

                    public String getLINK_TYPE() {
                        return LINK_TYPE;
                    }

                    public void setLINK_TYPE(String LINK_TYPE) {
                        this.LINK_TYPE = LINK_TYPE;
                    }

                    public String getID() {
                        return ID;
                    }

                    public void setID(String ID) {
                        this.ID = ID;
                    }

                    public String getLINK_VALUE() {
                        return LINK_VALUE;
                    }

                    public void setLINK_VALUE(String LINK_VALUE) {
                        this.LINK_VALUE = LINK_VALUE;
                    }

                    public String getTYPE() {
                        return TYPE;
                    }

                    public void setTYPE(String TYPE) {
                        this.TYPE = TYPE;
                    }

                    public int getDEPTH() {
                        return DEPTH;
                    }

                    public void setDEPTH(int DEPTH) {
                        this.DEPTH = DEPTH;
                    }

                    public int getSEQ() {
                        return SEQ;
                    }

                    public void setSEQ(int SEQ) {
                        this.SEQ = SEQ;
                    }

                    public List<AppChildMenu> getMENU() {
                        return MENU;
                    }

                    public void setMENU(List<AppChildMenu> MENU) {
                        this.MENU = MENU;
                    }

                    /**
                     * Xtra is an inner class of AppChildMenu, so even the Xtra held by an
                     * AppGroupMenu has to be created through some AppChildMenu instance, as
                     * child.new Xtra().
                     */
                    public class Xtra implements Serializable {

                        /**
                         * All eleven settings are Strings; nothing in this class parses or checks
                         * them.
                         */
                        String TITLE_DEL_WORDS;
                        String CONTENTS_MARGIN_TOP;
                        String IMG_TYPE;
                        String INBU_TOP_SEARCH;
                        String SUB_MENU_DATA_MAPPING;
                        String LABEL_TYPES;
                        String SUB_MENU_DISPLAY_TYPE;
                        String DATA_URL_KEY;
                        String DATA_SEARCH_URL_KEY;
                        String CHANNEL_DESC;
                        String ICON_NEW;

                        public String getTITLE_DEL_WORDS() {
                            return TITLE_DEL_WORDS;
                        }

                        public void setTITLE_DEL_WORDS(String TITLE_DEL_WORDS) {
                            this.TITLE_DEL_WORDS = TITLE_DEL_WORDS;
                        }

                        public String getCONTENTS_MARGIN_TOP() {
                            return CONTENTS_MARGIN_TOP;
                        }

                        public void setCONTENTS_MARGIN_TOP(String CONTENTS_MARGIN_TOP) {
                            this.CONTENTS_MARGIN_TOP = CONTENTS_MARGIN_TOP;
                        }

                        public String getIMG_TYPE() {
                            return IMG_TYPE;
                        }

                        public void setIMG_TYPE(String IMG_TYPE) {
                            this.IMG_TYPE = IMG_TYPE;
                        }

                        public String getINBU_TOP_SEARCH() {
                            return INBU_TOP_SEARCH;
                        }

                        public void setINBU_TOP_SEARCH(String INBU_TOP_SEARCH) {
                            this.INBU_TOP_SEARCH = INBU_TOP_SEARCH;
                        }

                        public String getSUB_MENU_DATA_MAPPING() {
                            return SUB_MENU_DATA_MAPPING;
                        }

                        public void setSUB_MENU_DATA_MAPPING(String SUB_MENU_DATA_MAPPING) {
                            this.SUB_MENU_DATA_MAPPING = SUB_MENU_DATA_MAPPING;
                        }

                        public String getLABEL_TYPES() {
                            return LABEL_TYPES;
                        }

                        public void setLABEL_TYPES(String LABEL_TYPES) {
                            this.LABEL_TYPES = LABEL_TYPES;
                        }

                        public String getSUB_MENU_DISPLAY_TYPE() {
                            return SUB_MENU_DISPLAY_TYPE;
                        }

                        public void setSUB_MENU_DISPLAY_TYPE(String SUB_MENU_DISPLAY_TYPE) {
                            this.SUB_MENU_DISPLAY_TYPE = SUB_MENU_DISPLAY_TYPE;
                        }

                        public String getDATA_URL_KEY() {
                            return DATA_URL_KEY;
                        }

                        public void setDATA_URL_KEY(String DATA_URL_KEY) {
                            this.DATA_URL_KEY = DATA_URL_KEY;
                        }

                        public String getDATA_SEARCH_URL_KEY() {
                            return DATA_SEARCH_URL_KEY;
                        }

                        public void setDATA_SEARCH_URL_KEY(String DATA_SEARCH_URL_KEY) {
                            this.DATA_SEARCH_URL_KEY = DATA_SEARCH_URL_KEY;
                        }

                        public String getCHANNEL_DESC() {
                            return CHANNEL_DESC;
                        }

                        public void setCHANNEL_DESC(String CHANNEL_DESC) {
                            this.CHANNEL_DESC = CHANNEL_DESC;
                        }

                        public String getICON_NEW() {
                            return ICON_NEW;
                        }

                        public void setICON_NEW(String ICON_NEW) {
                            this.ICON_NEW = ICON_NEW;
                        }
                    }
                }
            }
        }
    }
}
