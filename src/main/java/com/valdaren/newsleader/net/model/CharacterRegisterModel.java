/*
 * Holds the fields of a request to register a person entry. It carries the person's own details
 * (name, birth date and its type, COP, COP_SPOT, phone, email, photo and ETC), proxy applicant
 * details, a SELF_TYPE value, NAVER_CHECK and a saved time. Each value is a plain field with a
 * getter and setter. Nothing links SELF_TYPE to whether the proxy fields are filled.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class CharacterRegisterModel implements Serializable {
    /**
     * Strings start as empty text and ints as 0, so a fresh instance returns no null until a
     * setter stores one.
     */
    String SAVED_TIME = "";
    int SELF_TYPE = 0;
    String PROXY_NAME = "";
    String PROXY_PHONE = "";
    String PROXY_EMAIL = "";
    String PROXY_RELATIONSHIP = "";
    String NAME = "";
    String BIRTH_DATE = "";
    int BIRTH_DATE_TYPE = 0;
    String COP = "";
    String COP_SPOT = "";
    String PHONE = "";
    String EMAIL = "";
    String ETC = "";
    /**
     * PHOTO is kept as a string like every other field, and the code puts no limit on its length
     * or content.
     */
    String PHOTO = "";

    public int getNAVER_CHECK() {
        return NAVER_CHECK;
    }

    public void setNAVER_CHECK(int NAVER_CHECK) {
        this.NAVER_CHECK = NAVER_CHECK;
    }

    /**
     * NAVER_CHECK is the only field that starts at 1 instead of 0 or empty text. Declaring it
     * after its accessors changes nothing, because all field initializers run during construction,
     * before any method can be called.
     */
    int NAVER_CHECK = 1;

    public String getSAVED_TIME() {
        return SAVED_TIME;
    }

    public void setSAVED_TIME(String SAVED_TIME) {
        this.SAVED_TIME = SAVED_TIME;
    }

    public int getSELF_TYPE() {
        return SELF_TYPE;
    }

    public void setSELF_TYPE(int SELF_TYPE) {
        this.SELF_TYPE = SELF_TYPE;
    }

    public String getPROXY_NAME() {
        return PROXY_NAME;
    }

    public void setPROXY_NAME(String PROXY_NAME) {
        this.PROXY_NAME = PROXY_NAME;
    }

    public String getPROXY_PHONE() {
        return PROXY_PHONE;
    }

    public void setPROXY_PHONE(String PROXY_PHONE) {
        this.PROXY_PHONE = PROXY_PHONE;
    }

    public String getPROXY_EMAIL() {
        return PROXY_EMAIL;
    }

    public void setPROXY_EMAIL(String PROXY_EMAIL) {
        this.PROXY_EMAIL = PROXY_EMAIL;
    }

    public String getPROXY_RELATIONSHIP() {
        return PROXY_RELATIONSHIP;
    }

    public void setPROXY_RELATIONSHIP(String PROXY_RELATIONSHIP) {
        this.PROXY_RELATIONSHIP = PROXY_RELATIONSHIP;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getBIRTH_DATE() {
        return BIRTH_DATE;
    }

    public void setBIRTH_DATE(String BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    public int getBIRTH_DATE_TYPE() {
        return BIRTH_DATE_TYPE;
    }

    public void setBIRTH_DATE_TYPE(int BIRTH_DATE_TYPE) {
        this.BIRTH_DATE_TYPE = BIRTH_DATE_TYPE;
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

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getETC() {
        return ETC;
    }

    public void setETC(String ETC) {
        this.ETC = ETC;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }
}
