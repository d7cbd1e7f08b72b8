/*
 * Holds a list of article entries, a result flag, a message and several list-level strings, and
 * merges a further batch of entries into that list. Each Data entry has two groups of fields.
 * castArticleListModelNews copies the uppercase article fields into a News object. The lowercase
 * fields are copied into SameData or ParcelabeleWWCHSameData, and castData copies those five
 * shared fields from a SameData back into a Data. dataListAddOverlapDelete appends an incoming
 * batch to DATA after dropping incoming entries whose CONTENTS_ID already appears there.
 */
package com.valdaren.newsleader.net.model;

import com.valdaren.newsleader.common.Util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * No field has an initialiser, so unset strings and lists stay null, RESULT reads false and
 * WATCH_TYPE reads 0. The setters store values without any checks.
 */
public class LabelArticleListModel implements Serializable {
    String LAYOUT_ID;
    boolean RESULT;
    String MESSAGE;
    String LAST_SEQ;
    String IMG_TYPE;
    /**
     * May stay null, and dataListAddOverlapDelete then adds nothing. When it is set, the list must
     * support addAll, because new entries are appended to it in place.
     */
    List<Data> DATA;

    /**
     * This list-level KEYWORD_ORG is separate from the per-entry KEYWORD_ORG in Data, and nothing
     * in this class copies one into the other.
     */
    String KEYWORD_ORG;
    String SEARCH_DATE_CNT;
    String SEARCH_DATE;

    /**
     * Two fixed int values declared next to WATCH_TYPE; nothing in this class compares WATCH_TYPE
     * with them.
     */
    public static final int WATCH_TYPE_WWCH = 4000;
    public static final int WATCH_TYPE_SWCH = 5000;
    String DORMANCY;
    String DORMANCY_MSG;

    /**
     * A primitive, so it reads 0 until set, which is neither of the two constants above.
     */
    int WATCH_TYPE;
    String CONTENTS_MARGIN_TOP;

    public String getDORMANCY() {
        return DORMANCY;
    }

    public void setDORMANCY(String DORMANCY) {
        this.DORMANCY = DORMANCY;
    }

    public String getDORMANCY_MSG() {
        return DORMANCY_MSG;
    }

    public void setDORMANCY_MSG(String DORMANCY_MSG) {
        this.DORMANCY_MSG = DORMANCY_MSG;
    }

    public int getWATCH_TYPE() {
        return WATCH_TYPE;
    }

    public void setWATCH_TYPE(int WATCH_TYPE) {
        this.WATCH_TYPE = WATCH_TYPE;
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

    public String getLAST_SEQ() {
        return LAST_SEQ;
    }

    public void setLAST_SEQ(String LAST_SEQ) {
        this.LAST_SEQ = LAST_SEQ;
    }

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }

    public String getLAYOUT_ID() {
        return LAYOUT_ID;
    }

    public void setLAYOUT_ID(String LAYOUT_ID) {
        this.LAYOUT_ID = LAYOUT_ID;
    }


    public String getKEYWORD_ORG() {
        return KEYWORD_ORG;
    }

    public void setKEYWORD_ORG(String KEYWORD_ORG) {
        this.KEYWORD_ORG = KEYWORD_ORG;
    }


    public String getSEARCH_DATE_CNT() {
        return SEARCH_DATE_CNT;
    }

    public void setSEARCH_DATE_CNT(String SEARCH_DATE_CNT) {
        this.SEARCH_DATE_CNT = SEARCH_DATE_CNT;
    }

    public String getSEARCH_DATE() {
        return SEARCH_DATE;
    }

    public void setSEARCH_DATE(String SEARCH_DATE) {
        this.SEARCH_DATE = SEARCH_DATE;
    }


    /**
     * An inner, non-static class, so each entry keeps a reference to its enclosing model and is
     * created as model.new Data(). Default serialization of an entry therefore also writes that
     * model, which is why both types implement Serializable.
     */
    public class Data implements Serializable {
        String THUMBNAIL_URL;
        String URGENCY;
        String THUMBNAIL_FILE_NAME;
        String SUBTITLE;
        String DETAIL_ATTRIBUTE;
        String BODY_HEAD;
        String THUMBNAIL_FILE_PATH;
        String LABEL_NAME;
        String LANG_TYPE;
        String KEYWORD_ORG;

