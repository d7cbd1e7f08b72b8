/*
 * Holds a response with the same shape as MediaToday: int _RESULT, _WORK and _WAIT, a _CREATE
 * string, and a list of DATA rows with date, title and department fields. Its DATA is a separate
 * inner class, so a list read from one model cannot be passed to the other's setter.
 */
package com.valdaren.newsleader.net.model;

import java.util.List;

/**
 * 본기사판단&제휴사용 모델
 *
 */
public class MediaTrendModel {

    /**
     * Reads 0 until set, since int fields default to zero.
     */
    private int _RESULT;
    private String _CREATE;
    private int _WORK;
    private int _WAIT;

    private List<DATA> DATA;

    public int get_RESULT() {
        return _RESULT;
    }

    public void set_RESULT(int _RESULT) {
        this._RESULT = _RESULT;
    }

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

    /**
     * Inner, not static, so rows are created through an enclosing model, as model.new DATA().
     */
    public class DATA {

        private String DIST_DATE;
        private String TITLE;
        private String DEPT_NAME;
        private String DEPT_ID;

        public String getDIST_DATE() {
            return DIST_DATE;
        }

        public void setDIST_DATE(String DIST_DATE) {
            this.DIST_DATE = DIST_DATE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getDEPT_NAME() {
            return DEPT_NAME;
        }

        public void setDEPT_NAME(String DEPT_NAME) {
            this.DEPT_NAME = DEPT_NAME;
        }

        public String getDEPT_ID() {
            return DEPT_ID;
        }

        public void setDEPT_ID(String DEPT_ID) {
            this.DEPT_ID = DEPT_ID;
        }
    }
}
