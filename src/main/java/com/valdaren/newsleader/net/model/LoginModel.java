/*
 * Holds an error code, a message, a result flag and one nested Data record of user, device,
 * notification, token and app fields, each read and written through a plain getter and setter
 * pair. Nothing here validates, parses or links fields. For example, the token expiry values are
 * stored as given and are never compared with each other or with a clock. Unlike the two label
 * models, neither this class nor its Data implements Serializable.
 */
package com.valdaren.newsleader.net.model;

/**
 * No field has an initialiser, so ERROR_CODE reads 0, RESULT reads false, and MESSAGE and DATA
 * read null until they are set. A model whose DATA was never set returns null from getDATA.
 */
public class LoginModel {

    private int ERROR_CODE;
    private String MESSAGE;
    private boolean RESULT;
    private Data DATA;


    public int getERROR_CODE() {
        return ERROR_CODE;
    }

    public void setERROR_CODE(int ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public Data getDATA() {
        return DATA;
    }

    public void setDATA(Data DATA) {
        this.DATA = DATA;
    }


    /**
     * An inner, non-static class, so a Data needs an enclosing LoginModel, is created as model.new
     * Data(), and keeps a reference to that model.
     */
    public class Data{

        /**
         * USER_SEQ is an int, so a missing value reads 0 rather than null; the long fields below
         * behave the same way.
         */
        private int USER_SEQ;
        private String GROUP_ID;
        private String USER_NAME;
        private String PASS;
        private String POSITION;
        private String PHONE_NUMBER;
        private String EMAIL;
        /**
         * Date and time values such as LAST_REPLY_DATETIME, REJECT_START_TIME and REJECT_END_TIME
         * are plain strings. Their format, and whether a start comes before its end, are not
         * checked here.
         */
        private String LAST_REPLY_DATETIME;
        /**
         * Kept as a single string; this class does not split or parse it into separate values.
         */
        private String EXCEPT_LABEL_SEQS;
        private String TOKEN_ID;
        private String DEVICE_IDAPP_OS;
        private String ALARM_TYPE;
        private String RECEIVE_TYPE;
        private String RECEIVE_YN;
        private String IS_USE_REJECTION;
        private String REJECT_START_TIME;
        private String REJECT_END_TIME;
        private String REJECT_ONLY_WEEKEND;
        private String SCRAP_YN;
        /**
         * Each token has two long expiry fields, one ending in EXPIRE and one in EXPIRE_TIME. They
         * are set independently and default to 0, and nothing here derives one from the other or
         * links them to the token string.
         */
        private String JWT_TOKEN;
        private String REFRESH_TOKEN;
        private long REFRESH_TOKEN_EXPIRE;
        private long REFRESH_TOKEN_EXPIRE_TIME;
        private long JWT_TOKEN_EXPIRE_TIME;
        private long JWT_TOKEN_EXPIRE;
        private String APPS_VERSION;
        private String APP_OS_VERSION;
        private String COMPANYCATEGORY;
        private String DEPT;
        private String COMPANY_NAME;
        private String MOVEMENT_MAJOR;
        private String WWATCH_PUSH;
        private String APPCODE;

        /**
         * Every getter and setter in this record is plain field access with no null or format
         * checks, so whatever was stored is returned unchanged.
         */
        public String getCOMPANY_NAME() {
            return COMPANY_NAME;
        }

        public void setCOMPANY_NAME(String COMPANY_NAME) {
            this.COMPANY_NAME = COMPANY_NAME;
        }

        public String getLAST_REPLY_DATETIME() {
            return LAST_REPLY_DATETIME;
        }

        public void setLAST_REPLY_DATETIME(String LAST_REPLY_DATETIME) {
            this.LAST_REPLY_DATETIME = LAST_REPLY_DATETIME;
        }

        public long getREFRESH_TOKEN_EXPIRE_TIME() {
            return REFRESH_TOKEN_EXPIRE_TIME;
        }

        public void setREFRESH_TOKEN_EXPIRE_TIME(long REFRESH_TOKEN_EXPIRE_TIME) {
            this.REFRESH_TOKEN_EXPIRE_TIME = REFRESH_TOKEN_EXPIRE_TIME;
        }

        public long getJWT_TOKEN_EXPIRE_TIME() {
            return JWT_TOKEN_EXPIRE_TIME;
        }

        public void setJWT_TOKEN_EXPIRE_TIME(long JWT_TOKEN_EXPIRE_TIME) {
            this.JWT_TOKEN_EXPIRE_TIME = JWT_TOKEN_EXPIRE_TIME;
        }

        public long getREFRESH_TOKEN_EXPIRE() {
            return REFRESH_TOKEN_EXPIRE;
        }

        public void setREFRESH_TOKEN_EXPIRE(long REFRESH_TOKEN_EXPIRE) {
            this.REFRESH_TOKEN_EXPIRE = REFRESH_TOKEN_EXPIRE;
        }

        public long getJWT_TOKEN_EXPIRE() {
            return JWT_TOKEN_EXPIRE;
        }

        public void setJWT_TOKEN_EXPIRE(long JWT_TOKEN_EXPIRE) {
            this.JWT_TOKEN_EXPIRE = JWT_TOKEN_EXPIRE;
        }

        public String getREJECT_START_TIME() {
            return REJECT_START_TIME;
        }

        public void setREJECT_START_TIME(String REJECT_START_TIME) {
            this.REJECT_START_TIME = REJECT_START_TIME;
        }

        public String getSCRAP_YN() {
            return SCRAP_YN;
        }

        public void setSCRAP_YN(String SCRAP_YN) {
            this.SCRAP_YN = SCRAP_YN;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getAPPCODE() {
            return APPCODE;
        }

        public void setAPPCODE(String APPCODE) {
            this.APPCODE = APPCODE;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public void setPOSITION(String POSITION) {
            this.POSITION = POSITION;
        }

        public String getRECEIVE_TYPE() {
            return RECEIVE_TYPE;
        }

        public void setRECEIVE_TYPE(String RECEIVE_TYPE) {
            this.RECEIVE_TYPE = RECEIVE_TYPE;
        }

        public String getAPP_OS_VERSION() {
            return APP_OS_VERSION;
        }

        public void setAPP_OS_VERSION(String APP_OS_VERSION) {
            this.APP_OS_VERSION = APP_OS_VERSION;
        }

        public String getMOVEMENT_MAJOR() {
            return MOVEMENT_MAJOR;
        }

        public void setMOVEMENT_MAJOR(String MOVEMENT_MAJOR) {
            this.MOVEMENT_MAJOR = MOVEMENT_MAJOR;
        }

        public String getDEPT() {
            return DEPT;
        }

        public void setDEPT(String DEPT) {
            this.DEPT = DEPT;
        }

        public String getTOKEN_ID() {
            return TOKEN_ID;
        }

        public void setTOKEN_ID(String TOKEN_ID) {
            this.TOKEN_ID = TOKEN_ID;
        }

        public String getDEVICE_IDAPP_OS() {
            return DEVICE_IDAPP_OS;
        }

        public void setDEVICE_IDAPP_OS(String DEVICE_IDAPP_OS) {
            this.DEVICE_IDAPP_OS = DEVICE_IDAPP_OS;
        }

        /**
         * Returns the primitive value, so a result of 0 can mean either that the field was never
         * set or that it holds an actual zero; the getter cannot tell these apart.
         */
        public int getUSER_SEQ() {
            return USER_SEQ;
        }

        public void setUSER_SEQ(int USER_SEQ) {
            this.USER_SEQ = USER_SEQ;
        }


        public String getREJECT_END_TIME() {
            return REJECT_END_TIME;
        }

        public void setREJECT_END_TIME(String REJECT_END_TIME) {
            this.REJECT_END_TIME = REJECT_END_TIME;
        }

        public String getALARM_TYPE() {
            return ALARM_TYPE;
        }

        public void setALARM_TYPE(String ALARM_TYPE) {
            this.ALARM_TYPE = ALARM_TYPE;
        }

        public String getREJECT_ONLY_WEEKEND() {
            return REJECT_ONLY_WEEKEND;
        }

        public void setREJECT_ONLY_WEEKEND(String REJECT_ONLY_WEEKEND) {
            this.REJECT_ONLY_WEEKEND = REJECT_ONLY_WEEKEND;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getREFRESH_TOKEN() {
            return REFRESH_TOKEN;
        }

        /**
         * Replacing the refresh token leaves REFRESH_TOKEN_EXPIRE and REFRESH_TOKEN_EXPIRE_TIME as
         * they were, so each must be set on its own.
         */
        public void setREFRESH_TOKEN(String REFRESH_TOKEN) {
            this.REFRESH_TOKEN = REFRESH_TOKEN;
        }

        public String getAPPS_VERSION() {
            return APPS_VERSION;
        }

        public void setAPPS_VERSION(String APPS_VERSION) {
            this.APPS_VERSION = APPS_VERSION;
        }

        public String getWWATCH_PUSH() {
            return WWATCH_PUSH;
        }

        public void setWWATCH_PUSH(String WWATCH_PUSH) {
            this.WWATCH_PUSH = WWATCH_PUSH;
        }

        public String getGROUP_ID() {
            return GROUP_ID;
        }

        public void setGROUP_ID(String GROUP_ID) {
            this.GROUP_ID = GROUP_ID;
        }

        public String getRECEIVE_YN() {
            return RECEIVE_YN;
        }

        public void setRECEIVE_YN(String RECEIVE_YN) {
            this.RECEIVE_YN = RECEIVE_YN;
        }

        public String getEXCEPT_LABEL_SEQS() {
            return EXCEPT_LABEL_SEQS;
        }

        public void setEXCEPT_LABEL_SEQS(String EXCEPT_LABEL_SEQS) {
            this.EXCEPT_LABEL_SEQS = EXCEPT_LABEL_SEQS;
        }

        public String getIS_USE_REJECTION() {
            return IS_USE_REJECTION;
        }

        public void setIS_USE_REJECTION(String IS_USE_REJECTION) {
            this.IS_USE_REJECTION = IS_USE_REJECTION;
        }

        public String getCOMPANYCATEGORY() {
            return COMPANYCATEGORY;
        }

        public void setCOMPANYCATEGORY(String COMPANYCATEGORY) {
            this.COMPANYCATEGORY = COMPANYCATEGORY;
        }

        public String getPASS() {
            return PASS;
        }

        public void setPASS(String PASS) {
            this.PASS = PASS;
        }

        public String getJWT_TOKEN() {
            return JWT_TOKEN;
        }

        /**
         * Replacing the token string leaves JWT_TOKEN_EXPIRE and JWT_TOKEN_EXPIRE_TIME unchanged;
         * they have their own setters and are not recalculated here.
         */
        public void setJWT_TOKEN(String JWT_TOKEN) {
            this.JWT_TOKEN = JWT_TOKEN;
        }

        public String getPHONE_NUMBER() {
            return PHONE_NUMBER;
        }

        public void setPHONE_NUMBER(String PHONE_NUMBER) {
            this.PHONE_NUMBER = PHONE_NUMBER;
        }


    }
}
