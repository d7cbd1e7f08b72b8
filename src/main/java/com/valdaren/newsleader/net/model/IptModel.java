/*
 * Holds a two-part content response: a REFERENCE list of Rerference items and a DATA list of
 * entries, each kept as received with only getters and setters. Both lists start null and are
 * stored and returned by reference, so a caller's later edits to a list show through the model.
 * Rerference and DATA are non-static inner classes, so each element needs an enclosing IptModel,
 * as in model.new DATA(). Counts and image sizes are ints that read 0 when unset, while dates,
 * flags and identifiers stay Strings.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Its nested DATA has the same simple name as InitModel.DATA in this package. Code that uses both
 * must qualify them as IptModel.DATA and InitModel.DATA.
 */
public class IptModel implements Serializable {

    /**
     * This field and DATA below are package-private, so classes in this package can replace either
     * list without calling the setters.
     */
    List<Rerference> REFERENCE;
    List<DATA>  DATA;

    /**
     * Returns the list itself, or null when it was never set, so check for null before iterating
     * or calling size().
     */
    public List<Rerference> getREFERENCE() {
        return REFERENCE;
    }

    public void setREFERENCE(List<Rerference> REFERENCE) {
        this.REFERENCE = REFERENCE;
    }


    public List<DATA> getDATA() {
        return DATA;
    }

    /**
     * Because the parameter is the lowercase data, the bare DATA on the left names the field
     * without needing this.
     */
    public void setDATA(List<DATA> data) {
        DATA = data;
    }


    /**
     * All nine fields are package-private Strings that start null. The class shares CID, TITLE,
     * BODY, IMG and DATETIME with DATA but is a separate type, so one cannot stand in for the
     * other.
     */
    public class Rerference implements Serializable{
        String DATETIME;
        String IMG;
        String ORG_IMG;
        String CID;
        String LINK_CID;
        String TITLE;
        String BODY;
        /**
         * BOOKMARK_YN and SNS_YN are Strings. Calling equals on the literal rather than on the
         * field keeps a null value from throwing.
         */
        String BOOKMARK_YN;
        String SNS_YN;

        public String getSNS_YN() {
            return SNS_YN;
        }

        public void setSNS_YN(String SNS_YN) {
            this.SNS_YN = SNS_YN;
        }

        public String getBOOKMARK_YN() {
            return BOOKMARK_YN;
        }

