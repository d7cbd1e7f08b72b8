/*
 * Holds a headline response as plain data: four top-level values and a list of DataModel entries,
 * each a flat set of strings and ints with matching accessors. No method validates, converts or
 * copies anything. Each setter stores the given value or reference, and each getter returns it as
 * stored. Both classes implement Serializable. Because DataModel is a non-static inner class, each
 * entry keeps a hidden reference to its enclosing HeadlineModel, so serializing an entry also
 * writes that object.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class HeadlineModel implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors.
     */
    String _TX;
    String _WORK;
    String _CREATE;
    /**
     * _WAIT is the only int at this level; it reads 0 until set, while the three String fields
     * read null.
     */
    int _WAIT;
    /**
     * Null until setData is called, so callers iterating getData must check for null.
     */
    List<DataModel> DATA;

    public String get_TX() {
        return _TX;
    }

    public void set_TX(String _tx) {
        this._TX = _tx;
    }

    public String get_WORK() {
        return _WORK;
    }

    public void set_WORK(String _work) {
        this._WORK = _work;
    }

    public String get_CREATE() {
        return _CREATE;
    }

    public void set_CREATE(String _create) {
        this._CREATE = _create;
    }

    public int get_WAIT() {
        return _WAIT;
    }

    public void set_WAIT(int _wait) {
        this._WAIT = _wait;
    }

    /**
     * The accessor names do not match the field's capitals (getData for DATA). The returned list
     * is the stored instance, so adding to or removing from it changes this model.
     */
    public List<DataModel> getData() {
        return DATA;
    }

    /**
     * Stores the caller's list itself, not a copy; later edits to that list appear here.
     */
    public void setData(List<DataModel> dataset) {
        this.DATA = dataset;
    }
    /**
     * Creating an entry with new needs an enclosing instance, as in headline.new DataModel(),
     * since the class is not static.
     */
    public class DataModel implements Serializable{
        /**
         * MCOUNT, PCOUNT, GCOUNT, CORDER, RELATED_COUNT and the image sizes are ints, while VIEWS
         * and ACOUNT are Strings and need parsing before any arithmetic.
         */
        int MCOUNT;
        int PCOUNT;
        int GCOUNT;
        String CID;
        int CORDER;
        String IMG;
        String TITLE;
        String BODY;
        String SECTION_CODE;
        String SECTION_NAME;
        String PREFIX;
        String NAMEPLATE;
        String RELATED_YN;
        String TARGET;
        /**
         * IMG_SIZE, IMG_HEIGHT and IMG_WIDTH are independent ints; nothing here keeps them
         * consistent with each other or with IMG.
         */
        int IMG_SIZE;
        int RELATED_COUNT;
        String MORE_TARGET;
        String CATTR;
        String DSID;
        String LANG;
        String RATTR;
        String KEYWORD;
        String ORIGIN_CID;
        String URL;
        /**
         * DATETIME and DURATION are kept as raw Strings; no format is checked or parsed in this
         * class.
         */
        String DATETIME;
        String MORE;
        String DURATION;
        int IMG_HEIGHT;
        int IMG_WIDTH;
        String VIEWS;
        String ACOUNT;
        String CONTENTS_ID;
        /**
         * RELATION_LIST is a single String, not a List, and nothing ties it to RELATED_YN or
         * RELATED_COUNT; each is set on its own.
         */
        String RELATION_LIST;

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

        /**
         * Int getters such as this return 0 for a value never set, so a stored 0 cannot be told
         * apart from an absent one.
         */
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

        public String getDSID() {
            return DSID;
        }

        public void setDSID(String DSID) {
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

        public String getACOUNT() {
            return ACOUNT;
        }

        public void setACOUNT(String ACOUNT) {
            this.ACOUNT = ACOUNT;
        }

        /**
         * CONTENTS_ID, CID and ORIGIN_CID are three separate String fields with no link enforced
         * between them.
         */
        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public String getVIEWS() {
            return VIEWS;
        }

        public void setVIEWS(String VIEWS) {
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

        /**
         * Returns the stored text unchanged; null here means it was never set.
         */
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

        /**
         * TITLE and BODY are returned exactly as stored, with no trimming or escaping.
         */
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

        /**
         * Like every other accessor in DataModel, this pair only reads or writes its field and has
         * no side effects.
         */
        public String getDURATION() {
            return DURATION;
        }

        public void setDURATION(String DURATION) {
            this.DURATION = DURATION;
        }
    }
}
