/*
 * Holds a notice-list response: a MESSAGE, a boolean RESULT and a list of DATA entries. Each entry
 * has a sequence value, title, content, two timestamps and two flags, all kept as strings. The
 * model and its entries are Serializable, and because DATA is an inner class, each serialized
 * entry also carries its enclosing NoticeModel.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class NoticeModel implements Serializable {

    private String MESSAGE;
    /**
     * The getter returns this list itself, so a caller that edits it changes the model; the list
     * is null until set.
     */
    private List<DATA> DATA;
    private boolean RESULT;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public List<DATA> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATA> DATA) {
        this.DATA = DATA;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    /**
     * Inner, not static, so an entry is created as model.new DATA() and keeps that model as a
     * hidden reference.
     */
    public class DATA implements Serializable {

        /**
         * Held as a String, so comparing two values compares text, where "10" comes before "9".
         */
        private String NOTICE_SEQ;
        private String TITLE;
        private String CONTENT;
        /**
         * Both timestamps are stored as given; nothing here parses them or fixes their format.
         */
        private String REGIST_DATETIME;
        /**
         * SERVICE_YN and PUSH_YN are strings, not booleans, so callers compare their text rather
         * than test a truth value.
         */
        private String SERVICE_YN;
        private String PUSH_YN;
        private String UPDATE_DATETIME;

        public String getSERVICE_YN() {
            return SERVICE_YN;
        }

        public void setSERVICE_YN(String SERVICE_YN) {
            this.SERVICE_YN = SERVICE_YN;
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

        public String getUPDATE_DATETIME() {
            return UPDATE_DATETIME;
        }

        public void setUPDATE_DATETIME(String UPDATE_DATETIME) {
            this.UPDATE_DATETIME = UPDATE_DATETIME;
        }

        public String getNOTICE_SEQ() {
            return NOTICE_SEQ;
        }

        public void setNOTICE_SEQ(String NOTICE_SEQ) {
            this.NOTICE_SEQ = NOTICE_SEQ;
        }
    }
}
