/*
 * Holds a response made of a MESSAGE string, a nullable Boolean RESULT and a DATA payload. The
 * payload groups a FOOTER of seven code/name/URL entries, two version records (FORCE_VERSION and
 * LAST_VERSION) and a list of EXCEPT_SECTION_MODEL entries. Every class here only holds data: each
 * getter returns the field as stored and each setter replaces it, with no checks or defaults
 * beyond Java's own. All nested types are non-static inner classes, so an instance can only be
 * made through an enclosing one, as in initModel.new DATA(), then data.new FOOTER(), then
 * footer.new OKJEBONUM().
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does every nested class, so a whole tree can be written with
 * ObjectOutputStream. None declares serialVersionUID, so Java derives one from each class's shape.
 * Adding, removing or retyping a field therefore makes previously written streams unreadable.
 */
public class InitModel implements Serializable {
    private String MESSAGE;
    /**
     * This is a boxed Boolean, so it stays null until set. Unboxing it in a condition such as if
     * (model.getRESULT()) throws NullPointerException when the value is absent.
     */
    private Boolean RESULT;
    /**
     * The field and the inner class share the name DATA. In expression position a bare DATA names
     * this field, so DATA.getFOOTER() inside this class acts on this instance's payload rather
     * than on the type.
     */
    private DATA DATA;

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public Boolean getRESULT() {
        return RESULT;
    }

    public void setRESULT(Boolean RESULT) {
        this.RESULT = RESULT;
    }

    /**
     * Returns the stored reference itself, so changes made through it show in this model; it is
     * null until setDATA runs.
     */
    public DATA getDATA() {
        return DATA;
    }

    public void setDATA(DATA DATA) {
        // Replaces only the reference. A DATA created through another InitModel keeps that other
        // object as its enclosing instance, because inner instances bind to the object they were
        // created through.
        this.DATA = DATA;
    }

    /**
     * Each of the four fields starts null until its setter runs or a mapper writes it. A caller
     * must check the record it wants before reading into it.
     */
    public class DATA implements Serializable{
        private FOOTER FOOTER;
        private FORCEVERSION FORCE_VERSION;
        /**
         * The explicit null is the same as the default. The getter returns null, not an empty
         * list, when nothing was set, so check for null before iterating or calling size().
         */
        private List<EXCEPT_SECTION_MODEL> EXCEPT_SECTION = null;

        /**
         * The accessor pair is named after EXCEPT_SECTION_MODEL while the field is EXCEPT_SECTION.
         * A mapper binding by bean property sees a property called EXCEPT_SECTION_MODEL, while one
         * binding by field sees EXCEPT_SECTION. Renaming either side changes which key that tool
         * binds.
         */
        public List<EXCEPT_SECTION_MODEL> getEXCEPT_SECTION_MODEL() {
            return EXCEPT_SECTION;
        }

        /**
         * Stores the caller's list itself, so later additions to that list show through
         * getEXCEPT_SECTION_MODEL.
         */
        public void setEXCEPT_SECTION_MODEL(List<EXCEPT_SECTION_MODEL> EXCEPT_SECTION) {
            this.EXCEPT_SECTION = EXCEPT_SECTION;
        }

        /**
         * Declared after the accessors above; source position changes nothing, and it starts null
         * like the other three fields.
         */
        private LASTVERSION LAST_VERSION;

        public FOOTER getFOOTER() {
            return FOOTER;
        }

        public void setFOOTER(FOOTER FOOTER) {
            this.FOOTER = FOOTER;
        }

        public FORCEVERSION getFORCE_VERSION() {
            return FORCE_VERSION;
        }

        public void setFORCE_VERSION(FORCEVERSION FORCE_VERSION) {
            this.FORCE_VERSION = FORCE_VERSION;
        }

        /**
         * Returns null until set. Code reading getLAST_VERSION().getVERSION_SEQ() must check the
         * record first, since only the int inside has a non-null default.
         */
        public LASTVERSION getLAST_VERSION() {
            return LAST_VERSION;
        }

        public void setLAST_VERSION(LASTVERSION LAST_VERSION) {
            this.LAST_VERSION = LAST_VERSION;
        }


