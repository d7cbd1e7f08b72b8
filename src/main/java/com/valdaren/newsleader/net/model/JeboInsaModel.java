/*
 * Holds four text fields (SAVED_TIME, ETC, APPLICANT_NAME, APPLICANT_PHONE), each starting as an
 * empty string and set or read through plain accessors with no checks. Like JeboBugoModel, it is
 * not Serializable.
 */
package com.valdaren.newsleader.net.model;

public class JeboInsaModel {
    String SAVED_TIME = "";
    String ETC = "";
    String APPLICANT_NAME = "";
    String APPLICANT_PHONE = "";

    public String getSAVED_TIME() {
        return SAVED_TIME;
    }

    public void setSAVED_TIME(String SAVED_TIME) {
        this.SAVED_TIME = SAVED_TIME;
    }

    public String getETC() {
        return ETC;
    }

    public void setETC(String ETC) {
        this.ETC = ETC;
    }

    public String getAPPLICANT_NAME() {
        return APPLICANT_NAME;
    }

    public void setAPPLICANT_NAME(String APPLICANT_NAME) {
        this.APPLICANT_NAME = APPLICANT_NAME;
    }

    public String getAPPLICANT_PHONE() {
        return APPLICANT_PHONE;
    }

    public void setAPPLICANT_PHONE(String APPLICANT_PHONE) {
        this.APPLICANT_PHONE = APPLICANT_PHONE;
    }
}
