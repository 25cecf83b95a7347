// Stands in for the 数据宝 data-service SDK's result callback.
package library.cdpdata.com.cdplibrary.call;

public interface CallBackListener {
    void onSuccess(String result);

    void onFailure(String message);
}