        /**
         * Seven entries with the same code/name/URL shape, each its own inner class with no common
         * supertype. Code that treats them alike must handle each type separately, and each field
         * starts null.
         */
        public class FOOTER implements Serializable{
            private OKJEBONUM OKJEBONUM;
            private RECEIVEREPORT RECEIVEREPORT;
            private PERSONALINFO PERSONALINFO;
            private DISABILITYNUM DISABILITYNUM;
            private QUESTIONNUM QUESTIONNUM;
            private LOGINALERTNUM LOGINALERTNUM;
            private QUESTIONPAGE QUESTIONPAGE;

            public OKJEBONUM getOKJEBONUM() {
                return OKJEBONUM;
            }

            public void setOKJEBONUM(OKJEBONUM OKJEBONUM) {
                this.OKJEBONUM = OKJEBONUM;
            }

            public RECEIVEREPORT getRECEIVEREPORT() {
                return RECEIVEREPORT;
            }

            public void setRECEIVEREPORT(RECEIVEREPORT RECEIVEREPORT) {
                this.RECEIVEREPORT = RECEIVEREPORT;
            }

            public PERSONALINFO getPERSONALINFO() {
                return PERSONALINFO;
            }

            public void setPERSONALINFO(PERSONALINFO PERSONALINFO) {
                this.PERSONALINFO = PERSONALINFO;
            }

            public DISABILITYNUM getDISABILITYNUM() {
                return DISABILITYNUM;
            }

            public void setDISABILITYNUM(DISABILITYNUM DISABILITYNUM) {
                this.DISABILITYNUM = DISABILITYNUM;
            }

            public QUESTIONNUM getQUESTIONNUM() {
                return QUESTIONNUM;
            }

            public void setQUESTIONNUM(QUESTIONNUM QUESTIONNUM) {
                this.QUESTIONNUM = QUESTIONNUM;
            }

            public LOGINALERTNUM getLOGINALERTNUM() {
                return LOGINALERTNUM;
            }

            public void setLOGINALERTNUM(LOGINALERTNUM LOGINALERTNUM) {
                this.LOGINALERTNUM = LOGINALERTNUM;
            }

            public QUESTIONPAGE getQUESTIONPAGE() {
                return QUESTIONPAGE;
            }

            public void setQUESTIONPAGE(QUESTIONPAGE QUESTIONPAGE) {
                this.QUESTIONPAGE = QUESTIONPAGE;
            }


            /**
             * Fields here and in RECEIVEREPORT have package access. Other classes in
             * com.valdaren.newsleader.net.model can read and write them directly, bypassing the
             * accessors.
             */
            public class OKJEBONUM implements Serializable{

                String CODE_VALUE;
                String CODE_NAME;
                /**
                 * URL is a String here, as in RECEIVEREPORT, PERSONALINFO and QUESTIONPAGE. In
                 * DISABILITYNUM, QUESTIONNUM and LOGINALERTNUM it is an Object.
                 */
                String URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }
            }


            /**
             * Has the same three String fields as OKJEBONUM but is a distinct type, so an instance
             * of one cannot be passed where the other is expected.
             */
            public class RECEIVEREPORT implements Serializable{

                String CODE_VALUE;
                String CODE_NAME;
                String URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }
            }


