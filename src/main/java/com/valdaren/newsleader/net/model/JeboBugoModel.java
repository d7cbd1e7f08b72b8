/*
 * Holds sixteen fields: fifteen Strings that start as empty strings, plus DEPARTED_GENDER as an
 * int starting at 0. Each is read and replaced only through plain accessors, with no validation or
 * formatting. Unlike InitModel and IptModel, it does not implement Serializable, so passing it to
 * ObjectOutputStream throws NotSerializableException.
 */
package com.valdaren.newsleader.net.model;

public class JeboBugoModel {
    /**
     * The empty-string defaults mean a fresh instance returns "" rather than null from every
     * String getter. isEmpty() is therefore safe without a null check until a setter stores null,
     * which no setter here refuses.
     */
    String SAVED_TIME = "";
    String DEPARTED_NAME = "";
    /**
     * 0 is both the starting value and what an unset gender reads as. The class itself gives no
     * meaning to any particular number.
     */
    int DEPARTED_GENDER = 0;
    String INLIVE_TITLE = "";
    String FAMILY_INFO = "";
    /**
     * Dates, their _OPT companions and the phone fields are free text. Nothing here checks their
     * format or ties a date to its option field.
     */
    String DEAD_DATE = "";
    String DEAD_DATE_OPT = "";
    String GRAVEYARD_DATE = "";
    String GRAVEYARD_DATE_OPT = "";
    String PLACE = "";
    String PLACE_PHONE = "";
    String BUGO_TITLE = "";
    String GRAVEYARD = "";
    String EMERGENCY_PHONE = "";
    String APPLICANT_NAME = "";
    String APPLICANT_PHONE = "";

    public String getSAVED_TIME() {
        return SAVED_TIME;
    }

    public void setSAVED_TIME(String SAVED_TIME) {
        this.SAVED_TIME = SAVED_TIME;
    }

    public String getDEPARTED_NAME() {
        return DEPARTED_NAME;
    }

    public void setDEPARTED_NAME(String DEPARTED_NAME) {
        this.DEPARTED_NAME = DEPARTED_NAME;
    }

    public int getDEPARTED_GENDER() {
        return DEPARTED_GENDER;
    }

    public void setDEPARTED_GENDER(int DEPARTED_GENDER) {
        this.DEPARTED_GENDER = DEPARTED_GENDER;
    }

    public String getINLIVE_TITLE() {
        return INLIVE_TITLE;
    }

    public void setINLIVE_TITLE(String INLIVE_TITLE) {
        this.INLIVE_TITLE = INLIVE_TITLE;
    }

    public String getFAMILY_INFO() {
        return FAMILY_INFO;
    }

    public void setFAMILY_INFO(String FAMILY_INFO) {
        this.FAMILY_INFO = FAMILY_INFO;
    }

    public String getDEAD_DATE() {
        return DEAD_DATE;
    }

    public void setDEAD_DATE(String DEAD_DATE) {
        this.DEAD_DATE = DEAD_DATE;
    }

    public String getDEAD_DATE_OPT() {
        return DEAD_DATE_OPT;
    }

    public void setDEAD_DATE_OPT(String DEAD_DATE_OPT) {
        this.DEAD_DATE_OPT = DEAD_DATE_OPT;
    }

    public String getGRAVEYARD_DATE() {
        return GRAVEYARD_DATE;
    }

    public void setGRAVEYARD_DATE(String GRAVEYARD_DATE) {
        this.GRAVEYARD_DATE = GRAVEYARD_DATE;
    }

    public String getGRAVEYARD_DATE_OPT() {
        return GRAVEYARD_DATE_OPT;
    }

    public void setGRAVEYARD_DATE_OPT(String GRAVEYARD_DATE_OPT) {
        this.GRAVEYARD_DATE_OPT = GRAVEYARD_DATE_OPT;
    }

    public String getPLACE() {
        return PLACE;
    }

    public void setPLACE(String PLACE) {
        this.PLACE = PLACE;
    }

    public String getPLACE_PHONE() {
        return PLACE_PHONE;
    }

    public void setPLACE_PHONE(String PLACE_PHONE) {
        this.PLACE_PHONE = PLACE_PHONE;
    }

    public String getEMERGENCY_PHONE() {
        return EMERGENCY_PHONE;
    }

    public void setEMERGENCY_PHONE(String EMERGENCY_PHONE) {
        this.EMERGENCY_PHONE = EMERGENCY_PHONE;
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

    public String getBUGO_TITLE() {
        return BUGO_TITLE;
    }

    public void setBUGO_TITLE(String BUGO_TITLE) {
        this.BUGO_TITLE = BUGO_TITLE;
    }

    public String getGRAVEYARD() {
        return GRAVEYARD;
    }

    public void setGRAVEYARD(String GRAVEYARD) {
        this.GRAVEYARD = GRAVEYARD;
    }
}
