/*
 * Fixed web addresses kept in one place. The fields are static but not final, so any code can
 * replace a value at run time.
 */
package com.cymeza.basecommon.constant;

public class HttpConstant {
    public static String URL_FILING_NUMBER = "https://beian.miit.gov.cn/";
    public static String URL_GUIDE_VIDEO = "https://guide.example/design?pageid=1";
    public static String URL_YIAN_MALL = "http://mall.example/";
    public static String URL_PRIVACY = "https://legal.example/#/privacy-notice";
    public static String URL_USER = "https://legal.example/#/user-agreement";
}
