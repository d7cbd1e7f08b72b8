/*
 * Wraps a list of Data entries, each carrying one int TOTAL, next to three String bookkeeping
 * fields.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class TotalModel implements Serializable{

    String _TX;
    String _WORK;
    String _CREATE;
    List<Data> DATA;

    public String get_TX() {
        return _TX;
    }

    public void set_TX(String _TX) {
        this._TX = _TX;
    }

    public String get_WORK() {
        return _WORK;
    }

    public void set_WORK(String _WORK) {
        this._WORK = _WORK;
    }

    public String get_CREATE() {
        return _CREATE;
    }

    public void set_CREATE(String _CREATE) {
        this._CREATE = _CREATE;
    }

    /**
     * The accessors here are named getData and setData rather than getDATA, though the field is
     * still named DATA.
     */
    public List<Data> getData() {
        return DATA;
    }

    public void setData(List<Data> DATA) {
        this.DATA = DATA;
    }

    /**
     * Data has package access, so code outside this package can call getData() but cannot name the
     * element type.
     */
    class Data implements Serializable{

        int TOTAL;

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }
    }
}