            /**
             * Unlike OKJEBONUM and RECEIVEREPORT, these fields are private, so other classes in
             * the package must go through the accessors.
             */
            public class PERSONALINFO implements Serializable{
                private String CODE_VALUE;
                private String CODE_NAME;
                private String URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }

            }


            public class DISABILITYNUM implements Serializable {

                private String CODE_VALUE;
                private String CODE_NAME;
                /**
                 * Typed Object rather than String, so whatever a mapper stores here keeps its
                 * runtime type. Check it with instanceof before treating it as text.
                 * String.valueOf on an unset value yields the four-character text "null", not an
                 * empty string.
                 */
                private Object URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                /**
                 * Returns the raw Object. A cast such as (String) getURL() throws
                 * ClassCastException when a non-String was stored, and yields null when nothing
                 * was.
                 */
                public Object getURL() {
                    return URL;
                }

                public void setURL(Object URL) {
                    this.URL = URL;
                }

            }

            /**
             * Has the same fields and the same Object-typed URL as DISABILITYNUM, yet is a
             * separate class, so neither can stand in for the other.
             */
            public class QUESTIONNUM implements Serializable {
                private String CODE_VALUE;
                private String CODE_NAME;
                private Object URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public Object getURL() {
                    return URL;
                }

                public void setURL(Object URL) {
                    this.URL = URL;
                }

            }

            public class LOGINALERTNUM implements Serializable {
                private String CODE_VALUE;
                private String CODE_NAME;
                /**
                 * Object-typed like the URL fields in DISABILITYNUM and QUESTIONNUM, with the same
                 * instanceof check needed before string use.
                 */
                private Object URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public Object getURL() {
                    return URL;
                }

                public void setURL(Object URL) {
                    this.URL = URL;
                }

            }

            /**
             * URL is again a String here, matching OKJEBONUM, while the fields are private as in
             * PERSONALINFO.
             */
            public class QUESTIONPAGE implements Serializable {
                private String CODE_VALUE;
                private String CODE_NAME;
                private String URL;

                public String getCODE_VALUE() {
                    return CODE_VALUE;
                }

                public void setCODE_VALUE(String CODE_VALUE) {
                    this.CODE_VALUE = CODE_VALUE;
                }

                public String getCODE_NAME() {
                    return CODE_NAME;
                }

                public void setCODE_NAME(String CODE_NAME) {
                    this.CODE_NAME = CODE_NAME;
                }

                public String getURL() {
                    return URL;
                }

                public void setURL(String URL) {
                    this.URL = URL;
                }

            }

        }

        /**
         * Matches FORCEVERSION field for field and type for type, but the two share no supertype.
         * Logic comparing the two records must call each getter on each type.
         */
        public class LASTVERSION implements Serializable{

            private String POST_ID;
            /**
             * This is a primitive int, so an unset value reads 0. A record whose VERSION_SEQ is 0
             * cannot be told apart from one where the value was never filled in.
             */
            private int VERSION_SEQ;
            /**
             * Kept as text and never parsed here, so ordering by it is a plain string comparison
             * unless a caller parses it.
             */
            private String POST_DATETIME;
            private String POPUP_TYPE;
            /**
             * Comparing versions held as Strings goes character by character, so "1.10" sorts
             * before "1.9". Split and parse the parts to numbers when order matters.
             */
            private String APPS_VERSION;
            private String FILE_NAME;
            /**
             * POST_YN and DELETE_YN are plain Strings. Comparing in the form
             * literal.equals(getPOST_YN()) gives false for a null field instead of throwing
             * NullPointerException.
             */
            private String POST_YN;
            private String APPCODE;
            private String VERSION_DESCRIPTION;
            /**
             * Stored as given; nothing in this class checks that it forms a valid URL.
             */
            private String DOWNLOAD_URL;
            private String APP_OS;
            private String DELETE_YN;
            public String getPOST_ID() {
                return POST_ID;
            }

            public void setPOST_ID(String POST_ID) {
                this.POST_ID = POST_ID;
            }

            public int getVERSION_SEQ() {
                return VERSION_SEQ;
            }

            public void setVERSION_SEQ(int VERSION_SEQ) {
                this.VERSION_SEQ = VERSION_SEQ;
            }

            public String getPOST_DATETIME() {
                return POST_DATETIME;
            }

            public void setPOST_DATETIME(String POST_DATETIME) {
                this.POST_DATETIME = POST_DATETIME;
            }


            public String getPOPUP_TYPE() {
                return POPUP_TYPE;
            }

            public void setPOPUP_TYPE(String POPUP_TYPE) {
                this.POPUP_TYPE = POPUP_TYPE;
            }

            public String getAPPS_VERSION() {
                return APPS_VERSION;
            }

            public void setAPPS_VERSION(String APPS_VERSION) {
                this.APPS_VERSION = APPS_VERSION;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }

            public void setFILE_NAME(String FILE_NAME) {
                this.FILE_NAME = FILE_NAME;
            }

            public String getPOST_YN() {
                return POST_YN;
            }

            public void setPOST_YN(String POST_YN) {
                this.POST_YN = POST_YN;
            }

            public String getAPPCODE() {
                return APPCODE;
            }

            public void setAPPCODE(String APPCODE) {
                this.APPCODE = APPCODE;
            }

            public String getVERSION_DESCRIPTION() {
                return VERSION_DESCRIPTION;
            }

            public void setVERSION_DESCRIPTION(String VERSION_DESCRIPTION) {
                this.VERSION_DESCRIPTION = VERSION_DESCRIPTION;
            }

            public String getDOWNLOAD_URL() {
                return DOWNLOAD_URL;
            }

            public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
                this.DOWNLOAD_URL = DOWNLOAD_URL;
            }

            public String getAPP_OS() {
                return APP_OS;
            }

            public void setAPP_OS(String APP_OS) {
                this.APP_OS = APP_OS;
            }

            public String getDELETE_YN() {
                return DELETE_YN;
            }

            public void setDELETE_YN(String DELETE_YN) {
                this.DELETE_YN = DELETE_YN;
            }
        }


        /**
         * Holds the same twelve fields as LASTVERSION. It is filled and read independently, so the
         * two records may hold different VERSION_SEQ and APPS_VERSION values at the same time.
         */
        public class FORCEVERSION implements Serializable{
            private String POST_ID;
            /**
             * As in LASTVERSION, 0 here is both the default and a possible real value.
             */
            private int VERSION_SEQ;
            private String POST_DATETIME;
            private String POPUP_TYPE;
            private String APPS_VERSION;
            private String FILE_NAME;
            private String POST_YN;
            private String APPCODE;
            private String VERSION_DESCRIPTION;
            private String DOWNLOAD_URL;
            private String APP_OS;
            private String DELETE_YN;

            public String getPOST_ID() {
                return POST_ID;
            }

            public void setPOST_ID(String POST_ID) {
                this.POST_ID = POST_ID;
            }

            public int getVERSION_SEQ() {
                return VERSION_SEQ;
            }

            public void setVERSION_SEQ(int VERSION_SEQ) {
                this.VERSION_SEQ = VERSION_SEQ;
            }

            public String getPOST_DATETIME() {
                return POST_DATETIME;
            }

            public void setPOST_DATETIME(String POST_DATETIME) {
                this.POST_DATETIME = POST_DATETIME;
            }


            public String getPOPUP_TYPE() {
                return POPUP_TYPE;
            }

            public void setPOPUP_TYPE(String POPUP_TYPE) {
                this.POPUP_TYPE = POPUP_TYPE;
            }

            public String getAPPS_VERSION() {
                return APPS_VERSION;
            }

            public void setAPPS_VERSION(String APPS_VERSION) {
                this.APPS_VERSION = APPS_VERSION;
            }

            public String getFILE_NAME() {
                return FILE_NAME;
            }

            public void setFILE_NAME(String FILE_NAME) {
                this.FILE_NAME = FILE_NAME;
            }

            public String getPOST_YN() {
                return POST_YN;
            }

            public void setPOST_YN(String POST_YN) {
                this.POST_YN = POST_YN;
            }

            public String getAPPCODE() {
                return APPCODE;
            }

            public void setAPPCODE(String APPCODE) {
                this.APPCODE = APPCODE;
            }

            public String getVERSION_DESCRIPTION() {
                return VERSION_DESCRIPTION;
            }

            public void setVERSION_DESCRIPTION(String VERSION_DESCRIPTION) {
                this.VERSION_DESCRIPTION = VERSION_DESCRIPTION;
            }

            public String getDOWNLOAD_URL() {
                return DOWNLOAD_URL;
            }

            public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
                this.DOWNLOAD_URL = DOWNLOAD_URL;
            }

            public String getAPP_OS() {
                return APP_OS;
            }

            public void setAPP_OS(String APP_OS) {
                this.APP_OS = APP_OS;
            }

            public String getDELETE_YN() {
                return DELETE_YN;
            }

            public void setDELETE_YN(String DELETE_YN) {
                this.DELETE_YN = DELETE_YN;
            }


        }


            /**
             * Element type of DATA's EXCEPT_SECTION list. Unlike the FOOTER entries it carries
             * CODE_KOR in place of URL, and all three fields are private Strings starting null.
             */
            public class EXCEPT_SECTION_MODEL implements Serializable {
            private String CODE_KOR;
            private String CODE_VALUE;
            private String CODE_NAME;

            public String getCODE_KOR() {
                return CODE_KOR;
            }

            public void setCODE_KOR(String CODE_KOR) {
                this.CODE_KOR = CODE_KOR;
            }

            public String getCODE_VALUE() {
                return CODE_VALUE;
            }

            public void setCODE_VALUE(String CODE_VALUE) {
                this.CODE_VALUE = CODE_VALUE;
            }

            public String getCODE_NAME() {
                return CODE_NAME;
            }

            public void setCODE_NAME(String CODE_NAME) {
                this.CODE_NAME = CODE_NAME;
            }
        }


    }
}
