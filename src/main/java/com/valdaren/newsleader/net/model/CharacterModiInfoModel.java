/*
 * Holds a query result about person entries: a RESULT success flag, a MESSAGE, a TOTALCOUNT and a
 * DATA list of DataModel records. Each record holds names, ids, a thumbnail URL, a count, office
 * fields and date fields. Besides plain accessors, addDATA appends a further batch to the stored
 * list, so several results can be gathered into one object. setDATA must run first, because
 * addDATA works on whatever list is already stored.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class CharacterModiInfoModel implements Serializable {

    boolean RESULT;
    String MESSAGE;
    /**
     * TOTALCOUNT is set on its own, and appending with addDATA leaves it unchanged, so it need not
     * equal DATA.size().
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
     * Appends in place rather than replacing the list: 20 stored items plus a 10-item batch give
     * 30 items in arrival order, and anyone already holding the list from getDATA sees the change.
     * It throws NullPointerException if DATA was never set or add_data is null, and
     * UnsupportedOperationException if the stored list cannot be modified. Duplicates are not
     * filtered.
     */
    public void addDATA(List<DataModel> add_data) {
        DATA.addAll(add_data);
    }

    /**
     * DataModel is a non-static inner class, so each record holds a reference to its enclosing
     * CharacterModiInfoModel, and serializing a record writes that outer object as well.
     */
    public class DataModel implements Serializable{
        String CHNCHAR_NAME;
        String CONTENTS_ID;
        String THUMBNAIL_URL;
        /**
         * COUNT is a string, unlike the int counts in the sibling models, so numeric use needs
         * parsing by the caller.
         */
        String COUNT;
        String NOW_OFFICE;
        String EX_OFFICE;
        String NAME;
        String BIRTH_DATE;
        String DEATH_DATE;
        String TOSS_PEOPLE_NOW_OFFICE_NAME;
        String TOSS_PEOPLE_NOW_OFFICE_POSITION;
        String TOSS_PEOPLE_BIRTH;

        public String getTOSS_PEOPLE_BIRTH() {
            return TOSS_PEOPLE_BIRTH;
        }

        public void setTOSS_PEOPLE_BIRTH(String TOSS_PEOPLE_BIRTH) {
            this.TOSS_PEOPLE_BIRTH = TOSS_PEOPLE_BIRTH;
        }

        public String getTOSS_PEOPLE_NOW_OFFICE_NAME() {
            return TOSS_PEOPLE_NOW_OFFICE_NAME;
        }

        public void setTOSS_PEOPLE_NOW_OFFICE_NAME(String TOSS_PEOPLE_NOW_OFFICE_NAME) {
            this.TOSS_PEOPLE_NOW_OFFICE_NAME = TOSS_PEOPLE_NOW_OFFICE_NAME;
        }

        public String getTOSS_PEOPLE_NOW_OFFICE_POSITION() {
            return TOSS_PEOPLE_NOW_OFFICE_POSITION;
        }

        public void setTOSS_PEOPLE_NOW_OFFICE_POSITION(String TOSS_PEOPLE_NOW_OFFICE_POSITION) {
            this.TOSS_PEOPLE_NOW_OFFICE_POSITION = TOSS_PEOPLE_NOW_OFFICE_POSITION;
        }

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

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }


}
