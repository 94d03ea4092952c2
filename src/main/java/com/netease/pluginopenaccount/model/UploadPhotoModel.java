/*
 * Sends account photo files, or only a verification request, and reports the result to the
 * UploadListener instances held by the base model. uploadImage picks a path by whether the path
 * map is empty. An empty map goes through HttpHelper with UploadImageHasUploadedRequest, while
 * otherwise AccountImageUploader posts the files. Both paths treat a null response as code 0 with
 * no message, retCode 200 as success, and any other retCode as failure with the server's
 * description. Results reach listeners through two private handlers that loop over getCallBacks().
 */
package com.netease.pluginopenaccount.model;

import com.loopj.android.http.RequestParams;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.HhtUploadContract;
import com.netease.pluginopenaccount.service.AccountImageUploader;
import com.netease.pluginopenaccount.http.request.UploadImageHasUploadedRequest;
import com.netease.pluginopenaccount.http.response.NPMAccountUploadImageResponse;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传图片的操作
 */

public class UploadPhotoModel extends BaseModel<HhtUploadContract.Callbacks.UploadListener> implements HhtUploadContract.Callbacks {
    @Override
    public void uploadImage(String requestParam, Map<String, Object> loadPathMap) {
        // An empty map appends hasPhoto=1 and a non-empty one appends hasPhoto=0, each after an
        // '&' on requestParam. A null map throws here, before any request is made.
        if (loadPathMap.isEmpty()) {
            //不需要上传图片，直接请求验证
            uploadImageHasUploaded(requestParam + "&hasPhoto=1");
        } else {
            //上传图片
            uploadImageNotUploaded(requestParam + "&hasPhoto=0", loadPathMap);
        }
    }

    /**
     * 上传照片
     *
     * @param requestParam 请求参数
     * @param loadPathMap  照片路径
     */
    private void uploadImageNotUploaded(String requestParam, Map<String, Object> loadPathMap) {
        // A new, empty RequestParams is handed to the uploader alongside the path map, and nothing
        // is added to it here.
        RequestParams params = new RequestParams();

        //上传图片
        AccountImageUploader imageUploader = new AccountImageUploader();
        // The uploader gets the flagged requestParam, this listener, params and loadPathMap. Its
        // reply is cast to NPMAccountUploadImageResponse in onServiceHttpRequestComplete.
        imageUploader.uploadImages(requestParam, new NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse>() {

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleUploadImageResponse((NPMAccountUploadImageResponse) response);
            }

            public void handleUploadImageResponse(final NPMAccountUploadImageResponse response) {
                if (response == null) {
                    // A null reply becomes code 0 with a null message, so listeners must accept a
                    // null msg.
                    handleUploadImageFail(0, null);
                } else {
                    // Only retCode 200 counts as success. Any other value, say 7, goes to
                    // onUploadFail(7, retDesc).
                    if (response.getRetCode() == 200) {
                        handleUploadImageSuccess();
                    } else {
                        handleUploadImageFail(response.getRetCode(), response.getRetDesc());
                    }
                }
            }
        }, params, loadPathMap);
    }

    /**
     * 照片之前已经上传过了，直接请求验证
     *
     * @param requestParam 请求参数
     */
    private void uploadImageHasUploaded(String requestParam) {
        // No files are sent on this path. The flagged parameter string alone goes into
        // UploadImageHasUploadedRequest, which is queued and parsed as
        // NPMAccountUploadImageResponse.
        HttpHelper.getInstance().newCall(new UploadImageHasUploadedRequest(requestParam)).enqueue(new JsonCallback<NPMAccountUploadImageResponse>(NPMAccountUploadImageResponse.class) {

            @Override
            public void onSuccess(final NPMAccountUploadImageResponse response, final Response httpResponse, final Call call) {
                handleUploadImageHasUploadedResponse(response, httpResponse, call);
            }

            @Override
            public void onFailure(final Exception e, final Call call) {
                // A transport failure is reported exactly like a null body: code 0 and a null
                // message.
                handleUploadImageFail(0, null);
            }

            public void handleUploadImageHasUploadedResponse(final NPMAccountUploadImageResponse response, final Response httpResponse, final Call call) {
                if (response == null) {
                    handleUploadImageFail(0, null);
                } else {
                    if (response.getRetCode() == 200) {
                        handleUploadImageSuccess();
                    } else {
                        handleUploadImageFail(response.getRetCode(), response.getRetDesc());
                    }
                }
            }
        });
    }

    private void handleUploadImageSuccess() {
        // With no listeners registered the result is dropped, and handleUploadImageFail below
        // works the same way.
        ArrayList<HhtUploadContract.Callbacks.UploadListener> callbacks = getCallBacks();
        for (HhtUploadContract.Callbacks.UploadListener listener : callbacks) {
            listener.onUploadSuccess();
        }
    }

    private void handleUploadImageFail(int errorCode, String msg) {
        ArrayList<HhtUploadContract.Callbacks.UploadListener> callbacks = getCallBacks();
        for (HhtUploadContract.Callbacks.UploadListener listener : callbacks) {
            listener.onUploadFail(errorCode, msg);
        }
    }
}
