package com.valdaren.newsleader.net.model;

import com.valdaren.newsleader.common.Util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Response holder for an article list. Every nested type is a non-static inner class, so each
 * instance carries a hidden reference to the object that created it. Outside this file, instances
 * must be made through an enclosing object, as in components.new News(), or through the getNew_
 * helpers. No serialVersionUID is declared, so adding, removing or retyping a member changes the
 * computed one, and earlier serialized forms will no longer read back.
 */
public class ArticleListModel implements Serializable {
    /**
     * A primitive boolean, so a response without the value reads as false. DataModel.RESULT is a
     * separate String field.
     */
    boolean RESULT;
    String MESSAGE;
    HeaderSearchModel YES_KR_A;
    DataModel DATA;

    public DataModel getDATA() {
        return DATA;
    }

    public void setDATA(DataModel DATA) {
        this.DATA = DATA;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public HeaderSearchModel getYES_KR_A() {
        return YES_KR_A;
    }

    public void setYES_KR_A(HeaderSearchModel YES_KR_A) {
        this.YES_KR_A = YES_KR_A;
    }

    public class HeaderSearchModel implements Serializable {
        List<Result> result;
        /**
         * An int, 0 when not set. It is stored independently of result, so it need not equal
         * result.size().
         */
        int totalCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }

        public class Result implements Serializable {
            String CONTENTS_ID;
            String DIST_DATE;
            String TITLE;
            String DIST_DATETIME;
            String URGENCY;
            String INNER_FILE_INFO;
            String THUMBNAIL_URL;


            public String getCONTENTS_ID() {
                return CONTENTS_ID;
            }

            public void setCONTENTS_ID(String s) {
                CONTENTS_ID = s;
            }

            public String getDIST_DATE() {
                return DIST_DATE;
            }

            public void setDIST_DATE(String s) {
                DIST_DATE = s;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String s) {
                TITLE = s;
            }

            public String getDIST_DATETIME() {
                return DIST_DATETIME;
            }

            public void setDIST_DATETIME(String DIST_DATETIME) {
                this.DIST_DATETIME = DIST_DATETIME;
            }

            public String getURGENCY() {
                return URGENCY;
            }

            public void setURGENCY(String URGENCY) {
                this.URGENCY = URGENCY;
            }

            public String getINNER_FILE_INFO() {
                return INNER_FILE_INFO;
            }

            public void setINNER_FILE_INFO(String INNER_FILE_INFO) {
                this.INNER_FILE_INFO = INNER_FILE_INFO;
            }

            public String getTHUMBNAIL_URL() {
                return THUMBNAIL_URL;
            }

            public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
                this.THUMBNAIL_URL = THUMBNAIL_URL;
            }
        }
    }

    public class DataModel implements Serializable {
        String RESULT;
        /**
         * An int, so an absent value reads as 0.
         */
        int SELECT_TYPE;
        String IS_SHOW_TITLE;
        String PAGE_NAME;
        String PAGE_ID;

        String POPUP_MENU_VIEW_NAME;
        List<PopupMenu> POPUP_MENU;
        String POPUP_SUB_MENU_ID;

        List<Components> COMPONENTS;

        /**
         * The field and the nested class share the name REF_DATASET_ID. Java resolves it to the
         * class in type positions and to the field in expressions, so both uses here compile.
         */
        List<REF_DATASET_ID> REF_DATASET_ID;

        public String getPOPUP_MENU_VIEW_NAME() {
            return POPUP_MENU_VIEW_NAME;
        }

        public void setPOPUP_MENU_VIEW_NAME(String POPUP_MENU_VIEW_NAME) {
            this.POPUP_MENU_VIEW_NAME = POPUP_MENU_VIEW_NAME;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public int getSELECT_TYPE() {
            return SELECT_TYPE;
        }

        public void setSELECT_TYPE(int SELECT_TYPE) {
            this.SELECT_TYPE = SELECT_TYPE;
        }

        public String getIS_SHOW_TITLE() {
            return IS_SHOW_TITLE;
        }

        public void setIS_SHOW_TITLE(String IS_SHOW_TITLE) {
            this.IS_SHOW_TITLE = IS_SHOW_TITLE;
        }

        public String getPAGE_NAME() {
            return PAGE_NAME;
        }

        public void setPAGE_NAME(String PAGE_NAME) {
            this.PAGE_NAME = PAGE_NAME;
        }

        public String getPAGE_ID() {
            return PAGE_ID;
        }

        public void setPAGE_ID(String PAGE_ID) {
            this.PAGE_ID = PAGE_ID;
        }


        public String getPOPUP_SUB_MENU_ID() {
            return POPUP_SUB_MENU_ID;
        }

        public void setPOPUP_SUB_MENU_ID(String POPUP_SUB_MENU_ID) {
            this.POPUP_SUB_MENU_ID = POPUP_SUB_MENU_ID;
        }

        public List<PopupMenu> getPOPUP_MENU() {
            return POPUP_MENU;
        }

        public void setPOPUP_MENU(List<PopupMenu> POPUP_MENU) {
            this.POPUP_MENU = POPUP_MENU;
        }

        public List<Components> getCOMPONENTS() {
            return COMPONENTS;
        }

        public void setCOMPONENTS(List<Components> COMPONENTS) {
            this.COMPONENTS = COMPONENTS;
        }

        /**
         * java.util.List is the same type as the imported List. The qualified form changes
         * nothing.
         */
        public java.util.List<REF_DATASET_ID> getREF_DATASET_ID() {
            return REF_DATASET_ID;
        }

        public void setREF_DATASET_ID(List<REF_DATASET_ID> REF_DATASET_ID) {
            this.REF_DATASET_ID = REF_DATASET_ID;
        }

        /**
         * Every value here is a String, including DISPLAY_ORDER, SEQ and DEPTH. Ordering by them
         * without parsing compares text, so "10" sorts before "9".
         */
        public class PopupMenu implements Serializable {


            String ID;
            String NAME;
            String FOOTER_TYPE;
            String TYPE;
            String LINK_TYPE;
            String LINK_VALUE;
            String VIEW_NAME;
            String ICON_URL;
            String DISPLAY_ORDER;
            String PARENT_ID;
            String IS_FAVORITE;
            String ICON_SET;
            String SEQ;
            String DEPTH;

            public String getICON_SET() {
                return ICON_SET;
            }

            public void setICON_SET(String ICON_SET) {
                this.ICON_SET = ICON_SET;
            }

            public String getDISPLAY_ORDER() {
                return DISPLAY_ORDER;
            }

            public void setDISPLAY_ORDER(String DISPLAY_ORDER) {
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

            public String getDEPTH() {
                return DEPTH;
            }

            public void setDEPTH(String DEPTH) {
                this.DEPTH = DEPTH;
            }


            public String getSEQ() {
                return SEQ;
            }

            public void setSEQ(String SEQ) {
                this.SEQ = SEQ;
            }
        }

        public class REF_DATASET_ID implements Serializable {
            String DATASET_ID;
            String TITLE;

            public String getDATASET_ID() {
                return DATASET_ID;
            }

            public void setDATASET_ID(String DATASET_ID) {
                this.DATASET_ID = DATASET_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }
        }

        public class Components implements Serializable {

            String DATASET_ID;
            String DATA_TYPE;
            String DATA_SRC_URL;
            String TYPE;
            String LAYOUT_ID;
            String ID;
            int NUM;
            String NAME;
            String DATA_GROUP;
            int NEWS_COUNT;
            Header HEADER;
            Body BODY;
            Footer FOOTER;
            int TOP_MARGIN;
            Map<String, Integer> map;
            List<Integer> removeList;
            AreaTopNewsRSSModel SRC_DATA;
            /**
             * This is the live list that newsListAddOverlapDelete appends to. getNEWS hands out
             * the same list, not a copy.
             */
            List<News> NEWS;

            // CONTENTS_ID 가 이미 목록에 있는 기사는 빼고 추가
            public void newsListAddOverlapDelete(List<News> newsListSrc) {
                // If either list is null, nothing is removed and nothing is appended. Setting NEWS
                // to null therefore turns every merge into a no-op.
                if (NEWS != null && newsListSrc != null) {
                    // Removal goes through the iterator because removing from a list while a
                    // for-each walks it throws ConcurrentModificationException. The source list
                    // must support removal. A fixed-size or unmodifiable list throws
                    // UnsupportedOperationException on the first duplicate.
                    for (Iterator<News> iterator = newsListSrc.iterator(); iterator.hasNext(); ) {
                        News itemNews = iterator.next();
                        // Each source item is compared against every existing item, so the cost
                        // grows with the product of the two sizes.
                        for (News itemNewsConfirm : this.NEWS) {
                            // Duplicates are matched by CONTENTS_ID, not by CID as equals() does.
                            // A null CONTENTS_ID, on either side, never matches.
                            if (itemNews.CONTENTS_ID != null && itemNews.CONTENTS_ID.equals(itemNewsConfirm.CONTENTS_ID)) {
                                // The log prints CID even though the match was made on
                                // CONTENTS_ID.
                                Util.LogE("** 중복기사 CID: " + itemNews.getCID());
                                iterator.remove(); //중복 기사 제거
                                // Stops after the first match, so remove() runs at most once per
                                // item. A second call for the same item would throw
                                // IllegalStateException.
                                break;
                            }
                        }
                    }

                    // Survivors are appended after the existing items and keep their source order.
                    // The same objects are shared by both lists afterwards.
                    this.NEWS.addAll(newsListSrc);
                }
            }

            public AreaTopNewsRSSModel getSRC_DATA() {
                return SRC_DATA;
            }

            public void setSRC_DATA(AreaTopNewsRSSModel SRC_DATA) {
                this.SRC_DATA = SRC_DATA;
            }

            public String getDATA_TYPE() {
                return DATA_TYPE;
            }

            public void setDATA_TYPE(String DATA_TYPE) {
                this.DATA_TYPE = DATA_TYPE;
            }

            public String getDATASET_ID() {
                return DATASET_ID;
            }

            public void setDATASET_ID(String DATASET_ID) {
                this.DATASET_ID = DATASET_ID;
            }


            public int getNUM() {
                return NUM;
            }

            public void setNUM(int NUM) {
                this.NUM = NUM;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getTOP_MARGIN() {
                return TOP_MARGIN;
            }

            public void setTOP_MARGIN(int TOP_MARGIN) {
                this.TOP_MARGIN = TOP_MARGIN;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getDATA_SRC_URL() {
                return DATA_SRC_URL;
            }

            public void setDATA_SRC_URL(String DATA_SRC_URL) {
                this.DATA_SRC_URL = DATA_SRC_URL;
            }

            public int getNEWS_COUNT() {
                return NEWS_COUNT;
            }

            public void setNEWS_COUNT(int NEWS_COUNT) {
                this.NEWS_COUNT = NEWS_COUNT;
            }

            public String getLAYOUT_ID() {
                return LAYOUT_ID;
            }

            public void setLAYOUT_ID(String LAYOUT_ID) {
                this.LAYOUT_ID = LAYOUT_ID;
            }

            public String getDATA_GROUP() {
                return DATA_GROUP;
            }

            public void setDATA_GROUP(String DATA_GROUP) {
                this.DATA_GROUP = DATA_GROUP;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public List<News> getNEWS() {
                return NEWS;
            }

            public void setNEWS(List<News> NEWS) {
                this.NEWS = NEWS;
            }

            /**
             * Returns a fresh News bound to this Components as its enclosing instance. The item is
             * not added to NEWS; callers add it themselves.
             */
            public News getNew_NewsModel() {
                return new News();
            }

            public Body getBODY() {
                return BODY;
            }

            public void setBODY(Body BODY) {
                this.BODY = BODY;
            }

            public Header getHEADER() {
                return HEADER;
            }

            public void setHEADER(Header HEADER) {
                this.HEADER = HEADER;
            }

            public Footer getFOOTER() {
                return FOOTER;
            }

            public void setFOOTER(Footer FOOTER) {
                this.FOOTER = FOOTER;
            }

            /**
             * Returns a fresh Footer bound to this Components. It does not replace FOOTER unless
             * passed to setFOOTER.
             */
            public Footer getNew_FOOTERModel() {
                return new Footer();
            }

            /**
             * Serializing a News also writes its enclosing Components, and through it the
             * DataModel and ArticleListModel that hold it. A single item is never written on its
             * own.
             */
            public class News implements Serializable {

                String TITLE;

                /**
                 * Image dimensions and counts below are ints, so missing values read as 0, never
                 * null.
                 */
                int IMG_HEIGHT;
                int IMG_SIZE;
                int IMG_WIDTH;

                int GCOUNT;
                int MCOUNT;
                int PCOUNT;

                int CORDER;

                int ACOUNT;
                int SHARES;
                int VIEWS;

                String RELATED_YN;

                String KEYWORD;

                /**
                 * These lowercase fields are separate from TITLE, URL and DATETIME. Java is
                 * case-sensitive, so title and TITLE are two independent values with their own
                 * accessors.
                 */
                String title;
                String link;
                String pubDate;
                String dispPubDate;
                String site;

                String RELATION_LIST;
                int RELATED_COUNT;

                int DSID;
                String SECTION_CODE;
                String LANG;
                String FULLTHUMBNAIL_URL;

                String PREFIX;

                String KEYWORD_ORG;
                String KEYWORD_ORG_STYLE;

                String CONTENTS_ID;
                String IMAGE_POS;
                String URL;
                String URGENCY;
                String CID;
                String PUSH_YN;
                String BODY;
                String REGIST_DATETIME;
                String DURATION;
                String MAX_SENDTIME;
                String SECTION_ALIAS;

                String CATTR;
                /**
                 * DATASET_ID is an int in News but a String in Components and REF_DATASET_ID.
                 * Comparing across them needs a conversion.
                 */
                int DATASET_ID;
                String DATETIME;
                String IMG;
                String LABEL_NAME;
                String MORE;
                String MORE_TARGET;
                String NAMEPLATE;
                String ORG_IMG;
                String ORIGIN_CID;
                String RATTR;
                String SECTION_NAME;
                String TARGET;
                String THUMBNAIL;

                /**
                 * The false initializer runs only when a constructor runs. The matching bean
                 * property is titleUseHTML_TAG, read through isTitleUseHTML_TAG().
                 */
                boolean isTitleUseHTML_TAG = false;

                // CID 기준으로 같은 기사인지 비교
                @Override
                public int hashCode() {
                    String cid = CID;
                    if (cid != null) {
                        return cid.hashCode();
                    }
                    return 0;
                }

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    // instanceof is false for null, so equals(null) returns false without touching
                    // o.
                    return o instanceof News && CID != null && CID.equals(((News) o).CID);
                }

                public String getCONTENTS_ID() {
                    return CONTENTS_ID;
                }

                public void setCONTENTS_ID(String CONTENTS_ID) {
                    this.CONTENTS_ID = CONTENTS_ID;
                }



                public String getIMAGE_POS() {
                    return IMAGE_POS;
                }

                public void setIMAGE_POS(String IMAGE_POS) {
                    this.IMAGE_POS = IMAGE_POS;
                }

                public String getKEYWORD_ORG_STYLE() {
                    return KEYWORD_ORG_STYLE;
                }

                public void setKEYWORD_ORG_STYLE(String KEYWORD_ORG_STYLE) {
                    this.KEYWORD_ORG_STYLE = KEYWORD_ORG_STYLE;
                }

                public String getKEYWORD_ORG() {
                    return KEYWORD_ORG;
                }

                public void setKEYWORD_ORG(String KEYWORD_ORG) {
                    this.KEYWORD_ORG = KEYWORD_ORG;
                }

                public String getSite() {
                    return site;
                }

                public void setSite(String site) {
                    this.site = site;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDispPubDate() {
                    return dispPubDate;
                }

                public void setDispPubDate(String dispPubDate) {
                    this.dispPubDate = dispPubDate;
                }

                public String getPubDate() {
                    return pubDate;
                }

                public void setPubDate(String pubDate) {
                    this.pubDate = pubDate;
                }

                public String getLABEL_NAME() {
                    return LABEL_NAME;
                }

                public void setLABEL_NAME(String LABEL_NAME) {
                    this.LABEL_NAME = LABEL_NAME;
                }

                public String getTHUMBNAIL() {
                    return THUMBNAIL;
                }

                public void setTHUMBNAIL(String THUMBNAIL) {
                    this.THUMBNAIL = THUMBNAIL;
                }

                public String getTARGET() {
                    return TARGET;
                }

                public void setTARGET(String TARGET) {
                    this.TARGET = TARGET;
                }

                public String getRELATED_YN() {
                    return RELATED_YN;
                }

                public void setRELATED_YN(String RELATED_YN) {
                    this.RELATED_YN = RELATED_YN;
                }

                public String getNAMEPLATE() {
                    return NAMEPLATE;
                }

                public void setNAMEPLATE(String NAMEPLATE) {
                    this.NAMEPLATE = NAMEPLATE;
                }

                public int getPCOUNT() {
                    return PCOUNT;
                }

                public void setPCOUNT(int PCOUNT) {
                    this.PCOUNT = PCOUNT;
                }

                public String getSECTION_CODE() {
                    return SECTION_CODE;
                }

                public void setSECTION_CODE(String SECTION_CODE) {
                    this.SECTION_CODE = SECTION_CODE;
                }

                public String getKEYWORD() {
                    return KEYWORD;
                }

                public void setKEYWORD(String KEYWORD) {
                    this.KEYWORD = KEYWORD;
                }

                public int getDSID() {
                    return DSID;
                }

                public void setDSID(int DSID) {
                    this.DSID = DSID;
                }

                public String getLANG() {
                    return LANG;
                }

                public void setLANG(String LANG) {
                    this.LANG = LANG;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }

                public int getACOUNT() {
                    return ACOUNT;
                }

                public void setACOUNT(int ACOUNT) {
                    this.ACOUNT = ACOUNT;
                }

                public int getVIEWS() {
                    return VIEWS;
                }

                public void setVIEWS(int VIEWS) {
                    this.VIEWS = VIEWS;
                }

                public String getRELATION_LIST() {
                    return RELATION_LIST;
                }

                public void setRELATION_LIST(String RELATION_LIST) {
                    this.RELATION_LIST = RELATION_LIST;
                }

                public int getRELATED_COUNT() {
                    return RELATED_COUNT;
                }

                public void setRELATED_COUNT(int RELATED_COUNT) {
                    this.RELATED_COUNT = RELATED_COUNT;
                }

                public int getCORDER() {
                    return CORDER;
                }

                public void setCORDER(int CORDER) {
                    this.CORDER = CORDER;
                }

                public String getCID() {
                    return CID;
                }

                public void setCID(String CID) {
                    this.CID = CID;
                }

                public String getSECTION_NAME() {
                    return SECTION_NAME;
                }

                public void setSECTION_NAME(String SECTION_NAME) {
                    this.SECTION_NAME = SECTION_NAME;
                }

                public int getSHARES() {
                    return SHARES;
                }

                public void setSHARES(int SHARES) {
                    this.SHARES = SHARES;
                }

                public String getRATTR() {
                    return RATTR;
                }

                public void setRATTR(String RATTR) {
                    this.RATTR = RATTR;
                }

                public String getIMG() {
                    return IMG;
                }

                public void setIMG(String IMG) {
                    this.IMG = IMG;
                }

                public String getFULLTHUMBNAIL_URL() {
                    return FULLTHUMBNAIL_URL;
                }

                public void setFULLTHUMBNAIL_URL(String FULLTHUMBNAIL_URL) {
                    this.FULLTHUMBNAIL_URL = FULLTHUMBNAIL_URL;
                }

                public String getORG_IMG() {
                    return ORG_IMG;
                }

                public void setORG_IMG(String ORG_IMG) {
                    this.ORG_IMG = ORG_IMG;
                }

                public int getIMG_SIZE() {
                    return IMG_SIZE;
                }

                public void setIMG_SIZE(int IMG_SIZE) {
                    this.IMG_SIZE = IMG_SIZE;
                }

                public String getMORE_TARGET() {
                    return MORE_TARGET;
                }

                public void setMORE_TARGET(String MORE_TARGET) {
                    this.MORE_TARGET = MORE_TARGET;
                }

                public int getIMG_WIDTH() {
                    return IMG_WIDTH;
                }

                public void setIMG_WIDTH(int IMG_WIDTH) {
                    this.IMG_WIDTH = IMG_WIDTH;
                }

                public String getORIGIN_CID() {
                    return ORIGIN_CID;
                }

                public void setORIGIN_CID(String ORIGIN_CID) {
                    this.ORIGIN_CID = ORIGIN_CID;
                }

                public String getMORE() {
                    return MORE;
                }

                public void setMORE(String MORE) {
                    this.MORE = MORE;
                }

                public int getDATASET_ID() {
                    return DATASET_ID;
                }

                public void setDATASET_ID(int DATASET_ID) {
                    this.DATASET_ID = DATASET_ID;
                }

                public String getDATETIME() {
                    return DATETIME;
                }

                public void setDATETIME(String DATETIME) {
                    this.DATETIME = DATETIME;
                }

                public int getGCOUNT() {
                    return GCOUNT;
                }

                public void setGCOUNT(int GCOUNT) {
                    this.GCOUNT = GCOUNT;
                }

                public String getPREFIX() {
                    return PREFIX;
                }

                public void setPREFIX(String PREFIX) {
                    this.PREFIX = PREFIX;
                }

                public int getIMG_HEIGHT() {
                    return IMG_HEIGHT;
                }

                public void setIMG_HEIGHT(int IMG_HEIGHT) {
                    this.IMG_HEIGHT = IMG_HEIGHT;
                }

                public int getMCOUNT() {
                    return MCOUNT;
                }

                public void setMCOUNT(int MCOUNT) {
                    this.MCOUNT = MCOUNT;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public String getCATTR() {
                    return CATTR;
                }

                public void setCATTR(String CATTR) {
                    this.CATTR = CATTR;
                }

                public String getBODY() {
                    return BODY;
                }

                public void setBODY(String BODY) {
                    this.BODY = BODY;
                }

                public String getDURATION() {
                    return DURATION;
                }

                public void setDURATION(String DURATION) {
                    this.DURATION = DURATION;
                }

                public String getMAX_SENDTIME() {
                    return MAX_SENDTIME;
                }

                public void setMAX_SENDTIME(String MAX_SENDTIME) {
                    this.MAX_SENDTIME = MAX_SENDTIME;
                }

                public String getSECTION_ALIAS() {
                    return SECTION_ALIAS;
                }

                public void setSECTION_ALIAS(String SECTION_ALIAS) {
                    this.SECTION_ALIAS = SECTION_ALIAS;
                }

                public String getURGENCY() {
                    return URGENCY;
                }

                public void setURGENCY(String URGENCY) {
                    this.URGENCY = URGENCY;
                }

                public String getREGIST_DATETIME() {
                    return REGIST_DATETIME;
                }

                public void setREGIST_DATETIME(String REGIST_DATETIME) {
                    this.REGIST_DATETIME = REGIST_DATETIME;
                }

                public String getPUSH_YN() {
                    return PUSH_YN;
                }

                public void setPUSH_YN(String PUSH_YN) {
                    this.PUSH_YN = PUSH_YN;
                }

                public boolean isTitleUseHTML_TAG() {
                    return isTitleUseHTML_TAG;
                }

                public void setTitleUseHTML_TAG(boolean titleUseHTML_TAG) {
                    isTitleUseHTML_TAG = titleUseHTML_TAG;
                }
            }

            public class Body implements Serializable {

                String IMG_TYPE;

                Config CONFIG;
                Action ACTION;
                Style STYLE;

                public String getIMG_TYPE() {
                    return IMG_TYPE;
                }

                public void setIMG_TYPE(String IMG_TYPE) {
                    this.IMG_TYPE = IMG_TYPE;
                }

                public Config getCONFIG() {
                    return CONFIG;
                }

                public void setCONFIG(Config CONFIG) {
                    this.CONFIG = CONFIG;
                }

                public Action getACTION() {
                    return ACTION;
                }

                public void setACTION(Action ACTION) {
                    this.ACTION = ACTION;
                }

                public Style getSTYLE() {
                    return STYLE;
                }

                public void setSTYLE(Style STYLE) {
                    this.STYLE = STYLE;
                }

                public class Config implements Serializable {

                    String SHOW_IMAGE;
                    String CARD_IMAGE_SIZE;
                    String LINK_TITLE;
                    String LINK_TYPE;
                    String LINK_URL;
                    String THUMB_POS;
                    String ATT_ICON;
                    String NEWS_REL;
                    String SECTION_ICON;
                    String UNIT_ID;
                    /**
                     * Kept as a String, so it must be parsed before any arithmetic.
                     */
                    String WEATHER_LOC_CNT;
                    String WEATHER_LOC_ID;
                    String TITLE_DEL_WORDS;
                    /**
                     * A single String here, while DataModel holds a list of REF_DATASET_ID
                     * objects.
                     */
                    String REF_DATASET_ID;

                    public String getREF_DATASET_ID() {
                        return REF_DATASET_ID;
                    }

                    public void setREF_DATASET_ID(String REF_DATASET_ID) {
                        this.REF_DATASET_ID = REF_DATASET_ID;
                    }

                    public String getTITLE_DEL_WORDS() {
                        return TITLE_DEL_WORDS;
                    }

                    public void setTITLE_DEL_WORDS(String TITLE_DEL_WORDS) {
                        this.TITLE_DEL_WORDS = TITLE_DEL_WORDS;
                    }

                    public String getUNIT_ID() {
                        return UNIT_ID;
                    }

                    public void setUNIT_ID(String UNIT_ID) {
                        this.UNIT_ID = UNIT_ID;
                    }

                    public String getWEATHER_LOC_CNT() {
                        return WEATHER_LOC_CNT;
                    }

                    public void setWEATHER_LOC_CNT(String WEATHER_LOC_CNT) {
                        this.WEATHER_LOC_CNT = WEATHER_LOC_CNT;
                    }

                    public String getWEATHER_LOC_ID() {
                        return WEATHER_LOC_ID;
                    }

                    public void setWEATHER_LOC_ID(String WEATHER_LOC_ID) {
                        this.WEATHER_LOC_ID = WEATHER_LOC_ID;
                    }

                    public String getSECTION_ICON() {
                        return SECTION_ICON;
                    }

                    public void setSECTION_ICON(String SECTION_ICON) {
                        this.SECTION_ICON = SECTION_ICON;
                    }

                    public String getNEWS_REL() {
                        return NEWS_REL;
                    }

                    public void setNEWS_REL(String NEWS_REL) {
                        this.NEWS_REL = NEWS_REL;
                    }

                    public String getSHOW_IMAGE() {
                        return SHOW_IMAGE;
                    }

                    public void setSHOW_IMAGE(String SHOW_IMAGE) {
                        this.SHOW_IMAGE = SHOW_IMAGE;
                    }

                    public String getCARD_IMAGE_SIZE() {
                        return CARD_IMAGE_SIZE;
                    }

                    public void setCARD_IMAGE_SIZE(String CARD_IMAGE_SIZE) {
                        this.CARD_IMAGE_SIZE = CARD_IMAGE_SIZE;
                    }

                    public String getLINK_TITLE() {
                        return LINK_TITLE;
                    }

                    public void setLINK_TITLE(String LINK_TITLE) {
                        this.LINK_TITLE = LINK_TITLE;
                    }

                    public String getLINK_TYPE() {
                        return LINK_TYPE;
                    }

                    public void setLINK_TYPE(String LINK_TYPE) {
                        this.LINK_TYPE = LINK_TYPE;
                    }

                    public String getLINK_URL() {
                        return LINK_URL;
                    }

                    public void setLINK_URL(String LINK_URL) {
                        this.LINK_URL = LINK_URL;
                    }

                    public String getTHUMB_POS() {
                        return THUMB_POS;
                    }

                    public void setTHUMB_POS(String THUMB_POS) {
                        this.THUMB_POS = THUMB_POS;
                    }

                    public String getATT_ICON() {
                        return ATT_ICON;
                    }

                    public void setATT_ICON(String ATT_ICON) {
                        this.ATT_ICON = ATT_ICON;
                    }
                }

                public class Action implements Serializable {

                    String TARGET;
                    /**
                     * The field is named P while its accessors are getPYH and setPYH. Anything
                     * that maps by field name sees P, and anything that goes through bean
                     * accessors sees PYH. Renaming either side changes which name is expected.
                     */
                    Pyh P;
                    Akr AKR;
                    Ipt IPT;
                    Myh MYH;
                    Hkr HKR;
                    Iis IIS;

                    public Iis getIIS() {
                        return IIS;
                    }

                    public void setIIS(Iis IIS) {
                        this.IIS = IIS;
                    }

                    public String getTARGET() {
                        return TARGET;
                    }

                    public void setTARGET(String TARGET) {
                        this.TARGET = TARGET;
                    }

                    public Pyh getPYH() {
                        return P;
                    }

                    public void setPYH(Pyh PYH) {
                        this.P = PYH;
                    }

                    public Akr getAKR() {
                        return AKR;
                    }

                    public void setAKR(Akr AKR) {
                        this.AKR = AKR;
                    }

                    public Ipt getIPT() {
                        return IPT;
                    }

                    public void setIPT(Ipt IPT) {
                        this.IPT = IPT;
                    }

                    public Myh getMYH() {
                        return MYH;
                    }

                    public void setMYH(Myh MYH) {
                        this.MYH = MYH;
                    }

                    public Hkr getHKR() {
                        return HKR;
                    }

                    public void setHKR(Hkr HKR) {
                        this.HKR = HKR;
                    }

                    /**
                     * Iis, Pyh and Ipt carry VIEW_PARAMS, while Akr, Myh and Hkr do not. They are
                     * separate classes with no common supertype, so code handling them must treat
                     * each one individually.
                     */
                    public class Iis implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;
                        String VIEW_PARAMS;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }

                        public String getVIEW_PARAMS() {
                            return VIEW_PARAMS;
                        }

                        public void setVIEW_PARAMS(String VIEW_PARAMS) {
                            this.VIEW_PARAMS = VIEW_PARAMS;
                        }
                    }

                    public class Pyh implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;
                        String VIEW_PARAMS;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }

                        public String getVIEW_PARAMS() {
                            return VIEW_PARAMS;
                        }

                        public void setVIEW_PARAMS(String VIEW_PARAMS) {
                            this.VIEW_PARAMS = VIEW_PARAMS;
                        }
                    }

                    public class Akr implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }
                    }

                    public class Ipt implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;
                        String VIEW_PARAMS;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }

                        public String getVIEW_PARAMS() {
                            return VIEW_PARAMS;
                        }

                        public void setVIEW_PARAMS(String VIEW_PARAMS) {
                            this.VIEW_PARAMS = VIEW_PARAMS;
                        }
                    }

                    public class Myh implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }
                    }

                    public class Hkr implements Serializable {
                        String VIEW_TYPE;
                        String VIEW_URL;
                        String VIEW_TITLE;

                        public String getVIEW_TYPE() {
                            return VIEW_TYPE;
                        }

                        public void setVIEW_TYPE(String VIEW_TYPE) {
                            this.VIEW_TYPE = VIEW_TYPE;
                        }

                        public String getVIEW_URL() {
                            return VIEW_URL;
                        }

                        public void setVIEW_URL(String VIEW_URL) {
                            this.VIEW_URL = VIEW_URL;
                        }

                        public String getVIEW_TITLE() {
                            return VIEW_TITLE;
                        }

                        public void setVIEW_TITLE(String VIEW_TITLE) {
                            this.VIEW_TITLE = VIEW_TITLE;
                        }
                    }

                }

                /**
                 * Body.Style, Header.Style and Footer.Style are three distinct classes that share
                 * a simple name. Inside each enclosing class, Style means its own nested one, so
                 * they are not interchangeable.
                 */
                public class Style implements Serializable {

                    String BG_URL;
                    String BG_COLOR;
                    String FONT_COLOR;

                    String HEADER_LINE;
                    String URGENCY_COLOR;

                    public String getHEADER_LINE() {
                        return HEADER_LINE;
                    }

                    public void setHEADER_LINE(String HEADER_LINE) {
                        this.HEADER_LINE = HEADER_LINE;
                    }

                    public String getURGENCY_COLOR() {
                        return URGENCY_COLOR;
                    }

                    public void setURGENCY_COLOR(String URGENCY_COLOR) {
                        this.URGENCY_COLOR = URGENCY_COLOR;
                    }


                    public String getBG_COLOR() {
                        return BG_COLOR;
                    }

                    public void setBG_COLOR(String BG_COLOR) {
                        this.BG_COLOR = BG_COLOR;
                    }

                    public String getFONT_COLOR() {
                        return FONT_COLOR;
                    }

                    public void setFONT_COLOR(String FONT_COLOR) {
                        this.FONT_COLOR = FONT_COLOR;
                    }

                    public String getBG_URL() {
                        return BG_URL;
                    }

                    public void setBG_URL(String BG_URL) {
                        this.BG_URL = BG_URL;
                    }
                }
            }

            public class Header implements Serializable{

                String TITLE;
                String LINK_TYPE;
                String LINK_URL;
                String LINK_TITLE;

                /**
                 * Resolves to Header.Style, which carries only HEADER_LINE.
                 */
                Style STYLE;

                public String getLINK_TITLE() {
                    return LINK_TITLE;
                }

                public void setLINK_TITLE(String LINK_TITLE) {
                    this.LINK_TITLE = LINK_TITLE;
                }

                public String getLINK_TYPE() {
                    return LINK_TYPE;
                }

                public void setLINK_TYPE(String LINK_TYPE) {
                    this.LINK_TYPE = LINK_TYPE;
                }

                public String getLINK_URL() {
                    return LINK_URL;
                }

                public void setLINK_URL(String LINK_URL) {
                    this.LINK_URL = LINK_URL;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public Style getSTYLE() {
                    return STYLE;
                }

                public void setSTYLE(Style STYLE) {
                    this.STYLE = STYLE;
                }

                public class Style implements Serializable{

                    String HEADER_LINE;

                    public String getHEADER_LINE() {
                        return HEADER_LINE;
                    }

                    public void setHEADER_LINE(String HEADER_LINE) {
                        this.HEADER_LINE = HEADER_LINE;
                    }
                }
            }

            public class Footer implements Serializable
            {


                /**
                 * Both are ints and read as 0 when not set.
                 */
                int INITIAL;
                int INCREMENT;

                String LINK_TITLE;
                String LINK_TYPE;
                String LINK_URL;

                /**
                 * Resolves to Footer.Style, not Body.Style or Header.Style.
                 */
                Style STYLE;

                public Style getSTYLE() {
                    return STYLE;
                }

                public void setSTYLE(Style STYLE) {
                    this.STYLE = STYLE;
                }

                public String getLINK_TITLE() {
                    return LINK_TITLE;
                }

                public void setLINK_TITLE(String LINK_TITLE) {
                    this.LINK_TITLE = LINK_TITLE;
                }

                public String getLINK_TYPE() {
                    return LINK_TYPE;
                }

                public void setLINK_TYPE(String LINK_TYPE) {
                    this.LINK_TYPE = LINK_TYPE;
                }

                public String getLINK_URL() {
                    return LINK_URL;
                }

                public void setLINK_URL(String LINK_URL) {
                    this.LINK_URL = LINK_URL;
                }

                public int getINITIAL() {
                    return INITIAL;
                }

                public void setINITIAL(int INITIAL) {
                    this.INITIAL = INITIAL;
                }

                public int getINCREMENT() {
                    return INCREMENT;
                }

                public void setINCREMENT(int INCREMENT) {
                    this.INCREMENT = INCREMENT;
                }

               public class Style implements Serializable{

                    /**
                     * Kept as a String, so it must be converted before use as a size.
                     */
                    String FOOTER_MORE_BTN_MARGIN_TOP;
                    public String getFOOTER_MORE_BTN_MARGIN_TOP() {
                        return FOOTER_MORE_BTN_MARGIN_TOP;
                    }

                    public void setFOOTER_MORE_BTN_MARGIN_TOP(String FOOTER_MORE_BTN_MARGIN_TOP) {
                        this.FOOTER_MORE_BTN_MARGIN_TOP = FOOTER_MORE_BTN_MARGIN_TOP;
                    }

                }

            }
        }

    }

}
