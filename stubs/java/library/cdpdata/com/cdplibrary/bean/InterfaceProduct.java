// Stands in for the 数据宝 data-service SDK's product entry: an interface id and the appkey that calls it.
package library.cdpdata.com.cdplibrary.bean;

public class InterfaceProduct {
    public int interfaceId;
    public String appkey;
}
