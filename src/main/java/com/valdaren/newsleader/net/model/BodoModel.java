/*
 * Holds a paged list response: a DATA list of entries, header values (_CREATE and _TX as text,
 * _WAIT and _WORK as ints), paging figures and a nested TOTAL block. TOTAL repeats the header
 * shape and carries its own list of TOTAL_DATA, each holding one int. A count stored there is
 * therefore reached as getTOTAL(), then getDATA(), then an element's getTOTAL(). All fields are
 * private, and their accessors store and return values unchanged. Nothing keeps totalCount, count
 * or the TOTAL block consistent with each other or with the size of DATA.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class BodoModel implements Serializable {
    /**
     * The field DATA and the nested class DATA share one name, and List<DATA> here names the
     * class, so renaming either one touches every accessor signature that uses it.
     */
    private List<DATA> DATA;
    private String _CREATE;
    private int _WAIT;
    private int _WORK;
    private String _TX;

    /**
     * The paging fields are long, but the setters for page_no and page_size take int. Values
     * stored through those setters are widened and stay within int range, while the getters return
     * long.
     */
    private long page_no;
    private long page_size;
    private long totalCount;
    private long count;
    private float responseTime;

    public long getPage_no() {
        return page_no;
    }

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

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public float getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(float responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * Like the other reference fields, TOTAL is null until setTOTAL is called, so callers must
     * check it before reading its list.
     */
    private TOTAL TOTAL;

    public int get_WAIT() {
        return _WAIT;
    }

    public void set_WAIT(int _WAIT) {
        this._WAIT = _WAIT;
    }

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
     * The fully qualified return type names the nested class TOTAL rather than the field of the
     * same name.
     */
    public com.valdaren.newsleader.net.model.BodoModel.TOTAL getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(com.valdaren.newsleader.net.model.BodoModel.TOTAL TOTAL) {
        this.TOTAL = TOTAL;
    }

    /**
     * TOTAL, TOTAL_DATA and DATA are non-static inner classes, so each instance holds a reference
     * to its enclosing BodoModel, and serializing one also serializes that outer object.
     */
    public class TOTAL implements Serializable {
        private List<TOTAL_DATA> DATA;
        private String _CREATE;
        private int _WORK;
        private String _TX;

        public List<TOTAL_DATA> getDATA() {
            return DATA;
        }

        public void setDATA(List<TOTAL_DATA> DATA) {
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
    }

    public class TOTAL_DATA implements Serializable {
        /**
         * This count is an int, so an unset value reads as 0, not null.
         */
        private int TOTAL;

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }
    }

    /**
     * Each entry keeps two time fields, DATETIME and DISP_DATETIME, as unparsed strings; the code
     * treats them independently and never derives one from the other.
     */
    public class DATA implements Serializable {

        private String CONTENTS_ID;
        private String CUSTNAME;
        private String TITLE;
        private String MEDIA;
        /**
         * NUM is a primitive int, so an entry with no number set reports 0.
         */
        private int NUM;
        private String DATETIME;
        private String THUMBNAIL;
        private String ORG_DIV_CODE;
        private String CID;
        private String DISP_DATETIME;

        public String getDISP_DATETIME() {
            return DISP_DATETIME;
        }

        public void setDISP_DATETIME(String DISP_DATETIME) {
            this.DISP_DATETIME = DISP_DATETIME;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getORG_DIV_CODE() {
            return ORG_DIV_CODE;
        }

        public void setORG_DIV_CODE(String ORG_DIV_CODE) {
            this.ORG_DIV_CODE = ORG_DIV_CODE;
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

        public String getCUSTNAME() {
            return CUSTNAME;
        }

        public void setCUSTNAME(String CUSTNAME) {
            this.CUSTNAME = CUSTNAME;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }
    }
}
