/*
 * One OkHttpClient lives inside a lazily created singleton. get enqueues the request on OkHttp's
 * worker threads. onResponse reads the body, takes the target type from the callback's declared
 * generic argument and parses with Gson. deliver then posts the outcome to the main thread through
 * a Handler bound to the main looper.
 */
package com.gallarix.platform.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的异步 GET：返回的 JSON 按 Callback 的泛型类型解析，在主线程回调；请求或解析失败时回调 null
 */
public class OkHttp {

    private static OkHttp instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so two threads calling at once cannot create two instances, each with its own
     * client.
     */
    public static synchronized OkHttp getInstance() {
        if (instance == null) {
            instance = new OkHttp();
        }
        return instance;
    }

    public void get(String url, final Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                try {
                    // A non-2xx status or a missing body leaves result null, and that null is what
                    // the callback receives.
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        Type type = resultType(callback);
                        // A String target gets the raw body unparsed; any other type goes through
                        // Gson, and a body that does not fit throws into the catch below, leaving
                        // result null.
                        result = type == String.class ? body : new Gson().fromJson(body, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether reading and parsing
                    // succeeded or not.
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Callback callback, final Object result) {
        // Posting to the main looper lets the callback touch views; it runs later on the main
        // thread, never on the network thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(result);
            }
        });
    }

    /**
     * 回调实现的 Callback<T> 中的 T；取不到时按 String 返回原文
     */
    private static Type resultType(Callback callback) {
        // Walks the class and then its superclasses, because a callback may inherit its
        // Callback<T> declaration. Example: new Callback<UserInfo>() {...} lists
        // Callback<UserInfo> among its generic interfaces, so UserInfo is returned.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return String.class;
    }
}
