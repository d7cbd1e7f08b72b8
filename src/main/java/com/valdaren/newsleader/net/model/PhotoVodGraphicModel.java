/*
 * Holds one response made of four top-level values (_TX, _WORK, _CREATE and _WAIT) and a list of
 * DataModel items, each a flat record of 44 String fields. Only plain getters and setters are
 * defined, so no field is parsed, checked or defaulted beyond Java's own defaults; fields that
 * look numeric, date-like or list-like are still Strings and any conversion happens in callers.
 * DataModel is a non-static inner class, so every item keeps a reference to the enclosing model,
 * and serializing an item writes that model too.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PhotoVodGraphicModel implements Serializable {

    /**
     * Three of the four top-level values are Strings; only _WAIT is numeric.
     */
    String _TX;
    String _WORK;
    String _CREATE;
    /**
     * A primitive int, so an unset value reads as 0, not null, and cannot be told apart from an
     * explicit 0.
     */
    int _WAIT;
    /**
     * No add method exists here, unlike the two people list models, so setDATA is the only
     * accessor that changes the list; it is stored by reference, so edits to the caller's list
     * show up here.
     */
    List<DataModel> DATA;

    public String get_TX() {
        return _TX;
    }

    public void set_TX(String _TX) {
        this._TX = _TX;
    }

    public String get_WORK() {
        return _WORK;
    }

    public void set_WORK(String _WORK) {
        this._WORK = _WORK;
    }

    public String get_CREATE() {
        return _CREATE;
    }

    public void set_CREATE(String _CREATE) {
        this._CREATE = _CREATE;
    }

    public int get_WAIT() {
        return _WAIT;
    }

    public void set_WAIT(int _WAIT) {
        this._WAIT = _WAIT;
    }

    public List<DataModel> getDATA() {
        return DATA;
    }

    public void setDATA(List<DataModel> DATA) {
        this.DATA = DATA;
    }

    /**
     * Each of the 44 fields has exactly one getter and one setter with matching names, declared in
     * a different order from the fields; every field is package-private and starts as null.
     */
    public class DataModel implements Serializable {
        String CID;
        String TARGET;
        /**
         * ACOUNT, GCOUNT, MCOUNT, PCOUNT, VIEWS, RELATED_COUNT and NUM are Strings, so summing or
         * comparing them numerically needs parsing first, and an unset one is null rather than 0.
         */
        String ACOUNT;
        String KEYWORD;
        /**
         * CORDER is a String, so sorting by it compares text: "10" sorts before "9" unless the
         * caller parses it to a number.
         */
        String CORDER;
        String MORE;
        String RELATED_YN;
        /**
         * DSID, CID, ORIGIN_CID and CONTENTS_ID are separate Strings; this class never compares
         * them or copies one into another.
         */
        String DSID;
        /**
         * DATETIME, START_DATE and END_DATE are kept as raw Strings; this class does not parse
         * them or check that START_DATE precedes END_DATE.
         */
        String DATETIME;
        String URL;
        String NAMEPLATE;
        String CATTR;
        /**
         * IMG_WIDTH, IMG_HEIGHT and IMG_SIZE are Strings held next to IMG; nothing here ties them
         * to IMG or checks them against each other.
         */
        String IMG_WIDTH;
        String VIEWS;
        String IMG;
        String RATTR;
        String CONTENTS_ID;
        String IMG_SIZE;
        /**
         * MORE_TARGET is held apart from TARGET and MORE; setting one leaves the others untouched.
         */
        String MORE_TARGET;
        /**
         * LANG and LANG_TYPE are kept as two separate Strings with no link between them.
         */
        String LANG;
        String GCOUNT;
        String ORIGIN_CID;
        String PREFIX;
        String SECTION_NAME;
        String PCOUNT;
        String SECTION_CODE;
        String BODY;
        String MCOUNT;
        String IMG_HEIGHT;
        /**
         * RELATION_LIST and RELATION_PEOPLE are single Strings, not Java lists; any splitting into
         * items is left to callers.
         */
        String RELATION_LIST;
        /**
         * RELATED_COUNT is stored separately from RELATION_LIST and RELATED_YN, so nothing here
         * keeps the three in agreement.
         */
        String RELATED_COUNT;
        /**
         * DURATION is a String as well, so its unit and format are not fixed by this class.
         */
        String DURATION;
        String TITLE;
        String URGENCY;
        String LANG_TYPE;
        /**
         * CTYPE, CATTR and RATTR are open Strings rather than enums, so any value is accepted by
         * their setters.
         */
        String CTYPE;
        String START_DATE;
        String END_DATE;
        String RELATION_PEOPLE;
        /**
         * LINK_PHOTO_PATH and LINK_PHOTO_ID are independent Strings; neither is built from the
         * other.
         */
        String LINK_PHOTO_PATH;
        String LINK_PHOTO_ID;
        String NUM;
        String THUMBNAIL;
        String ALIAS;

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

        public String getPCOUNT() {
            return PCOUNT;
        }

        public void setPCOUNT(String PCOUNT) {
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

        public String getRELATED_COUNT() {
            return RELATED_COUNT;
        }

        public void setRELATED_COUNT(String RELATED_COUNT) {
            this.RELATED_COUNT = RELATED_COUNT;
        }

        public String getCORDER() {
            return CORDER;
        }

        public void setCORDER(String CORDER) {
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

        public String getIMG_SIZE() {
            return IMG_SIZE;
        }

        public void setIMG_SIZE(String IMG_SIZE) {
            this.IMG_SIZE = IMG_SIZE;
        }

        public String getMORE_TARGET() {
            return MORE_TARGET;
        }

        public void setMORE_TARGET(String MORE_TARGET) {
            this.MORE_TARGET = MORE_TARGET;
        }

        public String getIMG_WIDTH() {
            return IMG_WIDTH;
        }

        public void setIMG_WIDTH(String IMG_WIDTH) {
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

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getGCOUNT() {
            return GCOUNT;
        }

        public void setGCOUNT(String GCOUNT) {
            this.GCOUNT = GCOUNT;
        }

        public String getPREFIX() {
            return PREFIX;
        }

        public void setPREFIX(String PREFIX) {
            this.PREFIX = PREFIX;
        }

        public String getIMG_HEIGHT() {
            return IMG_HEIGHT;
        }

        public void setIMG_HEIGHT(String IMG_HEIGHT) {
            this.IMG_HEIGHT = IMG_HEIGHT;
        }

        public String getMCOUNT() {
            return MCOUNT;
        }

        public void setMCOUNT(String MCOUNT) {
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

        public String getALIAS() {
            return ALIAS;
        }

        public void setALIAS(String ALIAS) {
            this.ALIAS = ALIAS;
        }

        public String getEND_DATE() {
            return END_DATE;
        }

        public void setEND_DATE(String END_DATE) {
            this.END_DATE = END_DATE;
        }

        public String getCTYPE() {
            return CTYPE;
        }

        public void setCTYPE(String CTYPE) {
            this.CTYPE = CTYPE;
        }

        public String getSTART_DATE() {
            return START_DATE;
        }

        public void setSTART_DATE(String START_DATE) {
            this.START_DATE = START_DATE;
        }

        public String getLINK_PHOTO_ID() {
            return LINK_PHOTO_ID;
        }

        public void setLINK_PHOTO_ID(String LINK_PHOTO_ID) {
            this.LINK_PHOTO_ID = LINK_PHOTO_ID;
        }

        public String getLINK_PHOTO_PATH() {
            return LINK_PHOTO_PATH;
        }

        public void setLINK_PHOTO_PATH(String LINK_PHOTO_PATH) {
            this.LINK_PHOTO_PATH = LINK_PHOTO_PATH;
        }

        public String getRELATION_PEOPLE() {
            return RELATION_PEOPLE;
        }

        public void setRELATION_PEOPLE(String RELATION_PEOPLE) {
            this.RELATION_PEOPLE = RELATION_PEOPLE;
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

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }

        public String getTHUMBNAIL() {
            return THUMBNAIL;
        }

        /**
         * Like every setter here, stores the value as given, accepting null or empty Strings
         * without complaint.
         */
        public void setTHUMBNAIL(String THUMBNAIL) {
            this.THUMBNAIL = THUMBNAIL;
        }
    }
}
