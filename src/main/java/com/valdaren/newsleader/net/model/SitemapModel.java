/*
 * Holds a two-level response as plain mutable data. The outer object carries a boolean result, a
 * message and a list of DataModel entries, and each DataModel can carry a list of SubList
 * children. Each accessor reads or writes one field directly, so a field stays at its Java default
 * until set. The nested types are inner, not static, classes: a DataModel needs an owning
 * SitemapModel, and a SubList needs an owning DataModel.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * None of the Serializable classes in this file declares serialVersionUID, so the JVM derives one
 * from the class structure. Adding, removing or renaming a field or method changes that value, and
 * instances serialized earlier then fail to deserialize.
 */
public class SitemapModel implements Serializable {
    boolean RESULT;
    String MESSAGE;
    /**
     * setDATA stores the given list reference and getDATA returns that same reference, so changes
     * made through either are seen by every holder of this object.
     */
    List<DataModel> DATA;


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

    public List<DataModel> getDATA() {
        return DATA;
    }

    public void setDATA(List<DataModel> DATA) {
        this.DATA = DATA;
    }

    /**
     * Each instance holds a hidden reference to its enclosing SitemapModel, and Java serialization
     * writes that outer object along with it. Create one with outer.new DataModel().
     */
    public class DataModel implements Serializable {
        String MENU_PATH;
        String CODE_ID;
        String ICON_SET;
        String APPCODE;
        String POPUP;
        String ICON_URL;
        String CATEGORY;
        String ID;
        /**
         * Children live only in this list. Nothing here checks that a child's PARENT_ID equals
         * this entry's ID, so any such match is left to callers.
         */
        List<SubList> SUB_LIST;
        /**
         * DEPTH is an int here but a String in SubList, so comparing depths across the two levels
         * needs a conversion, e.g. Integer.parseInt("2") == 2.
         */
        int DEPTH;
        String NAME;
        String PARENT_ID;

        public String getMENU_PATH() {
            return MENU_PATH;
        }

        public void setMENU_PATH(String MENU_PATH) {
            this.MENU_PATH = MENU_PATH;
        }

        public String getCODE_ID() {
            return CODE_ID;
        }

        public void setCODE_ID(String CODE_ID) {
            this.CODE_ID = CODE_ID;
        }

        public String getICON_SET() {
            return ICON_SET;
        }

        public void setICON_SET(String ICON_SET) {
            this.ICON_SET = ICON_SET;
        }

        public String getAPPCODE() {
            return APPCODE;
        }

        public void setAPPCODE(String APPCODE) {
            this.APPCODE = APPCODE;
        }

        public String getPOPUP() {
            return POPUP;
        }

        public void setPOPUP(String POPUP) {
            this.POPUP = POPUP;
        }

        public String getICON_URL() {
            return ICON_URL;
        }

        public void setICON_URL(String ICON_URL) {
            this.ICON_URL = ICON_URL;
        }

        public String getCATEGORY() {
            return CATEGORY;
        }

        public void setCATEGORY(String CATEGORY) {
            this.CATEGORY = CATEGORY;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public List<SubList> getSUB_LIST() {
            return SUB_LIST;
        }

        public void setSUB_LIST(List<SubList> SUB_LIST) {
            this.SUB_LIST = SUB_LIST;
        }

        public int getDEPTH() {
            return DEPTH;
        }

        public void setDEPTH(int DEPTH) {
            this.DEPTH = DEPTH;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(String PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        /**
         * Repeats every DataModel field except SUB_LIST, so a SubList cannot hold further
         * children. Being nested inside DataModel, it can only be created from a DataModel
         * instance. Serializing it also writes that DataModel and, through it, the enclosing
         * SitemapModel.
         */
        public class SubList implements Serializable{
            String ID;
            String PARENT_ID;
            String NAME;
            String DEPTH;
            String CATEGORY;
            String ICON_URL;
            String CODE_ID;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPARENT_ID() {
                return PARENT_ID;
            }

            public void setPARENT_ID(String PARENT_ID) {
                this.PARENT_ID = PARENT_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getDEPTH() {
                return DEPTH;
            }

            public void setDEPTH(String DEPTH) {
                this.DEPTH = DEPTH;
            }

            public String getCATEGORY() {
                return CATEGORY;
            }

            public void setCATEGORY(String CATEGORY) {
                this.CATEGORY = CATEGORY;
            }

            public String getICON_URL() {
                return ICON_URL;
            }

            public void setICON_URL(String ICON_URL) {
                this.ICON_URL = ICON_URL;
            }

            public String getCODE_ID() {
                return CODE_ID;
            }

            public void setCODE_ID(String CODE_ID) {
                this.CODE_ID = CODE_ID;
            }

            /**
             * The remaining SubList fields are declared next to their accessors. They are
             * package-private fields like those at the top of the class.
             */
            String MENU_PATH;

            public String getMENU_PATH() {
                return MENU_PATH;
            }

            public void setMENU_PATH(String MENU_PATH) {
                this.MENU_PATH = MENU_PATH;
            }

            String POPUP;

            public String getPOPUP() {
                return POPUP;
            }

            public void setPOPUP(String POPUP) {
                this.POPUP = POPUP;
            }

            String APPCODE;

            public String getAPPCODE() {
                return APPCODE;
            }

            public void setAPPCODE(String APPCODE) {
                this.APPCODE = APPCODE;
            }

            String ICON_SET;

            public String getICON_SET() {
                return ICON_SET;
            }

            public void setICON_SET(String ICON_SET) {
                this.ICON_SET = ICON_SET;
            }
        }
    }
}
