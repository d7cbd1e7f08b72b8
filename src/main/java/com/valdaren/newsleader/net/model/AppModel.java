/*
 * Holds one response payload: four header values (_TX, _WORK and _CREATE as text, _WAIT as an int)
 * and a list of DataModel items. Each item carries identifiers, a title, a thumbnail string, a
 * number, a language type, a datetime and an urgency value. Every member is a plain field whose
 * getter and setter store and return the reference as given, with no copying, conversion or
 * validation. Until a setter runs, strings and the list are null and numbers are 0.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class AppModel implements Serializable {

    String _TX;
    String _WORK;
    String _CREATE;
    int _WAIT;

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

    public int get_WAIT() {
        return _WAIT;
    }

    public void set_WAIT(int _WAIT) {
        this._WAIT = _WAIT;
    }

    /**
     * The accessors for this list are named getData and setData, not after the upper-case field,
     * so bean-style property matching sees a property called data rather than DATA.
     */
    List<DataModel> DATA;

    public List<DataModel> getData() {
        return DATA;
    }

    public void setData(List<DataModel> data) {
        this.DATA = data;
    }

    /**
     * DataModel is a non-static inner class, so each item keeps a hidden reference to an enclosing
     * AppModel and can only be created through an AppModel instance; Java serialization of an item
     * also writes that enclosing object.
     */
    public class DataModel implements Serializable{
        String CID;
        String TITLE;
        String THUMBNAIL;
        int NUM;
        String LANG_TYPE;
        String DATETIME;
        String URGENCY;
        String CONTENTS_ID;

        public String getCONTENTS_ID() {
            return CONTENTS_ID;
        }

        public void setCONTENTS_ID(String CONTENTS_ID) {
            this.CONTENTS_ID = CONTENTS_ID;
        }

        public String getURGENCY() {
            return URGENCY;
        }

        public void setURGENCY(String URGENCY) {
            this.URGENCY = URGENCY;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getLANG_TYPE() {
            return LANG_TYPE;
        }

        public void setLANG_TYPE(String LANG_TYPE) {
            this.LANG_TYPE = LANG_TYPE;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getTHUMBNAIL() {
            return THUMBNAIL;
        }

        public void setTHUMBNAIL(String THUMBNAIL) {
            this.THUMBNAIL = THUMBNAIL;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }
    }
}
