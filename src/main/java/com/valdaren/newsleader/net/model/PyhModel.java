/*
 * Holds a list of Data entries, each a flat set of string fields with a plain getter and setter
 * and no other logic or validation. The outer class only wraps that list, and nothing here fills
 * it, so DATA stays null until setDATA is called or the fields are populated from outside.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PyhModel implements Serializable {
    List<Data> DATA;

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }

    /**
     * Data is a non-static inner class, so each instance keeps a reference to a PyhModel;
     * serializing one Data therefore also writes out its enclosing PyhModel and that object's
     * whole list.
     */
    public class Data implements Serializable {
        String TITLE;
        String DATETIME;
        String BODY;
        String IMG;
        /**
         * SNS_YN and BOOKMARK_YN are kept as raw strings, and no conversion to boolean happens
         * here.
         */
        String SNS_YN;
        String BOOKMARK_YN;
        String ORG_IMG;
        String CID;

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
    }
}