        /**
         * These uppercase fields are the ones castArticleListModelNews reads. The lowercase group
         * below feeds castSamData, castParcelableSamData and SameData.castData.
         */
        String DIST_DATETIME;
        String CONTENTS_TYPE;
        String MPIC_DURATION;
        String TITLE;
        String MEDIA;
        String CONTENTS_ATTRIBUTE;
        String CONTENTS_ID;

        // WWCH
        String create_time;
        String seq;
        String site_name;
        String title;
        String url;
        String same_count;
        String same_seq;
        /**
         * Nested lists and the same_count and same_seq strings are never copied by the conversion
         * methods in this file.
         */
        List<SameData> same_data;
        List<PortalData> portal_data;

        /**
         * Builds the News through a throwaway ArticleListModel, DataModel and Components chain,
         * because each of those is an inner class that needs an enclosing instance. Eight fields
         * are mapped, four of them under new names: THUMBNAIL_FILE_PATH becomes IMG, CONTENTS_ID
         * becomes CID, DIST_DATETIME becomes DATETIME and MPIC_DURATION becomes DURATION.
         * SUBTITLE, MEDIA, BODY_HEAD, THUMBNAIL_URL and the lowercase fields are not passed on.
         */
        public ArticleListModel.DataModel.Components.News castArticleListModelNews() {

            ArticleListModel.DataModel.Components.News news = new ArticleListModel().new DataModel().new Components().new News();
            news.setURGENCY(URGENCY);
            news.setIMG(THUMBNAIL_FILE_PATH);
            news.setLABEL_NAME(LABEL_NAME);
            news.setKEYWORD_ORG(KEYWORD_ORG);
            news.setCID(CONTENTS_ID);
            news.setTITLE(TITLE);
            news.setDATETIME(DIST_DATETIME);
            news.setDURATION(MPIC_DURATION);
            return news;
        }

        public String getKEYWORD_ORG() {
            return KEYWORD_ORG;
        }

        public void setKEYWORD_ORG(String KEYWORD_ORG) {
            this.KEYWORD_ORG = KEYWORD_ORG;
        }

        public String getURGENCY() {
            return URGENCY;
        }

        public void setURGENCY(String URGENCY) {
            this.URGENCY = URGENCY;
        }

        public String getLANG_TYPE() {
            return LANG_TYPE;
        }

        public void setLANG_TYPE(String LANG_TYPE) {
            this.LANG_TYPE = LANG_TYPE;
        }

        public String getTHUMBNAIL_FILE_PATH() {
            return THUMBNAIL_FILE_PATH;
        }

        public void setTHUMBNAIL_FILE_PATH(String THUMBNAIL_FILE_PATH) {
            this.THUMBNAIL_FILE_PATH = THUMBNAIL_FILE_PATH;
        }

        public String getTHUMBNAIL_FILE_NAME() {
            return THUMBNAIL_FILE_NAME;
        }

        public void setTHUMBNAIL_FILE_NAME(String THUMBNAIL_FILE_NAME) {
            this.THUMBNAIL_FILE_NAME = THUMBNAIL_FILE_NAME;
        }

        public String getSUBTITLE() {
            return SUBTITLE;
        }

        public void setSUBTITLE(String SUBTITLE) {
            this.SUBTITLE = SUBTITLE;
        }

        public String getLABEL_NAME() {
            return LABEL_NAME;
        }

