// Stands in for the 数据宝 data-service SDK's membership answer: the member's API key and secret and the products
// (interfaces with their appkeys) of its two lines.
package library.cdpdata.com.cdplibrary.bean;

import java.util.List;

public class CheckUserModel {
    public String apiKey;
    public String apiSecret;
    public List<InterfaceProduct> interfaceProductOne;
    public List<InterfaceProduct> interfaceProductTwo;
}