        public void setBOOKMARK_YN(String BOOKMARK_YN) {
            this.BOOKMARK_YN = BOOKMARK_YN;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getBODY() {
            return BODY;
        }

        public void setBODY(String BODY) {
            this.BODY = BODY;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getORG_IMG() {
            return ORG_IMG;
        }

        public void setORG_IMG(String ORG_IMG) {
            this.ORG_IMG = ORG_IMG;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getLINK_CID() {
            return LINK_CID;
        }

        public void setLINK_CID(String LINK_CID) {
            this.LINK_CID = LINK_CID;
        }

    }

    /**
     * Fields are private and read only through accessors. The seven ints (GCOUNT, MCOUNT, ACOUNT,
     * PCOUNT, IMG_WIDTH, IMG_HEIGHT, IMG_SIZE) default to 0, so a missing count and a real zero
     * look the same.
     */
    public class DATA implements Serializable{
        private String CONTENTS_ID;
        private String COMMENT_YN;
        private int GCOUNT;
        private String CTYPE;
        private String CID;
        private String LINK_PHOTO_PATH;
        private String TITLE;
        private String RELATION_PEOPLE;
        private int MCOUNT;
        /**
         * START_DATE, END_DATE, DATETIME, REGIST_DATETIME and UPDATE_DATETIME are unparsed
         * Strings. compareTo orders them character by character, which matches time order only
         * when all share one fixed-width layout.
         */
        private String START_DATE;
        private String ALIAS;
        private String IMG;
        private int ACOUNT;
        private String LINK_PHOTO_ID;
        private String DIVCODE;
        private String DIVNAME;
        private String DATETIME;
        private int PCOUNT;
        private String AD_YN;
        private String KEYWORD;
        private String URL;
        private String END_DATE;
        private String MEDIA;
        private String REGIST_DATETIME;
        private String UPDATE_DATETIME;
        /**
         * Width and height are separate ints, so compute an aspect ratio in floating point. With
         * 1200 and 800, (float) 1200 / 800 gives 1.5 while integer division gives 1. A height left
         * at 0 makes integer division throw ArithmeticException.
         */
        private int IMG_WIDTH;
        private int IMG_HEIGHT;
        private int IMG_SIZE;
        private String BODY;

        public String getBODY() {
            return BODY;
        }

        public void setBODY(String BODY) {
            this.BODY = BODY;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public int getMCOUNT() {
            return MCOUNT;
        }

        public void setMCOUNT(int MCOUNT) {
            this.MCOUNT = MCOUNT;
        }

        public int getIMG_HEIGHT() {
            return IMG_HEIGHT;
        }

        public void setIMG_HEIGHT(int IMG_HEIGHT) {
            this.IMG_HEIGHT = IMG_HEIGHT;
        }

        public String getLINK_PHOTO_PATH() {
            return LINK_PHOTO_PATH;
        }

        public void setLINK_PHOTO_PATH(String LINK_PHOTO_PATH) {
            this.LINK_PHOTO_PATH = LINK_PHOTO_PATH;
        }

        public int getGCOUNT() {
            return GCOUNT;
        }

        public void setGCOUNT(int GCOUNT) {
            this.GCOUNT = GCOUNT;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getUPDATE_DATETIME() {
            return UPDATE_DATETIME;
        }

        public void setUPDATE_DATETIME(String UPDATE_DATETIME) {
            this.UPDATE_DATETIME = UPDATE_DATETIME;
        }

        public int getIMG_WIDTH() {
            return IMG_WIDTH;
        }

        public void setIMG_WIDTH(int IMG_WIDTH) {
            this.IMG_WIDTH = IMG_WIDTH;
        }

        public String getSTART_DATE() {
            return START_DATE;
        }

        public void setSTART_DATE(String START_DATE) {
            this.START_DATE = START_DATE;
        }

        public String getCTYPE() {
            return CTYPE;
        }

        public void setCTYPE(String CTYPE) {
            this.CTYPE = CTYPE;
        }

        public String getREGIST_DATETIME() {
            return REGIST_DATETIME;
        }

        public void setREGIST_DATETIME(String REGIST_DATETIME) {
            this.REGIST_DATETIME = REGIST_DATETIME;
        }

        public String getDIVNAME() {
            return DIVNAME;
        }

        public void setDIVNAME(String DIVNAME) {
            this.DIVNAME = DIVNAME;
        }

        public int getIMG_SIZE() {
            return IMG_SIZE;
        }

        public void setIMG_SIZE(int IMG_SIZE) {
            this.IMG_SIZE = IMG_SIZE;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getMEDIA() {
            return MEDIA;
        }

        public void setMEDIA(String MEDIA) {
            this.MEDIA = MEDIA;
        }

        public String getRELATION_PEOPLE() {
            return RELATION_PEOPLE;
        }

        public void setRELATION_PEOPLE(String RELATION_PEOPLE) {
            this.RELATION_PEOPLE = RELATION_PEOPLE;
        }

        public String getCOMMENT_YN() {
            return COMMENT_YN;
        }

        public void setCOMMENT_YN(String COMMENT_YN) {
            this.COMMENT_YN = COMMENT_YN;
        }

        public String getLINK_PHOTO_ID() {
            return LINK_PHOTO_ID;
        }

        public void setLINK_PHOTO_ID(String LINK_PHOTO_ID) {
            this.LINK_PHOTO_ID = LINK_PHOTO_ID;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public int getACOUNT() {
            return ACOUNT;
        }

        public void setACOUNT(int ACOUNT) {
            this.ACOUNT = ACOUNT;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getDIVCODE() {
            return DIVCODE;
        }

        public void setDIVCODE(String DIVCODE) {
            this.DIVCODE = DIVCODE;
        }

        public String getKEYWORD() {
            return KEYWORD;
        }

        public void setKEYWORD(String KEYWORD) {
            this.KEYWORD = KEYWORD;
        }

        public String getEND_DATE() {
            return END_DATE;
        }

        public void setEND_DATE(String END_DATE) {
            this.END_DATE = END_DATE;
        }

        public String getALIAS() {
            return ALIAS;
        }

        public void setALIAS(String ALIAS) {
            this.ALIAS = ALIAS;
        }

        public int getPCOUNT() {
            return PCOUNT;
        }

        public void setPCOUNT(int PCOUNT) {
            this.PCOUNT = PCOUNT;
        }

        public String getAD_YN() {
            return AD_YN;
        }

        public void setAD_YN(String AD_YN) {
            this.AD_YN = AD_YN;
        }

    }
}