        public void setLABEL_NAME(String LABEL_NAME) {
            this.LABEL_NAME = LABEL_NAME;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public String getDETAIL_ATTRIBUTE() {
            return DETAIL_ATTRIBUTE;
        }

        public void setDETAIL_ATTRIBUTE(String DETAIL_ATTRIBUTE) {
            this.DETAIL_ATTRIBUTE = DETAIL_ATTRIBUTE;
        }

        public String getBODY_HEAD() {
            return BODY_HEAD;
        }

        public void setBODY_HEAD(String BODY_HEAD) {
            this.BODY_HEAD = BODY_HEAD;
        }

        public String getCONTENTS_ATTRIBUTE() {
            return CONTENTS_ATTRIBUTE;
        }

        public void setCONTENTS_ATTRIBUTE(String CONTENTS_ATTRIBUTE) {
            this.CONTENTS_ATTRIBUTE = CONTENTS_ATTRIBUTE;
        }

        public String getMEDIA() {
            return MEDIA;
        }

        public void setMEDIA(String MEDIA) {
            this.MEDIA = MEDIA;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDIST_DATETIME() {
            return DIST_DATETIME;
        }

        public void setDIST_DATETIME(String DIST_DATETIME) {
            this.DIST_DATETIME = DIST_DATETIME;
        }

        public String getMPIC_DURATION() {
            return MPIC_DURATION;
        }

        public void setMPIC_DURATION(String MPIC_DURATION) {
            this.MPIC_DURATION = MPIC_DURATION;
        }

        public String getCONTENTS_TYPE() {
            return CONTENTS_TYPE;
        }

        public void setCONTENTS_TYPE(String CONTENTS_TYPE) {
            this.CONTENTS_TYPE = CONTENTS_TYPE;
        }

        public String getTHUMBNAIL_URL() {
            return THUMBNAIL_URL;
        }

        public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
            this.THUMBNAIL_URL = THUMBNAIL_URL;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSite_name() { return site_name; }

        public void setSite_name(String site_name) { this.site_name = site_name; }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSame_count() {
            return same_count;
        }

        public void setSame_count(String same_count) {
            this.same_count = same_count;
        }

        public String getSame_seq() {
            return same_seq;
        }

        public void setSame_seq(String same_seq) {
            this.same_seq = same_seq;
        }

        public List<SameData> getSame_data() {
            return same_data;
        }

        public void setSame_data(List<SameData> same_data) {
            this.same_data = same_data;
        }

        public List<PortalData> getPortal_data() {
            return portal_data;
        }

        public void setPortal_data(List<PortalData> portal_data) {
            this.portal_data = portal_data;
        }

        /**
         * Creates a SameData enclosed by this entry and copies five fields into it: create_time,
         * seq, site_name, title and url. The new object's portal_data stays null, and this entry's
         * same_count, same_seq and lists are left out.
         */
        public SameData castSamData(){
            SameData sameData = new SameData();
            sameData.setCreate_time(create_time);
            sameData.setSeq(seq);
            sameData.setSite_name(site_name);
            sameData.setTitle(title);
            sameData.setUrl(url);
            return sameData;
        }

        /**
         * Copies the same five lowercase fields as castSamData into a ParcelabeleWWCHSameData;
         * none of the uppercase article fields are carried over.
         */
        public ParcelabeleWWCHSameData castParcelableSamData(){
            ParcelabeleWWCHSameData data = new ParcelabeleWWCHSameData();
            data.setCreate_time(create_time);
            data.setSeq(seq);
            data.setSite_name(site_name);
            data.setTitle(title);
            data.setUrl(url);

            return data;
        }


        /**
         * 계열사 패키지 게재처 리스트
         */
        public class PortalData implements Serializable {
            /**
             * Has the same five text fields as SameData but no conversion methods. An instance
             * needs an enclosing Data, so it is created as data.new PortalData().
             */
            String create_time;
            String seq;
            String site_name;
            String title;
            String url;

            /**
             * 계열사 패키지 게재처 명칭
             */
            public String getSite_name() { return site_name; }

            /**
             * 계열사 패키지 게재처 명칭
             */
            public void setSite_name(String site_name) { this.site_name = site_name; }

            /**
             * 계열사 패키지 게재처 작성시간
             */
            public String getCreate_time() {
                return create_time;
            }

            /**
             * 계열사 패키지 게재처 작성시간
             */
            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * 계열사 패키지 게재처 제목
             */
            public String getTitle() {
                return title;
            }

            /**
             * 계열사 패키지 게재처 제목
             */
            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * 계열사 패키지 게재처 URL id
             */
            public String getSeq() {
                return seq;
            }

            /**
             * 계열사 패키지 게재처 URL id
             */
            public void setSeq(String seq) {
                this.seq = seq;
            }

            /**
             * 계열사 패키지 게재처 URL
             */
            public String getUrl() {
                return url;
            }

            /**
             * 계열사 패키지 게재처 URL
             */
            public void setUrl(String url) { this.url = url; }

        }

        /**
         * 같은 기사 리스트
         */
        public class SameData implements Serializable {
            /**
             * Each instance is tied to the Data that encloses it, and castData creates its result
             * inside the model that encloses that Data.
             */
            String create_time;
            String seq;
            String site_name;
            String title;
            String url;

            /**
             * Neither init nor the two conversion methods below read or write this list, so it
             * stays null unless it is set directly.
             */
            List<PortalData> portal_data;

            /**
             * Replaces the five text fields with empty strings so that getters return "" instead
             * of null, and returns this so the call can be chained straight after construction.
             * portal_data keeps whatever value it already had.
             */
            public SameData init(){
                create_time = "";
                seq = "";
                site_name = "";
                title = "";
                url = "";
                return this;
            }

            /**
             * 같은 기사 작성시간
             */
            public String getCreate_time() {
                return create_time;
            }

            /**
             * 같은 기사 작성시간
             */
            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * 같은 기사 URL id
             */
            public String getSeq() {
                return seq;
            }

            /**
             * 같은 기사 URL id
             */
            public void setSeq(String seq) {
                this.seq = seq;
            }

            /**
             * 같은 기사 게재처
             */
            public String getSite_name() {
                return site_name;
            }

            /**
             * 같은 기사 게재처
             */
            public void setSite_name(String site_name) {
                this.site_name = site_name;
            }

            /**
             * 같은 기사 제목
             */
            public String getTitle() {
                return title;
            }

            /**
             * 같은 기사 제목
             */
            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * 같은 기사 URL
             */
            public String getUrl() {
                return url;
            }

            /**
             * 같은 기사 URL
             */
            public void setUrl(String url) {
                this.url = url;
            }

            public List<PortalData> getPortal_data() {
                return portal_data;
            }

            public void setPortal_data(List<PortalData> portal_data) {
                this.portal_data = portal_data;
            }

            /**
             * Builds a Data inside the same LabelArticleListModel that encloses this entry's
             * parent Data, and fills only the five lowercase fields. Every uppercase field of the
             * result stays null, including CONTENTS_ID.
             */
            public Data castData(){
                Data data = new Data();
                data.setCreate_time(create_time);
                data.setSeq(seq);
                data.setSite_name(site_name);
                data.setTitle(title);
                data.setUrl(url);
                return data;
            }

            /**
             * Performs the same five-field copy as Data.castParcelableSamData, reading this
             * SameData's values instead.
             */
            public ParcelabeleWWCHSameData castParcelableSamData(){
                ParcelabeleWWCHSameData data = new ParcelabeleWWCHSameData();
                data.setCreate_time(create_time);
                data.setSeq(seq);
                data.setSite_name(site_name);
                data.setTitle(title);
                data.setUrl(url);

                return data;
            }

        }
    }


    /**
     * datalist add overlap data delete
     */
    public void dataListAddOverlapDelete(List<Data> dataList){

        // Merges only when DATA is already set. With a null DATA the method returns without
        // changing either list, including the argument.
        if (getDATA() != null) {
            // Duplicates are removed from the caller's own list through its iterator, so the
            // argument must support Iterator.remove, and whoever owns that list sees it shrink.
            Iterator<Data> it_dataList = dataList.iterator();
            while (it_dataList.hasNext()) {
                Data dataListIt = it_dataList.next();
                Iterator<Data> it = DATA.iterator();
                boolean overlapBoolean = false;
                // For each incoming entry the current DATA is scanned in order, and the scan stops
                // at the first match. Ids are compared with equals, so two different objects with
                // the same id text count as a duplicate.
                while (it.hasNext()) {
                    Data dataIt = it.next();
                    if (dataIt.getCONTENTS_ID().equals(dataListIt.getCONTENTS_ID())) {
                        overlapBoolean = true; // 추가하려고 하는 기사 리스트에 중복 제거
                        // Logs the CONTENTS_ID of each incoming entry that is about to be dropped.
                        Util.LogE("** 중복기사 CID: " + dataListIt.getCONTENTS_ID());
                        break;
                    }
                }
                if (overlapBoolean) {
                    it_dataList.remove();
                }
            }
            // Incoming entries are checked only against DATA as it stood before this call, so two
            // incoming entries that share an id are both appended. Example: with DATA ids A, B and
            // incoming ids B, C, the B entry is removed from dataList, C is kept, and DATA becomes
            // A, B, C in that order.
            DATA.addAll(dataList);
        }

    }
}
