// Stands in for the 数据宝 data-service SDK's file service on file.chinadatapay.com: an image upload that answers
// the image's id in data.
package library.cdpdata.com.cdplibrary.net;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileApiUrlService {
    String HOST = "https://file.chinadatapay.com/";

    static FileApiUrlService getApiService() {
        return Services.create(HOST, FileApiUrlService.class);
    }

    static MultipartBody.Part getMultipartBodyPart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    @Multipart
    @POST("img/upload")
    Call<ResponseBody> imageUpload(@Query("appkey") String appkey, @Part MultipartBody.Part file);
}
