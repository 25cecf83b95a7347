// Stands in for the 数据宝 data-service SDK's API service on api.chinadatapay.com: the membership check and the
// trade interfaces 1985 (ID card OCR), 1882 (real-name check) and 2061 (face compare), each called with its appkey.
package library.cdpdata.com.cdplibrary.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiUrlService {
    String HOST = "http://api.chinadatapay.com/";

    static ApiUrlService getApiService() {
        return Services.create(HOST, ApiUrlService.class);
    }

    @POST("sdk/checkMembership")
    Call<ResponseBody> checkMembership(@Query("mobile") String mobile);

    @POST("trade/user/1985")
    Call<ResponseBody> callCardOcrApi(@Query("key") String key, @Query("imageId") String imageId);

    @POST("trade/user/1882")
    Call<ResponseBody> callRealNameAuthApi(@Query("key") String key, @Query("name") String name, @Query("idcard") String idCardNo);

    @POST("trade/user/2061")
    Call<ResponseBody> callImageCompareApi(@Query("key") String key, @Query("name") String name, @Query("idcard") String idCardNo,
                                           @Query("imageId") String imageId);
}
