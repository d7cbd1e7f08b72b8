/*
 * Carries a result flag, a message and a nested DATA object holding one USE_YN string, through
 * plain getters and setters with no checks.
 */
package com.valdaren.newsleader.net.model;

public class ExistMenuModel {

    private boolean RESULT;
    private DATA DATA;
    private String MESSAGE;

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public DATA getDATA() {
        return DATA;
    }

    public void setDATA(DATA DATA) {
        this.DATA = DATA;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    /**
     * DATA is a non-static inner class, so each instance needs an enclosing ExistMenuModel; the
     * field DATA shares the type's name.
     */
    public class DATA {

        private String USE_YN;

        public String getUSE_YN() {
            return USE_YN;
        }

        public void setUSE_YN(String USE_YN) {
            this.USE_YN = USE_YN;
        }
    }
}
