// Stand-in for the host's network library: runs requests on the shared okhttp client, answers on the main thread.
package com.lede.service;

import android.os.Handler;
import android.os.Looper;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpRequest;
import com.netease.pluginbasiclib.common.json.JsonSerializer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class LDHttpService {

    public static final OkHttpClient CLIENT = new OkHttpClient();

    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    public interface LDHttpServiceListener<T> {
        void onServiceHttpRequestComplete(T response, LDHttpError error);
    }

    public <T> long startHttpRequest(final LDHttpRequest request, final LDHttpServiceListener<T> listener) {
        CLIENT.newCall(request.toRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    Object result = JsonSerializer.getInstance().deserialize(r.body().string(), request.getResponseClass());
                    deliver(request, listener, result, result == null ? new IOException("empty response") : null);
                } catch (Exception e) {
                    deliver(request, listener, null, e);
                }
            }
        });
        return REQUEST_IDS.incrementAndGet();
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(LDHttpRequest request, LDHttpServiceListener<T> listener, Object result, Exception e) {
        final LDHttpError error = e == null ? null : new LDHttpError(e);
        final T response = (T) (e == null ? result : failure(request.getResponseClass()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onServiceHttpRequestComplete(response, error));
    }

    private static Object failure(Class<?> cls) {
        JsonSerializer json = JsonSerializer.getInstance();
        return json.deserialize("{\"retCode\":-100,\"retDesc\":" + json.serialize("网络请求失败") + "}", cls);
    }
}
