/*
 * Holds a paged response: page number and size, total and current counts, a float timing value,
 * several underscore-prefixed bookkeeping fields and a list of DATA items. Each item holds ids,
 * title, thumbnail, media, language type, datetime and urgency as text, plus an int NUM. Unlike
 * the Serializable models beside it, neither class here implements Serializable.
 */
package com.valdaren.newsleader.net.model;

import java.util.List;

public class TodayScheduleModel {

    /**
     * The four counters are stored as long, but their setters take int, so only values within int
     * range pass through the setters. For example, setTotalCount(1500) makes getTotalCount()
     * return 1500L.
     */
    private long page_no;
    private long page_size;
    private long totalCount;
    private long count;
    private float responseTime;
    private int _WAIT;

    public long getPage_no() {
        return page_no;
    }

    /**
     * The int argument widens to long implicitly. A caller holding a long must cast to int first,
     * and that cast keeps only the low 32 bits of anything above Integer.MAX_VALUE.
     */
    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public long getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(float responseTime) {
        this.responseTime = responseTime;
    }

    public int get_WAIT() {
        return _WAIT;
    }

    public void set_WAIT(int _WAIT) {
        this._WAIT = _WAIT;
    }

    /**
     * The field and the nested type are both named DATA. Java keeps type names and field names
     * apart, so List<DATA> refers to the class below.
     */
    private List<DATA> DATA;
    private String _CREATE;
    /**
     * _WORK is an int here, while TotalModel declares a field of the same name as a String.
     */
    private int _WORK;
    private String _TX;

    public List<DATA> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATA> DATA) {
        this.DATA = DATA;
    }

    public String get_CREATE() {
        return _CREATE;
    }

    public void set_CREATE(String _CREATE) {
        this._CREATE = _CREATE;
    }

    public int get_WORK() {
        return _WORK;
    }

    public void set_WORK(int _WORK) {
        this._WORK = _WORK;
    }

    public String get_TX() {
        return _TX;
    }

    public void set_TX(String _TX) {
        this._TX = _TX;
    }

    /**
     * As an inner, non-static class, each DATA instance needs an enclosing TodayScheduleModel and
     * is created as model.new DATA().
     */
    public class DATA {
        private String CID;
        private String THUMBNAIL;
        private String TITLE;
        private String MEDIA;
        private int NUM;
        private String LANG_TYPE;
        private String DATETIME;
        private String URGENCY;
        private String CONTENTS_ID;

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getTHUMBNAIL() {
            return THUMBNAIL;
        }

        public void setTHUMBNAIL(String THUMBNAIL) {
            this.THUMBNAIL = THUMBNAIL;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getMEDIA() {
            return MEDIA;
        }

        public void setMEDIA(String MEDIA) {
            this.MEDIA = MEDIA;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public String getLANG_TYPE() {
            return LANG_TYPE;
        }

        public void setLANG_TYPE(String LANG_TYPE) {
            this.LANG_TYPE = LANG_TYPE;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getURGENCY() {
            return URGENCY;
        }

        public void setURGENCY(String URGENCY) {
            this.URGENCY = URGENCY;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }
    }
}
