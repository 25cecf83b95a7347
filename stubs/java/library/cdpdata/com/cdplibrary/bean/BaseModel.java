// Stands in for the 数据宝 (chinadatapay) data-service SDK's envelope of every answer, which no registry serves.
package library.cdpdata.com.cdplibrary.bean;

public class BaseModel<T> {
    public String msg;
    public T data;
}
