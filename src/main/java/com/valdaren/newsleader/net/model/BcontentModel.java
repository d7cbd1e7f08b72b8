/*
 * Holds a content list response: a layout identifier and an image type as text, plus a list of
 * Data entries. Each entry holds ids, a datetime, an image, a keyword, a number, a title and a
 * duration. Accessors store and return references unchanged and check nothing, and Data overrides
 * toString to print every one of its fields in a single line.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class BcontentModel implements Serializable {
    List<Data> DATA;

    String LAYOUTID;
    String IMG_TYPE;

    public String getLAYOUTID() {
        return LAYOUTID;
    }

    public void setLAYOUTID(String LAYOUTID) {
        this.LAYOUTID = LAYOUTID;
    }

    public String getIMG_TYPE() {
        return IMG_TYPE;
    }

    public void setIMG_TYPE(String IMG_TYPE) {
        this.IMG_TYPE = IMG_TYPE;
    }

    public List<Data> getDATA() {
        return DATA;
    }

    public void setDATA(List<Data> DATA) {
        this.DATA = DATA;
    }



    /**
     * Data is a non-static inner class, so each entry holds a reference to its enclosing
     * BcontentModel, and serializing an entry writes that outer object too.
     */
    public class Data implements Serializable{
        String CID;
        String CONTENTS_ID;
        String DATETIME;
        String IMG;
        String KEYWORD;
        /**
         * NUM is a boxed Integer, so it can stay null when no value is set; unboxing it into an
         * int without a null check throws NullPointerException.
         */
        Integer NUM;
        String TITLE;
        String DURATION;

        @Override
        public String toString() {
            // Concatenation renders null fields as the text null; with CID and NUM both null the
            // output contains CID='null' and NUM=null. KEYWORD is printed under the lower-case
            // label keyword, and every field but NUM is wrapped in single quotes.
            return "Data{" +
                    "CID='" + CID + '\'' +
                    ", CONTENTS_ID='" + CONTENTS_ID + '\'' +
                    ", DATETIME='" + DATETIME + '\'' +
                    ", IMG='" + IMG + '\'' +
                    ", keyword='" + KEYWORD + '\'' +
                    ", NUM=" + NUM +
                    ", TITLE='" + TITLE + '\'' +
                    ", DURATION='" + DURATION + '\'' +
                    '}';
        }

        public String getDURATION() {
            return DURATION;
        }

        public void setDURATION(String DURATION) {
            this.DURATION = DURATION;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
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

        public String getKEYWORD() {
            return KEYWORD;
        }

        public void setKEYWORD(String KEYWORD) {
            this.KEYWORD = KEYWORD;
        }

        public Integer getNUM() {
            return NUM;
        }

        public void setNUM(Integer NUM) {
            this.NUM = NUM;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }


    }
}
