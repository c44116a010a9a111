/*
 * Abbreviated keys for device, location, network and page-view fields, read by meaning through
 * field names. The fields are public and not final, so any caller can reassign a key and every
 * later reader sees the new value.
 */
package unnamed;

public class ParamKeys {
    /**
     * Values should stay distinct if these keys go into one map, since a repeated key would
     * overwrite the other entry.
     */
    public static String platform = "pl";
    public static String manufacturer = "ma";
    public static String brand = "br";
    public static String deviceId = "di";
    public static String osType = "ot";
    public static String osVersion = "ov";
    public static String screenSize = "ss";
    public static String country = "ct";
    public static String province = "pr";
    public static String city = "ci";
    public static String street = "st";
    public static String language = "lt";
    public static String accessType = "at";
    public static String operator = "op";
    public static String appId = "ai";
    public static String userId = "ui";
    public static String packageName = "pn";
    public static String phone = "phn";
    public static String latLng = "ll";
    public static String ispInfo1 = "is1";
    public static String ispInfo2 = "is2";
    public static String pageViewCount = "pvc";
    public static String locationInfo = "li";

    public static String deviceClass = "dc";



    public static String pageView = "pv";
    public static String pageType = "pt";

    public static String webView = "wb";
    public static String installEvent = "ie";
    public static String network = "nt";

}
