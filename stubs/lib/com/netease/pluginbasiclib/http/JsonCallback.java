// Stand-in for the host's basic library: okhttp callback that parses the body with Jackson and answers on the main thread.
package com.netease.pluginbasiclib.http;

import android.os.Handler;
import android.os.Looper;

import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.BaseResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class JsonCallback<T extends BaseResponse> implements Callback {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void onSuccess(Object data, Response response, Call call) {
        onSuccess(clazz.cast(data), response, call);
    }

    public void onSuccess(T data, Response response, Call call) {
    }

    public abstract void onFailure(Exception e, Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure(e, call));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        String text;
        try {
            text = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        Object parsed = null;
        try {
            if (!text.isEmpty()) {
                parsed = JsonSerializer.getInstance().deserialize(text, clazz);
            }
        } catch (RuntimeException ignored) {
        }
        final Object data = parsed;
        new Handler(Looper.getMainLooper()).post(() -> onSuccess(data, response, call));
    }
}
