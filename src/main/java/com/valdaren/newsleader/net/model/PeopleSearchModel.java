/*
 * Holds one page of a search response: a success flag, a message, a total hit count and a list of
 * DataModel rows, each a flat set of String fields. A caller can build a growing result by storing
 * the first page with setDATA and then appending later pages with addDATA, both working on the
 * same list object. All fields are package-private Strings or primitives, reachable directly from
 * this package as well as through the accessors, and no accessor validates or converts a value.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PeopleSearchModel implements Serializable {

    boolean RESULT;

    String MESSAGE;

    /**
     * Set independently of DATA and never updated by addDATA; for example a first page of 10 rows
     * plus two appended pages of 10 leaves 30 rows in DATA while this keeps the value last set.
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

    /**
     * Stores the caller's list itself rather than a copy, so later changes through addDATA are
     * visible to whoever passed the list in.
     */
    public void setDATA(List<DataModel> DATA) {
        this.DATA = DATA;
    }

    /**
     * Calls addAll on the stored list, so setDATA must have supplied a non-null, growable list: a
     * null DATA or null argument throws NullPointerException and a fixed-size or unmodifiable list
     * throws UnsupportedOperationException. Rows are appended in the argument's order after
     * existing rows, and duplicates are not filtered.
     */
    public void addDATA(List<DataModel> DATA) {
        this.DATA.addAll(DATA);
    }

    /**
     * Inner class, so each row holds a reference to the PeopleSearchModel it was created through,
     * and serializing a row also writes that model.
     */
    public class DataModel implements Serializable{

        /**
         * NOW_OFFICE and EX_OFFICE sit alongside the split OFFICE_* and EXOFFICE_* fields; this
         * class keeps all of them as separate Strings and does not derive one set from the other.
         */
        String NOW_OFFICE;
        String EX_OFFICE;
        String THUMBNAIL_URL;
        String OCCUPATION_FIELD_NAME;
        String OFFICE_DEPT_NAME;
        String EXOFFICE_NAME;
        String CONTENTS_ID;
        String EXOFFICE_DEPT_NAME;
        String OFFICE_POSITION;
        /**
         * Dates are plain Strings, so their format is not checked and an unset date reads as null.
         */
        String DEATH_DATE;
        String OFFICE_NAME;
        String EXOFFICE_POSITION;
        String POSITION;
        /**
         * The thumbnail is held both as THUMBNAIL_URL and as a FILE_PATH plus FILE_NAME pair; no
         * method here joins the path and name into one value.
         */
        String THUMBNAIL_FILE_PATH;
        String PEOPLE_ID;
        String BIRTH_DATE;
        String LINK_CONTENTS_ID;
        String THUMBNAIL_FILE_NAME;
        String CHNCHAR_NAME;
        String ENGLISH_NAME;
        String NAME;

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

        public String getTHUMBNAIL_URL() {
            return THUMBNAIL_URL;
        }

        public void setTHUMBNAIL_URL(String THUMBNAIL_URL) {
            this.THUMBNAIL_URL = THUMBNAIL_URL;
        }

        public String getOCCUPATION_FIELD_NAME() {
            return OCCUPATION_FIELD_NAME;
        }

        public void setOCCUPATION_FIELD_NAME(String OCCUPATION_FIELD_NAME) {
            this.OCCUPATION_FIELD_NAME = OCCUPATION_FIELD_NAME;
        }

        public String getOFFICE_DEPT_NAME() {
            return OFFICE_DEPT_NAME;
        }

        public void setOFFICE_DEPT_NAME(String OFFICE_DEPT_NAME) {
            this.OFFICE_DEPT_NAME = OFFICE_DEPT_NAME;
        }

        public String getEXOFFICE_NAME() {
            return EXOFFICE_NAME;
        }

        public void setEXOFFICE_NAME(String EXOFFICE_NAME) {
            this.EXOFFICE_NAME = EXOFFICE_NAME;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public String getEXOFFICE_DEPT_NAME() {
            return EXOFFICE_DEPT_NAME;
        }

        public void setEXOFFICE_DEPT_NAME(String EXOFFICE_DEPT_NAME) {
            this.EXOFFICE_DEPT_NAME = EXOFFICE_DEPT_NAME;
        }

        public String getOFFICE_POSITION() {
            return OFFICE_POSITION;
        }

        public void setOFFICE_POSITION(String OFFICE_POSITION) {
            this.OFFICE_POSITION = OFFICE_POSITION;
        }

        public String getDEATH_DATE() {
            return DEATH_DATE;
        }

        public void setDEATH_DATE(String DEATH_DATE) {
            this.DEATH_DATE = DEATH_DATE;
        }

        public String getOFFICE_NAME() {
            return OFFICE_NAME;
        }

        public void setOFFICE_NAME(String OFFICE_NAME) {
            this.OFFICE_NAME = OFFICE_NAME;
        }

        public String getEXOFFICE_POSITION() {
            return EXOFFICE_POSITION;
        }

        public void setEXOFFICE_POSITION(String EXOFFICE_POSITION) {
            this.EXOFFICE_POSITION = EXOFFICE_POSITION;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public void setPOSITION(String POSITION) {
            this.POSITION = POSITION;
        }

        public String getTHUMBNAIL_FILE_PATH() {
            return THUMBNAIL_FILE_PATH;
        }

        public void setTHUMBNAIL_FILE_PATH(String THUMBNAIL_FILE_PATH) {
            this.THUMBNAIL_FILE_PATH = THUMBNAIL_FILE_PATH;
        }

        public String getPEOPLE_ID() {
            return PEOPLE_ID;
        }

        public void setPEOPLE_ID(String PEOPLE_ID) {
            this.PEOPLE_ID = PEOPLE_ID;
        }

        public String getBIRTH_DATE() {
            return BIRTH_DATE;
        }

        public void setBIRTH_DATE(String BIRTH_DATE) {
            this.BIRTH_DATE = BIRTH_DATE;
        }

        public String getLINK_CONTENTS_ID() {
            return LINK_CONTENTS_ID;
        }

        public void setLINK_CONTENTS_ID(String LINK_CONTENTS_ID) {
            this.LINK_CONTENTS_ID = LINK_CONTENTS_ID;
        }

        public String getTHUMBNAIL_FILE_NAME() {
            return THUMBNAIL_FILE_NAME;
        }

        public void setTHUMBNAIL_FILE_NAME(String THUMBNAIL_FILE_NAME) {
            this.THUMBNAIL_FILE_NAME = THUMBNAIL_FILE_NAME;
        }

        public String getCHNCHAR_NAME() {
            return CHNCHAR_NAME;
        }

        public void setCHNCHAR_NAME(String CHNCHAR_NAME) {
            this.CHNCHAR_NAME = CHNCHAR_NAME;
        }

        public String getENGLISH_NAME() {
            return ENGLISH_NAME;
        }

        public void setENGLISH_NAME(String ENGLISH_NAME) {
            this.ENGLISH_NAME = ENGLISH_NAME;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
