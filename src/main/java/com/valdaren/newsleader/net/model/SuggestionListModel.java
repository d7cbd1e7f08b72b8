/*
 * Holds a list response: a message and a list of Data records. Each record holds two int sequence
 * numbers, several text fields and a mix of boolean and text flags. Accessors only copy values in
 * and out. No field is checked, parsed or given a value beyond Java's defaults (false, 0, null).
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so structural edits change the computed one and break reading
 * of data serialized before the edit.
 */
public class SuggestionListModel implements Serializable{

    String MESSAGE;

    /**
     * getDATA returns the same list that setDATA stored, so edits through either are shared.
     */
    List<Data> DATA;
    boolean RESULT;


    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }


    /**
     * As an inner class, each instance keeps a reference to the SuggestionListModel it was created
     * from, and serializing the record writes that object too.
     */
    public class Data implements Serializable{
        int USER_SEQ;
        String TITLE;
        String CONTENT;
        int QNA_SEQ;
        String REPLY_BODY;
        /**
         * Two kinds of flag coexist. REPLY_OPEN and IS_NEW_ICON are booleans that default to
         * false, while PUSH_YN and REPLY_YN are Strings that default to null, so checks on the
         * String flags must handle null.
         */
        boolean REPLY_OPEN;
        String REPLY_MID;
        /**
         * Both datetime fields are plain Strings. No date parsing happens here, so their format is
         * whatever the setter was given.
         */
        String REGIST_DATETIME;
        String REPLY_DATETIME;
        String GROUP_ID;
        String PUSH_YN;
        String DEVICE_DESCRIPTION;
        String REPLY_YN;
        boolean IS_NEW_ICON;

        public boolean isIS_NEW_ICON() {
            return IS_NEW_ICON;
        }

        public void setIS_NEW_ICON(boolean IS_NEW_ICON) {
            this.IS_NEW_ICON = IS_NEW_ICON;
        }

        public boolean isREPLY_OPEN() {
            return REPLY_OPEN;
        }

        public void setREPLY_OPEN(boolean REPLY_OPEN) {
            this.REPLY_OPEN = REPLY_OPEN;
        }

        public String getREPLY_YN() {
            return REPLY_YN;
        }

        public void setREPLY_YN(String REPLY_YN) {
            this.REPLY_YN = REPLY_YN;
        }

        public String getREPLY_MID() {
            return REPLY_MID;
        }

        public void setREPLY_MID(String REPLY_MID) {
            this.REPLY_MID = REPLY_MID;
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

        public String getGROUP_ID() {
            return GROUP_ID;
        }

        public void setGROUP_ID(String GROUP_ID) {
            this.GROUP_ID = GROUP_ID;
        }

        public String getREPLY_DATETIME() {
            return REPLY_DATETIME;
        }

        public void setREPLY_DATETIME(String REPLY_DATETIME) {
            this.REPLY_DATETIME = REPLY_DATETIME;
        }

        public int getQNA_SEQ() {
            return QNA_SEQ;
        }

        public void setQNA_SEQ(int QNA_SEQ) {
            this.QNA_SEQ = QNA_SEQ;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public int getUSER_SEQ() {
            return USER_SEQ;
        }

        public void setUSER_SEQ(int USER_SEQ) {
            this.USER_SEQ = USER_SEQ;
        }

        public String getREPLY_BODY() {
            return REPLY_BODY;
        }

        public void setREPLY_BODY(String REPLY_BODY) {
            this.REPLY_BODY = REPLY_BODY;
        }

        public String getDEVICE_DESCRIPTION() {
            return DEVICE_DESCRIPTION;
        }

        public void setDEVICE_DESCRIPTION(String DEVICE_DESCRIPTION) {
            this.DEVICE_DESCRIPTION = DEVICE_DESCRIPTION;
        }
    }
}
