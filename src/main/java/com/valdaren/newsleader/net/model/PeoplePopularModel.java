/*
 * Holds one page of a list response: a success flag, a message, a total count and a list of
 * DataModel entries, each a set of String fields. Pages can be merged by storing the first list
 * with setDATA and appending later ones with addDATA, both acting on the same list object. Every
 * field is package-private, so classes in this package can also read or write them without the
 * accessors.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PeoplePopularModel implements Serializable {

    boolean RESULT;

    String MESSAGE;

    /**
     * Not derived from DATA: setDATA and addDATA leave it unchanged, so after a 20-item page plus
     * a 20-item addDATA the list holds 40 while TOTALCOUNT keeps the value last set.
     */
    int TOTALCOUNT;

    List<DataModel> DATA;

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

    public int getTOTALCOUNT() {
        return TOTALCOUNT;
    }

    public void setTOTALCOUNT(int TOTALCOUNT) {
        this.TOTALCOUNT = TOTALCOUNT;
    }

    public List<DataModel> getDATA() {
        return DATA;
    }

    public void setDATA(List<DataModel> DATA) {
        this.DATA = DATA;
    }

    /**
     * Appends in place to the list held in DATA, which is the caller's own list from setDATA since
     * no copy is made. Requires setDATA to have stored a non-null, growable list first: a null
     * DATA or a null argument throws NullPointerException, and a fixed-size list such as one from
     * Arrays.asList throws UnsupportedOperationException.
     */
    public void addDATA(List<DataModel> DATA) {
        this.DATA.addAll(DATA);
    }

    /**
     * Inner, not static, so it can only be created through an enclosing PeoplePopularModel
     * instance.
     */
    public class DataModel implements Serializable {

        String DEATH_DATE;
        String BIRTH_DATE;
        String CHNCHAR_NAME;
        String CONTENTS_ID;
        String THUMBNAIL_URL;
        /**
         * COUNT and RANK are Strings, so any ordering or arithmetic on them needs parsing by the
         * caller.
         */
        String COUNT;
        String THUMBNAIL_PATH;
        String RANK;
        String NOW_OFFICE;
        String EX_OFFICE;
        String PREVIEW_PATH;
        String NAME;

        public String getDEATH_DATE() {
            return DEATH_DATE;
        }

        public void setDEATH_DATE(String DEATH_DATE) {
            this.DEATH_DATE = DEATH_DATE;
        }

        public String getBIRTH_DATE() {
            return BIRTH_DATE;
        }

        public void setBIRTH_DATE(String BIRTH_DATE) {
            this.BIRTH_DATE = BIRTH_DATE;
        }

        public String getCHNCHAR_NAME() {
            return CHNCHAR_NAME;
        }

        public void setCHNCHAR_NAME(String CHNCHAR_NAME) {
            this.CHNCHAR_NAME = CHNCHAR_NAME;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public String getTHUMBNAIL_URL() {
            return THUMBNAIL_URL;
        }

        public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
            this.THUMBNAIL_URL = THUMBNAIL_URL;
        }

        public String getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(String COUNT) {
            this.COUNT = COUNT;
        }

        public String getTHUMBNAIL_PATH() {
            return THUMBNAIL_PATH;
        }

        public void setTHUMBNAIL_PATH(String THUMBNAIL_PATH) {
            this.THUMBNAIL_PATH = THUMBNAIL_PATH;
        }

        public String getRANK() {
            return RANK;
        }

        public void setRANK(String RANK) {
            this.RANK = RANK;
        }

        public String getNOW_OFFICE() {
            return NOW_OFFICE;
        }

        public void setNOW_OFFICE(String NOW_OFFICE) {
            this.NOW_OFFICE = NOW_OFFICE;
        }

        public String getEX_OFFICE() {
            return EX_OFFICE;
        }

        public void setEX_OFFICE(String EX_OFFICE) {
            this.EX_OFFICE = EX_OFFICE;
        }

        public String getPREVIEW_PATH() {
            return PREVIEW_PATH;
        }

        public void setPREVIEW_PATH(String PREVIEW_PATH) {
            this.PREVIEW_PATH = PREVIEW_PATH;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
