/*
 * Holds a top-level record with its own title, image, time and summary fields, plus a nested DATA
 * list of DataModel entries. Every field is a String or a list with a plain getter and setter, and
 * there is no parsing or validation. TOTAL is stored as a String and is never compared with the
 * size of DATA, so the two can disagree, and any numeric use needs a parse that can fail.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class RemakeDataModel implements Serializable {

    String TITLE;  //기사 제목
    String CID; //콘텐츠 sequence 번호
    String IMG; //썸네일 이미지
    String DATETIME; //기사 송신시간
    String CONTENT; //기사 요약
    /**
     * Kept as text rather than an int, so an empty or non-numeric value is held as is and only
     * fails when some caller parses it.
     */
    String TOTAL; //뉴스 클러스터링 개수
    String SECTION; //기사 분야코드
    /**
     * Null until set; getDATA returns the stored list reference itself, so changes made through it
     * change this model.
     */
    List<DataModel> DATA; //뉴스 클러스터링 내 기사 목록

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getDATETIME() {
        return DATETIME;
    }

    public void setDATETIME(String DATETIME) {
        this.DATETIME = DATETIME;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getSECTION() {
        return SECTION;
    }

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }

    public List<DataModel> getDATA() {
        return DATA;
    }

    public void setDATA(List<DataModel> DATA) {
        this.DATA = DATA;
    }

    /**
     * Non-static inner class: creating a DataModel needs an existing RemakeDataModel, and each
     * entry keeps a reference to it, so serializing one entry also serializes its enclosing
     * record.
     */
    public class DataModel implements Serializable {
        String TITLE; //기사 제목
        String CID; //콘텐츠 sequence 번호
        String IMG; //썸네일 이미지
        String DATETIME; //기사 송신시간
        String CONTENT; //기사 상세 내용
        /**
         * The two flags are plain strings; this class does not check or convert their values.
         */
        String SNS_YN; //SNS 존재 유뮤
        String BOOKMARK_YN; //북마크 존재 유무
        String IMG_TYPE; //이미지 타입

        public String getSNS_YN() {
            return SNS_YN;
        }

        public void setSNS_YN(String SNS_YN) {
            this.SNS_YN = SNS_YN;
        }

        public String getBOOKMARK_YN() {
            return BOOKMARK_YN;
        }

        public void setBOOKMARK_YN(String BOOKMARK_YN) {
            this.BOOKMARK_YN = BOOKMARK_YN;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public void setDATETIME(String DATETIME) {
            this.DATETIME = DATETIME;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getIMG_TYPE() {
            return IMG_TYPE;
        }

        public void setIMG_TYPE(String IMG_TYPE) {
            this.IMG_TYPE = IMG_TYPE;
        }
    }
}
