/*
 * Holds a single-record response: a boolean result, a message and one DataModel with five String
 * settings. Every value passes through unchanged. Nothing here converts the text flags or times,
 * so callers must parse them and check them for null.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    boolean RESULT;
    String MESSAGE;
    /**
     * DATA is a single object here, not a list as in SitemapModel, and it stays null until setDATA
     * is called.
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
     * As an inner class, a DataModel is created from a UserInfoModel instance, and serializing it
     * writes that enclosing instance as well.
     */
    public class DataModel implements Serializable{
        String RECEIVE_YN;
        String IS_USE_REJECTION;
        /**
         * Start and end times are separate Strings. Nothing checks that either one is set or that
         * the start comes before the end.
         */
        String REJECT_START_TIME;
        String REJECT_END_TIME;
        String REJECT_ONLY_WEEKEND;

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
