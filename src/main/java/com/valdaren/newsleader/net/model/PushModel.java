/*
 * Holds a list of Data records, each a set of String fields plus one long field, NOTI_TIME,
 * exposed through plain getters and setters with no checks. The top level carries only the list,
 * with no success flag or message.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PushModel implements Serializable {

    /**
     * Stored by reference and null until setDATA runs; there is no add method, so callers replace
     * the whole list.
     */
    List<Data> DATA;

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }

    public class Data implements Serializable {
        String CID;
        String SECTION_NAME;
        String BODY;
        String DATETIME;
        String IMG;
        String ACTION;
        /**
         * IS_READ is a String, not a boolean, so any text is accepted and an unset value reads as
         * null.
         */
        String IS_READ;
        /**
         * The only numeric field: a primitive long defaulting to 0, kept separately from the
         * DATETIME String, which this class never parses or syncs with it.
         */
        long NOTI_TIME;
        String URGENCY;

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

        public String getBODY() {
            return BODY;
        }

        public void setBODY(String BODY) {
            this.BODY = BODY;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getACTION() {
            return ACTION;
        }

        public void setACTION(String ACTION) {
            this.ACTION = ACTION;
        }

        public String getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(String IS_READ) {
            this.IS_READ = IS_READ;
        }

        public long getNOTI_TIME() {
            return NOTI_TIME;
        }

        public void setNOTI_TIME(long NOTI_TIME) {
            this.NOTI_TIME = NOTI_TIME;
        }

        public String getURGENCY() {
            return URGENCY;
        }

        public void setURGENCY(String URGENCY) {
            this.URGENCY = URGENCY;
        }
    }
}
