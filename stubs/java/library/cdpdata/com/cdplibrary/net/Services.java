// Part of the stand-in for the 数据宝 data-service SDK's network layer: builds its Retrofit services, answering on
// the main thread as Retrofit does on Android.
package library.cdpdata.com.cdplibrary.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

final class Services {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static <T> T create(String host, Class<T> service) {
        return new Retrofit.Builder().baseUrl(host).callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                MAIN.post(command);
            }
        }).build().create(service);
    }
}
