/*
 * Holds a response whose DATA carries three lists of CodeModel entries, each entry able to nest
 * further entries through SUB_LIST, giving a tree of codes per list. The classes nest two levels
 * deep as inner classes, so a CodeModel needs an enclosing DataModel, which in turn needs an
 * enclosing PeoplePremiumCodeModel, and serialization follows those outer references.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

public class PeoplePremiumCodeModel implements Serializable {
    boolean RESULT;
    String MESSAGE;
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
     * The three lists share the CodeModel type and are stored by reference; each stays null until
     * its setter runs.
     */
    public class DataModel implements Serializable {
        List<CodeModel> examList;
        List<CodeModel> assemblymanList;
        List<CodeModel> businessList;

        public List<CodeModel> getExamList() {
            return examList;
        }

        public void setExamList(List<CodeModel> examList) {
            this.examList = examList;
        }

        public List<CodeModel> getAssemblymanList() {
            return assemblymanList;
        }

        public void setAssemblymanList(List<CodeModel> assemblymanList) {
            this.assemblymanList = assemblymanList;
        }

        public List<CodeModel> getBusinessList() {
            return businessList;
        }

        public void setBusinessList(List<CodeModel> businessList) {
            this.businessList = businessList;
        }

        public class CodeModel implements Serializable {
            /**
             * Children of this entry, of the same type, so nesting depth is not limited by this
             * class; it stays null until set, so iterating it without a check throws
             * NullPointerException.
             */
            List<CodeModel> SUB_LIST;
            String CODE_ID;
            /**
             * CODE_EXT1 and CODE_EXT2 are free Strings with no parsing or checks in this class.
             */
            String CODE_EXT1;
            String CODE_TYPE;
            String CODE_EXT2;
            String CODE_NAME;
            /**
             * Primitive int, defaulting to 0 when never set; nothing here sorts the lists by it,
             * so list order is whatever was stored.
             */
            int CODE_ORDER;

            public String getCODE_TYPE() {
                return CODE_TYPE;
            }

            public void setCODE_TYPE(String CODE_TYPE) {
                this.CODE_TYPE = CODE_TYPE;
            }

            public String getCODE_ID() {
                return CODE_ID;
            }

            public void setCODE_ID(String CODE_ID) {
                this.CODE_ID = CODE_ID;
            }

            public String getCODE_EXT2() {
                return CODE_EXT2;
            }

            public void setCODE_EXT2(String CODE_EXT2) {
                this.CODE_EXT2 = CODE_EXT2;
            }

            public String getCODE_EXT1() {
                return CODE_EXT1;
            }

            public void setCODE_EXT1(String CODE_EXT1) {
                this.CODE_EXT1 = CODE_EXT1;
            }

            public String getCODE_NAME() {
                return CODE_NAME;
            }

            public void setCODE_NAME(String CODE_NAME) {
                this.CODE_NAME = CODE_NAME;
            }

            public int getCODE_ORDER() {
                return CODE_ORDER;
            }

            public void setCODE_ORDER(int CODE_ORDER) {
                this.CODE_ORDER = CODE_ORDER;
            }

            public List<CodeModel> getSUB_LIST() {
                return SUB_LIST;
            }

            public void setSUB_LIST(List<CodeModel> SUB_LIST) {
                this.SUB_LIST = SUB_LIST;
            }
        }
    }
}
