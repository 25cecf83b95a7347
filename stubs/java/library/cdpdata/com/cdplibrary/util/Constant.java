// Stands in for the 数据宝 data-service SDK's keys: the member's API key and secret, the appkey of each interface
// per line, and the extra names under which the liveness screen gets the key and secret.
package library.cdpdata.com.cdplibrary.util;

public class Constant {
    public static final String APIKEYKEY = "extra_api_key";
    public static final String APISECRETKEY = "extra_api_secret";
    public static String APIKEY = "";
    public static String APISECRET = "";
    public static String KEY1985 = "";
    public static String KEY1882LINEONE = "";
    public static String KEY1882LINETWO = "";
    public static String KEY2061LINEONE = "";
    public static String KEY2061LINETWO = "";
}
