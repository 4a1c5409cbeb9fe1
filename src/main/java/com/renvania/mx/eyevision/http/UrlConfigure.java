/*
 * Holds the server endpoints used by the HTTP helpers. Every URL joins the WEBADRESS base with a
 * path under /screening-web/app/interact, and each is built once when the class loads.
 */
package com.renvania.mx.eyevision.http;

public class UrlConfigure {
    /**
     * HOST and TCP_PORT describe a plain TCP endpoint, kept apart from the HTTPS base used by the
     * URLs.
     */
    public final static String HOST = "192.168.18.215";
    public final static int TCP_PORT = 9999;
    public static final String WEBADRESS = System.getProperty("eyevision.server", "https://www.screening.example");

    /**
     * The URL fields are public static but not final, so any code can repoint one at runtime.
     * Changing one does not affect the others, because each string was joined separately at class
     * initialisation.
     */
    public static String URL_LOGIN = WEBADRESS + "/screening-web/app/interact/login";

    public static String URL_STUDENT = WEBADRESS + "/screening-web/app/interact/getstudentlist";

    public static String URL_Guoshaiup = WEBADRESS + "/screening-web/app/interact/obtainstudentlist";
    /**
     * Paired with URL_Guoshaiup: the two differ only by the Online suffix on the path.
     */
    public static String URL_GuoshaiupOnline = WEBADRESS + "/screening-web/app/interact/obtainstudentlistOnline";

    public static String URL_PLAN = WEBADRESS + "/screening-web/app/interact/getplanlist";

    public static final String KEY_SIGN = "1234567890";

    public static String URL_ZHUANSHAI = WEBADRESS + "/screening-web/app/interact/specialStudentList1";
    public static String URL_ZHUANSHAI_ONLINE = WEBADRESS + "/screening-web/app/interact/specialStudentListOnline";

    public static String URL_apkversion = WEBADRESS + "/screening-web/app/interact/updateApp";

    public static String URL_GETMISSCHECKSTU = WEBADRESS + "/screening-web/app/interact/getmisscheckstu";

    public static String URL_STUDENT_ID = WEBADRESS + "/screening-web/app/interact/getStudentListById";

    public static String URL_STUDENT_CODE = WEBADRESS + "/screening-web/app/interact/getStudentListByCode";
    public static String URL_UPLOADNEWSTUDENT = WEBADRESS+"/screening-web/app/interact/uploadnewstudent";
    public static String URL_UPLOADCONTACTUS = WEBADRESS+"/screening-web/app/interact/uploadcontactus";

    public static String URL_CHANGEPASSWORD = WEBADRESS+"/screening-web/app/interact/changepassword";

    public static String URL_UPLOADLOGFILE = WEBADRESS+"/screening-web/app/interact/uploadLogFile";
}
