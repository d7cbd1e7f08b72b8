/*
 * Holds the fields of a request to change a person entry. It carries the applicant's name, phone,
 * email and relationship, the target content id and person name, a birth date, COP and COP_SPOT,
 * free text in ETC and a saved time. Every field is a string with plain accessors.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class CharacterModifyModel implements Serializable {

    /**
     * Each field starts as an empty string, so an unset field reads as "" rather than null. The
     * setters still accept null and store it as given, and no field is checked for format or
     * presence.
     */
    String SAVED_TIME = "";
    String ETC = "";
    String APPLICANT_NAME = "";
    String APPLICANT_PHONE = "";
    String APPLICANT_EMAIL = "";
    String CONTENTID = "";
    String PEOPLENAME = "";
    String APPLICANT_RELATIONSHIP = "";
    String BIRTH_DATE = "";
    String COP = "";
    String COP_SPOT = "";

    public String getBIRTH_DATE() {
        return BIRTH_DATE;
    }

    public void setBIRTH_DATE(String BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    public String getCOP() {
        return COP;
    }

    public void setCOP(String COP) {
        this.COP = COP;
    }

    public String getCOP_SPOT() {
        return COP_SPOT;
    }

    public void setCOP_SPOT(String COP_SPOT) {
        this.COP_SPOT = COP_SPOT;
    }

    public String getAPPLICANT_RELATIONSHIP() {
        return APPLICANT_RELATIONSHIP;
    }

    public void setAPPLICANT_RELATIONSHIP(String APPLICANT_RELATIONSHIP) {
        this.APPLICANT_RELATIONSHIP = APPLICANT_RELATIONSHIP;
    }

    public String getPEOPLENAME() {
        return PEOPLENAME;
    }

    public void setPEOPLENAME(String PEOPLENAME) {
        this.PEOPLENAME = PEOPLENAME;
    }

    public String getCONTENTID() {
        return CONTENTID;
    }

    public void setCONTENTID(String CONTENTID) {
        this.CONTENTID = CONTENTID;
    }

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

    public String getAPPLICANT_EMAIL() {
        return APPLICANT_EMAIL;
    }

    public void setAPPLICANT_EMAIL(String APPLICANT_EMAIL) {
        this.APPLICANT_EMAIL = APPLICANT_EMAIL;
    }

}
