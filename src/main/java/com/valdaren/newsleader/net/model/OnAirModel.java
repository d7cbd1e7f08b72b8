/*
 * Carries one response as a success flag, a message and a single DATA record, exposed through
 * plain getters and setters with no validation. DATA is a non-static inner class, so each instance
 * holds a reference to an enclosing OnAirModel, and serializing a DATA object also serializes that
 * outer object.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class OnAirModel implements Serializable {

    private String MESSAGE = null;

    public String getMESSAGE() {
        return MESSAGE;
    }

    OnAirModel.DATA DATA;

    public OnAirModel.DATA getDATA() {
        return DATA;
    }

    /**
     * A primitive, so a model whose flag was never set reports false rather than null.
     */
    private boolean RESULT;

    public boolean getRESULT() {
        return RESULT;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public void setDATA(OnAirModel.DATA DATA) {
        this.DATA = DATA;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public class DATA implements Serializable{
        private String TITLE;

        private String URL;

        /**
         * Kept as raw Strings like SERVICE_YN; nothing here checks or converts their values.
         */
        private String PREVIEW_YN;

        private String SERVICE_YN;

        public String getPREVIEW_YN() {
            return PREVIEW_YN;
        }

        public String getSERVICE_YN() {
            return SERVICE_YN;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getURL() {
            return URL;
        }

        public void setPREVIEW_YN(String PREVIEW_YN) {
            this.PREVIEW_YN = PREVIEW_YN;
        }

        public void setSERVICE_YN(String SERVICE_YN) {
            this.SERVICE_YN = SERVICE_YN;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
