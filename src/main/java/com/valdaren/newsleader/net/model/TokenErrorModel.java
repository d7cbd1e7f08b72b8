/*
 * Holds an error response: a message, a boolean result and a DATA object with two int status
 * codes, each set and read through a plain accessor.
 */
package com.valdaren.newsleader.net.model;

public class TokenErrorModel {
    private String MESSAGE;
    private boolean RESULT;
    private DATA DATA;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public TokenErrorModel.DATA getDATA() {
        return DATA;
    }

    public void setDATA(TokenErrorModel.DATA DATA) {
        this.DATA = DATA;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    /**
     * This nested class is static, unlike the other nested models here. A DATA can therefore be
     * built without a TokenErrorModel and holds no reference to one. Both codes read 0 until set.
     */
    public static class DATA {
        private int detailStatus;
        private int httpStatus;

        public int getDetailStatus() {
            return detailStatus;
        }

        public void setDetailStatus(int detailStatus) {
            this.detailStatus = detailStatus;
        }

        public int getHttpStatus() {
            return httpStatus;
        }

        public void setHttpStatus(int httpStatus) {
            this.httpStatus = httpStatus;
        }
    }
}
