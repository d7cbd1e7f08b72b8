/*
 * Holds a push setting response: a RESULT success flag, a MESSAGE and a single DataModel, not a
 * list, that carries the receive flag and a rejection window. Accessors store and return values
 * unchanged.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class ConfigPushModel implements Serializable {

    boolean RESULT;
    String MESSAGE;
    /**
     * DATA is null until set, so getDATA can return null, for example when no settings block was
     * stored.
     */
    DataModel DATA;

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public DataModel getDATA() {
        return DATA;
    }

    public void setDATA(DataModel DATA) {
        this.DATA = DATA;
    }

    /**
     * Every setting here, including the flags and the start and end times, is kept as a raw
     * string. The code parses none of them, so comparing times or testing the flags is left to the
     * caller.
     */
    public class DataModel implements Serializable{
        String REJECT_ONLY_WEEKEND;
        String REJECT_END_TIME;
        String REJECT_START_TIME;
        String IS_USE_REJECTION;
        String RECEIVE_YN;

        public String getRECEIVE_YN() {
            return RECEIVE_YN;
        }

        public void setRECEIVE_YN(String RECEIVE_YN) {
            this.RECEIVE_YN = RECEIVE_YN;
        }

        public String getIS_USE_REJECTION() {
            return IS_USE_REJECTION;
        }

        public void setIS_USE_REJECTION(String IS_USE_REJECTION) {
            this.IS_USE_REJECTION = IS_USE_REJECTION;
        }

        public String getREJECT_START_TIME() {
            return REJECT_START_TIME;
        }

        public void setREJECT_START_TIME(String REJECT_START_TIME) {
            this.REJECT_START_TIME = REJECT_START_TIME;
        }

        public String getREJECT_END_TIME() {
            return REJECT_END_TIME;
        }

        public void setREJECT_END_TIME(String REJECT_END_TIME) {
            this.REJECT_END_TIME = REJECT_END_TIME;
        }

        public String getREJECT_ONLY_WEEKEND() {
            return REJECT_ONLY_WEEKEND;
        }

        public void setREJECT_ONLY_WEEKEND(String REJECT_ONLY_WEEKEND) {
            this.REJECT_ONLY_WEEKEND = REJECT_ONLY_WEEKEND;
        }

    }
}
