/*
 * Builds a multipart upload from a map of parameter names to file paths, posts it through
 * CircleHttpClient and reports the outcome to a listener. uploadImages attaches each file to the
 * caller's RequestParams, which it changes in place. If a file cannot be opened, it stops before
 * any request and hands the listener a locally built response with retCode -1. Otherwise
 * UploadResponseHandler takes the reply: parseResponse turns the raw JSON into an
 * NPMAccountUploadImageResponse, and both the success and failure callbacks pass that object to
 * the listener.
 */
package com.netease.pluginopenaccount.service;

import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.http.CircleHttpClient;
import com.netease.pluginopenaccount.http.response.NPMAccountUploadImageResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

/**
 * 文件上传
 */
public class AccountImageUploader {

    /**
     * The fully qualified class name tags the raw-JSON debug log written in parseUploadResponse.
     */
    private static final String TAG = AccountImageUploader.class.getName();

    /**
     * 发起文件上传
     * @param path 上传路径
     * @param listener 回调函数
     * @param parameter 请求参数
     * @param fileMap 参数名到文件路径的映射
     */
    public void uploadImages(String path, NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse> listener,
                             RequestParams parameter, Map<String, Object> fileMap) {
        try {
            // Each value must be a String path, and the cast does not guard against other types;
            // for example {"img1": "/sdcard/a.jpg"} becomes a file part named img1. Files put
            // before a failing one stay in parameter.
            Iterator<String> itr = fileMap.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                String fileValue = (String)fileMap.get(key);
                parameter.put(key, new File(fileValue));
            }
        } catch (FileNotFoundException e) {
            // -1 marks a local failure, so the listener still completes exactly once even though
            // nothing was sent.
            NPMAccountUploadImageResponse response = new NPMAccountUploadImageResponse();
            response.setRetCode(-1);
            if (listener != null) {
                listener.onServiceHttpRequestComplete(response);
            }
            return;
        }
        String baseUrl = "";
        CircleHttpClient.post(baseUrl, path, parameter, new UploadResponseHandler(listener, fileMap));
    }

    /**
     * Receives the upload reply and holds the caller's listener, which may be null, for the
     * success and failure paths.
     */
    class UploadResponseHandler extends BaseJsonHttpResponseHandler<NPMAccountUploadImageResponse> {
        boolean firstResponse = true;
        NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse> listener = null;
        Map<String, Object> params = null;

        public UploadResponseHandler(NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse> listener, Map<String, Object> params) {
            this.listener = listener;
            this.params = params;
        }

        /**
         * The library passes the parsed error body here, or null when the body could not be
         * parsed, and the listener gets it unchanged.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NPMAccountUploadImageResponse response) {
            handleFailure(statusCode, headers, throwable, rawJsonData, response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NPMAccountUploadImageResponse response) {
            handleSuccess(statusCode, headers, rawJsonResponse, response);
        }

        @Override
        protected NPMAccountUploadImageResponse parseResponse(String rawJsonData, boolean isFailure) {
            return parseUploadResponse(rawJsonData, isFailure);
        }

        public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NPMAccountUploadImageResponse response) {
            if (listener != null) {
                listener.onServiceHttpRequestComplete(response);
            }
        }

        /**
         * The listener gets the parsed response whatever its retCode, so callers must check
         * retCode themselves.
         */
        public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, NPMAccountUploadImageResponse response) {
            if (listener != null) {
                listener.onServiceHttpRequestComplete(response);
            }
            if (response != null) {
                if (response.getRetCode() == 200) {
                } else {
                    if (response.getRetCode() == 463) {
                    }
                }
            }
        }

        /**
         * The library calls this for both success and failure bodies; isFailure is ignored, so
         * both are parsed as the same response type.
         */
        protected NPMAccountUploadImageResponse parseUploadResponse(String rawJsonData, boolean isFailure) {
            Log.d(TAG, rawJsonData);
            firstResponse = false;
            NPMAccountUploadImageResponse uploadResponse = (NPMAccountUploadImageResponse) JsonSerializer.getInstance().deserialize(rawJsonData, NPMAccountUploadImageResponse.class);
            return uploadResponse;
        }

    }

}
